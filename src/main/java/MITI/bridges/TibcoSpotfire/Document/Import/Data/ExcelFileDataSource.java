/*
 * File data source paired with ExcelDataSourceSettings. parse reads the FileDataSource fields
 * first, then parses the "Settings" child into that type, and the field stays null if the child is
 * absent.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class ExcelFileDataSource extends FileDataSource {
	
	private ExcelDataSourceSettings settings;

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
		MIRDOMElement child = util.getChildFieldObject(data, "Settings");
		if (child != null)
			this.settings = (ExcelDataSourceSettings)util.parseObject(child);
	}

	public ExcelDataSourceSettings getSettings() {
		return settings;
	}

	public void setSettings(ExcelDataSourceSettings settings) {
		this.settings = settings;
	}
	
	

}
