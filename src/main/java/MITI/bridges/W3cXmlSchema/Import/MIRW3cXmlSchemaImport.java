/*
 * Reads one W3C XML Schema file and builds an in-memory MIRStoreModel from it. run checks the path
 * and creates the model with a default "Logical View" design package and a file directory data
 * package. It then parses the file with the Apache XmlSchema library and gathers the main schema
 * and its loaded externals in xsdSchemas. Next it turns simple types into derived types, with
 * facets as bounds, enumeration values and pattern business rules. Last it walks each root
 * element: elements become classes, child elements become attributes typed by classes in nested
 * packages, and XSD attributes or simple content become typed attributes. The caches derivedTypes,
 * businessRules and recursiveXsdComplexTypes are shared by all steps and emptied by cleanup.
 */
package MITI.bridges.W3cXmlSchema.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRW3cXmlSchema.MBI_XSD;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

import org.apache.ws.commons.schema.XmlSchema;
import org.apache.ws.commons.schema.XmlSchemaAll;
import org.apache.ws.commons.schema.XmlSchemaAllMember;
import org.apache.ws.commons.schema.XmlSchemaAnnotated;
import org.apache.ws.commons.schema.XmlSchemaAnnotation;
import org.apache.ws.commons.schema.XmlSchemaAttribute;
import org.apache.ws.commons.schema.XmlSchemaChoice;
import org.apache.ws.commons.schema.XmlSchemaChoiceMember;
import org.apache.ws.commons.schema.XmlSchemaCollection;
import org.apache.ws.commons.schema.XmlSchemaComplexContentExtension;
import org.apache.ws.commons.schema.XmlSchemaComplexContentRestriction;
import org.apache.ws.commons.schema.XmlSchemaComplexType;
import org.apache.ws.commons.schema.XmlSchemaContent;
import org.apache.ws.commons.schema.XmlSchemaContentModel;
import org.apache.ws.commons.schema.XmlSchemaDocumentation;
import org.apache.ws.commons.schema.XmlSchemaElement;
import org.apache.ws.commons.schema.XmlSchemaEnumerationFacet;
import org.apache.ws.commons.schema.XmlSchemaExternal;
import org.apache.ws.commons.schema.XmlSchemaFacet;
import org.apache.ws.commons.schema.XmlSchemaMaxInclusiveFacet;
import org.apache.ws.commons.schema.XmlSchemaMinInclusiveFacet;
import org.apache.ws.commons.schema.XmlSchemaParticle;
import org.apache.ws.commons.schema.XmlSchemaPatternFacet;
import org.apache.ws.commons.schema.XmlSchemaSequence;
import org.apache.ws.commons.schema.XmlSchemaSequenceMember;
import org.apache.ws.commons.schema.XmlSchemaSimpleContentExtension;
import org.apache.ws.commons.schema.XmlSchemaSimpleType;
import org.apache.ws.commons.schema.XmlSchemaSimpleTypeContent;
import org.apache.ws.commons.schema.XmlSchemaSimpleTypeRestriction;
import org.apache.ws.commons.schema.XmlSchemaSimpleTypeUnion;
import org.apache.ws.commons.schema.XmlSchemaType;
import org.apache.ws.commons.schema.XmlSchemaUse;
import org.apache.ws.commons.schema.utils.XmlSchemaRef;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * W3cXmlSchemaImport
 * 
 * This class allows MITI to extract the XSD information from a XML SChema Definition (XSD) file, 
 * and to create a corresponding MITI structure in memory
 *
 */
public class MIRW3cXmlSchemaImport extends JavaBridge implements ModelImport,
                                                                 ModelTest {
  /**
   * Base name for pattern business rules; getBusinessRule adds a counter suffix from the second
   * rule onward.
   */
  private static final String VALIDATION_RULE_NAME = "ValidationRule";
  /**
   * Name of the attribute that carries an element's own text value, used when the element has a
   * simple type or simple content.
   */
  private static final String ELEMENT_VALUE_NAME = "$value$";

  /**
   * Native type label set on the store model in run.
   */
  public static final String NATIVE_TYPE_XSD = "Xsd";
  /**
   * Native type label set on every class that createClass makes.
   */
  public static final String NATIVE_TYPE_ELEMENT = "Element";
  /**
   * Native type label set on attributes made by the annotated-node importXsdAttribute overload.
   */
  public static final String NATIVE_TYPE_ATTRIBUTE = "Attribute";

  // Import configuration option -> Imported XSD File Name
  private String bo_filePath;

  /**
   * Model under construction; run replaces it at the start of each run, and every creation helper
   * adds its objects to it.
   */
  private MIRStoreModel model = null;
  private MIRLogger log = MIRLogger.getLogger();
  /**
   * Maps XSD native type names such as "int" to model data type names; run sets it before any call
   * to retrieveDataTypeInfo.
   */
  private MIRDataTypeConverter dataTypeConverter = null;
  /**
   * Data package that receives each root element's class; createFileDirectory sets it before
   * elements are imported.
   */
  private MIRFileDirectory fileDirectory = null;
  /**
   * The main schema comes first, followed by the externals that were loaded. findXSDSchemaType
   * searches this list in order, so when two schemas define the same QName, the first one wins.
   */
  private ArrayList<XmlSchema> xsdSchemas = new ArrayList<XmlSchema>();
  /**
   * Complex types already reported as re-entered recursively, so the warning is logged once per
   * type per run even when the cycle is met in many places.
   */
  private HashSet<XmlSchemaComplexType> recursiveXsdComplexTypes = new HashSet<XmlSchemaComplexType>();
  /**
   * Pattern rules created so far. getBusinessRule uses it to reuse a rule with the same value and
   * to number new rule names.
   */
  private HashSet<MIRBusinessRule> businessRules = new HashSet<MIRBusinessRule>();
  /**
   * Derived types keyed by the simple type's QName, so each named simple type is converted once.
   * importXsdSimpleType also stores a base type here under the base's QName. createAttributeType
   * reads it to reuse user types for attributes.
   */
  private Map<QName, MIRDerivedType> derivedTypes = new HashMap<QName, MIRDerivedType>();

  /**
   * Check if a file exists, is not a directory, and is readable.
   * 
   * @param path Name of the text file to check.
   * @return The file for reading.
   */
  private File getFile(String path) throws MIRException {
    File file = new File(path);

    // The checks run in order and the first one that fails sets the message: a missing path
    // reports non-existence even if other checks would also fail.
    if (!file.exists()) {
      throw new MIRException(MBI_XSD.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, "The file does not exist."));
    } else if (file.isDirectory()) {
      throw new MIRException(MBI_XSD.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, "The file is a directory."));
    } else if (!file.canRead()) {
      throw new MIRException(MBI_XSD.FTL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, "The file is not readable."));
    }

    return file;

  } // getFile


  /**
   * Loads the file path option into bo_filePath; test and run both call this before getFile, which
   * reads that field.
   */
  private void decodeOptions(BridgeOptions bo) throws MIRException {
    bo_filePath = bo.getValue(MBI_XSD.BP_FILE, true);
  }


  @Override
  public boolean test(BridgeOptions bo) throws MIRException {
    decodeOptions(bo);
    getFile(bo_filePath);

    return true;
  }

  /**
   * Process a selected W3C XML Schema source file.
   * 
   * @return A Metadata Integration Repository model constructed from the W3C XML Schema source file.
   */
  @Override
  public MIRStoreModel run(BridgeOptions bo) throws MIRException {
    decodeOptions(bo);

    File file = getFile(bo_filePath);

    // A new model is made on every run, so objects from an earlier run are never mixed in.
    model = new MIRStoreModel();
    model.setName(file.getName());
    model.setNativeType(NATIVE_TYPE_XSD);
    model.setStoreType(MIRStoreType.FILE);

    // This default package holds the class of every root element, and also the nested packages
    // created for child elements.
    MIRDesignPackage mirdp = new MIRDesignPackage();
    mirdp.setName("Logical View");
    mirdp.setUserDefined(false);

    model.addDesignPackage(mirdp); // create default

    // add the file directory as a data package
    createFileDirectory(bo_filePath);

    // initialize dataTypeConverter with the "W3C XML XSD" data type lib
    MIRDataStoreVersion store = new MIRDataStoreVersion("W3C XML XSD", 1, 0, 0);

    // The converter has to exist before importXsdSimpleTypes runs, because retrieveDataTypeInfo
    // calls it for built-in base types.
    dataTypeConverter = new MIRDataTypeConverter(store);
    MIRDataTypeLib.setDataStore(model, store);

    InputStream fileInputStream = null;
    try {
      MBI_XSD.STS_PARSING_SCHEMA_FILE.log(log);

      fileInputStream = new FileInputStream(file);

      // Create a schema collection, set a base URI for the current XSD
      // and then read the file has an XmlSchema that can be queried.
      XmlSchemaCollection schemaCol = new XmlSchemaCollection();
      // Setting the parent directory as base URI lets the parser resolve relative schemaLocation
      // values of imports and includes against the folder that holds the file.
      schemaCol.setBaseUri(file.getParent());

      // Parsing also loads referenced schemas, which is why their XmlSchema objects can be reached
      // through getExternals.
      XmlSchema xsdSchema = schemaCol.read(new StreamSource(fileInputStream));
      // Documentation from the schema's top-level annotation becomes the model description.
      setDescription(xsdSchema.getAnnotation(), model);

      // The main schema is added first, so its types take precedence in findXSDSchemaType.
      xsdSchemas.add(xsdSchema);

      List<XmlSchemaExternal> externalSchemas = xsdSchema.getExternals();

      // Only the main schema's direct externals are added. Externals that could not be loaded have
      // a null schema and are skipped.
      for (XmlSchemaExternal externalSchema : externalSchemas) {
        XmlSchema xmlSchema = externalSchema.getSchema();
        if (xmlSchema != null) {
          xsdSchemas.add(xmlSchema);
        }
      }

      // One list is shared across all schemas, so a derived type's facets are applied only once,
      // even when several schemas reach it.
      ArrayList<MIRDerivedType> processedDerivedTypes = new ArrayList<MIRDerivedType>();

      // Simple types are imported before any element, so derivedTypes is already filled when
      // attributes look up their types through createAttributeType.
      for (XmlSchema schema : xsdSchemas) {
        importXsdSimpleTypes(schema, processedDerivedTypes);
      }

      processedDerivedTypes.clear();

      // Root candidates come only from the main schema's global elements. Global elements of
      // externals are never imported as roots.
      if (xsdSchema.getElements().size() > 0) {
        // Example: if global elements A and B exist and A's content has ref="B", then only A is
        // returned and B is imported as a child of A.
        ArrayList<XmlSchemaElement> rootElements = getXsdRootElements(xsdSchema);

        for (XmlSchemaElement rootElement : rootElements) {
          // Each root gets a fresh, empty map. The empty map marks the root call in
          // importXsdElement, and the map later holds the complex types on the current descent
          // path.
          LinkedHashMap<XmlSchemaComplexType, MIRClass> activeXsdComplexTypes = new LinkedHashMap<XmlSchemaComplexType, MIRClass>();
          importXsdElement(rootElement, mirdp, activeXsdComplexTypes);
          activeXsdComplexTypes.clear();
        }

        rootElements.clear();
      } else {
        MBI_XSD.WRN_COULD_NOT_FIND_ROOT_ELEMENT.log(log);
      }

      MBI_XSD.STS_POST_PROCESSING.log(log);

      // ---- do any factorization of types
      MIRTypeLib.factorizeTypes(model);

      setMetadataOrigin(file);

      // The file's timestamp is used only when nothing has already set a modification time.
      if (model.getModificationTime().get() == null) {
        File[] files = new File[ 1];

        files[ 0] = file;
        MIRBridgeLib.setModelModificationTime(model, files);
      }
    } catch (RuntimeException ex) {
      throw new MIRException("Could not read the XML Schema definition file." + " " + ex.getMessage());
    } catch (Exception ex) {
      throw new MIRException(ex.getMessage());
    } finally {
      // The stream is closed on success and on failure. A failure while closing is ignored, so it
      // cannot hide the real result or error.
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException ex) {
          // ignore
        }
      }
    }

    // Reached only when no exception was thrown, so the caches are emptied only after a successful
    // import.
    cleanup();
    return model;
  }


  /**
   * Empties the per-run caches so this instance can import another file. model and fileDirectory
   * keep their values until the next run replaces them.
   */
  private void cleanup() throws MIRException {
    xsdSchemas.clear();
    recursiveXsdComplexTypes.clear();
    businessRules.clear();
    derivedTypes.clear();
  }


  /**
   * Records where the model came from: the format name "XSD", the file path as source, and the
   * file-system profile.
   */
  private void setMetadataOrigin(File file) {
    MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();

    model.addMetadataOrigin(metadataOrigin);
    metadataOrigin.setFormatName("XSD");
    metadataOrigin.setSource(file.toString());
    metadataOrigin.setProfileId(ProfileIds.FILE_SYSTEM__FILE);
  }


  /**
   * Converts every named simple type in one schema's type table. Facets are applied only when the
   * type ended up cached in derivedTypes under its QName, so a type whose import returned a shared
   * base type gets no facets of its own here.
   */
  private void importXsdSimpleTypes(XmlSchema xsdSchema, ArrayList<MIRDerivedType> processedDerivedTypes) {
    Map<QName, XmlSchemaType> schemaTypes = xsdSchema.getSchemaTypes();
    Collection<?> xmlTypes = schemaTypes.values();

    for (Object xmlType : xmlTypes) {
      if (xmlType instanceof XmlSchemaSimpleType) {
        XmlSchemaSimpleType xsdSimpleType = (XmlSchemaSimpleType) xmlType;

        // The conversion can recurse into base types first, so a base defined later in the table
        // is still converted before the type that derives from it.
        importXsdSimpleType(xsdSimpleType, schemaTypes);
        MIRDerivedType mirDerivedType = derivedTypes.get(xsdSimpleType.getQName());

        if (mirDerivedType != null) {
          importXsdFacets(mirDerivedType, xsdSimpleType, processedDerivedTypes);
        }
      }
    }
  }


  /**
   * Converts a simple type into a derived type and memoizes it by QName. A restriction takes its
   * data type from a user base (converted first) or, for a built-in base, from the converter using
   * the base's local name. A union uses only its first member type. Any other content, such as a
   * list, gets "undefined". Example: name="Age" restricting xs:int has a base outside the table,
   * so it gets the converter's type for "int", derives from that base type and is cached under
   * Age's QName.
   */
  private MIRDerivedType importXsdSimpleType(XmlSchemaSimpleType xsdSimpleType, Map<QName, XmlSchemaType> schemaTypes) {
    QName qsName = xsdSimpleType.getQName();
    MIRDerivedType derivedType = derivedTypes.get(qsName);

    if (derivedType != null) {
      return derivedType;
    }

    XmlSchemaSimpleTypeContent xsdSimpleTypeContent = xsdSimpleType.getContent();
    MIRDerivedType baseType = null;
    String simpleTypeName = xsdSimpleType.getName();
    String simpleTypeDataType = null;

    if (xsdSimpleTypeContent instanceof XmlSchemaSimpleTypeRestriction) {
      QName baseTypeName = ((XmlSchemaSimpleTypeRestriction) xsdSimpleTypeContent).getBaseTypeName();

      if (baseTypeName != null) {
        // An unnamed restriction reuses the base's cached derived type if there is one. Otherwise
        // it borrows the base's local name as its own name.
        if ((simpleTypeName == null) || simpleTypeName.isEmpty()) {
          MIRDerivedType baseDerivedType = derivedTypes.get(baseTypeName);

          if (baseDerivedType != null) {
            return baseDerivedType;
          }

          simpleTypeName = baseTypeName.getLocalPart();
        }

        // The base is looked up only in the table passed in, which is the current schema's. A base
        // defined in another schema therefore takes the built-in branch and goes through the
        // converter.
        XmlSchemaType baseSchemaType = schemaTypes.get(baseTypeName);

        if ((baseSchemaType != null) && (baseSchemaType instanceof XmlSchemaSimpleType)) {
          XmlSchemaSimpleType xsdBaseSimpleType = (XmlSchemaSimpleType) baseSchemaType;

          baseType = importXsdSimpleType(xsdBaseSimpleType, schemaTypes);

          // An anonymous type with a user base creates nothing of its own: it returns the base's
          // derived type and caches it under the base's QName.
          if (qsName == null) {
            derivedTypes.put(xsdBaseSimpleType.getQName(), baseType);
            return baseType;
          }
          simpleTypeDataType = baseType.getDataType();
        } else {
          simpleTypeDataType = retrieveDataTypeInfo(baseTypeName.getLocalPart());
        }
      }
    } else if (xsdSimpleTypeContent instanceof XmlSchemaSimpleTypeUnion) {
      List<?> baseTypes = ((XmlSchemaSimpleTypeUnion) xsdSimpleTypeContent).getBaseTypes();

      if (baseTypes.size() > 0) {
        // Only the first member of the union decides the data type and the base. Later members add
        // only their facets, in importXsdFacets.
        XmlSchemaSimpleType subTypeContainer = (XmlSchemaSimpleType) baseTypes.get(0);

        baseType = importXsdSimpleType(subTypeContainer, schemaTypes);
        simpleTypeDataType = baseType.getDataType();
      }
    }

    // Content that set no data type, such as a list or a restriction without a base, falls back to
    // "undefined".
    if (simpleTypeDataType == null) {
      simpleTypeDataType = "undefined";
    }

    derivedType = new MIRDerivedType();
    derivedType.setName(simpleTypeName);
    setDescription(xsdSimpleType.getAnnotation(), derivedType);
    derivedType.setDataType(simpleTypeDataType);
    derivedType.setNativeDataType(simpleTypeName);
    derivedType.setUserDefined(true);

    if (baseType != null) {
      derivedType.addDerivedFromConcreteType(baseType);
    } else {
      // Without a user base, the type derives from the model base type for the data type's logical
      // name; getBaseType creates that base type the first time it is needed.
      derivedType.addDerivedFromConcreteType(getBaseType(MIRBaseTypeList.getLogicalName(simpleTypeDataType)));
    }

    model.addType(derivedType);

    // Types without a QName are not cached, so each call for them creates and adds a new derived
    // type.
    if (qsName != null) {
      derivedTypes.put(qsName, derivedType);
    }

    return derivedType;
  }


  private void importXsdFacets(MIRDerivedType derivedType, XmlSchemaSimpleType xsdSimpleType,
                               ArrayList<MIRDerivedType> processedDerivedTypes) {
    // This guard stops facets from being added twice, which would duplicate enumeration values,
    // when the same derived type is reached again, for example from another schema.
    if (processedDerivedTypes.contains(derivedType)) {
      return;
    }

    processedDerivedTypes.add(derivedType);
    XmlSchemaSimpleTypeContent xsdSimpleTypeContent = xsdSimpleType.getContent();

    if (xsdSimpleTypeContent instanceof XmlSchemaSimpleTypeRestriction) {
      List<XmlSchemaFacet> xsdSimpleTypeFacets = ((XmlSchemaSimpleTypeRestriction) xsdSimpleTypeContent).getFacets();

      for (XmlSchemaFacet xsdSimpleTypeFacet : xsdSimpleTypeFacets) {
        importXsdFacet(derivedType, xsdSimpleTypeFacet);
      }
    } else if (xsdSimpleTypeContent instanceof XmlSchemaSimpleTypeUnion) {
      List<XmlSchemaSimpleType> subBaseTypes = ((XmlSchemaSimpleTypeUnion) xsdSimpleTypeContent).getBaseTypes();

      for (XmlSchemaSimpleType subBaseType : subBaseTypes) {
        // Each member adds its facets to this type; the call marks the type as processed again.
        processedDerivedTypes.remove(derivedType);
        importXsdFacets(derivedType, subBaseType, processedDerivedTypes);
      }
    }
  }


  /**
   * Maps one facet onto the derived type. maxInclusive sets the upper bound, minInclusive the
   * lower bound, enumeration adds a type value and pattern links a shared business rule. Any other
   * facet kind, such as length or exclusive bounds, is ignored.
   */
  private void importXsdFacet(MIRDerivedType mirDerivedType, XmlSchemaFacet xsdSimpleTypeFacet) {
    if (xsdSimpleTypeFacet instanceof XmlSchemaMaxInclusiveFacet) {
      mirDerivedType.setUpperBound(xsdSimpleTypeFacet.getValue().toString());
    } else if (xsdSimpleTypeFacet instanceof XmlSchemaMinInclusiveFacet) {
      mirDerivedType.setLowerBound(xsdSimpleTypeFacet.getValue().toString());
    } else if (xsdSimpleTypeFacet instanceof XmlSchemaEnumerationFacet) {
      XmlSchemaEnumerationFacet xsdSimpleTypeEnumeration = (XmlSchemaEnumerationFacet) xsdSimpleTypeFacet;
      String xsdSimpleEnumeration = xsdSimpleTypeEnumeration.getValue().toString();

      MIRTypeValue mirTypeValue = new MIRTypeValue();

      mirTypeValue.setName(xsdSimpleEnumeration);
      setDescription(xsdSimpleTypeEnumeration.getAnnotation(), mirTypeValue);
      mirTypeValue.setValue(xsdSimpleEnumeration);
      // Positions start at 1 and follow facet order: with two values already present, the next one
      // gets position 3.
      mirTypeValue.setPosition((short) (mirDerivedType.getTypeValueCount() + 1));
      mirDerivedType.addTypeValue(mirTypeValue);
    } else if (xsdSimpleTypeFacet instanceof XmlSchemaPatternFacet) {
      String ruleValue = xsdSimpleTypeFacet.getValue().toString();
      // Equal patterns share one rule object, so several types with the same pattern point to the
      // same rule.
      MIRBusinessRule businessRule = getBusinessRule(ruleValue);

      mirDerivedType.addAssociatedBusinessRule(businessRule);
    }
  }


  /**
   * Starts from all global elements of the main schema and removes every one that is referenced
   * with ref inside the content of a global element. A global element's content is its complex
   * type's particle, the particle of its extension's base type, and the particle of its extension
   * or restriction. Only global elements with a complex type are scanned for references.
   */
  private ArrayList<XmlSchemaElement> getXsdRootElements(XmlSchema xsdSchema) {
    ArrayList<XmlSchemaElement> rootElements = new ArrayList<XmlSchemaElement>();

    rootElements.addAll(xsdSchema.getElements().values());

    for (XmlSchemaElement xsdElement : xsdSchema.getElements().values()) {
      XmlSchemaType xsdType = xsdElement.getSchemaType();

      if ((xsdType != null) && (xsdType instanceof XmlSchemaComplexType)) {
        XmlSchemaComplexType xsdComplexType = (XmlSchemaComplexType) xsdType;
        XmlSchemaParticle xsdParticle = xsdComplexType.getParticle();

        checkToImportXsdRootElements(xsdParticle, rootElements);

        XmlSchemaContentModel xsdContentModel = xsdComplexType.getContentModel();

        if ((xsdContentModel != null) && (xsdContentModel.getContent() != null)) {
          XmlSchemaContent xsdContent = xsdContentModel.getContent();

          if (xsdContent instanceof XmlSchemaComplexContentExtension) {
            XmlSchemaComplexContentExtension xsdExtension = (XmlSchemaComplexContentExtension) xsdContent;
            // The base type is searched in every loaded schema, so a base declared in an external
            // schema is still scanned.
            XmlSchemaType xsdExtensionBaseType = findXSDSchemaType(xsdExtension.getBaseTypeName());

            if ((xsdExtensionBaseType != null) && (xsdExtensionBaseType instanceof XmlSchemaComplexType)) {
              xsdComplexType = (XmlSchemaComplexType) xsdExtensionBaseType;

              checkToImportXsdRootElements(xsdComplexType.getParticle(), rootElements);
            }

            xsdParticle = xsdExtension.getParticle();

            checkToImportXsdRootElements(xsdParticle, rootElements);
          } else if (xsdContent instanceof XmlSchemaComplexContentRestriction) {
            xsdParticle = ((XmlSchemaComplexContentRestriction) xsdContent).getParticle();

            checkToImportXsdRootElements(xsdParticle, rootElements);
          }
        }
      }
    }

    return rootElements;
  }


  /**
   * Walks choice, sequence and all groups, recursing into nested choice and sequence groups. Each
   * element member starts a fresh set of visited complex types, so cycle detection is limited to
   * one element's descent.
   */
  private void checkToImportXsdRootElements(XmlSchemaParticle xsdParticle, ArrayList<XmlSchemaElement> xsdElements) {
    if (xsdParticle == null) {
      return;
    }

    if (xsdParticle instanceof XmlSchemaChoice) {
      List<XmlSchemaChoiceMember> xsdParticles = ((XmlSchemaChoice) xsdParticle).getItems();

      for (XmlSchemaChoiceMember xsdChoiceMember : xsdParticles) {
        if (xsdChoiceMember instanceof XmlSchemaChoice) {
          checkToImportXsdRootElements((XmlSchemaChoice) xsdChoiceMember, xsdElements);
        } else if (xsdChoiceMember instanceof XmlSchemaSequence) {
          checkToImportXsdRootElements((XmlSchemaSequence) xsdChoiceMember, xsdElements);
        } else if (xsdChoiceMember instanceof XmlSchemaElement) {
          HashSet<XmlSchemaComplexType> complexTypes = new HashSet<XmlSchemaComplexType>();

          checkToImportXsdRootElement((XmlSchemaElement) xsdChoiceMember, xsdElements, complexTypes);
          complexTypes.clear();
        }
      }
    } else if (xsdParticle instanceof XmlSchemaSequence) {
      List<XmlSchemaSequenceMember> xsdParticles = ((XmlSchemaSequence) xsdParticle).getItems();

      for (XmlSchemaSequenceMember xsdSequenceMember : xsdParticles) {
        if (xsdSequenceMember instanceof XmlSchemaChoice) {
          checkToImportXsdRootElements((XmlSchemaChoice) xsdSequenceMember, xsdElements);
        } else if (xsdSequenceMember instanceof XmlSchemaSequence) {
          checkToImportXsdRootElements((XmlSchemaSequence) xsdSequenceMember, xsdElements);
        } else if (xsdSequenceMember instanceof XmlSchemaElement) {
          HashSet<XmlSchemaComplexType> complexTypes = new HashSet<XmlSchemaComplexType>();

          checkToImportXsdRootElement((XmlSchemaElement) xsdSequenceMember, xsdElements, complexTypes);
          complexTypes.clear();
        }
      }
    } else if (xsdParticle instanceof XmlSchemaAll) {
      List<XmlSchemaAllMember> xsdParticles = ((XmlSchemaAll) xsdParticle).getItems();

      for (XmlSchemaAllMember xsdAllMember : xsdParticles) {
        if (xsdAllMember instanceof XmlSchemaElement) {
          HashSet<XmlSchemaComplexType> complexTypes = new HashSet<XmlSchemaComplexType>();

          checkToImportXsdRootElement((XmlSchemaElement) xsdAllMember, xsdElements, complexTypes);
          complexTypes.clear();
        }
      }
    }
  }


  /**
   * Removes the global element that this element's ref points to from the root list. It then
   * follows the element's complex type into its sequence's direct element children, looking for
   * further references.
   */
  private void checkToImportXsdRootElement(XmlSchemaElement xsdElement, ArrayList<XmlSchemaElement> rootElements,
                                           HashSet<XmlSchemaComplexType> importedComplexTypes) {
    XmlSchemaRef xsdRef = xsdElement.getRef();

    if (xsdRef != null) {
      XmlSchemaElement refElement = (XmlSchemaElement) xsdRef.getTarget();

      if (refElement != null) {
        if (rootElements.contains(refElement)) {
          rootElements.remove(refElement);
        }
      }
    }

    XmlSchemaType xsdType = xsdElement.getSchemaType();

    if ((xsdType != null) && (xsdType instanceof XmlSchemaComplexType)) {
      XmlSchemaComplexType xsdComplexType = (XmlSchemaComplexType) xsdType;

      // add returns false when the type is already on the current descent path. Stopping here ends
      // recursion through self-referencing types.
      if (! importedComplexTypes.add(xsdComplexType)) {
        return;
      }

      XmlSchemaParticle xsdParticle = xsdComplexType.getParticle();

      // Only a sequence particle is followed at this depth; choice or all groups inside nested
      // types are not scanned for references.
      if ((xsdParticle != null) && (xsdParticle instanceof XmlSchemaSequence)) {
        for (XmlSchemaSequenceMember xsdSequenceMember : ((XmlSchemaSequence) xsdParticle).getItems()) {
          if (xsdSequenceMember instanceof XmlSchemaElement) {
            checkToImportXsdRootElement((XmlSchemaElement) xsdSequenceMember, rootElements, importedComplexTypes);
          }
        }

        // The type is removed after its children are visited, which makes the set a path rather
        // than a record of all visits: a sibling branch with the same type is scanned again.
        if (importedComplexTypes.contains(xsdComplexType)) {
          importedComplexTypes.remove(xsdComplexType);
        }
      }
    }
  }


  /**
   * Builds the class for one element and fills it from the element's type. A complex type
   * contributes its attributes, particle and content model. A named simple type, or an anonymous
   * restriction, contributes one $value$ attribute. The same map passed in tracks recursion for
   * every descendant.
   */
  private MIRClass importXsdElement(XmlSchemaElement xsdElement, MIRDesignPackage mirPackage,
                                       LinkedHashMap<XmlSchemaComplexType, MIRClass> activeXsdComplexTypes) {
    MIRClass mirClass = createClass(xsdElement, mirPackage);

    // if this is a root element
    if (activeXsdComplexTypes.size() == 0) {
      fileDirectory.addImportedNamespaceElement(mirClass);
    }

    XmlSchemaType xsdType = xsdElement.getSchemaType();

    if (xsdType != null) {
      if (xsdType instanceof XmlSchemaComplexType) {
        XmlSchemaComplexType xsdComplexType = (XmlSchemaComplexType) xsdType;
        // The type is put on the descent path before its children are imported, so a child element
        // of the same type is detected as recursion in importXsdAttribute.
        activeXsdComplexTypes.put(xsdComplexType, mirClass);

        List<?> xsdAttributes = xsdComplexType.getAttributes();

        for (Object xsdAttribute : xsdAttributes) {
          // Only plain attribute declarations are imported from this list; other items are
          // skipped.
          if (xsdAttribute instanceof XmlSchemaAttribute) {
            importXsdAttribute((XmlSchemaAnnotated) xsdAttribute, mirClass);
          }
        }

        XmlSchemaParticle xsdParticle = xsdComplexType.getParticle();

        importXsdParticle(xsdParticle, mirClass, mirPackage, activeXsdComplexTypes);

        XmlSchemaContentModel xsdContentModel = xsdComplexType.getContentModel();

        if ((xsdContentModel != null) && (xsdContentModel.getContent() != null)) {
          XmlSchemaContent xsdContent = xsdContentModel.getContent();

          // Simple content gives the class its extension attributes plus a $value$ attribute typed
          // by the extension's base. Items that are not attributes fall through the final branch
          // of importXsdAttribute and create nothing.
          if (xsdContent instanceof XmlSchemaSimpleContentExtension) {
            XmlSchemaSimpleContentExtension xsdExtension = (XmlSchemaSimpleContentExtension) xsdContent;

            xsdAttributes = xsdExtension.getAttributes();

            for (Object xsdAttribute : xsdAttributes) {
              importXsdAttribute((XmlSchemaAnnotated) xsdAttribute, mirClass);
            }

            importXsdAttribute(xsdExtension, mirClass);
          } else if (xsdContent instanceof XmlSchemaComplexContentExtension) {
            XmlSchemaComplexContentExtension xsdExtension = (XmlSchemaComplexContentExtension) xsdContent;

            xsdAttributes = xsdExtension.getAttributes();

            for (Object xsdAttribute : xsdAttributes) {
              importXsdAttribute((XmlSchemaAnnotated) xsdAttribute, mirClass);
            }

            // For complex content extension, only the base type's particle is merged into this
            // class. The base's own attribute list is not read here. The base's children come
            // before the extension's own children.
            XmlSchemaType xsdExtensionBaseType = findXSDSchemaType(xsdExtension.getBaseTypeName());

            if ((xsdExtensionBaseType != null) && (xsdExtensionBaseType instanceof XmlSchemaComplexType)) {
              importXsdParticle(((XmlSchemaComplexType) xsdExtensionBaseType).getParticle(), mirClass, mirPackage,
                                activeXsdComplexTypes);
            }

            xsdParticle = xsdExtension.getParticle();

            importXsdParticle(xsdParticle, mirClass, mirPackage, activeXsdComplexTypes);
          } else if (xsdContent instanceof XmlSchemaComplexContentRestriction) {
            xsdParticle = ((XmlSchemaComplexContentRestriction) xsdContent).getParticle();

            importXsdParticle(xsdParticle, mirClass, mirPackage, activeXsdComplexTypes);
          }
        }

        // Leaving the type's subtree takes it off the path, so the same type in a sibling branch
        // is imported again instead of being reported as recursive.
        activeXsdComplexTypes.remove(xsdComplexType);
      } else if (xsdType instanceof XmlSchemaSimpleType) {
        XmlSchemaSimpleType xsdSimpleType = (XmlSchemaSimpleType) xsdType;
   
      // create the attribute if there is a name
      if(xsdSimpleType.getQName() != null)
      {
         importXsdAttribute(xsdSimpleType, mirClass);
      }
      else
      {
         XmlSchemaSimpleTypeContent xsdSimpleContent = xsdSimpleType.getContent();

      // create the attribute only if xsdSimpleContent is of type XmlSchemaSimpleTypeRestriction
      if (xsdSimpleContent instanceof XmlSchemaSimpleTypeRestriction) {
            importXsdAttribute((XmlSchemaSimpleTypeRestriction) xsdSimpleContent, mirClass);
        }
      }
      }
    }

    return mirClass;
  }


  /**
   * Same group walk as checkToImportXsdRootElements, but it imports each element as an attribute
   * of mirClass. An element with a resolvable ref is replaced by its target, so the attribute gets
   * the global declaration's name, documentation and type. Members of an all group other than
   * elements are ignored.
   */
  private void importXsdParticle(XmlSchemaParticle xsdParticle, MIRClass mirClass, MIRDesignPackage mirPackage,
                                    LinkedHashMap<XmlSchemaComplexType, MIRClass> activeXsdComplexTypes) {
    if (xsdParticle == null) {
      return;
    }

    if (xsdParticle instanceof XmlSchemaChoice) {
      List<XmlSchemaChoiceMember> xsdParticles = ((XmlSchemaChoice) xsdParticle).getItems();

      for (XmlSchemaChoiceMember xsdChoiceMember : xsdParticles) {
        if (xsdChoiceMember instanceof XmlSchemaChoice) {
          importXsdParticle((XmlSchemaChoice) xsdChoiceMember, mirClass, mirPackage, activeXsdComplexTypes);
        } else if (xsdChoiceMember instanceof XmlSchemaSequence) {
          importXsdParticle((XmlSchemaSequence) xsdChoiceMember, mirClass, mirPackage, activeXsdComplexTypes);
        } else if (xsdChoiceMember instanceof XmlSchemaElement) {
          XmlSchemaElement xsdElement = (XmlSchemaElement) xsdChoiceMember;
          XmlSchemaRef xsdRef = xsdElement.getRef();

          if ((xsdRef != null) && (xsdRef.getTarget() != null)) {
            importXsdAttribute((XmlSchemaElement) xsdRef.getTarget(), mirClass, mirPackage, activeXsdComplexTypes);
          } else {
            importXsdAttribute(xsdElement, mirClass, mirPackage, activeXsdComplexTypes);
          }
        }
      }
    } else if (xsdParticle instanceof XmlSchemaSequence) {
      List<XmlSchemaSequenceMember> xsdParticles = ((XmlSchemaSequence) xsdParticle).getItems();

      for (XmlSchemaSequenceMember xsdSequenceMember : xsdParticles) {
        if (xsdSequenceMember instanceof XmlSchemaChoice) {
          importXsdParticle((XmlSchemaChoice) xsdSequenceMember, mirClass, mirPackage, activeXsdComplexTypes);
        } else if (xsdSequenceMember instanceof XmlSchemaSequence) {
          importXsdParticle((XmlSchemaSequence) xsdSequenceMember, mirClass, mirPackage, activeXsdComplexTypes);
        } else if (xsdSequenceMember instanceof XmlSchemaElement) {
          XmlSchemaElement xsdElement = (XmlSchemaElement) xsdSequenceMember;
          XmlSchemaRef xsdRef = xsdElement.getRef();

          if ((xsdRef != null) && (xsdRef.getTarget() != null)) {
            importXsdAttribute((XmlSchemaElement) xsdRef.getTarget(), mirClass, mirPackage, activeXsdComplexTypes);
          } else {
            importXsdAttribute(xsdElement, mirClass, mirPackage, activeXsdComplexTypes);
          }
        }
      }
    } else if (xsdParticle instanceof XmlSchemaAll) {
      List<XmlSchemaAllMember> xsdParticles = ((XmlSchemaAll) xsdParticle).getItems();

      for (XmlSchemaAllMember xsdAllMember : xsdParticles) {
        if (xsdAllMember instanceof XmlSchemaElement) {
          XmlSchemaElement xsdElement = (XmlSchemaElement) xsdAllMember;
          XmlSchemaRef xsdRef = xsdElement.getRef();

          if ((xsdRef != null) && (xsdRef.getTarget() != null)) {
            importXsdAttribute((XmlSchemaElement) xsdRef.getTarget(), mirClass, mirPackage, activeXsdComplexTypes);
          } else {
            importXsdAttribute(xsdElement, mirClass, mirPackage, activeXsdComplexTypes);
          }
        }
      }
    }
  }


  /**
   * Turns a child element into an attribute of mirClass. An untyped element gets a plain "string"
   * derived type. A typed element becomes a class in its own design package under mirPackage, and
   * the attribute is typed by that class. If the element's complex type is already on the descent
   * path, nothing is imported and the attribute is removed again.
   */
  private void importXsdAttribute(XmlSchemaElement xsdElement, MIRClass mirClass, MIRDesignPackage mirPackage,
                                  LinkedHashMap<XmlSchemaComplexType, MIRClass> activeXsdComplexTypes) {
    MIRAttribute mirAttribute = createAttribute(xsdElement, xsdElement.getName(), mirClass);
    XmlSchemaType xsdType = xsdElement.getSchemaType();
    MIRType mirType;

    if (xsdType == null) {
      mirType = createAttributeType(null);
      mirAttribute.setNativeType("Attribute");
    } else {
      // Example of the logged path: for classes Order (type OrderT) and then Item on the path,
      // meeting OrderT again logs "Order.OrderT". Meeting Item's type ItemT logs
      // "Order.Item.ItemT". Entries are added until the recursive type is found.
      if ((xsdType instanceof XmlSchemaComplexType) && activeXsdComplexTypes.containsKey(xsdType)) {
        if (recursiveXsdComplexTypes.add((XmlSchemaComplexType) xsdType)) {
          StringBuilder buf = new StringBuilder();

          for (Map.Entry<XmlSchemaComplexType, MIRClass> entry : activeXsdComplexTypes.entrySet()) {
            String entryName = entry.getValue().getName();
            if (buf.length() != 0) {
              buf.append(".");
            }
            buf.append(entryName);

            if (xsdType == entry.getKey()) {
              buf.append(".").append(xsdType.getName());
              break;
            }
          }

          MBI_XSD.WRN_COMPLEX_TYPE_IS_REENTERED_RECURSIVELY.log(log, buf.toString());
        }

        // delete the incomplete attribute
        mirAttribute.delete();
        return;
      }

      MIRDesignPackage typePackage = createDesignPackage(xsdElement, mirPackage);
      // Even a simple-typed child becomes a class here, holding a single $value$ attribute.
      MIRClass typeClass = importXsdElement(xsdElement, typePackage, activeXsdComplexTypes);

      // The element's own documentation goes first, followed by the type's documentation that
      // createClass placed on the class, separated by a newline.
      if (! mirAttribute.getDescription().isEmpty()) {
        String comment = mirAttribute.getDescription();

        if (!typeClass.getDescription().isEmpty()) {
          comment += "\n" + typeClass.getDescription();
        }

        typeClass.setDescription(comment);
      }

      // A package left with no namespace elements is deleted, so no empty packages stay in the
      // model.
      if (typePackage.getNamespaceElementCount() == 0) {
        typePackage.delete();
      }

      mirType = MIRTypeLib.createClassType(typeClass, model);
    }

    mirAttribute.addType(mirType);
  }


  /**
   * Creates one typed attribute from four kinds of node. An XmlSchemaAttribute resolves its ref
   * chain first and uses its type name or, if anonymous, its restriction's base. A simple type, a
   * simple content extension or a restriction each become a $value$ attribute. Any other node
   * returns without creating anything.
   */
  private void importXsdAttribute(XmlSchemaAnnotated xsdAttribute, MIRClass mirClass) {
    MIRAttribute mirAttribute = null;
    QName baseTypeName = null;
    XmlSchemaSimpleTypeRestriction xsdSimpleTypeRestriction = null;

    if (xsdAttribute instanceof XmlSchemaAttribute) {
      xsdAttribute = getXsdAttribute((XmlSchemaAttribute) xsdAttribute);

      XmlSchemaAttribute xsdAttr = (XmlSchemaAttribute) xsdAttribute;

      mirAttribute = createAttribute(xsdAttr, xsdAttr.getName(), mirClass);

      baseTypeName = xsdAttr.getSchemaTypeName();

      // An attribute with an anonymous inline type has no type name, so the name of the
      // restriction's base is used, and that restriction's facets are applied below.
      if ((baseTypeName == null) && (xsdAttr.getSchemaType() != null)) {
        XmlSchemaSimpleTypeContent xsdSimpleTypeContent = xsdAttr.getSchemaType().getContent();

        if ((xsdSimpleTypeContent != null)
            && (xsdSimpleTypeContent instanceof XmlSchemaSimpleTypeRestriction)) {
          xsdSimpleTypeRestriction = (XmlSchemaSimpleTypeRestriction) xsdSimpleTypeContent;
          baseTypeName = xsdSimpleTypeRestriction.getBaseTypeName();
        }
      }
    } else if (xsdAttribute instanceof XmlSchemaSimpleType) {
      XmlSchemaSimpleType xsdAttrType = (XmlSchemaSimpleType) xsdAttribute;

      mirAttribute = createAttribute(ELEMENT_VALUE_NAME, mirClass);

      // A named simple type is typed by its own QName, which can match the derived type cached for
      // it in derivedTypes.
      baseTypeName = xsdAttrType.getQName();

      if (baseTypeName == null) {
        XmlSchemaSimpleTypeContent xsdSimpleTypeContent = xsdAttrType.getContent();

        if ((xsdSimpleTypeContent != null)
            && (xsdSimpleTypeContent instanceof XmlSchemaSimpleTypeRestriction)) {
          xsdSimpleTypeRestriction = (XmlSchemaSimpleTypeRestriction) xsdSimpleTypeContent;
          baseTypeName = xsdSimpleTypeRestriction.getBaseTypeName();
        }
      }
    } else if (xsdAttribute instanceof XmlSchemaSimpleContentExtension) {
      XmlSchemaSimpleContentExtension xsdAttrType = (XmlSchemaSimpleContentExtension) xsdAttribute;

      mirAttribute = createAttribute(ELEMENT_VALUE_NAME, mirClass);
      baseTypeName = xsdAttrType.getBaseTypeName();
    } else if (xsdAttribute instanceof XmlSchemaSimpleTypeRestriction) {
      xsdSimpleTypeRestriction = (XmlSchemaSimpleTypeRestriction) xsdAttribute;

      mirAttribute = createAttribute(ELEMENT_VALUE_NAME, mirClass);
      baseTypeName = xsdSimpleTypeRestriction.getBaseTypeName();
    } else {
      return;
    }

    // For a name found in derivedTypes this returns the shared cached type, so facets applied
    // below are added to that shared object. Otherwise it returns a new type.
    MIRDerivedType mirAttributeType = createAttributeType(baseTypeName);

    mirAttribute.addType(mirAttributeType);

    if (xsdSimpleTypeRestriction != null) {
      List<XmlSchemaFacet> xsdSimpleTypeFacets = xsdSimpleTypeRestriction.getFacets();

      for (XmlSchemaFacet xsdSimpleTypeFacet : xsdSimpleTypeFacets) {
        importXsdFacet(mirAttributeType, xsdSimpleTypeFacet);
      }
    }

    // Business rules from the type, including patterns just applied, are copied onto the attribute
    // as well.
    Iterator<?> iter = mirAttributeType.getAssociatedBusinessRuleIterator();

    while (iter.hasNext()) {
      mirAttribute.addAssociatedBusinessRule((MIRBusinessRule) iter.next());
    }

    mirAttribute.setNativeType(NATIVE_TYPE_ATTRIBUTE);
  }


  /**
   * Follows ref links until it reaches a declaration without a ref, or one whose target cannot be
   * resolved. The result holds the name, use and type of the final declaration.
   */
  private XmlSchemaAttribute getXsdAttribute(XmlSchemaAttribute xsdAttribute) {
    XmlSchemaRef xsdRef = xsdAttribute.getRef();

    if (xsdRef != null) {
      XmlSchemaAttribute refAttribute = (XmlSchemaAttribute) xsdRef.getTarget();

      if (refAttribute != null) {
        xsdAttribute = getXsdAttribute(refAttribute);
      }
    }

    return xsdAttribute;
  }


  /**
   * The data package is named with the configured path exactly as given, not just the file name.
   */
  private void createFileDirectory(String dirPath) {
    fileDirectory = new MIRFileDirectory();
    fileDirectory.setName(dirPath);

    model.addDataPackage(fileDirectory);
  }



  /**
   * Each typed child element gets its own design package, named after the element and added under
   * the current package. The element's class and its descendants go into this package.
   */
  private MIRDesignPackage createDesignPackage(XmlSchemaElement xsdElement, MIRDesignPackage mirPackage) {
    String name = xsdElement.getName();
    MIRDesignPackage subPackage = new MIRDesignPackage();

    subPackage.setName(name);
    subPackage.setUserDefined(false);
    mirPackage.addNamespaceElementUniqueName(subPackage);

    return subPackage;
  }


  /**
   * Creates the class named after the element and adds it to the package. The element's
   * documentation is set first. Documentation of a complex type, when present, is set after it and
   * so takes its place.
   */
  private MIRClass createClass(XmlSchemaElement xsdElement, MIRDesignPackage mirPackage) {
    String name = xsdElement.getName();
    MIRClass mirClass = new MIRClass();

    mirClass.setName(name);
    setDescription(xsdElement.getAnnotation(), mirClass);

    XmlSchemaType xsdElementType = xsdElement.getSchemaType();

    if ((xsdElementType != null) && (xsdElementType instanceof XmlSchemaComplexType)) {
      setDescription(xsdElementType.getAnnotation(), mirClass);
    }

    mirClass.setNativeType(NATIVE_TYPE_ELEMENT);
    mirPackage.addNamespaceElement(mirClass);

    return mirClass;
  }


  /**
   * An attribute is optional unless its declaration says use="required". Elements passed here are
   * always marked optional, since only XmlSchemaAttribute use is read.
   */
  private MIRAttribute createAttribute(XmlSchemaAnnotated xsdAttribute, String name, MIRClass mirClass) {
    MIRAttribute mirAttribute = createAttribute(name, mirClass);
    boolean isOptional = true;

    if ((xsdAttribute instanceof XmlSchemaAttribute)
        && (((XmlSchemaAttribute) xsdAttribute).getUse() != null)) {
      if (((XmlSchemaAttribute) xsdAttribute).getUse() == XmlSchemaUse.REQUIRED) {
        isOptional = false;
      } else {
        isOptional = true;
      }
    }

    mirAttribute.setOptional(isOptional);
    setDescription(xsdAttribute.getAnnotation(), mirAttribute);

    return mirAttribute;
  }


  /**
   * Positions start at 1 and follow insertion order: a class that already has two features gives
   * the new attribute position 3.
   */
  private MIRAttribute createAttribute(String name, MIRClass mirClass) {
    MIRAttribute mirAttribute = new MIRAttribute();

    mirAttribute.setName(name);
    mirAttribute.setPosition((short) (mirClass.getFeatureCount() + 1));
    mirClass.addFeatureUniqueName(mirAttribute);

    return mirAttribute;
  }


  /**
   * Returns the cached derived type for a known QName. Otherwise it builds a new one named after
   * the local part, or "string" when the name is null, with its data type from the converter. New
   * types are not cached, so each such call adds another derived type to the model.
   */
  private MIRDerivedType createAttributeType(QName baseTypeName) {
    MIRDerivedType mirDerivedType = derivedTypes.get(baseTypeName);

    if (mirDerivedType != null) {
      return mirDerivedType;
    }

    String baseTypeLocalName = "string";

    if (baseTypeName != null) {
      baseTypeLocalName = baseTypeName.getLocalPart();
    }
    String dataType = retrieveDataTypeInfo(baseTypeLocalName);
    String name = "";

    if (baseTypeName != null) {
      name = baseTypeName.getLocalPart();
    }
    else {
      name = baseTypeLocalName;
    }

    mirDerivedType = new MIRDerivedType();
    mirDerivedType.setName(name);
    mirDerivedType.setDataType(dataType);
    mirDerivedType.setNativeDataType(name);
    mirDerivedType.addDerivedFromConcreteType(getBaseType(MIRBaseTypeList.getLogicalName(dataType)));
    model.addType(mirDerivedType);

    return mirDerivedType;
  }


  /**
   * An empty name maps to "undefined" without calling the converter. Any other name is passed to
   * the converter.
   */
  private String retrieveDataTypeInfo(String nativeDataType) {
    String dataType = "";

    if (nativeDataType.isEmpty()) {
      dataType = "undefined";
    } else {
      dataType = dataTypeConverter.getImportTypeName(nativeDataType);
    }

    return dataType;
  }


  /**
   * Finds or creates the model base type with this name, so each base type exists only once in the
   * model, whichever derived type asks first.
   */
  private MIRBaseType getBaseType(String baseTypeName) {
    MIRType mirBaseType = MIRTypeLib.getType(model, baseTypeName, MIRElementType.BASE_TYPE);

    if (mirBaseType == null) {
      mirBaseType = MIRTypeLib.createBaseType(baseTypeName);
      model.addType(mirBaseType);
    }

    return (MIRBaseType) mirBaseType;
  }


  /**
   * Reuses an existing type-3 rule with the same pattern text. Otherwise it creates and registers
   * a new one. Names count up: an empty set gives "ValidationRule", and with one rule already
   * present the next is "ValidationRule2".
   */
  private MIRBusinessRule getBusinessRule(String ruleValue) {
    for (MIRBusinessRule rule : businessRules) {
      if ((rule.getType() == 3) && rule.getValue().equals(ruleValue)) {
        return rule;
      }
    }

    MIRBusinessRule businessRule = new MIRBusinessRule();
    String ruleName = VALIDATION_RULE_NAME;

    if (businessRules.size() > 0) {
      ruleName += (businessRules.size() + 1);
    }

    businessRule.setName(ruleName);
    businessRule.setType((byte) 3);
    businessRule.setValue(ruleValue);

    businessRules.add(businessRule);
    model.addBusinessRule(businessRule);

    return businessRule;
  }


  /**
   * Joins the direct text nodes of every documentation item with newlines, so items "A" and "B"
   * give "A\nB". Appinfo items and nested markup are skipped. If no text is found, the object's
   * description is left unchanged.
   */
  private void setDescription(XmlSchemaAnnotation xsdAnnotation, MIRModelObject modelObject) {
    if (xsdAnnotation == null || xsdAnnotation.getItems() == null || xsdAnnotation.getItems().isEmpty()) {
      return;
    }

    StringBuilder buf = new StringBuilder();
    List<?> documentations = xsdAnnotation.getItems();

    for (Object documentationObj : documentations) {
      if (! (documentationObj instanceof XmlSchemaDocumentation)) {
        continue;
      }

      XmlSchemaDocumentation documentation = (XmlSchemaDocumentation) documentationObj;
      NodeList nodes = documentation.getMarkup();

      for (int i = 0; i < nodes.getLength(); i++) {
        Node n = nodes.item(i);

        if (n.getNodeType() == Node.TEXT_NODE) {
          if (buf.length() != 0) {
            buf.append("\n");
          }
          buf.append(n.getNodeValue());
        }
      }
    }

    if (buf.length() != 0) {
      modelObject.setDescription(buf.toString());
    }
  }


  /**
   * Looks the QName up in each loaded schema's type table in list order, main schema first.
   * Returns null when no schema defines it.
   */
  private XmlSchemaType findXSDSchemaType(QName typeName) {
    for (XmlSchema xsdSchema : xsdSchemas) {
      Map<QName, XmlSchemaType> schemaTypes = xsdSchema.getSchemaTypes();
      XmlSchemaType schemaType = schemaTypes.get(typeName);

      if (schemaType != null) {
        return schemaType;
      }
    }

    return null;
  }


}
