/*
 * Reads an RSA UML2 XMI file into a DOM tree and builds a store model from it, with a top design
 * package named after the model. readPackage walks the packaged elements recursively. It fills the
 * shared classes map (by xmi:id) and the attributes map (each attribute with its XML element).
 * Attribute types are only resolved after the whole tree has been read, so an attribute can still
 * get a class type when it refers to a class that appears later in the file.
 */
package MITI.bridges.ibm.models.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the UML2 XMI of an IBM Rational Software Architect model (.emx or .uml2): each package
 * becomes a design package, each class a class with its attributes, typed by their primitive type
 * (a type of the model of that name, of the UML data types of MIRDataTypeConverter) or by the class
 * type of the class they refer to. Classes outside any package go into a package named after the
 * model.
 */
public class RSAModelImport
{
	private static final String XMI = "http://www.omg.org/XMI";

	private final MIRLogger logger;
	/** The classes by their id, and the attributes read with the element of each. */
	private final Map<String, MIRClass> classes = new HashMap<String, MIRClass>();
	/**
	 * Insertion order is kept, so types are added to attributes in the order the attributes appear
	 * in the document.
	 */
	private final Map<MIRAttribute, Element> attributes = new LinkedHashMap<MIRAttribute, Element>();

	public RSAModelImport(MIRLogger logger)
	{
		this.logger = logger;
	}

	/** True: the model is read as XML, so nothing of the install directory has to load. */
	public boolean test()
	{
		return true;
	}

	public MIRStoreModel importRSAModel(String filePath, String installDirectory, MIRMetadataOrigin origin) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setExpandEntityReferences(false);
		Element root = factory.newDocumentBuilder().parse(new File(filePath)).getDocumentElement();
		Element uml = root;
		// Takes the first child element named Model and then stops, because the loop runs only
		// while uml is still the root; if there is no such child, the root itself is read as the
		// model.
		for (Node n = root.getFirstChild(); n != null && uml == root; n = n.getNextSibling())
			if (n instanceof Element && "Model".equals(n.getLocalName()))
				uml = (Element) n;
		MIRStoreModel model = new MIRStoreModel();
		model.setName(uml.getAttribute("name"));
		model.addMetadataOrigin(origin);
		origin.setName(model.getName());
		MIRDesignPackage top = new MIRDesignPackage();
		top.setName(model.getName());
		model.addDesignPackage(top);
		// The Model element is passed again as the third argument so that typeName can reach the
		// whole document when looking up type ids.
		readPackage(uml, top, uml);
		MIRDataTypeConverter types = new MIRDataTypeConverter(new MIRDataStoreVersion("UML", 2, 0, 0));
		// This runs after readPackage has finished, so the classes map is complete before any
		// attribute's type attribute is matched against it.
		for (Map.Entry<MIRAttribute, Element> attribute : attributes.entrySet())
			attribute.getKey().addType(type(attribute.getValue(), attribute.getKey().getNativeType(), model, types));
		return model;
	}

	/** The class type of the class the attribute refers to, or the model's type of its type name. */
	private MIRType type(Element attribute, String typeName, MIRStoreModel model, MIRDataTypeConverter types) throws MIRException
	{
		// The type attribute holds an xmi:id; it resolves to a class type only when a uml:Class
		// with that id was read.
		MIRClass referred = classes.get(attribute.getAttribute("type"));
		if (referred != null)
			return MIRTypeLib.createClassType(referred, model);
		// An existing derived type of that name in the model is reused, so each type name is added
		// only once.
		MIRDerivedType type = (MIRDerivedType) MIRTypeLib.getType(model, typeName, new MIRDerivedType().getElementType());
		if (type == null)
		{
			// The first attribute with a new type name gets a type from the UML 2.0 converter, and
			// it is added to the model so that later attributes with the same name find it through
			// getType.
			type = types.getImportType(typeName, 0, 0, typeName);
			model.addType(type);
		}
		return type;
	}

	private void readPackage(Element element, MIRDesignPackage pkg, Element model)
	{
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element) || !"packagedElement".equals(n.getLocalName()))
				continue;
			Element child = (Element) n;
			// getAttributeNS returns an empty string when xmi:type is absent, so such elements
			// match neither branch and are skipped.
			String type = child.getAttributeNS(XMI, "type");
			if (type.equals("uml:Package"))
			{
				MIRDesignPackage nested = new MIRDesignPackage();
				nested.setName(child.getAttribute("name"));
				pkg.addNamespaceElementUniqueName(nested);
				readPackage(child, nested, model);
			}
			else if (type.equals("uml:Class"))
			{
				MIRClass clazz = new MIRClass();
				clazz.setName(child.getAttribute("name"));
				clazz.setNativeId(child.getAttributeNS(XMI, "id"));
				pkg.addNamespaceElementUniqueName(clazz);
				// Keyed by xmi:id so that type() can match an attribute's type attribute to this
				// class.
				classes.put(clazz.getNativeId(), clazz);
				// Positions count only ownedAttribute children and restart at 1 for each class.
				short position = 1;
				for (Node a = child.getFirstChild(); a != null; a = a.getNextSibling())
				{
					if (!(a instanceof Element) || !"ownedAttribute".equals(a.getLocalName()))
						continue;
					Element owned = (Element) a;
					MIRAttribute attribute = new MIRAttribute();
					attribute.setName(owned.getAttribute("name"));
					attribute.setPosition(position++);
					attribute.setNativeType(typeName(owned, model));
					clazz.addFeatureUniqueName(attribute);
					attributes.put(attribute, owned);
				}
			}
		}
	}

	/** The name of the type of an attribute: the fragment of its href, or the name of the element its id names. */
	private static String typeName(Element attribute, Element model)
	{
		String id = attribute.getAttribute("type");
		// This loop runs only when the type attribute is empty; the type child's href fragment is
		// the name, e.g. "lib.uml#String" gives "String", and an href without '#' gives the whole
		// href, since indexOf returns -1.
		for (Node t = attribute.getFirstChild(); t != null && id.isEmpty(); t = t.getNextSibling())
		{
			if (t instanceof Element && "type".equals(t.getLocalName()))
			{
				String href = ((Element) t).getAttribute("href");
				return href.substring(href.indexOf('#') + 1);
			}
		}
		// With neither a type attribute nor a type child, the native type name is empty.
		if (id.isEmpty())
			return "";
		// Every element of the document is scanned for a matching xmi:id and that element's name
		// is returned; if nothing matches, the id itself becomes the type name.
		org.w3c.dom.NodeList all = model.getOwnerDocument().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
		{
			Element e = (Element) all.item(i);
			if (id.equals(e.getAttributeNS(XMI, "id")))
				return e.getAttribute("name");
		}
		return id;
	}
}
