/*
 * Extends a data column implementation with the name of its column producer and a list of
 * conversion expressions, both read by parse after the inherited column fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class SourceColumnImpl extends DataColumnImpl {

	private String columnProducerName;
	/**
	 * Created empty in the constructor, then passed to util.parseArray with the
	 * ConversionExpressions element. The setter swaps in a new list.
	 */
	private List<ConversionExpression> conversionExpressions;

	public SourceColumnImpl(){
		conversionExpressions = new ArrayList<ConversionExpression>();
	}
	
	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
		// The producer is kept only as a name string, not as a parsed producer object.
		this.columnProducerName = util.getFieldStringValue(jsonObject, "ColumnProducerName");
		MIRDOMElement cexpressionsObj = util.getChildFieldObject(jsonObject, "ConversionExpressions");
		if (cexpressionsObj != null) {
			util.parseArray(cexpressionsObj, conversionExpressions);
		}
		
	}

	public String getColumnProducerName() {
		return columnProducerName;
	}

	public void setColumnProducerName(String columnProducerName) {
		this.columnProducerName = columnProducerName;
	}

	public List<ConversionExpression> getConversionExpressions() {
		return conversionExpressions;
	}

	public void setConversionExpressions(List<ConversionExpression> conversionExpressions) {
		this.conversionExpressions = conversionExpressions;
	}

}
