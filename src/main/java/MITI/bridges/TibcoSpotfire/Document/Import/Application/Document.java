/*
 * Parses the root node of an imported analysis document into its top-level managers and
 * collections. parse first lets DocumentNode read the shared node fields. It then looks up six
 * optional child field objects by name, hands each to domUtil.parseObject and casts the result to
 * the expected type. The children are independent of one another, so their order does not matter,
 * and a missing child leaves its field null, so callers of the getters must expect null. The Pages
 * child is stored as a PageManager, which in turn reads its own Pages child as a PageCollection of
 * Page objects.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ScriptManager;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataPropertyContainer;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilteringSchemeCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class Document extends DocumentNode {
	private DataManager dataManager;
	private DataPropertyContainer dataPropertyContainer;
	private FilteringSchemeCollection filteringSchemesCollection;
	private PageManager pageManager;
	private ScriptManager scriptManager;
	private DetailsOnDemandPlotCollection detailsOnDemandPlots;

	/**
	 * Each cast assumes parseObject builds the type that matches the child name; any other type
	 * makes the cast throw ClassCastException, and the remaining children are then not read.
	 */
	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);

		MIRDOMElement dataManagerChild = domUtil.getChildFieldObject(item, "DataManager");
		if(dataManagerChild != null) {
			this.dataManager= (DataManager) domUtil.parseObject(dataManagerChild);
		}

		MIRDOMElement dataPropertyContainerChild = domUtil.getChildFieldObject(item, "DataPropertyContainer");
		if(dataPropertyContainerChild != null) {
			this.dataPropertyContainer= (DataPropertyContainer) domUtil.parseObject(dataPropertyContainerChild);
		}		
		
		MIRDOMElement filteringSchemesElement = domUtil.getChildFieldObject(item, "FilteringSchemes");
		if(filteringSchemesElement != null) {
			this.filteringSchemesCollection= (FilteringSchemeCollection) domUtil.parseObject(filteringSchemesElement);
		}

		// The element named Pages holds the page manager rather than the list of pages; the list
		// sits one level further down, under the manager's own Pages child.
		MIRDOMElement pagesElement= domUtil.getChildFieldObject(item, "Pages");
		if(pagesElement != null) {
			this.pageManager= (PageManager) domUtil.parseObject(pagesElement);
		}


		MIRDOMElement scriptManagerElement= domUtil.getChildFieldObject(item, "ScriptManager");
		if(scriptManagerElement != null) {
			this.scriptManager= (ScriptManager) domUtil.parseObject(scriptManagerElement);
		}

		MIRDOMElement detailsOnDemandPlotsElement= domUtil.getChildFieldObject(item, "DetailsOnDemandPlots");
		if(detailsOnDemandPlotsElement != null) {
			this.detailsOnDemandPlots= (DetailsOnDemandPlotCollection) domUtil.parseObject(detailsOnDemandPlotsElement);
		}
	}

	public DataManager getDataManager() {
		return this.dataManager;
	}

	public void setDataManager(DataManager value) {
		this.dataManager= value;
	}

	public DataPropertyContainer getDataPropertyContainer() {
		return this.dataPropertyContainer;
	}

	public void setDataPropertyContainer(DataPropertyContainer value) {
		this.dataPropertyContainer= value;
	}
	public FilteringSchemeCollection getFilteringSchemesCollection() {
		return this.filteringSchemesCollection;
	}
	public void setFilteringSchemesCollection(FilteringSchemeCollection item) {
		this.filteringSchemesCollection= item;
	}

	public PageManager getPageManager() {
		return this.pageManager;
	}
	public void setPageManager(PageManager item) {
		this.pageManager= item;
	}

	public ScriptManager getScriptManager() {
		return this.scriptManager;
	}
	public void setScriptManager(ScriptManager item) {
		this.scriptManager= item;
	}

	public DetailsOnDemandPlotCollection getDetailsOnDemandPlots() {
		return this.detailsOnDemandPlots;
	}

	public void setDetailsOnDemandPlots(DetailsOnDemandPlotCollection item) {
		this.detailsOnDemandPlots= item;
	}

}
