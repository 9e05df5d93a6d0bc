/*
 * Holds the options of a blob storage import on top of the file-system import options, three of
 * them as plain strings. Any root path also fixes the root element name, so each container lands
 * as a top-level folder.
 */
package MITI.bridges.Microsoft.Azure.BlobStorage.Import;

/**
 * Options of the Microsoft Azure Blob Storage import; the storage account name is held in the
 * AccessKey field and the account key in the SecretKey field.
 */
public class ImportOptions extends MITI.bridges.filesystem.ImportOptions {

	/**
	 * Each option stays null until its setter is called, and its getter returns the value exactly
	 * as set, without any check or trim.
	 */
	private String AccessKey = null;
	public String getAccessKey() {
		return AccessKey;
	}
	public void setAccessKey(String val) {
		AccessKey = val;
	}

	private String SecretKey = null;
	public String getSecretKey() {
		return SecretKey;
	}
	public void setSecretKey(String val) {
		SecretKey = val;
	}

	private String Region = null;
	public String getRegion() {
		return Region;
	}
	public void setRegion(String val) {
		Region = val;
	}

	public void setFolderRootPath(String rootPath) {
		super.setFolderRootPath(rootPath);
		// Every root shares the element name "wasbs:/", so each container becomes a top-level folder.
		setRootElementName("wasbs:/");
	}
}
