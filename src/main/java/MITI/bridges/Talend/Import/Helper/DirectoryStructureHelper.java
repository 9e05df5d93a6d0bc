package MITI.bridges.Talend.Import.Helper;

import MITI.sdk.MIRDirectoryStructureModel;

public class DirectoryStructureHelper {

	private static MIRDirectoryStructureModel directoryStructure = null;

	/**
	 * Lazily creates one shared instance for the whole process; only the first call's name is
	 * applied, and later names are ignored.
	 */
	public static MIRDirectoryStructureModel createDirectoryStructure(String name) {
		if (directoryStructure == null) {
			directoryStructure = new MIRDirectoryStructureModel();
			directoryStructure.setName(name);
		}
		return directoryStructure;
	}

	/**
	 * Returns null until createDirectoryStructure has run.
	 */
	public static MIRDirectoryStructureModel getDirectoryStructure() {
		return directoryStructure;
	}

}
