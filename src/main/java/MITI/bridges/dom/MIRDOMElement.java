/*
 * Wraps a W3C DOM element with readers by tag name over its direct children only. Each lookup
 * walks the child nodes again, keeps element nodes in document order, skips every other kind of
 * node and wraps each match in a new MIRDOMElement. Counts and indexed access rebuild that list on
 * each call, so looping over indexes repeats the walk every time.
 */
package MITI.bridges.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An element of a parsed XML document, read by tag names: its attributes, its child elements and
 * its text.
 */
public class MIRDOMElement
{
	protected Element element;

	public MIRDOMElement(Element element)
	{
		this.element = element;
	}

	public String getTagName()
	{
		return element.getTagName();
	}

	/**
	 * The attribute's value, "" when the element has no such attribute.
	 */
	public String getAttribute(String name)
	{
		return element.getAttribute(name);
	}

	/**
	 * The names of the element's attributes.
	 */
	public List<String> getAttributeNames()
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < element.getAttributes().getLength(); i++)
			names.add(element.getAttributes().item(i).getNodeName());
		return names;
	}

	/**
	 * The text the element holds.
	 */
	public String getValue()
	{
		// Joins the text of all descendant text nodes, so an element with children returns their
		// text run together, not only its own.
		return element.getTextContent();
	}

	/**
	 * The child elements, in document order.
	 */
	public List<MIRDOMElement> getAllElements()
	{
		return getElements(null);
	}

	/**
	 * The child elements of that tag name, in document order.
	 */
	public List<MIRDOMElement> getElements(String tagName)
	{
		List<MIRDOMElement> elements = new ArrayList<MIRDOMElement>();
		// A null tag name accepts every element child; grandchildren are never visited.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.ELEMENT_NODE && (tagName == null || tagName.equals(((Element) child).getTagName())))
				elements.add(new MIRDOMElement((Element) child));
		return elements;
	}

	public int getElementCount()
	{
		return getAllElements().size();
	}

	public int getElementCount(String tagName)
	{
		return getElements(tagName).size();
	}

	/**
	 * The child element at the index, or null.
	 */
	public MIRDOMElement getElement(int index)
	{
		List<MIRDOMElement> elements = getAllElements();
		// An index out of range, negative included, gives null rather than an exception.
		return index >= 0 && index < elements.size() ? elements.get(index) : null;
	}

	/**
	 * The child element of that tag name at the index, or null.
	 */
	public MIRDOMElement getElement(String tagName, int index)
	{
		List<MIRDOMElement> elements = getElements(tagName);
		return index >= 0 && index < elements.size() ? elements.get(index) : null;
	}

	/**
	 * The first child element of that tag name, or null.
	 */
	public MIRDOMElement getFirstElement(String tagName)
	{
		return getElement(tagName, 0);
	}

	/**
	 * The text of the first child element of that tag name, or null when there is none.
	 */
	public String getFirstElementValue(String tagName)
	{
		MIRDOMElement first = getFirstElement(tagName);
		// Null only when no such child exists; a child with no text gives "".
		return first == null ? null : first.getValue();
	}
}
