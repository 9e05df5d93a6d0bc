package MITI.bridges.filesystem.processor.avro;

import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.file.avro.format.FileFormatRecognizerAvro;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.filesystem.processor.FileProcessorCommon;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Process folders and avro schema files. 
 * For folders builds internal schema and process it.
 * For files process converted (by ImportBridge) MIR files  
 *
 */
public class FileProcessorAvro extends FileProcessorCommon {

	public FileProcessorAvro(String serverName,  MIRLogger logger, IFileBridgeCallBack callback) {
		super(serverName, logger, callback);
	}
	
	@Override
	public FileFormatRecognizer getRecognizer() {
		// A new recognizer is created on every call, bound to this processor.
		return new FileFormatRecognizerAvro(this);
	}

	/**
	 * Create bridge tasg to process avro schema file
	 */
	@Override
	protected MIMBTask createImportBridgeTask(File file) {
		// The parent directory is the import directory and the file name selects the schema. The
		// export therefore writes model.xml next to the file, where runImport reads it. No
		// miscellaneous options are passed.
		return new AvroBridgeMimbTask(file.getParentFile().getAbsolutePath(), file.getName(), null);
	}
}
