/*
 * Set of filter collections together with the data selection they feed. Parsing reads the
 * DataSelection child first. It then reads each element of the Items array as a FilterCollection
 * and appends it to the list created in the constructor.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFilteringSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class FilteringScheme extends DocumentNode {
	private DataFilteringSelection dataSelection;
	private List<FilterCollection> filterCollections;
	public FilteringScheme() {
		filterCollections=new ArrayList<FilterCollection>();
	}
	@Override
	public void parse(MIRDOMElement pMIRDOMElement,DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement,pDOMUtil);
		MIRDOMElement lDataSelectionChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"DataSelection");
		if (lDataSelectionChildObject!=null){
			// Cast requires a DataFilteringSelection; a missing field keeps dataSelection null.
			dataSelection=(DataFilteringSelection) pDOMUtil.parseObject(lDataSelectionChildObject);
		}
		MIRDOMElement lItemsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Items");
		if (lItemsChildObject!=null){
			// A null array result is tolerated and simply leaves the list as it was.
			List<MIRDOMElement> lList=pDOMUtil.getArrayElements(lItemsChildObject);
			if (lList!=null){
				for(MIRDOMElement lMIRDOMElement:lList){
					// Elements are appended, so calling parse twice on one instance adds duplicate
					// collections.
					FilterCollection lFilterCollection=(FilterCollection) pDOMUtil.parseObject(lMIRDOMElement);
					filterCollections.add(lFilterCollection);
				}
			}
		}
	}
	public DataFilteringSelection getDataSelection() {
		return dataSelection;
	}
	public void setDataSelection(DataFilteringSelection pDataSelection) {
		dataSelection = pDataSelection;
	}
	public List<FilterCollection> getFilterCollections() {
		return filterCollections;
	}
	/**
	 * Replacing the list means later parse calls append into the new list instead.
	 */
	public void setFilterCollections(List<FilterCollection> pFilterCollections) {
		filterCollections = pFilterCollections;
	}	
}
