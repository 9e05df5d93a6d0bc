package MITI.util;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers: building, reading and escaping XML. A null namespace matches an element by its
 * name alone.
 */
public class XmlUtil
{
	/** A namespace: its prefix and its URI. */
	public static class NsName
	{
		private String prefix;
		private String uri;

		public NsName(String prefix, String uri)
		{
			this.prefix = prefix;
			this.uri = uri;
		}

		public String getPrefix()
		{
			return prefix;
		}

		public String getUri()
		{
			return uri;
		}
	}

	public static final NsName NS_XMLNS_XSI = new NsName("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	public static final NsName NS_XMI = new NsName("xmi", "http://www.omg.org/XMI");
	public static final NsName NS_MIR = new NsName("mir", "http://www.metaintegration.com/MIR_XMI_61");

	/**
	 * @return a namespace aware builder that reads no external entities
	 */
	public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder();
	}

	/**
	 * Creates an element, in the namespace when one is given, and appends it to the parent (a
	 * document or an element).
	 */
	public static Element appendNewElement(Node parent, NsName ns, String name)
	{
		Document document = parent instanceof Document ? (Document)parent : parent.getOwnerDocument();
		Element element;
		if(ns == null)
			element = document.createElement(name);
		else if(ns.getPrefix() == null || ns.getPrefix().length() == 0)
			element = document.createElementNS(ns.getUri(), name);
		else
			element = document.createElementNS(ns.getUri(), ns.getPrefix() + ":" + name);
		parent.appendChild(element);
		return element;
	}

	public static void addNamespaceAttribute(Element element, NsName ns)
	{
		element.setAttribute("xmlns:" + ns.getPrefix(), ns.getUri());
	}

	/**
	 * @return true when the node is an element of that namespace (any when null) and name
	 */
	public static boolean isElementNode(Node node, NsName ns, String name)
	{
		if(node == null || node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		String localName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
		if(!name.equals(localName) && !name.equals(node.getNodeName()))
			return false;
		return ns == null || ns.getUri().equals(node.getNamespaceURI());
	}

	public static ArrayList<Element> getChildElements(Element parent)
	{
		return getChildElements(parent, null, null);
	}

	public static ArrayList<Element> getChildElements(Element parent, String name)
	{
		return getChildElements(parent, null, name);
	}

	/**
	 * @return the child elements of that namespace and name, every child element when the name
	 * is null
	 */
	public static ArrayList<Element> getChildElements(Element parent, NsName ns, String name)
	{
		ArrayList<Element> elements = new ArrayList<Element>();
		if(parent == null)
			return elements;
		NodeList children = parent.getChildNodes();
		for(int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if(child.getNodeType() == Node.ELEMENT_NODE && (name == null || isElementNode(child, ns, name)))
				elements.add((Element)child);
		}
		return elements;
	}

	public static Element getFirstElement(Element parent, String name)
	{
		return getFirstElement(parent, null, name);
	}

	/**
	 * @return the first child element of that namespace and name, or null
	 */
	public static Element getFirstElement(Element parent, NsName ns, String name)
	{
		if(parent == null)
			return null;
		for(Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if(isElementNode(child, ns, name))
				return (Element)child;
		}
		return null;
	}

	/**
	 * @return the text of the element, or null when there is no element
	 */
	public static String getElementValue(Element element)
	{
		if(element == null)
			return null;
		return element.getTextContent();
	}

	public static String getNonNullElementValue(Element element)
	{
		String value = getElementValue(element);
		return value == null ? "" : value;
	}

	/**
	 * Replaces the content of the element with the text.
	 */
	public static void setElementValue(Element element, String value)
	{
		while(element.getFirstChild() != null)
			element.removeChild(element.getFirstChild());
		if(value != null)
			element.appendChild(element.getOwnerDocument().createTextNode(value));
	}

	/**
	 * Escapes the characters XML reserves, for use in text and attribute values.
	 */
	public static String escapeXml(String text)
	{
		if(text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
