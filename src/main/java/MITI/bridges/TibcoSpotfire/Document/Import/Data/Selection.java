/*
 * Holds the SystemGuid of the data table that a selection belongs to, read from the nested
 * dataTableGuid object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

// Spotfire.Dxp.Data.Selection
public class Selection extends Node {

	private SystemGuid dataTableGuid;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		// The base Node fields are read before the guid.
		super.parseNode(jsonObject, util);
		
		MIRDOMElement dataTableGuidObject = util.getChildFieldObject(jsonObject, "dataTableGuid");
		if (dataTableGuidObject != null) {
			// A missing dataTableGuid leaves the field null. If parseObject returns anything but a
			// SystemGuid, the cast throws ClassCastException.
			this.dataTableGuid = (SystemGuid) util.parseObject(dataTableGuidObject);
		}
	}

	public SystemGuid getDataTableGuid() {
		return dataTableGuid;
	}

	public void setDataTableGuid(SystemGuid dataTableGuid) {
		this.dataTableGuid = dataTableGuid;
	}
}
