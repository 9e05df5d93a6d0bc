/*
 * Holds all filtering schemes of a document plus the one marked as default. Parsing appends each
 * Items element, parsed as a FilteringScheme, to the list. It then reads the
 * DefaultFilteringScheme field separately.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class FilteringSchemeCollection extends DocumentNode {
	private List<FilteringScheme> filteringSchemes;
	/**
	 * Null until parse finds a DefaultFilteringScheme field.
	 */
	private FilteringScheme defaultFilteringScheme;
	public FilteringSchemeCollection() {
		filteringSchemes=new ArrayList<FilteringScheme>();
	}	
	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		MIRDOMElement lItemsChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"Items");
		if (lItemsChildObject!=null){
			List<MIRDOMElement> lList=pDOMUtil.getArrayElements(lItemsChildObject);
			if (lList!=null){
				// Each element must parse to a FilteringScheme; list order follows the order
				// getArrayElements returns.
				for(MIRDOMElement lMIRDOMElement:lList){
					FilteringScheme lFilteringScheme=(FilteringScheme) pDOMUtil.parseObject(lMIRDOMElement);
					filteringSchemes.add(lFilteringScheme);
				}
			}			
		}
		MIRDOMElement lDefaultFilteringSchemeChildObject=pDOMUtil.getChildFieldObject(pMIRDOMElement,"DefaultFilteringScheme");
		if (lDefaultFilteringSchemeChildObject!=null){
			// The default is parsed from its own field; nothing here checks that it is also one of
			// the entries in filteringSchemes.
			defaultFilteringScheme=(FilteringScheme) pDOMUtil.parseObject(lDefaultFilteringSchemeChildObject);
		}
		
	}
	public FilteringScheme getDefaultFilteringScheme() {
		return defaultFilteringScheme;
	}
	public void setDefaultFilteringScheme(FilteringScheme pDefaultFilteringScheme) {
		defaultFilteringScheme = pDefaultFilteringScheme;
	}
	public List<FilteringScheme> getFilteringSchemes() {
		return filteringSchemes;
	}
	public void setFilteringSchemes(List<FilteringScheme> pFilteringSchemes) {
		filteringSchemes = pFilteringSchemes;
	}
	
}
