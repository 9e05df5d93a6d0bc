/*
 * Wraps one directory listing; basePath is static, so all listings share it and the last value set
 * wins.
 */
package MITI.bridges.hbase.imp.rest.objects;

/**
 * FileStatuses: the whole listing of a directory. The name matches the key of the listing it is
 * read from.
 */
public class StatusList {
    /**
     * Path of the directory listed, shared by every Status shown.
     */
    public static String basePath = "";

    public StatusListItem FileStatuses = new StatusListItem();
}
