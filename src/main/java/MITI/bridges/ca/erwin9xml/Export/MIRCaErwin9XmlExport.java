/*
 * Exports a stored model through Erwin9ModelExport. run first loads the option fields through
 * decodeOptions, then resolves a tool version number either from the version option or, on
 * auto-detect, from the installed application that ScriptUtils finds. For a path ending in "erwin"
 * the model is written to a temporary XML file that saveXmlAsErwin passes to the installed
 * conversion utility; any other path receives the XML directly. test only decodes the options and
 * reports success.
 */
package MITI.bridges.ca.erwin9xml.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.ca.erwin9xml.Common.ScriptUtils;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRCaErwin9Xml.MBE_ER9;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogger;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Collection;

/**
 * The Class MIRCaErwin9XmlExport.
 */
public class MIRCaErwin9XmlExport extends JavaBridge implements ModelExport, ModelTest {

	/** The bo_file path. */
	private String bo_filePath;
	
	/** The bo_version. */
	private String bo_version;
	
	/** The bo_design level. */
	private String bo_designLevel;
	
	/** The bo_target database. */
	private String bo_targetDatabase;
	
	/** The bo_export dimensional properties. */
	private boolean bo_exportDimensionalProperties;
	
	/** The bo_xml indentation _ pretty printing_. */
	private String bo_xmlIndentation;
	
	/** The application version. */
	private String applicationVersion;

	/** The log. */
	private MIRLogger log = MIRLogger.getLogger();
	
	/**
	 * Decode options.
	 *
	 * @param options the options
	 * @throws MIRException the MIR exception
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {
		// Each call overwrites all six option fields, so every run and test works from the options
		// it was handed.
		bo_filePath = options.getValue(MBE_ER9.BP_FILE, true);
		bo_version = options.getValue(MBE_ER9.BP_VERSION, false);
		bo_designLevel = options.getValue(MBE_ER9.BP_DESIGN_LEVEL, false);
		bo_targetDatabase = options.getValue(MBE_ER9.BP_TARGET_DATABASE, false);
		bo_exportDimensionalProperties = options.getBooleanValue(MBE_ER9.BP_EXPORT_DIMENSIONAL_PROPERTIES);
		bo_xmlIndentation = options.getValue(MBE_ER9.BP_XML_INDENTATION__PRETTY_PRINTING_, false);
	}
	
	/* (non-Javadoc)
	 * @see MITI.bridges.javabridge.ModelTest#test(MITI.bridges.javabridge.BridgeOptions)
	 */
	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		// Succeeds whenever option decoding does not throw; nothing is detected or exported here.
		decodeOptions(bridgeOptions);
	
		return true;
	}
	
	/* (non-Javadoc)
	 * @see MITI.bridges.javabridge.ModelExport#run(MITI.sdk.MIRStoreModel, MITI.bridges.javabridge.BridgeOptions, MITI.sdk.mix.MIRMixManager)
	 */
	@Override
	public void run(MIRStoreModel miRepository, BridgeOptions bridgeOptions, MIRMixManager miHandler) throws MIRException {
		// Must come first, because every step below reads the option fields it sets.
		decodeOptions(bridgeOptions);
		
		int version;
		boolean istaskInstalled64bits = false;
		boolean istaskInstalled32bits = false;
		ScriptUtils scriptUtils = new ScriptUtils(MIRSetup.getDefault());
		// Detection runs when the output must be converted, since that step calls the installed
		// utility, or when the version must be detected; the lower-case test matches endings such
		// as .ERWIN, and also any name that merely ends in those letters.
		if (bo_filePath.toLowerCase().endsWith("erwin")
				|| bo_version.equals(MBE_ER9.BP_VERSION_AUTO_DETECT.getId())) {
			MBE_ER9.DETECTING_INSTALLATION.log(log);
			// Detection messages collect in this buffer and reach the main log only when neither
			// installation is found; otherwise they are dropped.
			BufferedLogger bufferedLogger = new BufferedLogger();
			scriptUtils.detectInstallation(bufferedLogger);
			istaskInstalled64bits = scriptUtils.is64bitAvailable();
			istaskInstalled32bits = scriptUtils.is32bitAvailable();
			if (istaskInstalled64bits) {
				MBE_ER9.FOUND_INSTALLATION.log(log, "64");
			}
			if (istaskInstalled32bits) {
				MBE_ER9.FOUND_INSTALLATION.log(log, "32");
			}
			if (!istaskInstalled64bits && !istaskInstalled32bits) {
		        for (LogEvent event : (Collection<LogEvent>) (Collection) bufferedLogger.getEvents()) {
		          log.log(event);
		        }
		        bufferedLogger.clear();
				throw new MIRException(MBE_ER9.CANNOT_DETECT_ERWIN_INSTALLATION.getMessage());
			}
		}
		// Version strings are compared as text, not numerically: "9.5.1" is at least "9.5" but
		// below "9.5.2", giving 950, while a string such as "10.0" sorts below "9.0" and reaches
		// the final branch, giving 980.
		if (bo_version.equals(MBE_ER9.BP_VERSION_AUTO_DETECT.getId())) {
			if (scriptUtils.detectErwinVersion(log)) {
				applicationVersion = scriptUtils.getErwinVersion();
				MBE_ER9.STARTED_ERWIN.log(log, applicationVersion.trim());
			}
			else {
				// When the version cannot be read the run continues as 9.8, which the checks below
				// turn into 980.
				applicationVersion = "9.8";
				MBE_ER9.CANNOT_DETECT_ERWIN_VERSION.log(log, applicationVersion);
			}
			if (applicationVersion.compareTo("9.8") >= 0) {
				version = Erwin9CommonExport.VERSION_980;
			}
			else if (applicationVersion.compareTo("9.7") >= 0) {
				version = Erwin9CommonExport.VERSION_970;
			}
			else if (applicationVersion.compareTo("9.6") >= 0) {
				version = Erwin9CommonExport.VERSION_960;
			}
			else if (applicationVersion.compareTo("9.5") >= 0) {
				if (applicationVersion.compareTo("9.5.2") >= 0) {
					version = Erwin9CommonExport.VERSION_952;
				}
				else {
					version = Erwin9CommonExport.VERSION_950;
				}
			}
			else if (applicationVersion.compareTo("9.2") >= 0) {
				version = Erwin9CommonExport.VERSION_920;
			}
			else if (applicationVersion.compareTo("9.1") >= 0) {
				version = Erwin9CommonExport.VERSION_910;
			}
			else if (applicationVersion.compareTo("9.0") >= 0) {
				version = Erwin9CommonExport.VERSION_900;
			}
			else {
				version = Erwin9CommonExport.VERSION_980;
			}
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_0.getId())) {
			version = Erwin9CommonExport.VERSION_900;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_1.getId())) {
			version = Erwin9CommonExport.VERSION_910;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_2.getId())) {
			version = Erwin9CommonExport.VERSION_920;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_5.getId())) {
			version = Erwin9CommonExport.VERSION_950;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_5_2.getId())) {
			version = Erwin9CommonExport.VERSION_952;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_6.getId())) {
			version = Erwin9CommonExport.VERSION_960;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_7.getId())) {
			version = Erwin9CommonExport.VERSION_970;
		}
		else if (bo_version.equals(MBE_ER9.BP_VERSION_ENUM_9_8.getId())) {
			version = Erwin9CommonExport.VERSION_980;
		}
		else {
			version = Erwin9CommonExport.VERSION_980;
		}
		// Output path for both branches, used as the target file in each.
		File designDir = new File(bo_filePath);
		File designFile = null;
		if (bo_filePath.toLowerCase().endsWith("erwin")) {
			File xmlFile = MIRBridgeLib.makeTempFile("MIR", ".xml");
			new Erwin9ModelExport(log).exportModel(miRepository, version, bo_designLevel,
					bo_targetDatabase, bo_exportDimensionalProperties, bo_xmlIndentation, xmlFile);
			// Any existing target is removed before conversion; the result of the delete is not
			// checked.
			if (designDir.exists()) {
				designDir.delete();
			}
			// The finally block deletes the temporary XML whether the conversion succeeds or
			// throws.
			try {
				saveXmlAsErwin(xmlFile, designDir, scriptUtils);
			}
			finally {
				xmlFile.delete();
			}
		}
		else {
			// Any other path receives the XML directly, without the installed tool.
			new Erwin9ModelExport(log).exportModel(miRepository, version, bo_designLevel,
					bo_targetDatabase, bo_exportDimensionalProperties, bo_xmlIndentation, designDir);
		}
	}

	/**
	 * Save xml as erwin.
	 *
	 * @param inXmlFile the in xml file
	 * @param outErwinFolderFile the out erwin folder file
	 * @param scriptUtils the script utils
	 * @throws MIRException the MIR exception
	 */
	private void saveXmlAsErwin(File inXmlFile, File outErwinFolderFile, ScriptUtils scriptUtils) throws MIRException {
		MBE_ER9.ERW9_E_LOADING_XML.log(log);
		// The utility writes its errors here; a non-empty file is kept and its path logged so it
		// can be read after the run, while an empty one is deleted.
		File errorFile = MIRBridgeLib.makeTempFile("MIR", ".log");
		
		boolean result = scriptUtils.callERwinXmlUtility(inXmlFile, outErwinFolderFile, errorFile, log);
		if (errorFile.exists()) {
			if (errorFile.length() > 0) {
				MBE_ER9.ERW9_E_ERROR_LOG_FILE.log(log);
				MBE_ER9.ERW9_E_ERROR_LOG_FILE2.log(log, errorFile.getPath());
			}
			else {
				errorFile.delete();
			}
		}
		// The failure is thrown only after the error file has been handled, so its path is already
		// in the log.
		if (result == false) {
			throw new MIRException(MBE_ER9.ERW9_E_ERROR_WHEN_LOADING_XML.getMessage());
		}
	}

}
