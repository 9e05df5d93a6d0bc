/*
 * File data source with its own settings. After the FileDataSource fields are read, parse turns
 * the "Settings" child into an Excel2DataSourceSettings object, and settings stays null when that
 * child is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class Excel2FileDataSource extends FileDataSource {
	
	private Excel2DataSourceSettings settings;


	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Settings");
		if (child != null)
			this.settings = (Excel2DataSourceSettings)util.parseObject(child);
	}

	public Excel2DataSourceSettings getSettings() {
		return settings;
	}

	public void setSettings(Excel2DataSourceSettings settings) {
		this.settings = settings;
	}
	
	

}
