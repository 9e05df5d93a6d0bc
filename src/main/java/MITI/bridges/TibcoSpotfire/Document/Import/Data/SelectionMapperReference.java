/*
 * A mapper reference to a data selection, with any partial selections and the data table it
 * applies to. parse reads Reference, PartialSelections and TableReference independently, so any of
 * them can be absent without affecting the others.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

// Spotfire.Dxp.Data.SelectionMapperReference
public class SelectionMapperReference extends MapperReference {

	private DataSelection reference;
	/**
	 * Set only when TableReference wraps a DataTable in a persisted cross-reference; otherwise it
	 * stays null.
	 */
	private DataTable tableReference;
	private List<PartialSelectionReference> partialSelections;

	/**
	 * Only the partial-selection list is created here; the other two fields start as null.
	 */
	public SelectionMapperReference(){
		partialSelections = new ArrayList<PartialSelectionReference>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
		//Reference
		MIRDOMElement childJsonObject = util.getChildFieldObject(jsonObject, "Reference");
		if (childJsonObject != null) {
			this.reference = (DataSelection) util.parseObject(childJsonObject);
		}
		
		//PartialSelections
		MIRDOMElement partialSelectionObject = util.getChildFieldObject(jsonObject, "PartialSelections");
		if (partialSelectionObject != null) {
			util.parseArray(partialSelectionObject, partialSelections);
		}
		
		//TableReference
		MIRDOMElement tableReferenceObject = util.getChildFieldObject(jsonObject, "TableReference");
		if (tableReferenceObject != null) {
			String objectType = util.getObjectType(tableReferenceObject);
			// Both type substrings must appear. A cross-reference to some other class is skipped,
			// and so is a DataTable type that lacks the cross-reference wrapper. The table itself
			// is taken from the nested Value object.
			if ((objectType.contains("Spotfire.Dxp.Framework.DocumentModel.PersistedZombieCrossReference")) && (objectType.contains("Spotfire.Dxp.Data.DataTable"))) {
				MIRDOMElement tableJsonObject = util.getChildFieldObject(tableReferenceObject, "Value");
				if (tableJsonObject != null) {
					this.tableReference = (DataTable) util.parseObject(tableJsonObject);
				}
			}
		}
		
	}

	public DataSelection getReference() {
		return reference;
	}

	public void setReference(DataFilteringSelection reference) {
		this.reference = reference;
	}

	public DataTable getTableReference() {
		return tableReference;
	}

	public void setTableReference(DataTable tableReference) {
		this.tableReference = tableReference;
	}
}
