/*
 * Imports metadata from a Cloudera Navigator service into a directory-structure model. run reads
 * the connection and option values into fields, builds a Root folder holding an Operations folder,
 * and then calls runBuilders, which uses the api and processesFolder fields set just before it.
 * Each builder fills the Operations folder and adds its store connections to
 * processStoreConnections. Every content model under Root is then saved as a partial model and
 * dropped from memory. Last, a post-processor runs over the result using all the gathered store
 * connections, so the three steps must keep this order.
 */
package MITI.bridges.cloudera.navigator;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.bridges.cloudera.navigator.builders.AbstractBuilder;
import MITI.bridges.cloudera.navigator.builders.BuildersFactory;
import MITI.bridges.cloudera.navigator.postprocess.ClouderaNavigatorDesignTreeProcessor;
import MITI.bridges.cloudera.navigator.postprocess.ClouderaNavigatorSimpleParameterFinder;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRClouderaNavigator.CLDR_NR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.SortedSet;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class MIRClouderaNavigatorImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {

	private String url;
	private String login;
	private String password;
	private String operations;
	private boolean ignoreSelects;
	
	/**
	 * Both stay null until run assigns them, and runBuilders reads them, so it must only be called
	 * after that setup.
	 */
	ClouderaAPI api;
	MIRFolder processesFolder;
	/**
	 * Connections from every builder are appended here and later handed to the post-processor as
	 * one list.
	 */
	protected ArrayList<MIRStoreConnection> processStoreConnections = new ArrayList<>();
	
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {

		// Turns off all log4j output for the rest of the process, including output from libraries
		// that log through log4j.
		Logger.getRootLogger().setLevel(Level.OFF);
		
		url = options.getValue(CLDR_NR.PRM_URL, true);
		login = options.getValue(CLDR_NR.PRM_LOGIN, true);
		password = options.getValue(CLDR_NR.PRM_PASSWORD, true);
		// A value such as "Hive, pig" is lowercased here, then split on commas and each item is
		// trimmed and uppercased in runBuilders, so case and spaces around commas do not matter.
		operations = options.getValue(CLDR_NR.PRM_PROCESS_TYPE, false).toLowerCase();
		ignoreSelects = options.getBooleanValue(CLDR_NR.PRM_IGNORE_SELECTS);
		
		api = new ClouderaAPI(url, login, password);

		MIRDirectoryStructureModel result = new MIRDirectoryStructureModel();

		MIRMetadataOrigin dsOrigin = generateMetadataOrigin();
		dsOrigin.setProfileId(ProfileIds.CLOUDERANAVIGATOR__REPOSITORY);

		result.setName(url);
		result.addMetadataOrigin(dsOrigin);
		result.setNativeType("FileStore");

		// create structure
		
		MIRFolder root = new MIRFolder();
		root.setName("Root");
		root.setNativeId("Root folder");
		result.addFolderContent(root);
		
		processesFolder = new MIRFolder();
		processesFolder.setName("Operations");
		root.addFolderContent(processesFolder);
    	
		/////////////////// Run Builders ///////////////////
		runBuilders();
		//////////////////////////////////////////////////
		
		saveModelsRecursive(mixManager, root);
		
		// POST-PROCESS GENERATED in-memory MODELS
		BLIB.DBG_DEBUG.log("Starting postprocessor...");

		ArrayList<ClouderaNavigatorSimpleParameterFinder> parameterFinders = new ArrayList<>();
		ClouderaNavigatorSimpleParameterFinder parameterFinder =  new ClouderaNavigatorSimpleParameterFinder("#",
													"#",
													" ,()[]+-*/|\\\"'!`~%^&#@?<>\t\n\r=");
		
		parameterFinders.add(parameterFinder);
		
		@SuppressWarnings({"rawtypes", "unchecked"})
		ClouderaNavigatorDesignTreeProcessor postProcessor = new ClouderaNavigatorDesignTreeProcessor(processStoreConnections, MIRLogger.getLogger(), mixManager, null, result, null);
		postProcessor.execute();
		
		return result;
	}
	
	private void runBuilders() throws MIRException {
		
		// The factory is given processesFolder, which is how the builders reach the Operations
		// folder they fill.
		BuildersFactory builderFactory = BuildersFactory.getInstance(api, processesFolder, ignoreSelects);
		String[] operationsArray = operations.split(",");
		
		for (String operation : operationsArray) {
			String uOperation = operation.toUpperCase().trim();
			// Names that are not valid source types are logged and skipped rather than stopping
			// the import.
			if (AbstractBuilder.SourceType.isValid(uOperation)) {
				// Each listed item gets its own builder, so a name listed twice, as in
				// "hive,HIVE", is built twice.
				AbstractBuilder opsBuilder = builderFactory.createBuilder(AbstractBuilder.SourceType.valueOf(uOperation));
				opsBuilder.build();
				processStoreConnections.addAll(opsBuilder.getProcessStoreConnections());	
			} else {
				CLDR_NR.ERR_INCORRECT_SOURCE_TYPE.log(uOperation);
			}
		}
	}
	
	/**
	 * Walks the folder tree depth-first. Content whose model is null is skipped, and elements that
	 * are neither folders nor content are ignored.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void saveModelsRecursive(MIRMixManager mixManager, MIRFolderContent structure) throws MIRException {
		
		// 157: folder, 159: content
		if (structure.isInstanceOf(MIRElementType.FOLDER)) {
			MIRFolder folder = (MIRFolder) structure;
			// go deep
			for (MIRFolderContent content : (SortedSet<MIRFolderContent>) (SortedSet) folder.getFolderContents())
				saveModelsRecursive(mixManager, content);
		} else if (structure.isInstanceOf(MIRElementType.CONTENT)) {
			MIRModel model = ((MIRContent) structure).getModel();
			if (model == null)
				return;
			
			File modelFile = mixManager.savePartialModel(model.getContent());
			// The key comes from the saved file's timestamp, so it is set only after saving; saving
			// unlinks the model, so the key goes on the content itself.
			((MIRContent) structure).setModelKey(Long.toString(modelFile.lastModified()));
			// The model is deleted only after it has been saved and its key recorded, so the saved
			// file and the key are what remain of it.
			model.delete();
		}
	}

	@Override
	public MIRDirectoryStructureModel browse(String bridgeName, BridgeOptions options) throws MIRException {

		return null;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {

		return true;
	}
}
