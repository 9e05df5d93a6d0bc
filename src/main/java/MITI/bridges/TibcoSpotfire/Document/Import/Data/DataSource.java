/*
 * Abstract base for data sources. parse reads the shared Node fields, then the document title and
 * the linkable and reuse-settings flags, and each subclass here calls it first before reading its
 * own fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public abstract class DataSource extends Node {
	
	private String documentTitle;
	private boolean isLinkable;
	private boolean reuseSettings;


	@Override
	public void parse(MIRDOMElement data, DOMUtil util) {
		// Fills the base Node fields through parseNode, the same entry point that
		// Excel2DataSourceSettings uses.
		super.parseNode(data, util);
		documentTitle = util.getFieldStringValue(data, "DocumentTitle");
		isLinkable = util.getFieldBooleanValue(data, "IsLinkable");
		reuseSettings = util.getFieldBooleanValue(data, "ReuseSettings");
	}

	public String getDocumentTitle() {
		return documentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		this.documentTitle = documentTitle;
	}

	public boolean isLinkable() {
		return isLinkable;
	}

	public void setLinkable(boolean isLinkable) {
		this.isLinkable = isLinkable;
	}

	public boolean isReuseSettings() {
		return reuseSettings;
	}

	public void setReuseSettings(boolean reuseSettings) {
		this.reuseSettings = reuseSettings;
	}
	
	

}
