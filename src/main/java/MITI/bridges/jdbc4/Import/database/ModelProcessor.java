/*
 * Turns the object lists gathered by a DatabaseImporter into one MIRStoreModel. importMetadata
 * empties each list from its end and calls one create method per object, in a fixed order, because
 * later objects are found by name through earlier ones: schemas, classifiers, constraints,
 * features, candidate keys, foreign keys, indexes, procedures, triggers, arguments, sequences,
 * synonyms and SQL texts. The model and the importer are held in fields that every helper uses, so
 * importMetadata has to set them before anything else runs. Afterwards it parses package bodies,
 * deletes empty type or package classes and empty schemas, links external tables to their files,
 * can parse view and procedure SQL for lineage, and retypes user-defined types through the inner
 * UserDefinedTypeLib. It then factorizes types and moves 'Candidate' schemas under an external
 * connection.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.parsers.OperationParser;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Constraint;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.database.objects.Type;
import MITI.ddl.parser.DdlParser;
import MITI.ddl.util.DdlParserObserver;
import MITI.ddl.util.ProcedureIdBuilder;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.sdk.MIRViewType;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Process a collection of imported objects and builds a model object corresponding to them.
 * Resolve synonyms. Do different stuff like procedures definitions parsing.
 *
 */
public class ModelProcessor {
	
	/**
	 * Becomes the model name when the importer reports a null or empty database name.
	 */
	private static final String DEAFULT_MODEL_NAME = "Database";
	/**
	 * Property name under which createSqlText stores the SQL text of a type or package, and from
	 * which processPackages reads it back for parsing.
	 */
	private static final String PACKAGE_BODY = "PACKAGE_BODY";

	/**
	 * Imported model object
	 */
	protected MIRStoreModel model;

	/**
	 * Maps schema-qualified type names to the classes created for TYPE classifiers. Once all
	 * features exist, columns typed 'undefined' whose native type names such a class can then be
	 * retyped to that class's type. Registration happens inside createClassifier, and fixDataTypes
	 * must run only after every feature is created, as importMetadata does near its end.
	 */
	class UserDefinedTypeLib {
		/**
		 * Keys come from buildQualifiedClassifierName, e.g. schema HR and type ADDRESS_T give
		 * HR.ADDRESS_T. Registering the same key again replaces the earlier class.
		 */
		private Map<String,MIRClassifier> userDefinedTypes =
			new HashMap<String,MIRClassifier> ();
		private MIRStoreModel storeModel;

		public UserDefinedTypeLib (MIRStoreModel storeModel) {
			this.storeModel = storeModel;
		}

		/**
		 * Walks up the feature's parents until one is a namespace element that has a namespace.
		 * Returns that namespace only when it is a data package, and null when none is found or it
		 * is another kind of namespace.
		 */
		private MIRDataPackage getSchemaPackage (MIRFeature feature) {
			MIRNamespace namespace = null;
			MIRObject  parent = feature.getParent();

			while (namespace == null && parent != null) {
				if (parent instanceof MIRNamespaceElement) {
					namespace = ((MIRNamespaceElement)parent).getNamespace();
				}
				parent = parent.getParent();
			}

			if (namespace instanceof MIRDataPackage) {
				return (MIRDataPackage)namespace;
			}
			
			return null;
		}

		/**
		 * Works in two passes: it first gathers feature-to-class-type replacements, then applies
		 * them. This way no feature changes type while the model's type set and each type's
		 * feature set are still being walked.
		 */
		public void fixDataTypes () {
			BLIB.DBG_DEBUG.log("Post-processing user defined type");

			Map<MIRFeature,MIRClassType> replaceTypeAction =
				new HashMap<MIRFeature,MIRClassType> ();
	
			// Only non-class types named 'undefined' (any case) qualify, and only when their
			// native data type is non-empty and is not itself 'UNDEFINED'. That native name is
			// then looked up as a UDT in the feature's own schema.
			for (MIRType type : (SortedSet<MIRType>) storeModel.getTypes()) {
				if (type instanceof MIRClassType) {
					continue;
				}
	
				if (type.getName().equalsIgnoreCase("undefined") == false) {
					continue;
				}

				String typeName = type.getNativeDataType();

				if (typeName == null || typeName.isEmpty() || isNativeTypeUndefined(typeName)) {
					continue;
				}

				for (MIRFeature feature : (SortedSet<MIRFeature>) type.getFeatures()) {
					MIRDataPackage schema = getSchemaPackage(feature);

					if (schema == null) {
						// The feature is not contained in a data package
						BLIB.DBG_DEBUG.log("\tType '" + feature.getClassifier().getPath()
								+ "' isn't attached to schema");
						continue;
					}

					String classifierQname = buildQualifiedClassifierName (schema, typeName);
					MIRClassifier classifier = userDefinedTypes.get(classifierQname);

					// Features whose schema has no class registered under that name keep their
					// 'undefined' type and are only logged.
					if (classifier != null) {
						replaceTypeAction.put(feature, 
											  ((MIRClass)classifier).getClassType());
					} else {
						BLIB.DBG_DEBUG.log("\tCan't find UDT '" + classifierQname
								+ " (" + type.getDataType() 
								+ ", " + feature.getPath() + ")'");
					}
				}
			}

			for (Map.Entry<MIRFeature, MIRClassType> replaceTypeActionIt : 
					replaceTypeAction.entrySet()) {
				MIRFeature feature = replaceTypeActionIt.getKey();
				MIRType oldType = feature.getType();
				MIRClassType newType = replaceTypeActionIt.getValue();	
				
				BLIB.DBG_DEBUG.log("\tresolved type 'undefined (" + oldType.getNativeDataType()
						+ ")' as " + newType.getPath());
				
				// The class type is added only if removing the old type succeeded. An old derived
				// type left with no features is deleted, and so is its concrete base type once
				// that has neither derived types nor features, so no unused types remain.
				if (feature.removeType() == true) {
					feature.addType(newType);
					
					if (oldType.getFeatureCount() == 0 && oldType instanceof MIRDerivedType) {
						MIRConcreteType concreteType = ((MIRDerivedType) oldType).getDerivedFromConcreteType();
			
						oldType.delete();
						
						if (concreteType.getDerivedTypeCount() == 0
							&& concreteType.getFeatureCount() == 0) {						
							concreteType.delete();
						}						
					}
				}
			}
		}

		/**
		 * Called from createClassifier for TYPE classifiers. A null or empty type name skips both
		 * the map entry and the class type, so such classes are never offered for retyping.
		 */
		public void registerUserDefinedType (MIRDataPackage schema,
											  MIRClassifier classifier, String typeName) {
			if (typeName == null || typeName.isEmpty()) {
				return;
			}

			userDefinedTypes.put(buildQualifiedClassifierName (schema, typeName), classifier);

			// create MIR type

			MIRClassType classType = new MIRClassType ();

			// The class type takes the type name as its name and the schema name as its physical
			// name. It is added to the outer model field, which is the same model this lib was
			// built with in importMetadata.
			classType.setName (typeName);
			classType.setPhysicalName(schema.getName());
			classType.addAssociatedClass((MIRClass) classifier);
			model.addType(classType);
		}
	}

	/**
	 * Importer that owns the processor.
	 */
	protected DatabaseImporter db = null;

	/**
	 * Classes made for EXTERNAL_TABLE classifiers. importMetadata reads them after all features
	 * exist and copies each table's columns to its linked flat files.
	 */
	private ArrayList<MIRClass> externalTables = new ArrayList<MIRClass>();
	/**
	 * Synonyms whose schema was not found when they were created; they are removed from both
	 * synonym lists before the resolve pass.
	 */
	ArrayList<Synonym> synonymsToRemove = new ArrayList<Synonym>();
	/**
	 * Collects per-object warnings and errors during the import; importMetadata shows its summary
	 * once, after types are factorized.
	 */
	ControlledLogger suppressLog = new ControlledLogger();

	/**
	 * Entries of the form name/displayName for types the converter left undefined even after
	 * reparsing; they are written in one debug message at the end.
	 */
	private Set<String> undefinedDatatypes = new HashSet<String>();
	UserDefinedTypeLib userDefinedTypeLib = null;

	/**
	 * Stored procedures created with quoted identifiers off are collected here.
	 */
	private Set<MIRStoredProcedure> quotedIdentifierOffOperations = 
			new HashSet<MIRStoredProcedure> ();

	/**
	 * View entities created with quoted identifiers off are collected here.
	 */
	protected Set<MIRSQLViewEntity> quotedIdentifierOffViews = 
			new HashSet<MIRSQLViewEntity> ();

	/**
	 * Name of the store connection that receives the elements of 'Candidate' schemas; it is
	 * created in postProcessCandidateSchemas and removed again if it has no packages.
	 */
	final String externalViewSourcesConnectionName = "External"; 
	
	public final static String externalFolderNativeType = "External Connection Folder";
	public final static String externalFileNativeType   = "EXTERNAL_FILE";


	/**
	 * Create model with necessary properties.
	 */
	private MIRStoreModel createModel () {
		// Copies versions, system type, description, case setting and times from the importer, so
		// it may run only after importMetadata has set db.
		MIRStoreModel model = new MIRStoreModel();

		// Copy model properties - db version, server name etc.
		model.setSystemMajorVersion (db.getMajorVersion());
		model.setSystemMinorVersion (db.getMinorVersion());
		model.setSystemReleaseVersion (db.getSystemReleaseVersion());
		model.setSystemType (db.getDbType());
		model.setSystemTypeOld (model.getSystemType());
		model.setDescription (db.getDescription());
		model.setSystemCase ((byte) db.getCaseSensitive ());
		model.setCreationTime (db.getCreationDate());
		model.setModificationTime (db.getModificationDate());

		// User defined properties - host name, domain and db name.
		
		String domain = db.getDomainName();
		String host = db.getHostName();
		String dbName = db.getDbName();

		// Each of the three property types is fetched on the model even when its value is missing;
		// a value is stored only when it is non-null and non-empty.
		MIRPropertyType prop = 
				MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "DB_DOMAIN", (byte)0, "", "", "SQL_VARCHAR", true);
		
		if (domain != null && domain.length() > 0) {
			MIRUdpLib.setPropertyValue(prop, domain, model);
		}

		prop = 
				MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "HOST", (byte)0, "", "", "SQL_VARCHAR", true);
		
		if (host != null && host.length() > 0) {
			MIRUdpLib.setPropertyValue(prop, host, model);
		}

		prop = 
				MIRUdpLib.fetchPropertyType(model, MIRElementType.STORE_MODEL, "DB_NAME", (byte)0, "", "", "SQL_VARCHAR", true);
		
		if (dbName != null && dbName.length() > 0) {
			MIRUdpLib.setPropertyValue(prop, dbName, model);
		}
		
		
		// If db reports blank name for the db, it is set to a default name.

		if (dbName == null || "".equals (dbName) == true) {
			model.setName (DEAFULT_MODEL_NAME);
		} else {
			model.setName (dbName);
		}

		return model;
	}

	/***********************************************************
	 ******                     Schema                   *******
	 ***********************************************************/

	/**
	 * Is the schema is from the same database we import from?
	 */
	private boolean isDefaultCatalog (Schema schema) {
		// A schema with no catalog, or with a catalog equal to the imported database name ignoring
		// case, belongs to the imported database. Any other catalog is treated as a linked
		// database, modelled as a store connection of that name.
		return	schema.getCatalogName() == null
				|| schema.getCatalogName().equalsIgnoreCase (db.getDbName());
	}

	/**
	 * Is such schema was already imported?
	 */
	private boolean isImportedSchema (Schema schema) {
		// True only for schemas of the imported database that already have a data package. Schemas
		// of other catalogs always give false, so resolveSynonyms creates connection packages for
		// them.
		return	isDefaultCatalog (schema)
				&& model.getDataPackage (schema.getName()) != null;
	}

	/**
	 * Locate a schema already imported. Return null if none.
	 */
	private MIRDataPackage getSchema (Schema schema) {
		// Default-catalog schemas are looked up among the model's data packages, and others as
		// connection packages of the store connection named after the catalog. Returns null when
		// either level is missing.
		if (isDefaultCatalog (schema)) {
			return model.getDataPackage (schema.getName());
		} else {
			MIRStoreConnection connection = model.getStoreConnection (schema.getCatalogName());

			if (connection != null) {
				return connection.getConnectionPackage (schema.getName());
			} else {
				return null;
			}
		}
	}

	/**
	 * Create a schema in some database that was not seen before.
	 */
	protected MIRDataPackage createSchema (Schema schema) {
		// Only schemas of the imported database are created here, at most once per name, with
		// their comment and UDPs. Schemas of other catalogs return null and are created on demand
		// by createConnection.
		if (isDefaultCatalog (schema)) {
			MIRDataPackage mirSchema = model.getDataPackage (schema.getName());

			if (mirSchema == null) {
				MIRDatabaseSchema mirDatabaseSchema = new MIRDatabaseSchema();

				mirDatabaseSchema.setName (schema.getName());
				mirDatabaseSchema.setDescription (schema.getComment());
				importObjectUDPS(schema, mirDatabaseSchema);
				model.addDataPackage (mirDatabaseSchema);
				mirSchema = mirDatabaseSchema;
			}
			return mirSchema;

		} else {
			return null;
		}
	}

	/**
	 * Create a schema in some other database that was not seen before.
	 */
	private MIRDataPackage createConnection(Schema schema) {
		// Finds or creates the store connection named after the catalog, then finds or creates the
		// package named after the schema inside it. Returns null for schemas of the imported
		// database.
		if (isDefaultCatalog(schema) == false) {
			MIRStoreConnection connection =
				model.getStoreConnection (schema.getCatalogName());

			if (connection == null) {
				connection = new MIRStoreConnection ();
				connection.setName (schema.getCatalogName());
				model.addStoreConnection (connection);
			}

			return createPackage (connection, schema.getName());
		} else {
			return null;
		}
	}

	private MIRDataPackage createPackage (MIRStoreConnection connection, 
			String packageName) {
		// An existing connection package of that name is returned as it is, so repeated calls with
		// the same name yield a single package.
		MIRConnectionPackage connectionPackage =
				connection.getConnectionPackage (packageName);

		if (connectionPackage == null) {
			connectionPackage = new MIRConnectionPackage ();
			connectionPackage.setName (packageName);
			connection.addConnectionPackage (connectionPackage);
		}

		return connectionPackage;
	}

	/***********************************************************
	 ******               Namespace Elements             *******
	 ***********************************************************/

	private MIRNamespaceElement getSynonymReference (Classifier classifier) {
		// Returns what a synonym points to, which may itself be a synonym. It first looks for a
		// namespace element of the target schema with the classifier's name, then for an imported
		// element with that name, and returns null when the schema is unknown.
		MIRDataPackage schema = getSchema (classifier.getSchema ());

		if (schema != null) {
			// Synonym refference can be private or public, so first we 
			// search in the current package than in its public synonyms

			MIRNamespaceElement classifierRef 
					= schema.getNamespaceElement (classifier.getName ());

			if (classifierRef == null) {
				classifierRef 
					= schema.getImportedNamespaceElement (classifier.getName ());
			}

			return classifierRef;
		} else {
			return null;
		}
	}

	/**
	 * Obtain a classifier already created.
	 */
	protected MIRClassifier getClassifier (Classifier classifier) {
		// Only classifiers are returned; a procedure, trigger or synonym with the same name yields
		// null.
		MIRDataPackage schema = getSchema(classifier.getSchema());

		if (schema != null) {
			MIRNamespaceElement element =
					schema.getNamespaceElement (classifier.getName());

			if (element instanceof MIRClassifier) {
				return (MIRClassifier) element;
			}
		}
		return null;
	}

	/**
	 * Obtain a class element already created.
	 */
	private MIRClass getClass(Classifier classifier) {
		// Narrows getClassifier to classes, so views and other classifier kinds give null; getView
		// below narrows it to SQL view entities in the same way.
		MIRClassifier mirClassifier = getClassifier(classifier);

		if (mirClassifier != null &&
				mirClassifier.getElementType() == MIRElementType.CLASS) {
			return (MIRClass) mirClassifier;
		} else {
			return null;
		}
	}

	private MIRSQLViewEntity getView(Classifier classifier) {
		MIRClassifier mirClassifier = getClassifier(classifier);

		if (mirClassifier != null &&
				mirClassifier.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
			return (MIRSQLViewEntity) mirClassifier;
		} else {
			return null;
		}
	}

	/***********************************************************
	 ******              Class Elements                  *******
	 ***********************************************************/

	/**
	 * Add a descriptor to the flat text file
	 */
	public static void setFileDescriptor(String fileName,
											MIRClassifier sourceClassifier){
		// Builds a fixed-width descriptor named after the file, with '.' as decimal separator and
		// one leading row skipped. It is attached only when the classifier is a flat text file;
		// otherwise it is built and dropped.
		MIRFixedWidthFileDescriptor mirFileDescriptor = new MIRFixedWidthFileDescriptor();
		mirFileDescriptor.setDecimalSeparator(".");
		mirFileDescriptor.setFirstRowsToSkip(1);
		mirFileDescriptor.setName(fileName);
		if (sourceClassifier instanceof MIRFlatTextFile) {
			((MIRFlatTextFile) sourceClassifier).addFlatFileDescriptor(mirFileDescriptor);
		}
	}

	/**
	 * Create table MIR object in the model. If an external table was
	 * already created in the schema, returns the same table.
	 */
	protected MIRClassifier createClassifier (Classifier classifier) 
			throws MIRException {
		// Returns null without creating anything when the classifier's schema is not yet in the
		// model. This is the case for schemas of other catalogs until createConnection has made
		// them.
		MIRClassifier mirClassifier = null;
		MIRDataPackage schema = getSchema (classifier.getSchema());

		if (schema == null) {
			BLIB.DBG_DEBUG.log("Can't get schema for " + classifier.getName());
			classifier.debugClassifier();
			return null;
		}

		// Stays true except when an external table reuses a classifier already in the schema. That
		// reused classifier keeps its name, description and UDPs and is not added again.
		boolean isNewClassifier = true;

		// Populate parser type-specific nativeType to the MIR classifer
		switch (classifier.getType()) {
			case EXTERNAL_TABLE:
				String externalTableFullName = classifier.getExternalName();

				// if persisted class found
				MIRNamespaceElement nsElement = schema.getNamespaceElement (classifier.getName ());

				if (nsElement != null && nsElement instanceof MIRClassifier) {
					mirClassifier = (MIRClassifier) nsElement;
				}

				if (mirClassifier == null) {
					mirClassifier = new MIRClass ();
					((MIRClass) mirClassifier).setCppClassType (MIRClassCategoryType.UNDEFINED);
					((MIRClass) mirClassifier).setCppPersistent (true);
				} else {
					isNewClassifier = false;
				}

				// create FILE object inside the folder of the external owner path
				String externalPath = classifier.getExternalOwnerPath();
				
				// Builds the folder path for the file. A missing owner path becomes 'Working
				// directory' and one trailing backslash is cut, e.g. owner path files\ and name
				// EXT_T give files\EXT_T.
				if (externalPath == null) {
					externalPath = "Working directory";
				}

				if (externalPath.endsWith("\\")) {
					externalPath = externalPath.substring(0,externalPath.length() - 1);
				}

				StringBuilder externallyDivnedFQN = new StringBuilder();
				
				MIRConnectionNamespace connectionNamespace = (MIRConnectionNamespace)
						MIRBridgeLib.getConnectionNamespace 
								(model, 
									externalPath + "\\" + externalTableFullName,
									externallyDivnedFQN);
				connectionNamespace.setNativeType(externalFolderNativeType);

				MIRClassifier fileClassifier = (MIRClassifier)
								connectionNamespace.getNamespaceElement(externalTableFullName);

				// The file object is created once per name in that folder, so several external
				// tables that name the same file share one file object.
				if (fileClassifier == null) {
					// file object named as the external table
					fileClassifier = new MIRFlatTextFile();
					fileClassifier.setName(externalTableFullName);
					fileClassifier.setNativeType(externalFileNativeType);

					setFileDescriptor(classifier.getExternalName(), fileClassifier);

					connectionNamespace.addNamespaceElement(fileClassifier);
				}

				// The table is recorded for the post-processing step that copies its columns to
				// the file once features exist, and the file is linked as a source classifier of
				// the table.
				externalTables.add ((MIRClass) mirClassifier);

				// Link the file as source of the table
				MIRBridgeLib.addSourceClassifier(
						MIRBridgeLib.getDestinationOfClassifierMap ((MIRClassifier) mirClassifier, true),
						fileClassifier);
				break;
			case TABLE:
				mirClassifier    = new MIRClass ();
				((MIRClass)mirClassifier).setCppClassType (MIRClassCategoryType.UNDEFINED);
				((MIRClass)mirClassifier).setCppPersistent (true);
				break;
			case PACKAGE:
				mirClassifier    = new MIRClass ();
				((MIRClass)mirClassifier).setCppClassType (MIRClassCategoryType.UNDEFINED);
				((MIRClass)mirClassifier).setCppPersistent (false);
				break;
				// for "simple" types definitions, create a MIRClass as well - semantic would be metadata
			case TYPE:
				mirClassifier    = new MIRClass ();
				((MIRClass)mirClassifier).setCppClassType (MIRClassCategoryType.UNDEFINED);
				((MIRClass)mirClassifier).setCppPersistent (false);
				// TYPE classes are registered so fixDataTypes can later retype columns that use
				// them; those still without operations after package parsing are deleted in
				// post-processing.
				userDefinedTypeLib.registerUserDefinedType 
						(schema, mirClassifier, classifier.getName());
				break;
			case CALCULATION_VIEW:
			case VIEW:
				mirClassifier = new MIRSQLViewEntity ();
				
				// Views with quoted identifiers off are recorded for supportDoubleQuoteStrings
				// during view parsing. Materialized views are never recorded.
				if (classifier.getQuotedIdentifier () == false) {
					quotedIdentifierOffViews.add ((MIRSQLViewEntity) mirClassifier);
				}
				break;
			case MATERIALIZED_VIEW:
				mirClassifier = new MIRSQLViewEntity ();
				((MIRSQLViewEntity) mirClassifier).setViewType (MIRViewType.MATERIALIZED_VIEW);
				break;
			default:
				mirClassifier = new MIRClass();
		}

		if (isNewClassifier) {
			mirClassifier.setName (classifier.getName());
			mirClassifier.setDescription (classifier.getComment());
			mirClassifier.setNativeType (classifier.getType().toString());
			mirClassifier.setNativeId (classifier.getNativeId());
			mirClassifier.setPhysicalName(classifier.getPhysicalName());
			// Case-sensitive classifiers get lineage option 4096 only when the importer does not
			// inherit lineage options.
			if (classifier.getCaseSensitive() && !db.isInheritsLineageOptions()) {
				mirClassifier.setLineageOption(4096);
			}
			importObjectUDPS(classifier, mirClassifier);
			// If adding under the plain name throws IllegalArgumentException, the element already
			// holding the name is looked up (namespace first, then imported). The new classifier
			// is then added under a unique name, the collision is logged with both native ids, and
			// only after that is the newcomer's native id cleared.
			try {
				schema.addNamespaceElement ((MIRNamespaceElement) mirClassifier);
			} catch (IllegalArgumentException e) {
				MIRNamespaceElement elem = schema.getNamespaceElement (mirClassifier.getName());

				if (elem == null) {
					elem = schema.getImportedNamespaceElement (mirClassifier.getName());
				}
				schema.addNamespaceElementUniqueName ((MIRNamespaceElement) mirClassifier);
				MBI_JDBC4.DBG_NAME_COLLISION_RESOLVED
					.log(
						getElementType (schema),
						schema.getName(),
						getElementType (elem),
						elem.getName(),
						mirClassifier.getPhysicalName(),
						getElementType (mirClassifier),
						mirClassifier.getName(),
						getNativeId(elem),
						getNativeId ((MIRNamespaceElement) mirClassifier));
				mirClassifier.setNativeId(null);
			}
		}

		return mirClassifier;
	}

	/**
	 * Build a qualified name schema.type for an UDT.
	 */

	private String buildQualifiedClassifierName (MIRDataPackage schema, String typeName) {
		// Registration and lookup in UserDefinedTypeLib both use this form, so they match only if
		// both go through here, e.g. schema HR and type ADDRESS_T give HR.ADDRESS_T.
		return schema.getName() + "." + typeName;
	}


	/**
	 * Obtain user defined properties of an imported object and store them as
	 * property values of the MIR element.
	 * @param object the imported object from whom properties will be copied.
	 * @param mirObject the MIR model object.
	 */
	private void importObjectUDPS(DbObject object, MIRElement mirObject) {
		// Each UDP becomes a property value of the element, typed for the element's own element
		// type. setProperty skips values that are null or empty.
		for (Map.Entry property : object.getUDPs()) {
			String name = (String) property.getKey();
			String value = (String) property.getValue();
			setProperty (model, mirObject, mirObject.getElementType(), name, value);
		}
	}

	void setProperty (MIRStoreModel model, MIRElement mirObject, 
			short objectMIRType, String name, String value) {
		// The property type is fetched for this element type and name as SQL_VARCHAR before the
		// value is checked. Only a non-null, non-empty value is then stored on the element.
		MIRPropertyType prop = 
				MIRUdpLib.fetchPropertyType(model, objectMIRType, name, (byte)0, "", "", "SQL_VARCHAR", true);
		
		if (value != null && value.length() > 0) {
			MIRUdpLib.setPropertyValue(prop, value, mirObject);
		}
	}

	/**
	 * Obtain an already created feature if any.
	 */
	private MIRFeature getFeature (Feature feature) {
		// Looks up the owning classifier through its schema, then the feature by name, and returns
		// null if either is missing.
		MIRClassifier mirClassifier = getClassifier(feature.getClassifier());
		MIRFeature mirFeature = null;

		if (mirClassifier != null) {
			mirFeature = mirClassifier.getFeature(feature.getName());
		}

		return mirFeature;
	}

	/**
	 * Obtain an already created attribute feature if any.
	 */
	private MIRAttribute getAttribute (Feature feature) {
		// Only attributes of classes qualify, so view columns are never used as members of
		// candidate keys, foreign keys or indexes.
		MIRFeature feat = getFeature(feature);

		if (feat != null &&
				feat.getElementType() == MIRElementType.ATTRIBUTE
				&& feat.getClassifier().getElementType() == MIRElementType.CLASS) {
			return (MIRAttribute) feat;
		} else {
			return null;
		}
	}

	/**
	 * Create feature MIR object in the model.
	 */
	protected MIRFeature createFeature (Feature feature) throws MIRException {
		// Features whose classifier was not created, for example because its schema was missing,
		// are logged and skipped with null.
		MIRClassifier mirClassifier = getClassifier(feature.getClassifier());

		if (mirClassifier == null) {
			BLIB.DBG_DEBUG.log("Can't get Classifier '" + feature.getClassifier().getName()
					+ "' for " + feature.getName());
			feature.debugFeature();
			return null;
		}

		return createFeature (mirClassifier, feature);
	}

	/**
	 * Create feature MIR object in the given classifier.
	 */
	protected MIRFeature createFeature (MIRClassifier mirClassifier, Feature feature) 
			throws MIRException {
		// Views get view attributes; classes and every other classifier kind get plain attributes.
		Object mirFeature = null;

		switch (mirClassifier.getElementType()) {
			case MIRElementType.CLASS:
				mirFeature = new MIRAttribute ();
				break;
			case MIRElementType.SQL_VIEW_ENTITY:
				mirFeature = new MIRSQLViewAttribute ();
				break;
			default:
				mirFeature = new MIRAttribute ();
		}

		((MIRStructuralFeature) mirFeature).setName (feature.getName());
		((MIRStructuralFeature) mirFeature).setDescription (feature.getComment());
		((MIRStructuralFeature) mirFeature).setInitialValue (feature.getDefaultValue());
		((MIRStructuralFeature) mirFeature).setPosition ((short) feature.getPosition());
		((MIRStructuralFeature) mirFeature).setOptional(feature.isNullable());
		((MIRStructuralFeature) mirFeature).setNativeId(feature.getNativeId());

		// A non-null definition is stored in the feature's 'Operation' property.
		String operationStr = feature.getDefinition();

		if (operationStr != null) {
			setProperty(model, ((MIRStructuralFeature) mirFeature), 
					((MIRStructuralFeature) mirFeature).getElementType(), 
					"Operation", operationStr);
		}

		// Same rule as for classifiers: option 4096 applies only to case-sensitive features when
		// lineage options are not inherited.
		if (feature.getCaseSensitive () && db.isInheritsLineageOptions () == false) {
			((MIRStructuralFeature) mirFeature).setLineageOptions (4096);
		}

		// Obtain UDPs
		importObjectUDPS(feature, ((MIRStructuralFeature) mirFeature));

		// create Type
		MIRDerivedType mirType;
		// Identity columns always get a derived type of their own from createTypeOrReuse, and that
		// type then carries the identity's start, increment and maximum values.
		boolean autoIncrement = feature.getIsIdentity();
		
		mirType = createTypeOrReuse (feature.getType(), autoIncrement);

		if (autoIncrement) {
			MIRIdentity identity = new MIRIdentity();
			identity.setStartValue (feature.getStartValue());
			identity.setIncrementValue (feature.getIncrement());
			identity.setMaximumValue (feature.getMaxValue());
			mirType.addIdentity(identity);
		}
		((MIRStructuralFeature) mirFeature).addType(mirType);

		// A name collision leads to one of three cases. Features flagged as duplicates are deleted
		// silently. For the two system types tested here, the collision goes to the controlled log
		// and the new feature is deleted. For any other system the import stops with a
		// MIRException naming both features.
		try {
			mirClassifier.addFeature ((MIRFeature) mirFeature);
		} catch (IllegalArgumentException e) {
			MIRFeature feat = mirClassifier.getFeature(((MIRStructuralFeature) mirFeature).getName());
			if (feature.isDuplicate()) {
				// Features marked as duplicated are dropped silently
				((MIRStructuralFeature) mirFeature).delete();
				mirFeature = null;
			} else if (db.getDbType().equals("NETEZZA") 
					|| db.getDbType().equals("AS/400")) {
				suppressLog.showMessage (MBI_JDBC4.ERR_NAME_COLLISION.generateLogEvent 
						(null, getElementType (mirClassifier), mirClassifier.getName(), 
								getElementType (feat), feat.getName()));
				((MIRStructuralFeature)mirFeature).delete();
				mirFeature = null;
			} else {
				throw new MIRException (duplicateNames(mirClassifier, feat));
			}
		}

		// A feature whose native type is still null or empty is marked COLUMN.
		if (mirFeature != null) {
			if (((MIRStructuralFeature) mirFeature).getNativeType() == null 
					|| ((MIRStructuralFeature) mirFeature).getNativeType().isEmpty()) {
				((MIRStructuralFeature) mirFeature).setNativeType("COLUMN");
			}
		}

		return (MIRFeature) mirFeature;
	}

	/***********************************************************
	 ******               Class Element Keys             *******
	 ***********************************************************/

	private MIRCandidateKey createCandidateKey (KeyColumn pk) {
		// Each KeyColumn row adds one attribute, and rows with the same key name on the same table
		// fill the one key created by the first row. Rows whose column is not a class attribute
		// are skipped with null.
		MIRAttribute mirAttribute = getAttribute (pk.getFeature());

		if (mirAttribute == null) {
			return null;
		}

		MIRClass table = (MIRClass) mirAttribute.getClassifier();
		// A nullable column in a primary key is only logged; the key is still built.
		if (mirAttribute.getOptional()) {
			BLIB.DBG_DEBUG.log("The attribute " + table.getName() + "." 
					+ mirAttribute.getName() + " is part of "
					+ "Primary Key, but can contains NULL values.");
		}
		MIRCandidateKey key = (MIRCandidateKey) table.getKey (pk.getKeyName());

		if (key == null) {
			key = new MIRCandidateKey ();
			key.setName (pk.getKeyName());
			key.setUniqueKey (pk.getUnique());
			key.addAssociatedClass(table);

			// The key becomes primary only if the row says primary and the table has no primary
			// key yet, so a second primary key name stays a plain candidate key.
			if (pk.getPrimary() && table.getPrimaryCandidateKey () == null) {
				key.addPrimaryOfClass (table);
			}
			setDisabledProperty(key, pk.isDisabled());
		}

		// Adding the same attribute twice throws IllegalArgumentException, which is logged as a
		// duplicate entry; the key is still returned.
		try {
			key.addAttribute (mirAttribute);
		} catch (IllegalArgumentException e) {
			duplicateEntry (key, mirAttribute);
		}
		return key;
	}

	private MIRForeignKey createAssociation (Association fk) {
		// Each Association row links one referenced column to one referencing column, and rows
		// sharing a foreign key name build one foreign key. Both columns must be class attributes,
		// and the referenced candidate key must already exist, which is why importMetadata creates
		// candidate keys first.
		KeyColumn pk = fk.getPkColumn();
		KeyColumn fkc = fk.getFkColumn();
		MIRAttribute mirAttribute1 = getAttribute(pk.getFeature());
		MIRAttribute mirAttribute2 = getAttribute(fkc.getFeature());

		if (mirAttribute1 == null || mirAttribute2 == null) {
			return null;
		}

		MIRClass table1 = (MIRClass) mirAttribute1.getClassifier();
		MIRClass table2 = (MIRClass) mirAttribute2.getClassifier();
		MIRCandidateKey pk1 = null;

		// find PK for FK
		if (pk.getKeyName() != null) {
			pk1 = (MIRCandidateKey) table1.getKey (pk.getKeyName());
		} else {
			pk1 = table1.getPrimaryCandidateKey ();
		}
		if (pk1 == null) {
			return null;
		}
		MIRKey mirKey = table2.getKey (fkc.getKeyName());

		// If the name belongs to a key that is not a foreign key on the referencing table, the row
		// is skipped.
		if (mirKey != null && ! (mirKey instanceof MIRForeignKey)) {
			return null;
		}

		MIRForeignKey fk1 = (MIRForeignKey) mirKey;

		// if FK does not exists yet create it
		if (fk1 == null) {
			fk1 = new MIRForeignKey ();
			fk1.setName (fkc.getKeyName());
			fk1.addCandidateKey(pk1);
			fk1.addAssociatedClass(table2);
		}

		try {
			fk1.addAttribute (mirAttribute2);
			// A role name map is added only when the column names differ, e.g. ORDERS.CUST_ID
			// referencing CUSTOMERS.ID maps ID to CUST_ID; columns with the same name need none.
			if (mirAttribute2.getName().equals(mirAttribute1.getName()) == false) {
				MIRAssociationRoleNameMap roleNameMap = new MIRAssociationRoleNameMap ();
				roleNameMap.addSourceAttribute (mirAttribute1);
				roleNameMap.addDestinationAttribute (mirAttribute2);
				fk1.addAssociationRoleNameMap(roleNameMap);
			}
			fk1.setGenerate(!fk.isDisabled());
			setDisabledProperty(fk1, fk.isDisabled());
		} catch (IllegalArgumentException e) {
			duplicateEntry(fk1, mirAttribute2);
		}

		return fk1;
	}

	/***********************************************************
	 ******                  Class Element                *******
	 ***********************************************************/

	private MIRIndex createIndex (IndexMember index) {
		// Called once per index column. The first member of an index name creates the index on the
		// table, and later members only add an index member. The index is returned each time, so
		// the caller keeps it once in a set.
		MIRFeature feat = getFeature(index.getFeature());

		if (feat == null || feat.getElementType() != MIRElementType.ATTRIBUTE
				|| feat.getClassifier().getElementType() != MIRElementType.CLASS) {
			return null;
		}
		MIRClass table = (MIRClass) feat.getClassifier();
		MIRAttribute attr = (MIRAttribute) feat;
		MIRIndex mirIndex = table.getIndex(index.getIndexName());

		if (mirIndex == null) {
			mirIndex = new MIRIndex ();
			mirIndex.setName (index.getIndexName());
			mirIndex.setClustered (index.isClustered());
			mirIndex.setUnique (index.isUnique());
			mirIndex.setGenerate (index.isDisabled() == false);
			table.addIndex(mirIndex);

			// If the table has a key named after the index's candidate key, the index is attached
			// to that key, is not generated on its own and is marked disabled. importMetadata
			// later detaches keys whose attribute count differs from the index's member count.
			MIRKey key = table.getKey(index.getCandidateKeyName());

			if (key != null) {
				key.addIndex(mirIndex);
				mirIndex.setGenerate(false);
				setDisabledProperty(mirIndex, !mirIndex.getGenerate());
			}
		}

		MIRIndexMember indexMember = new MIRIndexMember ();

		indexMember.addAttribute (attr);
		indexMember.setName (attr.getName());
		// Ascending members get sort order 1, all others 2.
		indexMember.setSortOrder ((byte) (index.isAscending() == true ? 1 : 2));
		indexMember.setPosition (index.getPosition());
		indexMember.addIndex (mirIndex);

		if (index.isDisabled()) {
			indexMember.setDescription("Disabled");
		}
		return mirIndex;
	}

	/**
	 * Writes 'true' or 'false' into the 'Is Disabled' property; both strings are non-empty, so a
	 * value is always stored.
	 */
	private void setDisabledProperty (MIRElement mirObject, boolean isDisabled) {
		setProperty (model, mirObject, mirObject.getElementType(), 
				"Is Disabled", String.valueOf(isDisabled));
	}

	/***********************************************************
	 ******                   Procedures                  *******
	 ***********************************************************/

	/**
	 * Procedures are Classifier dependent. Find procedure for a given ID.
	 */
	private MIRStoredProcedure getProcedure (Procedure procedure) {
		// Class-owned procedures are matched among the class's stored-procedure operations by name
		// and position. Schema-level procedures are matched by name and position too, plus, when
		// the database supports overloading, by the comment. createProcedure fills that comment
		// with the procedure id, and importMetadata clears it only at the very end.
		if (procedure.getClassifier() != null) {
			MIRClass clazz = (MIRClass) getClass (procedure.getClassifier());

			if (clazz != null) {
				Iterator<MIROperation> operations = clazz.getOperationIterator ();

				while (operations.hasNext ()) {
					MIROperation operation = operations.next ();

					if (operation instanceof MIRStoredProcedure) {
						MIRStoredProcedure proc1 = (MIRStoredProcedure) operation;

						if (proc1.getName().equals (procedure.getName()) == true
								&& proc1.getPosition() == procedure.getPosition()) {
							return proc1;
						}
					}
				}
			}
		} else {
			MIRDataPackage schema =
					getSchema (procedure.getSchema());

			if (schema != null) {
				Iterator<MIRNamespaceElement> elementIt = schema.getNamespaceElementIterator();

				while (elementIt.hasNext()) {
					MIRNamespaceElement element = elementIt.next();

					if (element instanceof MIRStoredProcedure) {
						MIRStoredProcedure proc = (MIRStoredProcedure) element;

						if (db.supportsOperationsOverloading == false) {
							if (proc.getName().equals (procedure.getName()) == true
									&& proc.getPosition() == procedure.getPosition()
									) {
								return proc;
							}
						} else { // db.supportsOperationsOverloading == true
							if (proc.getName().equals (procedure.getName()) == true
									&& proc.getPosition() == procedure.getPosition()
									&& proc.getComment().equals (procedure.getId())
									) {
								return proc;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Create stored procedure.
	 */
	protected MIRStoredProcedure createProcedure (Procedure procedure) {
		// Returns null when the procedure's schema is unknown or its owning class is not found.
		// Each created procedure gets a parameters data set named name_params and a result data
		// set named after the procedure.
		MIRDataPackage schema = getSchema (procedure.getSchema());

		if (schema == null) {
			MBI_JDBC4.WRN_PROC_SCHEMA_NF.log (procedure.getSchema().getName());
			return null;
		}

		MIRClass clazz = null;
		Classifier classifier = procedure.getClassifier();

		if (classifier != null) {
			clazz = (MIRClass)getClass (classifier);

			if (clazz == null) {
				suppressLog.showMessage
					(MBI_JDBC4.WRN_PROC_CLASSIFIER_NF.generateLogEvent
							(null, classifier.getName(), procedure.getSchema().getName()));
				return null;
			}
		}

		MIRStoredProcedure proc = new MIRStoredProcedure ();

		proc.setName (procedure.getName());
		proc.setDescription (procedure.getComment());
		// The comment briefly holds the procedure id that getProcedure compares for overloaded
		// procedures; importMetadata later clears it and sets a native id instead.
		proc.setComment (procedure.getId());
		proc.setPosition ((short) procedure.getPosition());
		proc.setNativeType(procedure.getNativeType());
		
		MIRDataSet familyTree = new MIRDataSet();
		
		familyTree.setNativeType("parameters");
		familyTree.setName(procedure.getName() + "_params");
		proc.addParametersDataSet(familyTree);
				
		MIRDataSet resultSet = new MIRDataSet();
		resultSet.setName(procedure.getName());
		resultSet.setNativeType("result");
		proc.addResultDataSet(resultSet);
		
		// Procedures with quoted identifiers off are recorded for supportDoubleQuoteStrings during
		// operation parsing.
		if (procedure.getQuotedIdentifier () == false) {			
			quotedIdentifierOffOperations.add (proc);
		}
		
		if (clazz != null) {
			clazz.addOperation(proc);
		} else {
			// Schema-level procedures are added under a unique name, so several overloads of one
			// name can be stored. A true result is logged as duplicate procedure names only when
			// overloading is not supported.
			if (schema.addNamespaceElementUniqueName ((MIRNamespaceElement) proc)
					&& db.supportsOperationsOverloading == false) {
				MBI_JDBC4.MSG_DUPLICATE_PROC_NAMES.log (procedure.getName());
			}
		}
		return proc;
	}

	/**
	 * Add argument to some procedure.
	 * @return argument object
	 */
	private MIRArgument createArgument (Argument argument) {
		// Arguments must be created after procedures, since the owner is found by getProcedure;
		// when it is missing, the argument is logged and dropped.
		MIRStoredProcedure procedure = getProcedure(argument.getProcedure());

		if (procedure == null) {
			suppressLog.showMessage
				(MBI_JDBC4.WRN_ARG_PROC_NF.generateLogEvent (
						null, argument.getName(), argument.getProcedureName()));
			return null;
		}

		MIRDerivedType mirType = createTypeOrReuse (argument.getType(), false);

		// A RESULT row sets the return type only if none is set yet and never becomes an argument,
		// so null is returned.
		if (argument.getKind() == Argument.ArgumentType.RESULT) {
			if (procedure.getReturnType() == null) {
				procedure.addReturnType (mirType);
			}
			return null;
		}

		short position = (short) argument.getPosition();
		String name    = argument.getName();

		// Unnamed arguments are named from their position, e.g. position 2 gives arg2.
		if (name == null || name.isEmpty()) {
			suppressLog.showMessage (MBI_JDBC4.WRN_ARG_NONAME.generateLogEvent
					(null, argument.getSchemaName() + "/" + argument.getProcedureName()));
			name = "arg" + position;
		}

		MIRArgument arg = new MIRArgument ();

		arg.setName (name);
		arg.setDescription(argument.getComment());

		// IN, OUT and IN_OUT become kinds 1, 2 and 3; any other kind becomes 0.
		switch (argument.getKind()) {
			case IN:
				arg.setKind ((byte) 1);
				break;
			case OUT:
				arg.setKind ((byte) 2);
				break;
			case IN_OUT:
				arg.setKind ((byte) 3);
				break;
			default:
				arg.setKind ((byte) 0);
		}

		arg.setPosition (position);
		arg.addType (mirType);
		arg.setDefaultValue (argument.getDefaultValue());
		// The argument is added under a unique name within the procedure, so two arguments with
		// one name can both be kept.
		procedure.addArgumentUniqueName (arg);
		return arg;
	}

	/***********************************************************
	 ******                    Synonyms                   ******
	 ***********************************************************/

	/**
	 * Create synonym if no element with the same name exists in the schema.
	 * @return synonym object.
	 */
	private MIRSynonym createSynonym (MIRDataPackage schema, 
			Synonym synonym, String type) throws MIRException {
		// A missing schema is logged and the synonym is queued in synonymsToRemove, so the resolve
		// pass in importMetadata never sees it.
		if (schema == null) {
			suppressLog.showMessage 
				(MBI_JDBC4.WRN_ALIAS_SCHEMA_NF.generateLogEvent
						(null, synonym.getSchema().getName(), synonym.getName()));
			synonymsToRemove.add(synonym);
			return null;
		}

		MIRSynonym synResult = null;
		String  synonymName = synonym.getName ();

		// The synonym is added as an imported element only when neither a namespace element nor an
		// imported element of that name exists. Otherwise the clash is logged with the synonym's
		// kind and null is returned.
		try {
			MIRNamespaceElement elem = schema.getNamespaceElement (synonymName);

			if (elem == null) {
				elem = schema.getImportedNamespaceElement (synonymName);
			}

			if (elem == null) {
				synResult = new MIRSynonym ();

				synResult.setNativeType(synonym.getSynonymType().toString());
				synResult.setName (synonymName);
				schema.addImportedNamespaceElement (synResult);
			} else {
				suppressLog.showMessage
					(MBI_JDBC4.WRN_SYNONYM_NAME_IS_DUPLICATE.generateLogEvent
							(null, synonym.getName(), schema.getName(), type));
			}
		} catch (IllegalArgumentException e) {
			MIRNamespaceElement elem = schema.getNamespaceElement (synonymName);

			if (elem == null) {
				elem = schema.getImportedNamespaceElement (synonymName);
			}
			throw new MIRException (duplicateNames (schema, elem));
		}
		return synResult;

	}

	/**
	 * Second pass for synonyms - resolve imported synonyms - make aliases for MIR objects.
	 */
	private void resolveSynonyms (MIRDataPackage schema, Synonym synonym) 
			throws MIRException {
		// Only synonyms made by createSynonym are resolved; if the name belongs to anything else
		// in this schema, nothing is done.
		MIRNamespaceElement mirnse = 
				schema.getImportedNamespaceElement (synonym.getName());

		if (mirnse instanceof MIRSynonym == false) {
			return;
		}

		MIRSynonym mirs = (MIRSynonym) mirnse;
		Classifier classifier = synonym.getClassifier ();

		// NOTE: synonym can refer to another synonym.
		MIRNamespaceElement classifierRef = 
				getSynonymReference(classifier);

		// Some schemas may be missing if we are creating synonyms from db-links.
		// We need to resolve such references.

		if (classifierRef == null && isImportedSchema (classifier.getSchema()) == false) {

			// A target in a schema that has not been imported, such as one reached through a
			// database link, gets a connection package and a classifier marked with the synonym
			// element type. Its columns come from the link's features or, when none are given, a
			// single '*' column.
			createConnection(classifier.getSchema());
			classifierRef = createClassifier (classifier);

			if (classifierRef != null) {
				classifierRef.setNativeType (MIRElementType.toCppString(MIRElementType.SYNONYM));

				List<Feature> features = synonym.getDbLinkSynonymFeatures ();

				if (features.isEmpty()) {
					// Create star attribute if no columns defined on synonym
					addStarFeature ((MIRClassifier) classifierRef);
				} else {
					// Create features from table
					for (Feature feature : features) {
						createFeature ((MIRClassifier)classifierRef, feature);
					}
				}

				BLIB.DBG_DEBUG.log("Resolved external database schema '" + classifier.getSchema()
						+ "' for synonym " + classifierRef.getPath (false));
			}
		}

		// A synonym whose target can be neither found nor created is deleted.
		if (classifierRef == null) {
			suppressLog.showMessage
				(MBI_JDBC4.SYNONYM_NOREF.generateLogEvent (null, synonym.getName()));
			mirs.delete();
			return;
		}

		MIRModelObject mirs2 = (MIRModelObject) classifierRef;

		// Follows the chain of synonyms from the target; arriving back at this synonym means a
		// loop. E.g. if B already points to A and A now targets B, walking B reaches A, so A is
		// logged as a loop and deleted.
		while (mirs2 != null && mirs2.getElementType () == MIRElementType.SYNONYM) {
			if (mirs2.equals (mirs)) {
				suppressLog.showMessage
					(MBI_JDBC4.ERR_SYNONYM_LOOP.generateLogEvent
							(null, synonym.getName(), synonym.getRefName ()));
				mirs.delete();
				return;
			}
			mirs2 = ((MIRSynonym) mirs2).getModelObject ();
		}

		// A synonym already bound to an object is not bound a second time.
		if (mirs.getModelObject() == null) {
			classifierRef.addSynonym(mirs);
		}
	}

	/**
	 * Add Feature with name '*' . Means 'any feature'
	 * @param mirClassifier
	 */
	private void addStarFeature (MIRClassifier mirClassifier) {
		// The single '*' attribute sits at position 1 and gets its char type through
		// createTypeOrReuse, so it can share an existing matching type.
		MIRStructuralFeature starAtributesFeature = new MIRAttribute();
		starAtributesFeature.setName ("*");
		starAtributesFeature.setPosition((short) 1);
		// create Type char
		MIRDerivedType mirType = createTypeOrReuse 
				(new Type ("", "", "char", "char"), false);
		starAtributesFeature.addType(mirType);
		mirClassifier.addFeature((MIRFeature) starAtributesFeature);
	}

	/***********************************************************
	 ******                  SQL Texts                    ******
	 ***********************************************************/

	/**
	 * Copy statement (as-is) to where statement belongs.
	 */
	private void createSqlText (SqlText txt) {
		// Each SqlText piece is placed in front of what is already stored. Because importMetadata
		// takes pieces from the end of the list, prepending rebuilds the text in list order, e.g.
		// pieces [p1, p2] end up as p1 followed by p2.
		if (txt.getObjectType() == SqlText.ObjectType.VIEW) {
			MIRSQLViewEntity vtable = getView (txt.getClassifier());

			if (vtable != null) {
				vtable.setViewStatement (txt.getSqlText() + vtable.getViewStatement());
			}
		} else if (txt.getObjectType() == SqlText.ObjectType.PROCEDURE) {
			MIRStoredProcedure proc = getProcedure (txt.getProcedure());

			if (proc != null) {
				proc.setSemantics (txt.getSqlText() + proc.getSemantics());
			}
		} else if (txt.getObjectType() == SqlText.ObjectType.TYPE) {
			// Text for a type or package collects in its PACKAGE_BODY property, which
			// processPackages later parses.
			MIRClass type = getClass (txt.getClassifier());

			if (type != null) {
				String nativeIdStr = "";
				MIRPropertyValue key = type.getPropertyValue(PACKAGE_BODY);
				if (key != null) {
					nativeIdStr = key.getValue();
				}
				setProperty(model, type, type.getElementType(), PACKAGE_BODY, txt.getSqlText() + nativeIdStr);
			}
		} else if (txt.getObjectType() == SqlText.ObjectType.TRIGGER) {
			// Trigger text goes to the trigger when one is found; otherwise it goes to the
			// procedure named by the same record.
			MIRTrigger trig = getTrigger (txt.getTrigger());
			if (trig != null) {
				trig.setSemantics (txt.getSqlText() + trig.getSemantics());
			} else {
				MIRStoredProcedure proc = getProcedure (txt.getProcedure());
				if (proc != null) {
					proc.setSemantics (txt.getSqlText() + proc.getSemantics());
				}
			}
		}
	}

	/***********************************************************
	 ******              Helper functions                 ******
	 ***********************************************************/

	/**
	 * Create MIR data type from SQL type or reuse prepared
	 */
	protected MIRDerivedType createTypeOrReuse (Type type,
			boolean isIdentity) {
		// Without a converter the result is a derived type named after the SQL type, with the
		// given length and scale and data type 'undefined'.
		MIRDerivedType mirType = null;
		String sqlTypeName = type.getDisplayName();
		String nameOnly    = type.getName();
		int size = type.getSize();
		int scale = type.getScale();

		MIRDataTypeConverter typeConverter = db.getTypeConverter();

		if (typeConverter == null) {
			mirType = new MIRDerivedType();
			mirType.setName(nameOnly);
			mirType.setLength(size);
			mirType.setScale(scale);
			mirType.setDataType("undefined");
		} else {
			mirType = typeConverter.getImportType (nameOnly, size, scale, sqlTypeName);
			// When the converter does not recognise the name, the name is parsed once more. A
			// positive length or scale from the parse replaces the given one before a second
			// conversion, and names still undefined, other than 'UNDEFINED' itself, are recorded
			// for the final debug message.
			if (MIRDataTypeConverter.isUndefined(mirType)) {
				MIRDataTypeLib.MIRParsedType parsedType = null;
				int length = size;
				int dPrecison = scale;

				parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(nameOnly);

				if (parsedType.getIntLength() > 0){
					length = parsedType.getIntLength();
				}
				if (parsedType.getIntScale() > 0) {
					dPrecison = parsedType.getIntScale();
				}
				mirType = typeConverter.getImportType (parsedType.getTypeName(), length, dPrecison, sqlTypeName);
				if (MIRDataTypeConverter.isUndefined(mirType)) {
					if (!isNativeTypeUndefined(nameOnly)) {
						undefinedDatatypes.add(nameOnly + "/" + sqlTypeName);
					}
				}
			}
		}

		// lookup type
		MIRDerivedType type1 = (MIRDerivedType) getType (mirType);

		// An identity type is never shared. Otherwise an existing type found by getType is reused
		// only when it has no identity and its native data type equals the SQL display name
		// ignoring case. In every other case the new type is attached to its base type and added
		// to the model.
		if (isIdentity) { // Identity feature always use unique type
			createDerivedType (model, mirType);
		} else {
			if (type1 != null && type1.getIdentity() == null ) {
				if (type1.getNativeDataType().equalsIgnoreCase(sqlTypeName)) {
					// reuse it
					mirType = type1;
				} else {
					createDerivedType (model, mirType);
				}
			} else {
				createDerivedType (model, mirType);
			}
		}

		return mirType;	
	}

	private boolean isNativeTypeUndefined(String typeName) {
		return typeName.equalsIgnoreCase("UNDEFINED");
	}

	/**
	 * Search type in the model that defined similar to given.
	 */
	private MIRType getType (MIRDerivedType type) {
		// Returns the first type in the model's sorted order whose element type and name match,
		// provided neither it nor the given type has an identity; otherwise null.
		MIRType mirType = null;
		SortedSet<MIRType> types = (SortedSet<MIRType>) model.getTypes ();

		for (MIRType t : types) {
			if (t.getElementType () == type.getElementType ()
					&& t.getName().equals(type.getName())) {
				MIRIdentity id = ((MIRDerivedType) t).getIdentity ();

				if (id == null && type.getIdentity() == null) {
					mirType = t;
					break;
				}
			}
		}
		return mirType;
	}

	/**
	 * Attach the type to its base type and add it to the model.
	 */
	private void createDerivedType (MIRStoreModel model, MIRDerivedType derivedType) {
		// The base type is the one MIRTypeLib gives for the logical name of the derived type's
		// data type. The type is added to the model field, which every caller here also passes as
		// the parameter.
		derivedType.addDerivedFromConcreteType(
				MIRTypeLib.getBaseType(
						model, 
						MIRBaseTypeList.getLogicalName(derivedType.getDataType())));

		this.model.addType(derivedType);
	}

	// Helper functions for Log messages

	private static String duplicateNames (MIRElement e1, MIRElement e2) {
		// Builds the collision message from each element's native type, or element type name, and
		// its name.
		return MBI_JDBC4.ERR_NAME_COLLISION.getMessage
				(getElementType (e1), e1.getName(), getElementType (e2), e2.getName());
	}

	private static void duplicateEntry (MIRElement e1, MIRElement e2) {
		MBI_JDBC4.WRN_DUPLICATE_ENTRY.log
				(getElementType (e1), e1.getName(), getElementType (e2), e2.getName());
	}

	private static String getElementType (MIRElement obj) {
		// Uses the native type when it is non-empty, otherwise the element type's name.
		if (obj.getNativeType().isEmpty() == false) {
			return obj.getNativeType();
		} else {
			return MIRElementType.getName(obj.getElementType());
		}
	}

	private static String getNativeId (MIRElement elem) {
		// Gives an empty string for a null element or an empty native id, so collision messages
		// can always include it.
		if (elem != null && elem.getNativeId().isEmpty() == false) {
			return "(native id = " + (elem).getNativeId() + ")";
		} else {
			return "";
		}

	}

	/**
	 * Set to the number of constraints before they are created and decremented for each unnamed
	 * one, so with 3 constraints the unnamed ones become constraint_3, constraint_2 and so on.
	 */
	int constraintsCount = 0;

	private void createConstraint (Constraint constraint) {
		// Constraints of classifiers that were not created are skipped. Each remaining one becomes
		// a model business rule of type 3 holding the constraint text, associated with its
		// classifier.
		MIRClassifier clazz = getClassifier (constraint.getClassifier());

		if (clazz == null) {
			return;
		}

		String name = constraint.getName ();

		if (name == null || name.isEmpty()) {
			name = "constraint_" + constraintsCount--;
		}

		MIRBusinessRule rule = new MIRBusinessRule ();

		rule.setName (name);
		rule.setType ((byte) 3);
		rule.setValue (constraint.getText());
		model.addBusinessRule (rule);
		clazz.addAssociatedBusinessRule (rule);
	}

	private void createSequence (Sequence sequence) {
		// Sequences of unknown schemas are skipped. The identity takes start, increment, maximum,
		// minimum and cache values only when present, and always takes the cycle option.
		MIRDataPackage schema = getSchema (sequence.getSchema ());

		if (schema == null) {
			return;
		}
		MIRSequence seq = new MIRSequence ();

		seq.setName (sequence.getName ());
		seq.setDescription (sequence.getComment ());
		seq.setDesignLevel (MIRDesignLevelType.PHYSICAL_ONLY);
		MIRIdentity identity = new MIRIdentity ();

		seq.addIdentity(identity);
		MIRType type = createTypeOrReuse (sequence.getType(), false);

		// The data type comes from the converted type's actual type. If there is none, only a
		// debug message is written, and the sequence still keeps its native type name, size and
		// scale.
		if (type.getActualType () != null) {
			seq.setDataType (type.getActualType ().getDataType ());
		} else {
			BLIB.DBG_DEBUG.log("Can't create type '" + sequence.getTypeName()
					+ "' for a sequence");
		}
		seq.setNativeDataType (sequence.getTypeDisplayName ());
		seq.setLength (sequence.getSize ());
		seq.setScale (sequence.getScale ());

		if (sequence.getStartValue () != null) {
			identity.setStartValue (sequence.getStartValue ().toString ());
		}
		if (sequence.getIncrementalValue () != null) {
			identity.setIncrementValue (sequence.getIncrementalValue ().toString ());
		}
		if (sequence.getMaxValue () != null) {
			identity.setMaximumValue (sequence.getMaxValue ().toString ());
		}
		if (sequence.getMinValue () != null) {
			identity.setMinimumValue (sequence.getMinValue ().toString ());
		}
		if (sequence.getCacheOption () != null) {
			identity.setCache (sequence.getCacheOption ());
		}
		identity.setCycle (sequence.getCycleOption ());
		seq.setNativeType ("SEQUENCE");

		// A sequence owned by the schema becomes a uniquely named schema element; otherwise it is
		// added as a model type that the schema package imports.
		if (sequence.getParentIsSchema()) {
			schema.addNamespaceElementUniqueName (seq);
		} else {
			model.addType(seq);
			seq.addImportedByPackage (schema);
		}
	}

	private MIRTrigger createTrigger (Trigger trigger) {
		// For table and view owners the trigger is an operation of the owning class or view,
		// reused if one of that name already exists. Schema triggers are schema elements found
		// through getTrigger, and database triggers are only logged. An existing operation of that
		// name that is not a trigger leaves the result null.
		MIRTrigger mirObject = null;
		MIRDataPackage schema = getSchema (trigger.getSchema ());

		switch (trigger.getOwnerType()) {
			case VIEW:
				if (schema == null) {
					MBI_JDBC4.WRN_TRIGG_SCHEMA_NF.log
							(trigger.getSchema ().getName ());
					return null;
				}

				Classifier classifier = trigger.getClassifier ();

				if (classifier != null) {
					MIRSQLViewEntity mirViewEntity = getView (classifier);

					if (mirViewEntity == null) {
						MBI_JDBC4.WRN_TRIGG_CLASSIFIER_NF.log
								(classifier.getName(), trigger.getSchema ().getName ());
						return null;
					}

					MIROperation operation = mirViewEntity.getOperation 
							(trigger.getName ());

					if (operation == null) {
						mirObject = createTriggerObj (trigger);
						mirViewEntity.addOperation(mirObject);
					} else if (operation instanceof MIRTrigger) {
						mirObject = (MIRTrigger) operation;
					}
				}
				break;
			case TABLE:
				if (schema == null) {
					MBI_JDBC4.WRN_TRIGG_SCHEMA_NF.log
							(trigger.getSchema ().getName ());
					return null;
				}
				MIRClass mirClassifier = null;
				classifier = trigger.getClassifier ();

				if (classifier != null) {
					mirClassifier = getClass (classifier);

					if (mirClassifier == null) {
						MBI_JDBC4.WRN_TRIGG_CLASSIFIER_NF.log
								(classifier.getName(), trigger.getSchema().getName());
						return null;
					}

					MIROperation operation = mirClassifier.getOperation (trigger.getName ());

					if (operation == null) {
						mirObject = createTriggerObj (trigger);
						mirClassifier.addOperation(mirObject);
					} else if(operation instanceof MIRTrigger) {
						mirObject = (MIRTrigger) operation;
					}
				}
				break;
			case SCHEMA:
				// Global trigger
				if (schema == null) {
					MBI_JDBC4.WRN_TRIGG_SCHEMA_NF.log
							(trigger.getSchema().getName());
					return null;
				}
				MIRTrigger trig = getTrigger (trigger);

				if (trig == null) {
					mirObject = createTriggerObj (trigger);
					schema.addNamespaceElementUniqueName(mirObject);
				} else {
					mirObject = (MIRTrigger) trig;
				}
				break;
			case DATABASE:
				BLIB.DBG_DEBUG.log("The database trigger '" + trigger.getName() + 
						"' is not supported");
				break;
		}

		if (mirObject != null) {
			// Set base trigger event
			switch (trigger.getEventType ()) {
				case INSERT:
					mirObject.setFireOnInsert (true);
					break;
				case UPDATE:
					mirObject.setFireOnUpdate (true);
					break;
				case DELETE:
					mirObject.setFireOnDelete (true);
					break;
			}
			mirObject.setGenerate(!trigger.isDisabled());
			setDisabledProperty(mirObject, trigger.isDisabled());
		}

		return mirObject;
	}

	private MIRTrigger createTriggerObj (Trigger trigger) {
		// Builds a physical-only trigger with its name, description and trigger type but no owner;
		// each caller attaches it.
		MIRTrigger mirTrig = new MIRTrigger ();

		mirTrig.setName (trigger.getName());
		mirTrig.setDescription (trigger.getComment());
		mirTrig.setTriggerType (trigger.getType());
		mirTrig.setDesignLevel (MIRDesignLevelType.PHYSICAL_ONLY);

		return mirTrig;
	}

	/**
	 * Find already defined trigger for a given ID.
	 */
	private MIRTrigger getTrigger (Trigger trigger) {
		// Triggers of a classifier are searched among the class's operations, or among the view's
		// when no class has that name. Schema triggers are searched among the schema's elements.
		// In both cases name and position must match.
		if (trigger.getClassifier() != null) {
			Iterator<MIROperation> operations = null;
			MIRClass clazz = (MIRClass) getClass (trigger.getClassifier());

			if (clazz != null) {
				operations = clazz.getOperationIterator ();
			} else {
				MIRSQLViewEntity entity = getView (trigger.getClassifier());

				if (entity != null) {
					operations = entity.getOperationIterator();
				}
			}

			if (operations != null) {
				while (operations.hasNext()) {
					MIROperation operation = operations.next();

					if (operation instanceof MIRTrigger) {
						MIRTrigger proc1 = (MIRTrigger) operation;

						if (proc1.getName().equals(trigger.getName()) == true
								&& proc1.getPosition() == trigger.getPosition()) {
							return proc1;
						}
					}
				}
			}
		} else {
			MIRDataPackage schema = getSchema (trigger.getSchema());

			if (schema != null) {
				Iterator<MIRNamespaceElement> elementIt = 
						schema.getNamespaceElementIterator();

				while (elementIt.hasNext()) {
					MIRNamespaceElement element = elementIt.next();

					if (element instanceof MIRTrigger) {
						MIRTrigger trig = (MIRTrigger)element;

						if (trig.getName().equals(trigger.getName()) == true
								&& trig.getPosition() == trigger.getPosition()) {
							return trig;
						}
					}
				}
			}
		}
		return null;
	}

	/*
	 * Parse the bodies of the imported packages (Oracle only) so that the
	 * procedures and functions they define are added to the model.
	 */
	private void processPackages() {
		String packType = Classifier.ClassifierType.PACKAGE.toString();
		DdlParser.DatabaseType sourceDbType = null;

		// Only one system type value maps to a parser database type; for any other system type
		// nothing is parsed.
		if (model.getSystemType().equals("ORACLE")) {
			sourceDbType = DdlParser.DatabaseType.ORACLE;
		}

		if (sourceDbType != null) {
			for (MIRDataPackage schema : (SortedSet<MIRDataPackage>) model.getDataPackages()) {
				// One observer per schema is shared by all package bodies parsed in that schema.
				DdlParserObserver ddlParserObserver = new DdlParserObserver (model, schema.getName(), "");
				for (MIRNamespaceElement currentElement : (SortedSet<MIRNamespaceElement>) schema.getNamespaceElements()) {
					if (currentElement instanceof MIRClass) {
						if (currentElement.getNativeType().equalsIgnoreCase(packType)) {
							MIRClass table = (MIRClass) currentElement;
							String nativeIdStr = "";
							MIRPropertyValue key = table.getPropertyValue(PACKAGE_BODY);
							// The stored body is prefixed with 'CREATE ' to form a statement.
							// Packages without a stored body are still handed to the parser.
							if (key != null) {
								nativeIdStr = "CREATE " + key.getValue();
							}
							StringReader sqlReader = new StringReader(nativeIdStr);
							DdlParser ddlParser = new DdlParser ();

							// Any Throwable is caught, so a package that fails to parse only
							// writes a debug message with its code and the import goes on.
							try {
								ddlParser.parse(sourceDbType, sqlReader, ddlParserObserver);
							} catch (Throwable e) {
								BLIB.DBG_DEBUG.log("The package " + schema.getName() + "." 
										+ table.getName() + " was not parsed. The package code: "
										+ nativeIdStr);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Set by viewExternalSourcesLineagePreprocess and used by processCandidateSchema, so it must
	 * be set before candidate schemas are moved.
	 */
	MIRStoreConnection externalConnection = null;

	private void viewExternalSourcesLineagePreprocess () {
		// Reuses a connection with the external name if the model has one, otherwise creates it as
		// a database store.
		externalConnection = model.getStoreConnection 
				(externalViewSourcesConnectionName);

		if (externalConnection == null) {
			externalConnection = new MIRStoreConnection (); 
			externalConnection.setName (externalViewSourcesConnectionName);
			externalConnection.setStoreType (MIRStoreType.DATABASE);
			model.addStoreConnection (externalConnection);
		}
	}

	private void viewExternalSourcesLineagePostprocess () {
		MIRStoreConnection externalConnection = 
				model.getStoreConnection (externalViewSourcesConnectionName);

		// Removes the external connection when no candidate schema added a package to it.
		if (externalConnection != null 
				&& externalConnection.getConnectionPackageCount() == 0) {
			model.removeStoreConnection (externalConnection);
		}
	}

	private void removeDamagedForeignKeys() {
		// A foreign key is kept only when the parent attributes mapped from its own attributes are
		// exactly the referenced key's attributes. E.g. for a key on (A, B), a foreign key whose
		// attributes map only to A has one parent attribute against two, so it is logged and
		// removed. Keys are gathered first so the key set is not changed while being walked.
		for (MIRDataPackage schema : (SortedSet<MIRDataPackage>) model.getDataPackages()) {
			for (MIRNamespaceElement nse : (SortedSet<MIRNamespaceElement>) schema.getNamespaceElements()) {
				if (nse instanceof MIRClass) {
					MIRClass mirClass = (MIRClass) nse;
					ArrayList<MIRForeignKey> foreignKeys = new ArrayList<MIRForeignKey>();

					for (MIRKey key : (SortedSet<MIRKey>) mirClass.getKeys()) {
						if (key instanceof MIRForeignKey) {
							MIRForeignKey foreignKey = (MIRForeignKey) key;
							SortedSet<MIRAttribute> refCandidateKeyAttributes =
									foreignKey.getCandidateKey().getAttributes();
							SortedSet<MIRAttribute> foreignKeyAttrs = foreignKey.getAttributes();
							List<MIRAttribute> foreignKeyParentAttrs = new ArrayList<MIRAttribute>();

							for (MIRAttribute attr : foreignKeyAttrs) {
								MIRAttribute parentAttr = MIRRelationalLib.getParentAttribute (attr, foreignKey);

								// Attributes with no parent attribute are left out; that shrinks
								// the list and makes the size check fail.
								if (parentAttr != null) {
									foreignKeyParentAttrs.add(parentAttr);
								}
							}

							if (foreignKeyParentAttrs.containsAll(refCandidateKeyAttributes) == false
									|| refCandidateKeyAttributes.size() != foreignKeyParentAttrs.size()) {
								foreignKeys.add(foreignKey);
							}
						}
					}

					for (MIRForeignKey fKey : foreignKeys) {
						MBI_JDBC4.WRN_FOREIGNKEY_WITHOUT_CANDIDATEKEY
								.log(fKey.getName(), schema.getName(), mirClass.getName(),
										fKey.getCandidateKey().getParent().getName());
						mirClass.removeKey(fKey);
						fKey.delete();
					}
				}
			}
		}
	}


	/**
	 * Create MIR objects.
	 */
	public MIRStoreModel importMetadata (ImportBridge bridge, DatabaseImporter db) 
			throws MIRException {
		// db and model are set before any helper runs, and the model is built anew on every call.
		this.db = db;

		MBI_JDBC4.MSG_SET_MODELPROP.log();

		model = createModel ();

		userDefinedTypeLib = new UserDefinedTypeLib (model);

		MBI_JDBC4.MSG_CREATING_METAORIGIN.log();
		model.addMetadataOrigin(bridge.generateMetadataOrigin());

		// without features there is nothing to import

		if (db.getFeatures ().isEmpty() == true) {
			// With no features at all, only the bare model with its properties and metadata origin
			// is returned.
			MBI_JDBC4.ERR_NO_FEATURES.log();
			return model;
		}

		MBI_JDBC4.MSG_CREATING_SCHEMES.log(db.getSchemas().size());

		// Create schemes

		for (Schema schema : db.getSchemas()) {
			createSchema(schema);
		}

		// Create Classifiers

		int classifiersCount = 0;

		if (db.getClassifiers().isEmpty() == false) {
			MBI_JDBC4.MSG_CREATING_CLASSFIERS.log(db.getClassifiers ().size());

			// Each importer list is drained from its end, so objects are handled in reverse list
			// order and the lists are empty afterwards.
			while (db.getClassifiers ().isEmpty() == false) {
				Classifier classifierObj = (Classifier) db.getClassifiers ().remove (db.getClassifiers ().size ()-1);
				MIRClassifier ret = createClassifier (classifierObj);

				if (ret != null) {
					classifiersCount++;
				}
			}

			BLIB.DBG_DEBUG.log("Created " + classifiersCount + " classifiers.");
		}

		// If no classifiers were imported then do not continue

		if (classifiersCount > 0) {
			// Create constraints
			if (db.getConstraints().isEmpty() == false) {
				// Constraints, features, keys and indexes need classifiers, so they run only when
				// at least one classifier was created. Procedures and the later steps run either
				// way.
				constraintsCount = db.getConstraints().size();
				MBI_JDBC4.MSG_CREATING_CONSTRAINTS.log(constraintsCount);

				while (db.getConstraints ().isEmpty() == false) {
					createConstraint ((Constraint) db.getConstraints ().remove (db.getConstraints ().size ()-1));
				}
			}

			// Create Features
			if (db.getFeatures().isEmpty() == false) {
				int featureCount = 0;
				MBI_JDBC4.MSG_CREATING_FEATURES.log (db.getFeatures().size ());

				while (db.getFeatures ().isEmpty() == false) {
					MIRFeature ret = createFeature ((Feature) db.getFeatures ().remove (db.getFeatures ().size ()-1));

					if (ret != null) {
						featureCount++;
					}
				}
				BLIB.DBG_DEBUG.log("Created " + featureCount + " features.");
			}

			// Create Primary Keys
			if (db.getCandidateKeyColumns().isEmpty() == false) {
				MBI_JDBC4.MSG_CREATING_PK.log(db.getCandidateKeyColumns().size());

				// Candidate keys must exist before foreign keys, which look them up by name or as
				// the primary key.
				while (db.getCandidateKeyColumns ().isEmpty() == false) {
					createCandidateKey ((KeyColumn) db.getCandidateKeyColumns().remove 
							(db.getCandidateKeyColumns ().size ()-1));
				}
			}

			// Create Foreign Keys
			if (db.getForeignKeyColumns().isEmpty() == false) {
				MBI_JDBC4.MSG_CREATING_FK.log(db.getForeignKeyColumns().size());

				while (db.getForeignKeyColumns ().isEmpty() == false) {
					createAssociation ((Association) db.getForeignKeyColumns ().remove 
							(db.getForeignKeyColumns ().size ()-1));
				}
				// Runs once after all foreign key rows, when each foreign key has all its
				// attributes.
				removeDamagedForeignKeys();
			}

			// Create Indexes
			if (db.getIndexMembers().isEmpty() == false) {
				MBI_JDBC4.MSG_CREATING_INDEXES.log(db.getIndexMembers().size());
				// The TreeSet keeps each index once, although createIndex returns it for every
				// member.
				Set<MIRIndex> completeIndices = new TreeSet<MIRIndex> ();

				while (db.getIndexMembers().isEmpty() == false) {
					MIRIndex index = createIndex ((IndexMember) db.getIndexMembers().remove 
							(db.getIndexMembers().size()-1));
					if (index != null) {
						completeIndices.add(index);
					}
				}

				// drop the key of indexes that do not cover all key attributes
				for (MIRIndex index : completeIndices) {
					// A key index whose member count differs from the key's attribute count is
					// detached from the key, e.g. a two-column index on a three-column key.
					if (index.getKey() != null
							&& index.getIndexMemberCount() != index.getKey().getAttributeCount()) {
						index.removeKey();
					}
				}
			}
		}

		
		// Create Procedures - even if Classifiers were optional
		
		if (db.getProcedures().isEmpty() == false) {
			MBI_JDBC4.MSG_CREATING_PROCEDURES.log(db.getProcedures().size());

			// Procedures come before triggers, arguments and SQL texts, all of which look
			// procedures up.
			while (db.getProcedures ().isEmpty() == false) {
				createProcedure ((Procedure) db.getProcedures ().remove (db.getProcedures().size()-1));
			}
		}

		// Create Triggers - even if Classifiers were optional
		
		if (db.getTriggers().isEmpty() == false) {
			MBI_JDBC4.MSG_CREATING_TRIGGERS.log(db.getTriggers().size());

			while (db.getTriggers ().isEmpty() == false) {
				createTrigger ((Trigger) db.getTriggers ().remove (db.getTriggers().size()-1));
			}
		}

		// Create Procedure Arguments/Parameters
		
		if (db.getArguments().isEmpty() == false) {
			MBI_JDBC4.MSG_CREATING_ARGUMENTS.log(db.getArguments().size());

			while (db.getArguments().isEmpty() == false) {
				createArgument ((Argument) db.getArguments().remove(db.getArguments().size()-1));
			}
		}

		// Create Sequences
		
		if (db.getSequences().isEmpty() == false) {
			MBI_JDBC4.MSG_CREATING_SEQUENCES.log(db.getSequences().size());

			while (db.getSequences().isEmpty() == false) {
				createSequence ((Sequence) db.getSequences().remove(db.getSequences().size()-1));
			}
		}

		// create Synonyms

		// First create private and public synonyms, then resolve them:
		// 1. private synonyms in their schema scope
		// 2. public synonyms in every schema scope.
		
		List<Synonym> publicSynonyms = db.getPublicSynonyms ();
		List<Synonym> privateSynonyms = db.getPrivateSynonyms ();

		// Private synonyms are created in their own schema, and every public synonym in every
		// schema of the importer. All are created before any is resolved, so a synonym can point
		// to another synonym that comes later in the lists.
		if (publicSynonyms.isEmpty () == false || privateSynonyms.isEmpty () == false) {
			MBI_JDBC4.MSG_CREATING_SYNONYMS.log(privateSynonyms.size ()
					+ publicSynonyms.size ());

			// First create all synonyms
			for (Synonym synonym: privateSynonyms) {
				createSynonym(getSchema(synonym.getSchema()), synonym, "private");
			}

			for (Schema currentSchema: db.getSchemas ()) {
				MIRDataPackage schema = getSchema (currentSchema);

				for (Synonym synonym: publicSynonyms) {
					createSynonym (schema, synonym, "public");
				}
			}

			if (synonymsToRemove.isEmpty() == false) {
				// Synonyms whose schema was missing are dropped from both lists so the resolve
				// pass skips them.
				publicSynonyms.removeAll (synonymsToRemove);
				privateSynonyms.removeAll (synonymsToRemove);
			}

			// Resolve all synonyms
			for (Synonym synonym: privateSynonyms) {
				MIRDataPackage schema = getSchema(synonym.getSchema ());

				if (schema == null) {
					continue;
				}
				resolveSynonyms (schema, synonym);
			}
			BLIB.DBG_DEBUG.log("Resolved private synonyms");
		

			// Public synonyms are resolved in each schema after all private ones, so a public
			// synonym can end at a private synonym already bound.
			for (Schema currentSchema : db.getSchemas ()) {
				MIRDataPackage schema = getSchema (currentSchema);

				for (Synonym synonym: publicSynonyms) {
					resolveSynonyms (schema, synonym);
				}
			}
			BLIB.DBG_DEBUG.log("Resolved public synonyms");
		}

		// Add sql texts to the model

		if (db.getSqlTexts().isEmpty() == false) {
			MBI_JDBC4.MSG_CREATING_STATEMENT.log(db.getSqlTexts().size());

			// SQL texts come last among the create steps because they need the views, procedures,
			// types and triggers they belong to.
			while (db.getSqlTexts().isEmpty() == false) {
				createSqlText ((SqlText) db.getSqlTexts().remove(db.getSqlTexts().size()-1));
			}
		}
		///////////////////////////////////////////////////////////////////////////
		//
		// Post processing follows
		//
		///////////////////////////////////////////////////////////////////////////

		BLIB.DBG_DEBUG.log("Parsing packages procedures");
		// Package parsing runs before the pruning below, so packages that gained operations from
		// their body are kept.
		this.processPackages();

		BLIB.DBG_DEBUG.log("Post-processing schemes");
		ArrayList<MIRDataPackage> packagesToRemove = new ArrayList<MIRDataPackage>();

		for (MIRDataPackage mirdp : (SortedSet<MIRDataPackage>) model.getDataPackages()) {

			// remove type and package classes without operations
			ArrayList<MIRNamespaceElement> ElementsToRemove = new ArrayList<MIRNamespaceElement>();

			// Type and package classes still without operations are collected here and deleted
			// after the walk.
			for (MIRNamespaceElement elems : (SortedSet<MIRNamespaceElement>) mirdp.getNamespaceElements()) {
				if (elems.getElementType() == MIRElementType.CLASS) {
					if (	((elems.getNativeType().equals(Classifier.ClassifierType.TYPE.toString()))
								||	(elems.getNativeType().equals(Classifier.ClassifierType.PACKAGE.toString())))
								&& (	((MIRClass) elems).getOperationCount() == 0
						)
					) {
						ElementsToRemove.add(elems);
					}
				}
			}

			for (MIRNamespaceElement elem : ElementsToRemove) {
				elem.delete();
			}

			// Schemas with no elements and no imported elements are removed after the loop, once
			// their property values are deleted.
			if( mirdp.getNamespaceElementCount()
					+	mirdp.getImportedNamespaceElementCount()
					== 0
			) {
				packagesToRemove.add(mirdp);
			}

			// For systems without schemas, a data package with a null or empty name takes the
			// model's name.
			if (db.isSchemalessSystem ())    {
				// This system doesn't support Schemas
				// So, for better naming we use database name as Schema name.

				String dbName = model.getName ();

				if (mirdp.getName() == null || mirdp.getName().isEmpty()) {
					BLIB.DBG_DEBUG.log("Database schema " + mirdp.getPath () 
							+ " renamed to " + dbName);
					mirdp.setName(dbName);
				}
			}
		}

		// Remove empty packages

		for (MIRDataPackage mirdp : packagesToRemove) {
			MBI_JDBC4.WRN_EMPTY_DATASCHEMA.log(mirdp.getName());

			ArrayList<MIRPropertyValue> PropertyValuesToRemove = new ArrayList<MIRPropertyValue>();

			for (MIRPropertyValue propVal : (SortedSet<MIRPropertyValue>) mirdp.getPropertyValues()) {
				PropertyValuesToRemove.add(propVal);
			}
			for (MIRPropertyValue propVal : PropertyValuesToRemove) {
				propVal.delete();
			}
			if (!model.removeDataPackage(mirdp)) {
				BLIB.DBG_DEBUG.log("Can't remove empty database Schema " 
						+ mirdp.getPath ());
			}
		}


		BLIB.DBG_DEBUG.log("Post-processing external tables");

		// Runs after features exist, so each external table's columns are copied to every flat
		// file linked as its source.
		for (MIRClass tableClassifier: externalTables){
			for (MIRClassifier sourceClassifier: (SortedSet<MIRClassifier>) MIRBridgeLib.getDestinationOfClassifierMap(
					(MIRClassifier) tableClassifier, true).getSourceClassifiers()){
				if (sourceClassifier instanceof MIRFlatTextFile){
					MIRRelationalLib.propagateExternalTableColumnsToFile(tableClassifier, (MIRFlatTextFile)sourceClassifier);
				}
			}
		}

		if (db.isParseSqlViews ()) {
			BLIB.DBG_DEBUG.log("Post-processing views associations");

			// The parser is told to create source links only, not destinations, and not to rebuild
			// associations or capture comments. supportDoubleQuoteStrings answers true only for
			// views recorded with quoted identifiers off.
			SQLViewParser.SQLViewParserParams params = new SQLViewParser.SQLViewParserParams () {

				public boolean supportDoubleQuoteStrings
						(MIRSQLViewEntity obj) {
					return quotedIdentifierOffViews.contains (obj);
				}
				public boolean createSrc (MIRSQLViewEntity object) {
					return true;
				}

				public boolean createDst (MIRSQLViewEntity object) {
					return false;
				}

				public boolean rebuildAssociations (MIRSQLViewEntity object) {
					return false;
				}

				public boolean captureComments (MIRSQLViewEntity object) {
					return false;
				}
			};
			SQLViewParser.processSqlViewAssociations 
					(MIRLogger.getLogger(), model, 0, 0, params);
		}

		if (db.isImportStoredProceduresLineage ()) {
			BLIB.DBG_DEBUG.log("Post-processing operations");

			OperationParser.OperationParserParams params = 
					new OperationParser.OperationParserParams () {

				public boolean supportDoubleQuoteStrings
						(MIROperation obj) {
					// Answers true only for procedures recorded by createProcedure with quoted
					// identifiers off.
					return quotedIdentifierOffOperations.contains (obj);
				}	
			};
			OperationParser.processOperations 
					(MIRLogger.getLogger(), model, 0, 0, params);
		} else {
			BLIB.DBG_DEBUG.log("Post-processing operations skipped for this database type");
		}
		
		// Every stored procedure stores a unique identifier in its nativeId property

		if (db.supportsOperationsOverloading) {
			// Stored procedures are collected across the whole model. The comment that held the id
			// for getProcedure is cleared and replaced by a native id built from the full
			// signature; this waits until every lookup by id is done.
			for (Object operation : new ObjectCollector (new short [] {MIRElementType.STORED_PROCEDURE}).collect (model)) {
				MIRStoredProcedure proc = (MIRStoredProcedure) operation;

				// clear the comment field, which held the procedure id

				proc.setComment("");
				setProcedureNativeId (proc);
			}
		}
		

		// Retyping user-defined types runs after every feature exists and before types are
		// factorized.
		userDefinedTypeLib.fixDataTypes ();

		BLIB.DBG_DEBUG.log("Post-processing types");
		MIRTypeLib.factorizeTypes (model, true, true);

		// Shows once the summary of the messages collected in suppressLog during the import.
		suppressLog.showMessagesSummary ();

		if (undefinedDatatypes.size()>0) {
			BLIB.DBG_DEBUG.log(String.format("following datatypes %s are undefined",
					undefinedDatatypes.toString()));
		}

		// postprocess 'Candidate' schemas to connection packages

		postProcessCandidateSchemas();

		BLIB.DBG_DEBUG.log("Cleanup external connections");

		// Must come after postProcessCandidateSchemas, which creates the connection, so it is
		// removed only when left without packages.
		viewExternalSourcesLineagePostprocess ();
		BLIB.DBG_DEBUG.log("MIR is created");
		return model;
	}

	/**
	 * Set a native id built from the whole signature of the procedure.
	 * @param procedure
	 */

	private void setProcedureNativeId (MIRStoredProcedure procedure) {
		// Replaces the procedure's native id with one built from its signature.
		ProcedureIdBuilder builder = new ProcedureIdBuilder (procedure);
		
		procedure.setNativeId (builder.getNativeId());
	}

	private void postProcessCandidateSchemas() {
		// get external connection or create it,
		// move all elements of candidate schemas into packages of the connection
		// and delete the candidate schemas

		viewExternalSourcesLineagePreprocess ();

		// Candidate schemas are collected and deleted after the walk, so the model's package set
		// is not changed while being iterated.
		Set<MIRDataPackage> schemasToRemove = new HashSet<MIRDataPackage> ();
		
		for (MIRDataPackage datapackage : (SortedSet<MIRDataPackage>) model.getDataPackages ()) {
			// Only database schemas whose native type is 'Candidate' (any case) are moved.
			if (datapackage.getNativeType().equalsIgnoreCase ("Candidate")
				&&
					(datapackage instanceof MIRDatabaseSchema)) {
				processCandidateSchema ((MIRDatabaseSchema) datapackage);
				schemasToRemove.add (datapackage);
			}
		}

		for (MIRDataPackage schema : schemasToRemove) {
			schema.delete ();
		}
	}


	private void processCandidateSchema (MIRDatabaseSchema schema) {
		// A package with the schema's name is found or created in the external connection. The
		// elements are copied into a HashSet first, so each can be removed from the schema while
		// the copy is walked.
		MIRDataPackage newPackage 
			= createPackage (externalConnection, schema.getName ());

		for (MIRNamespaceElement element :
					new HashSet<MIRNamespaceElement> (schema.getNamespaceElements ())) {
			schema.removeNamespaceElement (element);
			newPackage.addNamespaceElement (element);
		}
	}
}
