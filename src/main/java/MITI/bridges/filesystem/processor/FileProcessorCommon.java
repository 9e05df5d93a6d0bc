package MITI.bridges.filesystem.processor;

import MITI.MIRException;
import MITI.bridges.concurrent.MIMBTask;
import MITI.bridges.file.common.metadata.AbstractFileProcessor;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Parent class to process file folder
 */
public abstract class FileProcessorCommon extends AbstractFileProcessor {
	final String serverName;
	protected FolderData lastFolder = null;
	MIRLogger logger = null;
	IFileBridgeCallBack modelLoadedCallback = null;

	/**
	 * 
	 * @param serverName Name of bridge instance
	 * @param logger JAVA log object
	 * @param modelLoadedCallback Call when Each file loaded into MIR DB
	 */
	public FileProcessorCommon(String serverName, MIRLogger logger, IFileBridgeCallBack modelLoadedCallback) {
		this.serverName = serverName;
		this.logger = logger;
		this.modelLoadedCallback = modelLoadedCallback;
	}

	@Override
	public void preProcessFolder(File folder) {
		// Each visited folder is registered; lastFolder holds the most recently visited one.
		lastFolder = new FolderData(serverName, folder.getPath());
		addFolderData(lastFolder);
	}

	@Override
	public void processFile(File file) {
		try {
			// The model is null when the bridge task reports failure, and the callback still
			// receives it. Only MIRException is caught here.
			MIRStoreModel model = runImport(null, file);
			if (modelLoadedCallback != null) {
				modelLoadedCallback.fileStoreModelLoaded(file, model);
			}
		} catch (MIRException e) {
			// lets not stop processing for one failed file
			e.printStackTrace();
		}
	}

	/**
	 * Create bridge tasg to process file
	 */
	protected abstract MIMBTask createImportBridgeTask(File file);


	/**
	 * Runs MIMB task in non-buffered mode and returns read-in model.
	 */
	protected MIRStoreModel runImport(MIRFolder folder, File file) throws MIRException {
		MIMBTask task = createImportBridgeTask(file);
		task.useBufferedLog(false);
		boolean result = task.call();
		MIRStoreModel model = null;
		// The model is loaded only on success; otherwise null is returned.
		if (result == true) {
			BLIB.DBG_DEBUG.log("Loading Bridge model from " +file.getParentFile().getAbsolutePath());
			// model.xml is read from the source file's parent directory. This must match the
			// directory given to the export bridge.
			model = (MIRStoreModel) MIRMIXImport.load(new File(file.getParentFile().getAbsolutePath(), ("model.xml")),logger);
			BLIB.DBG_DEBUG.log("Loaded Bridge Store Model " + model.getName()+" time:" + model.getCreationTime());

		}
		return model;
	}
}
