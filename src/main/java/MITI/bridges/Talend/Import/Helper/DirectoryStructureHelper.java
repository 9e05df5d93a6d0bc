package MITI.bridges.Talend.Import.Helper;

import MITI.sdk.MIRDirectoryStructureModel;

public class DirectoryStructureHelper {

	private static MIRDirectoryStructureModel directoryStructure = null;

	/**
	 * Starts the structure of a run, shared by the classes of that run; bridges run in the
	 * program's own process, so each run starts its own.
	 */
	public static MIRDirectoryStructureModel createDirectoryStructure(String name) {
		directoryStructure = new MIRDirectoryStructureModel();
		directoryStructure.setName(name);
		return directoryStructure;
	}

	/**
	 * Returns null until createDirectoryStructure has run.
	 */
	public static MIRDirectoryStructureModel getDirectoryStructure() {
		return directoryStructure;
	}

}
