/*
 * Reads a custom-function rule document into CustomFunctionMap objects through abstract factory
 * methods, so a subclass decides which concrete condition, expression and map types get built.
 * parseXml walks the root element's children; each map child gets a new map from createMap. That
 * map's element children become expressions when named expr, and otherwise conditions chosen by
 * createCondition from the element name. Maps accumulate in one list that callers read back with
 * getMapsIterator. getAttributeValue is the shared attribute lookup used by the condition and
 * expression constructors.
 */
package MITI.bridges.oracle.odi11.Export.CustomFunctionParser;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class CustomFunctionXmlParser {
    
    /**
     * Element and attribute names of the rule XML; map, expr, val and attribute names are matched
     * ignoring case, while condition element names are matched exactly in createCondition.
     */
    public static final String CUSTOM_RULE_MAP = "map";
    public static final String CUSTOM_RULE_INPUT = "input";
    public static final String CUSTOM_RULE_OUTPUT = "output";
    public static final String CUSTOM_RULE_EXPRESSION = "expr";
    public static final String CUSTOM_RULE_VALUE = "val";
    public static final String CUSTOM_RULE_CONDITION_LESS = "lt";
    public static final String CUSTOM_RULE_CONDITION_LESS_EQUAL = "le";
    public static final String CUSTOM_RULE_CONDITION_GREATER = "gt";
    public static final String CUSTOM_RULE_CONDITION_GREATER_EQUAL = "ge";
    public static final String CUSTOM_RULE_CONDITION_EQUAL = "eq";
    public static final String CUSTOM_RULE_CONDITION_NOT_EQUAL = "ne";
    public static final String CUSTOM_RULE_CONDITION_IN = "in";
    public static final String CUSTOM_RULE_CONDITION_NOT_IN = "notin";
    public static final String CUSTOM_RULE_CONDITION_BETWEEN = "between";
    public static final String CUSTOM_RULE_CONDITION_NOT_BETWEEN = "notbetween";
    public static final String CUSTOM_RULE_CONDITION_BOOLEAN = "bool";

    /**
     * Filled by parseXml and addMap in insertion order and never emptied here, so parsing a second
     * document on the same instance keeps the first document's maps as well.
     */
    private List<CustomFunctionMap> maps = new ArrayList<CustomFunctionMap>();
    
    protected abstract CustomFunctionExpression createExpression(Node node);
    
    /**
     * Dispatches on the exact, case-sensitive element name; for example, "lt" goes to
     * createLessCondition but "LT" matches no branch, and any unmatched name makes this method
     * return null.
     */
    protected CustomFunctionCondition createCondition(Node node) {
        CustomFunctionCondition res = null;
        String nodeName = node.getNodeName();
        if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_LESS.equals(nodeName)) {
            res = createLessCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_LESS_EQUAL.equals(nodeName)) {
            res = createLessEqualCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_GREATER.equals(nodeName)) {
            res = createGreaterCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_GREATER_EQUAL.equals(nodeName)) {
            res = createGreateEqualCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_EQUAL.equals(nodeName)) {
            res = createEqualCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_NOT_EQUAL.equals(nodeName)) {
            res = createNotEqualCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_IN.equals(nodeName)) {
            res = createInCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_NOT_IN.equals(nodeName)) {
            res = createNotInCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_BETWEEN.equals(nodeName)) {
            res = createBetweenCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_NOT_BETWEEN.equals(nodeName)) {
            res = createNotBetweenCondition(node);
        }  else if (CustomFunctionXmlParser.CUSTOM_RULE_CONDITION_BOOLEAN.equals(nodeName)) {
            res = createBooleanCondition(node);
        } 
        return res;
    }

    protected abstract CustomFunctionCondition createLessCondition(Node node);

    protected abstract CustomFunctionCondition createLessEqualCondition(Node node);
    
    protected abstract CustomFunctionCondition createGreaterCondition(Node node);

    protected abstract CustomFunctionCondition createGreateEqualCondition(Node node);
    
    protected abstract CustomFunctionCondition createEqualCondition(Node node);

    protected abstract CustomFunctionCondition createNotEqualCondition(Node node);

    protected abstract CustomFunctionCondition createInCondition(Node node);

    protected abstract CustomFunctionCondition createNotInCondition(Node node);

    protected abstract CustomFunctionCondition createBetweenCondition(Node node);
    
    protected abstract CustomFunctionCondition createNotBetweenCondition(Node node);
    
    protected abstract CustomFunctionCondition createBooleanCondition(Node node);
    
    protected abstract CustomFunctionMap createMap();
    
    /**
     * The four caught checked exceptions can only come from parsing the string, before any map is
     * added; each is logged at debug level and not rethrown, so on malformed input the caller sees
     * no error and maps gains nothing from this call.
     */
    public void parseXml(String xml) {
        try {
            Document document = MIRBridgeLib.parseXmlString(xml, MIRLogger.getLogger());
            Element docElement = document.getDocumentElement();
            NodeList nodes = docElement.getChildNodes();
            int nodeListSize = nodes.getLength();
            for (int i = 0; i < nodeListSize; i++) {
                Node node = nodes.item(i);

                // Only direct children of the root are examined, so a map element nested deeper is
                // never visited.
                if (node.getNodeName().equalsIgnoreCase(CUSTOM_RULE_MAP)) {
                    CustomFunctionMap customFunctionMap = createMap();
                    // The map is registered before its children are read, so a map element with no
                    // element children still yields an empty map in the list.
                    addMap(customFunctionMap);

                    if (node.hasChildNodes()) {
                        NodeList childNodes = node.getChildNodes();
                        int childNodeListSize = childNodes.getLength();
                        for (int j = 0; j < childNodeListSize; j++) {
                            Node childNode = childNodes.item(j);
                            // Text and comment nodes between rule elements are skipped here, so
                            // formatting whitespace never reaches createCondition.
                            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                                if (childNode.getNodeName().equalsIgnoreCase(CUSTOM_RULE_EXPRESSION)) {
                                    CustomFunctionExpression customFunctionExpression = createExpression(childNode);
                                    customFunctionMap.addExpression(customFunctionExpression);
                                } else {
                                    // Every element not named expr goes through createCondition,
                                    // whose result is added to the map whatever it is, including
                                    // null for an unknown name.
                                    CustomFunctionCondition customFunctionCondition = createCondition(childNode);
                                    customFunctionMap.addCondition(customFunctionCondition);
                                }
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            BLIB.DBG_DEBUG.log(e, "Unsupported Encoding Exception");
        } catch (ParserConfigurationException e) {
            BLIB.DBG_DEBUG.log(e, "Parser Configuration Exception");
        } catch (SAXException e) {
            BLIB.DBG_DEBUG.log(e, "SAX Exception");
        } catch (IOException e) {
            BLIB.DBG_DEBUG.log(e, "IO Exception");
        }
    }
    

    public void addMap(CustomFunctionMap map) {
        maps.add(map);
    }

    public Iterator<CustomFunctionMap> getMapsIterator() {
        return maps.iterator();
    }

    /**
     * Returns the value of the first attribute whose name matches ignoring case; for example,
     * asking for "input" on an element with INPUT="x" returns "x". With no match, or no attributes
     * at all, it returns an empty string rather than null.
     */
    public static String getAttributeValue(Node node, String attributeName) {
        String result = "";
        if (node.hasAttributes()) {
            NamedNodeMap attributes = node.getAttributes();
            int attributesListSize = attributes.getLength();
            for (int i = 0; i < attributesListSize; i++) {
                Node attribute = attributes.item(i);
                if (attribute.getNodeName().equalsIgnoreCase(attributeName)) {
                    return attribute.getNodeValue();
                }
            }
        }
        return result;
    }
}
