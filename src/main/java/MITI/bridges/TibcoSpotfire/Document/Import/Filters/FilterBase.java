/*
 * Common root of the column and hierarchy filter types in this package; it adds no fields and
 * parses only what DocumentNode parses.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Filters;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class FilterBase extends DocumentNode {

	@Override
	public void parse(MIRDOMElement pMIRDOMElement, DOMUtil pDOMUtil) {
		super.parse(pMIRDOMElement, pDOMUtil);
		
	}

}
