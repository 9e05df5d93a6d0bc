/*
 * Reads a JSON document shaped like an OpenAPI 2.0 (Swagger) description and builds a
 * MIRStoreModel from it. The info, host and basePath values set the model's name, description and
 * comment. Tags become top-level design packages, and definitions become classes in a "Models"
 * package. Each path and HTTP method becomes an operation package under its tag package, holding a
 * Parameters class and a Responses class whose attributes are typed from their schemas. The
 * definitions map is shared state: every definition class is registered before any property is
 * typed, so a $ref can point to a definition declared later in the file. Media types from
 * consumes/produces are collected as values of class-level property types.
 */
package MITI.bridges.OpenApi.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIROpenApi.MBI_API;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.util.log.MIRLogger;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps per-import state in fields, so an instance runs one import at a time; importModel replaces
 * the model and converter on entry, and cleanup empties the definitions map on exit.
 */
public class JsonMetadataLoader { 
  private static final String NATIVE_TYPE_DEFINITIONS = "Definitions";
  private static final String NATIVE_TYPE_TAG = "Tag";
  private static final String NATIVE_TYPE_OPERATION = "Operation";
  private static final String NATIVE_TYPE_PARAMETERS = "Parameters";
  private static final String NATIVE_TYPE_PARAMETER = "Parameter";
  private static final String NATIVE_TYPE_RESPONSES = "Responses";
  private static final String NATIVE_TYPE_RESPONSE = "Response";
  private static final String NATIVE_TYPE_PROPERTY = "Property";

  private static final String PARAMETER_CONTENT_TYPE = "Parameter content type";
  private static final String RESPONSE_CONTENT_TYPE = "Response content type";

  private MIRStoreModel model = null;
  private MIRLogger log;
  private JsonNode rootNode;
  /**
   * Null until importModel creates it; createAttributeType calls it, so the helpers can only run
   * inside importModel.
   */
  private MIRDataTypeConverter dataTypeConverter;
  /**
   * Maps a definition's key (the last segment of a $ref) to its class; sorted by name, so lookups
   * are by exact key.
   */
  private TreeMap<String, MIRClass> definitions;

  public JsonMetadataLoader(MIRLogger aLog) {
    log = aLog;
    rootNode = null;
    definitions = new TreeMap<String, MIRClass>();
    dataTypeConverter = null;
  } 

  /**
   * The converter and data store must be set before processStream, because every scalar type
   * created there is mapped through them; types are factorized only after all of them exist.
   */
  public MIRStoreModel importModel(File importFile, MIRMetadataOrigin metadataOrigin) throws MIRException {
    model = new MIRStoreModel();

    MIRDataStoreVersion targetVersion = new MIRDataStoreVersion("OPEN API", 2, 0, 0);
    dataTypeConverter = new MIRDataTypeConverter(targetVersion);
    MIRDataTypeLib.setDataStore(model, dataTypeConverter.getTargetDataStore());

    processStream(importFile);

    MIRTypeLib.factorizeTypes(model);
    setMetadataOrigin(metadataOrigin, importFile);
    
    // importModelProperties sets the name to info.title or to "", so a document without a title
    // ends up named after the file, e.g. "petstore.json".
    if (model.getName().isEmpty())
      model.setName(importFile.getName());
    
    // if necessary set model modification time based on input file(s)
    if (model.getModificationTime().get() == null)  {
      MIRBridgeLib.setModelModificationTime(model, new File[] {importFile});
    }

    // Empties the definitions map so a later import on this instance cannot resolve a $ref to a
    // class of this model.
    cleanup(); 
    
    return model;
  }

  /**
   * Runs in a fixed order: model properties, tags, global media types, then all definition
   * classes, then their properties, and finally paths, because paths and properties reference the
   * classes and media-type lists made earlier.
   */
  private void processStream(File jsonFile) throws MIRException {
    ObjectMapper mapper = new ObjectMapper();
    try {
      MBI_API.PARSING_FILE.log(log);
      rootNode = mapper.readTree(jsonFile);
    }
    catch (IOException e) {
      // Jackson's parse errors are IOExceptions too, so malformed JSON and unreadable files both
      // end up here.
      throw new MIRException(MBI_API.JSON_ERROR
          .getMessage(e.toString()), e);
    }

    importModelProperties();

    // Tags might be useful for grouping, but not required.
    // Operations not associated with a tag  will be in the 'default' package.
    JsonNode tagsNode = rootNode.get("tags");
    if (tagsNode != null) {
      Iterator<JsonNode> iterator = tagsNode.elements();
      while (iterator.hasNext()) {
        JsonNode node = iterator.next();
        String tagName = getValue(node, "name");
        // Creates a top-level package per declared tag, even if no operation uses it, so that
        // operations later find it by name.
        getDesignPackage(node, tagName, model);
      }
    }

    // model property: consumes
    JsonNode jsonNode = rootNode.get("consumes");
    if (jsonNode != null)
      importMIMETypes(jsonNode, PARAMETER_CONTENT_TYPE);

    // model property: produces
    jsonNode = rootNode.get("produces");
    if (jsonNode != null)
      importMIMETypes(jsonNode, RESPONSE_CONTENT_TYPE);

    // Now deal with the model definitions and paths.
    // Put model definitions into a "Models" package.
    HashMap<MIRClass, JsonNode> schemas = new HashMap<MIRClass, JsonNode>();
    HashMap<MIRClass, JsonNode> references = new HashMap<MIRClass, JsonNode>();
    jsonNode = rootNode.get("definitions");
    JsonNode definitionsNode = jsonNode;
    if (jsonNode != null) {
      MIRDesignPackage designPackage = getDesignPackage(jsonNode, "Models", model);
      designPackage.setNativeType(NATIVE_TYPE_DEFINITIONS);

      Iterator<String> iterator = jsonNode.fieldNames();
      while (iterator.hasNext()) {
        String definitionName = iterator.next();
        JsonNode definitionNode = jsonNode.get(definitionName);

        MIRClass definitionClass = createClass(definitionNode, definitionName);
        designPackage.addNamespaceElement(definitionClass);
        // Registered before any property is imported, so createClassType can resolve references in
        // either direction.
        definitions.put(definitionName, definitionClass);

        // let's get a list now
        JsonNode propertiesNode = definitionNode.get("properties");
        if (propertiesNode != null)
          schemas.put(definitionClass, propertiesNode); // queue it up for later
        else
          references.put(definitionClass, definitionNode);
      }
    }

    // now build schemas
    Iterator<Map.Entry<MIRClass, JsonNode>> iterator = schemas.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<MIRClass, JsonNode> pairs = (Map.Entry<MIRClass, JsonNode>)iterator.next();
      MIRClass definitionClass = (MIRClass)pairs.getKey();
      importProperties(pairs.getValue(), definitionClass);
    }

    // process the references which are aliases for other schemas
    iterator = references.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<MIRClass, JsonNode> pairs = (Map.Entry<MIRClass, JsonNode>)iterator.next();
      MIRClass definitionClass = (MIRClass)pairs.getKey();
      // The alias class gets a single attribute named after the definition's key, e.g. alias
      // "PetList" gets an attribute "PetList" typed from the alias node.
      importProperty(pairs.getValue(), MIRBridgeLib.getPhysicalName(definitionClass), definitionClass);
    }

    // now go through paths and methods
    schemas.clear();
    references.clear();

		JsonNode pathsNode = rootNode.get("paths");
  	if (pathsNode != null) {
    	Iterator<String> paths = pathsNode.fieldNames();
    	while (paths.hasNext()) { // loop through paths
      	String path = paths.next();
      	JsonNode pathNode = pathsNode.get(path);
      	
      	Iterator<String> methods = pathNode.fieldNames();   
      	while (methods.hasNext()) {  // loop through HTTP Methods
        	String method = methods.next();
        	// Skips non-method keys at path level such as "parameters" or extensions; the match
        	// ignores case, so "GET" is accepted.
        	if (!method.matches("(?i)get|put|post|delete|options|head|patch"))
          	continue;
        	JsonNode methodNode = pathNode.get(method);       

        	// getValue takes the first element of an array, so an operation tagged ["pet",
        	// "store"] goes only into "pet".
        	String tag = getValue(methodNode, "tags");
        	if (tag.isEmpty()) // model generation could have lost the tags                       
          	tag = "default";

        	// Looked up by name among top-level packages, so it reuses the package made from the
        	// tags section when one exists.
        	MIRDesignPackage designPackage = getDesignPackage(definitionsNode, tag, model);
        	designPackage.setNativeType(NATIVE_TYPE_TAG);

        	// The operation package is keyed by method plus path, e.g. "get/pets/{id}", and found
        	// by physical name inside the tag package.
        	String operationName = method + path;
        	designPackage = getDesignPackage(methodNode, operationName, designPackage);
        	designPackage.setNativeType(NATIVE_TYPE_OPERATION);

        	JsonNode parametersNode = methodNode.get("parameters");
        	// A Parameters class is made even when only path-level parameters exist;
        	// parametersNode is then null, so the class has only the default name and no
        	// description.
        	if (parametersNode != null || pathNode.get("parameters") != null) {
          	MIRClass methodClass = createClass(parametersNode, NATIVE_TYPE_PARAMETERS);
          	methodClass.setNativeType(NATIVE_TYPE_PARAMETERS);
          	designPackage.addNamespaceElementUniqueName(methodClass);

          	AtomicBoolean hasBodyParameter = new AtomicBoolean(false);
          	Iterator<JsonNode> parmIterator = getParameters(pathNode.get("parameters"), parametersNode);
          	while (parmIterator.hasNext()) {
            	JsonNode node = parmIterator.next();
            	String paramName = getValue(node, "name");
            	MIRAttribute parameterAttribute = createAttribute(node, paramName);
            	parameterAttribute.setNativeType(NATIVE_TYPE_PARAMETER);
            	// Position is the count before insertion, giving 0, 1, 2... in the order
            	// getParameters returns them.
            	parameterAttribute.setPosition((short) methodClass.getFeatureCount());
            	methodClass.addFeature(parameterAttribute);

            	// The attribute is attached to its class first, because an inline object schema
            	// needs the attribute's classifier to place its local class.
            	MIRType attributeType = createAttributeType(node, parameterAttribute);
            	parameterAttribute.addType(attributeType);

            	// A content type is assigned only when some parameter is sent in the body.
            	if (!hasBodyParameter.get() && getValue(node, "in").equals("body"))
              	hasBodyParameter.set(true);
          	}

          	// Add any body/payload parameter types.
          	if (hasBodyParameter.get()) {            
            	jsonNode = methodNode.get("consumes");
           		if (jsonNode != null) {
              	Iterator<JsonNode> valueIterator = jsonNode.elements();
              	// The first media type of the operation becomes the default value of the class
              	// property.
              	String singleValue = valueIterator.hasNext() ? getValue(valueIterator.next()) : "";
              	if (!singleValue.isEmpty()) {
                	String typeName = PARAMETER_CONTENT_TYPE;

                	// All of the operation's media types are also merged into the shared list of
                	// allowed values.
                	MIRPropertyType propertyType = importMIMETypes(jsonNode, typeName);
                	
                	// Don't override import properties.
                	if (MIRUdpLib.getPropertyValue(propertyType, methodClass) == null)
                  	MIRUdpLib.setPropertyValue(propertyType, singleValue, methodClass);
              	}
            	}
            	else {
               	// Without an operation-level consumes, the first value already listed is used;
               	// that list holds the root consumes values followed by those merged from earlier
               	// operations.
               	MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(model, MIRElementType.CLASS, 
                  	PARAMETER_CONTENT_TYPE, (byte) 0, "", "", "SQL_VARCHAR", false);

               	if (propertyType != null && propertyType.getTypeValueCount() > 0)
                  if (MIRUdpLib.getPropertyValue(propertyType, methodClass) == null)
                    MIRUdpLib.setPropertyValue(propertyType, ((MIRTypeValue) propertyType.getTypeValueByPosition().get(0)).getValue(), methodClass);
            	} 
          	}
        	}

        	jsonNode = methodNode.get("responses");
        	if (jsonNode != null) {
          	// One Responses class per operation; its attributes are keyed by response code such as
          	// "200", "404" or "default".
          	MIRClass methodClass = createClass(parametersNode, NATIVE_TYPE_RESPONSES);
          	methodClass.setNativeType(NATIVE_TYPE_RESPONSES);
          	designPackage.addNamespaceElementUniqueName(methodClass);

          	Iterator<String> responseIterator = jsonNode.fieldNames();
          	while (responseIterator.hasNext()) {
            	String response = responseIterator.next();
            	JsonNode responseNode = jsonNode.get(response);
            	MIRAttribute responseAttribute = createAttribute(responseNode, response);

            	responseAttribute.setNativeType(NATIVE_TYPE_RESPONSE);
            	responseAttribute.setPosition((short) methodClass.getFeatureCount());
            
            	// check for duplicates based on HTTP response code (e.g., default)
            	if (methodClass.getFeature(responseAttribute.getName()) != null) {
              	responseAttribute.setPhysicalName(responseAttribute.getName());
              	responseAttribute.setName("Response_" + responseAttribute.getName());
            
              	methodClass.addFeatureUniqueName(responseAttribute);
            	}
            	else
              	methodClass.addFeature(responseAttribute);

            		// The response's "schema" decides the type: a $ref yields a class type, an
            		// inline object a local class, otherwise a scalar or array.
            		MIRType attributeType = createAttributeType(responseNode, responseAttribute);
            		responseAttribute.addType(attributeType);
          		}

          		// Get any responses content types.
          		jsonNode = methodNode.get("produces");
          		if (jsonNode != null) {
            		Iterator<JsonNode> valueIterator = jsonNode.elements();
            		String singleValue = valueIterator.hasNext() ? getValue(valueIterator.next()) : "";
            		if (!singleValue.isEmpty()) {
               		String typeName = RESPONSE_CONTENT_TYPE;
               		MIRPropertyType propertyType = importMIMETypes(jsonNode, typeName);
               
               		// Don't override the value from "model properties".
               		if (MIRUdpLib.getPropertyValue(propertyType, methodClass) == null)
                 		MIRUdpLib.setPropertyValue(propertyType, singleValue, methodClass);
             		}
          		} 
          		else {
            		// Falls back to the first listed response media type, taken from the root
            		// produces or from earlier operations.
            		MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(model, MIRElementType.CLASS,
                			RESPONSE_CONTENT_TYPE, (byte) 0, "", "", "SQL_VARCHAR", false);

            		if (propertyType != null && propertyType.getTypeValueCount() > 0)
              		if (MIRUdpLib.getPropertyValue(propertyType, methodClass) == null)
                  		MIRUdpLib.setPropertyValue(propertyType, ((MIRTypeValue) propertyType.getTypeValueByPosition().get(0)).getValue(), methodClass);
          		}
        	}
      	}
			}
		}
  }
  
  
  /**
   * Operation parameters followed by path-level parameters that the operation does not override
   * by name and location.
   */
  private Iterator<JsonNode> getParameters(JsonNode pathParametersNode, JsonNode parametersNode) {
    ArrayList<JsonNode> parameters = new ArrayList<JsonNode>();
    if (parametersNode != null) {
      Iterator<JsonNode> iterator = parametersNode.elements();
      while (iterator.hasNext())
        parameters.add(iterator.next());
    }
    // Only operation parameters are checked for overrides; path parameters are never compared with
    // each other.
    int operationCount = parameters.size();
    if (pathParametersNode != null) {
      Iterator<JsonNode> iterator = pathParametersNode.elements();
      while (iterator.hasNext()) {
        JsonNode pathParameter = iterator.next();
        boolean overridden = false;
        // Example: operation {name: id, in: query} and path {name: id, in: path} are both kept,
        // while a path {name: id, in: query} would be dropped.
        for (int i = 0; i < operationCount && !overridden; i++)
          overridden = getValue(parameters.get(i), "name").equals(getValue(pathParameter, "name"))
              && getValue(parameters.get(i), "in").equals(getValue(pathParameter, "in"));
        if (!overridden)
          parameters.add(pathParameter);
      }
    }
    return parameters.iterator();
  }

  private void importModelProperties() {
    // model properties: info
    JsonNode infoNode = rootNode.get("info");
    
    // Passing "" as the default leaves the model unnamed when info has no title, which importModel
    // then fills in.
    setLogicalAndPhysicalNames(infoNode, "", model);
    setDescription(infoNode, model);
   
    String url = ""; 
    
    // model properties: host and basePath
    String host = getValue(rootNode, "host");
    String basePath = getValue(rootNode, "basePath");
    // Joins host and basePath without a separator, e.g. host "h" and basePath "/v1" give the
    // comment "[ Base URL: h/v1 ]"; either one alone is used as is.
    if (!host.isEmpty() && !basePath.isEmpty())
      url = host + basePath;
    else if (!host.isEmpty())
      url = host;
    else if (!basePath.isEmpty())
      url = basePath;

    if (!url.isEmpty())
      model.setComment("[ Base URL: " + url + " ]");
  }
  
  /**
   * Adds one attribute per key of a "properties" object, in document order.
   */
  private void importProperties(JsonNode node, MIRClass definitionClass) {
    Iterator<String> iterator = node.fieldNames();
    while (iterator.hasNext()) {
      String propertyName = iterator.next();
      JsonNode propertyNode = node.get(propertyName);
      importProperty(propertyNode, propertyName, definitionClass);
    }
  }
  
  /**
   * Adds the attribute to the class before typing it, since createClassType reads the attribute's
   * classifier for inline object schemas.
   */
  private void importProperty(JsonNode propertyNode, String name, MIRClass definitionClass) {
    MIRAttribute attribute = createAttribute(propertyNode, name);
    attribute.setNativeType(NATIVE_TYPE_PROPERTY);
    attribute.setPosition((short) definitionClass.getFeatureCount());

    definitionClass.addFeature(attribute) ;       

    MIRType attributeType = createAttributeType(propertyNode, attribute);
    attribute.addType(attributeType); 
  }
  
  /**
   * Models a map schema as a "key" attribute of fixed string type and a "value" attribute typed
   * from the additionalProperties schema.
   */
  private void importAdditionalProperties(JsonNode propertiesNode, MIRClass definitionClass) {
    // one node which contains key value pairs
    // create a key attribute and a value attribute
    MIRAttribute keyAttribute = createAttribute(null, "key");
    keyAttribute.setNativeType("Property");
    definitionClass.addFeature(keyAttribute);

    // key must be a string
    MIRType attributeType = createType("string", "SQL_VARCHAR", "string");
    keyAttribute.addType(attributeType);

    MIRAttribute valueAttribute = createAttribute(null, "value");
    valueAttribute.setNativeType("Property");
    definitionClass.addFeature(valueAttribute);

    attributeType = createAttributeType(propertiesNode, valueAttribute);
    valueAttribute.addType(attributeType);
  }

  /**
   * Finds a top-level package by name and creates it on first use, so repeated tags share one
   * package.
   */
  private MIRDesignPackage getDesignPackage(JsonNode jsonNode, String name, MIRStoreModel parent) {
    MIRDesignPackage designPackage = model.getDesignPackage(name);

    if (designPackage == null) {
      designPackage = createDesignPackage(jsonNode, name);
      model.addDesignPackageUniqueName(designPackage);
    }

    return designPackage;
  }

  /**
   * Compares physical names, which createDesignPackage sets to the requested name, because the
   * logical name may have been replaced by a title.
   */
  private MIRDesignPackage getDesignPackage(JsonNode jsonNode, String name, MIRDesignPackage parent) {
    MIRDesignPackage designPackage = null;

    Iterator<MIRNamespaceElement> iterator = parent.getNamespaceElementIterator();
    while (iterator.hasNext()) {
      MIRNamespaceElement namespaceElement = iterator.next();
      // element type 9 is a design package
      if (namespaceElement.getElementType() == MIRElementType.DESIGN_PACKAGE)
        if (MIRBridgeLib.getPhysicalName(namespaceElement).equals(name)) {
          designPackage = (MIRDesignPackage)namespaceElement;
          break;
        }
    }

    if (designPackage == null) {
      designPackage = createDesignPackage(jsonNode, name);
      parent.addNamespaceElementUniqueName(designPackage);
    }

    return designPackage;
  }

  private MIRDesignPackage createDesignPackage(JsonNode jsonNode, String name) {
    MIRDesignPackage designPackage = new MIRDesignPackage();
    setLogicalAndPhysicalNames(jsonNode, name, designPackage);
    setDescription(jsonNode, designPackage);

    return designPackage;
  }

  private MIRClass createClass(JsonNode jsonNode, String name) {
    MIRClass aClass = new MIRClass();
    setLogicalAndPhysicalNames(jsonNode, name, aClass);
    setDescription(jsonNode, aClass);

    return aClass;
  }

  /**
   * Places the class of an inline object schema in a "Models" package nested inside the owning
   * package, e.g. the operation package, reusing that package if it already exists.
   */
  private MIRClass createLocalClass(JsonNode schemaNode, String name, MIRDesignPackage parentPackage) {
    MIRClass localClass = null;
    
    MIRDesignPackage modelsPackage = getDesignPackage(schemaNode, "Models", parentPackage);
    if (modelsPackage != null) {  
      localClass = createClass(null, name);
      if (localClass != null) {
        modelsPackage.addNamespaceElement(localClass);
      
        // A "properties" object takes precedence; additionalProperties is read only when there are
        // no properties.
        JsonNode propertiesNode = schemaNode.get("properties");
        if (propertiesNode != null)
          importProperties(propertiesNode, localClass);
        else {
          JsonNode additionalPropertiesNode = schemaNode.get("additionalProperties");
          if (additionalPropertiesNode != null) {
            importAdditionalProperties(additionalPropertiesNode, localClass);
          }
        }
      }
      else { // no class was created, remove package with no children
        modelsPackage.delete();
      }
    }
    
    return localClass;
  }
  
  /**
   * Reads a field's default value as the initial value; only an explicit "required": false marks
   * the attribute optional, so a missing flag leaves it unchanged.
   */
  private MIRAttribute createAttribute(JsonNode jsonNode, String name) {
    MIRAttribute attribute = new MIRAttribute();

    setLogicalAndPhysicalNames(jsonNode, name, attribute);
    setDescription(jsonNode, attribute);

    if (jsonNode != null) {
      attribute.setInitialValue(getValue(jsonNode, "default")); 
      if (getValue(jsonNode, "required").equals("false"))
        attribute.setOptional(true);
    }

    return attribute;
  }

  /**
   * Tries a class type first; otherwise builds an array type or a scalar derived type. Example:
   * {"type": "integer", "format": "int64"} looks up "int64" first and uses "integer" only if the
   * converter does not know the format.
   */
  private MIRType createAttributeType(JsonNode jsonNode, MIRAttribute attribute) {
    MIRType returnType = null;

    returnType = createClassType(jsonNode, attribute);

    if (returnType == null) {  // must not be a class          
      AtomicReference<String> typeName = new AtomicReference<String>(getValue(jsonNode, "type"));

      // Handle models that don't follow the specification exactly.
      JsonNode itemsNode = jsonNode.get("items");
      JsonNode schemaNode = jsonNode.get("schema");
      // Body parameters carry their type under "schema", so both type and items are taken from
      // there when the node has no type of its own.
      if (typeName.get().isEmpty() && schemaNode != null) {
        typeName.set(getValue(schemaNode, "type"));
        itemsNode = schemaNode.get("items");
      }

      // We treat type 'array' differently than other types.
      if (typeName.get().equalsIgnoreCase("array") && itemsNode != null) {
        // Recurses on the items node with the same attribute, so {"type": "array", "items":
        // {"$ref": "#/definitions/Pet"}} becomes an array of the Pet class type, and nested arrays
        // nest.
        returnType = MIRTypeLib.createArrayType(0, createAttributeType(itemsNode, attribute), model, true);
      } 
      else {
        String nativeDataType = getValue(jsonNode, "format");
        String dataType = nativeDataType;

        String importTypeName = dataTypeConverter.getImportTypeName(nativeDataType);
        if (MIRDataTypeConverter.isUndefined(importTypeName)) {
          dataType = typeName.get();
          importTypeName = dataTypeConverter.getImportTypeName(dataType);
        }

        // With no type anywhere, the name comes from the display name of the converted type.
        if (typeName.get().isEmpty())
          typeName.set(MIRBaseTypeList.getDataTypeDisplayName(importTypeName));

        MIRDerivedType derivedType = createType(typeName.get(), importTypeName, dataType);

        // Each enum value becomes a type value named and valued by its text; a value that
        // addTypeValue rejects is logged and deleted, and the loop goes on.
        JsonNode enumNode = jsonNode.get("enum");
        if (enumNode != null) {
          Iterator<JsonNode> iterator = enumNode.elements();
          while (iterator.hasNext()) {
            JsonNode node = iterator.next();
            String value = getValue(node);
            MIRTypeValue typeValue = new MIRTypeValue();
            typeValue.setName(value);
            typeValue.setValue(value);
            typeValue.setPosition((short) derivedType.getTypeValueCount());
            try {
              derivedType.addTypeValue(typeValue);
            }
            catch (IllegalArgumentException e) {
              MBI_API.INVALID_ENUMERATION.log(log, typeValue.getName(), derivedType.getName());
              typeValue.delete();
            }
          }
        }

        returnType = derivedType;
      }
    }

    return returnType;
  }

  /**
   * Creates a new derived type on every call, based on the base type for targetTypeName;
   * importModel factorizes the types once all are made.
   */
  private MIRDerivedType createType(String dataTypeName, String targetTypeName, String nativeDataType) {
    MIRDerivedType concreteType = new MIRDerivedType();
    concreteType.setName(dataTypeName);
    concreteType.setNativeDataType(nativeDataType);
    concreteType.setDataType(targetTypeName);
    concreteType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, concreteType.getDataType()));

    model.addType(concreteType);

    return concreteType;
  }

  /**
   * Returns null when the node has neither a resolvable $ref nor an inline object schema under
   * "schema", so the caller falls back to scalar or array handling.
   */
  private MIRType createClassType(JsonNode jsonNode, MIRAttribute attribute) {
    MIRClassType classType = null;
    String refValue = "";
    String typeValue = "";

    JsonNode schemaNode = jsonNode.get("schema");
    if (schemaNode != null) {
      refValue = getValue(schemaNode, "$ref");
      typeValue = getValue(schemaNode, "type");
    }
    else {
      refValue = getValue(jsonNode, "$ref");
      typeValue = getValue(jsonNode, "type");
    }

    if (!refValue.isEmpty()) {
      // Get the class by its name (only definitions of the same file).
      String[] nodes = refValue.split("[\\\\/]");
      String definitionName = nodes[nodes.length - 1];
      MIRClass definitionClass = definitions.get(definitionName);
      if (definitionClass != null)
        classType = MIRTypeLib.createClassType(definitionClass, model);
    }
    else if (!typeValue.isEmpty() && typeValue.equals("object") && schemaNode != null) { 
      // Create a new local class for this node.
      MIRClassifier classifier = attribute.getClassifier();
      MIRDesignPackage designPackage = (MIRDesignPackage)classifier.getParent();
      // Example name: "Parameters - body - local schema object".
      MIRClass localClass = createLocalClass(schemaNode, classifier.getName() + " - " + attribute.getName() + 
          " - local schema object", designPackage);
      if (localClass != null)
        classType = MIRTypeLib.createClassType(localClass, model);
    }

    return classType;
  }

  /**
   * Adds each element of the array as a value of the class property type named typeName and
   * returns that type; values already listed are skipped, e.g. root ["application/json"] plus
   * operation ["application/json", "application/xml"] ends with json then xml.
   */
  private MIRPropertyType importMIMETypes(JsonNode jsonNode, String typeName) {
    MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(model, MIRElementType.CLASS, typeName, 
        (byte) 0, "", "", "SQL_VARCHAR", true);

    Iterator<JsonNode> iterator = jsonNode.elements();
    while (iterator.hasNext()) {
      JsonNode node = iterator.next();
      String value = getValue(node);

      // Add the value if it isn't already listed.
      if (propertyType.getTypeValue(value) == null) {
        MIRTypeValue typeValue = new MIRTypeValue();
        typeValue.setValue(value);
        typeValue.setName(value);
        typeValue.setPosition((short) propertyType.getTypeValueCount());
        try {
          // A value that addTypeValue rejects is ignored.
          propertyType.addTypeValue(typeValue);
        }
        catch (IllegalArgumentException e) {
        }
      }
    }

    return propertyType;
  }

  /**
   * The physical name is always the default; the logical name is the node's title, or the default
   * when still empty. Example: tag {"name": "pet", "title": "Pets"} gives name "Pets" and physical
   * name "pet".
   */
  private void setLogicalAndPhysicalNames(JsonNode jsonNode, String defaultName, MIRModelObject modelObject) {
    if (jsonNode != null) {
      String title = getValue(jsonNode, "title");
      if (!title.isEmpty())
        modelObject.setName(title);
    }

    modelObject.setPhysicalName(defaultName);

    if (modelObject.getName().isEmpty())
      modelObject.setName(defaultName);
  }

  /**
   * Joins summary and description with a newline when both exist, else uses whichever is present;
   * leaves the description unchanged when both are missing.
   */
  private void setDescription(JsonNode jsonNode, MIRModelObject modelObject) {
    if (jsonNode == null)
      return;

    String description = "";
    String summary = getValue(jsonNode, "summary");
    String description2 = getValue(jsonNode, "description");

    if (!summary.isEmpty() && !description2.isEmpty())
      description = summary + "\n" + description2;
    else if (!summary.isEmpty())
      description = summary;
    else 
      description = description2;

    if (!description.isEmpty())
      modelObject.setDescription(description);
  }

  /**
   * Returns "" for a null node or a missing field, so callers can test isEmpty() instead of null.
   */
  private String getValue(JsonNode jsonNode, String fieldName) {
    if (jsonNode == null)
      return "";

    JsonNode node = jsonNode.get(fieldName);

    return getValue(node);
  }

  /**
   * Scalars are returned as text (true becomes "true"); an array gives its first element's text,
   * e.g. ["pet", "store"] gives "pet"; objects, JSON null and empty arrays give "".
   */
  private String getValue(JsonNode node) {
    String result = "";

    if (node != null)
      if ((node.getNodeType() == JsonNodeType.BINARY) || 
          (node.getNodeType() == JsonNodeType.BOOLEAN) ||
          (node.getNodeType() == JsonNodeType.NUMBER) ||
          (node.getNodeType() == JsonNodeType.STRING))
        result = node.asText();
      else if (node.getNodeType() == JsonNodeType.ARRAY) {
        ArrayNode arrayNode = (ArrayNode)node;
        if (arrayNode.size() > 0)
          result = arrayNode.get(0).asText();
      }

    return result;
  }

  /**
   * Records the input file as source and tags the origin with the JSON format and the OpenAPI
   * profile.
   */
  private void setMetadataOrigin(MIRMetadataOrigin metadataOrigin, File importFile) {
    model.addMetadataOrigin(metadataOrigin);
    metadataOrigin.setFormatName("JSON");
    metadataOrigin.setSource(importFile.toString());
    metadataOrigin.setProfileId(ProfileIds.OPENAPI__API);
  }

  private void cleanup() throws MIRException {
    definitions.clear();
  }
}
