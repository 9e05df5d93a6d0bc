package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOption;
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
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.MachineInfo;
import MITI.util.VersionInfo;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.io.IOException;

/**
 * ACTION FOR THE MIMB BROWSE OPERATIONS
 */
public class BrowseAction extends Action
{
	/**
	 * BRIDGE ID FOR THE INPUT BRIDGE
	 */
	protected String bridgeId;
	
	/**
	 * BRIDGE DISPLAY NAME
	 */
	protected String bridgeDisplayName;
	
	/**
	 * TRUE IF THIS IS AN EXPORT
	 */
	protected boolean isExport;
	
	/**
	 * FILE OR DIRECTORY TO USE FOR THE BROWSE
	 */
	private File browseFile;
	
	/**
	 * BRIDGE OPTION TO BROWSE
	 */
	private String browseParameterIdentifier;
	
	/**
	 * VALIDATE LEVEL TO USE FOR THE BROWSE
	 */
	private MIRValidationLevel.Enum validationLevel;
	
	/**
	 * LOG LEVEL VALUE
	 */
	private String logLevel;
	
	/**
	 * LANGUAGE
	 */
	private String language;

	/**
	 * Constructs a new browse action object
	 * 
	 * @param bridgeLoader IMPLEMENTATION TO LOAD EXTERNAL BRIDGES
	 * @param setup CONTAINS ALL OF THE DIRECTORIES USED BY MIMB
	 * @param modelBridges WHICH IS USED FOR MANY OF THE BRIDGE METHODS
	 * @param request CONTAINS THE BROWSE REQUEST INFORMATION
	 * @param validationLevel TO USE
	 * @param oemCode THAT PERFORMS CUSTOMIZATION
	 */
	public BrowseAction(BridgeLoader bridgeLoader, MIRSetup setup, 
			MIRModelBridges modelBridges, BrowseRequest request,
			MIRValidationLevel.Enum validationLevel,
			OEMCode oemCode)
	{
		super(bridgeLoader,setup,modelBridges,request.getUserIdentity(),oemCode);
		bridgeId=request.getBridgeId();
		bridgeDisplayName=request.getBridgeDisplayName();
		isExport=request.isExport();
		browseParameterIdentifier = request.getBrowseParameterIdentifier();
		browseFile = new File(request.getBrowseFile());
		// THE REQUEST'S OPTIONS REPLACE THE EMPTY SET CREATED BY THE BASE CLASS.
		userOptions=request.getUserOptions();
		disableLog=request.getDisablelog();
		this.validationLevel=validationLevel;
		logLevel = request.getLogLevel();
		language = request.getLanguage();
	}
	
	/**
	 * GETTER FOR THE BRIDGE ID
	 * 
	 * @return BRIDGE ID
	 */
	public String getBridgeId()
	{
		return bridgeId;
	}

	/**
	 * WHETHER THIS IS AN EXPORT BRIDGE
	 * 
	 * @return TRUE IF THIS AN EXPORT.  FALSE IF THIS IS AN IMPORT
	 */
	public boolean isExport()
	{
		return isExport;
	}

	/**
	 * EXECUTE THE BROWSE
	 */
	public void run()
	{
		//SETUP THE LOGS
		MIRLogger logger = MIRLogger.getLogger();
		
		try
		{
		
			// LOAD THE BRIDGE
			BridgeLibrary browseBridge = modelBridges.loadBridgeLibrary(bridgeId, isExport);
			if (browseBridge == null)
			{
				if (isExport)
					MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.log(logger, bridgeId);
				else
					MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.log(logger, bridgeId);
				result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
				response = new ErrorResponse(result);
				return;
			}

			// AN EMPTY DISPLAY NAME FALLS BACK TO THE LIBRARY'S BRIDGE ID.
			if (bridgeDisplayName.isEmpty())
				bridgeDisplayName = browseBridge.getBridgeId();

			
			bridgeInterface = bridgeLoader.loadBridge(bridgeId, isExport);
			
			//FALL BACK MECHANISM IN CASE THE NATIVE BRIDGE ISN'T AVAILABLE FOR THIS OS BUT THE REMOTE
			//IS AVAILABLE.
			if(bridgeInterface == null){
				if (MachineInfo.isWindows()) {
					BrowseRequest browseRequest = new BrowseRequest();
					browseRequest.setUserIdentity(userIdentity);
					browseRequest.setLanguage(language);
					browseRequest.setBridgeId(bridgeId);
					browseRequest.setBridgeDisplayName(bridgeDisplayName);
					browseRequest.setDisableLog(disableLog);
					browseRequest.setUserOptions(userOptions);
					browseRequest.setIsExport(isExport);
					browseRequest.setLogLevel(logLevel);
					browseRequest.setBrowseFile(browseFile.getPath());
					browseRequest.setBowseParameterIdentifier(browseParameterIdentifier);
					browseRequest.setValidationLevel(validationLevel);
					String request = browseRequest.toString();
					
					//WRAP THE LOGGER FOR MIMB REMOTE BRIDGES PROCESS
					MimbUtf8PrintStream out = new MimbUtf8PrintStream(new MimbMessageLogOutputStream(logger));
					String jsonResponse;
					try
					{
						// EXECUTE THE BROWSE THROUGH THE MODEL BRIDGE INTERFACE
						jsonResponse = MIRModelBridgeInterface.execute(request, language, out, setup.getHomeDirectory(), getOemToken());
					}
					catch (IOException e)
					{
						BLIB.DBG_DEBUG.log(logger, (Throwable) e, e.toString());
				
						result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
						response = new ErrorResponse(result);
						return;
					}
					
					// PARSE THE RESPONSE INTO A BROWSE RESPONSE OR ERROR RESPONSE
					response = Response.parse(jsonResponse, logger);

					if(response==null){
						result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
						response = new ErrorResponse(result);
						return;
					} else if (response instanceof ErrorResponse) {
						result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
						return;
					} else {
						result = MimbExecutable.MIMBReturnCode.SUCCESS;
						return;
					}
				} else {
					MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(logger,
							bridgeId, MachineInfo.getOperatingSystemName());
					result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
					response = new ErrorResponse(result);
					return;
				}
			}
			
			//LOAD AND VALIDATE THE BRIDGE OPTIONS AND ANY PERSISTENT VALUES
			getBridgeOptions(bridgeId,false, logger);

				//USE THE USER SPECIFIED OPTIONS TO OVERIDE ANY PREVIOUS VALUES
				for (MimbOption option : userOptions)
				{
					// USER OPTIONS ARE APPLIED AFTER THE SAVED VALUES SO THEY OVERRIDE THEM.
					setBridgeOption(option);
				}
				
			// VERIFY THE BROWSE PARAMETER WITH THE LOADED BRIDGE
			MimbOption browserOption = bridgeOptions.getOption(browseParameterIdentifier);
			// THE BROWSE PARAMETER MUST EXIST ON THE LOADED BRIDGE AND BE A REPOSITORY MODEL OR
			// SUBSET OPTION.
			if (browserOption == null || 
			(browserOption.getParameter().getType() != Parameter.Type.REPOSITORY_MODEL && 
				 browserOption.getParameter().getType() != Parameter.Type.REPOSITORY_SUBSET))
			{
				MIMB.TOOL_INVALID_BROWSE_PARAMETER.log(logger, browseParameterIdentifier);
				result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
				response = new ErrorResponse(result);				
				return;
			}
			
			//VALIDATE THAT ALL OF THE MANDATORY OPTIONS
			if (!checkMandatoryOptions(false))
			{
				// MODEL OPTIONS, WHICH INCLUDE THE BROWSE PARAMETER TYPES, ARE LEFT OUT OF THIS
				// CHECK. AN EMPTY VALUE THERE DOES NOT BLOCK THE BROWSE.
				result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
				response = new ErrorResponse(result);
				return;
			}

			//DISPLAY THE INFORMATION ABOUT THE BRIDGE INCLUDING THE OPTIONS
			VersionInfo versionInfo = VersionInfo.loadMitiJar(bridgeInterface.getClass());
			BridgeSpecificationLiteral bridgeSpec = MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, isExport);
			displayBridgeInfo(bridgeParameters, bridgeId, bridgeDisplayName, isExport, bridgeSpec, versionInfo, logger);
			
			//CALL THE BRIDGE'S BROWSE METHOD
			MIMB.CALLING_BROWSE_METHOD.log(logger, browseParameterIdentifier);
			
			// THE LOCAL BROWSE ALWAYS USES THE BROWSE VALIDATION LEVEL. THE VALIDATIONLEVEL FIELD
			// IS ONLY PASSED TO THE REMOTE REQUEST.
			BridgeEnvironment bridgeEnvironment = new BridgeEnvironment(setup,getOemToken(),MIRValidationLevel.BROWSE);
			
			boolean success=bridgeInterface.browse(bridgeId,browseFile,browseParameterIdentifier, 
					bridgeOptions, bridgeEnvironment, logger);
			
			if (success)
			{
				result=MimbExecutable.MIMBReturnCode.SUCCESS;
			}
			else
			{
				result = MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
				response = new ErrorResponse(result);
			}
		}
		catch (Throwable e)
		{
			// ANY THROWABLE, INCLUDING ONE FROM OPTION LOADING OR THE BRIDGE ITSELF, IS REPORTED
			// AS A BROWSE ERROR.
			MIMB.GENERAL_ERROR.log(logger, e, e.getMessage());
			result=MimbExecutable.MIMBReturnCode.ERROR_BROWSE;
			response = new ErrorResponse(result);
		}
		finally
		{
			// THIS RUNS ON EVERY EXIT, INCLUDING THE EARLY RETURNS. BRIDGEINTERFACE IS STILL NULL
			// IF THE LIBRARY OR INTERFACE FAILED TO LOAD.
			bridgeLoader.unloadBridge(bridgeInterface);
		}
			
	}

	/**
	 * A BROWSE APPENDS NOTHING AFTER THE BRIDGE OPTIONS.
	 */
	public void printCommandLine(StringBuilder output)
	{
		// Nothing to print for a browse.
	}
	
}
