/*
 * Holds the import settings taken from the bridge options: the source path and the shared-creation
 * flag. It also reports a fixed database name.
 */
package MITI.bridges.json.Import;

public class JsonImportOptions {

	private String directory = null;
	
	private boolean createShared;
	
	public void setDirectory(String directory){
		this.directory = directory;
	}
	
	public String getDirectory(){
		return directory;
	}

	public String getDatabaseName(){
		
		return "JSON files storage";
	}

	public boolean isCreateShared() {
		return createShared;
	}

	public void setIsCreateShared(boolean createShared) {
		this.createShared = createShared;
	}
}
