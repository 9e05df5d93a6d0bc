/*
 * The constructor checks that the design file and folder exist. It then loads the logical types
 * from the installation and maps entity and attribute ids to their names. readRelationalModels
 * lists the relational models by name. importRelationalModel builds a store model in three passes:
 * schemas first, then tables with their columns and keys, then foreign keys. Tables, columns and
 * keys are registered by id as they are created, so the foreign key pass can resolve them. Both
 * bridges build a fresh instance per run, and the tests only construct one to check the options
 * and files.
 */
package MITI.bridges.oracle.odm.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.oracle.odm.common.Common;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleDataModeler.MBI_ODM;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Imports a SQL Developer Data Modeler design: the design file (name.dmd) and the design folder
 * beside it (name/), whose XML files hold one object each in segment folders:
 * <ul>
 * <li>rel/ID.xml, a relational model (RelationalModel: name, and rdbmsID, the Rdbms_ID of its
 * target database, see DatabaseMapping); rel/ID/schema, rel/ID/table and rel/ID/foreignkey, its
 * schemas, tables and foreign keys;</li>
 * <li>logical/entity, the entities of the logical model, whose names the tables engineered from
 * them (generatorID) take, their physical names staying the tables' own.</li>
 * </ul>
 * A table holds its columns (logicalDatatype, dataTypeSize, dataTypePrecision, dataTypeScale,
 * nullsAllowed, comment) and its primary and unique keys (ind_PK_UK, with the columnID of each
 * colUsage); a foreign key names its table (table), the key it refers to (referredKeyID) and its
 * columns (fkColumns). The installation directory holds the logical types
 * (datamodeler/types/types.xml): each logicaltype maps its id to the native type of each target
 * database (mapping: rdbms, type).
 * <p>
 * The interface launches SingleModelImport for one relational model (the one named by the
 * Relational Model Name option, else the first) or ManyModelsImport for all of them.
 */
public class MIROracleDataModeler4Import {

	private static final MIRLogger log = MIRLogger.getLogger();

	/** The design being imported, read from its folder. */
	private final File designFile;
	/**
	 * The folder is named after the design file minus a trailing ".dmd": "sales.dmd" uses "sales/"
	 * beside it. The match is case-sensitive, so "sales.DMD" looks for "sales.DMD/".
	 */
	private final File designFolder;
	/**
	 * The design file's name attribute, or the file's base name when that attribute is empty.
	 */
	private final String designName;
	/** the logical types by id, with their native type for each target database */
	private final Map<String, MIRDOMElement> logicalTypes = new HashMap<String, MIRDOMElement>();
	/** entity and attribute ids to their names */
	private final Map<String, String> logicalNames = new HashMap<String, String>();

	private MIROracleDataModeler4Import(BridgeOptions options) throws MIRException {
		String path = options.getValue(MBI_ODM.BP_FILE, true);
		designFile = new File(path);
		if (!designFile.isFile())
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, "no design file"));
		String name = new MIRDOM(log).parseFile(designFile).getAttribute("name");
		String baseName = designFile.getName().replaceFirst("\\.dmd$", "");
		designName = name.isEmpty() ? baseName : name;
		designFolder = new File(designFile.getParentFile(), baseName);
		if (!designFolder.isDirectory())
			throw new MIRException(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(designFolder.getPath()));
		// The types must be read before importType runs, because it looks the columns' logical
		// types up in this map.
		readTypes(options.getValue(MBI_ODM.BP_INSTALLATION_DIRECTORY, true));
		// Entities and attributes share one map keyed by id, which setNames reads through each
		// table's or column's generatorID.
		for (MIRDOMElement entity : readObjects(new File(designFolder, Common.ODM_LOGICAL_FOLDER), Common.ODM_LOGICAL_FOLDER_ENTITY)) {
			logicalNames.put(entity.getAttribute("id"), entity.getAttribute("name"));
			MIRDOMElement attributes = entity.getFirstElement("attributes");
			if (attributes != null)
				for (MIRDOMElement attribute : attributes.getElements("Attribute"))
					logicalNames.put(attribute.getAttribute("id"), attribute.getAttribute("name"));
		}
	}

	/**
	 * The logical types of Data Modeler, or of SQL Developer when Data Modeler runs inside it.
	 */
	private void readTypes(String installation) throws MIRException {
		// The Data Modeler location is tried first. The error names only the SQL Developer
		// location tried second.
		File types = new File(installation, Common.ODM_TYPES_DIRECTORY + Common.ODM_TYPES_FILE);
		if (!types.isFile())
			types = new File(installation, Common.SQLD_TYPES_DIRECTORY + Common.ODM_TYPES_FILE);
		if (!types.isFile())
			throw new MIRException(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(types.getPath()));
		for (MIRDOMElement type : new MIRDOM(log).parseFile(types).getElements("logicaltype"))
			logicalTypes.put(type.getAttribute("id"), type);
	}

	/** The objects of one kind: the XML files of the segment folders of folder/kind. */
	private static List<MIRDOMElement> readObjects(File folder, String kind) throws MIRException {
		List<MIRDOMElement> objects = new ArrayList<MIRDOMElement>();
		// A missing folder/kind gives an empty list, not an error.
		File[] segments = new File(folder, kind).listFiles(File::isDirectory);
		if (segments == null)
			return objects;
		// Segments and their files are sorted by name, so the objects come back in the same order
		// on every run.
		Arrays.sort(segments);
		for (File segment : segments) {
			File[] files = segment.listFiles((dir, name) -> name.endsWith(".xml"));
			Arrays.sort(files);
			for (File file : files)
				objects.add(new MIRDOM(log).parseFile(file));
		}
		return objects;
	}

	/** The relational models of the design, by name. */
	private Map<String, MIRDOMElement> readRelationalModels() throws MIRException {
		// The TreeMap orders models by name, so the first model is the alphabetically first. Two
		// files with the same name keep whichever the listing gave last. A missing rel folder
		// gives an empty map.
		Map<String, MIRDOMElement> models = new TreeMap<String, MIRDOMElement>();
		File[] files = new File(designFolder, Common.ODM_RELATIONAL_FOLDER).listFiles((dir, name) -> name.endsWith(".xml"));
		if (files != null)
			for (File file : files) {
				MIRDOM model = new MIRDOM(log).parseFile(file);
				models.put(model.getAttribute("name"), model);
			}
		return models;
	}

	private static DatabaseMapping findDatabase(String rdbmsId) {
		// Compared by exact match on Rdbms_ID. A null rdbmsId matches nothing and falls through to
		// the default.
		for (DatabaseMapping mapping : DatabaseMapping.targetDatabaseArray)
			if (mapping.Rdbms_ID.equals(rdbmsId))
				return mapping;
		// an unknown or missing target database is taken as the latest Oracle one
		return DatabaseMapping.targetDatabaseArray[3];
	}

	/**
	 * The store model of one relational model: a design package for each schema (and one named after
	 * the relational model for the tables without a schema), a class for each table with its
	 * columns, keys and foreign keys.
	 */
	private MIRStoreModel importRelationalModel(MIRDOMElement relationalModel, JavaBridge bridge) throws MIRException {
		String id = relationalModel.getAttribute("id");
		DatabaseMapping database = findDatabase(relationalModel.getFirstElementValue("rdbmsID"));
		// One converter per relational model, so every column's native type is resolved against
		// that model's target database.
		MIRDataTypeConverter converter = new MIRDataTypeConverter(database);
		MIRStoreModel model = new MIRStoreModel();
		model.setName(relationalModel.getAttribute("name"));
		model.setNativeId(id);
		model.setNativeType("Relational Model");
		model.setStoreType(MIRStoreType.OLAP);
		MIRDataTypeLib.setDataStore(model, database);
		// Created on the first column whose type is unknown, then shared by all such columns of
		// this model.
		MIRBaseType undefined = null;

		File folder = new File(new File(designFolder, Common.ODM_RELATIONAL_FOLDER), id);
		Map<String, MIRDesignPackage> schemas = new HashMap<String, MIRDesignPackage>();
		for (MIRDOMElement schema : readObjects(folder, Common.ODM_PHYSICAL_FOLDER_SCHEMA)) {
			MIRDesignPackage pkg = new MIRDesignPackage();
			pkg.setName(schema.getAttribute("name"));
			pkg.setNativeType("Schema");
			model.addDesignPackageUniqueName(pkg);
			schemas.put(schema.getAttribute("id"), pkg);
		}

		Map<String, Object> byId = new HashMap<String, Object>();
		for (MIRDOMElement table : readObjects(folder, Common.ODM_PHYSICAL_FOLDER_TABLE)) {
			// A table whose schema id is missing or unknown goes into a package named after the
			// relational model. That package is created once and reused by later tables.
			MIRDesignPackage pkg = schemas.get(table.getFirstElementValue("schema"));
			if (pkg == null) {
				pkg = model.getDesignPackage(model.getName());
				if (pkg == null) {
					pkg = new MIRDesignPackage();
					pkg.setName(model.getName());
					model.addDesignPackage(pkg);
				}
			}
			MIRClass mirClass = new MIRClass();
			setNames(mirClass, table);
			mirClass.setNativeType(Common.ODM_DEFAULT_CLASS_NAME_TABLE);
			mirClass.setCppPersistent(true);
			pkg.addNamespaceElementUniqueName(mirClass);
			// byId mixes tables, columns and keys. Lookups check the kind with instanceof, so an
			// id that names the wrong kind of object is treated like a missing one.
			byId.put(table.getAttribute("id"), mirClass);
			MIRDOMElement columns = table.getFirstElement("columns");
			if (columns != null)
				for (MIRDOMElement column : columns.getElements("Column")) {
					MIRAttribute attribute = new MIRAttribute();
					setNames(attribute, column);
					attribute.setNativeType("Column");
					// A column is optional unless nullsAllowed is exactly "false"; a missing value
					// counts as optional.
					attribute.setOptional(!"false".equals(column.getFirstElementValue("nullsAllowed")));
					mirClass.addFeatureUniqueName(attribute);
					// Set after the column is added, so positions start at 1: the third column of
					// a table gets position 3.
					attribute.setPosition((short) mirClass.getFeatureCount());
					byId.put(column.getAttribute("id"), attribute);
					MIRDerivedType type = importType(column, converter, database, model);
					if (type == null) {
						if (undefined == null) {
							undefined = MIRTypeLib.createBaseType(MIRDataTypeConverter.UNDEFINED);
							model.addType(undefined);
						}
						attribute.addType(undefined);
					} else
						attribute.addType(type);
				}
			MIRDOMElement indexes = table.getFirstElement("indexes");
			if (indexes != null)
				for (MIRDOMElement index : indexes.getElements("ind_PK_UK")) {
					MIRCandidateKey key = new MIRCandidateKey();
					key.setName(index.getAttribute("name"));
					key.setUniqueKey(true);
					key.addAssociatedClass(mirClass);
					if ("true".equals(index.getFirstElementValue("pk")))
						mirClass.addPrimaryCandidateKey(key);
					byId.put(index.getAttribute("id"), key);
					for (MIRAttribute column : columnsOf(index.getFirstElement("indexColumnUsage"), byId, key.getName()))
						key.addAttribute(column);
				}
		}

		// Foreign keys are read only after every table, so a foreign key can refer to a table or
		// key that appears later in file order.
		for (MIRDOMElement foreignKey : readObjects(folder, Common.ODM_PHYSICAL_FOLDER_FOREIGNKEY)) {
			Object table = byId.get(foreignKey.getFirstElementValue("table"));
			Object key = byId.get(foreignKey.getFirstElementValue("referredKeyID"));
			// A foreign key whose table or referred key is not found is skipped with a warning,
			// not imported half-built.
			if (!(table instanceof MIRClass) || !(key instanceof MIRCandidateKey)) {
				MBI_ODM.WRN_FOREIGN_KEY_REFERENCE_NOT_FOUND.log(log, foreignKey.getAttribute("name"));
				continue;
			}
			MIRForeignKey mirKey = new MIRForeignKey();
			mirKey.setName(foreignKey.getAttribute("name"));
			mirKey.addCandidateKey((MIRCandidateKey) key);
			((MIRClass) table).addKey(mirKey);
			for (MIRAttribute column : columnsOf(foreignKey.getFirstElement("fkColumns"), byId, mirKey.getName()))
				mirKey.addAttribute(column);
			// Runs after the columns are added, so the association sees the complete key.
			MIRBridgeLib.buildFKeyAssociation(mirKey);
		}

		// Runs once after every column type has been added to the model.
		MIRTypeLib.factorizeTypes(model);
		MIRMetadataOrigin origin = bridge.generateMetadataOrigin();
		model.addMetadataOrigin(origin);
		origin.setFormatName("XML");
		origin.setSource(designFile.getPath());
		return model;
	}

	/**
	 * A null usages element gives no columns. Each columnID that does not name a column logs a
	 * warning with the key's name and is left out, so the key can end up with fewer columns than
	 * the XML lists.
	 */
	private static List<MIRAttribute> columnsOf(MIRDOMElement usages, Map<String, Object> byId, String keyName) {
		List<MIRAttribute> columns = new ArrayList<MIRAttribute>();
		if (usages != null)
			for (MIRDOMElement usage : usages.getElements("colUsage")) {
				Object column = byId.get(usage.getAttribute("columnID"));
				if (column instanceof MIRAttribute)
					columns.add((MIRAttribute) column);
				else
					MBI_ODM.WRN_FOREIGN_KEY_REFERENCE_NOT_FOUND.log(log, keyName);
			}
		return columns;
	}

	/**
	 * A table or column engineered from the logical model takes the name of its entity or attribute,
	 * its own name staying as the physical name.
	 */
	private void setNames(MIRModelObject object, MIRDOMElement element) {
		// A table named "CUST" whose generatorID points to entity "Customer" is named "Customer"
		// with physical name "CUST". Without a generatorID match only the name is set.
		String name = element.getAttribute("name");
		String logicalName = logicalNames.get(element.getFirstElementValue("generatorID"));
		object.setName(logicalName == null ? name : logicalName);
		if (logicalName != null)
			object.setPhysicalName(name);
		object.setNativeId(element.getAttribute("id"));
		String comment = element.getFirstElementValue("comment");
		if (comment != null)
			object.setDescription(comment);
	}

	/**
	 * The native type of the column's logical type for the target database, else the logical type's
	 * name; null for a logical type the installation does not know.
	 */
	private MIRDerivedType importType(MIRDOMElement column, MIRDataTypeConverter converter, DatabaseMapping database, MIRStoreModel model) {
		String typeId = column.getFirstElementValue("logicalDatatype");
		MIRDOMElement logicalType = typeId == null ? null : logicalTypes.get(typeId);
		if (logicalType == null) {
			// A missing logicalDatatype is reported as "null" and, like an unknown id, yields
			// null, so the caller uses the undefined base type.
			MBI_ODM.WRN_UNKNOWN_LOGICAL_TYPE.log(log, String.valueOf(typeId), column.getAttribute("name"));
			return null;
		}
		String nativeType = logicalType.getAttribute("name");
		// The last mapping for the target database's DataSourceDBMSVersion wins. With no match,
		// the logical type's own name is passed to the converter as the native type.
		for (MIRDOMElement mapping : logicalType.getElements("mapping"))
			if (mapping.getAttribute("rdbms").equals(database.DataSourceDBMSVersion))
				nativeType = mapping.getAttribute("type");
		String size = column.getFirstElementValue("dataTypeSize");
		String precision = column.getFirstElementValue("dataTypePrecision");
		String scale = column.getFirstElementValue("dataTypeScale");
		// The size wins when it is non-zero, else the precision is used: a missing size with
		// precision "10" and scale "2" gives length 10 and scale 2.
		int length = parse(size) != 0 ? parse(size) : parse(precision);
		MIRDerivedType type = converter.getImportType(nativeType, length, parse(scale), "");
		model.addType(type);
		// Each call adds a derived type and a base type to the model; factorizeTypes later runs
		// over all of them.
		MIRBaseType baseType = MIRTypeLib.createBaseType(type.getDataType());
		model.addType(baseType);
		type.addDerivedFromConcreteType(baseType);
		return type;
	}

	/**
	 * Trims the text; null or non-numeric text gives 0, which importType treats as no size.
	 */
	private static int parse(String number) {
		try {
			return number == null ? 0 : Integer.parseInt(number.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Imports one relational model: the one the options name, else the first. */
	public static class SingleModelImport extends JavaBridge implements ModelImport, ModelTest {

		public MIRStoreModel run(BridgeOptions options) throws MIRException {
			MIROracleDataModeler4Import design = new MIROracleDataModeler4Import(options);
			Map<String, MIRDOMElement> models = design.readRelationalModels();
			String name = options.getValue(MBI_ODM.BP_RELATIONAL_MODEL_NAME, false);
			// An empty option takes the alphabetically first model. Otherwise the name must match
			// exactly. No match, or a design without models, leads to the error below.
			MIRDOMElement model = name.isEmpty() ? (models.isEmpty() ? null : models.values().iterator().next()) : models.get(name);
			if (model == null)
				throw new MIRException(MBI_ODM.ERR_RELATIONAL_MODEL_NOT_FOUND.getMessage(name, design.designName));
			return design.importRelationalModel(model, this);
		}

		public boolean test(BridgeOptions options) throws MIRException {
			// Construction alone checks the design file and folder and reads the types and logical
			// names. Any failure surfaces as a MIRException, never as false.
			new MIROracleDataModeler4Import(options);
			return true;
		}
	}

	/** Imports every relational model of the design, each the model of a content of the design. */
	public static class ManyModelsImport extends JavaBridge implements MultiModelImport, ModelTest {

		public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
			MIROracleDataModeler4Import design = new MIROracleDataModeler4Import(options);
			MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
			directory.setName(design.designName);
			MIRMetadataOrigin origin = generateMetadataOrigin();
			directory.addMetadataOrigin(origin);
			origin.setSource(design.designFile.getPath());
			for (MIRDOMElement relationalModel : design.readRelationalModels().values()) {
				MIRStoreContent content = new MIRStoreContent();
				content.setName(relationalModel.getAttribute("name"));
				content.setNativeId(relationalModel.getAttribute("id"));
				content.setNativeType("Relational Model");
				// The content joins the directory before its model is imported. Each model is
				// saved as a partial model as soon as it is built.
				directory.addFolderContentUniqueName(content);
				content.addModel(design.importRelationalModel(relationalModel, this));
				mixManager.savePartialModel(content);
			}
			return directory;
		}

		public boolean test(BridgeOptions options) throws MIRException {
			new MIROracleDataModeler4Import(options);
			return true;
		}
	}
}
