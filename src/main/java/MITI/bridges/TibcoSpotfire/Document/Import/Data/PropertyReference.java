/*
 * A mapper reference that resolves to a ManagedDataProperty, taken from either the Reference field
 * or the ManagedDataProperty field.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class PropertyReference extends MapperReference {

	/**
	 * Null when neither field is present.
	 */
	private ManagedDataProperty property;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		
		MIRDOMElement propertyObj = util.getChildFieldObject(jsonObject, "Reference");
		if (propertyObj != null){
			this.property = (ManagedDataProperty) util.parseObject(propertyObj);
		}
		
		// This field is checked second, so when both fields are present its result replaces the
		// one parsed from Reference.
		propertyObj = util.getChildFieldObject(jsonObject, "ManagedDataProperty");
		if (propertyObj != null){
			this.property = (ManagedDataProperty) util.parseObject(propertyObj);
		}
	}

	public ManagedDataProperty getProperty() {
		return property;
	}

	public void setProperty(ManagedDataProperty property) {
		this.property = property;
	}

}
