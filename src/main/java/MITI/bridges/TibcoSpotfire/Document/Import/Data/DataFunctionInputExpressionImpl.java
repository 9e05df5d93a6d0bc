/*
 * Represents an input implementation defined by an expression. After the DataFunctionInputImpl
 * parse, it reads an optional GenericNameMapper child and an optional ManagedExpression child.
 * Each is parsed by DOMUtil and cast to its type, and getters and setters expose both.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class DataFunctionInputExpressionImpl extends DataFunctionInputImpl {
    private GenericNameMapper genericNameMapper;
    private ManagedExpression expression;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement genericNameMapperField = util.getChildFieldObject(element, "GenericNameMapper");
        // Either child may be missing on its own, and the matching field then stays null on a
        // fresh object. A parsed object of the wrong type makes the cast throw ClassCastException.
        if (genericNameMapperField != null)
            genericNameMapper = (GenericNameMapper)util.parseObject(genericNameMapperField);
        MIRDOMElement expressionField = util.getChildFieldObject(element, "Expression");
        if (expressionField != null)
            expression = (ManagedExpression)util.parseObject(expressionField);
    }

    public GenericNameMapper getGenericNameMapper() {
        return this.genericNameMapper;
    }

    public void setGenericNameMapper(GenericNameMapper genericNameMapper) {
        this.genericNameMapper = genericNameMapper;
    }

    public ManagedExpression getExpression() {
        return this.expression;
    }

    public void setExpression(ManagedExpression expression) {
        this.expression = expression;
    }
}
