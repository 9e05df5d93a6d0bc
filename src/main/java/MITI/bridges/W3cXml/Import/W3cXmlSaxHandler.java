package MITI.bridges.W3cXml.Import;

import MITI.bridges.W3cXml.Import.dataquality.W3cXmlDataProfiler;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.util.Iterator;
import java.util.Stack;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * This class parses the users XML file. It creates objects in the model
 * corresponding to the XML file being parsed.
 * 
 *
 */
public class W3cXmlSaxHandler extends DefaultHandler {
	private MIRStoreModel   model;
	private String		filePath;
	private StringBuilder   currentElementPath;
	private TreeMap<MIRObject, ObjectUserData> ouds;
	// use this to store the characters read in the parse and then assign it to the appropriate attr.  Do this, because the characters() method is called for the elements value.
	private StringBuilder value;
	private Stack<MIRModelObject> objectStack;
	// optional; receives the values of the created attributes
	private W3cXmlDataProfiler dataProfiler = null;
	private static final String DATATYPE_NUMBER = "Number";
	private static final String DATATYPE_STRING = "String";
	private static final String ELEMENT_VALUE_NAME = "$value$"; // use this if there exists an element that only adds data to value.  This makes it more obvious in the generated UML that this is that case.
	private static final String XML_ELEMENT_TYPE = "Element";  // used to indicate if an attribute was created from a xml element (vs. from an xml attribute) 
	private static final String XML_ATTRIBUTE_TYPE = "Attribute";  
	private static final String DOT_SEPARATOR = ".";
	
	/**
	 * Constructs a W3cXMLSaxHandler.
	 * 
	 *  @param model the model the MIR objects are created in
	 *  @param filePath the path to the xml file being used to create the objects
	 * 	@param dataProfiler collects the values of the created attributes, may be null
	 */
	public W3cXmlSaxHandler(MIRStoreModel model, String filePath, W3cXmlDataProfiler dataProfiler) {
		this.model = model;
		this.filePath = filePath;
		this.currentElementPath = new StringBuilder();
		this.ouds = new TreeMap<MIRObject, ObjectUserData>();
		this.objectStack = new Stack<MIRModelObject>();
		this.dataProfiler = dataProfiler;
	}
	
	/**
	 * Pushes a new object on the stack.
	 * 
	 * @param object to be added on the stack
	 */
	private void pushObject(MIRModelObject object) {
		objectStack.push(object);
	}
	
	/**
	 * Gets an object from the stack.
	 * 
	 * @param offset where 0 is the tip of the stack, -1 is the second to the top, etc.
	 * @return the object at that offset from the stack tip
	 */
	private MIRModelObject getObject(int offset)
	{
		// Offset 0 with 3 entries gives index 2 and offset -1 gives 1. An empty stack yields null.
		// Stored entries may also be null.
		int index = offset+(objectStack.size() - 1);
		if (index < 0) {
			return null;
		}
		return objectStack.get(index);
	}
	
	/**
	 * Removes an object from the stack.
	 */
	private void popObject() {
		objectStack.pop();
	}
	
	/**
	  * 
	  * This class keeps track of how a MIRAttribute was created. These can be from XML elements or
	  * from XML attributes.
	  * 
	  */
	private class ObjectUserData {
		public String  xmlObjectType;
		
		public ObjectUserData() {
			xmlObjectType = "";
		}
	}

	/**
	 * Gets the user data for the passed in object. If no UD exists, an empty one
	 * is created.
	 * 
	 * This method is used to determine how the attribute was created.
	 * 
	 * @param object the object to get the UD for
	 * 
	 * @return always returns an ObjectUserData object
	 */
	private ObjectUserData getObjectUserData(MIRObject object) {
		// Creates the entry on first access, so callers never get null. An empty xmlObjectType
		// means neither origin was recorded.
		ObjectUserData ud = ouds.get(object);
		if (ud == null) {
			ud = new ObjectUserData();
			ouds.put(object, ud);
		}
		
		return ud;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException { 
		// Each start tag discards text gathered so far, so text before a child element is lost.
		// Text after the last child's end tag and before this end tag still reaches endElement.
		value = new StringBuilder("");
		addNameToPath(qName);
		
		MIRObject current = null;

		// An empty model means this is the root element. Later elements are handled in the else
		// branch.
		if (model.getDesignPackageCount() == 0 ) { 
			// start of file
			MIRClass cls = createClass(qName, createRootPackage(qName));
			createAttributes(attributes, cls);
			createFileDirectory(filePath, cls);
			current = cls;
		} else {
			MIRModelObject top = getObject(0);

			// 13 = class, 14 = attribute
			if (top != null && (top.getElementType() == MIRElementType.CLASS  || top.getElementType() == MIRElementType.ATTRIBUTE) ) {

				ObjectUserData ud;
				MIRClass cls = null; 
				MIRDesignPackage pkg = null; 
				MIRAttribute parentAttr = null;
				MIRClass parentCls = null;

				if (top.getElementType() == MIRElementType.CLASS)
				{
					cls = (MIRClass) top; 
					pkg = (MIRDesignPackage) (cls.getParent()); 
				} else {
					// The parent was first seen as a leaf attribute and now has child elements. It
					// gets its own package and class named after it, and its simple type becomes a
					// class type.
					parentAttr = (MIRAttribute) top;
					pkg = createDesignPackage(parentAttr.getName(), (MIRDesignPackage)parentAttr.getClassifier().getParent());
					cls = createClass(parentAttr.getName(), pkg);

					changeTypeToClassType(parentAttr, cls);

				}

				MIRAttribute attr = (MIRAttribute) cls.getFeature(qName);
				if (attr == null ) {    // hasn't seen this element before so add as an attr to its parent
					attr = createAttribute(qName, cls);
					ud = getObjectUserData(attr);
					ud.xmlObjectType = XML_ELEMENT_TYPE;
					startProcess(attr, qName, attributes, pkg);

				} else if (attr.getType().getElementType() == MIRElementType.DERIVED_TYPE &&
						!attr.getType().getDataType().equals("SQL_ARRAY") &&
						(getObjectUserData(attr).xmlObjectType.equals(XML_ATTRIBUTE_TYPE ))) { // an existing attr of type "xml attribute"
					// the element gets its own attribute; the existing "xml attribute" attr is re-added under a unique name
					parentCls = cls;
					parentAttr =  attr;
					// Removal must come before createAttribute, which would otherwise return this
					// same feature by name. With features a, b, id (id at 3): the new element attr
					// gets 3, the renamed one is re-added, then it takes 3 and the element attr
					// takes the count, 4.
					cls.removeFeature(attr);
					attr = createAttribute(qName, parentCls);
					parentCls.addFeatureUniqueName(parentAttr);
					parentAttr.setPosition(attr.getPosition());
					attr.setPosition((short)parentCls.getFeatureCount());  
					startProcess(attr, qName, attributes, pkg);
				} else { 
					// The element repeats under the same parent: its type becomes an array or the
					// array length grows.
					createArrayType(attr);
					startProcess(attr, qName, attributes, pkg);
				} 
				current = attr;
			}
		}
		// Every startElement pushes exactly one entry, even a null one when the parent is neither
		// a class nor an attribute, so the popObject in endElement stays paired with it.
		pushObject((MIRModelObject) current);
	}


	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node into several calls, so the pieces are appended.
		value.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Whitespace-only text such as indentation is ignored, so it creates no $value$
		// attributes. value is reset only in this branch.
		if (!value.toString().trim().isEmpty()) {
			MIRModelObject top = getObject(0);
			if (top != null) {
				if (top.getElementType() == MIRElementType.CLASS) {
					MIRClass cls = (MIRClass)top; 
					MIRAttribute attr = createAttributeValue(ELEMENT_VALUE_NAME, value.toString(), cls);
					createAttributeType(value.toString(), attr);					
				} else if (top.getElementType() == MIRElementType.ATTRIBUTE ) {										
					// Text inside an element that became an attribute is stored as $value$ in a
					// class named after that attribute. An array type gets that class as its
					// element type; a simple type is replaced by a class type.
					MIRAttribute topAttr = (MIRAttribute) top;
					String attrName = topAttr.getName();
					MIRDesignPackage pkg = createDesignPackage(attrName, (MIRDesignPackage)topAttr.getClassifier().getParent());
					MIRClass cls = createClass(attrName, pkg);

					MIRType objType = topAttr.getType();
					if (objType.getElementType() == MIRElementType.DERIVED_TYPE) { 
						if ( objType.getDataType() == "SQL_ARRAY" ) {
							addArrayOfClassType(objType, cls);  // this was already a class with at least two elements
						} else {
							changeTypeToClassType(topAttr, cls);
						}
					} 
										
					// create attr value under a class type
					MIRAttribute attr = createAttributeValue(ELEMENT_VALUE_NAME, value.toString(), cls);
					createAttributeType(value.toString(), attr);					
				}
			}
			value = new StringBuilder("");
		}
		// The path must still include this element while the value attribute is built above; it is
		// removed only afterwards.
		removeNameFromPath();
		popObject();
	}
	
	/**
	 * This method continues creating the model objects in the UML. It is used by startElement.
	 * 
	 * @param attr the class, array, or attr object used in the parent hierarchy
	 * @param qName the name of the element being processed
	 * @param attributes the SAX element's attributes.
	 * @param pkg the design package the UML classes should be created in
	 */
	private void startProcess(MIRAttribute attr, String qName, Attributes attributes, MIRDesignPackage pkg) {
		// A new attribute gets a class type for cls. An attribute that already has a type gets cls
		// as the element type of its array.
		MIRClass cls = createClass(qName, createDesignPackage(qName, pkg));
		createAttributes(attributes, cls);
		MIRType attrType = attr.getType();
		if (attrType == null) {
			attr.addType(MIRTypeLib.createClassType(cls, model));
		} else {
			addArrayOfClassType(attrType, cls);
		}
	}
	
	/**
	 * Creates a directory in the store model.
	 * 
	 * @param path the path of the directory
	 * @param cls the UML Class being pointed to by the directory
	 */
	private void createFileDirectory(String path, MIRClass cls) {
		MIRFileDirectory dir = new MIRFileDirectory();
		dir.setName(path);
		model.addDataPackage(dir);
		dir.addImportedNamespaceElement(cls);
	}
	
	/**
	 * Creates the root design package.
	 * 
	 * @param name name of the root package
	 * @return returns a MIRDesignPackage
	 */
	private MIRDesignPackage createRootPackage(String name) {
		Iterator<MIRDesignPackage> packages = model.getDesignPackageIterator();
		MIRDesignPackage root = packages.hasNext() ? packages.next() : null;
		
		if (root == null) { 
			root = new MIRDesignPackage();
			root.setName(name);
			root.setUserDefined(false);
			model.addDesignPackage(root);
		}
		return root;
	}

	/**
	 * Creates a UML Design Package.
	 * 
	 * @param name the name of the new package
	 * @param parent the parent package of the new package
	 * @return returns a MIRDesignPackage
	 */
	private MIRDesignPackage createDesignPackage(String name, MIRDesignPackage parent) {
		// Find-or-create by physical name and element type, so a repeated element name reuses the
		// same package. Only this package add uses a unique name.
		MIRDesignPackage pkg = (MIRDesignPackage) findObject(name, MIRElementType.DESIGN_PACKAGE, parent);
		
		if (pkg == null) { 
			pkg = new MIRDesignPackage();
			pkg.setName(name);
			pkg.setPhysicalName(name);
			pkg.setUserDefined(false);
			parent.addNamespaceElementUniqueName(pkg);
		}
		return pkg;
	}
	
	/**
	 * Creates a UML Class.
	 * 
	 * @param name name of the new class
	 * @param pkg the package that the class should be created in
	 * @return returns a MIRClass
	 */
	private MIRClass createClass(String name, MIRDesignPackage pkg) {
		// Find-or-create, so repeated elements with the same name share one class per package.
		MIRClass cls = (MIRClass) findObject(name, MIRElementType.CLASS, pkg);
		
		if (cls == null) {
			cls = new MIRClass();
			cls.setName(name);	
			pkg.addNamespaceElement(cls);
		} 
		return cls;

	}

	/**
	 * Creates The SAX element's attributes. 
	 * 
	 * @param attributes all the attributes that should be created under cls
	 * @param cls the class the newly created attributes should be added to
	 */
	private void createAttributes(Attributes attributes, MIRClass cls) {
		for(int i = 0; i < attributes.getLength(); i++){ 
			String name = attributes.getQName(i);
			String attributeValue = attributes.getValue(i);
			MIRAttribute attr = createAttributeValue(name, attributeValue, cls);
			ObjectUserData ud = getObjectUserData(attr);
			// remember that this attr comes from an xml attribute
			ud.xmlObjectType = XML_ATTRIBUTE_TYPE;
			createAttributeType(attributeValue, attr);
		} 
	}
	
	/**
	 * This helper method creates an attribute and passes its value to the data profiler, if any.
	 * 
	 * @param name the name of the attribute being created
	 * @param attributeValue the value of the attribute being created
	 * @param cls the UML Class that this attribute should be created under
	 * @return returns a MIRAttribute
	 */
	private MIRAttribute createAttributeValue(String name, String attributeValue, MIRClass cls) {
		MIRAttribute attribute = createAttribute(name, cls);
		if (this.dataProfiler != null) {
			this.dataProfiler.addAttributeValue(attribute, attributeValue);
		}
		
		return attribute;
	}

	/**
	 * Creates a UML Attribute.
	 * 
	 * @param name the name of the new attribute
	 * @param cls the class the new attribute should be created under
	 * @return returns a MIRAttribute
	 */
	private MIRAttribute createAttribute(String name, MIRClass cls) {
		MIRAttribute attr = (MIRAttribute) cls.getFeature(name);
		
		if (attr == null) { 
			attr = new MIRAttribute();
			attr.setName(name);
			attr.setPhysicalName(name);
			// The path already includes the current element. With path "order.item" and name "id"
			// the native id is "order.item.id".
			attr.setNativeId(currentElementPath.toString() + DOT_SEPARATOR + name);
			// Positions are 1-based: the first feature of a class gets 1.
			attr.setPosition((short)(cls.getFeatureCount()+1));
			cls.addFeature(attr);
		}
		return attr;
	}

	/**
	 * Creates the appropriate datatype for the passed in attribute.
	 * 
	 * @param attributeValue the value of the attribute being created
	 * @param attr the attribute to leverage the properties of to create a datatype
	 */
	private void createAttributeType(String attributeValue, MIRAttribute attr) {
		// The type is decided by the first value only. With a first value of "12" the attribute
		// stays Number even if a later value is "abc".
		if (attr.getType() != null ) {
			return;
		}

		String datatype = "";
		String subtype = "";
		
		// Only an all-digit string counts as a number: "-5" and "1.5" become String.
		// Character.isDigit also accepts non-ASCII digits. An empty value becomes String.
		if (isStringNumeric(attributeValue))
		{
			datatype = DATATYPE_NUMBER;
			subtype = "SQL_NUMERIC";
		} else {
			// "true" and "FALSE" match in any letter case and become boolean.
			if (!(attributeValue.equalsIgnoreCase("TRUE")) && !(attributeValue.equalsIgnoreCase("FALSE")) ) {
				datatype = DATATYPE_STRING;
				subtype = "SQL_VARCHAR";
			} else {
				datatype = "boolean";
				subtype = "SQL_BOOLEAN"; 
			}
		}
		// Reuses a model type of the same name, so each of Number, String and boolean is created
		// at most once per model.
		MIRDerivedType derivedType = (MIRDerivedType) MIRTypeLib.getType(model, datatype, MIRElementType.DERIVED_TYPE);
		if (derivedType == null)
		{
			derivedType = createType(datatype, subtype);
		}
		attr.addType(derivedType);
	}

	/**
	 * Determines if the passed in attr is part of an array class hierarchy.
	 * 
	 * @param attribute the attribute to current attr to traverse. 
	 * @return returns true if the attribute parents form an ancestor link with an array type, false otherwise
	 */
	private boolean isParentElementArray(MIRAttribute attribute) {
		// Walks upward through the first feature of each parent class's class type, stopping at
		// the first class type with an array-of reference.
		MIRClass parentClass = (MIRClass)attribute.getParent();
		MIRClassType classType = parentClass.getClassType();
		if (classType != null ) {
			if (classType.getArrayTypeOfDerivedTypeCount() > 0) {
				return true;
			}
			MIRFeature feature = (MIRFeature) classType.getFeatureIterator().next();
			if (feature != null)	{
				if (feature.getElementType() == MIRElementType.ATTRIBUTE ) {
					return isParentElementArray((MIRAttribute)feature);
				}
			}
		}
		return false;
	}

	/**
	 * Turns the type of the passed in attribute into an array type, or increments the length of an
	 * existing array type, unless a parent element is already an array.
	 * 
	 * @param attr the attribute of a repeated element
	 */
	private void createArrayType(MIRAttribute attr) {
		MIRType objType = attr.getType();

		if (objType.getElementType() == MIRElementType.CLASS_TYPE) {
			// nothing to do if an ancestor is already an array
			if (isParentElementArray(attr) ) {
				return;
			}

			// Second occurrence: the single type becomes the element type of an array of length 2.
			// Each later occurrence adds 1 in the branch below, e.g. a third occurrence gives 3.
			// Nothing is counted when an ancestor is already an array.
			attr.removeType();  
			MIRDerivedType arrayType = MIRTypeLib.createArrayType(0, objType, model, false);
			model.addType(arrayType);
			arrayType.setLength(2);
			attr.addType(arrayType);
		} else if ( objType.getElementType() == MIRElementType.DERIVED_TYPE && objType.getDataType() == "SQL_ARRAY" &&
				!isParentElementArray(attr)) {
			MIRDerivedType clsType = (MIRDerivedType)objType;
			int newLength = objType.getLength() + 1; 
			clsType.setLength(newLength);
		}
	}

	/**
	 * Adds a Class Type for an array of Class Types. This array is under a Class instead of an attribute.
	 * 
	 * @param objType the class type to make an array. 
	 * @param cls the class to add the new array of class type to
	 */
	private void addArrayOfClassType(MIRType objType, MIRClass cls) {
		// Replaces the array's element type with a class type for cls. The old element type is
		// deleted only if no feature still uses it.
		if (objType.getDataType() == "SQL_ARRAY" && 
				objType.getElementType() == MIRElementType.DERIVED_TYPE && 
				((MIRDerivedType)objType).getArrayOfType().getElementType() != MIRElementType.CLASS_TYPE ) {  
			MIRDerivedType clsType = (MIRDerivedType)objType; 
			MIRClassType ct = MIRTypeLib.createClassType(cls, model);

			MIRType arrayClassType = clsType.getArrayOfType();	
			if (arrayClassType != null ) {
				clsType.removeArrayOfType();
				deleteType(arrayClassType);
			}
			clsType.addArrayOfType(ct);  
		}
	}
	
	/**
	 * Creates a base type for the passed in name.
	 * 
	 * @param xsdName type name to call the base type
	 * @return returns a MIRBaseType
	 */
	private MIRBaseType getBaseType(String xsdName) {
		MIRType found = MIRTypeLib.getType(model, xsdName, MIRElementType.BASE_TYPE);
		if (found == null) {
			found = MIRTypeLib.createBaseType(xsdName); 
			model.addType(found);
		}
		return (MIRBaseType) found;
	}

	/**
	 * Creates the appropriate type. This also creates a derived type and base type.
	 * 
	 * @param dataType the UML type to create
	 * @param subType the subtype of dataType
	 * @return returns a MIRDerivedType
	 */
	private MIRDerivedType createType(String dataType, String subType) {
		MIRDerivedType type = new MIRDerivedType();
		type.setName(dataType);
		type.setDataType(subType);
		MIRBaseType bt = getBaseType(type.getDataType());
		type.addDerivedFromConcreteType(bt);
		model.addType(type); 
		return type;
	}
	
	/**
	 * If needed, create a class type for the passed in attribute.
	 * 
	 * @param attr the attribute whose type may be replaced
	 * @param cls the class the new class type should be created in
	 */
	private void changeTypeToClassType(MIRAttribute attr, MIRClass cls) {
		MIRType objType = attr.getType();
		
		// Only a non-array simple type is replaced. Array and class types are left as they are.
		if (objType.getElementType() == MIRElementType.DERIVED_TYPE && objType.getDataType() != "SQL_ARRAY" ) {
			attr.removeType();
			deleteType(objType);
			MIRType clsType = MIRTypeLib.createClassType(cls, model);
			attr.addType(clsType);
		}
	}
	
	/**
	 * Deletes a type only if it is no longer used.
	 * 
	 * @param type the type to delete if possible
	 */
	private void deleteType(MIRType type) {
		// A type still referenced by any feature is kept.
		if (type.getFeatureCount() == 0){
			type.delete();
		}  
	}
	
	/**
	 * Finds an objects by type in the specified package.
	 * 
	 * @param name name of the object to check
	 * @param element_type the type of object to check for
	 * @param pkg the package to check in
	 * @return returns a MIRNamespaceElement
	 */
	private MIRNamespaceElement findObject(String name, short element_type, MIRDesignPackage pkg) {
		Iterator iter = pkg.getNamespaceElementIterator();	
		while (iter.hasNext()) {
			MIRNamespaceElement element = (MIRNamespaceElement)iter.next();
			if (MIRBridgeLib.getPhysicalName(element).equals(name) &&  
					element.getElementType() == element_type) {
				return element;		
			}
		}
		return null;
	}  
	
	/**
	 * Check if a string is numeric.
	 * 
	 * @param stringToCheck the string to check if numeric
	 * @return if it is a string of digits. True if stringToCheck is a string of digits, false otherwise
	 */
	private boolean isStringNumeric(String stringToCheck) {
		int len = stringToCheck.length();
		if (len == 0 ) { 
			return false;
		}
		for (int i = 0; i < len; i++){
			if (!Character.isDigit(stringToCheck.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Adds the current element name to the path (full nested path to the element).
	 * 
	 * @param value contains the current element name
	 */
	private void addNameToPath(String value) {
		
		if (currentElementPath.length() == 0) {
			currentElementPath.append(value);
		} else {
			currentElementPath.append(DOT_SEPARATOR + value);
		}
	}
	
	/**
	 * Removes the last element from the path
	 */
	private void removeNameFromPath() {
		// Strips the last segment: "order.item.id" becomes "order.item", and "order" becomes
		// empty.
		int index = currentElementPath.lastIndexOf(DOT_SEPARATOR);   		
		if (index != -1) {
			currentElementPath.delete(index, currentElementPath.length());
		} else {
			currentElementPath.setLength(0);
		}
	}
}
