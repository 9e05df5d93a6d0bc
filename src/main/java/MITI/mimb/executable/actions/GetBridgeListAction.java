package MITI.mimb.executable.actions;

import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.configuration.MIMBConfiguration;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.responses.BridgeListResponse;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.util.Collection;

/**
 * Lists the enabled bridges of one direction that the OEM code accepts, along with the user's last
 * used bridge for that direction.
 */
public class GetBridgeListAction extends Action
{
	/** Specifies whether this is an Export Get Bridge List request or an Import Get Bridge List request. */
	protected boolean isExport=false;

	/** Specifies whether this is a simple bridge list request or a bridge list request with full bridge specification. */
	protected boolean withSpecification=false;

	/**
	 * GetBridgeListAction constructor.
	 *
	 * @param setup
	 * @param modelBridges
	 * @param request
	 * @param oemCode
	 */
	public GetBridgeListAction(final MIRSetup setup, final MIRModelBridges modelBridges, final GetBridgeListRequest request, final OEMCode oemCode)
	{
		// No bridge loader is passed because no bridge is run here, only listed.
		super(null, setup, modelBridges, request.getUserIdentity(), oemCode);

		isExport=request.isExport();
		withSpecification=request.withSpecification();
	}

	/** @see Runnable#run() */
	@Override
	public void run()
	{
		final MIRLogger log=MIRLogger.getLogger();

		try
		{
			// Stays empty when the user identity is empty, so the response then carries an empty
			// last bridge.
			String lastBridge="";

			// Add the last bridge only if the user identity is not empty
			if(!userIdentity.isEmpty())
			{
				// Get the last bridge from the Client Historical Configuration
				final MIMBConfiguration config=new MIMBConfiguration(userIdentity);
				config.loadMIMBConfiguration(log, setup.getDataHistoryDirectory());

				if(isExport)
					lastBridge=config.getExportBridge();
				else
					lastBridge=config.getImportBridge();
			}

			// Get the available bridges
			final Collection<BridgeLibrary> bridgeList=modelBridges.getBridges(isExport);

			// Prepare the list of allowed bridges
			final BridgeListResponse result=new BridgeListResponse();

			// Set the last bridge
			result.setLastBridge(lastBridge);

			for(final BridgeLibrary curBridge : bridgeList)
			{
				// Disabled bridges are skipped before their specification is looked up or checked
				// against the OEM code.
				if(curBridge.isEnabled())
				{
					// Retrieve the specification of the current bridge
					final BridgeSpecificationLiteral spec=MIRModelBridges.getBridgeSpecificationLiteral(curBridge.getBridgeId(), isExport);

					// Add the bridge to the response list only if the OEM code is valid
					if(oemCode.isValidBridge(spec, isExport))
						result.addBridge(curBridge, (withSpecification) ? spec : null);
				}
			}

			// Set additional response
			result.setIsExport(isExport);
			result.setWithSpecification(withSpecification);

			response=result;
		}
		catch(final Throwable t)
		{
			// Any throwable, including errors, ends with an ErrorResponse and ERROR_EXE, and the
			// bridge list built so far is dropped.
			MIMB.GENERAL_ERROR.log(log, t, t.getMessage());
			result=MimbExecutable.MIMBReturnCode.ERROR_EXE;

			response=new ErrorResponse(result);
			return;
		}

		// Reached only when the loop finished without throwing, since the catch block returns.
		result=MimbExecutable.MIMBReturnCode.SUCCESS_BRIDGE_LIST;
	}

	@Override
	public void printCommandLine(final StringBuilder sb)
	{
		// The Get Bridge List action is not provided in the command line version
	}
}
