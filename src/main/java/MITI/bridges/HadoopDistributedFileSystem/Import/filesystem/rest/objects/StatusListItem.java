/*
 * Wraps the FileStatus array of a listing and splits it by entry type, comparing types while
 * ignoring case.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem.rest.objects;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.List;

public class StatusListItem {

	/**
	 * The field name must equal the JSON array key for deserialization to fill it.
	 */
	public ArrayList<Status> FileStatus = new ArrayList<Status>();
	
	
	public void debug() {
		for(Status status : FileStatus) {
			BLIB.DBG_DEBUG.log("\n");
			status.debug();
		}
	}


	/**
	 * Returns only the pathSuffix names of directory entries, whereas getFiles returns whole
	 * Status objects.
	 */
	public List<String> getDirectories() {
		List<String> ret = new ArrayList<String>();

		for(Status status : FileStatus) {
			if(status.type.equalsIgnoreCase("DIRECTORY")) {
				ret.add(status.pathSuffix);
			}
		}

		return ret;
	}


	public List<Status> getFiles() {
		List<Status> ret = new ArrayList<Status>();

		for(Status status : FileStatus) {
			if(status.type.equalsIgnoreCase("FILE")) {
				ret.add(status);
			}
		}

		return ret;
	}
}
