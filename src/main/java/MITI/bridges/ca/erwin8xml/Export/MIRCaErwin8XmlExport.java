package MITI.bridges.ca.erwin8xml.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ca.erwin8xml.Common.ScriptUtils;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRCaErwin8Xml.MBE_ER8;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Writes the model as ERwin 8 XML, or as a binary .erwin file by exporting XML first and
 * converting it with the ERwin XML script.
 */
public class MIRCaErwin8XmlExport extends JavaBridge implements ModelExport, ModelTest { 

	/*
	 * Bridge options.
	 */		
	private String bo_filePath;
	// General
	private String bo_version;
	private String bo_designLevel;
	private String bo_targetDatabase;

	// Advanced
	private boolean bo_exportDimensionalProperties;
	private String bo_xmlIndentation;
	private boolean bo_validateXml;
	
	/**
	* Our logger.
	*/
	private MIRLogger log = MIRLogger.getLogger();

	@Override
	public void run(MIRStoreModel store, BridgeOptions options, MIRMixManager mixManager) throws MIRException {
		
		decodeOptions(options);
		
		// Check the ERwin XML schema version.
		int schemaVersion;
		// Any version id other than the 8.0 one, including unknown ids, gives schema 82.
		if (bo_version.equals(MBE_ER8.BP_VERSION_ENUM_8_0.getId())) {
			schemaVersion = 80;
		} else if (bo_version.equals(MBE_ER8.BP_VERSION_ENUM_8_2.getId())) {
			schemaVersion = 82;
		} else {
			// Use the default, 8.2.
			schemaVersion = 82;
		}
		
		File outputFile = new File(bo_filePath);
		File xmlFile = null;
		// The test is case-insensitive and has no dot, so "model.ERwin" matches, and so does any
		// path ending in those five letters.
		if (bo_filePath.toLowerCase().endsWith("erwin")) {
			// Binary ERwin model.  Export as XML to a temporary file, then convert it with the ERwin XML utility
			// and then delete the temporary file.
			xmlFile = MIRBridgeLib.makeTempFile("MIR", ".xml");
			new Erwin8ModelExport(log).exportModel(store, schemaVersion, bo_designLevel, bo_targetDatabase,
					bo_exportDimensionalProperties, bo_xmlIndentation, xmlFile);
			if (bo_validateXml)
				Erwin8ModelExport.validate(xmlFile);
			// The old output is removed before conversion, so a failed conversion does not leave
			// the previous model in place. The delete result is ignored.
			if (outputFile.exists()) {
				// Delete the existing file.
				outputFile.delete();
			}
			// The temporary XML is deleted whether or not the conversion throws.
			try {
				saveXmlAsErwin(xmlFile, outputFile);
			} finally {
				xmlFile.delete();
			}
		} else {
			// XML format.
			new Erwin8ModelExport(log).exportModel(store, schemaVersion, bo_designLevel, bo_targetDatabase,
					bo_exportDimensionalProperties, bo_xmlIndentation, outputFile);
			if (bo_validateXml)
				Erwin8ModelExport.validate(outputFile);
		}
	}
	
	/**
	 * Save a model in ERwin XML format to ERwin format.
	 * @param xmlInputFile		the XML formatted model to convert
	 * @param erwinOutputFile	the file name for the ERwin formatted output model
	 * @throws MIRException		on any error with an appropriate message
	 */
	private void saveXmlAsErwin(File xmlInputFile, File erwinOutputFile) throws MIRException {
		MBE_ER8.ERW8_E_LOADING_XML.log(log);
		// The script writes its errors here. The file is kept only when non-empty, so its path can
		// be reported.
		File errorLogFile = MIRBridgeLib.makeTempFile("MIR", ".log");
	
		ScriptUtils scriptUtils = new ScriptUtils(MIRSetup.getDefault());
		boolean saved = scriptUtils.callERwinXmlUtility(xmlInputFile, erwinOutputFile, errorLogFile, log);
		// Report any errors that were logged.
		if (errorLogFile.exists()) {
			if (errorLogFile.length() > 0) {
				MBE_ER8.ERW8_E_ERROR_LOG_FILE.log(log);
				MBE_ER8.ERW8_E_ERROR_LOG_FILE2.log(log, errorLogFile.getPath());
			} else {
				// There was no error to log.
				errorLogFile.delete();
			}
		}
	
		// The exception is thrown after the log file is reported, so its path reaches the user
		// first.
		if (!saved) {
			throw new MIRException(MBE_ER8.ERW8_E_ERROR_WHEN_LOADING_XML.getMessage());
		}
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// The test succeeds whenever the options decode without throwing. No model is written.
		decodeOptions(options);
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS 
	///////////////////////////////////////////////////////////////////////////////////
	
	private void decodeOptions(BridgeOptions bridgeOptions) throws MIRException {	
		// Read the bridge options into the option variables.
		bo_filePath = bridgeOptions.getValue(MBE_ER8.BP_FILE, true);
		// General.
		bo_version = bridgeOptions.getValue(MBE_ER8.BP_VERSION, false);
		bo_designLevel = bridgeOptions.getValue(MBE_ER8.BP_DESIGN_LEVEL, false);
		bo_targetDatabase = bridgeOptions.getValue(MBE_ER8.BP_TARGET_DATABASE, false);
		// Advanced.
		bo_exportDimensionalProperties = bridgeOptions.getBooleanValue(MBE_ER8.BP_EXPORT_DIMENSIONAL_PROPERTIES);
		bo_xmlIndentation = bridgeOptions.getValue(MBE_ER8.BP_XML_INDENTATION__PRETTY_PRINTING_, false);
		bo_validateXml = bridgeOptions.getBooleanValue(MBE_ER8.BP_VALIDATE_XML);
	}

}
