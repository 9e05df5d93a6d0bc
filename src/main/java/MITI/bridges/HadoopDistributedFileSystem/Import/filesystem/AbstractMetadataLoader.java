/*
 * Collects, for each folder, the files found and their field lists. loadMetadata walks every
 * configured directory through the subclass's loadFolder, which reports files back through
 * addFile. addFile stores them in a sorted map that callers then read with getFolders.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem;

import MITI.MIRException;
import MITI.bridges.HadoopDistributedFileSystem.Import.options.ImportOptions;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the folders of the import's root directories, with the files of each folder and the
 * fields of each file.
 */
public abstract class AbstractMetadataLoader {

	protected ImportOptions options = null;

	/** folder path -> file name -> field names */
	private final Map<String, Map<String, List<String>>> folders = new TreeMap<String, Map<String, List<String>>>();

	public AbstractMetadataLoader(ImportOptions options) throws MIRException {
		this.options = options;
	}

	public abstract boolean test();

	/** Loads one folder, its files and its sub-folders. */
	protected abstract void loadFolder(String folder) throws MIRException;

	public final void loadMetadata() throws MIRException {
		for (String directory : options.getDirectories()) {
			loadFolder(directory);
		}
	}

	/**
	 * A folder's map is created on its first file, so folders without files never appear. A file
	 * added twice under the same folder keeps only its last field list.
	 */
	protected void addFile(String folder, String file, List<String> fields) {
		Map<String, List<String>> files = folders.get(folder);
		if (files == null) {
			files = new TreeMap<String, List<String>>();
			folders.put(folder, files);
		}
		files.put(file, fields);
	}

	public Map<String, Map<String, List<String>>> getFolders() {
		// The live map is returned, not a copy, and a second loadMetadata call adds to the same
		// map.
		return folders;
	}
}
