/*
 * A filtered column producer that also holds a DataFlow, parsed from the nested DataFlow object
 * after the inherited filtering fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class SourceColumnProducer extends FilteredColumnProducer {

	/**
	 * Null when the DataFlow field is absent.
	 */
	private DataFlow dataFlow;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
		MIRDOMElement dataflowObj = util.getChildFieldObject(jsonObject, "DataFlow");
		if (dataflowObj != null){
			this.dataFlow = (DataFlow) util.parseObject(dataflowObj);
		}
	}

	public DataFlow getDataFlow() {
		return dataFlow;
	}

	public void setDataFlow(DataFlow dataFlow) {
		this.dataFlow = dataFlow;
	}

}
