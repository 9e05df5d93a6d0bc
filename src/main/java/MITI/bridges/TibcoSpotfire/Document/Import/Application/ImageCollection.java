/*
 * Reads an image collection element into a DocumentNode, letting the base parse read the shared
 * node fields before the Items child is looked up.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class ImageCollection extends DocumentNode {

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
		
		MIRDOMElement items = domUtil.getChildFieldObject(item, "Items");
		if(items != null) {
		}
	}
}
