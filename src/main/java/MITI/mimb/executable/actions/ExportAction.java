/*
 * Runs an export bridge on the model held in the action's directory and records the outcome in the
 * inherited result and response fields. The bridge library is checked first, and a converter
 * chosen from the bridge specification may rewrite the model. The bridge is then either run
 * in-process after user options, mandatory options and input files are checked, or, on Windows
 * when it cannot be loaded, handed to MIRModelBridgeInterface.execute as a combined
 * intermediate-import plus export request. The intermediate-step bridge only moves the model to
 * the user's location. Only a completed in-process run saves per-user option history and the last
 * export bridge, and printCommandLine renders the options as command-line text.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.mimb.MimbMessageLogOutputStream;
import MITI.bridges.mimb.MimbUtf8PrintStream;
import MITI.converter.MIRBiModelConverter;
import MITI.converter.MIRErModelConverter;
import MITI.converter.MIRErMultiModelConverter;
import MITI.converter.MIRExcelModelConverter;
import MITI.converter.MIRModelConverter;
import MITI.converter.MIRMultiModelConverter;
import MITI.converter.MIRNoModelConverter;
import MITI.converter.etl.MIREtlModelConverter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.configuration.MIMBConfiguration;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.Encryption;
import MITI.util.MachineInfo;
import MITI.util.VersionInfo;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * ExportAction runs an export bridge on the model in the current directory.
 * 
 */
//==================================================================================================
public class ExportAction extends Action
//==================================================================================================
{
	// Fields.
	private String bridgeId;
	/**
	 * Can arrive empty from the request; run() fills it from the bridge library, and its value
	 * decides whether history is saved.
	 */
	private String bridgeDisplayName;
	/**
	 * Forwarded only in the delegated Windows request; the in-process run passes
	 * MIRValidationLevel.NONE instead.
	 */
	private MIRValidationLevel.Enum validationLevel;
	/**
	 * Used only for the delegated request and its execute call.
	 */
	private String language;
	/**
	 * Like validationLevel, this only reaches the delegated request.
	 */
	private String logLevel;

	/**
	 * Bridge id, display name, user options and the log switch come from the request, while the
	 * validation level, log level and language are supplied separately by the caller.
	 */
	public ExportAction(BridgeLoader bridgeLoader, MIRSetup setup, MIRModelBridges modelBridges, BridgeRunRequest request, MIRValidationLevel.Enum validationLevel, String logLevel, String language, OEMCode oemCode)
	{
		super(bridgeLoader, setup, modelBridges, request.getUserIdentity(), oemCode);
		this.bridgeId = request.getBridgeId();
		this.bridgeDisplayName = request.getBridgeDisplayName();
		this.userOptions = request.getUserOptions();
		this.disableLog = request.getDisablelog();
		this.validationLevel = validationLevel;
		this.logLevel = logLevel;
		this.language = language;
	}
	
	/**
	 * Gets the bridge id.
	 * @return The bridge id.
	 */
	public String getBridgeId()
	{
		return this.bridgeId;
	}
	
	/**
	 * Gets the bridge display name.
	 * @return The bridge display name.
	 */
	public String getBridgeDisplayName()
	{
		return this.bridgeDisplayName;
	}
	
	/**
	 * Sets the bridge display name.
	 * @param displayName The display name.
	 */
	public void setBridgeDisplayName(String displayName)
	{
		this.bridgeDisplayName = displayName;
	}
	
	/**
	 * Gets the export bridge specification literal.
	 * @return The export bridge specific literal.
	 */
	public BridgeSpecificationLiteral getBridgeSpec()
	{
		// Performs the same lookup run() makes before choosing a converter.
		BridgeSpecificationLiteral literal = MIRModelBridges.getBridgeSpecificationLiteral(this.bridgeId, true);
		return literal;
	}
		
	@Override
	public void run()
	{
		// Setup the Logger.
		MIRLogger log = MIRLogger.getLogger();
		// Create the exception try block used to cleanup and catch any issues during the export run
		try
		{
			// Attempt to Get the 'exportBridge' Bridge Library.
			BridgeLibrary bridgeLibrary = this.modelBridges.loadBridgeLibrary(this.bridgeId, true);
			// Check to see if the bridge library was able to be determined.
			if (bridgeLibrary == null)
			{
				// An unknown bridge library ends the export before any conversion or bridge load
				// happens.
				MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.log(log, this.bridgeId);
				this.result = MIMBReturnCode.ERROR_EXPORT;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
				return;
			}
			// Filling an empty name here matters because later logging, history saving and the
			// intermediate-step test all read it.
			if (this.bridgeDisplayName.isEmpty())
			{
				this.bridgeDisplayName = bridgeLibrary.getDisplayName();
			}
			// With no Connection option the converter receives an empty subset.
			String subset = "";
			// Get the selective extract subset value
			MimbOption ces_option = this.userOptions.getOption("Connection");
			if (ces_option != null)
			{
				subset = ces_option.getValue();
			}
			BridgeSpecificationLiteral spec = MIRModelBridges.getBridgeSpecificationLiteral(this.bridgeId, true);
			// A null specification, or one that getConverter cannot match, yields null, and the
			// export then goes on with the model unconverted.
			MIRModelConverter converter = this.getConverter(spec);
			if (converter != null)
			{
				converter.setSubsetValue(subset);
				// Conversion runs on dir before the bridge is loaded, so the bridge works on the
				// converted model.
				boolean ok = converter.run(this.dir);
				if (!ok)
				{
					MIMB.GENERAL_ERROR.log(log, "Failed to convert model");
					this.result = MIMBReturnCode.ERROR_EXPORT;
					this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
					return;
				}
			}
			else
			{
				MIMB.DBG_NO_CONVERTER.log(log);
			}
			// The DLL will be loaded on the export process.
			this.bridgeInterface = this.bridgeLoader.loadBridge(this.bridgeId, true);
			// Check to see if the export bridge could be loaded.
			if (this.bridgeInterface == null)
			{
				// Check to see if the platform needs to run the .NET call.
				if (MachineInfo.isWindows())
				{
					// Create the intermediate step request for the import and export.
					BridgeRunRequest intermediateImportRequest = new BridgeRunRequest();
					// The fallback sends a two-step job: an import of the multi-model XML found in
					// dir, followed by the real export with this action's bridge and options.
					String uid = this.userIdentity;
					intermediateImportRequest.setUserIdentity(uid);
					intermediateImportRequest.setLanguage("");
					intermediateImportRequest.setBridgeId("MetaIntegrationMultiModelXml");
					// This display name is the literal that run() tests before saving history, so
					// this intermediate step saves none.
					intermediateImportRequest.setBridgeDisplayName("MIMB Intermediate Step");
					// Create the user options for the intermediate step.
					MimbOptions intermediateUserOptions = new MimbOptions();
					// Set the directory parameter.
					intermediateUserOptions.addOption("Directory", this.dir.getPath(), "");
					// Add it to the request.
					intermediateImportRequest.setUserOptions(intermediateUserOptions);
					// Set the log state for the intermediate step.
					boolean intermediateDisableLog = true;
					// Only the intermediate step's log is switched off; the export step keeps this
					// action's disableLog value.
					intermediateImportRequest.setDisableLog(intermediateDisableLog);
					BridgeRunRequest exportRequest = new BridgeRunRequest();
					uid = this.userIdentity;
					exportRequest.setUserIdentity(uid);
					exportRequest.setLanguage("");
					exportRequest.setBridgeId(this.bridgeId);
					exportRequest.setBridgeDisplayName(this.bridgeDisplayName);
					exportRequest.setUserOptions(userOptions);
					exportRequest.setDisableLog(this.disableLog);
					RunMimbExtendedRequest mimbRequest = new RunMimbExtendedRequest();
					mimbRequest.setUserIdentity(this.userIdentity);
					mimbRequest.setLanguage(this.language);
					mimbRequest.setImportRequest(intermediateImportRequest);
					mimbRequest.setExportRequest(exportRequest);
					mimbRequest.setValidationLevel(this.validationLevel);
					mimbRequest.setCommandLineFile("");
					mimbRequest.setLogLevel(this.logLevel);
					// Both steps, the language, the validation level and the log level travel
					// together as the serialized request string.
					String request = mimbRequest.toString();
					// Create the PrintStream that writes to MIRMessageLog for the .NET messages.
					MimbUtf8PrintStream messageOutput = new MimbUtf8PrintStream(new MimbMessageLogOutputStream(log));
					// Get the response from the .NET call.
					String response = null;
					try
					{
						// Messages from the external call are written into the MIR log through
						// messageOutput, and an IOException fails the export.
						response = MIRModelBridgeInterface.execute(request, this.language, messageOutput, this.setup.getHomeDirectory(), this.getOemToken());
					} 
					catch (IOException e)
					{
						BLIB.DBG_DEBUG.log(log, e, e.toString());
						this.result = MIMBReturnCode.ERROR_EXPORT;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
						return;
					}
					// Parse the returned response.
					this.response = Response.parse(response, log);
					// An unparseable reply becomes an ERROR_EXPORT response.
					if (this.response == null)
					{
						this.result = MIMBReturnCode.ERROR_EXPORT;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
						return;
					}
					// The parsed response is kept as it is, and only its type decides the return
					// code.
					if (this.response instanceof ErrorResponse)
					{
						this.result = MIMBReturnCode.ERROR_EXPORT;
					}
					else
					{
						this.result = MIMBReturnCode.SUCCESS;
					}
					// Returning here skips the history update below, but the finally block still
					// runs.
					return;
				}
				// On other systems a bridge that cannot be loaded in-process cannot run at all.
				MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(log, this.bridgeId, MachineInfo.getOperatingSystemName());
				this.result = MIMBReturnCode.ERROR_EXPORT;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
				return;
			}
			// For the intermediate step no bridge is run; the converted model is moved to where
			// the user asked.
			if (this.isMIMBIntermediateStep(this.bridgeId, this.bridgeDisplayName))
			{
				File multiModelFile = MIRMixManager.getMultiModelFile(dir);
				// When a multi-model file exists, the whole directory moves to the Directory
				// option's path and dir is repointed to it after the move succeeds.
				if (multiModelFile.exists())
				{
					MimbOption directoryOption = this.userOptions.getOption("Directory");
					if (directoryOption == null)
					{
						MIMB.GENERAL_ERROR.log(log, "Directory parameter is not set");
						this.result = MIMBReturnCode.ERROR_EXPORT;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
						return;
					}
					File exportDir = new File(directoryOption.getValue());
					boolean isOK = FileUtil.move(this.dir, exportDir);
					// A failed move ends the export with an error.
					if (isOK == false)
					{
						BLIB.DBG_ERROR_COPYING_FILE.log(log, dir.getPath(), exportDir.getPath());
						MIMB.GENERAL_ERROR.log(log, "Failed to move model");
						this.result = MIMBReturnCode.ERROR_EXPORT;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
						return;
					}
					// dir is repointed only after a successful move.
					this.dir = exportDir;
				}
				else
				{
					// A single model goes to the File option's path, or it falls back to the
					// Directory option.
					MimbOption fileOption = this.userOptions.getOption("File");
					if (fileOption == null)
					{
						fileOption = this.userOptions.getOption("Directory");
						if (fileOption == null)
						{
							MIMB.GENERAL_ERROR.log(log, "File parameter is not set");
							this.result = MIMBReturnCode.ERROR_EXPORT;
							this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
							return;
						}
						File parent = new File(fileOption.getValue());
						// With Directory set to out, for example, the option's value becomes
						// out/model.xml using the platform separator, and that value is the move
						// target.
						fileOption.setValue(new File(parent, "model.xml").getPath());
					}
					File fromModel = MIRMixManager.getModelFile(this.dir);
					File toModel = new File(fileOption.getValue());
					MIMB.DBG_MOVING_FILES.log(log, fromModel.getPath(), toModel.getPath());
					boolean isOK = FileUtil.move(fromModel, toModel);
					if (isOK == false)
					{
						BLIB.DBG_ERROR_COPYING_FILE.log(log, fromModel.getPath(), toModel.getPath());
						MIMB.GENERAL_ERROR.log(log, "Failed to move model");
						this.result = MIMBReturnCode.ERROR_EXPORT;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
						return;
					}
				}
				// Success here also bypasses the history update.
				this.result = MIMBReturnCode.SUCCESS;
				return;
			}
			// User options are applied onto the option set that getBridgeOptions loads, so that
			// load has to come first.
			this.getBridgeOptions(this.bridgeId, true, log);
			for (Iterator iterator = this.userOptions.iterator(); iterator.hasNext();)
			{
				MimbOption mo = (MimbOption) iterator.next();
				this.setBridgeOption(mo);
			}

			// Mandatory options are checked only after every user value has been applied.
			boolean isOptionsOK = this.checkMandatoryOptions(true);

			if (!isOptionsOK)
			{
				this.result = MIMBReturnCode.ERROR_EXPORT;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
				return;
			}
			boolean isFilesOK = this.testRequiredInputFiles(true, log);
			if (!isFilesOK)
			{
				this.result = MIMBReturnCode.ERROR_EXPORT;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
				return;
			}
			// Version details come from the jar holding the bridge class and are only displayed.
			VersionInfo info = VersionInfo.loadMitiJar(this.bridgeInterface.getClass());
			this.displayBridgeInfo(this.bridgeParameters, this.bridgeId, this.bridgeDisplayName, true, spec, info, log);
			MIMB.CALLING_RUN_METHOD.log(log);
			// The in-process run always uses MIRValidationLevel.NONE, whatever validationLevel
			// holds.
			BridgeEnvironment bridgeEnvironment = new BridgeEnvironment(this.setup, this.getOemToken(), MIRValidationLevel.NONE);
			// The bridge exports from dir, which may already hold the converted model.
			boolean ok = this.bridgeInterface.run(this.bridgeId, this.dir, this.bridgeOptions, bridgeEnvironment, log);
			if (!ok)
			{
				this.result = MIMBReturnCode.ERROR_EXPORT;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
				return;
			}
			MIMB.TOOL_MODEL_EXPORTED.log(log, this.getCurrentDate());
		}
		catch (Throwable e)
		{
			// Any Throwable, including one raised by the converter or the bridge, maps to
			// ERROR_EXPORT.
			MIMB.GENERAL_ERROR.log(log, e, e.getMessage());
			this.result = MIMBReturnCode.ERROR_EXPORT;
			this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXPORT);
			return;
		}
		finally
		{
			// This runs on every return inside the try, including the early error exits and the
			// delegated path.
			this.bridgeLoader.unloadBridge(this.bridgeInterface);
		}
		// Check to see if the history configuration needs to be updated.
		if (!this.userIdentity.isEmpty() && !this.bridgeDisplayName.equals("MIMB Intermediate Step"))
		{
			// Update the bridges history options.
			for (Iterator iterator = this.bridgeOptions.iterator(); iterator.hasNext();)
			{
				MimbOption bridgeOpt = (MimbOption) iterator.next();
				Parameter parameter = bridgeOpt.getParameter();
				// Options with no Parameter behind them are not recorded.
				if (parameter == null)
				{
					continue;
				}
				String name = bridgeOpt.getName();
				// Ignore any options to never save.
				if (this.config.isHidden(name))
				{
					continue;
				}
				String value = bridgeOpt.getValue();
				// Passwords are saved encrypted.
				if (parameter.getType() == Parameter.Type.PASSWORD)
				{
					value = Encryption.encrypt(bridgeOpt.getValue());
				}
				else if ((parameter.getType() == Parameter.Type.FILE) || (parameter.getType() == Parameter.Type.DIRECTORY))
				{
					// For file and directory options, the text the client typed is stored in
					// preference to the resolved value, as long as that text is not empty.
					if (!bridgeOpt.getClientSpecifiedText().isEmpty())
					{
						value = bridgeOpt.getClientSpecifiedText();
					}
				}
				this.config.setHistoricalValue(name, value);
			}
			// The bridge history is saved once, after all options are recorded.
			this.config.save();
			// The display name is saved as the user's last export bridge only when it is
			// non-empty.
			if (!this.bridgeDisplayName.isEmpty())
			{
				MIMBConfiguration mimbs = new MIMBConfiguration(this.userIdentity);
				mimbs.loadMIMBConfiguration(log, this.setup.getDataHistoryDirectory());
				mimbs.setExportBridge(this.bridgeDisplayName);
				mimbs.save();
			}
		}
		// Reached only after a successful in-process bridge run.
		this.result = MIMBReturnCode.SUCCESS;
	}
	
	/**
	 * Given a bridge spec literal figure out the 
	 * converter to use.
	 * @param bspec Bridge Specification
	 * @return The converter.  If null is returned none was
	 * determined.
	 */
	private MIRModelConverter getConverter(BridgeSpecificationLiteral bspec)
	{
		// For example, a Data Integration bridge with a multi-model repository gets
		// MIREtlModelConverter. A Metadata Management bridge from vendor MITI that is not the
		// Excel tool gets MIRNoModelConverter. A category not matched here gets
		// MIRErMultiModelConverter or MIRErModelConverter, and a null spec gets null.
		Object object = null;
		if (bspec != null)
		{
			// Business Intelligence.
			if (bspec.getMethodology_ToolCategory().equals("Business Intelligence"))
			{
				object = new MIRBiModelConverter();
			}
			// Data Integration.
			else if (bspec.getMethodology_ToolCategory().equals("Data Integration"))
			{
				// ETL.
				if (bspec.isBridge_IsRepositoryMultiModel())
				{
					object = new MIREtlModelConverter();
				}
				else
				{
					object = new MIRErModelConverter();
				}
			}			
			// Metadata Management.
			else 
			{
				// The Excel tool name is tested before the vendor, so it wins even for a MITI
				// bridge.
				if (bspec.getMethodology_ToolCategory().equals("Metadata Management"))
				{
					// Excel.
					if (bspec.getTool_Name().equals("Metadata Excel Format"))
					{
						object = new MIRExcelModelConverter();
					}
					// Meta Integration.
					else if (bspec.getVendor_Id().equals("MITI"))
					{
						object = new MIRNoModelConverter();
					}
					else if (bspec.isBridge_IsRepositoryMultiModel())
					{
						object = new MIRMultiModelConverter();
					}
					else
					{
						object = new MIRErModelConverter();	
					}
				}
				else 
				{
					if (bspec.isBridge_IsRepositoryMultiModel())
					{
						object = new MIRErMultiModelConverter();
					}
					else
					{
						object = new MIRErModelConverter();	
					}
				}
				
			}	
		}
		MIRModelConverter converter = (MIRModelConverter)object;
		return converter;
	}
	
	@Override
	public void printCommandLine(StringBuilder str)
	{
		// Options print in userOptions order after the -e bridge line, and each one starts a new
		// export-prefixed line.
		printCommandLineComment(str, "Defines the export bridge and its parameters");
		str.append("\n");
		printCommandLineAdd(str, "export");
		str.append("-e ").append(this.bridgeId).append("\n");
		for (Iterator iterator = this.userOptions.iterator(); iterator.hasNext();)
		{
			MimbOption mo = (MimbOption) iterator.next();
			String name = mo.getName();
			String value = mo.getValue();
			// For example, File/Directory=out prints as -t "out", while Connection=x prints as -p
			// "Connection=x".
			if (name.equals("File/Directory"))
			{
				printCommandLineAdd(str, "export");
				str.append("-t \"").append(value).append("\" \n");
			}
			else
			{
				printCommandLineAdd(str, "export");
				str.append("-p \"").append(name).append("=").append(value).append("\" \n");				
			}
		}
		str.append("\n");
	}
}
