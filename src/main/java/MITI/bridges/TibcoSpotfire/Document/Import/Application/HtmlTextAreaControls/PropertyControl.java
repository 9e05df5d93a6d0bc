/*
 * Parses a text-area control that is tied to a data property. After the inherited id parsing, it
 * reads the DataProperty child, a RenderType string and an optional ValueProvider child. The value
 * provider is cast only to the base ValueProvider type, so callers receive whichever subclass the
 * shared parser builds, such as a fixed list or column names.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataProperty;
import MITI.bridges.dom.MIRDOMElement;

public class PropertyControl extends HtmlTextAreaControl {
    /**
     * Null when the element has no DataProperty child.
     */
    private ManagedDataProperty dataProperty;
    /**
     * Held as the base type. Callers check the concrete subclass to know where the values come
     * from.
     */
    private ValueProvider valueProvider;
    /**
     * A plain string taken directly from the element. It is assigned even when the field is
     * absent.
     */
    private String renderType;

    @Override
    public void parse(MIRDOMElement element, DOMUtil domUtility) {
        super.parse(element, domUtility);
        MIRDOMElement fieldObjectElement = domUtility.getChildFieldObject(element, "DataProperty");
        if(fieldObjectElement != null) {
            // The cast requires a ManagedDataProperty, or a ClassCastException is thrown.
            this.dataProperty = (ManagedDataProperty)domUtility.parseObject(fieldObjectElement);
        }
        // Read between the two object children. Its position does not matter, because each read
        // looks at the same element independently.
        this.renderType = domUtility.getFieldStringValue(element, "RenderType");
        fieldObjectElement = domUtility.getChildFieldObject(element, "ValueProvider");
        if(fieldObjectElement != null) {
            // Any ValueProvider subclass passes this cast, and the concrete type returned by the
            // parser is preserved.
            this.valueProvider = (ValueProvider)domUtility.parseObject(fieldObjectElement);
            //TODO: switch on type if needed
        }
    }

    public ManagedDataProperty getDataProperty() {
        return dataProperty;
    }

    public void setDataProperty(ManagedDataProperty dataProperty) {
        this.dataProperty = dataProperty;
    }

    public ValueProvider getValueProvider() {
        return this.valueProvider;
    }

    public void setValueProvider(ValueProvider valueProvider) {
        this.valueProvider = valueProvider;
    }

    public String getRenderType() {
        return this.renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }
}
