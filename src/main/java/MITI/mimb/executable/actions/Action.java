package MITI.mimb.executable.actions;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.configuration.BridgeConfiguration;
import MITI.mimb.executable.oem.OEM;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.MIRDate;
import MITI.server.services.common.LogEvent;
import MITI.util.DateUtil;
import MITI.util.Encryption;
import MITI.util.VersionInfo;
import MITI.util.file.FileUtil;
import MITI.util.log.BufferedLogger;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.util.List;

/**
 * A FRAMEWORK FOR THE ACTIONS THAT IMPLEMENT THE MIMB OPERATIONS.
 */
abstract public class Action
{
	/**
	 * NAME OF THE STANDARD FILE OPTION.
	 */
	public static final String BO_FILE ="File";
	
	/**
	 * NAME OF THE STANDARD DIRECTORY OPTION.
	 */
	public static final String BO_DIRECTORY ="Directory";
	
	/**
	 * USER OPTION NAME THAT MAPS TO THE FILE OPTION IF THE BRIDGE
	 * HAS ONE, ELSE TO THE DIRECTORY OPTION.
	 */
	public static final String BO_FILE_DIRECTORY ="File/Directory";
	
	/**
	 * BRIDGE INTERFACE THAT HOLDS HOW TO ACCESS THE LOADED BRIDGE
	 */
	protected BridgeInterface bridgeInterface;
	
	/**
	 * USER IDENTITY THAT IS USED FOR THE HISTORY PERSISTENCE
	 */
	protected String userIdentity;

	/**
	 * VALUES DETERMINED BY USER SPECIFIED OPTIONS FOR EXECUTING THE BRIDGES
	 */
	protected MimbOptions userOptions = new MimbOptions();
	
	/**
	 * VALUES FOR EVERY OPTION THAT THE BRIDGE SUPPORTS.
	 * DETERMINED FROM EXECUTING THE BRIDGE'S METHOD TO GET PARAMETERS
	 */
	protected MimbOptions bridgeOptions = new MimbOptions();
	
	/**
	 * MIRModelBridges WHICH IS USED FOR MANY OF THE BRIDGE METHODS.
	 */
	protected MIRModelBridges modelBridges;
	
	/**
	 * HOLDER FOR AN OPERATION SPECIFIC RESPONSE
	 */
	protected Response response = null;
	
	/**
	 * SETUP THAT HAS KEY DIRECTORIES USED WITHIN THE LIFETIME OF A CALL TO MIMB 
	 */
	protected MIRSetup setup;
	
	/**
	 * WHETHER NORMAL LOGGING IS TURNED OFF
	 */
	protected boolean disableLog;
	
	/**
	 * RETURN CODE FOR THIS INSTANCE
	 */
	protected MimbExecutable.MIMBReturnCode result;
	
	/**
	 * WORKING DIRECTORY FOR THE PROCESSING OF THIS ACTION
	 */
	protected File dir;
	
	/**
	 * CONFIGURATION WITH PERSISTENT HISTORY OF SAVED OPTION VALUES
	 */
	protected BridgeConfiguration config;
	
	/**
	 * BRIDGE PARAMETERS
	 */
	protected Parameters bridgeParameters;

	/**
	 * OEM CODE THAT PERFORMS CUSTOMIZATION
	 */
	protected OEMCode oemCode;

	/**
	 * THE OBJECT THAT IMPLEMENTS THE FEATURE TO LOAD EXTERNAL BRIDGES
	 */
	protected BridgeLoader bridgeLoader;
	
	/**
	 * MIMB ENCRYPTED START STRING
	 */
	private static final String MIMB_ENCRYPTED_PASSWORD_START="$MIMB_Encrypted_Start$";
	
	/**
	 * MIMB ENCRYPTED END STRING
	 */
	private static final String MIMB_ENCRYPTED_PASSWORD_END="$MIMB_Encrypted_End$";
	
	/**
	 * CONSTRUCTS AN ACTION
	 * 
	 * @param bridgeLoader IMPLEMENTATION TO LOAD EXTERNAL BRIDGES.
	 * @param setup CONTAINS THE SETUP VALUES THAT HAS KEY DIRECTORIES
	 * 		USED WITHIN THE LIFETIME OF A CALL TO MIMB
	 * @param modelBridges INTERFACE TO LOAD THE MODEL BRIDGES
	 * @param userIdentity USED TO IDENTIFY THE USER'S SAVED OPTION VALUES
	 * @param oemCode OEM CODE THAT TAILORS MIMB FOR A TOOL VENDOR.
	 */
	public Action(BridgeLoader bridgeLoader, MIRSetup setup, 
			MIRModelBridges modelBridges, String userIdentity, OEMCode oemCode)
	{
		this.setup=setup;
		this.modelBridges=modelBridges;
		this.userIdentity=userIdentity;
		this.oemCode=oemCode;
		disableLog=false;
		// THE RESULT STARTS AS SUCCESS. A SUBCLASS ONLY HAS TO CHANGE IT ON FAILURE, AND EXECUTE
		// READS IT TO DECIDE WHETHER TO FLUSH BUFFERED LOGS.
		result=MimbExecutable.MIMBReturnCode.SUCCESS;
		this.bridgeLoader=bridgeLoader;
	}
	
	/**
	 * Run the Action
	 */
	public void execute()
	{
		//SETUP THE LOGS
		MIRLogger prevLogger = MIRLogger.getLogger();
		// THE ORIGINAL LOGGER IS CAPTURED BEFORE ANY SWAP SO THE FINALLY BLOCK CAN RESTORE IT AND
		// REPLAY BUFFERED EVENTS TO IT.
		BufferedLogger bufferedLogger = new BufferedLogger();
	
		try
		{
			if (disableLog)
			{
				// WITH LOGGING DISABLED, EVERY MESSAGE LOGGED DURING RUN IS HELD IN MEMORY INSTEAD
				// OF BEING WRITTEN.
				LogContext.getLogContext().setLogger(bufferedLogger);
			}
			
			//EXECUTE THE ACTION
			run();
		}
		finally
		{
			//HANDLE THE RESULTS TO FLUSH ANY LOG MESSAGES AND
			//RE INSTALL THE ORIGINAL LOGGER.  IF DISABLELOG IS TRUE
			//AND THERE ARE NO ERRORS THEN THESE MESSAGES ARE NOT FLUSHED.

			//OUTPUT THE BUFFERED MESSAGES
			if (disableLog && result.getValue() > 0)
			{
				//OUTPUT ANY BUFFERED MESSAGES
				for (LogEvent event : bufferedLogger.getEvents())
				{
					prevLogger.log(event);
				}
				// CLEARING THE BUFFER KEEPS THE SAME EVENTS FROM BEING REPLAYED TWICE.
				bufferedLogger.clear();
			}
			
			//REINSTALL THE PREVIOUS LOGGER
			LogContext.getLogContext().setLogger(prevLogger);
		}
	}
	
	/**
	 * Run the Action ...  Each subclass has to implement this method.
	 */
	protected abstract void run();

	protected String getOemToken()
	{
		return OEM.getOemToken(oemCode); 
	}
	
	/**
	 * GETTER FOR THE RESPONSE
	 * 
	 * @return RESPONSE
	 */
	public Response getResponse()
	{
		return response;
	}
	
	/**
	 * Added a user option defined by the caller
	 * 
	 * @param name OPTION NAME
	 * @param value VALUE FOR THE OPTION
	 */
	public void addUserOption(String name, String value)
	{
		userOptions.addOption(name, value,"");
	}

	/**
	 * Added a user option defined by the caller
	 * 
	 * @param name OPTION NAME
	 * @param value VALUE FOR THE OPTION
	 * @param clientSpecifiedText CLIENT SPECIFIED TEXT FOR OPTIONS FILE OPTION BROWSE METHOD
	 */
	public void addUserOption(String name, String value, String clientSpecifiedText)
	{
		userOptions.addOption(name, value,clientSpecifiedText);
	}
	
	
	/**
	 * GETTER FOR THE RESULT
	 * 
	 * @return RESULT FOR THE INSTANCE.  BASED ON THIS RESULT 
	 * A RESPONSE MAY ALSO BE AVAILABLE
	 */
	public MimbExecutable.MIMBReturnCode getResult()
	{
		return result;
	}
	
	/**
	 * GETTER THE WORKING DIRECTORY FOR THE ACTION
	 * 
	 * @return DIRECTORY
	 */
	public File getDirectory()
	{
		return dir;
	}

	/**
	 * Setter for the working directory for the action
	 * 
	 * @param dir SETTER FOR THE WORKING DIRECTORY
	 */
	public void setDirectory(File dir)
	{
		this.dir = dir;
	}
	
	/**
	 * GETTER FOR THE USER IDENTITY THAT IS USED
	 * FOR THE HISTORY FILE
	 * 
	 * @return USER IDENTITY THAT IS USED FOR THE HISTORY FILE
	 */
	public String getUserIdentity()
	{
		return userIdentity;
	}
	
	public String getCurrentDate()
	{
		String dateString = DateUtil.formatSimpleDate(MIRDate.getCurrentDate().get().getTime(), false);
		
		StringBuilder value = new StringBuilder();
		// THE DATE IS WRAPPED IN ANGLE BRACKETS, AS "<" + DATE + ">".
		value.append("<").append(dateString).append(">");
		return value.toString();
	}

	// TRUE WHEN RUNNING ON WINDOWS, SELECTS BATCH FILE OR SHELL SYNTAX
	private static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");

	public static void printCommandLineHeader(StringBuilder output)
	{
		if (isWindows){
			output.append("rem DOS batch file");
		} else {
			output.append("#!/bin/sh");
		}
	}
	
	public static void printCommandLineIni(StringBuilder output, String optionName)
	{
		if (isWindows){
			output.append("set ").append(optionName).append("=");
		} else {
			output.append(optionName).append("=");
		}
	}
	
	public static void printCommandLineAdd(StringBuilder output, String optionName)
	{
		if (isWindows){
			// THIS RE-ASSIGNS THE VARIABLE TO ITS CURRENT VALUE PLUS A TRAILING SPACE, E.G. "SET
			// OPTS=%OPTS% " ON WINDOWS OR "OPTS=${OPTS} " ELSEWHERE. FURTHER TEXT APPENDED TO THE
			// SAME LINE IS ADDED TO IT.
			output.append("set ").append(optionName).append("=%").append(optionName).append("% ");
		} else {
			output.append(optionName).append("=${").append(optionName).append("} ");
		}
	}
	
	public static void printCommandLineUse(StringBuilder output, String optionName)
	{
		if (isWindows){
			output.append("%").append(optionName).append("%");
		} else {
			output.append("${").append(optionName).append("}");
		}
	}
	
	public static void printCommandLineComment(StringBuilder output, String comment)
	{
		if (isWindows){
			output.append("rem ").append(comment);
		} else {
			output.append("#").append(comment);
		}
	}
	
	/**
	 * Appends to output a string that represents the part of the
	 * MIMB command line that occurs after the bridge options are
	 * printed, which is different for the action types.
	 */
	public abstract void printCommandLine(StringBuilder output);

	/**
	 * Returns true if the given bridge is one of the
	 * MIMB intermediate step bridges.
	 * @param bridgeId BRIDGE ID TO TEST
	 * @return TRUE FOR A MIMB INTERMEDIATE STEP BRIDGE
	 */
	public static boolean isMitiBridge(String bridgeId)
	{
		// A NULL BRIDGE ID THROWS. THE MATCH IS EXACT AND CASE SENSITIVE.
		return  bridgeId.equals("MetaIntegrationXml") ||
		bridgeId.equals("MetaIntegrationMultiModelXml") ||
		bridgeId.equals("MetaIntegrationXmlExport.MetaIntegrationDataModelXml");
	}
	
	/**
	 * Returns true if the tuple (bridgeId, serializationMethodName) designates
	 * a MIMB intermediate step bridge.
	 * 
	 * @param bridgeId BRIDGE ID TO TEST
	 * @param serializationMethodName SERIALIZATION METHOD NAME TO TEST
	 * @return TRUE FOR A MIMB INTERMEDIATE STEP
	 */
	public boolean isMIMBIntermediateStep(String bridgeId, String serializationMethodName)
	{
		// 1. Checks that logging is disabled, a single user option is given
		// and the bridge is a MIMB intermediate step bridge.
		if (!disableLog || userOptions.getCount() != 1 || !isMitiBridge(bridgeId))
			return false;
		// 2. Checks that the serialization method is Intermediate step.
		if (!serializationMethodName.equals("MIMB Intermediate Step"))
			return false;
		// 3. Checks that one of the file or directory options is set to some value.
		if (userOptions.getOption(BO_FILE) == null && userOptions.getOption(BO_DIRECTORY) == null)
			return false;
		return true;
	}

	
	/**
	 * LOAD AND VALIDATE THE BRIDGE OPTIONS AND ANY PERSISTENT VALUES
	 * 
	 * @param bridgeId BRIDGE ID THAT UNIQUELY IDENTIFIES THE BRIDGE
	 * @param isExport TRUE FOR AN EXPORT BRIDGE. ELSE AN IMPORT BRIDGE
	 * @param logger LOGGER
	 */
	protected void getBridgeOptions(String bridgeId, boolean isExport, MIRLogger logger) throws MIRException
	{
		// GET THE MODEL BRIDGE OPTIONS
		bridgeParameters = bridgeInterface.getParameters();
		for (Parameter parameter : bridgeParameters)
		{
			bridgeOptions.addOption(parameter);
		}

		// RETRIEVE ANY VALUES MATCHING THE USER NAME FOR THE TOOL
		if (!userIdentity.isEmpty())
		{
			// GET THE CONFIGURATION FOR THE INPUT TOOL
			config = new BridgeConfiguration(userIdentity);
			config.loadBridgeConfiguration(logger, setup.getDataHistoryDirectory(), bridgeId, isExport);

			// SET THE FIRST VALUE FOR ANY PERSISTENT USER OPTIONS
			for (MimbOption option : bridgeOptions)
			{
				Parameter parameter = option.getParameter();
				String value = config.getSavedValue(option.getName());
				if (parameter.isPossibleValue(value))
					option.setValue(value);
			}
		}
	}

	/**
	 * PROCESS THE OPTION FOR A SPECIFIC BRIDGE
	 * @param userOption OPTION TO SET FOR THE MODEL BRIDGE  
	 */
	protected void setBridgeOption(MimbOption userOption)
	{
		String optionName = userOption.getName();
		String optionValue = userOption.getValue();
		boolean isExportBridge = this instanceof ExportAction;
		
		//USE IMPORT FILE IF FOUND ELSE USE THE IMPORT DIRECTORY
		MimbOption bridgeOption = null;
		if (optionName.equals(BO_FILE_DIRECTORY))
		{
			// THE COMBINED USER OPTION GOES TO THE FILE OPTION IF THE BRIDGE HAS ONE, OTHERWISE TO
			// THE DIRECTORY OPTION.
			bridgeOption = bridgeOptions.getOption(BO_FILE);
			if (bridgeOption == null)
				bridgeOption = bridgeOptions.getOption(BO_DIRECTORY);
			else if (isExportBridge)
			{
				Parameter parm = bridgeOption.getParameter();
   				// FOR AN EXPORT FILE, A VALUE THAT FAILS THE CHECK GETS THE FIRST FILE EXTENSION
   				// APPENDED. FOR EXAMPLE "OUT" WITH EXTENSIONS ["XML"] BECOMES "OUT.XML". THE CHECK
   				// BELOW THEN RUNS AGAIN ON THE EXTENDED VALUE.
   				if (!parm.isPossibleValue(optionValue))
				{
					List<String> fileExtensions = parm.getFileExtensions();
					if (fileExtensions != null && fileExtensions.size() >= 1)
						optionValue += "." + fileExtensions.get(0); 
				}
			}
		}
		else
			bridgeOption = bridgeOptions.getOption(optionName);
		
		// VALIDATE THAT THE OPTION EXISTS
		if (bridgeOption == null)
		{
			MIMB.TOOL_INVALID_BRIDGE_OPTION.log(optionName);
			return;
		}
		
		// TEST IF THE VALUE MATCHES ONE OF THE POSSIBLE VALUES TO QUICKLY CHECK THE OPTION VALUE
		// NOTE READ AND WRITE FILE OPTIONS REQUIRE AN ADDITIONAL VALIDATION STEP IN
		// testRequiredInputFiles TO MATCH, I.E. EXPORT DESTINATION FILE OR DIRECTORY DOESN'T EXIST.
		Parameter parameter = bridgeOption.getParameter();
		if (!parameter.isPossibleValue(optionValue))
		{
			MIMB.TOOL_INVALID_BRIDGE_OPTION_VALUE.log(optionName, optionValue);
			// AN INVALID FILE VALUE IS LOGGED BUT STILL SET. ANY OTHER INVALID VALUE IS DROPPED,
			// SO THE BRIDGE DEFAULT OR SAVED VALUE STAYS IN PLACE.
			if (parameter.getType() != Parameter.Type.FILE)
				return;
		}

		//DECRYPT VALUE IF TYPE IS PASSWORD
		if (parameter.getType() == Parameter.Type.PASSWORD)
		{
			// ONLY A VALUE WRAPPED IN BOTH MARKERS IS DECRYPTED. ANY OTHER PASSWORD VALUE IS
			// PASSED TO THE BRIDGE UNCHANGED.
			if (optionValue.startsWith(MIMB_ENCRYPTED_PASSWORD_START) && optionValue.endsWith(MIMB_ENCRYPTED_PASSWORD_END))
			{
				// THE START MARKER IS 22 CHARACTERS AND THE END MARKER IS 20. A 50 CHARACTER VALUE
				// THEREFORE YIELDS SUBSTRING(22, 30), WHICH IS 8 HEX CHARACTERS, OR 4 BYTES.
				int start = MIMB_ENCRYPTED_PASSWORD_START.length(); 
				int end = optionValue.length() - MIMB_ENCRYPTED_PASSWORD_END.length();
	
				String encryptedPassword = optionValue.substring(start, end);
				byte[] encryptedPasswordBytes = Encryption.hexToBytes(encryptedPassword);
				byte [] passwordBytes = Encryption.decrypt(encryptedPasswordBytes);
				// THE FIRST 8 DECRYPTED BYTES ARE NOT PART OF THE PASSWORD
				String password =  new String(passwordBytes, 8, passwordBytes.length-8, FileUtil.UTF8);
				optionValue = password;
			}
		}
		else if (parameter.getType() == Parameter.Type.FILE)
		{
			//IF THE FILE EXISTS, IT MUST BE A REGULAR FILE
			File file = new File(optionValue);
			// THESE TYPE CHECKS ONLY LOG. THE VALUE IS STILL SET BELOW, AND A PATH THAT DOES NOT
			// EXIST YET IS ACCEPTED.
			if (file.exists() && !file.isFile() )
			{
				MIMB.TOOL_INVALID_BRIDGE_OPTION_VALUE.log(optionName, optionValue);
			}
		}
		else if (parameter.getType() == Parameter.Type.DIRECTORY)
		{
			//IF THE FILE EXISTS, IT MUST BE A DIRECTORY
			File dir = new File(optionValue);
			if (dir.exists() && !dir.isDirectory() )
			{
				MIMB.TOOL_INVALID_BRIDGE_OPTION_VALUE.log(optionName, optionValue);
			}
		}
		
		//SET THE VALUE
		bridgeOption.setValue(optionValue);
		
		//SET THE CLIENT SPECIFIED TEXT FOR ACTIONS AFTER BROWSING TO AVOID THE LARGE FILE NAME
		if (parameter.getType() == Parameter.Type.FILE || 
				parameter.getType() == Parameter.Type.DIRECTORY)
		{
			// THE CLIENT TEXT IS COPIED ONLY FOR FILE AND DIRECTORY OPTIONS. DISPLAYBRIDGEINFO
			// SHOWS IT IN PLACE OF THE PATH.
			bridgeOption.setClientSpecifiedText(userOption.getClientSpecifiedText());
		}
	}

	/**
	 * Check for mandatory options
	 * 
	 * @param includeModelOptions WHETHER REPOSITORY MODEL AND SUBSET OPTIONS ARE CHECKED
	 * @return TRUE IF ALL MANDATORY OPTIONS HAVE A VALUE
	 */
	protected boolean checkMandatoryOptions(
			boolean includeModelOptions)
	{
		// THE LOOP DOES NOT STOP AT THE FIRST FAILURE, SO EVERY EMPTY MANDATORY OPTION IS LOGGED
		// BEFORE FALSE IS RETURNED.
		boolean execute=true;
		//VALIDATE THAT ALL OF THE MANDATORY OPTIONS HAVE A VALUE
		for (MimbOption option : bridgeOptions)
		{
			Parameter parameter=bridgeParameters.getParameter(option.getName());
			// THE EMPTY STATEMENT IS DELIBERATE. WHEN MODEL OPTIONS ARE EXCLUDED, REPOSITORY MODEL
			// AND SUBSET OPTIONS ARE SKIPPED EVEN IF MANDATORY.
			if ((!includeModelOptions) && 
					(parameter.getType() == Parameter.Type.REPOSITORY_MODEL || 
					parameter.getType() == Parameter.Type.REPOSITORY_SUBSET) );
			else if (parameter.isMandatory())
			{
				if (option.getValue().isEmpty())
				{
					MIMB.TOOL_INVALID_MANDATORY_OPTION.log(option.getName());
					execute=false;
				}
			}
		}
		return execute;
	}

	/**
	 * TEST FOR A MISSING REQUIRED FILE (INPUT or OUTPUT)
	 * 
	 * @param export TRUE FOR AN EXPORT BRIDGE
	 * @param logger LOGGER
	 * @return false if there is any missing required file. 
	 */
	protected boolean testRequiredInputFiles(boolean export, MIRLogger logger)
	{
		// UNLIKE CHECKMANDATORYOPTIONS, THIS RETURNS AT THE FIRST PROBLEM, SO ONLY ONE FILE ERROR
		// IS LOGGED. ONLY MANDATORY FILE AND DIRECTORY OPTIONS ARE CHECKED.
		for (MimbOption option : bridgeOptions)
		{
			Parameter parameter = bridgeParameters.getParameter(option.getName());
			
			if (!parameter.isMandatory())
				continue;
			
			if (parameter.getType() != Parameter.Type.FILE && parameter.getType() != Parameter.Type.DIRECTORY)
				continue;
			
			String stringValue = option.getValue();
			//MANDATORY FILE MUST HAVE A VALUE
			if (stringValue.isEmpty())
			{
				BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, stringValue);
				return false;
			}
			
			File file = new File(stringValue);
			
			//IF NOT A WRITE FILE OPTION, THEN THE REQUIRED VALUE MUST EXISTS
			if (!export && parameter.getOpenMode() != Parameter.OpenMode.WRITE && !file.exists())
			{
				BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, stringValue);
				return false;
			}
			
			//AN EXPORT BRIDGE CAN CREATE THE WRITE
			else if (export && parameter.getOpenMode() != Parameter.OpenMode.READ && 
					parameter.getType() == Parameter.Type.FILE)
			{
				// A PARENT OF TWO CHARACTERS OR FEWER, SUCH AS "C:", IS NOT TESTED FOR EXISTENCE.
				String parent=file.getParent(); 
				// EXCLUDE NULLS AND WINDOWS DRIVES
				if (parent != null && parent.length() > 2 && !new File(parent).exists())
				{			
					BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, parent);
					return false;
				}
				else if (file.exists() && !file.canWrite())
				{
					BLIB.ERR_FILE_NOT_WRITABLE.log(logger, stringValue);
					return false;			
				}
			}
		}
		return true;
	}

	/**
	 * RETURN THE DISPLAY VALUE FOR THE OPTION
	 * 
	 * @param option MIMB OPTION TO GET THE DISPLAY VALUE
	 * @param parameter BRIDGE OPTION THAT CONTAINS THE DISPLAY VALUE
	 * @return DISPLAY VALUE FOR THE OPTION
	 */
	protected String getDisplayValue(MimbOption option, Parameter parameter)
	{
		String value;
		
		//HANDLE DISPLAY VALUES FOR ENUM AND BOOLEAN TYPES
		if (parameter.getType() == Parameter.Type.ENUMERATED || 
				parameter.getType() == Parameter.Type.BOOLEAN)
		{
			value=parameter.getDisplayPossibleValue(option.getValue());
			// AN EMPTY DISPLAY VALUE FALLS BACK TO THE STORED VALUE, SO THE LOG NEVER SHOWS A
			// BLANK FOR A SET OPTION.
			if (value.isEmpty())
				value=option.getValue();
		}
		else
		{
			value=option.getValue();
		}
		return value;
	}

	/**
	 * FORMAT AND LOG THE BRIDGE OPTIONS AND THE BRIDGE INFORMATION
	 * @param bridgeParameters LIST OF ALL OF THE BRIDGE PARAMETERS
	 * @param bridgeId UNIQUE ID FOR THE BRIDGE
	 * @param bridgeName DISPLAY NAME FOR THE BRIDGE
	 * @param isExport WHETHER EXPORT IS REQUESTED
	 * @param bridgeSpecification FOR THE BRIDGE
	 * @param versionInfo VERSION INFORMATION OF THE BRIDGE, MAY BE NULL
	 * @param logger FOR THE OUTPUT
	 */
	protected void displayBridgeInfo(Parameters bridgeParameters, String bridgeId, String bridgeName,
			boolean isExport, BridgeSpecificationLiteral bridgeSpecification, 
			VersionInfo versionInfo, MIRLogger logger) 
	{
		
		MIMB.MessageInstance_String_String_String_String importExportSpecMessage;
		MIMB.MessageInstance_String_String_String modelImportExportMessage;  
		MIMB.MessageInstance_String_String bridgeImportExportMessage;
		
		if (isExport)
		{
			importExportSpecMessage=MIMB.TOOL_EXPORT_SPECIFICATION;
			modelImportExportMessage=MIMB.TOOL_MODEL_EXPORT;
			bridgeImportExportMessage=MIMB.TOOL_EXPORT_BRIDGE;
		}
		else
		{
			importExportSpecMessage=MIMB.TOOL_IMPORT_SPECIFICATION;
			modelImportExportMessage=MIMB.TOOL_MODEL_IMPORT;
			bridgeImportExportMessage=MIMB.TOOL_IMPORT_BRIDGE;
		}
		
		//FORMAT THE INFORMATION FOR THE TOOL
		importExportSpecMessage.log(logger,
				bridgeSpecification.getVendor_Name(),
				bridgeSpecification.getTool_Name(),
				bridgeSpecification.getTool_Versions(),
				bridgeSpecification.getTool_Web());
		
		
		modelImportExportMessage.log(logger,
				bridgeSpecification.getMethodology_Summary(),
				bridgeName, getCurrentDate());
			
		bridgeImportExportMessage.log(logger, bridgeId,
			 versionInfo != null ? versionInfo.toString() : "");
	
		//FORMAT EACH VALUE
		for (MimbOption option : bridgeOptions)
		{
			Parameter parameter=bridgeParameters.getParameter(option.getName());
			String name=parameter.getDisplayName();
			String value;
			
			// WHEN THE DISPLAY NAME DIFFERS FROM THE OPTION NAME, BOTH ARE SHOWN, AS "DISPLAY NAME
			// (OPTIONNAME)". VALUES FOLLOW THE SAME PATTERN BELOW.
			if (!option.getName().equals(name))
			{
				name=name+" (" +option.getName() + ")"; 
			}
		
			value=getDisplayValue(option,parameter);
				
			if (!option.getValue().equals(value))
			{
				 value=value+" (" + option.getValue() + ")"; 
			}
			
			//MASK THE PASSWORD
			if (parameter.getType() == Parameter.Type.PASSWORD)
				value="******";
			
			else if (parameter.getType() == Parameter.Type.FILE || 
					parameter.getType() == Parameter.Type.DIRECTORY)
			{
				//USE THE CLIENT SPECIFIED TEXT IF THERE IS ANY TEXT
				String text=option.getClientSpecifiedText();
				if (!text.isEmpty())
				{
					value = text;
				}
			}
			MIMB.TOOL_BRIDGE_PARAMETER.log(logger, name, value);
		}
	}
}
