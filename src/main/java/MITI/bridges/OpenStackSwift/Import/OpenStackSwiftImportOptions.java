/*
 * Holds the Swift container name and the local download folder on top of the shared import
 * options. createOptions sets the container, init sets the folder, and loadMetadata passes the
 * container to the iterator.
 */
package MITI.bridges.OpenStackSwift.Import;

import MITI.bridges.filesystem.ImportOptions;

import java.io.File;

public class OpenStackSwiftImportOptions extends ImportOptions {

	private String containerName;
	private File downloadDirectory;

	public void setContainer(String value) {
		containerName = value;
	}

	public String getContainer() {
		return containerName;
	}

	public void setDownloadFolder(File value) {
		downloadDirectory = value;
	}

	public File getDownloadFolder() {
		return downloadDirectory;
	}
}
