/*
 * Data source holding database settings. parse reads the shared DataSource fields first, then
 * parses the "Settings" child as DatabaseDataSourceSettings, and settings stays null when that
 * child is absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DatabaseDataSource extends DataSource {
	
	private DatabaseDataSourceSettings settings;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Settings");
		if (child != null)
			this.settings = (DatabaseDataSourceSettings)util.parseObject(child);
	}

	public DatabaseDataSourceSettings getSettings() {
		return settings;
	}

	public void setSettings(DatabaseDataSourceSettings settings) {
		this.settings = settings;
	}
	
	

}
