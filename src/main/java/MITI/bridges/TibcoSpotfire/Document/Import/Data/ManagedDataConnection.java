/*
 * Reads a managed data connection and keeps its Id as a SystemGuid; the PromptValues child is
 * looked up but nothing is taken from it.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedDataConnection extends DocumentNode {

	private SystemGuid connectionId;

	public ManagedDataConnection() {

	}

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		MIRDOMElement oId = u.getChildFieldObject(o, "Id");
		if (oId != null) {
			// The id stays null on a new instance when there is no Id child, so callers of
			// getConnectionId must allow for null.
			connectionId = (SystemGuid) u.parseObject(oId);
		}

		MIRDOMElement oPromptValues = u.getChildFieldObject(o, "PromptValues");
		if (oPromptValues != null) {
			// prompt values are not read
		}
	}

	public SystemGuid getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(SystemGuid connectionId) {
		this.connectionId = connectionId;
	}
}
