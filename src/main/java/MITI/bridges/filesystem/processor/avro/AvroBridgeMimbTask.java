/*
 * Sets up the shared file-system import task to run the Avro import bridge, pointed at the source
 * location that prepareParameters resolves and checks.
 */
package MITI.bridges.filesystem.processor.avro;

import MITI.bridges.filesystem.processor.FileSystemMimbTask;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;

/**
 * Run Avro bridge for schema import
 */
public class AvroBridgeMimbTask extends FileSystemMimbTask {
	public AvroBridgeMimbTask(String importDirectory, String fileName, String miscOptionText) {
		super(importDirectory, fileName, miscOptionText);
	}

	@Override
	protected void initBridgeOptions() {
		setImportBridge("Avro");
		// prepareParameters sets sorceModelLocation before calling this; with a non-null file
		// name, as FileProcessorAvro always passes, it is the schema file itself rather than its
		// folder.
		addImportOption(MBI_FILEMCOM.BP_ROOT_DIR.getParameterId(), sorceModelLocation.getAbsolutePath());
		addImportOption(MBI_FILEMCOM.BP_MISCELLANEOUS.getParameterId(), miscOptionText);
	}

}
