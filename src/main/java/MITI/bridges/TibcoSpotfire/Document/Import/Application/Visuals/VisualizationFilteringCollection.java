/*
 * Holds the DataSelection items a visualization follows as a DocumentNodeList; VisualizationData
 * casts its Filterings child to this class, and DocumentNodeList.parse reads the items.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNodeList;
import MITI.bridges.dom.MIRDOMElement;

/**
 * The filterings and markings a visualization follows.
 */
public class VisualizationFilteringCollection extends DocumentNodeList<DataSelection> {
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parse(element, util);
	}
}
