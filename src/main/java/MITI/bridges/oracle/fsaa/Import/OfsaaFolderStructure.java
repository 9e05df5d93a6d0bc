/*
 * Builds an in-memory tree of an OFSAA export directory. create wraps the root directory, and
 * loadFolderStructure walks its subdirectories depth first, turning each one into an OfsaaFolder
 * whose group type comes from matching the directory name against OfsaaFolderType. Directories
 * whose names match a group are also indexed in folderByType, so getFolder can look a group up
 * directly. Each OfsaaFolder lists its .xml files lazily as OfsaaFile objects that point back to
 * it, so callers can find the folder a file came from.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.messages.MIROracleFSAA.MBI_OFSAA;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class that describes the folder structure expected in the OFSAA file system
 */
public class OfsaaFolderStructure {

	/**
	 * Types of all possible groups in OFSAA file system
	 */
	public enum OfsaaFolderType {
		/**
		 * Each constant pairs the exact directory name it matches with the display name used in
		 * log messages. Every constant here uses the two-argument constructor, so none has a
		 * parent group.
		 */
		BusinessMetadata("Business Metadata", "Business Metadata"),
		BaseMetadata("Base Metadata", "Base Metadata"),
		Alias("Alias", "Alias"),
		Datasets("Datasets", "Datasets"),
		Hierarchies("Hierarchies", "Hierarchies"),
		Measures("Measures", "Measures"),
		DerivedMetadata("Derived Metadata", "Derived Metadata"),
		BusinessProcessors("Business Processors", "Business Processors"),
		DerivedEntities("Derived Entities", "Derived Entities"),
		DataFoundation("Data Foundation", "Data Foundation"),
		ApplicationDataInterface("Application Data Interface", "Application Data Interface"),
		Connector("Connector", "Connector"),
		DataMapping("Data Mapping", "Data Mapping"),
		ExternalDataDescriptor("External Data Descriptor", "External Data Descriptor"),
		ExternalDataSource("External Data Source", "External Data Source"),
		TargetModel("Target Model", "Target Model"),
		ReportingMetadata("Reporting Metadata", "Reporting Metadata"),
		Dashboard("Dashboard", "Dashboard"),
		ReportingElement("Reporting Element", "Reporting Element"),
		Reports("Reports", "Reports"),
		Views("Views", "Views"),
		ProcessMetadata("Process Metadata", "Process Metadata"),
		Rules("Rules", "Rules"),
		ClassificationRules("Classification Rules", "Classification Rules"),
		/**
		 * Fallback type for any directory whose name matches no group; a directory literally named
		 * "folder" also resolves to it.
		 */
		Folder("folder", "");

		private final String _folderName;
		private final String _dispalyName;
		private final OfsaaFolderType _parentGroupType;

		private OfsaaFolderType(final String folderName, final String displayName) {
			this(folderName, displayName, null);
		}

		private OfsaaFolderType(final String folderName, final String displayName, final OfsaaFolderType parentGroupType) {
			_folderName = folderName;
			_dispalyName = displayName;
			_parentGroupType = parentGroupType;
		}

		public String getDisplayName() {
			return _dispalyName;
		}

		public String getFolderName() {
			return _folderName;
		}

		/**
		 * Returns the constant itself when no parent was given, which holds for every constant
		 * declared above, so the result is never null.
		 */
		public OfsaaFolderType getParentGroupType() {
			return (_parentGroupType == null) ? this : _parentGroupType;
		}

		/**
		 * Matches case-sensitively and exactly, returning the first hit in declaration order:
		 * "Data Mapping" gives DataMapping, while "data mapping" or "Data Mapping " fall through
		 * to Folder.
		 */
		public static OfsaaFolderType getFolderType(final String folderName) {
			for (final OfsaaFolderType type : values()) {
				if (folderName.equals(type.getFolderName())) {
					return type;
				}
			}
			return OfsaaFolderType.Folder;
		}
	}

	/**
	 * Class containing all the necessary infomration about a group inside the OFSAA file system
	 */
	public static class OfsaaFolder {

		private OfsaaFolder parentFolder;

		private File nativeHandle;

		Set<OfsaaFile> files = new HashSet<>();

		private OfsaaFolderType groupType = OfsaaFolderType.Folder;

		private Set<OfsaaFolder> _subFolders = new HashSet<>();

		public OfsaaFolder(final OfsaaFolder parentFolder, final File nativeHandle) {
			// The type comes only from the directory's own name, not its depth, so a group-named
			// directory nested anywhere is still typed as that group.
			groupType = OfsaaFolderType.getFolderType(nativeHandle.getName());
			this.parentFolder = parentFolder;
			this.nativeHandle = nativeHandle;
		}

		public String getNativeName() {
			return nativeHandle.getName();
		}

		public OfsaaFolderType getGroupType() {
			return groupType;
		}

		public void AddSubfolder(final OfsaaFolder folder) {
			_subFolders.add(folder);
		}

		public Set<OfsaaFolder> getSubfolders() {
			return _subFolders;
		}

		public OfsaaFolder getParentFolder() {
			return parentFolder;
		}

		/**
		 * Takes only direct children whose names end in ".xml", case-sensitively, so ".XML" is
		 * skipped, and does nothing once the cache holds entries. A directory with no such files
		 * stays empty, so every later call lists the disk again.
		 */
		public void collectFiles() {
			if (files.size() == 0) {
				for (final File file : nativeHandle.listFiles(new FileFilter() {
					@Override
					public boolean accept(final File file) {
						return file.getName().endsWith(".xml");
					}
				})) {
					files.add(new OfsaaFile(file, this));
				}
			}
		}

		public Set<OfsaaFile> getFiles() {
			if (files.size() == 0) {
				collectFiles();
			}
			return files;
		}

		public void setGroupType(final OfsaaFolderType groupType) {
			this.groupType = groupType;
		}

		public String getNativePath() {
			return nativeHandle.getPath();
		}

		@Override
		public String toString() {
			return getNativePath();
		}

		@Override
		public boolean equals(final Object o) {
			// Equality follows the File handles, and hashCode uses the same path string through
			// toString, so one path read twice counts as a single entry in a set.
			if (o instanceof OfsaaFolder) {
				return ((OfsaaFolder) o).nativeHandle.equals(nativeHandle);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return toString().hashCode();
		}
	}

	public static class OfsaaFile {
		private File nativeHandle;

		private OfsaaFolder parentFolder;

		public OfsaaFile(final File nativeHandle, final OfsaaFolder parentFolder) {
			this.nativeHandle = nativeHandle;
			this.parentFolder = parentFolder;
		}

		public File getFile() {
			return nativeHandle;
		}

		public OfsaaFolder getParentOfsaaFolder() {
			return parentFolder;
		}

		/**
		 * Takes the text between the first underscore and the last dot, so "A_B_C.xml" gives
		 * "B_C". A name with no underscore, a leading underscore, or no dot after the underscore
		 * is returned whole with its extension, as "Accounts.xml" is.
		 */
		public String getFileNameId() {
			final String name = nativeHandle.getName();
			final int indexOf = name.indexOf('_');
			final int lastIndexOf = name.lastIndexOf('.');
			if (indexOf > 0 && lastIndexOf > indexOf) {
				return name.substring(indexOf + 1, lastIndexOf);
			}
			return name;
		}
	}

	OfsaaFolder _root;

	private OfsaaFolderStructure() {
	}

	/**
	 * Every kept folder below the root; the root itself is never added.
	 */
	Set<OfsaaFolder> allFolder = new HashSet<>();

	/**
	 * Holds one directory per group type, the first one the scan meets; plain folders are never
	 * put here.
	 */
	Map<OfsaaFolderType, OfsaaFolder> folderByType = new HashMap<OfsaaFolderType, OfsaaFolder>();

	public static OfsaaFolderStructure create(final File rootFolder) {
		final OfsaaFolderStructure structure = new OfsaaFolderStructure();
		structure._root = new OfsaaFolder(null, rootFolder);
		structure.loadFolderStructure(structure._root);
		return structure;
	}

	public Set<OfsaaFolder> getFolders() {
		return allFolder;
	}

	/**
	 * Logs an error and returns null when the scan found no directory of this group type, so
	 * callers must handle null.
	 */
	public OfsaaFolder getFolder(final OfsaaFolderType type) {
		final OfsaaFolder folder = folderByType.get(type);
		if (folder == null) {
			MBI_OFSAA.ERROR_FOLDER_NOT_FOUND.log(type.getDisplayName());
		}
		return folder;
	}

	/**
	 * Recurses depth first over direct subdirectories only. File.listFiles gives no guaranteed
	 * order, so which of two same-named group directories is kept can vary between file systems.
	 */
	private void loadFolderStructure(final OfsaaFolder folder) {

		for (final File file : folder.nativeHandle.listFiles(new FileFilter() {
			@Override
			public boolean accept(final File file) {
				return file.isDirectory();
			}
		})) {
			final OfsaaFolder subFolder = new OfsaaFolder(folder, file);
			if (subFolder.getGroupType() != OfsaaFolderType.Folder) {
				// a duplicate group folder is skipped together with its content
				if (folderByType.containsKey(subFolder.getGroupType())) {
					MBI_OFSAA.WARN_DUPLICATE_FOLDER_GROUP_NAME
					.log(subFolder.getGroupType().getFolderName(), subFolder.getNativePath());
					continue;
				}
				folderByType.put(subFolder.getGroupType(), subFolder);
			}
			allFolder.add(subFolder);
			folder.AddSubfolder(subFolder);
			loadFolderStructure(subFolder);
		}
	}
}
