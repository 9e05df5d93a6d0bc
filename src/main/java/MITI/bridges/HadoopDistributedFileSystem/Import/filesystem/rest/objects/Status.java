/*
 * Holds one entry of a WebHDFS directory listing, filled field by field from JSON, and can dump
 * every field to the debug log.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects;

import MITI.messages.MIRModelBridge.BLIB;

/** The local name of a FileStatus. */

public class Status {

	// NOTE: Attribute names must match whatever is serialized (or deserialized) in JSON exactly
	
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
     public String type; /** either DIRECTORY or FILE */

	public void debug() {
		// The logged URI joins the static StatusList.basePath and this entry's pathSuffix with a
		// slash, so it shows whatever base path is set at the moment of the call.
		BLIB.DBG_DEBUG.log("URI: " + StatusList.basePath + "/" + pathSuffix);
		BLIB.DBG_DEBUG.log("\taccessTime: " + accessTime);
		BLIB.DBG_DEBUG.log("\tblockSize: " + blockSize);
		BLIB.DBG_DEBUG.log("\tchildrenNum: " + childrenNum);
		BLIB.DBG_DEBUG.log("\tfileId: " + fileId);
		BLIB.DBG_DEBUG.log("\tgroup: " + group);
		BLIB.DBG_DEBUG.log("\tlength: " + length);
		BLIB.DBG_DEBUG.log("\tmodificationTime: " + modificationTime);
		BLIB.DBG_DEBUG.log("\towner: " + owner);
		BLIB.DBG_DEBUG.log("\tpathSuffix: " + pathSuffix);
		BLIB.DBG_DEBUG.log("\tpermission: " + permission);
		BLIB.DBG_DEBUG.log("\treplication: " + replication);
		BLIB.DBG_DEBUG.log("\ttype: " + type);
	}

}
