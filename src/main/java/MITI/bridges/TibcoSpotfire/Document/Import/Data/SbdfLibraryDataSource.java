/*
 * A data source that identifies a library item by name, path and library id, all read by parse
 * after the DataSource fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

public class SbdfLibraryDataSource extends DataSource {

	private String name;
	private String path;
	private SystemGuid libraryId;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		// These field names are lower-case (name, path, libraryId), unlike the capitalised names
		// the other parsers here use.
		this.name = util.getFieldStringValue(jsonObject, "name");
		this.path = util.getFieldStringValue(jsonObject, "path");
		
		MIRDOMElement libraryIdObject = util.getChildFieldObject(jsonObject, "libraryId");
		if (libraryIdObject != null) {
			// The id is a nested object parsed into a SystemGuid; it stays null when libraryId is
			// missing.
			this.libraryId = (SystemGuid) util.parseObject(libraryIdObject);
		}
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SystemGuid getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(SystemGuid libraryId) {
		this.libraryId = libraryId;
	}
}
