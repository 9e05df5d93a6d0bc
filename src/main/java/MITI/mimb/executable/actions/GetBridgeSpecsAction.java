package MITI.mimb.executable.actions;

import MITI.bridges.mimb.BridgeLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.requests.GetBridgeSpecsRequest;
import MITI.mimb.executable.responses.BridgeSpecsResponse;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Returns bridge specifications mapped to their loaded bridge library: every specification when no
 * bridge id is given, otherwise only the one matching the id and direction.
 */
public class GetBridgeSpecsAction extends Action
{
	/** Specifies on which bridge to get the specification */
	private String bridgeId;

	/** Specifies whether this is an export or an import tool. */
	private boolean isExport;

	/**
	 * GetBridgeSpecsAction Constructor.
	 *
	 * @param setup
	 * @param modelBridges
	 * @param request
	 */
	public GetBridgeSpecsAction(final MIRSetup setup, final MIRModelBridges modelBridges, final GetBridgeSpecsRequest request)
	{
		// No OEM code is given, so specifications are returned without OEM filtering.
		super(null, setup, modelBridges, request.getUserIdentity(), null);

		bridgeId=request.getBridgeId();
		isExport=request.isExport();
	}

	/** @see Runnable#run() */
	@Override
	public void run()
	{
		// Initialize variables
		final Map<BridgeSpecificationLiteral, BridgeLibrary> bridgeList=new LinkedHashMap<>();

		// All bridge specs
		final TextLiteralsCollection literals=TextLiteralsCollection.getByPrefix(MBLST.prefix());

		// When no literals exist under the prefix, the response carries an empty map.
		if(literals!=null)
		{
			// A null or empty bridge id selects every specification, in both directions.
			if(bridgeId==null || bridgeId.isEmpty())
			{
				for(final TextLiteral literal : literals.getAllLiterals())
				{
					// The cast expects every literal under this prefix to be a
					// BridgeSpecificationLiteral. run has no catch, so a ClassCastException would
					// reach the caller.
					final BridgeSpecificationLiteral spec=(BridgeSpecificationLiteral)literal;

					// Prepare and get the bridge spec
					prepareBridgeSpec(spec, bridgeList);
				}
			}
			else
			{
				// Search for the bridge specification literal
				final BridgeSpecificationLiteral spec=getBridgeSpecLiteral(literals, bridgeId, isExport);

				// An unknown id or a direction mismatch yields an empty map, not an error.
				if(spec!=null)
				{
					// Prepare and get the bridge spec
					prepareBridgeSpec(spec, bridgeList);
				}
			}
		}

		// Initialize the response
		final BridgeSpecsResponse resp=new BridgeSpecsResponse();
		resp.setSpecs(bridgeList);

		response=resp;
		result=MimbExecutable.MIMBReturnCode.SUCCESS_BRIDGE_SPECS;
	}

	/** Find and retrieve the BridgeSpecificationLiteral */
	private static BridgeSpecificationLiteral getBridgeSpecLiteral(final TextLiteralsCollection literals, final String bridgeId, final boolean isExport)
	{
		if(literals!=null)
		{
			for(final TextLiteral literal : literals.getAllLiterals())
			{
				// The id is compared ignoring case. The direction must read "Export" or "Import"
				// to match isExport. The first match wins.
				final BridgeSpecificationLiteral bridgeLiteral=(BridgeSpecificationLiteral)literal;

				// Match the bridge id and the direction
				if(bridgeLiteral.getBridge_Id().equalsIgnoreCase(bridgeId) &&
					(isExport && bridgeLiteral.getBridge_Direction().equalsIgnoreCase("Export") ||
					 !isExport && bridgeLiteral.getBridge_Direction().equalsIgnoreCase("Import")))
				{
					return bridgeLiteral;
				}
			}
		}

		// Returned when no literal matched, or when the collection is null.
		return null;
	}

	/** Loads the corresponding bridge library and prepare it for the bridge spec to be added. */
	private void prepareBridgeSpec(final BridgeSpecificationLiteral a_spec, final Map<BridgeSpecificationLiteral, BridgeLibrary> a_bridgeList)
	{
		// Stays null when the direction is neither "Export" nor "Import". The specification is
		// then still added, with a null library.
		BridgeLibrary bridgeLibrary=null;

		// Get the corresponding Bridge Library
		if(a_spec.getBridge_Direction().equalsIgnoreCase("Export"))
		{
			bridgeLibrary=modelBridges.loadBridgeLibrary(a_spec.getBridge_Id(), true);
		}
		else if(a_spec.getBridge_Direction().equalsIgnoreCase("Import"))
		{
			bridgeLibrary=modelBridges.loadBridgeLibrary(a_spec.getBridge_Id(), false);
		}

		// The map is a LinkedHashMap, so specifications keep the order of the literal collection.
		a_bridgeList.put(a_spec, bridgeLibrary);
	}

	@Override
	public void printCommandLine(final StringBuilder sb)
	{
		// The Get Bridge Specification action is not provided in the command line version
	}
}
