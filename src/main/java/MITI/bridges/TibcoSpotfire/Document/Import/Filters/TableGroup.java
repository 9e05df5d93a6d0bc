/*
 * Filter group for one data table. On top of FilterGroup's items and expanded flag, it reads the
 * table's FilterCollection, an AutoSynchronizeFilters flag and the DataTable. TableGroupCollection
 * holds these groups, and FilterPanel reaches them through its TableGroups field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.dom.MIRDOMElement;

public class TableGroup extends FilterGroup {
	private FilterCollection filterCollection;
	private boolean autoSynchronizeFilters;
	private DataTable dataTable;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lFilterCollectionChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"FilterCollection");
		if (lFilterCollectionChildObject!=null){
			filterCollection=(FilterCollection) pDOMUtil.parseObject(lFilterCollectionChildObject);
		}		
		// Unlike the other fields, this one goes through its setter; the boolean is read every
		// time, so DOMUtil decides the value when the field is missing.
		setAutoSynchronizeFilters(pDOMUtil.getFieldBooleanValue(pMIRDOMElement, "AutoSynchronizeFilters"));
		MIRDOMElement lDataTableChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"DataTable");
		// Parsed separately from any DataTable the FilterCollection reads for itself; a missing
		// field leaves dataTable null.
		if (lDataTableChildObject!=null){
			dataTable=(DataTable) pDOMUtil.parseObject(lDataTableChildObject);
		}
	}

	public FilterCollection getFilterCollection() {
		return filterCollection;
	}

	public void setFilterCollection(FilterCollection pFilterCollection) {
		filterCollection = pFilterCollection;
	}

	public boolean isAutoSynchronizeFilters() {
		return autoSynchronizeFilters;
	}

	public void setAutoSynchronizeFilters(boolean pAutoSynchronizeFilters) {
		autoSynchronizeFilters = pAutoSynchronizeFilters;
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public void setDataTable(DataTable pDataTable) {
		dataTable = pDataTable;
	}
	
}
