/*
 * Extends the data-function output implementation with the target property's name, class and
 * owning container. parse reads all three after the inherited fields.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class PropertyOutputImpl extends DataFunctionOutputImpl {

	private String propertyName;
	private String propertyClass;
	/**
	 * Stays null when the PropertyContainer field is absent, so callers must check it before use.
	 */
	private DataPropertyContainer propertyContainer;

	@Override
	public void parse(MIRDOMElement jsonObject, DOMUtil util) {
		super.parse(jsonObject, util);
		// The name and the class are plain string fields on the same element.
		this.propertyName = util.getFieldStringValue(jsonObject, "PropertyName");
		this.propertyClass = util.getFieldStringValue(jsonObject, "PropertyClass");
		
		MIRDOMElement propertyContainerObj = util.getChildFieldObject(jsonObject, "PropertyContainer");
		if (propertyContainerObj != null){
			// The nested object is parsed generically and then cast, so anything other than a
			// DataPropertyContainer throws ClassCastException here.
			this.propertyContainer = (DataPropertyContainer) util.parseObject(propertyContainerObj);
		}
		
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyClass() {
		return propertyClass;
	}

	public void setPropertyClass(String propertyClass) {
		this.propertyClass = propertyClass;
	}

	public DataPropertyContainer getPropertyContainer() {
		return propertyContainer;
	}

	public void setPropertyContainer(DataPropertyContainer propertyContainer) {
		this.propertyContainer = propertyContainer;
	}
}
