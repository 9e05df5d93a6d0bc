package MITI.util.xml;

import MITI.util.XmlUtil;
import MITI.util.XmlUtil.NsName;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapUtil
{

  // Namespaces.
  // Common.
  public static final NsName NS_XMLNS_ENV = new NsName("env", "http://schemas.xmlsoap.org/soap/envelope/");
  public static final NsName NS_XMLNS_XSD = new NsName("xsd", "http://www.w3.org/2001/XMLSchema");
  public static final NsName NS_XMLNS_XSI = new NsName("xsi", "http://www.w3.org/2001/XMLSchema-instance");
  public static final NsName NS_XMLNS_ENC = new NsName("enc", "http://schemas.xmlsoap.org/soap/encoding/");
  public static final NsName NS_COMMON = new NsName("common", "http://metaintegration.com/integration/common/5");
  // MIMB.
  public static final NsName NS_MIMB_EXE = new NsName("mimb_exe", "http://metaintegration.com/MIMB/Integration/5");
  public static final NsName NS_MIMBEX = new NsName("mimbex", "http://metaintegration.com/MIMB/IntegrationEx/5");
  public static final NsName NS_MIMB = new NsName("mimb", "http://metaintegration.com/integration/mimb/5");
  public static final NsName NS_LOG = new NsName("log", "http://metaintegration.com/integration/log/5");
  public static final NsName NS_CONFIG = new NsName("config", "http://metaintegration.com/integration/config/5");
  public static final NsName NS_FILEACCESS = new NsName("fileaccess", "http://metaintegration.com/integration/fileaccess/5");
  public static final NsName NS_FILEBROWSE = new NsName("filebrowse", "http://metaintegration.com/integration/filebrowse/5");
  public static final NsName NS_DATAQUALITY = new NsName("dataquality", "http://metaintegration.com/integration/dataquality/5");
  public static final NsName NS_LICENSE = new NsName("license", "http://metaintegration.com/integration/license/5");
  public static final NsName NS_SETUP = new NsName("setup", "http://metaintegration.com/MIMB/setup/5");
  public static final NsName NS_PREFERENCES = new NsName("usrp", "http://metaintegration.com/MIMB/userpreferences/5");
  // Misc.
  public static final NsName NS_XLINK = new NsName("xlink", "http://www.w3.org/1999/XLink");
  public static final NsName NS_XMI = new NsName("xmi", "http://www.omg.org/XMI");
  public static final NsName NS_MIR = new NsName("mir", "http://www.metaintegration.com/MIR_XMI_61");
  

  
  
  // Tags.
  public static final String SOAP_FAULT = "Fault";
  public static final String SOAP_FAULT_FAULTCODE = "faultcode";
  public static final String SOAP_FAULT_FAULTSTRING = "faultstring";
  public static final String SOAP_FAULT_DETAIL = "detail";
  
  public static final String OEM_PARTNER_TOKEN_HEADER_ELEMENT = "OEMLicenseToken";
  public static final String TEMPORARY_LICENSE_TOKEN_HEADER_ATTRIBUTE = "temporaryLicenseToken";
  public static final String OEM_PARTNER_TOKEN_HEADER_ATTRIBUTE = "oemPartnerToken";
  
  // Fault exception's chain tags.
  public static final String MIMB_AGENT_EXCEPTION = "MimbAgentException";

  public static final String ATTR_ERROR_MESSAGE = "errorMessage";
  public static final String ELM_STACK_TRACE = "StackTraceLines";
  public static final String ELM_STACK_TRACE_LINE = "StackTraceLine";

  public static final String ELM_CAUSE = "CauseException";

  
    /**
     *
     * @param elm Message element to convert.
     * @param out Result string buffer.
     */
    public static void printXml(Element elm, StringBuffer out) {
        printXml(elm, out, "", true);
    }

    /**
     *
     * @param elm Message element to convert.
     * @param out Result string buffer.
     * @param indent Start indentation string.
     * @param qualified True for qualified names output mode, false - for local.
     */
    public static void printXml(Element elm, StringBuffer out, String indent, boolean qualified)
    {
        String tagName = null;
        if (qualified)
            tagName = elm.getNodeName();
        else
        {
            tagName = elm.getLocalName();
            if (tagName == null)
                tagName = elm.getNodeName();
        }

        String crLf = "\n";

        if (indent == null)
        {
            indent = "";
            crLf = "";
        }

        // output begin tag
        out.append(indent).append('<').append(tagName);

        // output attributes
        NamedNodeMap attributes = elm.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
        {
            Node attr = attributes.item(i);
            String attrName = null;

            if (qualified)
            {
                attrName = attr.getNodeName();
            }
            else
            {
                attrName = attr.getLocalName();
                if (attrName == null)
                    attrName = attr.getNodeName();
            }

            // In local mode, attributes whose name contains "xmlns:" are dropped.
            if (qualified || attrName.indexOf("xmlns:") < 0)
            {
                String value = XmlUtil.escapeXml(attr.getNodeValue());
                // Each attribute is written on its own line.
                out.append(crLf).append(indent).append(' ').append(attrName).append("=\"").append(value).append('"');
            }
        }

        boolean terminated = true;

        boolean isEndTag = false;

        String innerIndent = null;

        boolean childrenOutput = false;
        
        // output child elements
        NodeList list = elm.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node realNode = list.item(i);
            if (realNode.getNodeType() == Node.ELEMENT_NODE)
            {
                if (!childrenOutput)
                {
                    childrenOutput = true;

                    if (!isEndTag)
                    {
                        out.append(">").append(crLf);
                        isEndTag = true;
                    }
                    else
                        out.append(crLf);

                    // create inner indent string
                    innerIndent = indent + indent;
                    terminated = true;
                }
                // recursion call
                printXml((Element)realNode, out, innerIndent, qualified);
            }
        }

        // Text is printed only when the element has no child elements, so text mixed with child
        // elements is not printed.
        if (!childrenOutput)
        {
            // no children output - print child text
            String elmText = XmlUtil.getElementValue(elm);
            if (elmText != null && elmText.length() > 0)
            {
                String value = XmlUtil.escapeXml(elmText);
                out.append('>').append(value);
                isEndTag = true;
                // After text, the closing tag follows directly with no indent.
                terminated = false;
            }
        }

        if (isEndTag)
        {
            if (terminated)
            {
                // indent line
                out.append(indent);
            }
            out.append("</").append(tagName).append(">").append(crLf);
        }
        else
            out.append("/>").append(crLf);
    }

 

    /**
     * Sets the value of the element's first text node, creating one if none exists.
     * @param elm Target element.
     * @param value Text value.
     */
    public static void setElementValue(Element elm, String value) {
        NodeList list = elm.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);

            // Only the first text node is changed. Any other text nodes stay as they are.
            if (node.getNodeType() == Node.TEXT_NODE) {
                // set new value
                node.setNodeValue(value);
                return;
            }
        }
        // text node doesn't exist
        elm.appendChild(elm.getOwnerDocument().createTextNode(value));
    }

    /**
     * Adds namespace attribute to element.
     * @param node Target element.
     * @param ns Namespace.
     */
    public static void addNamespaceAttribute(Element node, NsName ns) {
        node.setAttribute("xmlns:" + ns.getPrefix(), ns.getUri());
    }

    private static Element appendNewElement(Element parent, NsName ns, String localName) {
        Element elm = parent.getOwnerDocument().createElementNS(ns.getUri(), ns.getPrefix() + ":" + localName);
        parent.appendChild(elm);
        return elm;
    }
    /**
     * Creates new element, sets input attributes and appends it to specified parent element.
     * @param parent Parent element.
     * @param ns Newly created element namespace.
     * @param localName New element name local part
     * @param attributes Array of new element name-value attribute pairs
     * @return New element created.
     */
    public static Element addChildElement(Element parent, NsName ns, String localName, String[] attributes) {
        Element elm = appendNewElement(parent, ns, localName);
        if (attributes != null && attributes.length > 0)
        {
            // The element is already appended when this check runs, so an odd-length array still
            // leaves an attribute-less child in the parent. Example pairs: {"a","1","b","2"}.
            if (attributes.length % 2 > 0)
                throw new IllegalArgumentException("Odd number in attributes name-value array parameter.");
            for (int i = 0; i < attributes.length; i = i + 2)
            {
                elm.setAttribute(attributes[i], attributes[i+1]);
            }
        }
        return elm;
    }

    /**
     * Generates SOAP fault message document from specified exception.
     * @param t Exception to process.
     * @param faultCode Element faultcode value.
     * @param detailName Element detail's child exception data element name.
     * @return Result SOAP fault message document.
     */
    public static Document prepareFaultMessage(Throwable t, String faultCode, String detailName) {
    	try {
            Document doc = XmlUtil.getDocumentBuilder().newDocument();
            // create fault element
            Element elmFault = XmlUtil.appendNewElement(doc, null, SOAP_FAULT);
            // add namespace declaration.
            XmlUtil.addNamespaceAttribute(elmFault, NS_COMMON);
            
            // create faultcode element
            setElementValue(
                    XmlUtil.appendNewElement(elmFault, null, SOAP_FAULT_FAULTCODE),
                    faultCode);

            // create faultstring element
            Element elmFaultString = XmlUtil.appendNewElement(elmFault, null, SOAP_FAULT_FAULTSTRING);
            String message = t.getMessage();
            // A null message becomes an empty faultstring.
            if (message == null) // No message available.
            	message = "";
            
            setElementValue(elmFaultString, message);
            // create detail element
            Element elmDetail = XmlUtil.appendNewElement(elmFault, null, SOAP_FAULT_DETAIL);
            appendThrowableDataToElement(t, elmDetail, detailName);
            return doc;
        } catch (ParserConfigurationException e) {
            // A parser configuration failure is rethrown unchecked, so callers need not declare
            // it.
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Appends the exception's message, stack trace and cause chain to the target element.
     * @param t Exception to process.
     * @param target Parent element.
     * @param exName Name of the exception data element.
     */
    private static void appendThrowableDataToElement(Throwable t, Element target, String exName) {
        Element elmException = appendNewElement(target, NS_COMMON, exName);
        elmException.setAttribute(ATTR_ERROR_MESSAGE, t.getMessage());
        Element elmStack = appendNewElement(elmException, NS_COMMON, ELM_STACK_TRACE);
        
        StackTraceElement[] trace = t.getStackTrace();
        
        for (int i = 0; i < trace.length; i++) {
            StackTraceElement traceItem = trace[i];
            Element elmLineItem = appendNewElement(elmStack, NS_COMMON, ELM_STACK_TRACE_LINE);
            elmStack.appendChild(elmLineItem);
            setElementValue(elmLineItem, traceItem.toString());
        }

        // eliminate recursive call if t is the cause of itself
        Throwable cause = t.getCause();
        // This only stops a throwable that is directly its own cause.
        if (cause != null && cause != t)
            appendThrowableDataToElement(cause, elmException, ELM_CAUSE);
    }

    /**
     * Copies attributes, text and child elements of the source element into the target element.
     * @param source Source element.
     * @param target Target element.
     * @param ns Namespace for copied child elements, or null to keep the original ones.
     */
    public static void copyElementToElement(Element source, Element target, NsName ns) {
        String value = null;

        boolean hasChildren = false;

        NodeList list = source.getChildNodes();
        
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            
            if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
                target.setAttribute(node.getNodeName(), node.getNodeValue());
            } else if (node.getNodeType() == Node.TEXT_NODE) {
                // When there are several text nodes, the last one wins.
                value = node.getNodeValue();
            } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                hasChildren = true;
                Element childTarget = null;

                if (ns != null) {
                    childTarget = appendNewElement(target, ns, node.getLocalName() != null ? node.getLocalName() : node.getNodeName());
                }
                else if (node.getPrefix() == null) {
                    childTarget = target.getOwnerDocument().createElementNS(node.getNamespaceURI(), node.getNodeName());
                    target.appendChild(childTarget);
                }
                else
                    childTarget = appendNewElement(target, new NsName(node.getPrefix(), node.getNamespaceURI()),node.getLocalName());
                //	Recursion call.
                copyElementToElement((Element)node, childTarget, ns);
            }
        }

        // Attributes are copied after the children. A same-named attribute overwrites any value
        // set earlier.
        NamedNodeMap atts = source.getAttributes();

        for (int i = 0; i < atts.getLength(); i++) {
            Node node = atts.item(i);
            target.setAttribute(node.getNodeName(), node.getNodeValue());
        }

        // Text is copied only for elements without child elements.
        if ( !hasChildren && value != null)
            setElementValue(target, value);

    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, for example "2147483648".
     */
    public static int getInt(String str) {
        if (str == null || str.isEmpty())
            return 0;

        try {
            return Integer.parseInt(str);
        }
        catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input.
     */
    public static long getLong(String str) {
        if (str == null || str.isEmpty())
            return 0;

        try {
            return Long.parseLong(str);
        }
        catch (NumberFormatException ex) {
            return 0;
        }
    }
}
