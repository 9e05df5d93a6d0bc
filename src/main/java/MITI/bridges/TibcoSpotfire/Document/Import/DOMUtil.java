/*
 * Indexes a serialized object graph held as XML elements and turns it into Node objects.
 * traverseObjects must run first on the root, because it records Object, Struct, Array, String and
 * TypeObject elements by Id, and resolveReference, getObjectType and parseObject read only that
 * index. parseObject asks the NodeFactory for a Node matching an element's full type name and lets
 * the Node parse itself, calling back into the field, array, list and key-value helpers here.
 * Parsed Nodes are cached by element Id, so a parsed Id maps to one Node.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DOMUtil {
	
	private NodeFactory factory;
	private MIRLogger logger;
	
	/**
	 * Filled only by traverseObjects and keyed by the "Id" attribute; a later element with the
	 * same Id replaces the earlier one.
	 */
	private Map<String, MIRDOMElement> objectMap = new TreeMap<String, MIRDOMElement>();
	/**
	 * Parse cache from element Id to the Node built for it, shared by all parse calls on this
	 * instance.
	 */
	private Map<String, Node> objectsById = new TreeMap<String, Node>();
	
	public DOMUtil(NodeFactory factory, MIRLogger logger) {
		this.factory = factory;
		this.logger = logger;
	}
	
	/**
	 * Depth-first walk that registers objects and descends into type descriptions, field values
	 * and array elements. Scalar and reference tags end the walk, and any other tag is logged and
	 * skipped.
	 */
	public void traverseObjects(MIRDOMElement currentElement) {
		
		String tagName = currentElement.getTagName();
		String id = currentElement.getAttribute("Id");
		
		if (tagName.equals("Object") ||
			tagName.equals("Struct") ||
			tagName.equals("Array") ||
			tagName.equals("String") ||
			tagName.equals("TypeObject")) {
			
			objectMap.put(id, currentElement);
		}
		
		if (tagName.equals("Object") || tagName.equals("Struct")) {
			MIRDOMElement type = currentElement.getFirstElement("Type");
			if (type != null) {
				
				MIRDOMElement typeObject = type.getFirstElement("TypeObject");
				
				if (typeObject != null) {
					
					traverseObjects(typeObject);
				}
			}

			MIRDOMElement fieldsElement = currentElement.getFirstElement("Fields");
			
			if (fieldsElement != null) {
				
				for (MIRDOMElement field : (List<MIRDOMElement>) fieldsElement.getElements("Field")) {
					
					List<MIRDOMElement> fieldElements = field.getAllElements();
					
					// Only the first child of a Field holds its value; an empty Field is skipped.
					if (fieldElements.size() >= 1) {
						MIRDOMElement fieldElement = fieldElements.get(0);
						traverseObjects(fieldElement);
					}
				}
			}
		}
		else if (tagName.equals("Array")) {
			
			MIRDOMElement type = currentElement.getFirstElement("Type");
			if (type != null) {
				
				MIRDOMElement typeObject = type.getFirstElement("TypeObject");
				
				if (typeObject != null) {
					
					traverseObjects(typeObject);
				}
			}
			
			MIRDOMElement elements = currentElement.getFirstElement("Elements");
			
			if (elements != null) {
				
				for (MIRDOMElement value : (List<MIRDOMElement>) elements.getAllElements()) {
					
					traverseObjects(value);
				}
			}
		}
		else if (tagName.equals("TypeObject") ||
				tagName.equals("NonSystemTypeInfo") ||
				tagName.equals("BaseType") || 
				tagName.equals("GenericTypeInfo") || 
				tagName.equals("GenericArguments") || 
				tagName.equals("GenericArgument")) {
			
			// Type description elements are walked child by child, so nested type objects such as
			// generic arguments are registered too.
			for (MIRDOMElement element : (List<MIRDOMElement>) currentElement.getAllElements()) {
				
				traverseObjects(element);
			}
		}
		else if (tagName.equals("Bool") ||
				 tagName.equals("Byte") ||
				 tagName.equals("Char") || 
				 tagName.equals("DateTime") || 
				 tagName.equals("Decimal") || 
				 tagName.equals("Double") || 
				 tagName.equals("Enum") || 
				 tagName.equals("Extension") || 
				 tagName.equals("Float") || 
				 tagName.equals("Int") || 
				 tagName.equals("Long") || 
				 tagName.equals("MultiDimensionalArray") || 
				 tagName.equals("NullableNull") || 
				 tagName.equals("ObjectRef") || 
				 tagName.equals("PersistenceVersion") || 
				 tagName.equals("Short") || 
				 tagName.equals("String") || 
				 tagName.equals("TimeSpan") || 
				 tagName.equals("TypeRef") || 
				 tagName.equals("ULong")) {
			
			// NOP
		}
		else {
			BLIB.DBG_DEBUG.log(logger, "Unknown tag: " + currentElement.getTagName());
		}
	}
	
	/**
	 * Returns the resolved value of the matching Field, so an ObjectRef value comes back as the
	 * referenced element. The result is null for a null element, no Fields, no match, a "0"
	 * reference or an Id missing from the index.
	 */
	public MIRDOMElement getChildFieldObject(MIRDOMElement xmlElement, String fieldName) {
		
		MIRDOMElement result = null;
		
		if (xmlElement != null) {
			
			MIRDOMElement fieldsElement = xmlElement.getFirstElement("Fields");
		
			if (fieldsElement != null) {
				
				for (MIRDOMElement field : (List<MIRDOMElement>) fieldsElement.getElements("Field")) {
					
					if (field.getAttribute("Name").equals(fieldName)) {

						List<MIRDOMElement> fieldElements = field.getAllElements();
						
						if (fieldElements.size() >= 1) {
							// The loop stops at the first matching field that has a value; a
							// matching but empty field lets the search go on.
							result = resolveReference(fieldElements.get(0));
							break;
						}						
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Resolves each element through resolveReference and drops nulls, so null references and
	 * unresolvable Ids leave no gap. A non-Array element, or one without Elements, yields an empty
	 * list.
	 */
	public List<MIRDOMElement> getArrayElements(MIRDOMElement arrayElement) {
		List<MIRDOMElement> list = new ArrayList<MIRDOMElement>();
		
		if (arrayElement != null) {
			
			if (arrayElement.getTagName().equals("Array")) {
				MIRDOMElement elements = arrayElement.getFirstElement("Elements");
				if (elements != null) {
					for (MIRDOMElement element : (List<MIRDOMElement>) elements.getAllElements()) {
						MIRDOMElement resolved = resolveReference(element);
						if (resolved != null) {
							list.add(resolved);
						}
					}
				}
			}
			else {
				// TODO: error
				BLIB.DBG_DEBUG.log("Unexpected array element");
			}
		}
		
		return list;
	}
	
	/**
	 * Non-reference elements are returned unchanged; for an ObjectRef the Value attribute is
	 * looked up in the Id index filled by traverseObjects.
	 */
	public MIRDOMElement resolveReference(MIRDOMElement element) {
		
		if (element.getTagName().equals("ObjectRef")) {
			
			String id = element.getAttribute("Value");
			
			// A Value of "0" resolves to null without logging.
			if (id.equals("0")) {
				return null;
			}
			
			MIRDOMElement resolved = objectMap.get(id);
			
			if (resolved == null) {
				BLIB.DBG_DEBUG.log(logger, "Unable to resolve object: " + id);
			}
			
			return resolved;
		}
		
		return element;
	}
	
	/**
	 * Returns the Value attribute of a scalar field; a missing field, an unsupported type or a
	 * string list gives the empty string. For example, a Field named "Count" holding <Int
	 * Value="7"/> returns "7".
	 */
	public String getFieldStringValue(MIRDOMElement xmlElement, String fieldName) {
		
		MIRDOMElement fieldObject = getChildFieldObject(xmlElement, fieldName);
		String result = "";
		
		if (fieldObject != null) {
			
			if (fieldObject.getTagName().equals("ObjectRef")) {
				
				String id = fieldObject.getAttribute("Value");
				
				MIRDOMElement resolved = objectMap.get(id);
				
				if (resolved != null) {
					
					result = fieldObject.getAttribute("Value");
				}
			}
			
			String tagName = fieldObject.getTagName();

			if (tagName.equals("Bool") || 
			    tagName.equals("Byte") ||
			    tagName.equals("Decimal") || //TODO: parse java decimal
			    tagName.equals("Double") || //TODO: parse java double
			    tagName.equals("Enum") || //TODO: parse java enum with values
			    tagName.equals("Int") || //TODO: parse java int
			    tagName.equals("Long") || //TODO: parse java long
			    tagName.equals("Short") || //TODO: parse java short
			    tagName.equals("String")) {
				
				result = fieldObject.getAttribute("Value");
			}
			else if (tagName.equals("Object")) {
				
				String c = getObjectType(fieldObject);
				
				// The type name is matched by substring, so any generic list type whose full name
				// mentions the string type takes this branch.
				if (c.contains("System.Collections.Generic.List") &&
					c.contains("System.String")) {
					
					MIRDOMElement array = getChildFieldObject(fieldObject, "_items");
					
					if (array != null) {
						
						// string list items are resolved but not turned into a value
						getArrayElements(array);
					}
				}
				else {
				
					// TODO: parse a complete object
					BLIB.DBG_DEBUG.log("Unsupported field type: " + tagName);
				}
			}
			else {
				// TODO: other types of fields
				BLIB.DBG_DEBUG.log("Unsupported field type: " + tagName);
			}
		}
		
		return result;
	}
		
	/**
	 * Reads the "DocumentNodeId" field and gives "" when it is absent.
	 */
	public String getObjectGuid(MIRDOMElement xmlElement) {
		
		return getFieldStringValue(xmlElement, "DocumentNodeId");
	}

	/**
	 * A TypeRef under Type overrides an inline TypeObject and is looked up in the Id index. With
	 * neither, or with an unresolved TypeRef, the result is "".
	 */
	public String getObjectType(MIRDOMElement xmlElement) {
		
		String result = "";
		
		MIRDOMElement type = xmlElement.getFirstElement("Type");
		if (type != null) {
			
			MIRDOMElement typeObject = type.getFirstElement("TypeObject");
			
			MIRDOMElement typeRef = type.getFirstElement("TypeRef");

			if (typeRef != null) {
				
				String id = typeRef.getAttribute("Value");

				typeObject = objectMap.get(id);
			}

			if (typeObject != null) {
				
				result = typeObject.getAttribute("FullTypeName");
			}
		}
		
		return result;
	}
	
	public Node parseObject(MIRDOMElement xmlElement) {
		
		Node result = null;
		
		if (xmlElement != null) {
			
			String id = xmlElement.getAttribute("Id");
			
			String type = getObjectType(xmlElement);

			// Cache first: an element parsed before returns its existing Node, so shared
			// references end up on one Node.
			result = objectsById.get(id);
			
			if (result == null) {
				
				// When the factory returns null nothing is cached, so a later call for the same
				// element asks the factory again.
				result = factory.create(type);
				
				if (result != null) {
					
					// Caching before parse means a reference back to this element, met while it is
					// being parsed, returns this same partly filled Node instead of recursing
					// without end.
					objectsById.put(id, result);
					result.parse(xmlElement, this);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Appends, in array order, the Node parsed from each resolved element. Elements for which
	 * parseObject returns null are skipped, and the cast to T is unchecked, so no type check
	 * happens here.
	 */
	public <T extends Node> void parseArray(MIRDOMElement xmlElement, List<T> result) {
		
		if (xmlElement != null) {
			
			List<MIRDOMElement> elements = getArrayElements(xmlElement);
			
			for (MIRDOMElement element : elements) {
				
				T node = (T)parseObject(element);
				
				if (node != null) {
					
					result.add(node);
				}
			}
		}
	}
	
	/**
	 * A list object keeps its backing array in its "_items" field; when that field is missing,
	 * result is left untouched.
	 */
	public <T extends Node> void parseList(MIRDOMElement xmlElement, List<T> result) {
		
		MIRDOMElement array = getChildFieldObject(xmlElement, "_items");
		if (array != null) {
			parseArray(array, result);
		}
	}
	
	/**
	 * Appends one Node for each pair whose value parses; a null list does nothing.
	 */
	public <T extends Node> void parseKeyValuePairs(List<MIRDOMElement> xmlElements, List<T> result) {
		
		if (xmlElements != null) {
			
			for (MIRDOMElement xmlElement : xmlElements) {
				
				parseKeyValuePair(xmlElement, result);
			}
		}
	}
	
	private <T extends Node> void parseKeyValuePair(MIRDOMElement xmlElement, List<T> result) {
		
		// the key is looked up but only the value is collected
		getChildFieldObject(xmlElement, "key");
		
		MIRDOMElement xmlValue = getChildFieldObject(xmlElement, "value");
		
		if (xmlValue != null) {
			
			Node tmp = parseObject(xmlValue);
			if (tmp != null) {
				result.add((T)tmp);
			}
		}
	}
	
	public <T1 extends Node, T2 extends Node> void parseKeyValuePairs(List<MIRDOMElement> xmlElements, Map<T1,T2> result) {
		
		if (xmlElements != null) {
			
			for (MIRDOMElement xmlElement : xmlElements) {
				
				parseKeyValuePair(xmlElement, result);
			}
		}
	}
	
	/**
	 * A pair is stored only when both key and value parse to Nodes; an equal key already in the
	 * map is replaced by Map.put.
	 */
	private <T1 extends Node, T2 extends Node> void parseKeyValuePair(MIRDOMElement xmlElement, Map<T1,T2> result) {
				
		T1 key = null;
		T2 value = null;
		
		MIRDOMElement xmlKey = getChildFieldObject(xmlElement, "key");
		
		if (xmlKey != null) {
			
			Node tmp = parseObject(xmlKey);
			if (tmp != null) {
				key = (T1) tmp;
			}
		}
		
		MIRDOMElement xmlValue = getChildFieldObject(xmlElement, "value");
		
		if (xmlValue != null) {
			
			Node tmp = parseObject(xmlValue);
			if (tmp != null) {
				value = (T2) tmp;
			}
		}
		
		if ((key != null) && (value != null)) {
			result.put(key, value);
		}
	}
	
	public <T extends Node> void parseStringKeyValuePairs(List<MIRDOMElement> xmlElements, Map<String,T> result) {
		
		if (xmlElements != null) {
			
			for (MIRDOMElement xmlElement : xmlElements) {
				
				parseStringKeyValuePair(xmlElement, result);
			}
		}
	}
	
	/**
	 * The key comes from getFieldStringValue, so a key that is not a scalar becomes "" and such
	 * pairs overwrite each other under that key.
	 */
	private <T extends Node> void parseStringKeyValuePair(MIRDOMElement xmlElement, Map<String,T> result) {
		
		String key = getFieldStringValue(xmlElement, "key");
		T value = null;
		
		MIRDOMElement xmlValue = getChildFieldObject(xmlElement, "value");
		
		if (xmlValue != null) {
			
			Node tmp = parseObject(xmlValue);
			if (tmp != null) {
				value = (T)tmp;
			}
		}
		
		if ((key != null) && (value != null)) {
			result.put(key, value);
		}
	}
	
	/**
	 * True only for the exact, case-sensitive text "true"; the "" returned for a missing field
	 * gives false.
	 */
	public boolean getFieldBooleanValue(MIRDOMElement xmlFrom, String name) {
				
		String value = getFieldStringValue(xmlFrom, name);
	
		return ((value != null) && value.equals("true"));
	}
	
	/**
	 * A missing or non-scalar field yields "", which fails parsing, is logged and gives 0. For
	 * example, "42" gives 42 and "4.2" gives 0.
	 */
	public int getFieldIntValue(MIRDOMElement xmlFrom, String name) {
		int rv = 0;
	
		String value = getFieldStringValue(xmlFrom, name);
		
		try {
			rv = Integer.parseInt(value);
		}
		catch(NumberFormatException nfe) {
			
			BLIB.DBG_DEBUG.log(nfe, "Expected integer value is not valid: '" + value + "'");
		}
		
		return rv;
	}
	
	/**
	 * Same fallback as getFieldIntValue: unparsable text is logged and 0 is returned, while "2.5"
	 * gives 2.5.
	 */
	public double getFieldDecimalValue(MIRDOMElement xmlFrom, String name) {
		double rv = 0;
	
		String value = getFieldStringValue(xmlFrom, name);
		
		try {
			rv = Double.parseDouble(value);
		}
		catch(NumberFormatException nfe) {
			
			BLIB.DBG_DEBUG.log(nfe, "Expected decimal value is not valid: '" + value + "'");
		}
		
		return rv;
	}
	
	/**
	 * Same pattern for 64-bit values; text beyond the long range also fails parsing and returns 0.
	 */
	public long getFieldLongValue(MIRDOMElement xmlFrom, String name) {
		long rv = 0;
	
		String value = getFieldStringValue(xmlFrom, name);
		
		try {
			rv = Long.parseLong(value);
		}
		catch(NumberFormatException nfe) {
			
			BLIB.DBG_DEBUG.log(nfe, "Expected long value is not valid: '" + value + "'");
		}
		
		return rv;
	}
}
