/*
 * Base for SAX handlers that keep a stack of open element names and let subclasses match values
 * against element paths. startElement pushes the qualified name before calling startElementImpl,
 * and endElement calls endElementImpl before popping, so both hooks see the current element on top
 * of the stack. A CalcViewHandlerProperty holds a path whose last step may name an attribute,
 * marked by a leading @. handleElement stores that attribute's value, and handleElementValue
 * stores text, when the stack ends with the property's path.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

import java.util.Arrays;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classes that aid in the parsing of the XML file in the calculation view. 
 */
public abstract class XmlHandlerBase<T> extends DefaultHandler {
	/**
	 * A path step equal to this matches any element name.
	 */
	protected static final String ANY_NODE = "";

	/**
	 * Collects the value found at an element path (or one of its attributes) during parsing. 
	 */
	protected class CalcViewHandlerProperty{
		private StringBuilder _value; 
		private String[] _path;
		private String _attributeName;
		
		public CalcViewHandlerProperty(String... path) {
			int length = path.length;
			// Example: ("A","B","@id") gives path A,B and attribute id.
			if (path[length - 1].startsWith("@")) {
				_attributeName = path[length - 1].substring(1);
				length--;
			}
			_path = Arrays.copyOf(path, length);
			reset();
		}
		
		public void reset() {
			_value = null;
		}

		public String getValue() {
			if (_value != null) {
				return _value.toString();
			}
			
			return null;
		}
		
		/**
		 * Appends, because SAX may split one text node across several characters calls.
		 */
		private void setValue(char[] ch, int start, int length) {
			String value = new String(ch, start, length);
			
			if (_value == null) {
				_value = new StringBuilder(value);
			}
			else {
				_value.append(value);
			}
		}

		/**
		 * Replaces any earlier value; null becomes an empty value.
		 */
		private void setValue(String value) {
			if (value == null) {
				value = "";
			}
			
			_value = new StringBuilder(value);
		}
		
		private String[] getPath() {
			return _path;
		}	
	}
	
	protected Stack<String> _callStack = new Stack<String>();
	
	protected abstract void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException;

	protected abstract void charactersImpl(char[] ch, int start, int length);

	protected abstract void endElementImpl(String uri, String localName, String qName) throws SAXException;

	public abstract T getResults();

	protected boolean handleElement(
			String elementName, 
			CalcViewHandlerProperty element, 
			Attributes attributes) {
		boolean result = this.containsAllInOrder(element.getPath());
		
		// On a path match with an attribute set, a missing attribute turns the result to false and
		// keeps the old value.
		if (result && element._attributeName != null) {
			String attributeValue = attributes.getValue(element._attributeName);
			if (attributeValue != null) {
				element.setValue(attributeValue);
			}
			else {
				result = false;
			}
		}
		return result;
	}
	
	protected boolean handleElementValue(
			char[] ch, int start, int length,
			CalcViewHandlerProperty element) {
		// Only properties without an attribute collect text.
		if (element._attributeName == null && ch.length != 0) {
			if (this.containsAllInOrder(element.getPath())) {
				element.setValue(ch, start, length);
				return true;
			}
		}
		
		return false;
	}
	
	protected boolean handleEndElement(
			String elementName, 
			CalcViewHandlerProperty element) {
		return this.containsAllInOrder(element.getPath());
	}
	
	private boolean containsAllInOrder(String[] path) {
		if (path.length > _callStack.size()) {
			return false;
		}
		
		// Compares the path with the top of the stack. For stack [Root,A,B] and path [A,B], delta
		// is 1 and the loop checks B and then A, so the path must end at the current element.
		int relativeDelta = _callStack.size() - path.length;
		boolean foundAll = true;
		
		for (int i = _callStack.size() - 1; i >= 0; i--) {
			if ((i - relativeDelta) < 0) {
				break;
			}
			
			if (!ANY_NODE.equals(path[i - relativeDelta]) && !_callStack.get(i).equals(path[i - relativeDelta])) {
				foundAll = false;
				break;
			}
		}
		
		return foundAll;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		_callStack.push(qName);
		this.startElementImpl(uri, localName, qName, attributes);
	}

	public void characters(char[] ch, int start, int length) {
		this.charactersImpl(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException{
		this.endElementImpl(uri, localName, qName);
		_callStack.pop();
	}
}
