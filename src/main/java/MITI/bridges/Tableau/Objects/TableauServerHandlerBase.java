/*
 * Gives SAX handlers a stack of open element names and a way to bind values to paths within it.
 * The final startElement pushes the element before calling startElementImpl, and endElement calls
 * endElementImpl before popping, so a subclass always sees its current element as the last entry.
 * Subclasses call handleElement from startElementImpl to capture an attribute or start collecting
 * text, and call handleElementValue from charactersImpl to add text. Values stay on the property
 * objects until they are read through getValue.
 */
package MITI.bridges.Tableau.Objects;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the handlers that read a Tableau server's XML responses. It keeps the path of open
 * elements, so a handler names each value it wants by a property: the elements leading to it and,
 * last, "@attribute" for an attribute or an element whose text is the value.
 *
 * @param <T> what the handler reads from the response
 */
public abstract class TableauServerHandlerBase<T> extends DefaultHandler
{
	/**
	 * A value of the response, named by the path of elements that leads to it, such as
	 * ("tsResponse", "credentials", "@token"). An empty first element stands for any root: the
	 * path then only has to end the open elements.
	 */
	public static class TableauServerHandlerProperty
	{
		private final List<String> elements = new ArrayList<>();
		private final String attribute;
		/**
		 * True when the first path entry is not empty. The path must then equal the whole stack
		 * from the root.
		 */
		private final boolean anchored;
		private StringBuilder value;
		/**
		 * Set while the property's text element is open, so that charactersImpl adds only that
		 * element's text.
		 */
		private boolean reading;

		public TableauServerHandlerProperty(String... path)
		{
			List<String> parts = new ArrayList<>(Arrays.asList(path));
			// ("", "user", "@id") gives anchored false, elements ["user"] and attribute "id".
			// ("tsResponse", "site") gives anchored true, elements ["tsResponse", "site"] and no
			// attribute, so the element's text is the value.
			anchored = !parts.isEmpty() && !parts.get(0).isEmpty();
			if (!anchored && !parts.isEmpty())
				parts.remove(0);
			String last = parts.isEmpty() ? "" : parts.get(parts.size() - 1);
			attribute = last.startsWith("@") ? last.substring(1) : null;
			if (attribute != null)
				parts.remove(parts.size() - 1);
			elements.addAll(parts);
		}

		/**
		 * The value read, or null when the response had none.
		 */
		public String getValue()
		{
			return value == null ? null : value.toString();
		}

		boolean matches(List<String> open)
		{
			// With open [tsResponse, users, user] and elements [user], the offset is 2 and the
			// last entry matches. An anchored path needs an offset of 0, meaning the same depth.
			// An empty elements list that is not anchored matches any stack.
			int offset = open.size() - elements.size();
			if (offset < 0 || (anchored && offset != 0))
				return false;
			return open.subList(offset, open.size()).equals(elements);
		}
	}

	private final List<String> openElements = new ArrayList<>();

	/**
	 * What the handler read from the response.
	 */
	public abstract T getResults();

	protected abstract void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException;

	protected abstract void charactersImpl(char ch[], int start, int length);

	protected abstract void endElementImpl(String uri, String localName, String qName) throws SAXException;

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		openElements.add(qName);
		startElementImpl(uri, localName, qName, attributes);
	}

	@Override
	public final void characters(char ch[], int start, int length)
	{
		charactersImpl(ch, start, length);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException
	{
		endElementImpl(uri, localName, qName);
		openElements.remove(openElements.size() - 1);
	}

	/**
	 * Reads the property's value when the element just opened is the one it names: its attribute
	 * at once, its text through handleElementValue.
	 *
	 * @return true when the element is the property's
	 */
	protected boolean handleElement(String qName, TableauServerHandlerProperty property, Attributes attributes)
	{
		// This is cleared on every opening element. Once a child opens, the parent's text stops
		// being collected, including any text after the child closes.
		property.reading = false;
		if (!property.matches(openElements))
			return false;
		if (property.attribute != null)
		{
			String value = attributes.getValue(property.attribute);
			// An element that lacks the attribute resets the value to null, so an earlier
			// element's value never carries into a later one.
			property.value = value == null ? null : new StringBuilder(value);
		}
		else
		{
			// A fresh builder discards any text read for an earlier element of the same path.
			property.value = new StringBuilder();
			property.reading = true;
		}
		return true;
	}

	/**
	 * Adds text to the value of a property whose element is the one open.
	 */
	protected void handleElementValue(char ch[], int start, int length, TableauServerHandlerProperty property)
	{
		// The match check stops text from being added while a deeper element is open.
		if (property.reading && property.matches(openElements))
			property.value.append(ch, start, length);
	}
}
