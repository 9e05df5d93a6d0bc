/*
 * Base for panel nodes: adds a visible flag, read from the Visible field after the shared
 * DocumentNode fields, and leaves the rest of each panel to subclasses.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public abstract class Panel extends DocumentNode {
	private boolean visible;

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
		this.visible= domUtil.getFieldBooleanValue(item, "Visible");
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
