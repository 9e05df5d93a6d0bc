/*
 * Keeps a data table schema as the raw text of the Xml field, stored as a string and not turned
 * into nodes.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ImmutableDataTableSchema extends Node {
	private String xml;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parseNode(o, u);

		xml = u.getFieldStringValue(o, "Xml");
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}
}
