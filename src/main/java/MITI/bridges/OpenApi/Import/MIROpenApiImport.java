/*
 * Bridge entry point: reads the file-path option, checks that the file exists, is not a directory
 * and is readable, then passes it to JsonMetadataLoader and returns the resulting model. test runs
 * only the option and file checks.
 */
package MITI.bridges.OpenApi.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIROpenApi.MBI_API;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIROpenApiImport extends JavaBridge implements ModelTest, ModelImport {
	private MIRStoreModel model = null;
	
	private MIRLogger log = MIRLogger.getLogger();
	
	private String bo_filePath;
	
	/**
	 * Checks in order and stops at the first failure, so the message states exactly one reason.
	 */
	private File getFile(String fileName) throws MIRException {
		File file = new File(fileName);
		if (!file.exists())
			throw new MIRException(MBI_API.UNABLE_TO_OPEN_INPUT_FILE.getMessage(fileName, "The file does not exist."));
		if (file.isDirectory())
			throw new MIRException(MBI_API.UNABLE_TO_OPEN_INPUT_FILE.getMessage(fileName, "The file is a directory."));
		if (!file.canRead())
			throw new MIRException(MBI_API.UNABLE_TO_OPEN_INPUT_FILE.getMessage(fileName, "The file is not readable."));
		
		return file;
	}
	
	private void decodeOptions(BridgeOptions options) throws MIRException {
    // The option is read as required on every call, so test and run each read it afresh.
    bo_filePath = options.getValue(MBI_API.BP_FILE, true);
	}

	public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options); 
		getFile(bo_filePath);  // just tests it
		
		return true;
	}

	public MIRStoreModel run(BridgeOptions options) throws MIRException {
    decodeOptions(options); 
		File file = getFile(bo_filePath);
		
		model = new JsonMetadataLoader(log).importModel(file, generateMetadataOrigin());
		
		if (model == null)
			throw new MIRException(MBCM.ERR_IMPORT_ERROR.getMessage());
		
		return model;
	}
}
