/*
 * Holds the output side of a custom-function rule: the parameter named by the element's output
 * attribute and the expression text from its val attribute, each empty when absent, for subclasses
 * to turn into code.
 */
package MITI.bridges.oracle.odi11.Export.CustomFunctionParser;

import org.w3c.dom.Node;

public abstract class CustomFunctionExpression {
    String parameterName;
    String expression;
    
    public CustomFunctionExpression(Node node) {
        parameterName = CustomFunctionXmlParser.getAttributeValue(node, CustomFunctionXmlParser.CUSTOM_RULE_OUTPUT);
        expression = CustomFunctionXmlParser.getAttributeValue(node, CustomFunctionXmlParser.CUSTOM_RULE_VALUE);
    }

    public String getParameterName() {
        return parameterName;
    }

    void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    protected String getExpression() {
        return expression;
    }

    public abstract String generateCode();

}
