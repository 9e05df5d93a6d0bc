/*
 * Represents a managed data access plan whose only content read here is its data connections,
 * parsed from a DataConnections child into a ManagedDataConnectionCollection.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedDataAccessPlan extends DocumentNode {

	private ManagedDataConnectionCollection dataConnections;

	public ManagedDataAccessPlan() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		// DataConnections
		MIRDOMElement oDataConnections = u.getChildFieldObject(o, "DataConnections");
		if (oDataConnections != null) {
			// Without that child the field keeps its prior value. If the parsed node is of another
			// type, the cast throws ClassCastException.
			dataConnections = (ManagedDataConnectionCollection) u.parseObject(oDataConnections);
		}
	}

	public ManagedDataConnectionCollection getDataConnections() {
		return dataConnections;
	}

	public void setDataConnections(ManagedDataConnectionCollection dataConnections) {
		this.dataConnections = dataConnections;
	}
}
