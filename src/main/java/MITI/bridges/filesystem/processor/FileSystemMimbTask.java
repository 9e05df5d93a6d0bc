package MITI.bridges.filesystem.processor;

import MITI.MIRException;
import MITI.bridges.concurrent.MIMBTask;

import java.io.File;

public abstract class FileSystemMimbTask extends MIMBTask {
	private String fileName = null;
	private String importDirectory = null;
	protected String miscOptionText = "";
	protected File sorceModelLocation = null;

	/**
	 * Internal method called by {@link #prepareParameters()} to set context
	 * specific import bridge options.
	 */
	protected abstract void initBridgeOptions();

	/**
	 * MIMBTask subclass that is responsible for importing schemas from a folder
	 * in the file system. The schemas can be Avro or a set of JSON files.
	 * 
	 * @param importDirectory Import Directory Path
	 * @param fileName {@code null} to import Avro schema model, or a string that represents the name of the descriptor file for importing JSON schemas.
	 * @param miscOptionText User specified text deemed as miscellaneous options for the import vertical bridge.
	 */
	public FileSystemMimbTask(String importDirectory, String fileName, String miscOptionText) {
		super(null);
		this.importDirectory = importDirectory;
		this.fileName = fileName;
		this.miscOptionText = miscOptionText;

	}

	@Override
	public void prepareParameters() throws MIRException {
		sorceModelLocation = null;
		// With no file name the directory itself is the source; otherwise the named file inside
		// it.
		if (fileName != null)
			sorceModelLocation = new File(importDirectory, fileName);
		else
			sorceModelLocation = new File(importDirectory);

		// A missing source fails before any bridge option is set.
		if (!sorceModelLocation.exists())
			throw new MIRException(
					"Bad source model location to import" + " - " + sorceModelLocation.getAbsolutePath());
		else {
			// Runs after sorceModelLocation is assigned, because subclasses read it here.
			initBridgeOptions();
			String optionName = "Directory";
			setExportBridge("MetaIntegrationMultiModelXml");
			// The export is written into the import directory, which is where runImport looks for
			// model.xml.
			addExportOption(optionName, importDirectory);
		}
	}

}
