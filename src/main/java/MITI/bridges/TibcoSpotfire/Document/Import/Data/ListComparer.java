/*
 * Parses a list comparer: an isOperatorDefined flag, an optional data type node, and the string
 * values of a values array.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class ListComparer extends DataComparer {
	private DataType dataType;
	private boolean isOperatorDefined;
	private List<String> values = new ArrayList<String>();

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);
		
		isOperatorDefined = u.getFieldBooleanValue(o, "isOperatorDefined");

		MIRDOMElement oDataType = u.getChildFieldObject(o, "dataType");
		if (oDataType != null) {
			// The data type stays null when the dataType child is absent.
			dataType = (DataType)u.parseObject(oDataType);
		}
		
		MIRDOMElement oValues = u.getChildFieldObject(o, "values");
		if (oValues != null) {
			List<MIRDOMElement> elements = u.getArrayElements(oValues);
			// Each array element contributes its Value attribute in document order. Values are
			// added to the existing list rather than replacing it, so a second parse on the same
			// instance keeps the earlier entries.
			for (MIRDOMElement element : elements) {
				values.add(element.getAttribute("Value"));
			}
		}
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public boolean isOperatorDefined() {
		return isOperatorDefined;
	}

	public void setOperatorDefined(boolean isOperatorDefined) {
		this.isOperatorDefined = isOperatorDefined;
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
