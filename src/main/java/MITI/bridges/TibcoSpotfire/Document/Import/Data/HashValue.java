/*
 * Holds one hash string read from a HashValue child element.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class HashValue extends Node {

	private String hashValue;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parseNode(o, u);

		MIRDOMElement oHashValue = u.getChildFieldObject(o, "HashValue");
		if (oHashValue == null)
			return;

		// Takes the first value under an Elements child. Without a HashValue child the field stays
		// unset, which is null on a new instance.
		hashValue = oHashValue.getFirstElementValue("Elements");
	}

	public String getHashValue() {
		return hashValue;
	}

	public void setHashValue(String hashValue) {
		this.hashValue = hashValue;
	}
}
