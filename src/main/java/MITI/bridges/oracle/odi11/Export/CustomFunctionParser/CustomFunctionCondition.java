/*
 * Models the test part of a custom-function rule read from one XML element, with an abstract
 * subclass for each comparison kind that code generators extend. The base constructor takes the
 * tested parameter from the element's input attribute. Single-value kinds also read one operand
 * from the val attribute, while multi-value kinds gather the text of every val child element.
 * Concrete subclasses implement generateCode, which turns the stored name and operands into text.
 */
package MITI.bridges.oracle.odi11.Export.CustomFunctionParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class CustomFunctionCondition {
    /**
     * Name of the tested parameter; an empty string when the element has no input attribute,
     * because getAttributeValue returns "" rather than null.
     */
    private String parameterName;
    
    public CustomFunctionCondition(Node node) {
        this.parameterName = CustomFunctionXmlParser.getAttributeValue(node, CustomFunctionXmlParser.CUSTOM_RULE_INPUT);
    }

    protected String getParameterName() {
        return parameterName;
    }

    /**
     * Replaces the name read from the XML, so any later generateCode call sees the new name.
     */
    void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public abstract String generateCode();
    
    /**
     * Base for comparisons with exactly one operand, taken from the element's val attribute
     * (matched ignoring case) rather than from child elements.
     */
    abstract static class SingleValueCondition extends CustomFunctionCondition {
        private String parameterValue;

        public SingleValueCondition(Node node) {
            super(node);
            this.parameterValue = CustomFunctionXmlParser.getAttributeValue(node, CustomFunctionXmlParser.CUSTOM_RULE_VALUE);
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }
    
    public static abstract class BooleanCondition extends SingleValueCondition {

        public BooleanCondition(Node node) {
            super(node);
        }
    }
    
    public static abstract class LessCondition extends SingleValueCondition {

        public LessCondition(Node node) {
            super(node);
        }
    }

    public static abstract class LessEqualCondition extends SingleValueCondition {

        public LessEqualCondition(Node node) {
            super(node);
        }
    }

    public static abstract class GreaterCondition extends SingleValueCondition {

        public GreaterCondition(Node node) {
            super(node);
        }
    }
    
    public static abstract class GreaterEqualCondition extends SingleValueCondition {

        public GreaterEqualCondition(Node node) {
            super(node);
        }
    }
    
    public static abstract class EqualCondition extends SingleValueCondition {

        public EqualCondition(Node node) {
            super(node);
        }
    }
    
    public static abstract class NotEqualCondition extends SingleValueCondition {

        public NotEqualCondition(Node node) {
            super(node);
        }
    }

    /**
     * Base for comparisons whose operands are listed as val child elements; for example, <in
     * input="x"><val>1</val><val>2</val></in> yields parameter "x" and values ["1", "2"].
     */
    public static abstract class MultiValueCondition extends CustomFunctionCondition {
        /**
         * Java runs field initializers after super(...) returns, so this list already exists when
         * the constructor loop below starts filling it.
         */
        private List<String> values = new ArrayList<String>();
        public MultiValueCondition(Node parentNode) {
            super(parentNode);
            
            NodeList nodes = parentNode.getChildNodes();
            int nodeListSize = nodes.getLength();
            for (int i = 0; i < nodeListSize; i++) {
                Node node = nodes.item(i);
                // Only element children count, so whitespace text and comments between the val
                // elements are skipped.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String nodeName = node.getNodeName();
                    // Names are compared ignoring case, so VAL or Val also count; any other child
                    // element is silently ignored.
                    if (nodeName.equalsIgnoreCase(CustomFunctionXmlParser.CUSTOM_RULE_VALUE))
                        addValue(node.getTextContent());
                }
            }
        }

        void addValue(String textContent) {
            values.add(textContent);
        }
        
        /**
         * Values come back in document order with no deduplication, so a repeated val appears
         * twice.
         */
        protected Iterator<String> getValueIterator(){
            return values.iterator();
        }
    }
    
    public static abstract class InCondition extends MultiValueCondition {

        public InCondition(Node parentNode) {
            super(parentNode);
        }
    }
    
    public static abstract class NotInCondition extends MultiValueCondition {

        public NotInCondition(Node parentNode) {
            super(parentNode);
        }
    }
    
    public static abstract class BetweenCondition extends MultiValueCondition {

        public BetweenCondition(Node parentNode) {
            super(parentNode);
        }
    }

    public static abstract class NotBetweenCondition extends MultiValueCondition {

        public NotBetweenCondition(Node parentNode) {
            super(parentNode);
        }
    }

}
