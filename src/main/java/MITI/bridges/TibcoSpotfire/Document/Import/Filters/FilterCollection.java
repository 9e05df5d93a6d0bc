/*
 * Node that groups the filters for one data table. Parsing reads three optional child fields in
 * order: DataTable, Items and SelectionProvider. DOMUtil.parseObject turns each one into a typed
 * object. Each element of the Items array becomes a Filter appended to the list created in the
 * constructor, and fields that are absent leave their members untouched.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataSelectionProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class FilterCollection extends DocumentNode {
	private DataTable dataTable;
	/**
	 * Created empty in the constructor and returned by reference from getFilters, so changes a
	 * caller makes to it change this collection.
	 */
	private List<Filter> filters;
	private DataSelectionProvider selectionProvider;
	public FilterCollection() {
		filters=new ArrayList<Filter>();
	}
	@Override
	public void parse(MIRDOMElement pMIRDOMElement,DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement,pDOMUtil);
		MIRDOMElement lDataTableChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"DataTable");
		if (lDataTableChildObject!=null){
			dataTable=(DataTable) pDOMUtil.parseObject(lDataTableChildObject);
		}
		MIRDOMElement lItemsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Items");
		if (lItemsChildObject!=null){
			List<MIRDOMElement> lList=pDOMUtil.getArrayElements(lItemsChildObject);
			if (lList!=null){
				// Each array element must parse to a Filter or the cast throws; elements are
				// appended, so parsing the same instance twice adds every filter again.
				for(MIRDOMElement lMIRDOMElement:lList){
					Filter lFilter=(Filter) pDOMUtil.parseObject(lMIRDOMElement);
					filters.add(lFilter);
				}
			}
		}
		MIRDOMElement lSelectionProviderChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"SelectionProvider");
		if (lSelectionProviderChildObject!=null){
			// Cast requires a DataSelectionProvider such as TableFilterSetSelectionProvider, which
			// itself can point back to a FilterCollection.
			selectionProvider=(DataSelectionProvider)pDOMUtil.parseObject(lSelectionProviderChildObject);
		}
		
	}
	public DataTable getDataTable() {
		return dataTable;
	}
	public void setDataTable(DataTable pDataTable) {
		dataTable = pDataTable;
	}
	public List<Filter> getFilters() {
		return filters;
	}	
	public DataSelectionProvider getSelectionProvider() {
		return selectionProvider;
	}
	public void setSelectionProvider(DataSelectionProvider pSelectionProvider) {
		selectionProvider = pSelectionProvider;
	}
}
