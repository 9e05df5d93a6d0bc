/*
 * Panel holding the filtering scheme and table groups. After Panel's own parsing, it reads the
 * optional FilteringScheme and TableGroups child fields and stores the parsed objects. TableGroups
 * leads on to TableGroupCollection, then TableGroup, then FilterCollection, which is how the panel
 * reaches individual filters.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Panel;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class FilterPanel extends Panel {
	private FilteringScheme filteringScheme;
	private TableGroupCollection tableGroups;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lFilteringSchemeChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"FilteringScheme");
		// Each child is handled on its own; a missing one leaves its field null and does not stop
		// the other from being read.
		if (lFilteringSchemeChildObject!=null){
			filteringScheme=(FilteringScheme) pDOMUtil.parseObject(lFilteringSchemeChildObject);
		}
		MIRDOMElement lTableGroupsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"TableGroups");
		if (lTableGroupsChildObject!=null){
			tableGroups=(TableGroupCollection) pDOMUtil.parseObject(lTableGroupsChildObject);
		}
	}

	public FilteringScheme getFilteringScheme() {
		return filteringScheme;
	}

	public void setFilteringScheme(FilteringScheme pFilteringScheme) {
		filteringScheme = pFilteringScheme;
	}

	public TableGroupCollection getTableGroups() {
		return tableGroups;
	}

	public void setTableGroups(TableGroupCollection pTableGroups) {
		tableGroups = pTableGroups;
	}
}
