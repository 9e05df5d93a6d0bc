package MITI.mimb.executable.actions;

import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.mimb.MimbMessageLogOutputStream;
import MITI.bridges.mimb.MimbUtf8PrintStream;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.configuration.BridgeConfiguration;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.util.Encryption;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * GetBridgeInformationAction is an Action used to get bridge information.
 * 
 */
public class GetBridgeInformationAction extends Action
{
	protected String bridgeId;
	protected String bridgeDisplayName;
	protected boolean isExport;
	protected String language;
	
	/**
	 * Constructs an instance of GetBridgeInformationAction.
	 */
	public GetBridgeInformationAction(BridgeLoader bridgeLoader, MIRSetup setup, MIRModelBridges modelBridges, GetBridgeInformationRequest request, OEMCode oemCode)
	{
		super(bridgeLoader, setup, modelBridges, request.getUserIdentity(), oemCode);
		this.bridgeId = request.getBridgeId();
		this.bridgeDisplayName = request.getBridgeDisplayName();
		this.isExport = request.isExport();
		this.language = request.getLanguage();
	}
	
	/**
	 * Loads the bridge (or asks the .NET side on Windows) and returns its specification and
	 * parameters, with each parameter's saved and historical values restored from the user's
	 * history. Every failure sets ERROR_EXE.
	 */
	@Override
	public void run()
	{
		// Setup the Logger.
		MIRLogger log = MIRLogger.getLogger();
		// Create the exception try block used to cleanup and catch any issues while getting the bridge information
		try
		{
			// Attempt to Get the Bridge Library.
			BridgeLibrary bridgeLibrary = this.modelBridges.loadBridgeLibrary(bridgeId, this.isExport);
			// Check to see if the bridge library was able to be determined.
			if(bridgeLibrary == null)
			{
				// isExport only picks which message is logged; both cases give ERROR_EXE.
				if(this.isExport)
				{
					MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.log(log, this.bridgeId);
				}
				else
				{
					MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.log(log, this.bridgeId);
				}
				this.result = MIMBReturnCode.ERROR_EXE;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
				return;
			}
			
			if (this.bridgeDisplayName.isEmpty())
			{
				this.bridgeDisplayName = bridgeLibrary.getDisplayName();
			}
			this.bridgeInterface = this.bridgeLoader.loadBridge(this.bridgeId, this.isExport);
			// Check to see if the bridge could be loaded.
			if(this.bridgeInterface == null)
			{
				// Check to see if the platform needs to run the .NET call.
				if(MachineInfo.isWindows())
				{
					// Create the GetBridgeInformationRequest.
					GetBridgeInformationRequest bridgeInfoRequest = new GetBridgeInformationRequest();
					bridgeInfoRequest.setUserIdentity(this.userIdentity);
					bridgeInfoRequest.setLanguage(this.language);
					bridgeInfoRequest.setBridgeId(this.bridgeId);
					bridgeInfoRequest.setBridgeDisplayName(this.bridgeDisplayName);
					bridgeInfoRequest.setIsExport(this.isExport);
					String request = bridgeInfoRequest.toString();
					// Create the PrintStream that writes to MIRMessageLog for the .NET messages.
					MimbUtf8PrintStream messageOutput = new MimbUtf8PrintStream(new MimbMessageLogOutputStream(log));
					String response = null;
					try
					{
						response = MIRModelBridgeInterface.execute(request, this.language, messageOutput, this.setup.getHomeDirectory(), this.getOemToken());
					}
					catch (IOException e)
					{
						BLIB.DBG_DEBUG.log(log, e, e.toString());
						this.result = MIMBReturnCode.ERROR_EXE;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
						return;
					}
					this.response = Response.parse(response, log);
					if(this.response == null)
					{
						this.result = MIMBReturnCode.ERROR_EXE;
						this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
						return;
					}
					// Keeps the return code carried by the .NET error response rather than mapping
					// it to ERROR_EXE.
					if(this.response instanceof ErrorResponse)
					{
						this.result = ((ErrorResponse)this.response).getReturnCode();
						return;
					}
					if (this.response instanceof BridgeInformationResponse)
					{
						// Do nothing.
					}
					// The .NET response is passed through as it is, whatever its type.
					this.result = MIMBReturnCode.SUCCESS_BRIDGE_INFORMATION;
					return;
				}
				MIMB.BRIDGE_NOT_AVAILABLE_FOR_OPERATING_SYSTEM.log(log, this.bridgeId, MachineInfo.getOperatingSystemName());
				this.result = MIMBReturnCode.ERROR_EXE;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
				return;
			}
			// Get the selected bridges specification.
			BridgeSpecification bridgeSpecification = null;
			try
			{
				// Specification and parameters are fetched in separate try blocks so the logged
				// message tells which of the two failed.
				bridgeSpecification = this.bridgeInterface.getSpecification(this.bridgeId);
			}
			catch (Throwable e)
			{
				MIMB.TOOL_CANNOT_GET_SPECS.log(log, e, this.bridgeId, e.getMessage());
				this.result = MIMBReturnCode.ERROR_EXE;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
				return;
			}
			// Get the selected bridges Parameters.
			Parameters bridgeParameters = null;
			try
			{
				bridgeParameters = this.bridgeInterface.getParameters();
			}
			catch (Throwable e)
			{
				MIMB.TOOL_CANNOT_GET_OPTS.log(log, e, this.bridgeId, e.getMessage());
				this.result = MIMBReturnCode.ERROR_EXE;
				this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
				return;
			}
			// Check if there is a history configuration file for the current user.
			if (this.userIdentity != null && !this.userIdentity.isEmpty())
			{
				// Setup the Users History.
				BridgeConfiguration userHistory = new BridgeConfiguration(this.userIdentity);
				// Load the users history.
				userHistory.loadBridgeConfiguration(log, this.setup.getDataHistoryDirectory(), this.bridgeId, this.isExport);
				// Go through each bridge parameter and set the correct value to the same as it was the last time.
				for (Iterator iterator = bridgeParameters.iterator(); iterator.hasNext();)
				{
					Parameter parameter = (Parameter) iterator.next();
					if (userHistory.hasSavedValue(parameter.getName()))
					{
						String value = userHistory.getSavedValue(parameter.getName());
						if (parameter.getType() == Parameter.Type.PASSWORD)
						{
							// History stores passwords encrypted (see ExportAction), so they are
							// decrypted before use.
							value = Encryption.decrypt(value);
						}
						// If the value exists in the value choice save.
						if (parameter.isPossibleValue(value))
						{
							// Set the saved value of the parameter.
							parameter.setSavedValue(value);
						}
					}
					// Get all Historical Values for the parameter and populate the historical list.
					List<String> historyValues = userHistory.getHistoricalValues(parameter.getName());
					// Check to see if any historical values were received.
					if (historyValues != null)
					{
						// Add them all to each parameter's respective history values.
						for (String historicalValue : historyValues)
						{
							if (parameter.getType() == Parameter.Type.PASSWORD)
							{
								historicalValue = Encryption.decrypt(historicalValue);
							}
							// Historical values are filtered the same way as the saved value.
							if (parameter.isPossibleValue(historicalValue))
							{
								parameter.addHistoricalValue(historicalValue);
							}
						}
					}
				}
			}
			// Setup a BridgeInformationResponse.
			BridgeInformationResponse bridgeInfoResponse = new BridgeInformationResponse();
			bridgeInfoResponse.setBridgeId(this.bridgeId);
			bridgeInfoResponse.setBridgeDisplayName(this.bridgeDisplayName);
			bridgeInfoResponse.setIsExport(this.isExport);
			bridgeInfoResponse.setSpecification(bridgeSpecification);
			bridgeInfoResponse.setParameters(bridgeParameters);
			bridgeInfoResponse.setLanguage(this.language);
			bridgeInfoResponse.setUserIdentity(this.userIdentity);
			this.response = bridgeInfoResponse;
		}
		catch (Throwable e)
		{
			MIMB.GENERAL_ERROR.log(log, e, e.getMessage());
			this.result = MIMBReturnCode.ERROR_EXE;
			this.response = new ErrorResponse(MIMBReturnCode.ERROR_EXE);
			return;
		}
		finally
		{
			// Unload the bridge.
			this.bridgeLoader.unloadBridge(this.bridgeInterface);
		}
		
		// The result is set only when the try completes, after the response has been built.
		this.result = MIMBReturnCode.SUCCESS_BRIDGE_INFORMATION;
	}
	
	/**
	 * This action contributes nothing to the printed command line.
	 */
	@Override
	public void printCommandLine(StringBuilder str)
	{
	}
}
