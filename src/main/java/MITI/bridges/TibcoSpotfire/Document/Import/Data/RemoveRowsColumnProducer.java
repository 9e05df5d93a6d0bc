/*
 * A filtered column producer that also keeps the producer of its original data, read from the
 * OriginalData field after the inherited filtering fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class RemoveRowsColumnProducer extends FilteredColumnProducer {

	/**
	 * Null when OriginalData is absent; otherwise it holds whichever DataColumnProducer subtype
	 * parseObject returns.
	 */
	private DataColumnProducer originalData;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
		MIRDOMElement producerObj = util.getChildFieldObject(jsonObject, "OriginalData");
		if (producerObj != null){
			this.originalData = (DataColumnProducer) util.parseObject(producerObj);
		}
	}

	public DataColumnProducer getOriginalData() {
		return originalData;
	}

	public void setOriginalData(DataColumnProducer originalData) {
		this.originalData = originalData;
	}
}
