/*
 * Parses a MIX document with SAX and turns each element into calls on the abstract methods, so the
 * subclass creates and stores the objects. An element with xmi:id and xsi:type creates an object
 * through processObject. Its XML attributes are converted through the meta class, and the object
 * is linked to the object of the enclosing element or becomes the root. An element with xmi:idref
 * adds links to objects found through getObjectById. A stack mirrors the open elements, so each
 * element's parent is the entry pushed by the element around it.
 */
package MITI.sdk.mix;

import MITI.MIRException;
import MITI.messages.MIR.XSER;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRMetaClass;
import MITI.sdk.MIRMetaLink;
import MITI.server.services.common.mir.ObjectIdentifier;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a MIX document as MIRMIXWriter writes it: objects are elements carrying xmi:id and
 * xsi:type, nested under the link of type 3 that holds them; their attributes are XML attributes;
 * other links are empty elements carrying xmi:idref. Names may be given as ids ("_42").
 * Subclasses create the objects and set their attributes and links.
 */
public abstract class MIRMixHandler extends DefaultHandler {

	/**
	 * Maps element type names to their codes. It is filled on first use, shared by all instances
	 * and only touched inside the synchronized getElementType.
	 */
	private static HashMap<String, Short> elementTypes = null;

	private final boolean trace;
	private String context = null;
	/**
	 * Holds the object of the outermost object element; it stays null when the document has none,
	 * and read reports that as an error.
	 */
	private Object root = null;
	/** Objects of the open elements; null for elements that are no object. */
	private ArrayDeque<Object[]> stack = null;

	protected MIRMixHandler(boolean trace) {
		this.trace = trace;
	}

	public abstract short getObjectType(Object object);

	public abstract Object getObjectById(ObjectIdentifier id, short type);

	public abstract Object processObject(ObjectIdentifier id, short type);

	public abstract Object processHrefObject(ObjectIdentifier id, short type);

	public abstract void processAttribute(Object object, MIRMetaAttribute attribute, Object value);

	public abstract void processLink(Object object, MIRMetaLink link, Object target);

	/**
	 * Reads a MIX document.
	 * @param input the document, closed when read
	 * @param context name of the document, for messages
	 * @param sparseTypes types that may stay undefined (handled by the caller)
	 * @return the root object of the document
	 */
	protected Object read(InputStream input, String context, short[] sparseTypes) throws MIRException {
		// The per-document state is reset here, so one instance can read several documents one
		// after another, but not at the same time.
		this.context = context;
		this.root = null;
		this.stack = new ArrayDeque<Object[]>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Elements and attributes are matched by their qualified names with prefixes such as
			// xmi:, xsi: and mir:, so namespace processing stays off.
			factory.setNamespaceAware(false);
			// External entities and external DTDs are not loaded, so the parse depends only on the
			// given stream.
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.newSAXParser().parse(input, this);
		} catch (SAXException e) {
			// Errors raised from the callbacks wrap a MIRException that error already built. That
			// exception is unwrapped so the caller gets its message instead of a second
			// INVALID_DOCUMENT wrapper.
			if (e.getException() instanceof MIRException) {
				throw (MIRException) e.getException();
			}
			throw new MIRException(XSER.INVALID_DOCUMENT.getMessage(context, e.getMessage()), e);
		} catch (IOException | ParserConfigurationException | IllegalArgumentException e) {
			throw new MIRException(XSER.INVALID_DOCUMENT.getMessage(context, e.getMessage()), e);
		} finally {
			// The stream is closed whether the parse succeeded or failed; a failure to close it is
			// ignored.
			try {
				input.close();
			} catch (IOException e) {
			}
		}
		// A well-formed document with no element carrying both xmi:id and xsi:type still fails
		// here.
		if (root == null) {
			throw new MIRException(XSER.INVALID_DOCUMENT.getMessage(context, "no object"));
		}
		return root;
	}

	/**
	 * Accepts a type name with an optional mir: prefix, or a code written as an underscore and
	 * digits; for example, "mir:_12" gives 12 without a table lookup. A name not in the table
	 * gives -1.
	 */
	private static synchronized short getElementType(String name) {
		if (elementTypes == null) {
			elementTypes = new HashMap<String, Short>();
			// The table covers every code below 1000 that has a meta class, and it is built only
			// once.
			for (short t = 0; t < 1000; t++) {
				if (MIRMetaClass.getByElementType(t) != null) {
					elementTypes.put(MIRElementType.getName(t), t);
				}
			}
		}
		if (name.startsWith("mir:")) {
			name = name.substring(4);
		}
		if (name.startsWith("_")) {
			return Short.parseShort(name.substring(1));
		}
		Short type = elementTypes.get(name);
		return type != null ? type.shortValue() : -1;
	}

	/**
	 * Drops the first character after trimming, so " _42 " gives 42; a rest that is not a number
	 * throws NumberFormatException.
	 */
	private static int getId(String xmiId) {
		return Integer.parseInt(xmiId.trim().substring(1));
	}

	/**
	 * A name of the form _n is read as an association type code and looked up among all links, not
	 * only those of the class. Otherwise the first link of the class with exactly that name is
	 * returned.
	 */
	private static MIRMetaLink getLink(MIRMetaClass clazz, String name) {
		if (name.startsWith("_")) {
			return MIRMetaLink.getByAssociationType(Short.parseShort(name.substring(1)));
		}
		for (MIRMetaLink link : clazz.getLinks()) {
			if (link.getName().equals(name)) {
				return link;
			}
		}
		return null;
	}

	/**
	 * Works like getLink, with attribute type codes and the class's attribute names.
	 */
	private static MIRMetaAttribute getAttribute(MIRMetaClass clazz, String name) {
		if (name.startsWith("_")) {
			return MIRMetaAttribute.getByAttributeType(Short.parseShort(name.substring(1)));
		}
		for (MIRMetaAttribute attribute : clazz.getAttributes()) {
			if (attribute.getName().equals(name)) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * The MIRException inside is the one read unwraps and rethrows.
	 */
	private SAXException error(String message) {
		return new SAXException(new MIRException(XSER.INVALID_DOCUMENT.getMessage(context, message)));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// An element that is no object pushes null, so an object element directly inside such an
		// element is handled as a root.
		Object parent = stack.isEmpty() ? null : stack.peek()[0];
		String xmiId = attributes.getValue("xmi:id");
		String xmiIdref = attributes.getValue("xmi:idref");
		String xsiType = attributes.getValue("xsi:type");
		Object object = null;
		// The element's own name is the link under which the parent holds the object, and xsi:type
		// gives the object's class.
		if (xmiId != null && xsiType != null) {
			short type = getElementType(xsiType);
			MIRMetaClass clazz = MIRMetaClass.getByElementType(type);
			if (clazz == null) {
				throw error(XSER.UNKNOWN_ELEMENT_TYPE.getMessage(xsiType));
			}
			// Every id read gets model id 0; for example, xmi:id "_42" gives the identifier (0,
			// 42).
			object = processObject(new ObjectIdentifier(0, getId(xmiId)), type);
			for (int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.getQName(i);
				// Id, type and namespace declarations are skipped; every other attribute must name
				// an attribute of the class, or the read fails.
				if (name.startsWith("xmi:") || name.startsWith("xsi:") || name.startsWith("xmlns")) {
					continue;
				}
				MIRMetaAttribute attribute = getAttribute(clazz, name);
				if (attribute == null) {
					throw error(XSER.UNKNOWN_ATTRIBUTE.getMessage(name, clazz.getName()));
				}
				// The meta attribute converts the text value before the subclass receives it.
				processAttribute(object, attribute, attribute.getValueFromString(attributes.getValue(i), true));
			}
			// With no enclosing object this object becomes the root, and a later top-level object
			// replaces it.
			if (parent == null) {
				root = object;
			} else {
				// The object is linked only after its attributes are set, and before any of its
				// child elements is read.
				processLink(parent, getLink(parent, qName), object);
			}
			if (trace) {
				System.out.println(qName + " " + xmiId + " " + xsiType);
			}
		} else if (xmiIdref != null && xsiType != null && parent != null) {
			// An unknown link name fails the read here, even for a link that is then skipped.
			MIRMetaLink link = getLink(parent, qName);
			// A link of type 1 is the reverse of a link of type 0, which sets both sides.
			if (link.getType() != 1) {
				short type = getElementType(xsiType);
				// One element may list several targets separated by commas; for example, "_3,_7"
				// links objects 3 and 7 in that order. Each target is looked up with the type
				// given in xsi:type.
				for (String id : xmiIdref.split(",")) {
					processLink(parent, link, getObjectById(new ObjectIdentifier(0, getId(id)), type));
				}
			}
		}
		// Every element pushes an entry, either an object or null, including elements that match
		// neither case, so endElement's pop always pairs with its start.
		stack.push(new Object[] { object });
	}

	/**
	 * Resolves a link name against the meta class of the parent's type, as reported by the
	 * subclass, and throws an invalid-document error when the class has no such link.
	 */
	private MIRMetaLink getLink(Object parent, String name) throws SAXException {
		MIRMetaClass clazz = MIRMetaClass.getByElementType(getObjectType(parent));
		MIRMetaLink link = getLink(clazz, name);
		if (link == null) {
			throw error(XSER.UNKNOWN_LINK.getMessage(name, clazz.getName()));
		}
		return link;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		stack.pop();
	}

}
