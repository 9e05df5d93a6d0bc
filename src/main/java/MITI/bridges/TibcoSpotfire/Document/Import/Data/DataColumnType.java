/*
 * Holds an enum value read from an element. After the SystemEnum parse, it stores the integer in
 * the value__ field, which getValue and setValue expose.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemEnum;
import MITI.bridges.dom.MIRDOMElement;

public class DataColumnType extends SystemEnum {
    private int value;

    @Override
    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        // The raw number is kept as read. No mapping to named constants happens here.
        this.value = util.getFieldIntValue(element, "value__");
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
