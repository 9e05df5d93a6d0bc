/*
 * Reads an information link data source: its link id and its Path string, on top of the inherited
 * data source fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class InformationLinkDataSource extends DataSource {

	private String informationLinkId;
	private String path;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		MIRDOMElement oIdField = u.getChildFieldObject(o, "InformationLinkId");
		if (oIdField != null) {
			// The id is stored either as a String field, which is read directly, or as an Object
			// element, which is parsed into a SystemGuid and turned into text. Any other tag
			// leaves the id unset.
			if (oIdField.getTagName().equals("String")) {
				informationLinkId = u.getFieldStringValue(o, "InformationLinkId");
			} else if (oIdField.getTagName().equals("Object")) {
				SystemGuid idGuid = (SystemGuid) u.parseObject(oIdField);
				if (idGuid != null) {
					informationLinkId = idGuid.toString();
				}
			}
		}

		path = u.getFieldStringValue(o, "Path");
	}

	public String getInformationLinkId() {
		return informationLinkId;
	}

	public void setInformationLinkId(String informationLinkId) {
		this.informationLinkId = informationLinkId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
