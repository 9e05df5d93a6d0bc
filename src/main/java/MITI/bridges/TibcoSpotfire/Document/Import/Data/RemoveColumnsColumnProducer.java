/*
 * Records a list of removed column signatures together with the DataColumnProducer they apply to.
 * parse reads both after the inherited producer fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

// Spotfire.Dxp.Data.Utilities.DerivedData.RemoveColumnsColumnProducer
public class RemoveColumnsColumnProducer extends DataColumnProducer {

	/**
	 * Created empty in the constructor, then passed to util.parseArray by parse. The setter
	 * replaces the whole list.
	 */
	private List<DataColumnSignature> removedColumns;
	/**
	 * May be any DataColumnProducer subtype, including another RemoveColumnsColumnProducer, so
	 * producers can nest into a chain. Null when the Producer field is absent.
	 */
	private DataColumnProducer producer;

	public RemoveColumnsColumnProducer(){
		removedColumns = new ArrayList<DataColumnSignature>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);

		MIRDOMElement removedColumnsObject = util.getChildFieldObject(jsonObject, "RemovedColumns");
		if (removedColumnsObject != null) {
			util.parseArray(removedColumnsObject, removedColumns);
		}
		
		MIRDOMElement producerObject = util.getChildFieldObject(jsonObject, "Producer");
		if (producerObject != null) {
			this.producer = (DataColumnProducer) util.parseObject(producerObject);
		}
	
	}

	public List<DataColumnSignature> getRemovedColumns() {
		return removedColumns;
	}

	public void setRemovedColumns(List<DataColumnSignature> removedColumns) {
		this.removedColumns = removedColumns;
	}

	public DataColumnProducer getProducer() {
		return producer;
	}

	public void setProducer(DataColumnProducer producer) {
		this.producer = producer;
	}
}
