/*
 * Reads a Cognos data module XML file whose root is "module" and builds an OLAP store model from
 * it. Each useSpec becomes a store connection. Each querySubject becomes a dimension under one
 * module schema, with measures, attributes and filters, plus a source table under the matching
 * connection. Each relationship becomes a join in a "Relationships" design package. The order
 * matters: importConnection fills the two connection maps that importQuerySubject reads, query
 * subjects must exist before importJoinRole can look them up, and querySubjectSourceClassifier
 * must be filled before run hands each source table to the ExpressionParser for the stored item
 * expressions.
 */
package MITI.bridges.cognos.datamodule.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cognos.common.CognosBaseModule;
import MITI.bridges.cognos.common.CognosDataSourceConnection;
import MITI.bridges.cognos.common.CognosDataSourceSchema;
import MITI.bridges.cognos.common.CognosObject;
import MITI.bridges.cognos.common.ConnectionString;
import MITI.bridges.cognos.common.ConnectionStringParser;
import MITI.bridges.cognos.common.ConnectionTechnology;
import MITI.bridges.cognos.common.ConnectionsList;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRCognosDataModule.MBI_CDM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.Pair;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

public class MIRCognosDataModuleImport extends JavaBridge implements ModelImport, ModelTest {
  private MIRLogger logger = MIRLogger.getLogger();

  /**
   * Built by run, or replaced through setModel; getBaseType and importQueryItem add types to
   * whatever model this holds, so it must be set before any query item is imported.
   */
  private MIRStoreModel model = null;
  /**
   * Created in run before any query subject is imported, because importQueryItem resolves every
   * item's datatype through it.
   */
  private MIRDataTypeConverter dataTypeConverter = null;

  /**
   * Allows to get a model object for the specified store connection name
   */
  private java.util.Map<String, MIRStoreConnection> storeConnections = new HashMap<String, MIRStoreConnection>();

  /**
   * Allows to get a connection object for the specified connection physical name
   */
  private java.util.Map<String, CognosObject> storeConnection2NativeConnection = new HashMap<String, CognosObject>();

  /**
   * Allows to get a source classifier for the specified query subject
   */
  private java.util.Map<MIRClassifier, MIRClassifier> querySubjectSourceClassifier = new TreeMap<MIRClassifier, MIRClassifier>();
  /**
   * Raw datatype strings already reported, so each unknown type is logged once per run rather than
   * once per query item.
   */
  private Set<String> unknownDatatypes = new HashSet<String>();

  /**
   * Optional; when the file named by the option does not exist, connections stays empty and every
   * lookup in importConnection finds nothing, leaving the database type empty.
   */
  private File connectionsFile;
  private ConnectionsList connections = new ConnectionsList();

  /**
   * Name given to the single condition feature that importJoin puts on every join.
   */
  private static final String SQL_CONDITION = "SQL CONDITION";

  /** Constructor */
  public MIRCognosDataModuleImport() {
  }

  /**
   * Test
   * @throws MIRException
   */
  public boolean test(BridgeOptions options) throws MIRException {
    // The file option is required here, while run reads the connections list option as optional.
    String fileName = options.getValue(MBI_CDM.BP_FILE, true);
    // The input is rejected when the header check against "<module" fails, so no parsing is
    // attempted for files of another format.
    if (MIRBridgeLib.checkFileHeader(new File(fileName), "<module") == false)
      throw new MIRException(MBI_CDM.WRONG_FILE_FORMAT.getMessage(fileName));
    return true;
  }

  /**
   * Run
   * @throws MIRException
   */
  public MIRStoreModel run(BridgeOptions options) throws MIRException {
    String fileName = options.getValue(MBI_CDM.BP_FILE, true);

    String connectionsFileName = options.getValue(BLIB.BP_CONNECTIONS_LIST, false);
    connectionsFile = new File(connectionsFileName);
    if (connectionsFile.exists()) {
      connections.loadFromFile(connectionsFile);
    }

    File file = new File(fileName);
    // A missing input file yields the current model field, which is null on a fresh instance
    // unless setModel was called.
    if (!file.exists()) {
      return model;
    }

    MBI_CDM.PARSING_XML_FILE.log(logger);
    MIRDOM dom = new MIRDOM(logger);
    MIRDOMElement domElement = dom.parseFile(file);

    // The header check in test is not enough on its own, so the parsed root tag is checked again.
    if (!domElement.getTagName().equals("module")) {
      throw new MIRException(MBI_CDM.WRONG_FILE_FORMAT.getMessage(fileName));
    }

    // Version 11.0.0 is stamped on the model at the end of run and also drives the type converter
    // used for every query item.
    MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion("COGNOS DATA MODULE", 11, 0, 0);
    dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion, "COGNOS DATA MODULE");

    // Get module properties
    String moduleName = domElement.getFirstElementValue("label");
    String moduleIdentifier = domElement.getFirstElementValue("identifier");
    String description = domElement.getFirstElementValue("description");
    String moduleContainer = domElement.getFirstElementValue("container");

    model = new MIRStoreModel();
    model.setName(moduleName);
    model.setPhysicalName(moduleIdentifier);
    model.setDescription(description);

    // Get imported connections
    List useSpecElements = domElement.getElements("useSpec");
    // Connections are imported first because importQuerySubject finds a query subject's source
    // connection by the container part of its ref, which is keyed by useSpec identifier.
    for (Object obj : (List<Object>)useSpecElements) {
      MIRDOMElement useSpec = (MIRDOMElement)obj;

      MIRStoreConnection conn = importConnection(useSpec);
      model.addStoreConnection(conn);
    }

    MIROlapSchema moduleSchema = new MIROlapSchema();
    moduleSchema.setName(moduleName);
    // With container "C" and identifier "M", the native id is "[C].[M]" and the physical name
    // "C.M"; query subject and item ids extend this bracketed form.
    String tableNativeId = "[" + moduleContainer + "].[" + moduleIdentifier + "]";
    moduleSchema.setPhysicalName(moduleContainer + "." + moduleIdentifier);
    moduleSchema.setNativeId(tableNativeId);
    model.addDataPackage(moduleSchema);

    // List of imported query subjects
    List<MIRClassifier> querySubjects = new ArrayList<MIRClassifier>();

    // Get all query subjects
    List querySubjectElements = domElement.getElements("querySubject");
    if (querySubjectElements != null) {
      for (Object obj : (List<Object>)querySubjectElements) {
        MIRDOMElement querySubjectElement = (MIRDOMElement)obj;

        // Query subjects are kept in document order so that expression parsing later visits them
        // in the same order.
        MIRClassifier classifier = importQuerySubject(moduleSchema, querySubjectElement);
        querySubjects.add(classifier);
      }
    }

    // Load relationships
    List relationshipElements = domElement.getElements("relationship");
    // The design package is only created when at least one relationship is present, so a module
    // without relationships gets no empty package.
    if (relationshipElements != null && !relationshipElements.isEmpty()) {
      MIRDesignPackage relationshipsPackage = new MIRDesignPackage();
      relationshipsPackage.setName("Relationships");
      relationshipsPackage.setUserDefined(false);
      model.addDesignPackage(relationshipsPackage);

      for (Object obj : (List<Object>)relationshipElements) {
        MIRDOMElement relationshipElement = (MIRDOMElement)obj;
        // A join is null when either side refers to a query subject that was not imported, and
        // such relationships are dropped.
        MIRJoin join = importJoin(moduleSchema, relationshipElement);
        if (join != null)
          relationshipsPackage.addNamespaceElementUniqueName(join);
      }
    }

    // Parse expressions
    ExpressionParser expressionParser = new ExpressionParser(this, logger);
    // Parsing runs after every query subject and relationship exists; the source classifier is the
    // table recorded by importQuerySubject, or null when none was recorded for that query subject.
    for (MIRClassifier classifier : querySubjects) {
      expressionParser.setSourceClassifier(querySubjectSourceClassifier.get(classifier));
      for (MIRFeature attribute : (SortedSet<MIRFeature>)(SortedSet)classifier.getFeatures()) {
        // The map is obtained the same way importQueryItem and importQueryFilter stored the raw
        // expression as its operation.
        MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);

        expressionParser.parse(featureMap);
      }
    }

    model.setStoreType(MIRStoreType.OLAP);
    MIRDataTypeLib.setDataStore(model, dataStoreVersion);
    MIRBridgeLib.setModelModificationTime(model, new File[] { file });

    // Post-process model
    MBI_CDM.COG_I_POST_PROCESSING.log(logger);

    // Runs after all imports because importQueryItem adds one derived type per item and those
    // types are factorized here.
    MIRTypeLib.factorizeTypes(model);

    MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
    model.addMetadataOrigin(metadataOrigin);
    // The origin records the input file path and the data module profile.
    metadataOrigin.setSource(fileName);
    metadataOrigin.setProfileId(ProfileIds.COGNOS_BI_REPORTING__DATAMODULE);

    return model;
  }

  /**
   * Every branch sets the name and connection path from the useSpec; "file" and "module" types get
   * fixed store and system types. Any other type is treated as a database. Its searchPath is
   * looked up in the connections list, first as a base module and then as a data source schema.
   * The found object is remembered under the identifier for importQuerySubject, and its parent
   * connection's string gives the database type. With nothing found, an empty type is passed to
   * findConnectionTechnology.
   */
  private MIRStoreConnection importConnection(MIRDOMElement useSpec) {
    String name = useSpec.getFirstElementValue("identifier");
    String type = useSpec.getFirstElementValue("type");
    String path = useSpec.getFirstElementValue("searchPath");

    MIRStoreConnection storeConnection = new MIRStoreConnection();
    // Registered under the useSpec identifier before the type is examined, so a repeated
    // identifier replaces the earlier connection in the map.
    storeConnections.put(name, storeConnection);

    if (type.equals("file")) {
      storeConnection.setName(name);
      storeConnection.setConnection(path);
      storeConnection.setStoreType(MIRStoreType.FILE);
      storeConnection.setSystemType("FILE");
    } else if (type.equals("module")) {
      storeConnection.setName(name);
      storeConnection.setConnection(path);
      storeConnection.setStoreType(MIRStoreType.OLAP);
      storeConnection.setSystemType("COGNOS DATA MODULE");
    } else {
      storeConnection.setName(name);
      storeConnection.setConnection(path);
      storeConnection.setStoreType(MIRStoreType.DATABASE);

      String dbType = "";
      CognosBaseModule module = connections.getBaseModule(path);
      CognosDataSourceSchema schema = connections.getDataSourceSchema(path);
      CognosDataSourceConnection connection = null;
      if (module != null) {
        storeConnection2NativeConnection.put(name, module);
        connection = connections.getParentConnection(module);
      }
      else if (schema != null) {
        storeConnection2NativeConnection.put(name, schema);
        connection = connections.getParentConnection(schema);
      }
      if (connection != null) {
        String connectionString = connection.getConnectionString();
        List<ConnectionString> connectionStrings = new ConnectionStringParser().parse(connectionString);
        // Only the first parsed connection string is used when a connection string yields several.
        if (connectionStrings.size() >= 1) {
          ConnectionString cs = connectionStrings.get(0);
          dbType = cs.getType();
        }
      }
      ConnectionTechnology ct = ConnectionTechnology.findConnectionTechnology(dbType);
      String tmDBType = ct.getDataStoreType();
      BLIB.DBG_DEBUG.log("CM connection: " + path + ", dbType: " + tmDBType);
      storeConnection.setSystemType(tmDBType);
    }

    return storeConnection;
  }

  /**
   * Scans the connection's packages for one whose physical name equals the schema; if none
   * matches, a new package named after the schema is created and attached.
   */
  private MIRConnectionPackage getConnectionPackage(MIRStoreConnection storeConnection, String connectionSchema) {
    MIRConnectionPackage connectionPackage = null;
    for (MIRConnectionPackage pack : (SortedSet<MIRConnectionPackage>)(SortedSet)storeConnection.getConnectionPackages()) {
      if ((MIRBridgeLib.getPhysicalName(pack)).equals(connectionSchema)) {
        connectionPackage = pack;
        break;
      }
    }
    if (connectionPackage == null) {
      connectionPackage = new MIRConnectionPackage();
      connectionPackage.setName(connectionSchema);
      storeConnection.addConnectionPackage(connectionPackage);
    }

    return connectionPackage;
  }

  /**
   * Same find-or-create logic as getConnectionPackage, applied to connection namespaces, which
   * file connections use.
   */
  private MIRConnectionNamespace getConnectionNamespace(MIRStoreConnection storeConnection, String namespaceName) {
    MIRConnectionNamespace connectionNamespace = null;
    for (MIRConnectionNamespace ns : (SortedSet<MIRConnectionNamespace>)(SortedSet)storeConnection.getConnectionNamespaces()) {
      if ((MIRBridgeLib.getPhysicalName(ns)).equals(namespaceName)) {
        connectionNamespace = ns;
        break;
      }
    }
    if (connectionNamespace == null) {
      connectionNamespace = new MIRConnectionNamespace();
      connectionNamespace.setName(namespaceName);
      storeConnection.addConnectionNamespace(connectionNamespace);
    }

    return connectionNamespace;
  }

  /**
   * Creates a dimension for the query subject and registers it in the module schema. Its ref is
   * split at the first dot into a container and a table name, so "Src.Sales.Orders" gives
   * container "Src" and table "Sales.Orders". The container picks the store connection and the
   * native object that supplies the schema, and a source table of the connection's kind is
   * created. When no connection matches, the dimension is returned without items or filters.
   */
  private MIRClassifier importQuerySubject(MIROlapSchema moduleSchema, MIRDOMElement querySubjectElement) {
    String querySubjectName = querySubjectElement.getFirstElementValue("label");
    String querySubjectPhysicalName = querySubjectElement.getFirstElementValue("identifier");
    String querySubjectDescription = querySubjectElement.getFirstElementValue("comment");
    String querySubjectNativeRef = querySubjectElement.getFirstElementValue("ref");

    MIRDimension classifier = new MIRDimension();
    classifier.setName(querySubjectName);
    classifier.setPhysicalName(querySubjectPhysicalName);
    classifier.setComment(querySubjectDescription);
    // With schema id "[C].[M]" and identifier "Orders", the id is "[C].[M].[Orders]".
    String tableNativeId = moduleSchema.getNativeId() + ".[" + querySubjectPhysicalName + "]";
    classifier.setNativeId(tableNativeId);
    String tableType = "modelQuery";
    classifier.setNativeType(tableType);
    moduleSchema.addNamespaceElementUniqueName(classifier);

    String container = "";
    String tableName = "";
    // A ref without a dot leaves both parts empty, so the lookups below use the empty key.
    int index = querySubjectNativeRef.indexOf(".");
    if (index != -1) {
      container = querySubjectNativeRef.substring(0, index);
      tableName = querySubjectNativeRef.substring(index + 1);
    }

    MIRStoreConnection storeConnection = storeConnections.get(container);
    CognosObject cognosObject = storeConnection2NativeConnection.get(container);
    String connectionSchema = null;
    if (cognosObject instanceof CognosBaseModule) {
      connectionSchema = ((CognosBaseModule)cognosObject).getSchema();
    }
    else if (cognosObject instanceof CognosDataSourceSchema) {
      connectionSchema = ((CognosDataSourceSchema)cognosObject).getSchema();
    }
    // Only base modules and data source schemas carry a schema; every other case falls back to an
    // empty package name.
    if (connectionSchema == null)
      connectionSchema = "";

    MIRNamespaceElement sourceTable = null;
    if (storeConnection != null) {
      MIRConnectionDataPackage connectionPackage = null;
      // OLAP sources become dimensions and database sources become classes, both in a package
      // named after the schema. File sources become flat text files with a delimited descriptor in
      // the unnamed namespace.
      if (storeConnection.getStoreType() == MIRStoreType.OLAP) {
        connectionPackage = getConnectionPackage(storeConnection, connectionSchema);
        sourceTable = new MIRDimension();
      } else if (storeConnection.getStoreType() == MIRStoreType.DATABASE) {
        connectionPackage = getConnectionPackage(storeConnection, connectionSchema);
        sourceTable = new MIRClass();
      } else if (storeConnection.getStoreType() == MIRStoreType.FILE) {
        connectionPackage = (MIRConnectionDataPackage)getConnectionNamespace(storeConnection, "");
        sourceTable = new MIRFlatTextFile();

        MIRDelimitedFileDescriptor descriptor = new MIRDelimitedFileDescriptor();
        ((MIRFlatTextFile)sourceTable).addFlatFileDescriptor(descriptor);
      } else
        return null;
      sourceTable.setName(tableName);
      connectionPackage.addNamespaceElement(sourceTable);

      // Recorded so that run can give the expression parser the physical table behind this query
      // subject.
      querySubjectSourceClassifier.put(classifier, (MIRClassifier)sourceTable);

      // Direct queryItem children are imported first, then queryItems wrapped in item elements,
      // and filters last.
      List queryItemsElements = querySubjectElement.getElements("queryItem");
      if (queryItemsElements != null) {
        for (Object obj : (List<Object>)queryItemsElements) {
          MIRDOMElement queryItemElement = (MIRDOMElement)obj;

          importQueryItem(classifier, queryItemElement);
        }
      }
      List itemsElements = querySubjectElement.getElements("item");
      if (itemsElements != null) {
        for (Object obj : (List<Object>)itemsElements) {
          MIRDOMElement itemElement = (MIRDOMElement)obj;
          MIRDOMElement queryItemElement = itemElement.getFirstElement("queryItem");
          if (queryItemElement != null)
            importQueryItem(classifier, queryItemElement);
        }
      }

      // Filters follow the items so the name clash check in importQueryFilter can see every item.
      List filterElements = querySubjectElement.getElements("filter");
      if (filterElements != null) {
        for (Object obj : (List<Object>)filterElements) {
          MIRDOMElement filterElement = (MIRDOMElement)obj;

          importQueryFilter(classifier, filterElement);
        }
      }
    }

    return classifier;
  }

  /**
   * A "fact" usage becomes a measure with a default aggregation; any other usage becomes a
   * dimension attribute. Its native type is "Identifier" only for "identifier" usage and
   * "Attribute" otherwise. Note the mapping: identifier is the physical name, label the name,
   * description the description, comment the comment. A datatype is attached as a derived type
   * over a shared base type, and the expression is stored on the feature map for later parsing.
   */
  private MIRFeature importQueryItem(MIRClassifier classifier, MIRDOMElement queryItemElement) {
    String attributeName = queryItemElement.getFirstElementValue("identifier");
    String attributeLabel = queryItemElement.getFirstElementValue("description");
    String attributeDisplayName = queryItemElement.getFirstElementValue("label");
    String attributeDescription = queryItemElement.getFirstElementValue("comment");
    String attributeHidden = queryItemElement.getFirstElementValue("hidden");
    String expression = queryItemElement.getFirstElementValue("expression");
    String usage = queryItemElement.getFirstElementValue("usage");
    String dataType = queryItemElement.getFirstElementValue("datatype");
    String aggregate = queryItemElement.getFirstElementValue("regularAggregate");

    boolean enableFacets = false;
    MIRDOMElement facetDefinition = queryItemElement.getFirstElement("facetDefinition");
    if (facetDefinition != null) {
      String facets = facetDefinition.getFirstElementValue("enabled");
      // Facets count as enabled only for the exact text "true"; the result is stored as the sort
      // flag.
      enableFacets = facets.equals("true");
    }

    MIRFeature attribute = null;
    if (usage.equals("fact")) {
      MIRMeasure measure = new MIRMeasure();
      byte aggrFunction = convertAggregationFunction(aggregate);
      measure.setDefaultAggregation(aggrFunction);
      measure.setHide(attributeHidden.equals("true"));
      measure.setSort(enableFacets);
      attribute = measure;
    } else {
      MIRDimensionAttribute dimensionAttribute = new MIRDimensionAttribute();
      if (usage.equals("attribute")) {
        dimensionAttribute.setNativeType("Attribute");
      } else if (usage.equals("identifier")) {
        dimensionAttribute.setNativeType("Identifier");
      } else {
        dimensionAttribute.setNativeType("Attribute");
      }
      dimensionAttribute.setHide(attributeHidden.equals("true"));
      dimensionAttribute.setSort(enableFacets);
      attribute = dimensionAttribute;
    }
    attribute.setName(attributeDisplayName);
    attribute.setPhysicalName(attributeName);
    attribute.setDescription(attributeLabel);
    attribute.setComment(attributeDescription);
    // An item "Amount" in "[C].[M].[Orders]" gets the id "[C].[M].[Orders].[Amount]".
    String attributeNativeId = classifier.getNativeId() + ".[" + attributeName + "]";
    attribute.setNativeId(attributeNativeId);
    // The feature count is read before adding, so positions run from zero in import order.
    attribute.setPosition((short)classifier.getFeatureCount());
    classifier.addFeatureUniqueName(attribute);

    MIRDataTypeLib.MIRParsedType dbType = MIRDataTypeLib.MIRParsedType.parseSqlType(dataType);
    String type = "undefined";
    String typeName = dbType.getTypeName();
    // An empty parsed type name skips the converter and keeps "undefined".
    if (!typeName.isEmpty())
      type = dataTypeConverter.getImportTypeName(typeName);
    // For an unknown type, length and scale are cleared so the derived type below is built with
    // size and precision of zero.
    if (MIRDataTypeConverter.isUndefined(type)) {
      if (!unknownDatatypes.contains(dataType)) {
        unknownDatatypes.add(dataType);
        MBI_CDM.UNKNOWN_DATATYPE.log(logger, dataType);
      }
      dbType.setLength("");
      dbType.setScale("");
    }
    // A length or scale that fails to parse as a number leaves the value at zero instead of
    // aborting the import.
    int size = 0;
    try {
      size = dbType.getIntLength();
    } catch (NumberFormatException e) {
    }
    int precision = 0;
    try {
      precision = dbType.getIntScale();
    } catch (NumberFormatException e) {
    }
    MIRDerivedType attributeType = dataTypeConverter.getImportType(typeName, size, precision, dataType);
    model.addType(attributeType);
    attribute.addType(attributeType);
    // The base type comes from the derived type's data type, and getBaseType shares one base type
    // per name across the model.
    String baseTypeName = MIRBaseTypeList.getLogicalName(attributeType.getDataType());
    MIRBaseType baseType = getBaseType(baseTypeName);
    attributeType.addDerivedFromConcreteType(baseType);

    MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
    featureMap.setOperation(expression);

    return attribute;
  }

  /**
   * A filter becomes a condition typed with the shared boolean base type, with its expression kept
   * on the feature map. Its label is used as the name, and " filter" is appended when getFeature
   * already finds a feature for that label, so "Region" becomes "Region filter".
   */
  private MIRCondition importQueryFilter(MIRClassifier classifier, MIRDOMElement filterElement) {
    String filterName = filterElement.getFirstElementValue("identifier");
    String filterDescription = filterElement.getFirstElementValue("label");
    String expression = filterElement.getFirstElementValue("expression");
    boolean exists = classifier.getFeature(filterDescription) != null;
    if (exists) {
      filterDescription = filterDescription + " filter";
    }

    MIRCondition condition = new MIRCondition();
    condition.setName(filterDescription);
    condition.setPhysicalName(filterName);
    condition.setPosition((short)classifier.getFeatureCount());
    classifier.addFeatureUniqueName(condition);
    condition.addType(getBaseType("boolean"));

    MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
    featureMap.setOperation(expression);

    return condition;
  }

  /**
   * Find-or-create: a base type of the given name is created and added to the model only when the
   * model has none yet, so repeated calls return the same object.
   */
  private MIRBaseType getBaseType(String baseTypeName) {
    MIRBaseType bt = (MIRBaseType)MIRTypeLib.getType(model, baseTypeName, MIRElementType.BASE_TYPE);
    if (bt == null) {
      bt = MIRTypeLib.createBaseType(baseTypeName);
      model.addType(bt);
    }

    return bt;
  }

  /**
   * Maps a Cognos aggregation name to a byte code with exact, case-sensitive matching. Several
   * names share a code: "count", "countDistinct" and "countNonZero" all give 2, and "average" and
   * "median" both give 1. Unrecognized names get the same code as "none", "automatic" and
   * "calculated".
   */
  private byte convertAggregationFunction(String aggregationFunction) {
    byte result = 0;
    if (aggregationFunction.equals("none")) {
      result = 7;
    } else if (aggregationFunction.equals("average")) {
      result = 1;
    } else if (aggregationFunction.equals("automatic")) {
      result = 7;
    } else if (aggregationFunction.equals("calculated")) {
      result = 7;
    } else if (aggregationFunction.equals("count")) {
      result = 2;
    } else if (aggregationFunction.equals("countDistinct")) {
      result = 2;
    } else if (aggregationFunction.equals("countNonZero")) {
      result = 2;
    } else if (aggregationFunction.equals("maximum")) {
      result = 4;
    } else if (aggregationFunction.equals("median")) {
      result = 1;
    } else if (aggregationFunction.equals("minimum")) {
      result = 3;
    } else if (aggregationFunction.equals("standardDeviation")) {
      result = 5;
    } else if (aggregationFunction.equals("total")) {
      result = 0;
    } else if (aggregationFunction.equals("variance")) {
      result = 6;
    } else {
      result = 7;
    }

    return result;
  }

  public void setModel(MIRStoreModel model) {
    this.model = model;
  }

  /**
   * Linear scan of the classifier's features comparing physical names; the first match wins. A
   * feature is created only when none matches and create is true. Dimensions get a dimension
   * attribute, and classes and flat files get a plain attribute. Any other classifier yields null.
   * importJoin calls this with create false, so links never add features.
   */
  public MIRFeature getFeatureByPhysicalName(MIRClassifier classifier, String name, boolean create) {
    MIRFeature feature = null;

    for (MIRFeature f : (SortedSet<MIRFeature>)(SortedSet)classifier.getFeatures()) {
      if (MIRBridgeLib.getPhysicalName(f).equals(name)) {
        feature = f;
        break;
      }
    }

    if (feature == null && create) {
      if (classifier instanceof MIRDimension) {
        feature = new MIRDimensionAttribute();
      }
      else if (classifier instanceof MIRClass) {
        feature = new MIRAttribute();
      }
      else if (classifier instanceof MIRFlatTextFile) {
        feature = new MIRAttribute();
      }
      else {
        return null;
      }

      feature.setName(name);
      classifier.addFeatureUniqueName(feature);
      // Set after the feature is added, so the position equals the new feature count rather than
      // its zero-based index.
      feature.setPosition((short)classifier.getFeatureCount());
      feature.addType(getBaseType("undefined"));
    }

    return feature;
  }

  /**
   * Builds a join from the left and right roles; if either query subject is unknown, no join is
   * made. Every link becomes a pair of item physical names, and links whose items cannot be found
   * on either side are skipped. The rest feed one condition feature, whose sources are the matched
   * items and whose operation is the SQL text.
   */
  private MIRJoin importJoin(MIRDataPackage schema, MIRDOMElement joinElement) {
    String name = joinElement.getFirstElementValue("identifier");
    String description = joinElement.getFirstElementValue("description");
    String displayName = joinElement.getFirstElementValue("label");

    MIRJoinRole leftRole = importJoinRole(schema, joinElement.getFirstElement("left"));
    if (leftRole == null)
      return null;
    leftRole.setLeft(true);

    MIRJoinRole rightRole = importJoinRole(schema, joinElement.getFirstElement("right"));
    if (rightRole == null)
      return null;
    rightRole.setLeft(false);

    // Always zero; outer join information is not read from the relationship element.
    int outerJoinType = 0;

    // SQL condition
    List<Pair> linkPairs = new ArrayList<Pair>();

    List linkElements = joinElement.getElements("link");
    if (linkElements != null) {
      for (Object obj : (List<Object>)linkElements) {
        MIRDOMElement linkElement = (MIRDOMElement)obj;
        String leftReference = linkElement.getFirstElementValue("leftRef");
        String rightReference = linkElement.getFirstElementValue("rightRef");

        linkPairs.add(new Pair(leftReference, rightReference));
      }
    }

    MIRJoin join = new MIRJoin();
    join.setName(displayName);
    join.setPhysicalName(name);
    join.setDescription(description);
    join.setType((byte)outerJoinType);
    join.addJoinRole(leftRole);
    join.addJoinRole(rightRole);

    MIRFeature relationshipFeature = new MIRCondition();
    relationshipFeature.setName(SQL_CONDITION);
    join.addFeature(relationshipFeature);

    MIRClassifier leftClassifier = leftRole.getClassifier();
    MIRClassifier rightClassifier = rightRole.getClassifier();

    // Feature maps for relationships
    MIRFeatureMap featureMap = null;

    String sqlCondition = "";
    featureMap = MIRBridgeLib.getDestinationOfFeatureMap(relationshipFeature, true);
    for (Pair pair : (List<Pair>)linkPairs) {
      MIRFeature leftAttribute = getFeatureByPhysicalName(leftClassifier, (String)pair.obj1, false);
      MIRFeature rightAttribute = getFeatureByPhysicalName(rightClassifier, (String)pair.obj2, false);
      if (leftAttribute == null || rightAttribute == null)
        continue;

      MIRBridgeLib.addSourceFeature(featureMap, leftAttribute);
      MIRBridgeLib.addSourceFeature(featureMap, rightAttribute);
      // Two links (CustID, ID) and (Region, Region) from Orders to Customers give
      // "Orders.CustID=Customers.ID AND\nOrders.Region=Customers.Region"; with no resolved link
      // the text stays empty.
      if (!sqlCondition.isEmpty())
        sqlCondition += " AND\n";
      sqlCondition += MIRBridgeLib.getPhysicalName(leftClassifier) + "." + (String)pair.obj1;
      sqlCondition += "=";
      sqlCondition += MIRBridgeLib.getPhysicalName(rightClassifier) + "." + (String)pair.obj2;
    }
    featureMap.setOperation(sqlCondition);

    return join;
  }

  /**
   * Resolves the role's ref to a classifier in the module schema, where importQuerySubject
   * registered the query subjects, and returns null when the lookup fails. Cardinality words are
   * turned into numbers and passed to buildMultiplicity. Unrecognized words leave zero, so an
   * unknown maxcard yields a maximum of zero.
   */
  private MIRJoinRole importJoinRole(MIRDataPackage schema, MIRDOMElement roleElement) {
    String nativeId = roleElement.getFirstElementValue("ref");
    String minCard = roleElement.getFirstElementValue("mincard");
    String maxCard = roleElement.getFirstElementValue("maxcard");

    MIRClassifier classifier = (MIRClassifier)schema.getNamespaceElement(nativeId);
    if (classifier == null) {
      BLIB.DBG_DEBUG.log(logger, "Unknown query subject " + nativeId);
      return null;
    }

    int minCardinality = 0;
    int maxCardinality = 0;
    // Min Cardinality can only be zero or one
    if (minCard.equals("one"))
      minCardinality = 1;
    else if (minCard.equals("zero"))
      minCardinality = 0;
    // Max Cardinality can only be one or many
    if (maxCard.equals("one"))
      maxCardinality = 1;
    else if (maxCard.equals("many"))
      maxCardinality = MIRBridgeLib.CARD_N;

    String shortCard = MIRBridgeLib.buildMultiplicity(minCardinality, maxCardinality);

    MIRJoinRole joinRole = new MIRJoinRole();
    joinRole.setMultiplicity(shortCard);
    joinRole.addClassifier(classifier);

    return joinRole;
  }
}
