package MITI.mimb.executable.actions;

import MITI.bridges.bridgelib.MIRBridgeLib;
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
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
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
 * Runs an import bridge into a temporary directory. After a successful run it saves the options
 * used and the last import bridge to the user's configuration.
 */
public class ImportAction extends Action
{
	/** ImportAction Constructor. */
	public ImportAction(final BridgeLoader bridgeLoader,
		final MIRSetup setup,
		final MIRModelBridges mib,
		final BridgeRunRequest runMimbRequest,
		final MIRValidationLevel.Enum validationLevel,
		final String logLevel,
		final String language,
		final OEMCode oemCode)
	{
		super(bridgeLoader, setup, mib, runMimbRequest.getUserIdentity(), oemCode);

		bridgeId=runMimbRequest.getBridgeId();
		bridgeDisplayName=runMimbRequest.getBridgeDisplayName();
		userOptions=runMimbRequest.getUserOptions();
		disableLog=runMimbRequest.getDisablelog();

		this.validationLevel=validationLevel;
		this.logLevel=logLevel;
		this.language=language;
	}

	/** @return Import Bridge Id */
	public String getBridgeId()
	{
		return bridgeId;
	}

	/**
	 *
	 * @return Import Bridge Display Name
	 */
	public String getBridgeDisplayName()
	{
		return bridgeDisplayName;
	}

	/**
	 *
	 * @return Import Bridge Specification
	 */
	public BridgeSpecificationLiteral getBridgeSpec()
	{
		return MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, false);
	}

	@Override
	public void run()
	{
		final MIRLogger log=MIRLogger.getLogger();

		try
		{
			// false selects the import direction. A null library means the bridge id is not an
			// available import bridge.
			final BridgeLibrary library=modelBridges.loadBridgeLibrary(bridgeId, false);

			if(library==null)
			{
				MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.log(log, bridgeId);

				result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
				response=new ErrorResponse(result);

				return;
			}

			// Set the display name
			if(bridgeDisplayName.isEmpty())
				bridgeDisplayName=library.getDisplayName();

			// Created before the bridge interface is loaded, because the Windows path below passes
			// this directory to the intermediate export as its Directory option.
			dir=MIRBridgeLib.makeTempDir(setup.getTempDirectory(), bridgeId);
			MIMB.DBG_CREATED_TMP_DIR.log(log, dir.getPath());

			// Import operation is performed by calling a method on the bridge interface
			bridgeInterface=bridgeLoader.loadBridge(bridgeId, false);

			// A null interface is handled by delegating the whole run to MIRModelBridgeInterface,
			// which is only possible on Windows.
			if(bridgeInterface==null)
			{
				// Without a bridge interface, the bridge is run through MIRModelBridgeInterface on Microsoft Windows
				if(MachineInfo.isWindows())
				{
					// The user's request becomes the import half of an extended request. Its
					// export half writes the intermediate multi-model XML into dir.
					final BridgeRunRequest augmentedImportRequest=new BridgeRunRequest();
					augmentedImportRequest.setUserIdentity(userIdentity);
					augmentedImportRequest.setLanguage("");
					augmentedImportRequest.setBridgeId(bridgeId);
					augmentedImportRequest.setBridgeDisplayName(bridgeDisplayName);
					augmentedImportRequest.setUserOptions(userOptions);
					augmentedImportRequest.setDisableLog(disableLog);

					final BridgeRunRequest intermediateImportRequest=new BridgeRunRequest();
					intermediateImportRequest.setUserIdentity(userIdentity);
					intermediateImportRequest.setLanguage("");
					intermediateImportRequest.setBridgeId("MetaIntegrationMultiModelXml");
					// This display name must stay equal to the one compared below, which keeps the
					// intermediate step out of the user's configuration.
					intermediateImportRequest.setBridgeDisplayName("MIMB Intermediate Step");

					final MimbOptions options=new MimbOptions();
					options.addOption("Directory", dir.getPath(), "");
					options.addOption("Verboseness Level", "Low", "");
					options.addOption("Remove textual information", "False", "");
					intermediateImportRequest.setUserOptions(options);
					intermediateImportRequest.setDisableLog(true);

					final RunMimbExtendedRequest request=new RunMimbExtendedRequest();
					request.setUserIdentity(userIdentity);
					request.setLanguage(language);
					request.setImportRequest(augmentedImportRequest);
					request.setExportRequest(intermediateImportRequest);
					request.setValidationLevel(validationLevel);
					request.setCommandLineFile("");
					request.setLogLevel(logLevel);

					final String requestText=request.toString();

					// All traces written to this stream will be forwarded to the log
					final MimbUtf8PrintStream imbLogStream=new MimbUtf8PrintStream(new MimbMessageLogOutputStream(log));
					final String responseText;

					try
					{
						// An IOException ends with ERROR_IMPORT here. Other throwables reach the
						// outer catch.
						responseText=MIRModelBridgeInterface.execute(requestText, language, imbLogStream, setup.getHomeDirectory(),getOemToken());
					}
					catch(final IOException e)
					{
						BLIB.DBG_DEBUG.log(log, e, e.toString());
						result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
						response=new ErrorResponse(result);
						return;
					}

					// A response that cannot be parsed counts as an import failure.
					response=Response.parse(responseText, log);
					if(response==null)
					{
						result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
						response=new ErrorResponse(result);
						return;
					}

					// An ErrorResponse from the delegated run is kept as the response; only the
					// return code is set.
					if(response instanceof ErrorResponse)
					{
						result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
						return;
					}

					result=MimbExecutable.MIMBReturnCode.SUCCESS;
					// Every return inside the try skips the configuration update after it. The
					// finally block still runs, here with a null interface.
					return;
				}
				else
				{
					// For non-Microsoft Windows users, return an error message that this bridge is not available for the operating system
					MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(log, bridgeId, MachineInfo.getOperatingSystemName());

					result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
					response=new ErrorResponse(result);
					return;
				}
			}
			else
			{
				// For the intermediate step the bridge is not run. The file or directory produced
				// earlier is copied into dir. "File" takes precedence over "Directory", and with
				// neither the import fails.
				if(isMIMBIntermediateStep(bridgeId, bridgeDisplayName))
				{
					// The implied import (from MIMBExtended) provided an intermediate file or directory that needs to be copied to the destination directory
					final MimbOption fileOption=userOptions.getOption("File");
					if(fileOption!=null)
					{
						final File file=new File(fileOption.getValue());
						final File destFile=MIRMixManager.getModelFile(dir);

						MIMB.DBG_MOVING_FILES.log(log, file.getPath(), destFile.getPath());
						FileUtil.copy(file, destFile);

						result=MimbExecutable.MIMBReturnCode.SUCCESS;
						return;
					}

					final MimbOption directoryOption=userOptions.getOption("Directory");
					if(directoryOption!=null)
					{
						final File file=new File(directoryOption.getValue());

						MIMB.DBG_MOVING_FILES.log(log, file.getPath(), dir.getPath());
						FileUtil.copy(file, dir);

						result=MimbExecutable.MIMBReturnCode.SUCCESS;
						return;
					}

					result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
					response=new ErrorResponse(result);

					return;
				}
			}

			// Get the bridge's options to know how to handle the run options
			getBridgeOptions(bridgeId, false, log);

			// Copies the user options into the bridge options data structure
			for(final Iterator iterator=userOptions.iterator(); iterator.hasNext();)
			{
				final MimbOption option=(MimbOption)iterator.next();
				// The bridge's own options are loaded first, so each user option is set against
				// the bridge's definitions.
				setBridgeOption(option);
			}

			// Mandatory options are checked before input files are tested, and both checks come
			// before the bridge is called.
			if(!checkMandatoryOptions(true))
			{
				result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
				response=new ErrorResponse(result);

				return;
			}

			if(!testRequiredInputFiles(false, log))
			{
				result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
				response=new ErrorResponse(result);

				return;
			}

			final VersionInfo bridgeLibVersionInfo=VersionInfo.loadMitiJar(bridgeInterface.getClass());
			final BridgeSpecificationLiteral spec=MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, false);

			displayBridgeInfo(bridgeParameters, bridgeId, bridgeDisplayName, false, spec, bridgeLibVersionInfo, log);

			// Calls the bridge
			MIMB.CALLING_RUN_METHOD.log(log);
			final BridgeEnvironment bridgeEnv=new BridgeEnvironment(setup, getOemToken(), validationLevel);

			// A false return is an import failure even though nothing was thrown.
			if(!bridgeInterface.run(bridgeId, dir, bridgeOptions, bridgeEnv, log))
			{
				result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
				response=new ErrorResponse(result);

				return;
			}

			MIMB.TOOL_MODEL_IMPORTED.log(log, getCurrentDate());
		}
		catch(final Throwable t)
		{
			MIMB.GENERAL_ERROR.log(log, t, t.getMessage());

			result=MimbExecutable.MIMBReturnCode.ERROR_IMPORT;
			response=new ErrorResponse(result);

			return;
		}
		finally
		{
			// Runs on every exit from the try block, including early returns, so the interface may
			// be null here.
			bridgeLoader.unloadBridge(bridgeInterface);
		}

		// Adds the used options to the user's configuration file and sets the last used import bridge to configuration file
		if(!userIdentity.isEmpty()&&!bridgeDisplayName.equals("MIMB Intermediate Step"))
		{
			// Add the specified command line options in the bridge definition to the client configuration
			for(final Iterator iterator=bridgeOptions.iterator(); iterator.hasNext();)
			{
				final MimbOption option=(MimbOption)iterator.next();
				final Parameter param=option.getParameter();
				// Options without a parameter definition are not saved.
				if(param==null) continue;

				final String optionName=option.getName();

				// Hidden values are not saved in the user's configuration file
				if(config.isHidden(optionName)) continue;

				String optionValue=option.getValue();

				// Encrypt passwords for saving only
				if(param.getType()==Parameter.Type.PASSWORD)
					optionValue=Encryption.encrypt(option.getValue());

				// Except that Files and Directories are saved as they were sent by the client
				else if((param.getType()==Parameter.Type.FILE || param.getType()==Parameter.Type.DIRECTORY) &&
					!option.getClientSpecifiedText().isEmpty())
					optionValue=option.getClientSpecifiedText();

				// Save the option value
				config.setHistoricalValue(optionName, optionValue);
			}

			// Saves the configuration file to the user's configuration path
			config.save();

			// Retrieve and update the user configuration for Import Bridge
			if(!bridgeDisplayName.isEmpty())
			{
				// The last import bridge is recorded through a separately loaded configuration
				// object, which is saved on its own.
				final MIMBConfiguration configImport=new MIMBConfiguration(userIdentity);
				configImport.loadMIMBConfiguration(log, setup.getDataHistoryDirectory());

				configImport.setImportBridge(bridgeDisplayName);

				// Save the client configuration
				configImport.save();
			}
		}

		result=MimbExecutable.MIMBReturnCode.SUCCESS;
	}

	@Override
	public void printCommandLine(final StringBuilder sb)
	{
		// Writes the import section of the command-line script: -i with the bridge id, -f for the
		// "File/Directory" option, -o "name=value" for every other option, then the validation
		// level.
		printCommandLineComment(sb, "Defines the import bridge and its parameters"); sb.append("\n");

		printCommandLineAdd(sb, "import"); sb.append("-i ").append(bridgeId).append("\n");

		for(final Iterator iterator=userOptions.iterator(); iterator.hasNext();)
		{
			final MimbOption option=(MimbOption)iterator.next();
			final String optionName=option.getName();
			final String optionValue=option.getValue();

			if(optionName.equals("File/Directory"))
			{
				printCommandLineAdd(sb, "import"); sb.append("-f \"").append(optionValue).append("\"\n");
			}
			else
			{
				printCommandLineAdd(sb, "import"); sb.append("-o \"").append(optionName).append("=").append(optionValue).append("\"\n");
			}
		}

		sb.append("\n");

		// Validation
		printCommandLineComment(sb, "Defines the validation level"); sb.append("\n");

		printCommandLineAdd(sb, "validate"); sb.append("-v ").append(validationLevel.getName()).append("\n");

		sb.append("\n");
	}

	/** The identifier of this bridge. */
	private String bridgeId;

	/** The name of this bridge. */
	private String bridgeDisplayName;

	/** OM validation level for imported content. */
	private MIRValidationLevel.Enum validationLevel;

	/**The preferred languge for output and logs. */
	private String language;

	/** The log level that indicates what information is to be written to the log. */
	private String logLevel;
}
