package MITI.server.services.fileaccess;


/**
 * Access to the files of the server.
 */
public interface FileAccess
{
}
