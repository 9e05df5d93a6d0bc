/*
 * Imports a BI server repository file, in XML or in the DECLARE-based text format, into a MIR
 * store model with physical, business and presentation layers plus variable packages. run checks
 * the file, fills the shared parserResult through the XML or UDML parser, then walks the parsed
 * object tables in a fixed order: variables, databases, catalogs, schemas, tables and keys,
 * subject areas, logical tables, keys and joins, levels and dimensions, presentation folders and
 * hierarchies, and finally expression lineage. Each step stores the MIR object it builds on the
 * parsed object's mirObject or pkg field, and later steps read those fields, so the order of steps
 * matters. Caches and parsed tables are released step by step and again in cleanup.
 */
package MITI.bridges.oracle.biserver.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRParameterFileLoader;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.oracle.biserver.Import.OBIObjects.DatabaseMap;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIAggregateRule;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBICatalogFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIColumn;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIColumnMapping;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIConnectionPool;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabase;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabaseCatalog;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDatabaseSchema;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIDimension;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIEntityFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIExpression;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIFolderAttribute;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIForeignKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIJoin;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILevel;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalColumn;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalDisplayFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalForeignKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalTable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalTableSource;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBILogicalTableSourceJoinInfo;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIMeasure;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObject;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObject.OBI_OBJECT_TYPE;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObjectHashtable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIObjectID;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIParsedObjects;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIPhysicalDisplayFolder;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIPresentationHierarchy;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIPresentationLevel;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIRole;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIRoleRelationship;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBISubjectArea;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBITable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBITableKey;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIVariable;
import MITI.bridges.oracle.biserver.Import.OBIObjects.OBIVariableInitBlock;
import MITI.bridges.oracle.biserver.Import.UdmlParser.MIROracleBIServerImportUdmlParser;
import MITI.bridges.oracle.biserver.Import.XmlParser.MIROracleBIServerImportXmlParser;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleBIServer.MBI_OBI;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDimensionType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRHierarchyLevelAssociation;
import MITI.sdk.MIRHierarchyType;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRJoinType;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAssociation;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRLevelKey;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Serves both bridge roles: run performs the import and returns the model, while test only checks
 * that the input file exists and starts like a supported format. All per-run state lives in the
 * fields below, which run fills and cleanup clears.
 */
public class MIROracleBIServerImport extends JavaBridge implements ModelImport, ModelTest{

	/**
	 * Database type name used by findDatabaseType when a table's database cannot be resolved; it
	 * is looked up in the mapping table like any parsed type name.
	 */
	private static final String                                       DEFAULT_DB_TYPE                           = "DefaultMulDB";
	private static final String                                       NATIVE_TYPE_SELECT_TABLE                  = "Select Table";

	public static final String 									AMBIGUOUS                              = "ambiguous";

	private static final String                                       FOLDER_NAME_VARIABLES                  = "Variables";
	private static final String                                       FOLDER_NAME_SESSION_VARIABLES          = "Session Variables";
	private static final String                                       FOLDER_NAME_REPOSITORY_VARIABLES       = "Repository Variables";
	private static final String                                       FOLDER_NAME_INITIALIZATION_BLOCKS      = "Initialization Blocks";

	private static final String                                       RPD_MODEL_NAME                         = "BI Repository";

	private static final String                                       NATIVE_TYPE_VARIABLES                         = "Variables";
	private static final String                                       NATIVE_TYPE_SESSION_VARIABLES                 = "Session Variables";
	private static final String                                       NATIVE_TYPE_REPOSITORY_VARIABLES              = "Repository Variables";
	private static final String                                       NATIVE_TYPE_SESSION_INITIALIZATION_BLOCKS     = "Session Initialization Blocks";
	private static final String                                       NATIVE_TYPE_REPOSITORY_INITIALIZATION_BLOCKS  = "Repository Initialization Blocks";

	private MIRLogger                                                 log                                       = MIRLogger.getLogger();
	/**
	 * Ids already reported as missing or unknown; canComplainAboutObject consults it so that each
	 * warning is logged once per id.
	 */
	private HashSet<String>                                           unknownObjects                            = new HashSet<String>();
	private File                                                      theFile                                   = null;
	private File                                                      variablesFile                             = null;
	private MIRStoreModel                                             theModel                                  = null;
	/**
	 * Set in run from the file header. It chooses qualified-name tables over id tables in several
	 * lookups, the join-condition text for physical foreign keys, and which list of system session
	 * variables is added.
	 */
	boolean                                                           isXMLFile;
	/**
	 * True unless the option value equals the false enum id. When set, diagrams and projections,
	 * physical and logical foreign keys, physical joins and role relationships are skipped, and
	 * parsed expression trees are deleted once used.
	 */
	private boolean                                                   optimizeForLargeModel;
	private MIRDataTypeConverter                                      dataTypeConverter                         = null;
	/**
	 * Counter for generated system variable ids; the first variable gets sysvar001, the twelfth
	 * sysvar012, and the counter is not reset during a run.
	 */
	private int variableCount = 1;
	/**
	 * Values loaded from the optional variable values file, or null when none is given. VALUEOF
	 * references, dynamic table names and system variables consult it before the parsed variable
	 * expressions.
	 */
	private MIRDiModel                                                parameterModel                            = null;
	// Generic parser result container
	OBIParsedObjects                                                  parserResult                              = new OBIParsedObjects();
	
	/**
	 * Data store version stamped on the model in run and used to build the data type converter in
	 * initializeDatatypeMappings.
	 */
	private MIRDataStoreVersion                                       obiDataStoreVersion                       = new MIRDataStoreVersion("ORACLE BI SERVER", 11, 0, 0);
	/**
	 * Physical tables whose database, catalog or schema could not be found; they are created but
	 * never placed in a package.
	 */
	private ArrayList<MIRObject>                                      orphanedObjects                           = new ArrayList<MIRObject>();
	/**
	 * Derived column types keyed by display name plus precision and scale, so columns with the
	 * same key share one MIRDerivedType; cleared once tables are imported.
	 */
	private HashMap<String, MIRDerivedType>                           derivedTypes                              = new HashMap<String, MIRDerivedType>();
	/**
	 * Native ids already given to presentation columns; a later column with a repeated id is left
	 * without one instead of duplicating it.
	 */
	private HashSet<String>                                           nativeIds                                 = new HashSet<String>();
	private MIRDesignPackage                                          physicalModel                             = null;
	private MIRDesignPackage                                          businessModel                             = null;
	private MIRDesignPackage                                          presentationModel                         = null;
	private MIRClassDiagram                                           physicalDiagram                           = null;
	
	/**
	 * Base types created by getBaseType, keyed by name.
	 */
	private HashMap<String, MIRBaseType>                              baseTypes                                 = new HashMap<String, MIRBaseType>();
	/**
	 * Feature maps of non-system variables keyed by variable name; importVariable uses them to
	 * make a same-named system variable a lineage source.
	 */
	private HashMap<String, MIRFeatureMap>                            fmDestinations                            = new HashMap<String, MIRFeatureMap>();
	/**
	 * Classifier of the NQ_SYSTEM init block, assigned in run after init blocks are imported;
	 * importVariable compares against it, so it must be set before importVariables runs.
	 */
	private MIRClassifier                                             systemInitBlock                           = null;

	// The parsers
	private ExpressionParser                                          dimensionalParser                         = null;
	/**
	 * The parsers are created at the start of run with a back reference to this bridge. The
	 * dimensional parser handles logical column, mapping and filter expressions; the physical
	 * parser handles physical join and foreign key conditions and variable expressions.
	 */
	private ExpressionParser                                          physicalParser                            = null;
	private InitBlockParser                                           initBlockParser                           = null;
	private SelectTableParser                                         selectTableParser                         = null;
	
	/**
	 * Builds and returns the model. The finally block runs cleanup on success and on failure, so
	 * empty packages and connections are pruned and every cache is dropped either way. Throws
	 * MIRException when the file is missing, unreadable, a directory, or starts with neither
	 * supported header.
	 */
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		// Reset before the header is sniffed so a previous run's format cannot carry over.
		isXMLFile = false;

		// Instantiate parsers
		initBlockParser                               = new InitBlockParser                              (this, log);
		selectTableParser                             = new SelectTableParser                            (this, log);
		dimensionalParser                             = new ExpressionParser                             (this, 7, log);
		physicalParser                                = new ExpressionParser                             (this, 0, log);

		// Prepare the model
		theModel = new MIRStoreModel();
		// The model is typed and named, and gets the fixed repository data store version, before
		// any content is added.
		theModel.setStoreType(MIRStoreType.OLAP);
		MIRDataTypeLib.setDataStore(theModel, obiDataStoreVersion);
		theModel.setName(RPD_MODEL_NAME);
		theModel.setNativeType("Model");

		try
		{
			String value = options.getValue(MBI_OBI.BP_FILE, true);
			
			theFile = new File(value);
			
			// A missing path, a directory or an unreadable file all fail with the same open error
			// naming the option value.
			if (!theFile.exists() || theFile.isDirectory() || !theFile.canRead())
				throw new MIRException(MBI_OBI.UNABLE_TO_OPEN_INPUT_FILE.getMessage(value));

			// The format is chosen from the first bytes: an XML declaration selects the SAX path,
			// DECLARE followed by a space selects the UDML parser, and anything else is rejected.
			if (MIRBridgeLib.checkFileHeader(theFile, "<?xml"))
				isXMLFile = true;
			else if (!MIRBridgeLib.checkFileHeader(theFile, "DECLARE "))
				throw new MIRException(MBI_OBI.INVALID_FILE_FORMAT.getMessage(theFile.getPath()));

			// Any value other than the false enum id, compared ignoring case, turns large-model
			// mode on.
			optimizeForLargeModel =! options.getValue(MBI_OBI.BP_OPTIMIZE_FOR_LARGE_MODELS, true).equalsIgnoreCase(BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());

			// Load the variable values file, if any.
			String             variablesValue   = options.getValue(MBI_OBI.BP_VARIABLE_VALUES_FILE, false);
			// The values file is optional; when given, its parameter definitions are loaded into a
			// fresh MIRDiModel named after the file, and variablesFile stays null otherwise.
			if (variablesValue.isEmpty() == false){
				variablesFile = new File(variablesValue);
				parameterModel = new MIRDiModel();
				parameterModel.setName(variablesFile.getName());
				MIRParameterFileLoader loader = new MIRParameterFileLoader(parameterModel, null);
				loader.loadFile(log, variablesFile);
			}

			// Set the model modification time from the input files
			MIRBridgeLib.setModelModificationTime(theModel, new File[]{theFile, variablesFile});

			MBI_OBI.PARSING_FILE.log(log);
			if (isXMLFile)
				parseXmlFile();
			else
				parseUdmlFile();

			// A repository without an NQ_SYSTEM init block gets a synthesized session-scoped one,
			// imported at once, so the system session variables added later always have a block to
			// live in.
			OBIVariableInitBlock initBlock = parserResult.obiVariableInitBlocks.findObjectByName("NQ_SYSTEM", true);
			if (initBlock == null)
				initBlock = initializeSystemInitBlock();

			physicalModel                         = new MIRDesignPackage();
			physicalModel.setName                 ("Physical Layer");
			physicalModel.setUserDefined          (false);
			theModel.addDesignPackage             (physicalModel);
			
			// The physical diagram is created only outside large-model mode; every later use of
			// physicalDiagram is guarded by the same flag.
			if (optimizeForLargeModel == false){
				physicalDiagram                       = new MIRClassDiagram();
				physicalDiagram.setName               ("Physical Diagram");
				physicalDiagram.setNotation           ((byte) 1);
				physicalModel.addDiagram              (physicalDiagram);
			}
			businessModel                         = new MIRDesignPackage();
			businessModel.setName                 ("Business Layer");
			businessModel.setUserDefined          (false);
			theModel.addDesignPackage             (businessModel);
			presentationModel                     = new MIRDesignPackage();
			presentationModel.setName             ("Presentation Layer");
			presentationModel.setUserDefined      (false);
			theModel.addDesignPackage             (presentationModel);



			MBI_OBI.IMPORTING_VARIABLES.log(log);
			importVariableInitBlocks();

			// The NQ_SYSTEM block is looked up again because importVariableInitBlocks has now set
			// its mirObject; whether parsed or synthesized, it exists at this point.
			systemInitBlock = (MIRClassifier) parserResult.obiVariableInitBlocks.findObjectByName("NQ_SYSTEM", true).mirObject;
			// Parsed variables are imported before the system ones, so fmDestinations already
			// holds every non-system variable when addSystemVariable links same-named system
			// variables to them.
			importVariables();
			
			initializeSystemSessionVariables(initBlock);

			// The converter must exist before importTables, because importDatatype calls through
			// it for every physical column.
			initializeDatatypeMappings();

			// Physical model.
			MBI_OBI.IMPORTING_DATABASES.log(log);
			// Databases, catalogs and schemas are imported first because each table import looks
			// up its parent's pkg and mirObject.
			importDatabases();
			
			MBI_OBI.IMPORTING_CATALOGS.log(log);
			importCatalogs();
			
			MBI_OBI.IMPORTING_SCHEMAS.log(log);
			importSchemas();

			MBI_OBI.IMPORTING_TABLES.log(log);
			importTables();

			// importDatatype is only called while tables are imported, so the derived type cache
			// is no longer needed after this point.
			derivedTypes.clear();
			
			MBI_OBI.IMPORTING_TABLES_KEYS.log(log);
			importTableKeys();
			
			if (optimizeForLargeModel == false){
				MBI_OBI.IMPORTING_FOREIGN_KEYS.log(log);
				importForeignKeys();
			}
			// Table keys are released only after foreign keys, which resolve their referenced key
			// and that key's columns and table.
			cleanup(parserResult.obiTableKeys);
			MBI_OBI.IMPORTING_DISPLAY_FOLDERS.log(log);
			importPhysicalDisplayFolders();
			cleanup(parserResult.obiPhysicalDisplayFolders);

			// Business model.
			MBI_OBI.IMPORTING_BUSINESS_MODELS.log(log);
			// Subject areas must come before logical tables and dimensions: importSubjectArea sets
			// the subjectArea back links and creates the per-area diagrams those imports look up
			// by name.
			importSubjectAreas();

			// Logical model.
			MBI_OBI.IMPORTING_LOGICAL_TABLES.log(log);
			// Measures attach themselves to logical columns, and importLogicalTable reads that
			// link to choose between a measure and an attribute, so measures go first.
			importMeasures();
			importLogicalTables();

			// We do not need these anymore.
			cleanup(parserResult.obiAggregateRules);
			cleanup(parserResult.obiForeignKeys);			
			cleanup(parserResult.obiLogicalTableSources);
			cleanup(parserResult.obiMeasures);

			MBI_OBI.IMPORTING_LOGICAL_KEYS.log(log);
			// Logical keys come before levels and dimensions because importLogicalKey fills each
			// level's obiKeys list, which importLevelKeys consumes.
			importLogicalKeys();
			
			if (optimizeForLargeModel == false){
				MBI_OBI.IMPORTING_LOGICAL_FOREIGN_KEYS.log(log);
				importLogicalForeignKeys();
				
				MBI_OBI.IMPORTING_JOINS.log(log);
				importJoins();
			}
			cleanup(parserResult.obiJoins);
			// Role relationships are turned into logical joins only outside large-model mode;
			// roles and relationships are released either way.
			if (optimizeForLargeModel == false)
				importRoleRelationships();
			cleanup(parserResult.obiRoles);

			cleanup(parserResult.obiRoleRelationships);

			// Only now create dimensions and connect them to levels.
			MBI_OBI.IMPORTING_DIMENSIONS.log(log);
			// All levels and their parent links exist before importDimension walks them downward
			// from each dimension's listed levels.
			importLevels();
			importDimensions();

			// We do not need these anymore.
			cleanup(parserResult.obiLogicalKeys);
			cleanup(parserResult.obiLogicalForeignKeys);
			
			MBI_OBI.IMPORTING_LOGICAL_DISP_FOLDERS.log(log);
			importLogicalDisplayFolders();
			cleanup(parserResult.obiLogicalDisplayFolders);

			cleanup(parserResult.obiDimensions);
			cleanup(parserResult.obiSubjectAreas);

			// Presentation layer.
			MBI_OBI.IMPORTING_PRESENTATION_CATALOGS.log(log);
			importCatalogFolders();

			MBI_OBI.IMPORTING_PRESENTATION_TABLES.log(log);
			importEntityFolders();
			
			cleanup(parserResult.obiCatalogFolders); // Cannot clean up obiEntityFolders at this point.

			// nativeIds only guards presentation column ids inside importEntityFolder, which has
			// finished here.
			nativeIds.clear();

			MBI_OBI.IMPORTING_PRESENTATION_HIERARCHIES.log(log);
			importPresentationHierarchies();
			cleanup(parserResult.obiPresentationHierarchies);

			// Clearing the cache loses no types: getBaseType falls back to finding an existing
			// base type in the model by name.
			baseTypes.clear();

			// Entity folder aliases need the dimensions built by importEntityFolder, so they are
			// added after it and before the folders are released.
			importEntityFolderAliases();
			cleanup(parserResult.obiEntityFolders);
			cleanup(parserResult.obiFolderAttributes);
			cleanup(parserResult.obiPresentationLevels);

			// These depend on the physical model, so we can only execute them after all the objects are created.
			MBI_OBI.PARSING_EXPRESSIONS.log(log);
			parseExpressions();

			cleanup(parserResult.obiVariableInitBlocks);

			// The metadata origin records the detected format label, the input path and the
			// profile id.
			MIRMetadataOrigin metaDataOrigin = generateMetadataOrigin();
			theModel.addMetadataOrigin(metaDataOrigin);
			// Set additional properties
			metaDataOrigin.setFormatName(isXMLFile ? "XML" : "UDML");
			metaDataOrigin.setSource(theFile.getPath());
			metaDataOrigin.setProfileId(ProfileIds.ORACLE_BUSINESS_INTELLIGENCE__RPD_REPOSITORY);
			
		}finally
		{
			cleanup();
		}
		return theModel;
	}

	/**
	 * The UDML parser reads the input file and fills parserResult directly.
	 */
	private void parseUdmlFile() throws MIRException {
		new MIROracleBIServerImportUdmlParser(this,parserResult, theFile,  log).parse();
	}

	/**
	 * Returns the object's name, or its physical name when the name is empty, with inner double
	 * quotes removed and the whole wrapped in double quotes: a name Sales "Q" becomes "Sales Q". A
	 * null object or an empty result gives an empty string.
	 */
	private static String getModelObjectName(MIRModelObject mirO)
	{
		String result = "";
		if(mirO != null)
		{
			String name = mirO.getName();
			if (name.isEmpty() == false)
				result = name;
			else
				result = MIRBridgeLib.getPhysicalName(mirO);
		}
		if (result.isEmpty() == false){
			String tmp = result.replaceAll("\"", "");
			result = "\"" + tmp + "\"";
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Prefixes the classifier's quoted name with its parent's quoted name when the parent is a
	 * model object, giving for example "Sales"."Orders"; otherwise only the classifier's quoted
	 * name is returned.
	 */
	private static String getClassifierWithParentName(MIRClassifier mirC)
	{
		MIRObject parent = mirC.getParent();
		String ele = getModelObjectName(mirC);
		if (parent != null && parent.isInstanceOf(MIRElementType.MODEL_OBJECT))
		{
			String ele2 = getModelObjectName((MIRModelObject)parent);
			ele = ele2 + "." + ele;
		}
		return ele;
	}

	/**
	 * Add Top Hierarchy Level Association to the hierarchy through the hierarchy-level association table.
	 * @param hier
	 * @param assoc
	 */
	private static void addTopHierarchyLevelAssociation(MIRHierarchy hier, MIRHierarchyLevelAssociation assoc) {
		// Only the first association offered becomes the top; later calls are ignored while a top
		// exists.
		if (assoc != null && hier.getTopHierarchyLevelAssociation() == null) {
			hier.addTopHierarchyLevelAssociation(assoc);
		}
	}

	/**
	 * Add Bottom Hierarchy Level Association to the hierarchy through the hierarchy-level association table.
	 * @param hier
	 * @param assoc
	 */
	private static void addBottomHierarchyLevelAssociation(MIRHierarchy hier, MIRHierarchyLevelAssociation assoc) {
		// A hierarchy may have several bottoms, but the same association is never added twice.
		if (assoc != null && hier.containsBottomHierarchyLevelAssociation(assoc)==false) {
			hier.addBottomHierarchyLevelAssociation(assoc);
		}
	}

	/**
	 * Sets the analyzer's database type from the connection's data store type; with no connection
	 * the type is 0.
	 */
	public static void setDatabaseType(MIRExpressionAnalyzer parser, MIRStoreConnection sc)
	{
		int databaseType = 0;
		if (sc != null){
			databaseType = MIRExpressionAnalyzer.getExpressionDatabaseType(MIRDataTypeLib.getDataStore(sc).getDataStoreType());
		}
		parser.setDatabaseType(databaseType);
	}

	/**
	 * Routes a connection package to its store connection, or passes null when the package is null
	 * so that the analyzer gets type 0.
	 */
	public static void setDatabaseType(MIRExpressionAnalyzer parser, MIRConnectionPackage mircp)
	{
		if (mircp == null)
			setDatabaseType(parser, (MIRStoreConnection)null);
		else
			setDatabaseType(parser, mircp.getStoreConnection());
	}

	/**
	 * In large-model mode deletes the expression attached to the feature map, if any; outside that
	 * mode nothing changes.
	 */
	public void cleanExpressionTree(MIRFeatureMap fm)
	{
		if (optimizeForLargeModel){
			MIRExpression aexpr = (fm == null) ? null : fm.getExpression();
			if (aexpr != null)
				aexpr.delete();
		}
	}


	/**
	 * In large-model mode deletes the classifier map's own expression and then, through
	 * cleanExpressionTree, the expression of each of its feature maps.
	 */
	public void cleanExpressionTrees(MIRClassifierMap cm)
	{
		if (cm == null || optimizeForLargeModel == false)
			return;
		MIRExpression aexpr = cm.getExpression();
		if (aexpr != null)
			aexpr.delete();
		for (MIRFeatureMap fm: cm.getFeatureMaps())
		{
			cleanExpressionTree(fm);
		}
	}

	/**
	 * Applies the same cleanup to the classifier map for which mirC is the destination.
	 */
	private void cleanExpressionTrees(MIRClassifier mirC)
	{
		if (mirC == null || optimizeForLargeModel == false)
			return;
		MIRClassifierMap cm = mirC.getDestinationOfClassifierMap();
		cleanExpressionTrees(cm);
	}


	/**
	 * Returns true the first time an id is seen and false afterwards, recording it, so callers log
	 * each problem once. An empty id always returns true and is not recorded, so it is reported
	 * every time.
	 */
	public boolean canComplainAboutObject(String objectId)
	{
		if (objectId.isEmpty())
			return true;
		boolean found = unknownObjects.contains(objectId);
		if (found == false)
			unknownObjects.add(objectId);
		return found == false;
	}

	/**
	 * Logs OBJECT_NOT_FOUND once per reference; an empty context is shown as [Undefined].
	 */
	public void complainOBIObjectNotFound(String reference, String context)
	{
		if (canComplainAboutObject(reference) == false)
			return;
		MBI_OBI.OBJECT_NOT_FOUND.log(log, reference, (context.isEmpty() ? "[Undefined]": context));
	}

	/**
	 * The reference is prefixed with the type name and " id:" before deduplication, so one id
	 * missing as two different types is reported for each type.
	 */
	private void complainOBIObjectNotFound(OBI_OBJECT_TYPE type, String reference, String context)
	{
		String prefix = OBIObject.getObiObjectTypeName(type) + " id:";
		String reference2 = prefix + reference;
		complainOBIObjectNotFound(reference2, context);
	}

	/**
	 * Takes the text between the parentheses at startPos and endPos and drops everything up to and
	 * including the first comma, so (a,b) yields b. The remainder is split by MIRRelationalLib
	 * into a qualifier and a name, both trimmed and rejoined with one dot, or the name alone when
	 * the qualifier is empty. Negative positions give an empty string.
	 */
	public static String getVariableName(String statement, int startPos, int endPos)
	{
		if (startPos < 0 || endPos < 0)
			return "";
		String varName = statement.substring(startPos + 1, endPos);
		int pos = varName.indexOf(",");
		if (pos >= 0)
			varName = varName.substring(pos + 1);
		MIRRelationalLib.ClassifierParsedName vname = MIRRelationalLib.splitClassifierQualifiedName(varName);
		String schema = vname.schemaName;
		String name   = vname.classifierName;
		String separator = "";
		if (schema.isEmpty() == false)
			separator = schema.trim();
		if (separator.isEmpty() == false)
			separator = separator + ".";
		return separator + name.trim();
	}
	
	/**
	 * Case-insensitive match on physical name; returns the first matching feature or null.
	 */
	public static MIRFeature findFeature(MIRClassifier mirC, String physicalName)
	{
		for(MIRFeature f: mirC.getFeatures())
		{
			if (MIRBridgeLib.getPhysicalName(f).equalsIgnoreCase(physicalName) == true)
				return f;
		}
		return null;
	}


	/**
	 * Searches imported namespace elements before owned ones, matching classifiers by physical
	 * name ignoring case; returns null when neither matches.
	 */
	public static MIRClassifier findDBTable(MIRPackage mirP, String physicalName)
	{
		for(MIRNamespaceElement ne: mirP.getImportedNamespaceElements())
		{
			if (ne.isInstanceOf(MIRElementType.CLASSIFIER) && MIRBridgeLib.getPhysicalName(ne).equalsIgnoreCase(physicalName) == true)
				return (MIRClassifier)ne;
		}
		for(MIRNamespaceElement ne: mirP.getNamespaceElements())
		{
			if (ne.isInstanceOf(MIRElementType.CLASSIFIER) && MIRBridgeLib.getPhysicalName(ne).equalsIgnoreCase(physicalName) == true)
				return (MIRClassifier)ne;
		}
		return null;
	}

	/**
	 * Looks up an object by id in any parsed table; when it is absent and complainIfMissing is
	 * set, the miss is logged once.
	 */
	public OBIObject findOBIObject(OBIObjectHashtable<?> container, String objectId, boolean complainIfMissing, String context) 
	{
		OBIObject obiobject = container.findFirst(new OBIObjectID(objectId));
		if (obiobject == null && complainIfMissing)
			complainOBIObjectNotFound(objectId, context);
		return obiobject;
	}

	/**
	 * Same lookup, but a warning names the expected object type.
	 */
	public OBIObject findOBIObject(OBIObjectHashtable<?> container, OBI_OBJECT_TYPE type, String objectId, boolean complainIfMissing, String context) 
	{
		OBIObject obiobject = container.findFirst(new OBIObjectID(objectId));
		if (obiobject == null && complainIfMissing)
			complainOBIObjectNotFound(type, objectId, context);
		return obiobject;
	}

	/**
	 * Maps a parsed database type name to a DatabaseMap row. An unknown name is logged once per
	 * name and gets row 0, the fallback row.
	 */
	public DatabaseMap convertOBIDatabaseToMIR(String obiDatabase) 
	{
		// The scan relies on an entry whose obiDatabase is null to stop, so that entry must stay
		// at the end of OBIDatabaseToMIRArray.
		for (int i = 0; OBIDatabaseToMIRArray[i].obiDatabase != null; i++)
		{
			if ( OBIDatabaseToMIRArray[i].obiDatabase.equals(obiDatabase)   )
				return OBIDatabaseToMIRArray[i];
		}
		if (canComplainAboutObject(obiDatabase))
			MBI_OBI.UNKNOWN_DATABASE_TYPE.log(log, obiDatabase);		
		return OBIDatabaseToMIRArray[0];
	}


	/**
	 * Checks the file the same way as run, but accepts DECLARE whether or not a space follows it;
	 * every failure throws rather than returning false.
	 */
	public boolean test(BridgeOptions options) throws MIRException
	{
		String value = options.getValue(MBI_OBI.BP_FILE, true);
		
		File file = new File(value);
		if (file.exists() == false || file.isDirectory() == true || file.canRead() == false)
			throw new MIRException(MBI_OBI.UNABLE_TO_OPEN_INPUT_FILE.getMessage(value));

		if (MIRBridgeLib.checkFileHeader(file, "DECLARE") == true || MIRBridgeLib.checkFileHeader(file, "<?xml"))
			return true;

		throw new MIRException(MBI_OBI.INVALID_FILE_FORMAT.getMessage(value));
	}

	/**
	 * Parses the XML repository with SAX into parserResult. I/O and configuration errors are
	 * wrapped in MIRException; a SAXException carrying a MIRException is unwrapped so the caller
	 * sees the original error.
	 */
	private void parseXmlFile() throws MIRException
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser           = factory.newSAXParser();

			// Parse errors and warnings are routed to a handler bound to the shared logger.
			SAXErrorHandler handler = new SAXErrorHandler(MIRLogger.getLogger());	   		   
			parser.getXMLReader().setErrorHandler(handler);

			MIROracleBIServerImport theBridge         = new MIROracleBIServerImport();
			MIROracleBIServerImportXmlParser myParser = new MIROracleBIServerImportXmlParser(theBridge, parserResult, log);

			// try-with-resources closes the stream even when parsing throws.
			try (FileInputStream input = new FileInputStream(theFile))
			{
				parser.parse(input, myParser);
			}
			// Releases the parser's own collections once the results are in parserResult.
			myParser.clearInternalCollection();
		}catch(IOException e)
		{
			throw new MIRException(e);
		}catch(ParserConfigurationException e)
		{
			throw new MIRException(e);
		} catch (SAXException e) {
			if (e.getException() instanceof MIRException)
				throw (MIRException)e.getException();
			throw new MIRException(e);
		}
	}

	private void initializeDatatypeMappings() throws MIRException
	{
		dataTypeConverter = new MIRDataTypeConverter(obiDataStoreVersion, "ORACLE BI SERVER");
	}

	/**
	 * Empties one parsed table after logging its size; null and empty tables are skipped.
	 */
	private void cleanup(OBIObjectHashtable<?> obi)
	{
		if (obi == null || obi.getSize() <= 0)
			return;
		MBI_OBI.CLEANUP_CONTAINER.log(log, "obiObject", Integer.toString(obi.getSize()));
		obi.cleanup();
	}

	/**
	 * Final teardown: prunes empty design packages, data packages, connections and hierarchies
	 * from the model, then drops every cache and parsed table and sets parserResult to null.
	 */
	private void cleanup()
	{
		if (theModel != null)
		{
			MIRBridgeLib.deleteEmptyDesignPackages(theModel);
			MIRBridgeLib.deleteEmptyDataPackages(theModel);
			deleteEmptyConnections();
			MIRBridgeLib.deleteEmptyHierarchies(theModel);
		}
		baseTypes.clear();
		if (dataTypeConverter != null)
			dataTypeConverter = null;
		if (parameterModel != null)
			parameterModel = null;
		cleanup(parserResult.obiDatabases);
		cleanup(parserResult.obiCatalogs);
		cleanup(parserResult.obiSchemas);
		cleanup(parserResult.obiConnectionPools);

		cleanup(parserResult.obiTables);
		cleanup(parserResult.obiTablesQName);
		cleanup(parserResult.obiColumns);
		cleanup(parserResult.obiColumnsQName);
		cleanup(parserResult.obiTableKeys);
		cleanup(parserResult.obiForeignKeys);

		cleanup(parserResult.obiLogicalTables);
		cleanup(parserResult.obiLogicalTablesQName);
		cleanup(parserResult.obiLogicalColumns);
		cleanup(parserResult.obiLogicalColumnsQName);
		cleanup(parserResult.obiJoins);
		cleanup(parserResult.obiLogicalKeys);
		cleanup(parserResult.obiLogicalForeignKeys);
		cleanup(parserResult.obiLogicalTableSources);

		cleanup(parserResult.obiSubjectAreas);

		cleanup(parserResult.obiCatalogFolders);
		cleanup(parserResult.obiEntityFolders);
		cleanup(parserResult.obiFolderAttributes);

		cleanup(parserResult.obiVariables);
		cleanup(parserResult.obiVariablesQName);
		cleanup(parserResult.obiVariableInitBlocks);

		cleanup(parserResult.obiRoles);
		cleanup(parserResult.obiRoleRelationships);

		cleanup(parserResult.obiDimensions);
		cleanup(parserResult.obiLevels);
		cleanup(parserResult.obiPresentationLevels);
		cleanup(parserResult.obiLevelsQName);
		cleanup(parserResult.obiMeasures);
		cleanup(parserResult.obiAggregateRules);

		cleanup(parserResult.obiPhysicalDisplayFolders);
		cleanup(parserResult.obiPresentationHierarchies);
		cleanup(parserResult.obiLogicalDisplayFolders);

		orphanedObjects.clear();

		if (parserResult != null)
			parserResult = null;

		derivedTypes.clear();
		unknownObjects.clear();
		nativeIds.clear();
	}

	/**
	 * A connection counts as empty when it has neither connection packages nor connection
	 * elements.
	 */
	private static boolean isEmpty(MIRStoreConnection conn)
	{
		return conn.getConnectionPackageCount() == 0 && conn.getConnectionElementCount() == 0;
	}

	private void deleteEmptyConnections()
	{
		theModel.getStoreConnectionCount();
		// Empty connections are collected first and deleted afterwards, so the model's connection
		// collection is not changed while it is being iterated.
		ArrayList<MIRObject> toDelete = new ArrayList<MIRObject>();
		for (MIRStoreConnection conn: theModel.getStoreConnections())
		{
			if (isEmpty(conn) == false)
				continue;
			MBI_OBI.DELETING_EMPTY_CONNECTION.log(log, conn.getName());
			toDelete.add(conn);
		}
		int toDeleteCount = toDelete.size();
		for (int i = 0; i < toDeleteCount; i++)
			toDelete.get(i).delete();
	}
	/**
	 * Creates a session-scoped NQ_SYSTEM block with a fixed id, registers it in parserResult and
	 * imports it immediately, so its classifier exists before system variables are added to it.
	 */
	private OBIVariableInitBlock initializeSystemInitBlock()
	{
		OBIVariableInitBlock initBlock = new OBIVariableInitBlock("sysblock", "NQ_SYSTEM");
		initBlock.sessionScope = true;
		initBlock.desc = "System session variables that Oracle BI Server and Oracle BI Presentation Services use for specific purposes";
		parserResult.obiVariableInitBlocks.add(initBlock);
		importVariableInitBlock(initBlock);
		return initBlock;
	}

	/**
	 * Adds the built-in session variables, with different lists for XML and UDML input. Names the
	 * repository already defines in the block are skipped by addSystemVariable.
	 */
	private void initializeSystemSessionVariables(OBIVariableInitBlock initBlock)
	{
		if (isXMLFile)
		{
			addSystemVariable(initBlock, "USER",  "Holds the value the user enters as his or her logon name. This variable is typically populated from the LDAP profile of the user");
			addSystemVariable(initBlock, "USERGUID", "Contains the global unique identifier (GUID) of the user, typically populated from the LDAP profile of the user");
			addSystemVariable(initBlock, "GROUP", "Contains the groups to which the user belongs. Exists only for compatibility with previous releases. Legacy groups are mapped to application roles automatically");
			addSystemVariable(initBlock, "ROLES",  "Contains the application roles to which the user belongs");
			addSystemVariable(initBlock, "ROLEGUIDS",  "Contains the global unique identifiers (GUIDs) for the application roles to which the user belongs. GUIDs for application roles are the same as the application role names.");
			addSystemVariable(initBlock, "PERMISSIONS",  "Contains the permissions held by the user, such as oracle.bi.server.manageRepositories");
			addSystemVariable(initBlock, "PROXY",  "Holds the name of the proxy user. A proxy user is a user that has been authorized to act for another user");
			addSystemVariable(initBlock, "WEBGROUPS",  "Specifies the Catalog groups (Presentation Services groups) to which the user belongs, if any. Note that the recommended practice is to use application roles rather than Catalog groups.");
			addSystemVariable(initBlock, "DISPLAYNAME",  "Used for Oracle BI Presentation Services. It contains the name that is displayed to the user in the greeting in the Oracle BI Presentation Services user interface. It is also saved as the author field for catalog objects. This variable is typically populated from the LDAP profile of the user");
			addSystemVariable(initBlock, "LOGLEVEL",  "The value of LOGLEVEL (a number between 0 and 5) determines the logging level that the Oracle BI Server uses for user queries");
			addSystemVariable(initBlock, "DESCRIPTION",  "Contains a description of the user, typically populated from the LDAP profile of the user");
			addSystemVariable(initBlock, "USERLOCALE",  "Contains the locale of the user, typically populated from the LDAP profile of the user");
			addSystemVariable(initBlock, "DISABLE_CACHE_HIT",  "Used to enable or disable Oracle BI Server result cache hits. This variable has a possible value of 0 or 1");
			addSystemVariable(initBlock, "DISABLE_CACHE_SEED",  "Used to enable or disable Oracle BI Server result cache seeding. This variable has a possible value of 0 or 1");
			addSystemVariable(initBlock, "DISABLE_SUBREQUEST_CACHE",  "Used to enable or disable Oracle BI Server subrequest cache hits and seeding. This variable has a possible value of 0 or 1");
			addSystemVariable(initBlock, "SELECT_PHYSICAL",  "Identifies the query as a SELECT_PHYSICAL query");
			addSystemVariable(initBlock, "DISABLE_PLAN_CACHE_HIT",  "Used to enable or disable Oracle BI Server plan cache hits. This variable has a possible value of 0 or 1");
			addSystemVariable(initBlock, "DISABLE_PLAN_CACHE_SEED",  "Used to enable or disable Oracle BI Server plan cache seeding. This variable has a possible value of 0 or 1");
			addSystemVariable(initBlock, "TIMEZONE",  "Contains the time zone of the user, typically populated from the LDAP profile of the user");
			addSystemVariable(initBlock, "WEBLANGUAGE",  "Used for Oracle BI Presentation Services. Holds the Oracle BI Presentation Services user interface display language");
			addSystemVariable(initBlock, "PORTALPATH",  "Used for Oracle BI Presentation Services. It identifies the default dashboard the user sees when logging in (the user can override this preference after logged on)");
			addSystemVariable(initBlock, "REQUESTKEY",  "Used for Oracle BI Presentation Services");
			addSystemVariable(initBlock, "SKIN",  "Determines certain elements of the look and feel of the Oracle BI Presentation Services user interface");
		}
		else
		{
			addSystemVariable(initBlock, "DISPLAYNAME", "Used for Oracle BI Presentation Services. It contains the name that will be displayed to the user in the greeting in the Oracle BI Presentation Services user interface. It is also saved as the author field for catalog objects. For internal Oracle BI repository users (nondatabase users), this variable is populated with the user's full name.");
			addSystemVariable(initBlock, "EMAIL", "Contains the user's default email address for use with Answers");
			addSystemVariable(initBlock, "GROUP", "Contains the groups to which the user belongs");
			addSystemVariable(initBlock, "LAST_SYNCH_TIME", "Set and tracked by Oracle BI Presentation Services to manage the synchronization of Oracle BI Disconnected Analytics");
			addSystemVariable(initBlock, "THIS_SYNCH_TIME", "Set and tracked by Oracle BI Presentation Services to manage the synchronization of Oracle BI Disconnected Analytics");
			addSystemVariable(initBlock, "LOGLEVEL", "The value of LOGLEVEL (a number between 0 and 5) determines the Logging level that the Oracle BI Server will use for user queries");
			addSystemVariable(initBlock, "PORTALPATH", "Used for Oracle BI Presentation Services");
			addSystemVariable(initBlock, "REQUESTKEY", "Used for Oracle BI Presentation Services. Any users with the same nonblank request key will share the same Presentation Server cache entries");
			addSystemVariable(initBlock, "SKIN", "Determines certain elements of the look and feel of the Oracle BI Presentation Services user interface");
			addSystemVariable(initBlock, "USER", "Holds the value the user enters as his or her logon name");
			addSystemVariable(initBlock, "WEBGROUPS", "Specifies additional groups specific to Oracle BI Presentation Services, if any");
		}
	}

	/**
	 * Creates one system variable in the init block unless a feature with that name already
	 * exists. Its position is the block's current feature count, and its value comes from the
	 * parameter file entry NQ_SESSION.<name> when there is one.
	 */
	private void addSystemVariable(OBIVariableInitBlock initBlock, String name, String description)
	{
		MIRClassifier initBlockClassifier = (MIRClassifier)initBlock.mirObject;
		MIRFeature variable = initBlockClassifier.getFeature(name);
		if (variable != null)
			return;
		// The id comes from the shared counter, zero-padded to three digits: the fifth variable
		// added gets sysvar005.
		String variableName = String.format("sysvar%03d",variableCount++);
		OBIVariable obiVariable = new OBIVariable(variableName, name);
		obiVariable.desc = description;
		obiVariable.block = initBlock;
		obiVariable.position = initBlockClassifier.getFeatureCount();
		// Registering in both tables lets lookups by id and by qualified name find the variable.
		parserResult.obiVariables.add(obiVariable);
		parserResult.obiVariablesQName.add(obiVariable);
		MIRParameterDefinition pd = null;
		if (parameterModel != null)
		{
			String parameterName = String.format("NQ_SESSION.%s", name);
			pd = parameterModel.getParameterDefinition(parameterName);
			if (pd != null)
				obiVariable.expression = pd.getValue();
		}

		importVariable(obiVariable);
	}

	/**
	 * Looks up a variable by id, then by name without the NQ_SESSION prefix.
	 * 
	 * @param name
	 * @param complainIfMissing
	 * @param context
	 * @return the variable or null
	 */
	public OBIVariable findOBIVariable(String name, boolean complainIfMissing, String context) 
	{
		OBIObjectID oid =  new OBIObjectID(name);
		// XML files resolve variables by qualified name, UDML files by id.
		OBIObjectHashtable<OBIVariable> hash = isXMLFile ? parserResult.obiVariablesQName : parserResult.obiVariables;
		OBIVariable obiVariable = hash.findFirst(oid);
		if (obiVariable == null)
		{
			String strippedName = name;
			if (strippedName.startsWith("NQ_SESSION."))
			{
				strippedName = strippedName.substring("NQ_SESSION.".length());
				
			}
			// Fallback: a leading NQ_SESSION. is dropped and the rest is passed through
			// removeQuotes before a search by name, so NQ_SESSION.USER can find a variable named
			// USER.
			obiVariable  = hash.findObjectByName(MIRBridgeLib.removeQuotes(strippedName), false);			
		}

		if (obiVariable == null)
			if (complainIfMissing)
				complainOBIObjectNotFound(name, context);

		return obiVariable;
	}

	private void displayProgress(OBIObject obiObject)
	{
	}

	
	/**
	 * Imports every database, then links each connection pool to its database by parent id. A
	 * database with no user takes the user of the first pool, in iteration order, that has one;
	 * pools whose database is not found are ignored.
	 */
	private void importDatabases()
	{
		for(Iterator<?> it = parserResult.obiDatabases.newIterator(); it.hasNext(); )
		{
			OBIDatabase obiDatabase = (OBIDatabase)it.next();
			displayProgress(obiDatabase);
			importDatabase(obiDatabase);
		}
		for(Iterator<?> it = parserResult.obiConnectionPools.newIterator(); it.hasNext(); )
		{
			OBIConnectionPool obiConnectionPool = (OBIConnectionPool)it.next();
			String reference = getParentId(obiConnectionPool);
			OBIDatabase obiDatabase = (OBIDatabase)findOBIObject(parserResult.obiDatabases, reference, false, "");
			if (obiDatabase != null)
			{
				obiConnectionPool.obiDatabase = obiDatabase;
				if (obiDatabase.user.isEmpty() && !obiConnectionPool.user.isEmpty())
					obiDatabase.user = obiConnectionPool.user;
			}
		}
	}

	/**
	 * Creates one store connection per database, typed through convertOBIDatabaseToMIR, and a
	 * design package under the physical layer; the connection is kept on mirObject and the package
	 * on pkg for child lookups.
	 */
	private void importDatabase(OBIDatabase obiDatabase)
	{
		DatabaseMap dbtype = convertOBIDatabaseToMIR(obiDatabase.type);
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setStoreType                       (dbtype.mirStoreType);
		connection.setSystemTypeOld			  (dbtype.mirDatabase);
		MIRDataTypeLib.setDataStore(connection, dbtype);
		connection.setName                            (obiDatabase.name);
		theModel.addStoreConnection                   (connection);
		obiDatabase.mirObject = connection;
		MIRDesignPackage dbPackage = new MIRDesignPackage();
		dbPackage.setName                             (obiDatabase.name);
		dbPackage.setNativeType                       ("Database");
		dbPackage.setNativeId                         ("DATABASE." + obiDatabase.id.id);
		dbPackage.setUserDefined                      (false);
		physicalModel.addNamespaceElement             (dbPackage);
		obiDatabase.pkg = dbPackage;
	}

	private void importCatalogs()
	{
		for(Iterator<?> it = parserResult.obiCatalogs.newIterator(); it.hasNext(); )
		{
			OBIDatabaseCatalog obiCatalog = (OBIDatabaseCatalog)it.next();
			displayProgress(obiCatalog);
			importCatalog(obiCatalog);
		}
	}

	/**
	 * A catalog shares its database's store connection as mirObject and gets its own design
	 * package nested in the database package.
	 */
	private void importCatalog(OBIDatabaseCatalog obiCatalog)
	{
		String reference = getParentId(obiCatalog);
		OBIDatabase obiDatabase = (OBIDatabase)findOBIObject(parserResult.obiDatabases,  OBI_OBJECT_TYPE.OBI_DATABASE, reference, true, obiCatalog.getObjectContext());
		// Database connection and database catalog are the same actually.
		obiCatalog.mirObject = obiDatabase.mirObject;
		obiCatalog.obiDatabase = obiDatabase;
		MIRDesignPackage catPackage = new MIRDesignPackage();
		catPackage.setName                            (obiCatalog.name);
		catPackage.setNativeType                      ("Catalog");
		catPackage.setNativeId                        ("CATALOG." + obiCatalog.id.id);
		catPackage.setUserDefined                     (false);
		obiCatalog.pkg = catPackage;
		obiDatabase.pkg.addNamespaceElement           (catPackage);
	}

	

	private void importSchemas()
	{
		for(Iterator<?> it = parserResult.obiSchemas.newIterator(); it.hasNext(); )
		{
			OBIDatabaseSchema obiSchema = (OBIDatabaseSchema)it.next();
			displayProgress(obiSchema);
			importSchema(obiSchema);
		}
	}


	
	/**
	 * Places a schema under its catalog, or directly under a database when the parent id names no
	 * catalog. The connection package is reused when the connection already has one with the
	 * schema's name, otherwise created; with no connection it is created but left unattached.
	 */
	private void importSchema(OBIDatabaseSchema obiSchema)
	{
		String reference = getParentId(obiSchema);
		OBIDatabaseCatalog obiCatalog = (OBIDatabaseCatalog)findOBIObject(parserResult.obiCatalogs, reference, false, "");	
		OBIDatabase obiDatabase = null;
		if (obiCatalog == null)
			obiDatabase = (OBIDatabase)findOBIObject(parserResult.obiDatabases, reference, false, "");	 // Schema might belong to the database directly
		MIRDesignPackage schemaPackage = new MIRDesignPackage();
		schemaPackage.setName(obiSchema.name);
		schemaPackage.setNativeType("Schema");
		schemaPackage.setNativeId("SCHEMA." + obiSchema.id.id);
		schemaPackage.setUserDefined(false);
		obiSchema.pkg = schemaPackage;
		MIRDesignPackage catalogPackage = null;
		MIRStoreConnection connection = null;
		if (obiCatalog != null)
		{
			obiSchema.obiCatalog              = obiCatalog;
			obiSchema.obiDatabase             = obiCatalog.obiDatabase;
			connection                        = (MIRStoreConnection)obiCatalog.mirObject;
			catalogPackage                    = obiCatalog.pkg;
		}else if (obiDatabase != null)
		{
			obiSchema.obiDatabase             = obiDatabase;
			connection                        = (MIRStoreConnection)obiDatabase.mirObject;
			catalogPackage                    = obiDatabase.pkg;
		}
		String schemaName = obiSchema.name;
		schemaPackage.setPhysicalName(schemaName);
		MIRConnectionPackage connectionPackage = null;
		if (connection != null)
			connectionPackage = connection.getConnectionPackage(schemaName);
		if (connectionPackage == null)
		{
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(schemaName);
			if (connection != null)
				connection.addConnectionPackageUniqueName(connectionPackage);
		}
		obiSchema.mirObject = connectionPackage;
		// A schema whose parent is neither a catalog nor a database is not placed under any
		// package.
		if (catalogPackage != null)
			catalogPackage.addNamespaceElementUniqueName(schemaPackage);
	}

	/**
	 * Replaces the first VALUEOF reference, found ignoring case, by its resolved value and strips
	 * quotes; text without VALUEOF is returned unchanged.
	 */
	public String resolveDatabseUser(String str)
	{
		int start = str.toLowerCase().indexOf("valueof");
		if (start >= 0)
			return MIRBridgeLib.removeQuotes(processExpressionVariable(str, start));
		else
			return str;
	}

	/**
	 * Tables directly under a database or catalog go into the connection's unnamed connection
	 * package, created on first use.
	 */
	private MIRConnectionPackage getUnnamedSchema(MIRStoreConnection sc)
	{
		MIRConnectionPackage mircp = sc.getConnectionPackage("");
		if (mircp == null)
		{
			mircp = new MIRConnectionPackage();
			sc.addConnectionPackage(mircp);
		}
		return mircp;
	}


	/**
	 * Finds or creates the database table in a connection package that serves as the physical
	 * source of a repository table. Returns null with no package or an empty name; the lookup
	 * ignores case, so SALES and Sales share one proxy table.
	 */
	public MIRClass createProxyTable(MIRConnectionPackage schemaPackage, String physicalTableName)
	{
		if (schemaPackage == null || physicalTableName.isEmpty())
			return null;
		MIRClass result = (MIRClass)findDBTable(schemaPackage, physicalTableName);
		if (result == null)
		{
			result = new MIRClass();
			result.setName(physicalTableName);
			result.setNativeType("Database Table");
			result.setCppPersistent(true);
			result.setCppClassType(MIRClassCategoryType.UNDEFINED);
			schemaPackage.addNamespaceElement(result);
		}
		return result;
	}

	/**
	 * Finds or creates a column on a proxy table by physical name, ignoring case. The type is
	 * attached only when the column is created.
	 */
	public static MIRAttribute createProxyFeature(MIRClass mirT, String physicalName, MIRType type)
	{
		if (mirT == null || physicalName.isEmpty())
			return null;		
		MIRAttribute result = (MIRAttribute)findFeature(mirT, physicalName);
		if (result == null)
		{
			result = new MIRAttribute();
			result.setNativeType("Database Column");
			result.setName(physicalName);
			// The physical name is set only when addFeatureUniqueName reports true.
			if (mirT.addFeatureUniqueName(result))
				result.setPhysicalName(physicalName);
			// Position is read after the add, so the first column gets 1 and the second 2.
			result.setPosition((short)mirT.getFeatureCount());
			if (type != null)
			{
				result.addType(type);
			}
		}
		return result;
	}
	/**
	 * Also copies the column's nullability onto the proxy column, even onto one that already
	 * existed.
	 */
	private MIRAttribute createProxyFeature(MIRClass mirT, OBIColumn obiColumn, MIRType type)
	{
		if (mirT == null || obiColumn == null)
			return null;
		MIRAttribute result = createProxyFeature(mirT, obiColumn.name, type);
		if (result != null)
			result.setOptional(obiColumn.nullable);
		return result;
	}

	/**
	 * Builds the MIR dimension for one physical table, attaches it to its package, to the diagram
	 * and to its columns, and links columns to proxy source columns when the table has a source
	 * table.
	 */
	private void importTable(OBITable obiTable) throws MIRException {

		String parentId = getParentId(obiTable);
		OBIDatabase obiDatabase = (OBIDatabase)findOBIObject(parserResult.obiDatabases, parentId, false, "");
		OBIDatabaseCatalog obiCatalog = (OBIDatabaseCatalog)findOBIObject(parserResult.obiCatalogs, parentId, false, "");
		OBIDatabaseSchema obiSchema = (OBIDatabaseSchema)findOBIObject(parserResult.obiSchemas, parentId, false, "");
		MIRObject owner = null;
		MIRDesignPackage dpackage   = null;
		if (obiSchema != null)
		{
			dpackage = obiSchema.pkg;
			owner    = obiSchema.mirObject;
		}else if (obiCatalog != null)
		{
			dpackage = obiCatalog.pkg;
			owner    = obiCatalog.obiDatabase.mirObject;
		}else if (obiDatabase != null)
		{
			dpackage = obiDatabase.pkg;
			owner    = obiDatabase.mirObject;
		}
		// A store connection owner is swapped for its unnamed connection package, so tables under
		// a database or catalog still get a connection package for their proxy tables.
		if (owner != null && owner.isInstanceOf(MIRElementType.STORE_CONNECTION))
			owner = getUnnamedSchema ((MIRStoreConnection) owner);
		if (owner != null && owner.isInstanceOf(MIRElementType.CONNECTION_PACKAGE))
			obiTable.connectionPackage = (MIRConnectionPackage)owner;
		MIRClassifier tableObject = null;
		MIRClass tableSource = null;
		// The table kind decides the source: an alias only gets a dynamic physical name; a table
		// with SQL stores the statement on its classifier map; a dynamic name gets a proxy table
		// named by the variable's value; anything else uses a proxy table with the table's own
		// name.
		if (obiTable.isAlias())
		{
			tableObject = new MIRDimension();
			tableObject.setNativeType("Alias Physical Table");
			if (obiTable.hasDynamicName())
				tableObject.setPhysicalName(getDynamicName(obiTable));
		}else if  (obiTable.dbSqls.isEmpty() == false)
		{
			tableObject = new MIRDimension();
			if (obiTable.isStoredProcedure())
				tableObject.setNativeType("Stored Procedure Table");
			else if (obiTable.isSelect())
				tableObject.setNativeType(NATIVE_TYPE_SELECT_TABLE);
			((MIRDimension)tableObject).setType(MIRDimensionType.PARENT_CHILD);
			// The SQL written for the table's database type is preferred, falling back to the
			// default SQL.
			MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(tableObject, true);
			DatabaseMap dbtype = findDatabaseType(obiTable);	
			OBIExpression obiExpr = obiTable.dbSqls.findSuitableExpression(dbtype);
			if (obiExpr == null)
				obiExpr = obiTable.dbSqls.getDefaultExpression();
			classifierMap.setOperation(obiExpr.expr);
		}else if (obiTable.hasDynamicName())
		{
			tableSource = createDynamicTableSource(obiTable);
			tableObject = new MIRDimension();
			((MIRDimension)tableObject).setType(MIRDimensionType.PARENT_CHILD);
			tableObject.setNativeType("Dynamic Physical Table");
		}
		if (tableObject == null)
		{
			tableObject = new MIRDimension();
			((MIRDimension)tableObject).setType(MIRDimensionType.PARENT_CHILD);
			tableObject.setNativeType("Physical Table");
			tableSource = createProxyTable(obiTable.connectionPackage, obiTable.name);
		}		
		tableObject.setName                           (obiTable.name);
		tableObject.setNativeId                       ("TABLE." + obiTable.id.id);
		tableObject.setDescription                    (obiTable.desc);

		obiTable.mirObject                            = tableObject;

		// Without a parent package the table is kept as an orphan and its columns are not
		// imported, so their mirObject stays null for every later lookup.
		if (dpackage == null)
		{
			orphanedObjects.add(tableObject);
			MBI_OBI.NO_DATABASE_FOR_TABLE.log(log, parentId, obiTable.name, obiTable.id.id);
			return;
		}

		// Projections use the parsed coordinates with a fixed size and exist only outside
		// large-model mode.
		if (optimizeForLargeModel == false){
			MIRProjection projection = new MIRProjection();
			projection.setX                               (obiTable.x);
			projection.setY                               (obiTable.y);
			projection.setHeight                          (100);
			projection.setWidth                           (310);
			projection.setAutoSize                        (false);
			projection.setDisplayOptions                  (4 | 8 | 0x10 | 0x100000 | 0x400000 | 0x800 | 0x20);
			projection.addSubjectModelObject              (tableObject);      
			physicalDiagram.addModelElement               (tableObject);
			physicalDiagram.addPresentationElement        (projection);
		}
		dpackage.addNamespaceElement(tableObject);
		for(OBIColumn obiColumn : obiTable.columns) {
			displayProgress(obiColumn);
			MIRType type = importDatatype(obiColumn);
			MIRFeature theFeature = null;
			MIRAttribute sourceFeature = null;
			// Alias columns get no proxy source here; they are linked to their source columns once
			// all tables exist. An alias column without a source id is logged and skipped.
			if ((tableObject.getElementType()==MIRElementType.DIMENSION) &&
					(tableObject.getNativeType().equals("Alias Physical Table"))) {
				if (obiColumn.sourceColumnId.isEmpty())
				{
					MBI_OBI.ALIAS_COLUMN_SOURCE_COLUMN_NOT_FOUND.log(log, obiColumn.id.id, obiColumn.sourceColumnId);
					continue;
				}
				theFeature = new MIRDimensionAttribute();
				theFeature.setNativeType("Alias Physical Column");
			}
			else if (tableObject.getElementType()==MIRElementType.DIMENSION) {
				theFeature = new MIRDimensionAttribute();
				theFeature.setNativeType("Physical Column");
				if (tableSource != null)
				{
					sourceFeature = createProxyFeature(tableSource, obiColumn, type);
				}
			}
			if (theFeature == null)
				continue;
			theFeature.setName(obiColumn.name);
			theFeature.setNativeId                        ("COLUMN." + obiColumn.id.id);
			theFeature.setDescription                     (obiColumn.desc);
			// As with proxy columns, the physical name is set only when the unique-name add
			// reports true, and the position is read after the add, so columns count from 1.
			if (tableObject.addFeatureUniqueName(theFeature))
				theFeature.setPhysicalName(obiColumn.name);
			theFeature.setPosition((short)tableObject.getFeatureCount ());
			obiColumn.mirObject                           = theFeature;
			theFeature.addType(type);
			if(sourceFeature != null) {
				connectFeatureToSourceFeature(theFeature, sourceFeature);
			}
		}
	}

	/**
	 * Resolves the DatabaseMap used to choose a table's SQL. A schema parent is followed to its
	 * catalog's database; any other parent id is looked up directly among databases. An empty
	 * parent id returns null, and a database that is not found falls back to DEFAULT_DB_TYPE.
	 */
	private DatabaseMap findDatabaseType(OBITable obiTable)
	{
		String parentId = getParentId(obiTable);
		if (parentId.isEmpty())
			return null;
		OBIDatabase obiDatabase = null;
		OBIDatabaseSchema obiSchema = (OBIDatabaseSchema)findOBIObject(parserResult.obiSchemas, parentId, false, "");
		if (obiSchema != null)
		{
			String reference = getParentId(obiSchema);
			OBIDatabaseCatalog obiCatalog = (OBIDatabaseCatalog)findOBIObject(parserResult.obiCatalogs, reference, false, "");
			if (obiCatalog != null)
				obiDatabase = obiCatalog.obiDatabase;
		}else
			obiDatabase = (OBIDatabase)findOBIObject(parserResult.obiDatabases, parentId, false, "");	 // Schema might belong to the database directly
		String type = DEFAULT_DB_TYPE;
		if (obiDatabase != null)
			type = obiDatabase.type;
		return convertOBIDatabaseToMIR(type);
	}
	
	/**
	 * Resolves the physical name of a dynamic table from its variable: the variable's expression
	 * with single quotes removed, so 'SALES_EU' gives SALES_EU. An empty result tries the
	 * parameter file by variable name; failing that it logs once and uses the variable name
	 * itself.
	 */
	private String getDynamicName(OBITable obiTable)
	{
		if (obiTable == null || obiTable.hasDynamicName() == false)
			return "";
		
		OBIVariable obiVariable = (OBIVariable)findOBIObject(parserResult.obiVariables,  OBI_OBJECT_TYPE.OBI_VARIABLE, obiTable.variableId, true, "Dynamic table name for " + obiTable.getObjectContext());
		if (obiVariable == null)
		{
			BLIB.DBG_DEBUG.log(log, "Dynamic physical table name: Failed to find variable '" + obiTable.variableId + "'");
			return "";
		}
		String dynamicName = obiVariable.expression.replaceAll("'", "");
		if (dynamicName.isEmpty())
		{
			MIRParameterDefinition pd = parameterModel == null ? null : parameterModel.getParameterDefinition(obiVariable.name);
			if (pd != null)
				dynamicName = pd.getValue();
			else
			{
				if (canComplainAboutObject(obiVariable.name))
				{
					String context = String.format("Dynamic name for physical table '%s' (%s)", obiTable.name, obiTable.qualifiedNameId.id);
					MBI_OBI.VARIABLE_NEED_VALUE.log(log, obiVariable.name, context);
				}
			}
		}
		if (dynamicName.isEmpty())
			dynamicName = obiVariable.name;
		return dynamicName;
	}

	/**
	 * Creates the proxy source table for a table with a dynamic name.
	 * @param obiTable
	 * @return the proxy table or null
	 */
	private MIRClass createDynamicTableSource(OBITable obiTable)
	{
		if (obiTable == null || obiTable.connectionPackage == null)
			return null;
		String dynamicName = getDynamicName(obiTable);
		return createProxyTable(obiTable.connectionPackage, dynamicName);
	}
	
	/**
	 * Works in passes because later passes need every table and column to exist: create tables,
	 * parse select-table SQL, wire alias columns to their source columns, then give column-less
	 * alias tables their source table.
	 */
	private void importTables() throws MIRException {

		for(Iterator<?> it = parserResult.obiTables.newIterator(); it.hasNext(); )
		{
			OBITable obiTable = (OBITable)it.next();
			displayProgress(obiTable);
			importTable(obiTable);
		}

		MBI_OBI.PROCESSING_SELECT_TABLES.log(log);
		// Select SQL is parsed only after every table exists, so the parser can resolve any table
		// the SQL names.
		for(Iterator<?> it = parserResult.obiTables.newIterator(); it.hasNext(); )
		{
			OBITable obiTable = (OBITable)it.next();
			if (obiTable.isSelect() == false || obiTable.dbSqls.isEmpty())
				continue;
			MIRClassifierMap cMap = MIRBridgeLib.getDestinationOfClassifierMap(((MIRDimension)obiTable.mirObject), true);
			String expressionText = cMap.getOperation();
			if (expressionText.isEmpty())
				continue;
			// VALUEOF references in the stored SQL are replaced before parsing, with the table set
			// as parser context.
			selectTableParser.setContext(obiTable);
			MBI_OBI.PARSING_TABLE_SQL.log(log, obiTable.name);
			processExpressionVariables(cMap);
			selectTableParser.parse(cMap);
		}
		MBI_OBI.PROCESSING_ALIAS_TABLES.log(log);
		// Only columns of alias tables are handled here; each takes its source column's position
		// as well as a lineage link.
		for (Iterator<?> it = parserResult.obiColumns.newIterator(); it.hasNext(); )
		{
			OBIColumn obiColumn = (OBIColumn)it.next();
			if (obiColumn.mirObject == null || obiColumn.mirObject.getElementType() != MIRElementType.DIMENSION_ATTRIBUTE ||
					((MIRDimensionAttribute)obiColumn.mirObject).getClassifier().getNativeType().equals("Alias Physical Table") == false)
				continue;
			String context = String.format("Source column for alias column '%s'", obiColumn.unquotedFullName());
			OBIColumn obiColumnSource	= (OBIColumn)findOBIObject(parserResult.obiColumns, OBI_OBJECT_TYPE.OBI_COLUMN, obiColumn.sourceColumnId, true, context);
			if (obiColumnSource != null && obiColumnSource.mirObject != null && obiColumnSource.mirObject.isInstanceOf(MIRElementType.FEATURE))
			{
				MIRFeature theFeature = (MIRFeature)obiColumn.mirObject;
				MIRFeature theFeatureSource = (MIRFeature)obiColumnSource.mirObject;
				theFeature.setPosition(theFeatureSource.getPosition());
				connectFeatureToSourceFeature(theFeature, (MIRFeature)obiColumnSource.mirObject);
			}
			else
			{
				// Columns of tables that have a variable id are not warned about when their source
				// is missing.
				if (obiColumn.table != null && !obiColumn.table.variableId.isEmpty())
					continue;
				MBI_OBI.ALIAS_COLUMN_SOURCE_COLUMN_NOT_FOUND.log(log, obiColumn.id.id, obiColumn.sourceColumnId);
			}
		}

		// Alias tables without columns get their source table.
		// The code above checks alias columns only.
		for (Iterator<?> it = parserResult.obiTables.newIterator(); it.hasNext(); )
		{
			OBITable obiTable = (OBITable)it.next();
			if(obiTable.columns.size() != 0 || obiTable.sourceTableId.isEmpty() == true)
				continue;
			// Alias tables with columns were linked column by column above; here only column-less
			// ones get a classifier-level source.
			if (obiTable.mirObject != null && obiTable.mirObject.getElementType() == MIRElementType.DIMENSION &&
					((MIRDimension)obiTable.mirObject).getNativeType().endsWith("Alias Physical Table"))
			{
				String context = "Source for physical Alias Table: " + obiTable.name;

				OBITable obiTableSource	= (OBITable)findOBIObject(parserResult.obiTables, OBI_OBJECT_TYPE.OBI_TABLE, obiTable.sourceTableId, true, context);
				if (obiTableSource != null && obiTableSource.mirObject.isInstanceOf(MIRElementType.CLASSIFIER))
					MIRBridgeLib.addSourceClassifier(MIRBridgeLib.getDestinationOfClassifierMap((MIRDimension)obiTable.mirObject, true), (MIRClassifier)obiTableSource.mirObject);
			}
		}
	}
	
	/**
	 * Rewrites the classifier map's operation with comments and double-quoted text removed and
	 * every VALUEOF(...) replaced by its value. Each replacement restarts the search at the start
	 * of the rewritten text.
	 */
	private void processExpressionVariables(MIRClassifierMap cMap)
	{
		String expressionText = cMap.getOperation();
		
		// Remove comments and double-quoted text, then replace each VALUEOF reference.
		expressionText = expressionText.replaceAll("--.*|(\"(?:\\\\[^\"]|\\\\\"|.)*?\")|(?s)/\\*.*?\\*/", "");

		int start = -1;
		// The search is case-insensitive, so valueof and VALUEOF both match.
		while ( (start = expressionText.toLowerCase().indexOf("valueof") ) != -1)
		{
			expressionText = processExpressionVariable(expressionText, start);
		}
		cMap.setOperation(expressionText);
	}
	
	/**
	 * Replaces the VALUEOF reference at start with a value from the parameter file, else the
	 * variable's expression, else the variable name itself with a one-time warning. For WHERE r =
	 * 'VALUEOF(NQ_SESSION.R)' with value 'EAST', one quote precedes the reference and the
	 * reference is quoted, so the value's own quotes are dropped and the result is WHERE r =
	 * 'EAST'. Without a parenthesis pair after start it returns an empty string.
	 */
	private String processExpressionVariable(String expressionText, int start)
	{
		String result = "";		
		String statement = null;
		int count = 0;

		// An odd number of quotes before the reference means it is inside a string literal.
		statement = expressionText.substring(0,start);
		// Counting single quotes before the reference tells whether it sits inside a string
		// literal.
		int quotePos = -1;
		while ( (quotePos = statement.indexOf("'", quotePos + 1)) != -1)
			++count;

		// The first opening and first closing parenthesis after start bound the argument.
		int startPos= expressionText.indexOf("(",start);
		int endPos  = expressionText.indexOf(")",start);
		if (startPos != -1 && endPos !=-1)
		{			
			String name = getVariableName(expressionText, startPos, endPos);
			
			String value = "";
			MIRParameterDefinition pd = null;
			if (parameterModel != null)
				pd = parameterModel.getParameterDefinition(name);
			if (pd != null)
				value = pd.getValue();
			else
			{
				OBIVariable obiVariable = findOBIVariable(name, false, "");
				if (obiVariable != null)
					value = obiVariable.expression;				
				if (obiVariable == null || value.isEmpty())
				{
					if (canComplainAboutObject(name))
						MBI_OBI.VARIABLE_NEED_VALUE.log(log, name, expressionText);
					value = name;
				}
			}

			statement = expressionText.substring(0,start);
			String endStatement = expressionText.substring(endPos+1);
			// When the reference is wrapped in single quotes and the value is too, the value's
			// quotes are removed so the result keeps a single pair.
			if (statement.length() > 0 && endStatement.length() > 0 &&
					value.length() > 0 && value.substring(0,1).equals("'") && value.substring(value.length() - 1).equals("'") &&
					statement.substring(statement.length() - 1).equals("'") && endStatement.substring(0,1).equals("'"))
			{
				value = value.substring(1, value.length() - 1);
			}

			// Inside a literal, single quotes in the value are doubled: with three quotes before
			// the reference, a value O'Neil becomes O''Neil.
			if (count != 0 && count % 2 != 0)
				 value = value.replace("'","''");
			 		
			result = expressionText.substring(0,start) + value + expressionText.substring(endPos+1);	
		
		}

		return result;
	}	

	/**
	 * Makes the source feature a lineage source of the derived feature's destination map, creating
	 * the map if needed.
	 */
	private void connectFeatureToSourceFeature(MIRFeature derivedFeature, MIRFeature sourceFeature)
	{
		MIRFeatureMap theFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(derivedFeature, true);
		MIRBridgeLib.addSourceFeature(theFeatureMap, sourceFeature);
	}

	/**
	 * Unknown type names are logged and still converted.
	 */
	private String convertOBIDataTypeToMIR(String obiDatatype) {
		if (MIRDataTypeConverter.isUndefined(obiDatatype))
			MBI_OBI.UNKNOWN_DATATYPE.log(obiDatatype);
		return dataTypeConverter.getImportTypeName(obiDatatype);
	}

	/**
	 * Returns the base type with the given name, creating it if needed.
	 * @param mirDatatypeName
	 * @return the base type
	 */
	public MIRBaseType getBaseType(String mirDatatypeName)
	{
		// Checks the cache, then the model by name, then creates the type; only newly created
		// types enter the cache.
		MIRBaseType type = baseTypes.get(mirDatatypeName);
		if (type == null)
		{
			MIRType mirType = theModel.getType(mirDatatypeName);
			if (mirType != null && mirType.isInstanceOf(MIRElementType.BASE_TYPE))
				type = (MIRBaseType)mirType;
		}
		if (type == null)
		{
			type = MIRTypeLib.createBaseType(mirDatatypeName);
			baseTypes.put(type.getName(), type);
			theModel.addType(type);
		}
		return type;
	}

	/**
	 * Returns one derived type per cache key built from the converted type, precision and scale,
	 * creating it on first use.
	 */
	private MIRType importDatatype(OBIColumn obiColumn) {
		String mirDatatypeName = convertOBIDataTypeToMIR(obiColumn.datatype);
		
		// Name of the derived type, also used as the cache key
		String logicalName = MIRBaseTypeList.getDataTypeDisplayName(mirDatatypeName);
		
		// Key example: display name D with precision 10 and scale 2 gives D_10_2, precision 10
		// with scale 0 gives D_10, and precision 0 gives plain D even when a scale is set, so such
		// columns share the first type created under that key.
		if (obiColumn.precision != 0 && obiColumn.scale != 0)
			logicalName = logicalName + "_" + Integer.toString(obiColumn.precision) + "_" + Integer.toString(obiColumn.scale);		
		else if (obiColumn.precision != 0)
			logicalName = logicalName + "_" + Integer.toString(obiColumn.precision);
		MIRDerivedType type =  derivedTypes.get(logicalName);
		if (type == null)
		{
			// Get base type
			String baseName = MIRBaseTypeList.getLogicalName(mirDatatypeName);
			MIRBaseType baseType = getBaseType(baseName);
			
			// create derived type
			type = new MIRDerivedType();
			type.setUserDefined(false);
			type.setDataType(mirDatatypeName);
			type.setLength(obiColumn.precision);
			type.setScale(obiColumn.scale);
			type.setName(logicalName);
			type.setNativeDataType(obiColumn.datatype);
			
			// populate type detail
			type.addDerivedFromConcreteType(baseType);
			
			// add type to model
			theModel.addType(type);
			derivedTypes.put(logicalName, type);
		}
		return type;
	}

	private void importTableKeys() {
		for(Iterator<?> it = parserResult.obiTableKeys.newIterator(); it.hasNext(); )
		{
			OBITableKey obiTableKey = (OBITableKey)it.next();
			displayProgress(obiTableKey);
			importTableKey(obiTableKey);
		}
	}

	/**
	 * Resolves the key's column ids, retags each column as an alias or plain key column, and takes
	 * the key's table from its first resolved column.
	 */
	private void importTableKey(OBITableKey obiTableKey) {
		for (int idx = 0; idx < obiTableKey.columnIds.size(); ++idx)
		{
			String columnId = obiTableKey.columnIds.get(idx);
			OBIColumn obiColumn = (OBIColumn)findOBIObject(parserResult.obiColumns, OBI_OBJECT_TYPE.OBI_COLUMN, columnId, true, "Column for " + obiTableKey.getObjectContext());
			if (obiColumn == null)
				continue;
			obiTableKey.columns.add(obiColumn);
			MIRFeature column = (MIRFeature)obiColumn.mirObject;
			if (column.getNativeType().equals("Alias Physical Column"))
				column.setNativeType("Alias Physical Key Column");
			else
				column.setNativeType("Physical Key Column");
		}
		if (obiTableKey.columns.size() > 0)
			obiTableKey.table = obiTableKey.columns.get(0).table;
	}

	private void importForeignKeys() throws MIRException {

		for(Iterator<?> it = parserResult.obiForeignKeys.newIterator(); it.hasNext(); )
		{
			OBIForeignKey obiForeignKey = (OBIForeignKey)it.next();
			displayProgress(obiForeignKey);
			importForeignKey(obiForeignKey);
		}
	}

	/**
	 * 
	 * @param obiForeignKey
	 * @throws MIRException 
	 */
	private void importForeignKey(OBIForeignKey obiForeignKey) throws MIRException {

		if(obiForeignKey.columns.size()==0) {
			return;
		}
		// A foreign key needs at least one column with an imported feature; the first column
		// supplies the foreign key's table.
		OBIColumn obiColumn = obiForeignKey.columns.get(0);
		obiForeignKey.table = obiColumn.table; 
		MIRFeature column  = (MIRFeature)obiColumn.mirObject; 		
		if(column==null)
			return;

		// The referenced key must already carry its table from importTableKey, otherwise no join
		// is created.
		OBITableKey obiKeyPrimary = (OBITableKey)findOBIObject(parserResult.obiTableKeys, OBI_OBJECT_TYPE.OBI_TABLE_KEY, obiForeignKey.keyReference, true, "Table key reference for " +  obiForeignKey.getObjectContext());
		if (obiKeyPrimary == null)
			return;
		OBITable tablePrimary = obiKeyPrimary.table;
		if(tablePrimary==null)
		{
			BLIB.DBG_DEBUG.log(log, "importForeignKey(): Physical key id='" + obiKeyPrimary.id.getStrippedId() + "' does not have OBI table set, can't create FK join.");
			return;
		}			
		MIRClassifier parentClassifier = column.getClassifier();
		MIRClassifier foreignClassifier = (MIRClassifier) (tablePrimary.mirObject);
		MIRDesignPackage dpackage = (MIRDesignPackage) parentClassifier.getNamespace();

		MIRJoin theJoin = new MIRJoin();
		theJoin.setName                               (obiForeignKey.name);
		theJoin.setNativeType                         ("Physical Foreign Key");
		theJoin.setNativeId                           ("FOREIGN KEY." + obiForeignKey.id.id);
		theJoin.setDescription                        (obiForeignKey.desc);
		theJoin.setType                               (MIRJoinType.INNER);
		theJoin.setUserDefined                        (true);
		
		// The referenced key's table is the left role with multiplicity 1..1; the foreign key's
		// table is the right role with many on both bounds.
		MIRJoinRole foreignRole = new MIRJoinRole();
		foreignRole.setLeft(true);
		foreignRole.addJoin                           (theJoin);
		foreignRole.addClassifier                     (foreignClassifier);
		foreignRole.setMultiplicity                   (MIRBridgeLib.buildMultiplicity(1, 1));

		MIRJoinRole thisRole = new MIRJoinRole();
		thisRole.setLeft(false);
		thisRole.addJoin                              (theJoin);
		thisRole.addClassifier                        (parentClassifier);
		thisRole.setMultiplicity(MIRBridgeLib.buildMultiplicity(MIRBridgeLib.CARD_N,MIRBridgeLib.CARD_N)); 

		dpackage.addNamespaceElementUniqueName        (theJoin, '/');

		if (optimizeForLargeModel == false)
			physicalDiagram.addModelElement(theJoin);
		
		MIRCondition condition = new MIRCondition();
		condition.setName("condition");
		theJoin.addFeature(condition);

		MIRClassifierMap destinationOfClassifierMap = MIRBridgeLib.getDestinationOfClassifierMap(theJoin, true);
		MIRFeatureMap destinationOfFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
		MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, parentClassifier);
		MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, foreignClassifier);

		// Builds the condition by pairing foreign key column i with key column i, joined by AND:
		// two pairs give pk1 = fk1 AND pk2 = fk2, using qualified name ids for XML and plain ids
		// for UDML. Pairs missing a feature on either side are skipped.
		String expression = "";
		for (int i=0;i<obiForeignKey.columns.size();i++)
		{

			OBIColumn obiColumnForeign = obiForeignKey.columns.get(i);
			MIRFeature columnForeign   = (MIRFeature)obiColumnForeign.mirObject;
			if (columnForeign == null)
				continue;

			OBIColumn obiColumnPrimary = obiKeyPrimary.columns.get(i);
			MIRFeature columnPrimary   = (MIRFeature)obiColumnPrimary.mirObject;
			if (columnPrimary == null)
				continue;

			if (expression.isEmpty() == false)
				expression = expression + " " + "AND" + " ";
			if (isXMLFile)
				expression = expression + obiColumnPrimary.qualifiedNameId.id + " = " + obiColumnForeign.qualifiedNameId.id;
			else
				expression = expression + obiColumnPrimary.id.id + " = " + obiColumnForeign.id.id;
			MIRBridgeLib.addSourceFeature(destinationOfFeatureMap, columnForeign);
			MIRBridgeLib.addSourceFeature(destinationOfFeatureMap, columnPrimary);
		}
		destinationOfFeatureMap.setOperation(expression);	
		obiForeignKey.mirObject = theJoin;
		// The condition is parsed with the database type of the foreign key table's connection
		// package, so names resolve against that schema.
		if (expression.isEmpty() == false)
		{
			MIRDataPackage dp = parentClassifier.getDataPackage();
			MIRConnectionPackage schemaPackage = (dp == null || dp.getElementType() != MIRElementType.CONNECTION_PACKAGE) ? null: (MIRConnectionPackage)dp;
			physicalParser.logicalSources = false;
			setDatabaseType(physicalParser, schemaPackage);
			physicalParser.parse(destinationOfFeatureMap);		
		}
	}

	/**
	 * Maps an aggregation expression to a rule code by prefix after trimming. The check is
	 * case-sensitive, so sum(x) falls through; COUNT(DISTINCT and COUNT give the same code, and
	 * unmatched text gets the same code as FIRST, LAST and MEDIAN.
	 */
	private byte convertAggregationOperator(String expr)
	{
		expr = expr.trim();
		if (expr.startsWith("SUM"))
			return 0;
		if (expr.startsWith("AVG"))
			return 1;
		if (expr.startsWith("COUNT(DISTINCT"))
			return 2;
		if (expr.startsWith("COUNT"))
			return 2;
		if (expr.startsWith("MIN"))
			return 3;
		if (expr.startsWith("MAX"))
			return 4;
		if (expr.startsWith("STDDEV_POP") || expr.startsWith("STDDEV_SAMP"))
			return 5;
		if (expr.startsWith("FIRST") || expr.startsWith("LAST") || expr.startsWith("MEDIAN") || expr.startsWith("EVALUATE_AGGR_LOGICAL"))
			return 7;
		return 7;
	}

	private void importLogicalTables() throws MIRException {

		for(Iterator<?> it = parserResult.obiLogicalTables.newIterator(); it.hasNext(); )
		{
			OBILogicalTable obiLogicalTable = (OBILogicalTable)it.next();
			displayProgress(obiLogicalTable);
			importLogicalTable(obiLogicalTable);
		}
	}

	/**
	 * Builds one MIR dimension for a logical table, its columns as measures or attributes, and the
	 * lineage from each logical table source: column mappings, an optional filter condition and
	 * the joins the source uses.
	 */
	private void importLogicalTable(OBILogicalTable obiTable) throws MIRException {

		MIRDimension dimension = new MIRDimension();
		dimension.setName                             (obiTable.name);
		dimension.setNativeType("Logical Table");
		dimension.setNativeId("LOGICAL TABLE." + obiTable.id.id);
		dimension.setType(MIRDimensionType.MEASURE);
		dimension.setDescription(obiTable.desc);
		obiTable.mirObject = dimension;		
		MIRDesignPackage dpackage = null;
		MIRClassDiagram diagram = null;
		// The diagram is found by the subject area's name, matching the one importSubjectArea
		// creates; tables without a subject area go to the business layer and its first diagram.
		if (obiTable.subjectArea != null)
		{
			dpackage = (MIRDesignPackage)obiTable.subjectArea.mirObject;
			diagram = (MIRClassDiagram)dpackage.getDiagram(obiTable.subjectArea.name);
		}else
		{
			dpackage = businessModel;
			diagram = (MIRClassDiagram)dpackage.getDiagrams().first();
		}
		if (optimizeForLargeModel == false)
		{
			MIRProjection projection = new MIRProjection();
			// Tables without coordinates are staggered per subject area, each one moving 25
			// further on both axes than the last. X values are stored negated.
			if (obiTable.x == 0 && obiTable.y == 0 && obiTable.subjectArea != null)
			{
				projection.setX(-obiTable.subjectArea.defaultX);
				projection.setY(obiTable.subjectArea.defaultY);
				obiTable.subjectArea.defaultX += 25;
				obiTable.subjectArea.defaultY += 25;
			}else
			{
				projection.setX(-obiTable.x);
				projection.setY(obiTable.y);
			}
			projection.setHeight                          (100);
			projection.setWidth                           (310);
			projection.setAutoSize                        (false);
			projection.addSubjectModelObject              (dimension);
			projection.setDisplayOptions                  (4 | 8 | 0x10 | 0x100000 | 0x400000 | 0x800 | 0x20);

			if (diagram != null)
			{			
				diagram.addModelElement(dimension);
				diagram.addPresentationElement(projection);
			}
		}
		dpackage.addNamespaceElementUniqueName        (dimension, '/');
		MIRType defaultType = getBaseType("undefined");
		for(int i=0; i<obiTable.columns.size(); i++) {
			OBILogicalColumn obiColumn = obiTable.columns.get(i);
			MIRFeature theFeature;
			// A column with a measure becomes a MIRMeasure and switches the dimension's type; any
			// other column is an optional attribute.
			if (obiColumn.obiMeasure != null)	
			{
				theFeature = new MIRMeasure ();
				((MIRDimension)dimension).setType(MIRDimensionType.REGULAR);
			}				
			else
			{
				MIRDimensionAttribute attribute = new MIRDimensionAttribute();
				attribute.setOptional(true);
				theFeature = attribute;
			}
			theFeature.setName                            (obiColumn.name);
			if (obiColumn.isDerived)
				theFeature.setNativeType                      ("Derived Logical Column");
			else
				theFeature.setNativeType                      ("Logical Column");
			theFeature.setNativeId                        ("LOGICAL COLUMN." + obiColumn.id.id);
			Integer position = obiTable.columnPositions.get(obiColumn.id.id);
			// Position comes from columnPositions when present and not negative, else from the
			// feature count before the add, so the first such column gets 0.
			if (position == null || position.intValue() < 0)
				theFeature.setPosition((short)dimension.getFeatureCount());
			else
				theFeature.setPosition(position.shortValue());
			theFeature.setDescription                     (obiColumn.desc);
			// A second column with an existing name is skipped and keeps a null mirObject, so
			// mappings to it are skipped later.
			if (dimension.getFeature(theFeature.getName()) != null)
				continue;
			dimension.addFeature                          (theFeature);
			obiColumn.mirObject = theFeature;
			theFeature.addType(defaultType);
			// Of the rules listed for the measure, the last one with an empty dimension id sets
			// the default aggregation; rules tied to a dimension are ignored.
			if (obiColumn.obiMeasure != null && obiColumn.obiMeasure.ruleIds.size() > 0)
			{
				OBIAggregateRule obiAggrRule = null;
				for (int aggrIdx = 0; aggrIdx < obiColumn.obiMeasure.ruleIds.size(); ++aggrIdx)
				{
					String ruleId = obiColumn.obiMeasure.ruleIds.get(aggrIdx);
					OBIAggregateRule rule = (OBIAggregateRule)findOBIObject(parserResult.obiAggregateRules,  OBI_OBJECT_TYPE.OBI_AGGREGATE_RULE, ruleId, true, "Aggregation rule for " + obiColumn.getObjectContext());
					if (rule == null)
						continue;
					if (rule.dimensionId.isEmpty())
						obiAggrRule = rule;
				}
				if (obiAggrRule != null)
				{
					byte aggrType = convertAggregationOperator(obiAggrRule.expression);
					((MIRMeasure)theFeature).setDefaultAggregation(aggrType);
				}
			}
		}

		for(int i=0; i<obiTable.sourceIds.size(); i++) {
			String sourceLogicalTableID = obiTable.sourceIds.get(i);
			OBILogicalTableSource obiTabelSource = (OBILogicalTableSource)findOBIObject(parserResult.obiLogicalTableSources, OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE_SOURCE, sourceLogicalTableID, true, "Logical Table Source for " + obiTable.getObjectContext());
			if (obiTabelSource == null)
				continue;
			for(Iterator<?> it2 = obiTabelSource.columnMappings.newIterator(); it2.hasNext(); )
			{
				OBIColumnMapping columnMap = (OBIColumnMapping)it2.next();
				columnMap.destinationColumn = (OBILogicalColumn)findOBIObject(parserResult.obiLogicalColumns, OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, columnMap.destinationColumnId, true, "Logical column for column mapping. Logical table source: " + obiTabelSource.getObjectContext());
				if (columnMap.destinationColumn == null || columnMap.destinationColumn.mirObject == null || columnMap.destinationColumn.mirObject.isInstanceOf(MIRElementType.FEATURE) == false)
					continue;
				
				MIRFeature	feature = null;
				MIRFeature theFeature = (MIRFeature)columnMap.destinationColumn.mirObject;
				MIRFeatureMap theFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(theFeature, true);
				cleanExpressionTree(theFeatureMap);
				String featureOperation = theFeatureMap.getOperation();
				
				String sourceOperation = columnMap.expression;
				// When the column already has an operation from another source, the new expression
				// is appended with OR unless its text is already contained; if it is, the column
				// is not parsed again.
				if (featureOperation.isEmpty() == false)
				{
					MIRExpression aexpr = optimizeForLargeModel ? null : theFeatureMap.getExpression();
					if (sourceOperation.isEmpty() == false && featureOperation.indexOf(sourceOperation) == -1)
					{
						if (aexpr != null)
						{
							aexpr.delete();
							aexpr = null;
						}
						theFeatureMap.setOperation(featureOperation + " OR " + sourceOperation);
					}else
						continue;
				}else
				{
					// When the mapping text is exactly a physical column's qualified name or id,
					// the logical column takes over that column's type and optionality.
					theFeatureMap.setOperation(sourceOperation);
					// A mapping to a single physical column takes over its type.
					OBIColumn obiColumn = (OBIColumn)findOBIObject(isXMLFile ? parserResult.obiColumnsQName : parserResult.obiColumns, sourceOperation, false, "");
					if (obiColumn != null  && obiColumn.mirObject != null && obiColumn.mirObject.isInstanceOf(MIRElementType.FEATURE))
					{
						feature = (MIRFeature)obiColumn.mirObject;
					}
					if (feature != null)
					{
						theFeature.removeType();
						theFeature.addType(feature.getType());
						if (theFeature.isInstanceOf(MIRElementType.STRUCTURAL_FEATURE) && feature.isInstanceOf(MIRElementType.STRUCTURAL_FEATURE))
							((MIRStructuralFeature)theFeature).setOptional(((MIRStructuralFeature)feature).getOptional());
					}
				}
				// Mappings are parsed with logicalSources false; parseExpressions uses true for
				// the logical column's own expression.
				dimensionalParser.logicalSources = false;
				dimensionalParser.setDatabaseType(1);
				dimensionalParser.parse(theFeatureMap);
				// If parsing did not already add the matched physical column as a source, it is
				// added directly.
				if (feature != null && theFeatureMap.getSourceFeature(feature.getName()) == null)
					MIRBridgeLib.addSourceFeature(theFeatureMap, feature);
			}
			// A source filter becomes a condition feature named <source>_filter, made unique on
			// collision, and is parsed like a mapping.
			if (obiTabelSource.filterExpression.isEmpty() == false)
			{
				MIRCondition filterCondition = new MIRCondition();
				filterCondition.setName(obiTabelSource.name + "_filter");
				dimension.addFeatureUniqueName(filterCondition, '/');
				MIRFeatureMap filterFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(filterCondition, true);
				filterFeatureMap.setOperation(obiTabelSource.filterExpression);
				dimensionalParser.logicalSources = false;
				dimensionalParser.setDatabaseType(1);
				dimensionalParser.parse(filterFeatureMap);
			}
			// Each join reference is tried as a physical foreign key, then as a physical join;
			// only those whose MIR join already exists are attached, once each.
			for (Iterator<?> it = obiTabelSource.joinInfos.newIterator(); it.hasNext(); )
			{
				OBILogicalTableSourceJoinInfo ji = (OBILogicalTableSourceJoinInfo)it.next();
				ji.fk = (OBIForeignKey)findOBIObject(parserResult.obiForeignKeys, ji.fkOrJoinId, false, "");
				ji.join = (OBIJoin)findOBIObject(parserResult.obiJoins, ji.fkOrJoinId, false, "");
				if (ji.fk != null)
				{
					MIRObject mirJoin = ji.fk.mirObject;
					if (mirJoin != null && mirJoin.getElementType() == MIRElementType.JOIN && (dimension.containsJoin((MIRJoin) mirJoin) == false))
						dimension.addJoin((MIRJoin) mirJoin);
				} else if (ji.join != null)
				{
					MIRObject mirJoin = ji.join.mirObject;
					if (mirJoin != null && mirJoin.getElementType() == MIRElementType.JOIN && (dimension.containsJoin((MIRJoin) mirJoin) == false))
						dimension.addJoin((MIRJoin) mirJoin);
				}else
				{
					MBI_OBI.OBJECT_NOT_FOUND.log(log, ji.fkOrJoinId, "Logical Join: " + ji.name);
				}
			}			
		}
	}

	private void importPhysicalDisplayFolders() {
		for(Iterator<?> it = parserResult.obiPhysicalDisplayFolders.newIterator(); it.hasNext(); )
		{
			OBIPhysicalDisplayFolder obiPhysicalDisplayFolder = (OBIPhysicalDisplayFolder)it.next();
			displayProgress(obiPhysicalDisplayFolder);
			importPhysicalDisplayFolder(obiPhysicalDisplayFolder);
		}
	}

	/**
	 * Creates a design package for the display folder under its schema, catalog or database package
	 * and imports its physical tables into it.
	 *
	 * @param obiPhysicalDisplayFolder
	 */
	private void importPhysicalDisplayFolder(OBIPhysicalDisplayFolder obiPhysicalDisplayFolder){
		// Get the parent/owner of the display folder.
		String parentId = getParentId(obiPhysicalDisplayFolder);
		OBIDatabaseSchema   obiSchema   = (OBIDatabaseSchema)findOBIObject(parserResult.obiSchemas,   parentId, false, "");
		OBIDatabaseCatalog obiCatalog   = (OBIDatabaseCatalog)findOBIObject(parserResult.obiCatalogs, parentId, false, "");
		OBIDatabase    obiDatabase = (OBIDatabase)findOBIObject(parserResult.obiDatabases, parentId, false, "");

		// Package to create
		MIRDesignPackage designPackage = new MIRDesignPackage();
		designPackage.setName                         (obiPhysicalDisplayFolder.name);
		designPackage.setNativeType                   ("Physical Display Folder");
		designPackage.setNativeId                     ("PHYSICAL DISPLAY FOLDER." + obiPhysicalDisplayFolder.id.id);
		designPackage.setUserDefined                  (true);
		obiPhysicalDisplayFolder.mirObject = designPackage;

		// Link with parent
		MIRDesignPackage dpackage = null;
		// The parent is resolved in the order schema, catalog, database; with none found the
		// folder package stays unattached.
		if (obiSchema != null)
			dpackage = obiSchema.pkg;
		else
			if (obiCatalog != null)
				dpackage = obiCatalog.pkg;
			else
				if (obiDatabase != null)
					dpackage = obiDatabase.pkg;
		if (dpackage != null)
			dpackage.addNamespaceElementUniqueName        (designPackage);

		// Tables are added by reference, so they stay owned by their schema package.
		for (int i=0; i<obiPhysicalDisplayFolder.tableIds.size(); i++)
		{
			String tableId = obiPhysicalDisplayFolder.tableIds.get(i);
			OBITable obiTable = (OBITable)findOBIObject(parserResult.obiTables,   OBI_OBJECT_TYPE.OBI_TABLE, tableId, true, "Physical table for " + obiPhysicalDisplayFolder.getObjectContext());
			if (obiTable == null)
				continue;
			MIRClassifier table = (MIRClassifier)obiTable.mirObject;
			if (table == null)
				continue;
			designPackage.addImportedNamespaceElementUniqueName (table);
		}
	}


	private void importLogicalDisplayFolders(){
		for(Iterator<?> it = parserResult.obiLogicalDisplayFolders.newIterator(); it.hasNext(); )
		{
			OBILogicalDisplayFolder obiLogicalDisplayFolder = (OBILogicalDisplayFolder)it.next();
			displayProgress(obiLogicalDisplayFolder);
			importLogicalDisplayFolder(obiLogicalDisplayFolder);
		}
	}

	/**
	 * A logical display folder needs its business model; its tables and dimensions are added to
	 * the new package by reference only.
	 */
	private void importLogicalDisplayFolder(OBILogicalDisplayFolder obiLogicalDisplayFolder){
		// Get the parent/owner of the logical display folder.
		String parentId = getParentId(obiLogicalDisplayFolder);
		OBISubjectArea   obiSubjectArea   = (OBISubjectArea)findOBIObject(parserResult.obiSubjectAreas,   parentId, true, "Business model for " + obiLogicalDisplayFolder.getObjectContext());
		if (obiSubjectArea == null)
			return;
		// Package to create
		MIRDesignPackage designPackage = new MIRDesignPackage();
		designPackage.setName                         (obiLogicalDisplayFolder.name);
		designPackage.setNativeType                   ("Logical Display Folder");
		designPackage.setNativeId                     ("LOGICAL DISPLAY FOLDER." + obiLogicalDisplayFolder.id.id);
		designPackage.setUserDefined                  (true);
		obiLogicalDisplayFolder.mirObject = designPackage;
		MIRDesignPackage subjectAreaPackage = (MIRDesignPackage)obiSubjectArea.mirObject;
		subjectAreaPackage.addNamespaceElementUniqueName(designPackage);
		for (int i=0; i<obiLogicalDisplayFolder.tableIds.size(); i++)
		{
			String tableId = obiLogicalDisplayFolder.tableIds.get(i);
			OBILogicalTable obiTable = (OBILogicalTable)findOBIObject(parserResult.obiLogicalTables,   OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE, tableId, true, "Logical table for " + obiLogicalDisplayFolder.getObjectContext());
			if (obiTable == null)
				continue;
			MIRClassifier table = (MIRClassifier)obiTable.mirObject;
			if (table == null)
				continue;
			designPackage.addImportedNamespaceElementUniqueName (table);
		}
		for (int i=0; i<obiLogicalDisplayFolder.dimensionIds.size(); i++)
		{
			String dimensionId = obiLogicalDisplayFolder.dimensionIds.get(i);
			OBIDimension obiDimension = (OBIDimension)findOBIObject(parserResult.obiDimensions,   OBI_OBJECT_TYPE.OBI_DIMENSION, dimensionId, true, "Logical dimension for " + obiLogicalDisplayFolder.getObjectContext());
			if (obiDimension == null)
				continue;
			MIRClassifier dimension = (MIRClassifier)obiDimension.mirObject;
			if (dimension == null)
				continue;
			designPackage.addImportedNamespaceElementUniqueName (dimension);
		}
	}


	/**
	 * 
	 * @throws MIRException 
	 */
	private void importJoins() throws MIRException {
		for(Iterator<?> it = parserResult.obiJoins.newIterator(); it.hasNext(); )
		{
			OBIJoin obiJoin = (OBIJoin)it.next();
			displayProgress(obiJoin);
			importJoin(obiJoin);


		}
	}

	/**
	 * The join is placed in the second table's package; the first table is the left role with
	 * 1..1, the second the right role with 0..N, and the condition text is parsed against the
	 * second table's schema.
	 */
	private void importJoin(OBIJoin obiJoin) throws MIRException {
		// Get the first table
		OBITable       firstTable = (OBITable)findOBIObject(parserResult.obiTables,   OBI_OBJECT_TYPE.OBI_TABLE, obiJoin.firstTable, true, "First table for " + obiJoin.getObjectContext());
		// Get the second table
		OBITable       secondTable = (OBITable)findOBIObject(parserResult.obiTables,   OBI_OBJECT_TYPE.OBI_TABLE, obiJoin.secondTable, true, "Second table for " + obiJoin.getObjectContext());

		// If either table is missing, no join is built and the parsed join keeps a null mirObject.
		if (firstTable == null || secondTable == null)
			return;

		// Create the join between the first and second table
		MIRDesignPackage dpackage = (MIRDesignPackage)((MIRClassifier)secondTable.mirObject).getNamespace();

		MIRJoin theJoin = new MIRJoin();
		obiJoin.mirObject = theJoin;
		theJoin.setName                               (obiJoin.name);
		theJoin.setDescription                        (obiJoin.desc);
		theJoin.setNativeType                         ("Physical Join");  
		theJoin.setNativeId                           ("JOIN." + obiJoin.id.id);
		theJoin.setType                               (MIRJoinType.INNER);
		theJoin.setUserDefined                        (true);        

		MIRJoinRole firstTableRole = new MIRJoinRole();
		firstTableRole.setLeft(true);
		firstTableRole.addJoin                        (theJoin);
		firstTableRole.addClassifier                  ((MIRClassifier)firstTable.mirObject);
		firstTableRole.setMultiplicity                (MIRBridgeLib.buildMultiplicity(1, 1));

		MIRJoinRole secondTableRole = new MIRJoinRole();
		secondTableRole.setLeft(false);
		secondTableRole.addJoin                       (theJoin);
		secondTableRole.addClassifier                 ((MIRClassifier)secondTable.mirObject);
		secondTableRole.setMultiplicity(MIRBridgeLib.buildMultiplicity(0,MIRBridgeLib.CARD_N));

		dpackage.addNamespaceElementUniqueName        (theJoin, '/');

		if (optimizeForLargeModel == false)
			physicalDiagram.addModelElement(theJoin);
		MIRCondition condition = new MIRCondition();
		condition.setName                             (obiJoin.name);
		theJoin.addFeature(condition);
		MIRClassifierMap destinationOfClassifierMap = MIRBridgeLib.getDestinationOfClassifierMap(theJoin, true);
		MIRFeatureMap destinationOfFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
		MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, firstTableRole.getClassifier());
		MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, secondTableRole.getClassifier());
		destinationOfFeatureMap.setOperation(obiJoin.expression);
		MIRDataPackage dp = ((MIRClassifier)secondTable.mirObject).getDataPackage();
		MIRConnectionPackage schemaPackage = (dp == null || dp.getElementType() != MIRElementType.CONNECTION_PACKAGE) ? null: (MIRConnectionPackage)dp;
		physicalParser.logicalSources = false;
		setDatabaseType(physicalParser, schemaPackage);
		physicalParser.parse(destinationOfFeatureMap);

	}

	/**
	 * Builds a join role on the logical table's dimension, with multiplicity from the role text:
	 * ZERO TO ONE is 0..1, ZERO TO MANY 0..N, ONE TO ONE 1..1, ONE TO MANY 1..N, and anything else
	 * 0..N. Each call creates a new role.
	 */
	private void importRole(OBIRole obiRole)
	{
		OBILogicalTable entity = (OBILogicalTable)findOBIObject(parserResult.obiLogicalTables, OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE, obiRole.entityID, true, "Logical table for " + obiRole.getObjectContext());
		if (entity == null)
			return;
		if (entity.mirObject == null)
			return;
		MIRJoinRole role = new MIRJoinRole();
		role.addClassifier                        ((MIRClassifier)entity.mirObject);
		role.setName                              (obiRole.name);
		role.setNativeId                          ("ROLE." + obiRole.id.id);

		if (obiRole.multiplicity.equals("ZERO TO ONE"))
		{
			role.setMultiplicity(MIRBridgeLib.buildMultiplicity(0, 1));
		}else if (obiRole.multiplicity.equals("ZERO TO MANY"))
			role.setMultiplicity(MIRBridgeLib.buildMultiplicity(0, MIRBridgeLib.CARD_N));
		else if (obiRole.multiplicity.equals("ONE TO ONE"))
			role.setMultiplicity(MIRBridgeLib.buildMultiplicity(1, 1));
		else if (obiRole.multiplicity.equals("ONE TO MANY"))
			role.setMultiplicity(MIRBridgeLib.buildMultiplicity(1, MIRBridgeLib.CARD_N));
		else
			role.setMultiplicity(MIRBridgeLib.buildMultiplicity(0, MIRBridgeLib.CARD_N));
		obiRole.mirObject = role;
	}

/**
 * Import role relationships as joins.
 */
private void importRoleRelationships() {

	for(Iterator<?> it = parserResult.obiRoleRelationships.newIterator(); it.hasNext(); )
	{
		OBIRoleRelationship obiRoleRelationship = (OBIRoleRelationship)it.next();
		displayProgress(obiRoleRelationship);
		importRoleRelationship(obiRoleRelationship);
	}
}

	/**
	 * Imports both roles on demand and joins them; the join is placed in role2's table package and
	 * its condition carries only the name, with no expression.
	 */
	private void importRoleRelationship(OBIRoleRelationship obiRoleRelationship)
	{
		// Get the first role
		OBIRole obiRole1 = (OBIRole)findOBIObject(parserResult.obiRoles, OBI_OBJECT_TYPE.OBI_ROLE, obiRoleRelationship.role1ID, true, "Role1 for " + obiRoleRelationship.getObjectContext());
		if (obiRole1 == null)
			return;
		importRole(obiRole1);
		MIRJoinRole role1 = (MIRJoinRole)obiRole1.mirObject;
		if (role1 == null)
			return;
		// Get the second role
		OBIRole obiRole2 = (OBIRole)findOBIObject(parserResult.obiRoles, OBI_OBJECT_TYPE.OBI_ROLE, obiRoleRelationship.role2ID, true, "Role2 for " + obiRoleRelationship.getObjectContext());
		if (obiRole2 == null)
			return;

		importRole(obiRole2);
		MIRJoinRole role2 = (MIRJoinRole)obiRole2.mirObject;
		if (role2 == null)
			return;

		// Create the join between the first and second table
		MIRDesignPackage dp = (MIRDesignPackage)role2.getClassifier().getNamespace();

		MIRJoin theJoin = new MIRJoin();
		obiRoleRelationship.mirObject = theJoin;
		theJoin.setName                               (obiRoleRelationship.name);
		theJoin.setDescription                        (obiRoleRelationship.desc);
		theJoin.setNativeType                         ("Logical Join");  
		theJoin.setNativeId                           ("ROLE RELATIONSHIP." + obiRoleRelationship.id.id);
		// Outer flags map as coded: left only gives RIGHT_OUTER, right only FULL_OUTER, neither
		// INNER, both LEFT_OUTER.
		if (obiRoleRelationship.leftOuter == true && obiRoleRelationship.rightOuter == false) {
			theJoin.setType                               (MIRJoinType.RIGHT_OUTER);
		} else if ( obiRoleRelationship.leftOuter == false && obiRoleRelationship.rightOuter == true) {
			theJoin.setType                               (MIRJoinType.FULL_OUTER);
		} else if (obiRoleRelationship.leftOuter == false && obiRoleRelationship.rightOuter == false) {
			theJoin.setType                               (MIRJoinType.INNER);
		}else if (obiRoleRelationship.leftOuter == true && obiRoleRelationship.rightOuter == true) {
			theJoin.setType                               (MIRJoinType.LEFT_OUTER);
		}
		theJoin.setUserDefined                        (true);
		role1.setLeft(true);
		role1.addJoin                                 (theJoin);

		role2.setLeft(false);
		role2.addJoin                                 (theJoin);
		dp.addNamespaceElementUniqueName              (theJoin, '/');
		// The join goes on the diagram of role1's table's subject area, or on the package's first
		// diagram when the table has none.
		if (optimizeForLargeModel == false)
		{
			MIRClassDiagram diagram = null;
			OBILogicalTable entity = (OBILogicalTable)findOBIObject(parserResult.obiLogicalTables, OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE, obiRole1.entityID, true, "Logical table for " + obiRoleRelationship.getObjectContext());
			if (entity != null && entity.mirObject != null)
			{
				if (entity.subjectArea != null)
					diagram = (MIRClassDiagram)dp.getDiagram(entity.subjectArea.name);
				else
					diagram = (MIRClassDiagram)dp.getDiagrams().first();
				if (diagram != null)
					diagram.addModelElement(theJoin);
			}
		}
		MIRCondition condition = new MIRCondition();
		condition.setName                             (obiRoleRelationship.name);
		theJoin.addFeature(condition);
	}

	private void importLogicalKeys() {

		for(Iterator<?> it = parserResult.obiLogicalKeys.newIterator(); it.hasNext(); )
		{
			OBILogicalKey obiLogicalKey = (OBILogicalKey)it.next();
			displayProgress(obiLogicalKey);
			importLogicalKey(obiLogicalKey);
		}

	}

	/**
	 * Uses the stored parent id when present; otherwise derives it by dropping the last quoted
	 * part of the object id. "DB"."Cat"."Sch"."T" gives "DB"."Cat"."Sch", and "DB".."T" gives "DB"
	 * once the trailing dot of the empty segment is removed. An id not ending in a quote gives an
	 * empty string.
	 */
	private String getParentId(OBIObject obiObj)
	{
		if (obiObj.parentId.isEmpty() == false)
			return obiObj.parentId;
		String objectID = obiObj.id.id;
		String result = "";
		if(objectID.endsWith("\"")) {
			result = objectID.substring(0,objectID.lastIndexOf("\""));
			// Drop the last quoted name part
			int parentIndex = result.lastIndexOf(".\"");
			if (parentIndex != -1)
				result = result.substring(0, parentIndex);
		}
		if(result.endsWith(".\"\""))
			result = result.substring(0, result.lastIndexOf(".\"\""));
		else
		if(result.endsWith(".."))
			result = result.substring(0, result.lastIndexOf(".."));
		else if(result.endsWith("."))
			result = result.substring(0, result.lastIndexOf("."));
		return result;
	}

	/**
	 * Links the key to its logical table, retags primary key columns of that table, and, when the
	 * parent id names a level, adds a primary key to that level for importLevelKeys.
	 */
	private void importLogicalKey(OBILogicalKey obiLogicalKey) {
		String parentId = getParentId(obiLogicalKey);
		OBILogicalTable obiEntity = (OBILogicalTable)findOBIObject(parserResult.obiLogicalTables, parentId, false, "");
		MIRClassifier entity = obiEntity == null ? null : (MIRClassifier)obiEntity.mirObject;

		if (obiEntity != null)
			obiLogicalKey.table = obiEntity;				
		for (int j = 0; j < obiLogicalKey.columnsIds.size(); ++j)
		{
			String columnId = obiLogicalKey.columnsIds.get(j);
			OBILogicalColumn obiColumn = (OBILogicalColumn)findOBIObject(parserResult.obiLogicalColumns, OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, columnId, true, "Logical column for " + obiLogicalKey.getObjectContext());
			if (obiColumn == null)
				continue;
			obiLogicalKey.columns.add(obiColumn);
			MIRFeature column = (MIRFeature)obiColumn.mirObject;
			if (column == null)
				continue;
			if (column.getClassifier() == entity && obiLogicalKey.isPrimary)
				column.setNativeType("Logical Primary Key Column");
		}
		OBILevel obiLevel = (OBILevel)findOBIObject(parserResult.obiLevels, parentId, false, "");
		if (obiLevel != null)
		{
			if (obiLogicalKey.isPrimary)
				obiLevel.obiKeys.add(obiLogicalKey);
		}
	}

	private void importLogicalForeignKeys() {

		for(Iterator<?> it = parserResult.obiLogicalForeignKeys.newIterator(); it.hasNext(); )
		{
			OBILogicalForeignKey obiLogicalForeignKey = (OBILogicalForeignKey)it.next();
			displayProgress(obiLogicalForeignKey);
			importLogicalForeignKey(obiLogicalForeignKey);
		}
	}

	/**
	 * Builds a logical join between the foreign key's table and the referenced key's table.
	 * Columns are resolved first; with no table, no key, or a key without a table the method stops
	 * there.
	 */
	private void importLogicalForeignKey(OBILogicalForeignKey obiLogicalForeignKey) {
		for (int j = 0; j < obiLogicalForeignKey.columnsIds.size(); ++j)
		{
			String columnId = obiLogicalForeignKey.columnsIds.get(j);
			OBILogicalColumn obiColumn = (OBILogicalColumn)findOBIObject(parserResult.obiLogicalColumns, OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, columnId, true, "Logical column for " +  obiLogicalForeignKey.getObjectContext());
			if (obiColumn == null)
				continue;
			obiLogicalForeignKey.columns.add(obiColumn);
		}
		String parentId = getParentId(obiLogicalForeignKey);
		obiLogicalForeignKey.table = (OBILogicalTable)findOBIObject(parserResult.obiLogicalTables, parentId, false, "");
		if (obiLogicalForeignKey.table == null)
			return;
		OBILogicalKey obiLogicalKey = (OBILogicalKey)findOBIObject(parserResult.obiLogicalKeys, OBI_OBJECT_TYPE.OBI_LOGICAL_KEY, obiLogicalForeignKey.keyReference, true, "Key reference for " + obiLogicalForeignKey.getObjectContext());
		if (obiLogicalKey == null)
			return;
		obiLogicalForeignKey.key = obiLogicalKey;
		if (obiLogicalForeignKey.key.table == null)
			return;
		MIRDimension dimensionFrom = (MIRDimension)obiLogicalForeignKey.table.mirObject;
		MIRDimension dimensionTo = (MIRDimension)obiLogicalForeignKey.key.table.mirObject;
		MIRDesignPackage dp = (MIRDesignPackage)dimensionFrom.getNamespace();
		MIRJoin logicalJoin = new MIRJoin();
		logicalJoin.setName                           (obiLogicalForeignKey.name);
		logicalJoin.setDescription                    (obiLogicalForeignKey.desc);
		logicalJoin.setNativeType                     ("Logical Foreign Key");
		logicalJoin.setNativeId                       ("LOGICAL FOREIGN KEY." + obiLogicalForeignKey.id.id);
		if(obiLogicalForeignKey.leftOuter)
			logicalJoin.setType                           (MIRJoinType.RIGHT_OUTER);
		else if(obiLogicalForeignKey.rightOuter)
			logicalJoin.setType                           (MIRJoinType.FULL_OUTER);
		else
			logicalJoin.setType                           (MIRJoinType.INNER);
		logicalJoin.setUserDefined                    (true);
		if (dimensionFrom.containsJoin(logicalJoin) == false)
			dimensionFrom.addJoin                       (logicalJoin);
		// The left role holds the referenced key's table with 1..1, and the right role the foreign
		// key's table with 0..N.
		MIRJoinRole dimensionFromRole = new MIRJoinRole();
		dimensionFromRole.setLeft(true);
		dimensionFromRole.addJoin                     (logicalJoin);
		dimensionFromRole.addClassifier               (dimensionTo);
		dimensionFromRole.setMultiplicity(MIRBridgeLib.buildMultiplicity(1, 1));

		MIRJoinRole dimensionToRole = new MIRJoinRole();
		dimensionToRole.setLeft                       (false);
		dimensionToRole.addJoin                       (logicalJoin);
		dimensionToRole.addClassifier                 (dimensionFrom);
		dimensionToRole.setMultiplicity(MIRBridgeLib.buildMultiplicity(0,MIRBridgeLib.CARD_N));
		dp.addNamespaceElementUniqueName              (logicalJoin, '/');
		if (optimizeForLargeModel == false)
		{
			MIRClassDiagram diagram = null;
			OBISubjectArea subjectArea =  obiLogicalForeignKey.table.subjectArea;
			if (subjectArea != null)
				diagram =  (MIRClassDiagram)dp.getDiagram(subjectArea.name);
			else
				diagram =  (MIRClassDiagram)dp.getDiagrams().first();
			if (diagram != null)
				diagram.addModelElement(logicalJoin);
		}
		MIRCondition logicalJoinCondition = new MIRCondition();
		logicalJoinCondition.setName                  ("condition");
		logicalJoin.addFeature(logicalJoinCondition);
		MIRClassifierMap destinationOfClassifierMap = MIRBridgeLib.getDestinationOfClassifierMap(logicalJoin, true);
		MIRFeatureMap destinationOfFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(logicalJoinCondition, true);
		MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, dimensionFrom);
		MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, dimensionTo);
		// The condition is built as text, pairing foreign key column i with key column i, for
		// example "BM"."Customers"."Id" = "BM"."Orders"."CustId", with AND between pairs; pairs
		// missing a feature on either side are skipped.
		String dimensionToName = getClassifierWithParentName(dimensionTo);
		String dimensionFromName = getClassifierWithParentName(dimensionFrom);
		for (int i=0; i<obiLogicalForeignKey.columns.size(); i++)
		{
			OBILogicalColumn obiColumn = obiLogicalForeignKey.columns.get(i);
			MIRFeature columnFrom   = (MIRFeature)obiColumn.mirObject;
			if (columnFrom == null)
				continue;
			OBILogicalColumn obiColumnTo = obiLogicalForeignKey.key.columns.get(i);
			MIRFeature       columnTo   = (MIRFeature)obiColumnTo.mirObject;
			if (columnTo == null)
				continue;
			MIRBridgeLib.addSourceFeature(destinationOfFeatureMap, columnFrom);
			MIRBridgeLib.addSourceFeature(destinationOfFeatureMap, columnTo);
			String expression = destinationOfFeatureMap.getOperation();
			if (expression.isEmpty() == false)
				expression = expression + " " + "AND" + " ";
			String columnToName = getModelObjectName(columnTo);
			expression = expression + dimensionToName + "." + columnToName + " = ";
			String columnFromName = getModelObjectName(columnFrom);
			expression = expression + dimensionFromName + "." + columnFromName;
			destinationOfFeatureMap.setOperation(expression);
		}
	}

	private void importSubjectAreas() {
		for(Iterator<?> it = parserResult.obiSubjectAreas.newIterator(); it.hasNext(); )
		{
			OBISubjectArea obiSubjectArea = (OBISubjectArea)it.next();
			displayProgress(obiSubjectArea);
			importSubjectArea(obiSubjectArea);
		}
	}

	/**
	 * Each business model becomes a design package in the business layer, with a diagram of the
	 * same name outside large-model mode; its listed dimensions and logical tables receive a back
	 * link to it.
	 */
	private void importSubjectArea(OBISubjectArea obiSubjectArea) {
		MIRDesignPackage dpackage = new MIRDesignPackage();
		dpackage.setName         (obiSubjectArea.name);
		dpackage.setDescription         (obiSubjectArea.desc);
		dpackage.setNativeType    ("Business Model");
		dpackage.setNativeId("SUBJECT AREA." + obiSubjectArea.id.id);
		dpackage.setUserDefined (true);
		businessModel.addNamespaceElement(dpackage);
		obiSubjectArea.mirObject = dpackage;
		if (optimizeForLargeModel == false){
			MIRClassDiagram diagram = new MIRClassDiagram();
			diagram.setName (obiSubjectArea.name);
			dpackage.addDiagram(diagram);
		}

		for (int i=0; i<obiSubjectArea.dimensionIds.size(); i++)
		{
			String dimensionId = obiSubjectArea.dimensionIds.get(i);
			OBIDimension obiDimension = (OBIDimension)findOBIObject(parserResult.obiDimensions, OBI_OBJECT_TYPE.OBI_DIMENSION, dimensionId, true, "Dimension for " + obiSubjectArea.getObjectContext());
			if (obiDimension == null)
				continue;
			obiDimension.subjectArea = obiSubjectArea;
		}
		for (int i=0; i<obiSubjectArea.logicalTableIds.size(); i++)
		{
			String logicalTableId = obiSubjectArea.logicalTableIds.get(i);
			OBILogicalTable obiLogicalTable = (OBILogicalTable)findOBIObject(parserResult.obiLogicalTables, OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE, logicalTableId, true, "Logical table  for " + obiSubjectArea.getObjectContext());
			if (obiLogicalTable == null)
				continue;
			obiLogicalTable.subjectArea = obiSubjectArea;
		}
	}

	private void importCatalogFolders() {
		for(Iterator<?> it = parserResult.obiCatalogFolders.newIterator(); it.hasNext(); )
		{
			OBICatalogFolder obiCatalogFolder = (OBICatalogFolder)it.next();
			displayProgress(obiCatalogFolder);
			importCatalogFolder(obiCatalogFolder);
		}
	}

	/**
	 * Each presentation catalog becomes both a design package and an OLAP schema. Each alias
	 * becomes its own OLAP schema unless a data package with that name already exists, in which
	 * case the alias is dropped. Listed entity folders receive a back link.
	 */
	private void importCatalogFolder(OBICatalogFolder obiCatalogFolder)
	{
		MIRDesignPackage dpackage = new MIRDesignPackage();
		dpackage.setName                              (obiCatalogFolder.name);
		dpackage.setDescription                       (obiCatalogFolder.desc);
		dpackage.setUserDefined                       (true);
		dpackage.setNativeType                        ("Presentation Catalog");
		dpackage.setNativeId                          ("CATALOG FOLDER." + obiCatalogFolder.id.id);
		presentationModel.addNamespaceElement         (dpackage);
		obiCatalogFolder.pkg = dpackage;
		MIROlapSchema olapSchema = new MIROlapSchema();
		olapSchema.setNativeId                        ("OLAP SCHEMA." + obiCatalogFolder.id.id);
		olapSchema.setName                            (obiCatalogFolder.name);
		olapSchema.setDescription                     (obiCatalogFolder.desc);
		theModel.addDataPackage(olapSchema);
		obiCatalogFolder.mirObject = olapSchema;
		int aliasCount = obiCatalogFolder.aliases.getAliasCount();
		for (int j = 0; j < aliasCount; j++)
		{
			String alias = obiCatalogFolder.aliases.get(j);
			if (theModel.getDataPackage(alias) != null)
				continue;
			MIROlapSchema aliasSchema = new MIROlapSchema ();
			aliasSchema.setName (alias);
			aliasSchema.setNativeType ("Subject Area Alias");
			theModel.addDataPackage(aliasSchema);
			obiCatalogFolder.subjectAreaAliases.add(aliasSchema);
		}
		for (int i=0; i<obiCatalogFolder.entityFolderIds.size(); i++)
		{
			String entityFolderId = obiCatalogFolder.entityFolderIds.get(i);
			OBIEntityFolder obiEntityFolder = (OBIEntityFolder)findOBIObject(parserResult.obiEntityFolders,OBI_OBJECT_TYPE.OBI_ENTITY_FOLDER, entityFolderId, true, "Presentation table for " + obiCatalogFolder.getObjectContext());
			if (obiEntityFolder == null)
				continue;
			obiCatalogFolder.entityFolders.add(obiEntityFolder);
			obiEntityFolder.catalogFolder = obiCatalogFolder;
		}
	}

	private void importEntityFolders() {
		for(Iterator<?> it = parserResult.obiEntityFolders.newIterator(); it.hasNext(); )
		{
			OBIEntityFolder obiEntityFolder = (OBIEntityFolder)it.next();
			displayProgress(obiEntityFolder);
			importEntityFolder(obiEntityFolder);
		}
	}

	/**
	 * Builds a presentation table as a dimension in its catalog's package, or in the presentation
	 * layer when it has no catalog, and adds a synonym for it to each alias schema of the catalog.
	 */
	private void importEntityFolder(OBIEntityFolder obiFolder)
	{
		MIRDimension dimension = new MIRDimension();
		dimension.setName                             (obiFolder.name);
		dimension.setDescription                      (obiFolder.desc);
		dimension.setNativeType                       ("Presentation Table");
		dimension.setNativeId                         ("ENTITY FOLDER." + obiFolder.id.id);
		dimension.setUserDefined                      (true);
		dimension.setType(MIRDimensionType.MEASURE);
		obiFolder.mirObject = dimension;
		MIRDesignPackage dpackage = null;
		MIROlapSchema olapSchema = null;
		ArrayList<MIROlapSchema> aliases = new ArrayList<MIROlapSchema>();
		if (obiFolder.catalogFolder != null)
		{
			dpackage = (MIRDesignPackage)obiFolder.catalogFolder.pkg;
			olapSchema = (MIROlapSchema)obiFolder.catalogFolder.mirObject;
			aliases = obiFolder.catalogFolder.subjectAreaAliases;
		}else
			dpackage = presentationModel;

		dpackage.addNamespaceElementUniqueName        (dimension, '/');

		if (olapSchema != null){
			dimension.addImportedByPackage(olapSchema);
			for (MIROlapSchema aliasSchema : aliases)
			{
				MIRSynonym s = new MIRSynonym();
				s.setName(dimension.getName());
				dimension.addSynonym(s);
				aliasSchema.addImportedNamespaceElement(s);				
			}
		}
		// Each presentation column is built from its attribute, typed and linked to the logical
		// column it names when that column exists.
		for (int i = 0; i < obiFolder.attributeIds.size(); ++i)
		{
			String attributeId = obiFolder.attributeIds.get(i);
			OBIFolderAttribute attr = (OBIFolderAttribute)findOBIObject(parserResult.obiFolderAttributes,  OBI_OBJECT_TYPE.OBI_FOLDER_ATTRIBUTE, attributeId, true, "Presentation column for " + obiFolder.getObjectContext());
			if (attr == null)
				continue;
			MIRFeature column = null;
			if (attr.logicalColumnId.isEmpty() == false)
			{
				String context = String.format("Source logical column for presentation column '%s.%s'", obiFolder.name, attr.name);
				attr.logicalColumn = (OBILogicalColumn)findOBIObject(parserResult.obiLogicalColumns,  OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, attr.logicalColumnId, true, context);
				if (attr.logicalColumn != null)
					column = (MIRFeature)attr.logicalColumn.mirObject;
			}

			MIRFeature feature = null;
			// Both branches create a dimension attribute; only a measure source changes the
			// dimension's type.
			if (column != null && column.getElementType() == MIRElementType.MEASURE)
			{
				feature = new MIRDimensionAttribute();
				dimension.setType(MIRDimensionType.REGULAR);
			}else
				feature = new MIRDimensionAttribute();				
			feature.setName                               (attr.name);
			if (attr.logicalColumn != null && attr.logicalColumn.isDerived)
				feature.setNativeType("Derived Presentation Column");
			else
				feature.setNativeType("Presentation Column");

			// An id already used by another presentation column leaves this one without a native
			// id.
			if (!attr.id.id.isEmpty())
			{
				String nativeId = "FOLDER ATTRIBUTE." + attr.id.id;
				if (nativeIds.contains(nativeId) == false)
				{
					feature.setNativeId(nativeId);
					nativeIds.add(feature.getNativeId());
				}
			}

			feature.setDescription                        (attr.desc);


			// If addFeature throws IllegalArgumentException the feature is deleted and skipped, so
			// the attribute keeps no mirObject.
			try
			{
				dimension.addFeature                          (feature);
			}catch (IllegalArgumentException e)
			{
				feature.delete();
				continue;
			}
			// Unlike logical columns, the fallback position is read after the add, so it counts
			// from 1.
			Integer pos = obiFolder.columnPositions.get(attr.id.id);
			if (pos == null || pos.intValue() < 0)
				feature.setPosition((short)dimension.getFeatureCount());			
			else
				feature.setPosition(pos.shortValue());

			attr.mirObject = feature;
			if (column != null)
			{					
				connectFeatureToSourceFeature(feature, column);
				feature.addType(column.getType());
			}
			else
				feature.addType(getBaseType("undefined"));
			if (attr.aliases.hasAliases())
				importEntityFolderAttributeAliases(attr);
		}
	}

	private void importEntityFolderAttributeAliases(OBIFolderAttribute obiEntityFolderAttribute)
	{
		MIRFeature mirFeature = (MIRFeature)obiEntityFolderAttribute.mirObject;
		int aliasCount = obiEntityFolderAttribute.aliases.getAliasCount();
		for (int i = 0; i < aliasCount; i++)
		{
			String alias = obiEntityFolderAttribute.aliases.get(i);
			MIRSynonym synonym = new MIRSynonym();
			synonym.setName(alias);
			synonym.setNativeType("Presentation Column Alias");
			mirFeature.addSynonym(synonym);
		}
	}

	/**
	 * Runs after importEntityFolder; folders without a dimension are skipped.
	 */
	private void importEntityFolderAliases()
	{
		for(Iterator<?> it = parserResult.obiEntityFolders.newIterator(); it.hasNext(); )
		{
			OBIEntityFolder folder = (OBIEntityFolder)it.next();
			displayProgress(folder);
			if (folder.mirObject == null)
				continue;
			if (folder.aliases.hasAliases())
				importEntityFolderAlias(folder);
		}
	}


	
	private void importEntityFolderAlias(OBIEntityFolder obiEntityFolder)
	{
		MIRDimension dimension = (MIRDimension)obiEntityFolder.mirObject;
		int aliasCount = obiEntityFolder.aliases.getAliasCount();
		for (int i = 0; i < aliasCount; i++)
		{
			String alias = obiEntityFolder.aliases.get(i);
			MIRSynonym synonym = new MIRSynonym();
			synonym.setName(alias);
			synonym.setNativeType("Presentation Table Alias");
			dimension.addSynonym(synonym);
		}
	}
	
	private void importPresentationHierarchies() {
		for(Iterator<?> it = parserResult.obiPresentationHierarchies.newIterator(); it.hasNext(); )
		{
			OBIPresentationHierarchy obiPresentationHierarchy = (OBIPresentationHierarchy)it.next();
			displayProgress(obiPresentationHierarchy);
			importPresentationHierarchy(obiPresentationHierarchy);
		}
	}

	/**
	 * Builds a hierarchy inside the parent presentation table's dimension; the first hierarchy
	 * becomes the default.
	 */
	private void importPresentationHierarchy(OBIPresentationHierarchy obiHierarchy)
	{
		String parentId = getParentId(obiHierarchy);
		OBIEntityFolder obiEntityFolder = (OBIEntityFolder)findOBIObject(parserResult.obiEntityFolders,  OBI_OBJECT_TYPE.OBI_ENTITY_FOLDER, parentId, true, "Presentation table for " + obiHierarchy.getObjectContext());
		MIRDimension dimension = obiEntityFolder == null || obiEntityFolder.mirObject == null ? null : ( obiEntityFolder.mirObject.getElementType() == MIRElementType.DIMENSION ? (MIRDimension) obiEntityFolder.mirObject : null);
		if (dimension == null)
			return;
		MIRHierarchy hierarchy = new MIRHierarchy();
		hierarchy.setNativeType                      ("Presentation Hierarchy");
		hierarchy.setNativeId                        (obiHierarchy.id.id);
		hierarchy.setName                            (obiHierarchy.name);
		hierarchy.setDescription                     (obiHierarchy.desc);
		dimension.addHierarchy                       (hierarchy);
		if (dimension.getDefaultHierarchy() == null)
			dimension.addDefaultHierarchy(hierarchy);
		obiHierarchy.mirObject = hierarchy;
		// A hierarchy with columns becomes a single Grand Total level at position 1 that is both
		// top and bottom, keyed by the first column. On a name clash it is renamed Grand Total
		// (<table>) and keeps Grand Total as physical name.
		if (obiHierarchy.columnIds.size() > 0)
		{
			hierarchy.setType(MIRHierarchyType.REGULAR);
			MIRLevel grandTotalLevel = new MIRLevel();
			grandTotalLevel.setName("Grand Total");
			grandTotalLevel.setNativeType("Presentation Level");
			try
			{
				dimension.addLevel(grandTotalLevel);
			}catch (IllegalArgumentException e)
			{
				grandTotalLevel.setPhysicalName(grandTotalLevel.getName());
				grandTotalLevel.setName(grandTotalLevel.getName() + " (" + dimension.getName() + ")" );
				dimension.addLevelUniqueName(grandTotalLevel, '/');
			}
			MIRHierarchyLevelAssociation hierLevelAssociation = MIRBridgeLib.fetchHierarchyLevelAssociation(hierarchy, grandTotalLevel, true);
			hierLevelAssociation.setPosition((short)1);
			addTopHierarchyLevelAssociation(hierarchy, hierLevelAssociation);
			addBottomHierarchyLevelAssociation(hierarchy, hierLevelAssociation);
			String presentationColumnId = obiHierarchy.columnIds.get(0);
			OBIFolderAttribute obiPresentationLevelAttribute = (OBIFolderAttribute)findOBIObject(parserResult.obiFolderAttributes, OBI_OBJECT_TYPE.OBI_FOLDER_ATTRIBUTE, presentationColumnId, true, "Presentation column for " + obiHierarchy.getObjectContext());
			if (obiPresentationLevelAttribute != null)
				importPresentationLevelAttribute(grandTotalLevel, obiPresentationLevelAttribute);
		}else
		{
			// Exactly one level makes the hierarchy regular, any other count ragged. Levels are
			// imported in list order, so the list index fixes their position.
			int count = obiHierarchy.levelIds.size();
			if (count == 1)
				hierarchy.setType(MIRHierarchyType.REGULAR);
			else
				hierarchy.setType(MIRHierarchyType.RAGGED);
			String context = "Presentation Level for " + obiHierarchy.getObjectContext();
			for (int idx = 0; idx < count; ++idx)
			{
				String presentationLevelID = obiHierarchy.levelIds.get(idx);				
				OBIPresentationLevel obiLevel = (OBIPresentationLevel)findOBIObject(parserResult.obiPresentationLevels, OBI_OBJECT_TYPE.OBI_PRESENTATION_LEVEL, presentationLevelID, true, context);
				if (obiLevel == null)
					continue;
				importPresentationLevel(obiHierarchy, obiLevel, idx);
				// A level without presentation columns over a non-grand-total logical level gets a
				// new presentation column copied from the logical level's first attribute and
				// linked to it.
				if (obiLevel.presentationColumnIds.size() == 0)
				{
					MIRLevel level = (MIRLevel)obiLevel.mirObject;
					OBILevel obiLogicalLevel = (OBILevel)findOBIObject(parserResult.obiLevels, OBI_OBJECT_TYPE.OBI_LEVEL, obiLevel.logicalLevelId, true, "Logical Level for " +  obiLevel.getObjectContext());
					if (obiLogicalLevel == null || obiLogicalLevel.isGTA)
						continue;
					MIRLevel logicalLevel = (MIRLevel)obiLogicalLevel.mirObject;
					if (logicalLevel.getFeatureCount() > 0)
					{
						MIRDimensionAttribute logicalAttribute = ((MIRLevelAttribute)(logicalLevel.getFeatures().first())).getDimensionAttribute();
						MIRDimensionAttribute attribute = new MIRDimensionAttribute();
						attribute.setName(level.getName());
						attribute.setNativeType("Presentation Column");
						attribute.setDescription(logicalAttribute.getDescription());
						attribute.addType(logicalAttribute.getType());
						attribute.setPosition ((short)dimension.getFeatureCount());
						dimension.addFeatureUniqueName(attribute);
						connectFeatureToSourceFeature(attribute, logicalAttribute);
						importPresentationLevelAttribute(level, level.getName(), attribute);						
					}
				}
			}
		}
		int aliasCount = obiHierarchy.aliases.getAliasCount();
		for (int i = 0; i < aliasCount; i++)
		{
			String alias = obiHierarchy.aliases.get(i);
			MIRSynonym synonym = new MIRSynonym();
			synonym.setName(alias);
			synonym.setNativeType("Presentation Hierarchy Alias");
			hierarchy.addSynonym(synonym);
		}
	}

	/**
	 * Finds the hierarchy-level association which corresponds to the level that has the given position.
	 * @param hier
	 * @param pos
	 * @return the association or null
	 */
	private static MIRHierarchyLevelAssociation findHierarchyLevelAssociationByPosition(MIRHierarchy hier, int pos){

		// Linear scan; the first association with that position wins.
		for(MIRHierarchyLevelAssociation assoc : hier.getHierarchyLevelAssociations()){
			if (assoc.getPosition() == pos)
				return assoc;
		}

		return null;
	}

	/**
	 * Adds a presentation level to a hierarchy at position idx+1, creating the level only once
	 * even when several hierarchies share it. For levels A, B, C: A gets 1 and is top and bottom,
	 * B gets 2 with A as parent and becomes the bottom, then C gets 3 and takes over the bottom.
	 */
	private void importPresentationLevel(OBIPresentationHierarchy obiHierarchy, OBIPresentationLevel obiLevel, int idx) {
		MIRHierarchy hierarchy = (MIRHierarchy)obiHierarchy.mirObject;
		MIRLevel level = (MIRLevel)obiLevel.mirObject;
		if (level == null)
		{
			level = new MIRLevel();
			level.setName(obiLevel.name);
			level.setNativeId                             (obiLevel.id.id);
			level.setNativeType                     ("Presentation Level");
			level.setDescription                          (obiLevel.desc);
			obiLevel.mirObject                            = level;
			int aliasCount = obiLevel.aliases.getAliasCount();
			for (int i = 0; i < aliasCount; i++)
			{
				String alias = obiLevel.aliases.get(i);
				MIRSynonym synonym = new MIRSynonym();
				synonym.setName(alias);
				synonym.setNativeType("Presentation Level Alias");
				level.addSynonym(synonym);
			}
		}
		MIRDimension dimension = hierarchy.getDimension();
		// The level is added to the hierarchy's dimension once; a name clash renames it with the
		// dimension name and keeps the old name as physical name.
		if (level.getDimension() != dimension)
		{
			try
			{
				dimension.addLevel(level);
			}catch (IllegalArgumentException e)
			{
				level.setPhysicalName(level.getName());
				level.setName(obiLevel.name + " (" + dimension.getName() + ")" );
				dimension.addLevelUniqueName(level, '/');
			}
		}
		MIRHierarchyLevelAssociation hierLevelAssociation = MIRBridgeLib.fetchHierarchyLevelAssociation(hierarchy, level, true);
		if (idx == 0)
		{
			addTopHierarchyLevelAssociation(hierarchy, hierLevelAssociation);
			addBottomHierarchyLevelAssociation(hierarchy, hierLevelAssociation); //if there is only one level, then it is both bottom and top.
		}
		// position are 1 indexed so incrementing index by 1
		hierLevelAssociation.setPosition ( (short) (idx+1) );

		// Only the first presentation column is used; a level without one is handled as a grand
		// total level.
		String presentationColumnId = null;
		if( obiLevel.presentationColumnIds.size() > 0) {
			presentationColumnId = obiLevel.presentationColumnIds.get(0);
		}
		OBIFolderAttribute obiPresentationLevelAttribute = null;

		if(presentationColumnId != null) { // Not GTA
			String context = "Presentation column for " + obiLevel.getObjectContext();
			obiPresentationLevelAttribute = (OBIFolderAttribute)findOBIObject(parserResult.obiFolderAttributes, OBI_OBJECT_TYPE.OBI_FOLDER_ATTRIBUTE, presentationColumnId, true, context);
		}

		if (obiPresentationLevelAttribute != null)
			importPresentationLevelAttribute(level, obiPresentationLevelAttribute);
		else  // GTA
		{
			importPresentationGTALevelAttribute(obiHierarchy, obiLevel);
		}	

		// The parent is found by position idx, which is the previous level's association, so that
		// level must have been imported in the previous iteration.
		if (idx > 0){
			MIRHierarchyLevelAssociation parentHierLevelAssociation = findHierarchyLevelAssociationByPosition(hierarchy, idx);
			MIRLevel parentLevel = parentHierLevelAssociation.getLevel();
			MIRLevelAssociation assoc = new MIRLevelAssociation();
			assoc.addChildLevel (level);
			assoc.addParentLevel(parentLevel);
			if (assoc.containsHierarchyLevelAssociation(parentHierLevelAssociation) == false)
				assoc.addHierarchyLevelAssociation(parentHierLevelAssociation);
			hierarchy.removeBottomHierarchyLevelAssociation(parentHierLevelAssociation);
			addBottomHierarchyLevelAssociation (hierarchy, hierLevelAssociation);
		}

	}

	/**
	 * Adds a level attribute for the presentation column unless the level already has one with its name.
	 * @param level
	 * @param obiFolderAttribute
	 */
	private void importPresentationLevelAttribute(MIRLevel level, OBIFolderAttribute obiFolderAttribute)
	{
		// Skips when the level already has an attribute of that name or the presentation column
		// was never imported.
		String attributeName = obiFolderAttribute.name;
		if (level.getFeature(attributeName) != null) 
			return;
		if (obiFolderAttribute.mirObject == null)
			return;
		importPresentationLevelAttribute(level, attributeName, (MIRFeature)obiFolderAttribute.mirObject);
	}

	/**
	 * Creates a level attribute for the presentation column and binds it to the dimension
	 * attribute of the same name, creating that attribute if missing.
	 */
	private void importPresentationLevelAttribute(MIRLevel level, String attributeName, MIRFeature presentationColumn)
	{
		MIRLevelAttribute levelAttribute = new MIRLevelAttribute();
		levelAttribute.setName(attributeName);
		levelAttribute.addType(presentationColumn.getType());
		levelAttribute.setDescription(presentationColumn.getDescription());
		// On a name clash the attribute is renamed with the column's table name, e.g. Year (Time),
		// and added under a unique name.
		try
		{
			level.addFeature                              (levelAttribute);
		}catch (IllegalArgumentException e)
		{
			levelAttribute.setName                        (attributeName + " (" + presentationColumn.getClassifier().getName() + ")");
			level.addFeatureUniqueName                    (levelAttribute, '/');
		}
		// The first attribute added becomes the level's default.
		if (level.getDefaultLevelAttribute() == null)
			level.addDefaultLevelAttribute(levelAttribute);
		levelAttribute.setPosition ((short)level.getFeatureCount ());
		MIRDimension dimension = level.getDimension();
		MIRDimensionAttribute dimensionAttribute = (MIRDimensionAttribute)dimension.getFeature(attributeName);
		if (dimensionAttribute == null)
		{
			dimensionAttribute = new MIRDimensionAttribute();
			dimensionAttribute.setName(levelAttribute.getName());
			dimensionAttribute.addType(presentationColumn.getType());
			dimensionAttribute.setDescription(presentationColumn.getDescription());
			try {
				dimension.addFeature(dimensionAttribute);
			}catch (IllegalArgumentException e)
			{
				dimension.addFeatureUniqueName(dimensionAttribute, '/');
			}
			dimensionAttribute.setPosition ((short)dimension.getFeatureCount ());
		}
		levelAttribute.addDimensionAttribute(dimensionAttribute);
		// The lookup by name usually returns the presentation column itself, and this check keeps
		// it from becoming its own source.
		if (presentationColumn != null && presentationColumn != dimensionAttribute)
			connectFeatureToSourceFeature(dimensionAttribute, presentationColumn);
	}

	/**
	 * For a presentation level over a grand-total logical level, adds a Grand Total Column to the
	 * dimension and a level attribute for it, with lineage from every attribute of the logical
	 * level. Does nothing when the logical level is missing or not a grand total.
	 */
	private void importPresentationGTALevelAttribute(OBIPresentationHierarchy obiHierarchy, OBIPresentationLevel obiLevel)
	{
		MIRHierarchy hierarchy = (MIRHierarchy)obiHierarchy.mirObject;
		MIRDimension dimension = hierarchy.getDimension();
		MIRLevel presentationLevel = (MIRLevel)obiLevel.mirObject;
		OBILevel obiLevelGTA = (OBILevel)findOBIObject(parserResult.obiLevels, OBI_OBJECT_TYPE.OBI_LEVEL, obiLevel.logicalLevelId, true, "Logical Level for " + obiLevel.getObjectContext());
		if (obiLevelGTA == null || obiLevelGTA.isGTA == false)
			return;
		MIRLevel level = (MIRLevel)obiLevelGTA.mirObject;
		MIRLevelAttribute levelAttribute = new MIRLevelAttribute();
		levelAttribute.setName(presentationLevel.getName());
		levelAttribute.setNativeType("Grand Total Level");
		// The type comes from the logical level's first attribute, else the undefined base type.
		if (level.getFeatureCount() > 0)
			levelAttribute.addType(((MIRLevelAttribute)(level.getFeatures().first())).getDimensionAttribute().getType());
		else
			levelAttribute.addType(getBaseType("undefined"));
		try
		{
			presentationLevel.addFeature                              (levelAttribute);
		}catch (IllegalArgumentException e)
		{
			presentationLevel.addFeatureUniqueName                          (levelAttribute, '/');
		}
		if (presentationLevel.getDefaultLevelAttribute() == null)
			presentationLevel.addDefaultLevelAttribute(levelAttribute);
		levelAttribute.setPosition ((short)presentationLevel.getFeatureCount ());
		MIRDimensionAttribute dimensionAttribute = new MIRDimensionAttribute();
		dimensionAttribute.setName(levelAttribute.getName());
		dimensionAttribute.addType(levelAttribute.getType());
		dimensionAttribute.setNativeType("Grand Total Column");
		try {
			dimension.addFeature(dimensionAttribute);
		}catch (IllegalArgumentException e)
		{
			dimension.addFeatureUniqueName(dimensionAttribute, '/');
		}
		levelAttribute.addDimensionAttribute(dimensionAttribute);
		dimensionAttribute.setPosition ((short)dimension.getFeatureCount ());
		for(MIRFeature feature : level.getFeatures())
		{
			MIRLevelAttribute logicalLevelAttribute = (MIRLevelAttribute)feature;
			connectFeatureToSourceFeature(dimensionAttribute, logicalLevelAttribute.getDimensionAttribute());
		}
	}

	/**
	 * Skips blocks already imported, such as a synthesized NQ_SYSTEM block. Must run before
	 * importVariables, because it assigns each variable's block and position.
	 */
	private void importVariableInitBlocks()
	{
		for(Iterator<?> it = parserResult.obiVariableInitBlocks.newIterator(); it.hasNext(); )
		{
			OBIVariableInitBlock obiVariableInitBlock = (OBIVariableInitBlock)it.next();
			if (obiVariableInitBlock.mirObject == null)
			{
				displayProgress(obiVariableInitBlock);
				importVariableInitBlock(obiVariableInitBlock);
			}
		}
	}

	/**
	 * Finds a top-level design package by name or creates it with the given native type.
	 */
	private MIRDesignPackage fetchChildPackage(String name,  String nativeType)
	{
		MIRDesignPackage sysPackage = theModel.getDesignPackage(name);
		if (sysPackage == null){
			sysPackage = new MIRDesignPackage();
			sysPackage.setName                            (name);
			sysPackage.setNativeType                      (nativeType);
			sysPackage.setUserDefined                     (false);
			theModel.addDesignPackage                     (sysPackage);
		}
		return sysPackage;		
	}

	/**
	 * Linear search by exact name among the parent's design packages; a new package is attached to
	 * the parent.
	 */
	private MIRDesignPackage fetchChildPackage(MIRNamespace parentNamespace, String packageName, String nativeType)
	{
		MIRDesignPackage childPackage = null;
		for(MIRNamespaceElement ne: parentNamespace.getNamespaceElements())
		{
			if (ne.getElementType() == MIRElementType.DESIGN_PACKAGE &&  ne.getName().equals(packageName))
			{
				childPackage = (MIRDesignPackage) ne;
				break;
			}
		}
		if (childPackage == null){
			childPackage = new MIRDesignPackage();
			childPackage.setName                            (packageName);
			childPackage.setNativeType                      (nativeType);
			childPackage.setUserDefined                     (false);
			childPackage.addNamespace(parentNamespace);
		}
		return childPackage;
	}

	/**
	 * Finds a data set by exact name in the package or creates it, so two blocks with one name in
	 * the same scope share a data set.
	 */
	private  MIRDataSet fetchVariableBlock(MIRDesignPackage package1, String className, String classNativeType)
	{
		MIRDataSet theDataset = null;
		for (MIRNamespaceElement ne:package1.getNamespaceElements())
		{
			if (ne.getElementType() == MIRElementType.DATA_SET && ne.getName().equals(className))
			{
				theDataset = (MIRDataSet)ne;
				break;
			}
		}
		if (theDataset == null){
			theDataset = new MIRDataSet();
			theDataset.setName                 (className);
			theDataset.setNativeType           (classNativeType);
			package1.addNamespaceElement       (theDataset);
		}
		return theDataset;
	}

	/**
	 * Places the block under Variables, then Session Variables or Repository Variables, then
	 * Initialization Blocks. The init string is stored with VALUEOF references already resolved
	 * and is parsed later in parseExpressions.
	 */
	private void importVariableInitBlock(OBIVariableInitBlock obiInitBlock)
	{
		MIRDesignPackage sysPackage               = fetchChildPackage(FOLDER_NAME_VARIABLES, NATIVE_TYPE_VARIABLES);
		String scopeClassNativeType;
		String scopeFolderName;
		String scopeFolderNativeType;
		if (obiInitBlock.sessionScope == true)
		{
			scopeClassNativeType = "Session Variable Block";
			scopeFolderName = FOLDER_NAME_SESSION_VARIABLES;
			scopeFolderNativeType = NATIVE_TYPE_SESSION_VARIABLES;
		}
		else
		{
			scopeClassNativeType = "Repository Variable Block";
			scopeFolderName = FOLDER_NAME_REPOSITORY_VARIABLES;
			scopeFolderNativeType = NATIVE_TYPE_REPOSITORY_VARIABLES;
		}
		MIRDesignPackage scopePackage                 = fetchChildPackage(sysPackage, scopeFolderName, scopeFolderNativeType); 
		MIRDesignPackage blocksPackage                = fetchChildPackage(scopePackage,  FOLDER_NAME_INITIALIZATION_BLOCKS , obiInitBlock.sessionScope ? NATIVE_TYPE_SESSION_INITIALIZATION_BLOCKS : NATIVE_TYPE_REPOSITORY_INITIALIZATION_BLOCKS);
		MIRClassifier initBlockClass                  = fetchVariableBlock(blocksPackage, obiInitBlock.name, scopeClassNativeType);

		initBlockClass.setNativeId                    ("SESSION VARIABLE BLOCK" + obiInitBlock.id.id);
		initBlockClass.setDescription                 (obiInitBlock.desc);
		obiInitBlock.mirObject = initBlockClass;
		if( obiInitBlock.initString.isEmpty() == false)
		{
			MIRClassifierMap classMap = MIRBridgeLib.getDestinationOfClassifierMap(initBlockClass, true);
			if (classMap != null)
			{
				classMap.setOperation(obiInitBlock.initString);
				processExpressionVariables(classMap);
			}
		}
		String context = "Variable for " + obiInitBlock.getObjectContext();
		// Each listed variable gets this block and its 0-based list index as position.
		for (int idx = 0; idx <obiInitBlock.variableIds.size(); ++idx)
		{
			String variableId = obiInitBlock.variableIds.get(idx);
			OBIVariable obiVariable = (OBIVariable)findOBIObject(parserResult.obiVariables, OBI_OBJECT_TYPE.OBI_VARIABLE, variableId, true, context);
			if (obiVariable == null)
				continue;
			obiVariable.block = obiInitBlock;
			obiVariable.position = idx;
		}
	}

	private void importVariables()
	{
		for(Iterator<?> it = parserResult.obiVariables.newIterator(); it.hasNext(); )
		{
			OBIVariable obiVariable = (OBIVariable)it.next();
			if (obiVariable.mirObject == null)
			{
				displayProgress(obiVariable);
				importVariable(obiVariable);
			}
		}
	}
	
	/**
	 * Creates the MIR feature for one variable: inside its block's data set, typed session or
	 * dynamic by block scope, or in a shared Static Variables set when it has no imported block.
	 * The expression becomes both initial value and feature map operation.
	 */
	private void importVariable(OBIVariable obiVariable)
	{
		MIRClassifier initBlockClass                  = null;
		String featureNativeType;

		MIRDesignPackage sysPackage               = fetchChildPackage(FOLDER_NAME_VARIABLES, "");

		if (obiVariable.block != null)
			initBlockClass                = (MIRClassifier)obiVariable.block.mirObject;
		if (initBlockClass != null)
		{
			if (obiVariable.block.sessionScope== true)
			{
				featureNativeType = "Session Variable";
			}else
			{
				featureNativeType = "Dynamic Variable";
			}
		}else  // Static variables block.
		{
			MIRDesignPackage repositoriesPackage      = fetchChildPackage(sysPackage,         FOLDER_NAME_REPOSITORY_VARIABLES,   NATIVE_TYPE_REPOSITORY_VARIABLES);
			initBlockClass = fetchVariableBlock(repositoriesPackage, "Static Variables", "Static Variables");
			featureNativeType  = "Static Variable";
		}

		MIRDataAttribute dataAttribute = new MIRDataAttribute();
		dataAttribute.setName                         (obiVariable.name);
		dataAttribute.setDescription                  (obiVariable.desc);
		dataAttribute.setNativeType                   (featureNativeType);
		// The native id is the upper-cased name; it is cleared below for a system variable linked
		// to a repository variable.
		dataAttribute.setNativeId                     (obiVariable.name.toUpperCase());
		dataAttribute.addType(getBaseType("undefined"));
		dataAttribute.setInitialValue(obiVariable.expression);
		dataAttribute.setPosition((short)obiVariable.position);
		initBlockClass.addFeature                     (dataAttribute);

		obiVariable.mirObject = dataAttribute;
		MIRFeatureMap theFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(dataAttribute, true);

		theFeatureMap.setOperation(obiVariable.expression);
		// Non-system variables register their feature map by name, and a system variable with the
		// same name is added as a source of that map; with duplicate names, the last non-system
		// variable imported owns the entry.
		if( initBlockClass != systemInitBlock)
		{
			fmDestinations.put(obiVariable.name, theFeatureMap);
		}else if( initBlockClass == systemInitBlock)
		{
			theFeatureMap = fmDestinations.get(obiVariable.name);
			if ( theFeatureMap != null )   // Try to map system variables to obiVariables.
			{
				dataAttribute.setNativeId("");
				MIRBridgeLib.addSourceFeature(theFeatureMap, dataAttribute);
			}
		}
	}

	/**
	 * Runs once every object exists: logical column expressions first, then variable expressions,
	 * then init block SQL.
	 */
	private void parseExpressions() throws MIRException
	{
		for (Iterator<?> it = parserResult.obiLogicalTables.newIterator(); it.hasNext(); )
		{
			OBILogicalTable obiLogicalTable = (OBILogicalTable)it.next();
			int columnCount = obiLogicalTable.columns.size();
			for (int i=0; i < columnCount; ++i) 
			{
				OBILogicalColumn obiLogicalColumn = obiLogicalTable.columns.get(i);
				// Columns with neither an expression nor an imported feature are skipped.
				if (obiLogicalColumn.expression.isEmpty() == true && obiLogicalColumn.mirObject == null)
					continue;
				MIRFeatureMap dfm = MIRBridgeLib.getDestinationOfFeatureMap((MIRFeature)obiLogicalColumn.mirObject, true);
				cleanExpressionTree(dfm);
				String featureOperation = dfm.getOperation();
				
				String sourceOperation = obiLogicalColumn.expression;
				// Merges with operations set by table source mappings using OR unless the text is
				// already there, in which case no new parse is done.
				if (featureOperation.isEmpty() == false)
				{
					MIRExpression aexpr = optimizeForLargeModel ? null : dfm.getExpression();
					if (sourceOperation.isEmpty() == false && featureOperation.indexOf(sourceOperation) == -1)
					{
						if (aexpr != null)
						{
							aexpr.delete();
							aexpr = null;
						}
						dfm.setOperation(featureOperation + " OR " + sourceOperation);
					}else
						continue;
				}else
					dfm.setOperation(sourceOperation);
				
				dimensionalParser.logicalSources = true;
				dimensionalParser.setDatabaseType(1);
				dimensionalParser.parse(dfm);
			}
			// In large-model mode the table's parsed expression trees are deleted once its columns
			// are done.
			cleanExpressionTrees((MIRClassifier)obiLogicalTable.mirObject);
		}

		for (Iterator<?> it = parserResult.obiVariables.newIterator(); it.hasNext(); )
		{
			OBIVariable obiVariable = (OBIVariable)it.next();
			displayProgress(obiVariable);
			importVariableLineage(obiVariable);
		}

		for (Iterator<?> it = parserResult.obiVariableInitBlocks.newIterator(); it.hasNext(); )
		{
			OBIVariableInitBlock obiInitBlock = (OBIVariableInitBlock)it.next();
			displayProgress(obiInitBlock);
			importVariableInitBlockLineage(obiInitBlock);

		}
	}

	/**
	 * Parses a non-empty variable expression for lineage with the physical parser.
	 */
	private void importVariableLineage(OBIVariable obiVariable) throws MIRException
	{
		MIRFeatureMap fm=MIRBridgeLib.getDestinationOfFeatureMap((MIRFeature)obiVariable.mirObject, true);
		if(!fm.getOperation().isEmpty()){
			physicalParser.logicalSources = false;
			physicalParser.setDatabaseType(1);
			physicalParser.parse(fm);
		}
	}

	/**
	 * The parser context is set for this block and cleared afterwards; init strings containing an
	 * XML declaration are logged and not parsed.
	 */
	private void importVariableInitBlockLineage(OBIVariableInitBlock obiInitBlock) throws MIRException
	{

		initBlockParser.setContext(obiInitBlock);
		MIRClassifier theClass = (MIRClassifier)obiInitBlock.mirObject;
		if (theClass != null)
		{
			MIRClassifierMap classMap = theClass.getDestinationOfClassifierMap();
			if (classMap != null){
				if (classMap.getOperation().toLowerCase().indexOf("<?xml ") >= 0)  // XML
				{
					String errorMessage = String.format("Initialization block '%s' contains XML. This is not supported", obiInitBlock.name);
					BLIB.DBG_DEBUG.log(log, errorMessage);
				}
				else
					initBlockParser.parse(classMap);
			}
		}
		initBlockParser.clearContext();
	}

	/**
	 * Returns the level attribute for a logical column, matched by a native id equal to the column
	 * id. Otherwise creates one, finds or creates the dimension attribute with that native id, and
	 * makes the logical column its lineage source. These ids are only match keys and are cleared
	 * later by resetFeatureNativeIds.
	 */
	private MIRLevelAttribute findOrCreateLevelAttribute(MIRLevel level, OBILogicalColumn obiLogicalColumn)
	{
		String logicalColumnId = obiLogicalColumn.id.id;
		for (MIRFeature keyFeature:level.getFeatures())
		{
			MIRLevelAttribute levelAttribute = (MIRLevelAttribute)keyFeature;
			if (levelAttribute.getNativeId().equals(logicalColumnId))
				return levelAttribute;
		}
		MIRDimension dimension = level.getDimension();
		MIRFeature presentationColumn = (MIRFeature)obiLogicalColumn.mirObject;
		MIRLevelAttribute levelAttribute = new MIRLevelAttribute();
		levelAttribute.setName                        (presentationColumn.getName());
		levelAttribute.setNativeId                    (logicalColumnId);
		levelAttribute.setDescription                 (presentationColumn.getDescription());
		levelAttribute.addType                        (presentationColumn.getType());
		// A clash on the level renames the attribute with the logical column's table name.
		try
		{
			level.addFeature                              (levelAttribute);
		}catch (IllegalArgumentException e)
		{
			levelAttribute.setName                        (presentationColumn.getName() + " (" + presentationColumn.getClassifier().getName() + ")");
			level.addFeatureUniqueName(levelAttribute, '/');
		}
		levelAttribute.setPosition ((short)level.getFeatureCount ());
		// Find dimension attribute. It should be all set up there already
		MIRDimensionAttribute dimensionAttribute = null;
		for (MIRFeature presentationColumnFeature:dimension.getFeatures())
		{
			if (presentationColumnFeature.getNativeId().equals(logicalColumnId))
			{
				dimensionAttribute = (MIRDimensionAttribute)presentationColumnFeature;
				break;
			}
		}
		if(dimensionAttribute == null)// Create a dimension attribute for each level attribute if it does not exist there yet.
		{
			dimensionAttribute = new MIRDimensionAttribute();
			dimensionAttribute.setName(presentationColumn.getName());
			dimensionAttribute.setNativeId(levelAttribute.getNativeId());
			dimensionAttribute.setDescription(presentationColumn.getDescription());
			dimensionAttribute.addType(presentationColumn.getType());
			// A clash on the dimension uses the level name instead, e.g. Code (Month).
			try
			{
				dimension.addFeature                          (dimensionAttribute);
			}catch (IllegalArgumentException e)
			{
				dimensionAttribute.setName                        (presentationColumn.getName() + " (" + level.getName() + ")");
				dimension.addFeatureUniqueName             (dimensionAttribute);
			}
			dimensionAttribute.setPosition ((short)dimension.getFeatureCount ());
		}
		levelAttribute.addDimensionAttribute(dimensionAttribute);
		connectFeatureToSourceFeature(dimensionAttribute, presentationColumn);
		return levelAttribute;
	}

	private void resetFeatureNativeIds(MIRClassifier classifier)
	{
		for(MIRFeature feature: classifier.getFeatures())
		{
			feature.setNativeId("");
		}
	}

	/**
	 * Three passes: create dimensions and connect their levels; then add level attributes and
	 * keys, which need each level's dimension; finally clear the temporary native ids used for
	 * matching.
	 */
	private void importDimensions()
	{
		for(Iterator<?> it = parserResult.obiDimensions.newIterator(); it.hasNext(); )
		{
			OBIDimension obiDimension = (OBIDimension)it.next();
			displayProgress(obiDimension);
			importDimension(obiDimension);
		}
		for(Iterator<?> it = parserResult.obiLevels.newIterator(); it.hasNext(); )
		{
			OBILevel obiLevel = (OBILevel)it.next();
			MIRLevel level = (MIRLevel) obiLevel.mirObject;
			if (level == null || level.getDimension() == null)
				continue;

			for (int i = 0; i < obiLevel.attributeIds.size(); i++)
			{
				String logicalColumnId = obiLevel.attributeIds.get(i);
				OBILogicalColumn obiLogicalColumn = (OBILogicalColumn)findOBIObject(parserResult.obiLogicalColumns, OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, logicalColumnId, true, "Logical column for " +  obiLevel.getObjectContext());
				if (obiLogicalColumn == null || obiLogicalColumn.mirObject == null)
					continue;
				MIRLevelAttribute levelAttribute = findOrCreateLevelAttribute(level, obiLogicalColumn);
				if (levelAttribute != null && levelAttribute.getDimensionAttribute() != null)
				{
					MIRDimensionAttribute dimensionAttribute = levelAttribute.getDimensionAttribute();
					if (dimensionAttribute.getNativeType().isEmpty())
						dimensionAttribute.setNativeType("Logical Column");
				}
			}
			importLevelKeys(obiLevel);
		}
		for(Iterator<?> it = parserResult.obiLevels.newIterator(); it.hasNext(); )
		{
			MIRLevel level = (MIRLevel)((OBILevel)it.next()).mirObject;
			if (level == null || level.getDimension() == null)
				continue;
			resetFeatureNativeIds(level);
			resetFeatureNativeIds(level.getDimension());
		}
	}

	/**
	 * Builds a dimension with one ragged default hierarchy named after it, placed in its subject
	 * area's package or the business layer. The time flag picks between two type codes.
	 */
	private void importDimension(OBIDimension obiDimension) {
		MIRDimension dimension = new MIRDimension();
		dimension.setName(obiDimension.name);
		dimension.setType(obiDimension.isTime ? (byte) 1 : (byte) 2);
		dimension.setNativeType("Dimension");
		dimension.setNativeId                         ("DIMENSION." + obiDimension.id.id);
		dimension.setUserDefined                      (true);
		dimension.setDescription(obiDimension.desc);
		obiDimension.mirObject = dimension;
		MIRHierarchy hierarchy = new MIRHierarchy();
		hierarchy.setName(obiDimension.name);
		hierarchy.setType(MIRHierarchyType.RAGGED);
		dimension.addHierarchy                        (hierarchy);
		dimension.addDefaultHierarchy                 (hierarchy);
		MIRDesignPackage dpackage = null;		
		if (obiDimension.subjectArea != null && obiDimension.subjectArea.mirObject != null && obiDimension.subjectArea.mirObject.getElementType() == MIRElementType.DESIGN_PACKAGE)
			dpackage = (MIRDesignPackage)obiDimension.subjectArea.mirObject;			
		else
			dpackage = businessModel;
		if (dpackage.addNamespaceElementUniqueName        (dimension, '/'))
			dimension.setPhysicalName(obiDimension.name);

		String context = "Logical level for " + obiDimension.getObjectContext();
		// Each listed level is added at position 1 and its child levels are walked recursively;
		// only the first listed level becomes the top association.
		for (int i=0; i<obiDimension.levelIds.size(); i++)
		{
			String levelId = obiDimension.levelIds.get(i);
			OBILevel obiLevel = (OBILevel)findOBIObject(parserResult.obiLevels, OBI_OBJECT_TYPE.OBI_LEVEL, levelId, true, context);
			displayProgress(obiLevel);
			if (obiLevel == null)
				continue;
			MIRLevel level = importLevel(obiLevel);

			dimension.addLevel (level); 			
			MIRHierarchyLevelAssociation assoc = MIRBridgeLib.fetchHierarchyLevelAssociation(hierarchy, level, true);
			addTopHierarchyLevelAssociation(hierarchy, assoc);
			assoc.setPosition((short)1);
			connectChildLevelsToDimension(level, dimension, assoc);
		}

	}

	/**
	 * Two passes: every level is created first, so a parent listed later in the table already
	 * exists when links are made.
	 */
	private void importLevels()
	{
		for(Iterator<?> it = parserResult.obiLevels.newIterator(); it.hasNext(); )
		{
			OBILevel obiLevel = (OBILevel)it.next();
			displayProgress(obiLevel);
			importLevel(obiLevel);
		}

		for(Iterator<?> it = parserResult.obiLevels.newIterator(); it.hasNext(); )
		{
			OBILevel obiLevel = (OBILevel)it.next();
			displayProgress(obiLevel);
			MIRLevel childLevel = (MIRLevel) obiLevel.mirObject;
			String context = "Parent level for " + obiLevel.getObjectContext();
			for (int idx = 0; idx < obiLevel.parentLevelIds.size(); ++idx)
			{
				String parentLevelId = obiLevel.parentLevelIds.get(idx);
				OBILevel obiParentLevel = (OBILevel)findOBIObject(parserResult.obiLevels, OBI_OBJECT_TYPE.OBI_LEVEL, parentLevelId, true, context);
				if (obiParentLevel == null)
					continue;
				MIRLevel parentLevel = (MIRLevel) obiParentLevel.mirObject;
				if (parentLevel == null)
					continue;
				connectLevelToParentLevel (childLevel, parentLevel);
			}		
		}

	}

	/**
	 * Creates an association with the child and parent levels; importLevels ignores the return
	 * value, and these associations are what connectChildLevelsToDimension walks through
	 * getParentOfLevelAssociations.
	 */
	private MIRLevelAssociation connectLevelToParentLevel (MIRLevel childLevel, MIRLevel parentLevel){
		MIRLevelAssociation levelAssociation = new MIRLevelAssociation();
		levelAssociation.addChildLevel(childLevel);
		levelAssociation.addParentLevel(parentLevel);
		return levelAssociation;

	}

	/**
	 * Recursively walks child levels, giving each the dimension and a position one deeper than its
	 * parent: Year 1, Quarter 2, Month 3. A level with no children becomes a bottom, and a level
	 * with more than one child makes the hierarchy ragged.
	 */
	private void connectChildLevelsToDimension (MIRLevel level, MIRDimension dimension, MIRHierarchyLevelAssociation parentHierarchyLevelAssociation) {
		MIRHierarchy hierarchy = parentHierarchyLevelAssociation.getHierarchy();
		if (level.getParentOfLevelAssociationCount() > 0) {

			for(MIRLevelAssociation levelAssociation: level.getParentOfLevelAssociations()) {
				MIRLevel  childLevel = levelAssociation.getChildLevel();
				if (childLevel.getDimension() !=dimension)
					childLevel.addDimension(dimension);
		 		 
				if (parentHierarchyLevelAssociation.containsLevelAssociation(levelAssociation) == false)
					parentHierarchyLevelAssociation.addLevelAssociation(levelAssociation);

				MIRHierarchyLevelAssociation hierarchyLevelAssociation = MIRBridgeLib.fetchHierarchyLevelAssociation(hierarchy, childLevel, true);
				hierarchyLevelAssociation.setPosition((short)(parentHierarchyLevelAssociation.getPosition()+1));
				
				connectChildLevelsToDimension(childLevel, dimension, hierarchyLevelAssociation);
			}
		} else { // no more children levels. Add as bottom level association.
			addBottomHierarchyLevelAssociation(hierarchy, parentHierarchyLevelAssociation);
		}

		if (level.getParentOfLevelAssociationCount() > 1) {
			hierarchy.setType(MIRHierarchyType.RAGGED);
		}
	}

	/**
	 * Creates the MIR level once and caches it on mirObject; later calls return the same level.
	 */
	private MIRLevel importLevel(OBILevel obiLevel)
	{
		MIRLevel level = (MIRLevel)obiLevel.mirObject;
		if (level == null)
		{
			level = new MIRLevel();
			level.setName                                 (obiLevel.name);
			level.setNativeId                             ("LEVEL." + obiLevel.id.id);
			level.setNativeType                           ("Logical Level");
			level.setDescription                          (obiLevel.desc);
			obiLevel.mirObject = level;
		}
		return level;
	}

	/**
	 * Builds one level key named after the primary key, or the first key when none is primary, and
	 * adds the attributes for every key's columns to it.
	 */
	private void importLevelKeys(OBILevel obiLevel) {

		MIRLevel level = (MIRLevel)obiLevel.mirObject;
		int keyCount = obiLevel.obiKeys.size(); 
		if (keyCount == 0)
			return;

		// Use the primary key, or the first key if none is primary.
		OBILogicalKey primaryKeycompound = null;
		OBILogicalKey keycompound;
		// find the primary key
		for(int i = 0; i < keyCount; i ++) {
			keycompound = obiLevel.obiKeys.get(i);
			if (keycompound.isPrimary)
			{
				primaryKeycompound = keycompound;
				break;
			}
		}
		if (primaryKeycompound == null)
			primaryKeycompound = obiLevel.obiKeys.get(0);

		MIRLevelKey levelKey = new MIRLevelKey();
		levelKey.setName                              (primaryKeycompound.name);
		levelKey.setNativeId                          ("LOGICAL KEY." + primaryKeycompound.id.id);
		level.addLevelKey  (levelKey);		
		for(int i = 0; i < keyCount; i ++) {
			keycompound = obiLevel.obiKeys.get(i);
			int columnCount = keycompound.columns.size();
			for(int j = 0; j < columnCount; j ++) {
				OBILogicalColumn obiLogicalColumn = keycompound.columns.get(j);  
				MIRLevelAttribute levelAttribute = findOrCreateLevelAttribute(level, obiLogicalColumn);
				// An attribute already in the key is not added twice.
				if (levelAttribute == null || levelKey.containsLevelAttribute(levelAttribute))
					continue;
				levelAttribute.getDimensionAttribute().setNativeType("Logical Key Column");
				levelAttribute.setNativeType("Level Key Column");
				levelKey.addLevelAttribute(levelAttribute);
			}
			// Checked after each key's columns: a key with no attributes is logged and deleted.
			if (levelKey.getLevelAttributeCount() == 0)
			{
				MBI_OBI.EMPTY_LEVEL_KEY.log(log, keycompound.id.id);
				levelKey.delete();
			}
		}
	}

	private void importMeasures()
	{
		for (Iterator<?> it = parserResult.obiMeasures.newIterator(); it.hasNext(); )
		{
			OBIMeasure obiMeasure = (OBIMeasure)it.next();
			displayProgress(obiMeasure);
			importMeasure(obiMeasure);
		}
	}

	/**
	 * Attaches a measure to its logical column. The column id is the parent id or the measure id
	 * with a trailing ."Measure" removed, so "BM"."Sales"."Revenue"."Measure" becomes
	 * "BM"."Sales"."Revenue".
	 */
	private void importMeasure(OBIMeasure obiMeasure)
	{
		String columnId = !obiMeasure.parentId.isEmpty() ? obiMeasure.parentId : obiMeasure.id.id;
		// A measure id may end in ."Measure"
		if (columnId.endsWith(".\"Measure\""))
			columnId = columnId.substring(0, columnId.lastIndexOf(".\"Measure\""));
		OBILogicalColumn obiColumn = (OBILogicalColumn)findOBIObject(parserResult.obiLogicalColumns, OBI_OBJECT_TYPE.OBI_LOGICAL_COLUMN, columnId, true, "Logical column for " + obiMeasure.getObjectContext());
		if (obiColumn == null)
			return;
		obiColumn.obiMeasure = obiMeasure;		
	}

	/**
	 * Exact name lookup in a package; non-classifiers, a null package and an empty name all give
	 * null.
	 */
	public static MIRClassifier findClassifier(MIRPackage mirP,  String objectName)
	{
		if (mirP == null || objectName.isEmpty())
			return null;
		MIRNamespaceElement ne = mirP.getNamespaceElement(objectName);
		if (ne != null && ne.isInstanceOf(MIRElementType.CLASSIFIER))
			return (MIRClassifier) ne;
		return null;
	}


	// Reserved words in RPD expressions.
	private static String [] keywords ={ "DATE", "YEAR", "MONTH", "HOUR", "MINUTE", "DOUBLE PRECISION", "CURRENT_DATE", "QUARTER_OF_YEAR",
		"DAY_OF_QUARTER", "DAY_OF_YEAR", "WEEK_OF_YEAR", "SQL_TSI_DAY", "SQL_TSI_YEAR", "SQL_TSI_WEEK", "SQL_TSI_MONTH", "SQL_TSI_QUARTER",
		"SQL_TSI_HOUR", "SQL_TSI_MINUTE", "SQL_TSI_SECOND", "SUM", "MIN", "MAX", "AVG", "TIMESTAMP", "UNBOUND"};
	/**
	 * Case-insensitive check against the keyword list.
	 */
	boolean isKeyword(String value)
	{
		for (String s:keywords)
		{
			if (value.equalsIgnoreCase(s))
				return true;
		}
		return false;
		
	}

	/**
	 * Walks up through design packages until one has the given native type; null when none does.
	 */
	public static MIRDesignPackage getParentOfType(MIRDesignPackage designPackage, String parentType)
	{
		if (designPackage == null)
			return null;
		if (designPackage.getNativeType().equals(parentType))
			return designPackage;
		MIRObject parent = designPackage.getParent();
		if (parent != null && parent.isInstanceOf(MIRElementType.DESIGN_PACKAGE))
			return getParentOfType((MIRDesignPackage)parent, parentType);
		return null;
	}

	/**
	 * Rows map database type names to store settings. convertOBIDatabaseToMIR returns the first
	 * match, so earlier rows win for duplicate names, and it falls back to row 0 when nothing
	 * matches.
	 */
	private static DatabaseMap[] OBIDatabaseToMIRArray ={
		new DatabaseMap("ODBC", 2, 0, 0, "ODBC200", (byte) 0, "ODBC 2.0"),
		new DatabaseMap("ODBC", 2, 0, 0, "DefaultMulDB", (byte) 0, "ODBC 2.0"),
		new DatabaseMap("ACCESS", 8, 0, 0, "Access97", (byte) 0, "Access 97"),
		new DatabaseMap("MICROSOFT DSV", 8, 0, 0, "AnalysisServices2000", (byte) 1, "Analysis Services"),
		new DatabaseMap("MICROSOFT DSV", 9, 0, 0, "AnalysisServices2005", (byte) 1, "Analysis Services"),
		new DatabaseMap("MICROSOFT DSV", 10, 0, 0, "AnalysisServices2008", (byte) 1, "Analysis Services"),
		new DatabaseMap("AS/400", 4, 0, 0, "DB2AS400", (byte) 0, "AS/400 4"),
		new DatabaseMap("DB2/390", 5, 0, 0, "DB2OS390", (byte) 0, "DB2/390 5"),
		new DatabaseMap("DB2/390", 6, 0, 0, "DB2OS390V6", (byte) 0, "DB2/390 6"),
		new DatabaseMap("DB2/390", 7, 0, 0, "DB2OS390V7", (byte) 0, "DB2/390 7"),
		new DatabaseMap("DB2/390", 8, 0, 0, "DB2OS390V8", (byte) 0, "DB2/390 8"),
		new DatabaseMap("DB2/UDB", 5, 0, 0, "DB2V5", (byte) 0, "DB2/UDB 5"),
		new DatabaseMap("DB2/UDB", 6, 0, 0, "DB2V6", (byte) 0, "DB2/UDB 6"),
		new DatabaseMap("DB2/UDB", 7, 0, 0, "DB2V7", (byte) 0, "DB2/UDB 7"),	
		new DatabaseMap("DB2/UDB", 8, 0, 0, "DB2V8", (byte) 0, "DB2/UDB 8"),	
		new DatabaseMap("DB2/UDB", 9, 0, 0, "DB2V90", (byte) 0, "DB2/UDB 9"),	
		new DatabaseMap("DB2/UDB", 9, 5, 0, "DB2V95", (byte) 0, "DB2/UDB 9"),	
		new DatabaseMap("ORACLE HYPERION EIS", 1, 0, 0, "Hyperion", (byte) 1, "Oracle Hyperion Essbase"),
		new DatabaseMap("ORACLE HYPERION EIS", 7, 0, 0, "Hyperion7", (byte) 1, "Oracle Hyperion Essbase"),
		new DatabaseMap("ORACLE HYPERION EIS", 8, 0, 0, "Hyperion8", (byte) 1, "Oracle Hyperion Essbase"),
		new DatabaseMap("ORACLE HYPERION EIS", 9, 0, 0, "Hyperion9", (byte) 1, "Oracle Hyperion Essbase"),
		new DatabaseMap("ORACLE HYPERION EIS", 11, 0, 0, "Hyperion11", (byte) 1, "Oracle Hyperion Essbase"),
		new DatabaseMap("INFORMIX", 9, 0, 0, "InformixIDS", (byte) 0, "INFORMIX 9.x"),
		new DatabaseMap("INFORMIX", 9, 0, 0, "InformixIDS9", (byte) 0, "INFORMIX 9.x"),
		new DatabaseMap("MYSQL", 3, 2, 2, "MySQL", (byte) 0, "MySQL 3.22"),
		new DatabaseMap("MYSQL", 3, 2, 2, "Mysql", (byte) 0, "MySQL 3.22"),
		new DatabaseMap("NETEZZA", 3, 0, 0, "NetezzaSQLR3", (byte) 0, "PostgreSQL 7"),
		new DatabaseMap("NETEZZA", 3, 0, 0, "Netezza", (byte) 0, "PostgreSQL 7"),
		new DatabaseMap("ODBC", 3, 5, 0, "ODBC350", (byte) 0, "ODBC 3.0"),
		new DatabaseMap("ORACLE", 7, 3, 0, "Oracle73", (byte) 0, "ORACLE 7.3"),
		new DatabaseMap("ORACLE", 8, 0, 0, "Oracle80", (byte) 0, "ORACLE 8.x"),
		new DatabaseMap("ORACLE", 8, 1, 5, "Oracle81", (byte) 0, "ORACLE 8.1.5"),
		new DatabaseMap("ORACLE", 9, 0, 0, "Oracle9i", (byte) 0, "ORACLE 9.x"),
		new DatabaseMap("ORACLE", 10, 0, 0, "OracleXE", (byte) 0, "ORACLE 10.x"),
		new DatabaseMap("ORACLE", 10, 1, 0, "Oracle10gR1", (byte) 0, "ORACLE 10.x"),
		new DatabaseMap("ORACLE", 10, 2, 0, "Oracle10gR2", (byte) 0, "ORACLE 10.x"),
		new DatabaseMap("ORACLE", 11, 0, 0, "Oracle11g", (byte) 0, "ORACLE 11.x"),
		new DatabaseMap("ORACLE", 11, 0, 0, "OracleExadata", (byte) 0, "ORACLE 11.x"),
		new DatabaseMap("ORACLE", 12, 0, 0, "Oracle12c", (byte) 0, "ORACLE 11.x"),
		new DatabaseMap("ORACLE", 12, 0, 0, "Oracle12cOnExadata", (byte) 0, "ORACLE 11.x"),
		new DatabaseMap("ORACLE ADF", 11, 0, 0, "OracleADF", (byte) 0, "Oracle ADF"),
		new DatabaseMap("ORACLE ADF", 11, 1, 1, "OracleADF11g", (byte) 0, "Oracle ADF 11g"),
		new DatabaseMap("RED BRICK", 5, 0, 0, "RedBrickV5", (byte) 0, "Red Brick 5.x"),
		new DatabaseMap("SAP_BW", 3, 5, 0, "SAPBW35", (byte) 1, "SAP BW"),
		new DatabaseMap("SYBASE SQL ANYWHERE", 8, 0, 0, "SQLAnywhere", (byte) 0, "SYBASE AS Anywhere 8"),
		new DatabaseMap("SYBASE SQL ANYWHERE", 9, 0, 0, "SQLAnywhere9", (byte) 0, "SYBASE AS Anywhere 9"),
		new DatabaseMap("MICROSOFT SQL SERVER", 6, 5, 0, "SQLServer65", (byte) 0, "SQL Server 6.x"),
		new DatabaseMap("MICROSOFT SQL SERVER", 7, 0, 0, "SQLServer70", (byte) 0, "SQL Server 7.x"),
		new DatabaseMap("MICROSOFT SQL SERVER", 9, 0, 0, "SQLServer2005", (byte) 0, "SQL Server 2005"),
		new DatabaseMap("MICROSOFT SQL SERVER", 10, 0, 0, "SQLServer2008", (byte) 0, "SQL Server 2008"),
		new DatabaseMap("MICROSOFT SQL SERVER", 11, 0, 0, "SQLServer2012", (byte) 0, "SQL Server 2008"),
		new DatabaseMap("SYBASE AS ENTERPRISE", 15, 0, 0, "SybaseASE15", (byte) 0, "SYBASE AS Enterprise 15.0"),
		new DatabaseMap("SYBASE AS ENTERPRISE", 15, 0, 0, "Sybase_ASE", (byte) 0, "SYBASE AS Enterprise 15.0"),
		new DatabaseMap("SYBASE IQ", 12, 0, 0, "SybaseIQ12", (byte) 0, "SYBASE AS IQ 12.0"),
		new DatabaseMap("SYBASE IQ", 12, 7, 0, "Sybase_IQ", (byte) 0, "SYBASE AS IQ 12.7"),
		new DatabaseMap("TERADATA", 2, 2, 0, "TeradataV2R2", (byte) 0, "Teradata 2.x"),
		new DatabaseMap("TERADATA", 2, 4, 0, "TeradataV2R4", (byte) 0, "Teradata 2.x"),
		new DatabaseMap("TERADATA", 2, 5, 0, "TeradataV2R5", (byte) 0, "Teradata 2.x"),
		new DatabaseMap("TERADATA", 2, 6, 0, "TeradataV2R6", (byte) 0, "Teradata 2.x"),
		new DatabaseMap("TERADATA", 12, 0, 0, "TeradataV12", (byte) 0, "Teradata 12"),
		new DatabaseMap("TERADATA", 13, 0, 0, "TeradataV13", (byte) 0, "Teradata 13"),
		new DatabaseMap("XML ODBC", 1, 0, 0, "XMLDirect", (byte) 0, "Xml"),
		new DatabaseMap("XML ODBC", 1, 0, 0, "XMLODBC", (byte) 0, "Xml"),
		new DatabaseMap("XML ODBC", 1, 0, 0, "XMLServer", (byte) 0, "Xml"),
		new DatabaseMap("", 0, 0, 0, null, (byte) 2, "")};
}
