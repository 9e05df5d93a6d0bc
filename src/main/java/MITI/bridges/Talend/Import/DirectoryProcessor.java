package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DatabaseMap;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class to process current directory structure
 *
 */
public class DirectoryProcessor {

	/**
	 * Name of the root directory structure.
	 */
	private static final String TALEND_DIRECTORY_STRUCTURE = "Talend";

	/**
	 * List of folders to be loaded to MIR
	 *
	 * @return
	 */
	public static List < TalendFolderType > getSupportedMetadata() {
		// Fixed list of the three metadata folder types.
		List < TalendFolderType > retval = new ArrayList <>();
		retval.add(TalendFolderType.DbConnection);
		retval.add(TalendFolderType.FileDelimited);
		retval.add(TalendFolderType.FilePositional);
		return retval;
	}
	public enum SupportLevel {
		Unsupported,
		// model content is loaded into MIR
		Load,
		// objects are available as collections
		LoadnBrowse;

		/**
		 * LoadnBrowse also counts as loaded.
		 */
		boolean isLoad() {
			return this.equals(Load) || this.equals(LoadnBrowse);
		}

		boolean isBrowse() {
			return this.equals(LoadnBrowse);
		}
	}

	/**
	 * Supported Talend metadata
	 *
	 */
	public enum TalendFolderType{
		// business models
		JobDesign("process", "Job Design",
				SupportLevel.LoadnBrowse),
		/**
		 * Folder names are matched exactly by getFolderType, so "process_mr" does not clash with
		 * "process".
		 */
		MapReduceJob("process_mr",
				"Big Data Batch", SupportLevel.LoadnBrowse),
		StormJob("process_storm",
				"Big Data Streaming", SupportLevel.LoadnBrowse),
		JobletDesign("joblets", "Joblet Design",
				SupportLevel.LoadnBrowse),

		Contexts("context", "Contexts", SupportLevel.Load),

		// unsupported
		Code("code", "Code" ),
		Routines("routines", "Routines", SupportLevel.Load ),
		// metadata
		Metadata("metadata", "Metadata",SupportLevel.LoadnBrowse ),
		// metadata components
		DbConnection("connections", "Db Connections", Metadata, SupportLevel.LoadnBrowse),
		FileDelimited("fileDelimited", "File delimited", Metadata, SupportLevel.LoadnBrowse),

		MDMConnection("MDMconnections", "Talend MDM", Metadata, SupportLevel.Load),
		FilePositional("filePositional", "File positional", Metadata, SupportLevel.LoadnBrowse),
		FileXML("fileXml", "File XML", Metadata, SupportLevel.Load),
		FileExcel("fileExcel", "File Excel", Metadata, SupportLevel.Load),
		Salesforce("salesforce", "Salesforce", Metadata, SupportLevel.Load),

		Snowflake("snowflake", "Snowflake", Metadata, SupportLevel.Load),
		Sap("sapconnections", "Sap", Metadata, SupportLevel.Load),
		noSqlConnections("noSQLConnections", "NoSQL", Metadata, SupportLevel.Load),
		MDM_Trigger("routingrule", "Trigger", SupportLevel.Load),
		FileLDIF("fileLdif", "File LDIF", Metadata, SupportLevel.Load),

		SqlPatterns("sqlPatterns", "SQL Templates"),
		GenericSchema("genericSchema", "Generic schemas"),
		Folder("folder", "", SupportLevel.LoadnBrowse ),
		;

		private final String _folderName;
		private final String _dispalyName;
		private final TalendFolderType _parentGroupType;
		/**
		 * Constructors without a level default to Unsupported.
		 */
		SupportLevel supportLevel = SupportLevel.Unsupported;

		TalendFolderType(String folderName, String displayName ) {
			this(folderName, displayName, null, SupportLevel.Unsupported);
		}

		TalendFolderType(String folderName, String displayName, SupportLevel supportLevel ) {
			this(folderName, displayName, null, supportLevel);
		}

		TalendFolderType(String folderName, String displayName, TalendFolderType parentGroup) {
			this(folderName, displayName, parentGroup, SupportLevel.Unsupported);
		}

		TalendFolderType(String folderName, String displayName, TalendFolderType parentGroupType,
				SupportLevel supportLevel) {
			this._folderName = folderName;
			this._dispalyName = displayName;
			this._parentGroupType = parentGroupType;
			this.supportLevel = supportLevel;
		}
		/**
		 * Name used in tooltips, models names
		 * @return
		 */
		public String getDisplayName() { return this._dispalyName;	}
		/**
		 * Folder name under talend project
		 * @return
		 */
		public String getFolderName() { return this._folderName;	}
		/**
		 * Allows grouping of data models to parent type; returns this type when no parent is set
		 * @return
		 */
		public TalendFolderType getParentGroupType() {
			// Types without a parent act as their own group.
			return this._parentGroupType == null ? this : this._parentGroupType;
		}

		public static TalendFolderType getFolderType(String folderName) {
			// First exact folder-name match in declaration order wins. Unknown names fall back to
			// Folder. folderName must not be null.
			for (TalendFolderType tft:TalendFolderType.values()) {
				if (folderName.equals(tft.getFolderName())) {
					return tft;
				}
			}
			return TalendFolderType.Folder;
		}
	}

	/**
	 * Root Directory Structure of the Import.
	 */
	private static MIRDirectoryStructureModel directoryStructure = null;

	/**
	 * Create new Folder in DirectoryStructure.
	 *
	 * @param parent
	 *            the Folder which will become parent of the new Folder can be
	 *            <code>null</code> for root-level Folders
	 * @param name
	 *            the name of the new Folder
	 * @param nativeType
	 *            native type of folder
	 * @return the crated Folder
	 */
	public static MIRFolder createFolder(MIRFolder parent, String name, String nativeType) {
		// A null or empty name falls back to the native type.
		MIRFolder folder = new MIRFolder();
		if (name == null || name.isEmpty()) {
			folder.setName(nativeType);
		} else {
			folder.setName(name);
		}
		folder.setNativeType(nativeType);

		// Root-level folders need the structure created first by getDirectoryStructure, because
		// directoryStructure is only set there.
		if (parent == null) {
			// add folder as content of Directory Structure
			directoryStructure.addFolderContentUniqueName(folder);
		} else {
			// add created folder to its parent
			parent.addFolderContentUniqueName(folder);
		}
		return folder;
	}

	/**
	 * Returns root directory structure for current session
	 *
	 * @return
	 */
	public static MIRDirectoryStructureModel getDirectoryStructure() {
		// Created lazily once and held statically, so every later caller shares the same root.
		if (directoryStructure == null) {
			// create new directory structure as there can be only one per Import
			directoryStructure = new MIRDirectoryStructureModel();
			directoryStructure.setName(DirectoryProcessor.TALEND_DIRECTORY_STRUCTURE);
			directoryStructure.setNativeType(TalendFolderType.Folder.getDisplayName());
			directoryStructure.setImportDate(MIRDate.getCurrentDate());
		}
		return directoryStructure;
	}

	/**
	 * Root folder for all Jobs which can be run. Used for creating Datastore
	 * Connections.
	 */
	private static MIRFolder _runJobActivityFolder = null;

	public static MIRFolder getRunJobActivityFolder() {
		if (_runJobActivityFolder == null) {
			// Added to the root with addFolderContent, not the unique-name variant.
			_runJobActivityFolder = new MIRFolder();
			DirectoryProcessor.getDirectoryStructure().addFolderContent(_runJobActivityFolder);
			_runJobActivityFolder.setName("Runnable Jobs");
			_runJobActivityFolder.setNativeType("runnablejobs");
		}
		return _runJobActivityFolder;
	}

	/********************************************************************************
	 * Data Stores and store packages processing
	 ********************************************************************************/

	/**
	 * Compare two version identifiers of current and proposed data stores model
	 * application
	 *
	 * @param current
	 * @param proposed
	 * @return true if proposed version is greater than current
	 */
	static boolean isNextVersionNewest(String current, String proposed) {
		// A missing version on either side never counts as newer.
		if (current == null || proposed == null )
			return false;

		// Versions compare as floats, so "1.10" (1.1) is older than "1.9". Non-numeric text throws
		// NumberFormatException.
		float dcurrent = Float.parseFloat(current);
		float dproposed = Float.parseFloat(proposed);
		return dproposed > dcurrent;
	}

	private static String buildStoreContentId(MIRFolder folder, String modelName) {
		// Key for storeModelVersionMap, formed as the folder path, a backslash and the model name.
		return folder.getPath() + "\\" + modelName;
	}

	private static HashMap < String, String > storeModelVersionMap = new HashMap<>();

	/**
	 * Returns true if current data store has version newer than one provided as
	 * argument
	 *
	 * @param folder
	 * @param modelName
	 * @param version
	 * @return
	 */
	public static boolean isRegisteredVersionNewest(MIRFolder folder, String modelName, String version) {
		// True when content with this name already exists and the proposed version is not strictly
		// greater. Equal versions and an unrecorded version also return true. False when nothing
		// with this name exists yet.
		String id = buildStoreContentId(folder, modelName);
		MIRFolderContent exists = folder.getFolderContent(modelName);
		if (exists != null) {
			return ! isNextVersionNewest(storeModelVersionMap.get(id), version);
		}
		return false;
	}

	/**
	 * Create new MIRModel under MIRFolder
	 *
	 * @param parentFolder
	 *            folder to create MIRModel in
	 * @param modelName
	 *            MIRModel name
	 * @param description
	 *            MIRModel description
	 * @param physicalName
	 *            MIRModel physical name
	 * @return
	 */
	public static MIRStoreModel createStoreModel(MIRFolder parentFolder, String modelName, String description,
			String physicalName, String stringVersion, String owner, MIRDate created, MIRDate modified,
			String nativeModelType, byte storeType, String obiDatabaseType) {
		String id = buildStoreContentId(parentFolder, modelName);
		MIRFolderContent exists = parentFolder.getFolderContent(modelName);
		// An existing store is deleted only when the new version is strictly greater. Otherwise it
		// stays, and the new model is still added beside it through the unique-name add.
		if (exists != null && exists instanceof MIRStoreContent) {
			if (isNextVersionNewest(storeModelVersionMap.get(id), stringVersion)) {
				storeModelVersionMap.remove(id);
				exists.recursiveDelete();
				parentFolder.removeFolderContent(exists);
				MBI_TALEND.DBG
				.log("Removed older version datastore '" + modelName + "' from " + parentFolder.getName());
			}
		}
		// Always records this call's version, whether or not the old content was replaced.
		storeModelVersionMap.put(id, stringVersion);

		MIRStoreModel model = new MIRStoreModel();
		model.setName(modelName);
		model.setDescription(description);
		// Comment format is "physicalName [version]".
		model.setComment(physicalName + " [" + stringVersion + "]");
		model.setAuthor(owner);
		DatabaseMap dbMap = MIRTalendImport.convertOBIDatabaseToMIR(obiDatabaseType);
		model.setSystemType(dbMap.getDataStoreType());
		model.setSystemReleaseVersion(dbMap.getMajorVersion());
		model.setSystemMajorVersion(dbMap.getMajorVersion());
		model.setSystemMinorVersion(dbMap.getMinorVersion());
		model.setStoreType(storeType);

		model.setNativeType(nativeModelType);

		MIRTalendImport.createMetadataOrigin(model);
		// attach Model to folder as Folder Content
		// store name is the same as model name

		MIRStoreContent fc = new MIRStoreContent();
		fc.setName(model.getName());
		fc.setDescription(description);
		fc.setAuthor(owner);
		fc.setNativeType(nativeModelType);
		fc.setCreationTime(created);
		fc.setLastModificationTime(modified);
		fc.addModel(model);
		parentFolder.addFolderContentUniqueName(fc);
		MBI_TALEND.DBG.log("DirectoryProcessor:" + "Cretated model '" + model.getName() + "' in '" + parentFolder.getName()
		+ "'");
		return model;

	}

	/**
	 * Creates Data package under model specified
	 *
	 * @param model
	 * @param packageName
	 * @return
	 */
	public static MIRDataPackage createSchemaDataPackage(MIRStoreModel model, String packageName) {
		// An existing package with the same name is reused.
		MIRDataPackage retval = model.getDataPackage(packageName);
		if (retval != null)
			return retval;

		switch (model.getStoreType()) {
		// Store type 0 gets a schema, named only when packageName is non-empty.
		case MIRStoreType.DATABASE: {
			MIRDatabaseSchema db = new MIRDatabaseSchema();
			if (packageName != null && !packageName.isEmpty()) {
				db.setName(packageName);
			}
			retval = db;
		}
		break;
		// Store type 2 gets an unnamed file directory.
		case MIRStoreType.FILE: {
			MIRFileDirectory dir = new MIRFileDirectory();
			retval = dir;
		}
		break;

		// Any other store type falls back to an unnamed schema after logging.
		default:
			MBI_TALEND.DBG.log("DirectoryProcessor:" + "Unsupported model type " + model.getName());
			MIRDatabaseSchema db = new MIRDatabaseSchema();
			retval = db;
			break;


		}
		model.addDataPackageUniqueName(retval);
		MBI_TALEND.DBG
		.log("DirectoryProcessor:" + "Cretated datapackage '" + retval.getName() + "' in '" + model.getName() + "'");
		return retval;
	}
	/********************************************************************************
	 * Data objects
	 ********************************************************************************/
	/**
	 *
	 * @param model
	 * @param parentPackage
	 * @param entityName
	 * @param physicalName
	 * @param description
	 * @param isTable
	 * @return
	 */
	public static MIRClassifier createClassifier(MIRStoreModel model, MIRDataPackage parentPackage, String entityName,
			String physicalName, String description, boolean isTable) {

		MIRClassifier retval = null;
		// File directories hold flat files. Schemas hold tables or views.
		if (parentPackage instanceof MIRFileDirectory) {
			MIRFlatTextFile flat = new MIRFlatTextFile();
			retval = flat;
		} else if (parentPackage instanceof MIRDatabaseSchema) {
			if (isTable) {
				MIRClass cls = new MIRClass();

				cls.setCppClassType(MIRClassCategoryType.UNDEFINED);
				cls.setCppPersistent(true);
				retval = cls;
			} else {
				MIRSQLViewEntity view = new MIRSQLViewEntity();
				retval = view;
			}
		}

		// Any other package type yields null, and nothing is added.
		if (retval != null) {
			if (entityName != null)
				retval.setName(entityName);
			if (physicalName != null) {
				retval.setPhysicalName(physicalName);
				// The physical name stands in when no entity name is given.
				if (entityName == null) {
					retval.setName(physicalName);
				}
			}
			retval.setComment(description);
			parentPackage.addNamespaceElement(retval);
		} else {
			MBI_TALEND.DBG.log("DirectoryProcessor:" + "Undefined data package type '" + parentPackage.getName() + "' in '"
					+ model.getName() + "' for classifier '" + entityName + "'");
		}

		if (retval != null) {
			MBI_TALEND.DBG.log("DirectoryProcessor:" + "Cretated classifier '" + retval.getName() + " ("
					+ retval.getPhysicalName() + ")' in '" + parentPackage.getName() + "'");
		}
		return retval;
	}

	/**
	 *
	 * @param parentClassifier
	 * @param position
	 * @param featureName
	 * @param physicalName
	 * @param description
	 * @param typeName
	 * @param sLength
	 * @param sScale
	 * @param detail
	 * @return
	 */
	public static MIRFeature createFeature(MIRClassifier parentClassifier, Integer position,
			String featureName, String physicalName, String description, String defaultValue, String typeName,
			boolean isOptional, boolean isKeyPart, long sLength, long sPrecision, long sScale, String detail) {
		MIRFeature retval = null;
		MIRAttribute tmpAttr = new MIRAttribute();
		if (parentClassifier instanceof MIRSQLViewEntity) {
			MIRSQLViewAttribute viewAttribute = new MIRSQLViewAttribute();

			retval = viewAttribute;
		} else if (parentClassifier instanceof MIRConnectionDataSet) {
			MIRConnectionDataAttribute connAttr = new MIRConnectionDataAttribute();
			connAttr.setInitialValue(defaultValue);
			connAttr.setOptional(isOptional);
			retval = connAttr;
		} else {
			MIRAttribute attribute = new MIRAttribute();
			attribute.setInitialValue(defaultValue);

			attribute.setOptional(isOptional);
			retval = attribute;
		}

		retval.setName(featureName);
		retval.setPhysicalName(physicalName);
		retval.setComment(description);
		if (position != null)
			retval.setPosition(position.shortValue());
		if (physicalName == null || physicalName.isEmpty()) {
			retval.setName(featureName);
		}

		// The feature is added before its type is resolved. If no type can be imported, the
		// feature stays untyped and a warning is logged.
		parentClassifier.addFeatureUniqueName(retval);
		MIRType mirType =
				TypeImporter.importType(MIRTalendImport.mirTypeConverter,
						parentClassifier.getRootModel(),
						typeName,
						sLength,
						sScale, detail);

		if (mirType != null) {
			retval.addType(mirType);
		} else {
			MBI_TALEND.WARN_CANT_ADD_FEATURE_TYPE
			.log(typeName != null ? typeName : "'undefined'", parentClassifier.getName(),
					physicalName);
		}

		// Key parts apply only to attributes of tables (MIRClass). The primary key is created with
		// the first key part, and each key part becomes non-optional.
		if (isKeyPart && parentClassifier instanceof MIRClass) {
			if (retval instanceof MIRAttribute) {
				MIRCandidateKey primaryKey = ((MIRClass) parentClassifier).getPrimaryCandidateKey();
				if (primaryKey == null) {
					primaryKey = new MIRCandidateKey();
					primaryKey.setUniqueKey(true);
					primaryKey.addAssociatedClass((MIRClass) parentClassifier);
					primaryKey.addPrimaryOfClass((MIRClass) parentClassifier);
				}
				primaryKey.addAttribute((MIRAttribute) retval);
				((MIRAttribute) retval).setOptional(false);
			}
		}
		return retval;
	}

	/**
	 * Creates structure for Job / Joblet model
	 *
	 * @param parentFolder
	 * @param jobName
	 * @param descr
	 * @param itemType
	 * @return newly created MIRDiModel
	 * @see MIRFolderContent
	 */
	private static MIRDiModel createTransformationTaskModel(MIRFolder parentFolder, String jobName, String descr,
			String itemType) {
		MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(jobName);
		content.setDescription(descr);
		content.setNativeType(itemType);

		MIRDiModel diModel = new MIRDiModel();
		diModel.setName(jobName);
		diModel.setNativeType(itemType);
		content.addModel(diModel);
		parentFolder.addFolderContentUniqueName(content);
		return diModel;
	}

	/**
	 * Creates new DI Model under given parentFolder
	 *
	 * @param parentFolder
	 *            folder to create FolderContent in
	 * @param pi
	 * @return created DI Model
	 */
	public static MIRDiModel createTransformationTaskModelForJob(MIRFolder parentFolder, ProjectStructure.ProjectItem pi) {
		String jobName = pi.getName();
		String descr = pi.getDescription();
		String nativetype = pi.getFolder().getFolderType().getFolderName();
		if (!pi.getFrameworkString().isEmpty()) {
			// Native type is the folder name plus the lower-cased framework. For example,
			// "process_storm" with "Spark Streaming" gives "process_storm_spark streaming".
			nativetype += "_" + pi.getFrameworkString().toLowerCase();
		}
		MIRDiModel model = createTransformationTaskModel(parentFolder, jobName, descr, nativetype);
		// Longer prefixes are tested first, because "process_mr_spark" also starts with
		// "process_mr" and the Spark Streaming name also starts with "process_storm". Anything
		// else, including plain "process", is a standard job.
		if (model.getNativeType().startsWith("process_mr_spark") ) {
			MIRTalendImport.createMetadataOrigin(model, ProfileIds.TALEND__SPARK_JOB);
		}else
			if (model.getNativeType().startsWith("process_mr") ) {
				MIRTalendImport.createMetadataOrigin(model, ProfileIds.TALEND__MAPREDUCE_JOB);
			}else
				if (model.getNativeType().startsWith("process_storm_spark streaming") ) {
					MIRTalendImport.createMetadataOrigin(model, ProfileIds.TALEND__SPARK_STREAMING_JOB);
				}else
					if (model.getNativeType().startsWith("process_storm") ) {
						MIRTalendImport.createMetadataOrigin(model, ProfileIds.TALEND__STORM_JOB);
					}else
						if (model.getNativeType().startsWith("joblets") ) {
							MIRTalendImport.createMetadataOrigin(model, ProfileIds.TALEND__TALEND_JOBLET);
						}
						else {
							MIRTalendImport.createMetadataOrigin(model, ProfileIds.TALEND__TALEND_JOB);
						}

		return model;
	}

	/**
	 * Creates the activities design content with its DI model and runtime
	 * content under the root directory structure.
	 *
	 * @return Activities DI design content
	 */
	public static MIRDiDesignContent createActivityModel() {
		// Needs directoryStructure to exist. The design content, its DI model and its runtime
		// content all take the root structure's name.
		MIRDiDesignContent fc = new MIRDiDesignContent();
		fc.setName(directoryStructure.getName());
		directoryStructure.addFolderContentUniqueName(fc);

		MIRDiModel odiatask = new MIRDiModel();
		odiatask.setName(fc.getName());
		MIRTalendImport.createMetadataOrigin(odiatask);
		fc.addModel(odiatask);
		MIRDiRuntimeContent diruntime = new MIRDiRuntimeContent();
		diruntime.setName(fc.getName());
		fc.addDiRuntimeContent(diruntime);

		return fc;
	}

	/**
	 * Returns Connection Package Created container objects for connection
	 *
	 * @param parentModel
	 *            parent model to keep parent information for easier navigation
	 * @param scName
	 *            store connection name
	 * @param packageName
	 * @return @see MIRConnectionPackage
	 */
	public static MIRConnectionPackage getConnectionPackage(MIRDiModel parentModel, String scName, String packageName) {
		// Get-or-create by name for both the store connection and its package, so repeated calls
		// with the same names return the same package.
		MIRStoreConnection sc = parentModel.getStoreConnection(scName);
		if (sc == null) {
			sc = new MIRStoreConnection();
			sc.setName(scName);
			parentModel.addStoreConnection(sc);
		}

		MIRConnectionPackage cp = sc.getConnectionPackage(packageName);
		if (cp == null) {
			cp = new MIRConnectionPackage();
			cp.setName(packageName);
			sc.addConnectionPackage(cp);
		}

		return cp;

	}

}
