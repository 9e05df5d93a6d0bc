/*
 * Imports every app that a Qlik Sense engine lists, reached over a certificate-authenticated
 * WebSocket. run decodes the options, sets requireLog from the customization string and resets
 * caches unless incremental import is on. It then builds one directory model with a Hub metadata
 * origin, asks the engine for its document list through GetDocListWrapper and hands those
 * documents to the inner MIRQlikFSenseFiles importer. That importer builds per-app options from
 * the decoded fields, so decodeOptions must run before any import. test only checks that a client
 * endpoint can be built, and browse returns no model.
 */
package MITI.bridges.qliksenseserver.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.Document;
import MITI.bridges.qliksense.Import.MIRQlikCommon;
import MITI.bridges.qliksense.Import.WebSocketClient.WebSocketController;
import MITI.bridges.qliksense.Import.WebSocketClient.WebsocketClientEndpoint;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.messages.MIRQlikSenseServer.MBI_QSS;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

public class MIRQlikSenseServerImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {
	boolean foundQlikSenseFile = false;
	private MIRLogger log = MIRLogger.getLogger();
	
	MIRMixManager xmiManager = null;
	private boolean     bo_incrementalImport;
	private String     	bo_customization;
	private String      bo_qlikSenseLogFolder;
	private String      bo_qlikSenseEngineAPIUrl;
	/**
	 * Set to true by processCustomizationOption, and only a RequireLog=no token clears it.
	 */
	private boolean requireLog;
	private String      bo_certificate;
	private String      bo_certificatePassword;
	private String      bo_user_directory;
	private String      bo_user;
	
	@Override
	public MIRDirectoryStructureModel browse(String browseKey, BridgeOptions bridgeOptions) throws MIRException {
		return null;
	}
	
	/**
	 * Imports all apps listed by the Qlik Sense Engine API.
	 * @param options BridgeOptions containing user-provided options from the command line
	 * @param mixmgr a MIRMixManager into which metadata should be submitted
	 * @throws MIRException if any exception or error happens during the import
	 * @return MIRDirectoryStructureModel object
	 */
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixmgr) throws MIRException {
		MIRDirectoryStructureModel directoryStructureModel = null;

		try {
			// decodeOptions must come first, since processCustomizationOption reads
			// bo_customization.
			decodeOptions(options);
			processCustomizationOption();
			
			// Checking the "incremental_Import" option from user
			if (!bo_incrementalImport) {
				// Without incremental import, both the XMI and the native caches are flagged for
				// reset.
				MIMBCache.setResetXmiCache(true);
				MIMBCache.setResetNativeCache(true);
			}
			
			String qlikSenseEngineAPIUrl = bo_qlikSenseEngineAPIUrl.replaceAll(":", "_").replaceAll("/", "_");
			MIMBCache cache = new MIMBCache("QlikSenseServer", qlikSenseEngineAPIUrl + ";" + bo_customization, 1, 0);
			MIRMixManager mixManager = mixmgr;
			
			//Create a single directoryStructureModel
			directoryStructureModel = new MIRDirectoryStructureModel();
			MIRMetadataOrigin origin = generateMetadataOrigin();
			directoryStructureModel.addMetadataOrigin(origin);
			origin.setToolVersion("");	// e.g., tool version based on t-code
			origin.setFormatName("QVF");	// e.g., format name based on t-code or explicitly-declared filename types
			origin.setFormatVersion("");	// e.g., format version based on t-code
			origin.setSource("Hub");	// e.g., source for metadata, like jobs vs tables
			origin.setProfileId(ProfileIds.QLIKSENSE__HUB);

			// A missing log folder is fatal only while requireLog keeps its default of true. With
			// RequireLog=no, the import goes on without it.
			if (!new File(bo_qlikSenseLogFolder).exists() && requireLog) {
				throw new MIRException(MBI_QS.LOG_FOLDER_IS_UNAVAILABLE_REQUIRE_YES.getMessage());
			}

			WebsocketClientEndpoint clientEndpoint = new WebsocketClientEndpoint(new URI(bo_qlikSenseEngineAPIUrl), new File(bo_certificate), bo_certificatePassword, bo_user_directory, bo_user);
			WebSocketController controller = new WebSocketController(clientEndpoint.tyrus);
			GetDocListWrapper wrapper = new GetDocListWrapper();
			// documents is read after sendRequest returns, so it holds whatever parseResponse
			// appended from the GetDocList reply.
			controller.sendRequest(wrapper);

			List<Document> documents = wrapper.documents;

			// No import file is passed, and getImportOptions builds options only for a null file
			// entry.
			new MIRQlikFSenseFiles(log, documents, bo_customization).importApps(null, mixManager, cache, directoryStructureModel);

		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			MBI_QSS.FILE_IMPORT_ERROR.log(log, sw.toString());
			throw new MIRException(e);
		} catch (Error e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			MBI_QSS.FILE_IMPORT_ERROR.log(log, sw.toString());
			throw new MIRException(e);
		}

		return directoryStructureModel;
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		
		// Decoding runs outside the try, so a failure there propagates instead of returning false.
		decodeOptions(bridgeOptions);

		try {
			// Success means only that the endpoint constructor did not throw. Any exception is
			// logged as a connection failure and yields false.
			WebsocketClientEndpoint clientEndpoint = new WebsocketClientEndpoint(new URI(bo_qlikSenseEngineAPIUrl), new File(bo_certificate), bo_certificatePassword, bo_user_directory, bo_user);
			return true;
		} catch (Exception e) {
			MBI_QSS.CANNOT_CONNECT.log(log);
			return false;
		}
	}
	
	private void decodeOptions(BridgeOptions bridgeOptions) throws MIRException {
		// Decode the parameters
		bo_qlikSenseLogFolder      = bridgeOptions.getValue(MBI_QSS.BP_QLIKSENSE_LOG_LOCATION);
		bo_qlikSenseEngineAPIUrl   = bridgeOptions.getValue(MBI_QSS.BP_QLIKSENSE_ENGINE_API_URL, true);
		bo_customization           = bridgeOptions.getValue(MBI_QSS.BP_CUSTOMIZATION);
		bo_certificate             = bridgeOptions.getValue(MBI_QSS.BP_QLIKSENSE_CERTIFICATE_LOCATION);
		bo_certificatePassword     = bridgeOptions.getValue(MBI_QSS.BP_CERTIFICATE_PASSWORD, false);
		bo_user_directory          = bridgeOptions.getValue(MBI_QSS.BP_USER_DIRECTORY, false);
		bo_user                    = bridgeOptions.getValue(MBI_QSS.BP_USER, false);
		bo_customization           = bridgeOptions.getValue(MBI_QSS.BP_CUSTOMIZATION);
		bo_incrementalImport       = bridgeOptions.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
	}

	private void processCustomizationOption() {
		// default value
		this.requireLog = true;

		// Tokens are comma-separated, and blank ones, such as those left by a trailing comma, are
		// skipped.
		if (!this.bo_customization.isEmpty()) {
			String[] cntParams = this.bo_customization.split(",");
			for (String cntParam : cntParams) {
				if (! cntParam.trim().isEmpty()) {
					processCustomizationToken(cntParam);
				}
			}
		}		
	}

	private void processCustomizationToken(String customization) {
		// Tokens without '=' are ignored. For example, " RequireLog = NO " splits into RequireLog
		// and NO, and NO lowercases to no, so requireLog becomes false. The key match is
		// case-sensitive, and other keys are ignored.
		int pos = customization.indexOf("=");

		if (pos == -1)
			return;
		
		String option         = customization.substring(0, pos).trim();
		String optionValue     = customization.substring(pos + 1).trim();
		
		if (option.equals("RequireLog")) {
			if (optionValue.toLowerCase().equals("no")) {
				this.requireLog = false;
			}
		}

	}
	
	/**
	 * Feeds the engine's document list to the shared Qlik importer with qvf as the extension, and
	 * its options carry the connection details into each app import.
	 */
	private class MIRQlikFSenseFiles extends MIRQlikCommon {

		public MIRQlikFSenseFiles(MIRLogger log, String arg_importFile, String bo_customization) {
			super(log, arg_importFile, bo_customization, "qvf", "QlikSense");
		}

		public MIRQlikFSenseFiles(MIRLogger log, List<Document> documents, String bo_customization) {
			super(log, documents, bo_customization, "qvf", "QlikSense");
		}
		
		@Override
		protected HashMap<String, String> getImportOptions(File importEntry, String appId, String appName, String createdDate) {
			HashMap<String, String> importOptions = new HashMap<>();
			if (importEntry == null) {
				importOptions.put(MBI_QS.BP_QLIKSENSE_LOG_LOCATION.getParameterId(), bo_qlikSenseLogFolder);
				importOptions.put(MBI_QS.BP_QLIKSENSE_ENGINE_API_URL.getParameterId(), bo_qlikSenseEngineAPIUrl);

				String newCustomumValue = bo_customization;
				if (!newCustomumValue.isEmpty())
					newCustomumValue += ", ";
				newCustomumValue = newCustomumValue + "certificate=" + bo_certificate + ", certificate_password=" + bo_certificatePassword + ", userDirectory=" + bo_user_directory + ", user=" + bo_user;
				newCustomumValue = newCustomumValue + ", appId=" + appId + ", modifiedDate=" + createdDate + ", appName=" + appName;
				importOptions.put(MBI_QS.BP_CUSTOMIZATION.getParameterId(), newCustomumValue);
			}
			return importOptions;
		}
	}
}
