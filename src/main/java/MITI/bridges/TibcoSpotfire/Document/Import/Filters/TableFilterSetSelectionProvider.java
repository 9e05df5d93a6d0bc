/*
 * Selection provider that ties a data table to the filter collection applied to it. After
 * DataSelectionProvider's parsing, it reads the optional DataTable and FilterCollection child
 * fields. DOMUtil.parseObject turns each into a typed object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataSelectionProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.dom.MIRDOMElement;

public class TableFilterSetSelectionProvider extends DataSelectionProvider {
	private DataTable dataTable;
	private FilterCollection filterCollection;

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lDataTableChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"DataTable");
		// The two fields are read independently; a missing one stays null while the other is still
		// parsed.
		if (lDataTableChildObject!=null){
			dataTable=(DataTable)pDOMUtil.parseObject(lDataTableChildObject);
		}
		MIRDOMElement lFilterCollectionChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"FilterCollection");
		if (lFilterCollectionChildObject!=null){
			// FilterCollection can itself hold a SelectionProvider, so parsing may come back into
			// this type through DOMUtil.
			filterCollection=(FilterCollection)pDOMUtil.parseObject(lFilterCollectionChildObject);
		}
	}

	public DataTable getDataTable() {
		return dataTable;
	}

	public void setDataTable(DataTable pDataTable) {
		dataTable = pDataTable;
	}

	public FilterCollection getFilterCollection() {
		return filterCollection;
	}

	public void setFilterCollection(FilterCollection pFilterCollection) {
		filterCollection = pFilterCollection;
	}
}
