/*
 * Collects the embedded data tables of a persisted data container. parse looks up the
 * EmbeddedDataTables field. When that field holds an inline array, each element is parsed into a
 * PersistentDataTable and appended to the list created in the constructor.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

// Spotfire.Dxp.Data.PersistentDataContainer
public class PersistentDataContainer extends Node {

	/**
	 * Created empty in the constructor and never reassigned, so getEmbeddedDataTables never
	 * returns null, even when parse finds no tables.
	 */
	private List<PersistentDataTable> embeddedDataTables;
	
	public PersistentDataContainer(){
		embeddedDataTables = new ArrayList<PersistentDataTable>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parseNode(jsonObject, util);
		MIRDOMElement embeddedDataTablesObject = util.getChildFieldObject(jsonObject, "EmbeddedDataTables");
		if (embeddedDataTablesObject != null) {
			String embeddedDataTablesObjectType = util.getObjectType(embeddedDataTablesObject);
			// For an object-reference or embedded-resource type, nothing is parsed and the list
			// keeps its current contents.
			if (embeddedDataTablesObjectType.contains("Spotfire.Dxp.Framework.Persistence.ObjectReference") || embeddedDataTablesObjectType.contains("Spotfire.Dxp.Framework.Persistence.EmbeddedResource")) {
				//unresolved reference...
			} else {
				//array of table
				List<MIRDOMElement> arrayElements = util.getArrayElements(embeddedDataTablesObject);
				for (MIRDOMElement obj: arrayElements) {
					PersistentDataTable table = (PersistentDataTable) util.parseObject(obj);
					embeddedDataTables.add(table);
				}

			}
		}
	}
	
	public List<PersistentDataTable> getEmbeddedDataTables(){
		return embeddedDataTables;
	}
}
