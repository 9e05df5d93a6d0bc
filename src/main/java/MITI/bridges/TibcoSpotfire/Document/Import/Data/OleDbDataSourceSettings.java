/*
 * Extends database data source settings with one OLE DB connection string, read from the
 * OleDbConnectionString field after the parent's fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class OleDbDataSourceSettings extends DatabaseDataSourceSettings {
	private String oleDbConnectionString;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		// Read without a presence check, so the field holds whatever getFieldStringValue returns
		// for a missing name.
		oleDbConnectionString = u.getFieldStringValue(o, "OleDbConnectionString");
	}

	public String getOleDbConnectionString() {
		return oleDbConnectionString;
	}

	public void setOleDbConnectionString(String oleDbConnectionString) {
		this.oleDbConnectionString = oleDbConnectionString;
	}
}
