/*
 * Data source whose parse reads only the title and the two flags inherited from DataSource.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class EmbeddedDataSource extends DataSource {
	
	// Nothing to be parsed

	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		super.parse(data, util);
	}

}
