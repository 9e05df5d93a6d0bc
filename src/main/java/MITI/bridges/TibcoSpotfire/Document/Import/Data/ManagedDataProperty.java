/*
 * Pairs a data property with the value assigned to it. The value can be a plain string or a parsed
 * node, which is why it is held as Object.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

public class ManagedDataProperty extends DocumentNode {
	private DataProperty dataProperty;
	/**
	 * Holds a String when the tag is String, otherwise the Node returned by parseObject.
	 */
	private Object assignedValue;

	@Override
	public void parse(MIRDOMElement o, DOMUtil u) {
		super.parse(o, u);

		MIRDOMElement oProperty = u.getChildFieldObject(o, "DataProperty");
		if (oProperty != null) {
			dataProperty = (DataProperty) u.parseObject(oProperty);
		}

		MIRDOMElement oValue = u.getChildFieldObject(o, "AssignedValue");
		if (oValue != null) {
			if (oValue.getTagName().equals("String")) {
				String val = oValue.getAttribute("Value");
				assignedValue = new String(val);
			} else {
				Node valObj = u.parseObject(oValue);
				// A null parse result leaves any earlier value in place instead of clearing it.
				if (valObj != null) {
					assignedValue = valObj;
				}
			}
		}

	}

	public DataProperty getDataProperty() {
		return dataProperty;
	}

	public void setDataProperty(DataProperty dataProperty) {
		this.dataProperty = dataProperty;
	}

	/**
	 * Describes itself by its data property when one was parsed, and otherwise by the parent's
	 * toString.
	 */
	public String toString() {
		if (dataProperty != null) {
			return dataProperty.toString();
		}
		return super.toString();
	}

	public Object getAssignedValue() {
		return assignedValue;
	}

	public void setAssignedValue(Object assignedValue) {
		this.assignedValue = assignedValue;
	}
}
