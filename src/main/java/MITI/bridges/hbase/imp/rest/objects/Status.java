/*
 * Public fields hold one entry of a file status listing, and type tells files from directories for
 * StatusListItem. debug writes each field as its own debug line. It builds the URI from the static
 * StatusList.basePath, so that value must be set before debug is called for the URI to be
 * meaningful.
 */
package MITI.bridges.hbase.imp.rest.objects;

import MITI.messages.MIRModelBridge.BLIB;

/**
 * Info about file
 */
public class Status {
    public long accessTime;
    public long blockSize;
    public long childrenNum;
    public long fileId;
    public String group;
    public long length;
    public long modificationTime;
    public String owner;
    public String pathSuffix;
    public long permission;
    public int replication;
    /**
     * Must be non-null, because StatusListItem calls equalsIgnoreCase on it for every entry.
     */
    public String type;

    public void debug() {
        BLIB.DBG_DEBUG.log("URI: " + StatusList.basePath + "/" + pathSuffix);
        BLIB.DBG_DEBUG.log("\taccessTime: " + accessTime);
        BLIB.DBG_DEBUG.log("\tblockSize: " + blockSize);
        BLIB.DBG_DEBUG.log("\tchildrenNum: " + childrenNum);
        BLIB.DBG_DEBUG.log("\tfileId: " + fileId);
        BLIB.DBG_DEBUG.log("\tgroup: " + group);
        BLIB.DBG_DEBUG.log("\tlength: " + length);
        BLIB.DBG_DEBUG.log("\tmodificationTime: " + modificationTime);
        BLIB.DBG_DEBUG.log("\towner: " + owner);
        BLIB.DBG_DEBUG.log("\tpathSuffix: " + pathSuffix); // name
        BLIB.DBG_DEBUG.log("\tpermission: " + permission);
        BLIB.DBG_DEBUG.log("\treplication: " + replication);
        BLIB.DBG_DEBUG.log("\ttype: " + type);
    }
}
