/*
 * Reads one universe into an OLAP store model. run creates an SDK context, and load gets a local
 * .unx file, given directly or retrieved from the repository after a logon, and checks that it is
 * a relational business layer. importUniverse then builds the model, and close always ends the
 * context, logs off and deletes the retrieved copy. importUniverse must bring in the data
 * foundation first: setBinding resolves the business objects' SQL against its columns, kept by
 * upper-case TABLE.COLUMN.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRJoinRelationship;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.sap.sl.sdk.authoring.businesslayer.Attribute;
import com.sap.sl.sdk.authoring.businesslayer.BlItem;
import com.sap.sl.sdk.authoring.businesslayer.Filter;
import com.sap.sl.sdk.authoring.businesslayer.Folder;
import com.sap.sl.sdk.authoring.businesslayer.Measure;
import com.sap.sl.sdk.authoring.businesslayer.RelationalBusinessLayer;
import com.sap.sl.sdk.authoring.cms.CmsResourceService;
import com.sap.sl.sdk.authoring.connection.RelationalConnection;
import com.sap.sl.sdk.authoring.datafoundation.Column;
import com.sap.sl.sdk.authoring.datafoundation.DatabaseTable;
import com.sap.sl.sdk.authoring.datafoundation.Join;
import com.sap.sl.sdk.authoring.local.LocalResourceService;
import com.sap.sl.sdk.authoring.resource.Resource;
import com.sap.sl.sdk.framework.SlContext;
import com.sap.sl.sdk.framework.SlException;
import com.sap.sl.sdk.framework.cms.CmsSessionService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imports a universe of the Information Design Tool, from its .unx file or from a repository by
 * its id, through the semantic layer SDK: the tables, columns and joins of its data foundation on
 * its connection, and the folders of its business layer with their dimensions, attributes,
 * measures and filters, each bound by its SQL to the columns it names.
 */
public class MIRBoInformationDesignToolImport extends JavaBridge implements ModelImport, ModelTest {

	/** A column in a business object's SQL: Table.Column */
	private static final Pattern COLUMN_REFERENCE = Pattern.compile("([A-Za-z_][\\w$#]*)\\.([A-Za-z_][\\w$#]*)");

	/**
	 * Set only when the universe comes from the repository; close logs it off.
	 */
	private IEnterpriseSession session = null;

	/**
	 * The temporary folder the repository's universe is retrieved into; close empties and removes
	 * it.
	 */
	private File retrieved = null;

	/**
	 * Built by importUniverse and returned by run.
	 */
	private MIRStoreModel model = null;

	/**
	 * Set before the folders are imported, since importFolder adds each class it makes to it.
	 */
	private MIROlapSchema schema = null;

	private MIRDataTypeConverter dataTypeConverter = null;

	/**
	 * One base type per logical name, so each is added to the model once.
	 */
	private final Map<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>();

	/** The columns of the data foundation by TABLE.COLUMN in upper case */
	private final Map<String, MIRConnectionFeature> columns = new HashMap<String, MIRConnectionFeature>();

	/**
	 * The CMS name of the authentication mode; the default is Enterprise.
	 */
	private static String getAuthentication(String authenticationMode) throws MIRException {
		// Empty means Enterprise; an unknown mode stops the import rather than falling back.
		if (authenticationMode.isEmpty() || authenticationMode.equals(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId())) {
			return "secEnterprise";
		} else if (authenticationMode.equals(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId())) {
			return "secLDAP";
		} else if (authenticationMode.equals(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId())) {
			return "secWinAD";
		}
		throw new MIRException(MBI_BOIDT.WRONG_AUTH_METHOD.getMessage(authenticationMode));
	}

	/**
	 * The universe's file: the File option, else the repository's universe of the id retrieved
	 * into a folder of its own.
	 */
	private String getUniverseFile(BridgeOptions options, SlContext context) throws MIRException {
		String file = options.getValue(MBI_BOIDT.BP_FILE, false);
		// A given file wins, and the repository options are then not read.
		if (!file.isEmpty()) {
			if (!new File(file).isFile()) {
				throw new MIRException(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(file));
			}
			return file;
		}
		// With no file, the repository, user and universe id are required, while the password and
		// mode may be empty.
		String repository = options.getValue(MBI_BOIDT.BP_REPOSITORY_NAME, true);
		String authentication = getAuthentication(options.getValue(MBI_BOIDT.BP_REPOSITORY_AUTHENTICATION_MODE, false));
		String user = options.getValue(MBI_BOIDT.BP_REPOSITORY_USER_NAME, true);
		String password = options.getValue(MBI_BOIDT.BP_REPOSITORY_USER_PASSWORD, false);
		String universeId = options.getValue(MBI_BOIDT.BP_UNX_ID, true);
		try {
			session = CrystalEnterprise.getSessionMgr().logon(user, password, repository, authentication);
		} catch (SDKException e) {
			throw new MIRException(MBI_BOIDT.LOGIN_ERROR.getMessage(repository, e.getMessage()), e);
		}
		// The session is handed to the SDK before retrieval so that the CMS service works under
		// that logon.
		context.getService(CmsSessionService.class).setSession(session);
		try {
			// A fresh folder per import keeps the retrieved file apart and lets close delete it
			// whole.
			retrieved = Files.createTempDirectory("universe").toFile();
		} catch (IOException e) {
			throw new MIRException(BLIB.ERR_FILE_NOT_WRITABLE.getMessage(e.getMessage()), e);
		}
		// The path of the local copy is returned, and load opens it like a given file.
		return context.getService(CmsResourceService.class).retrieveUniverse(universeId, retrieved.getPath(), false);
	}

	private RelationalBusinessLayer load(BridgeOptions options, SlContext context) throws MIRException {
		// MIRExceptions from getUniverseFile pass through unchanged; only SDK failures are wrapped
		// here.
		try {
			String file = getUniverseFile(options, context);
			Resource universe = context.getService(LocalResourceService.class).load(file);
			if (!(universe instanceof RelationalBusinessLayer)) {
				throw new MIRException(MBI_BOIDT.NOT_A_UNIVERSE.getMessage(file));
			}
			return (RelationalBusinessLayer) universe;
		} catch (SlException e) {
			throw new MIRException(MBI_BOIDT.SDK_ERROR.getMessage(e.getMessage()), e);
		}
	}

	private void close(SlContext context) {
		// Works after a partial load too: each step checks what was set, and the fields go back to
		// null, so a second call does no more than close the context.
		context.close();
		if (session != null) {
			session.logoff();
			session = null;
		}
		if (retrieved != null) {
			// The files go first, because File.delete does not remove a folder that still holds
			// any.
			for (File file : retrieved.listFiles()) {
				file.delete();
			}
			retrieved.delete();
			retrieved = null;
		}
	}

	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		SlContext context = SlContext.create();
		try {
			// The universe is imported inside the try, so the finally closes everything even when
			// the import fails.
			importUniverse(load(options, context), options.getBooleanValue(MBI_BOIDT.BP_IMPORT_JOINS));
		} finally {
			close(context);
		}
		// Reached only when nothing was thrown in the try.
		return model;
	}

	/**
	 * Loads the universe.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		SlContext context = SlContext.create();
		try {
			// Returns true once load succeeds; a failure comes as a MIRException instead of false.
			load(options, context);
		} finally {
			close(context);
		}
		return true;
	}

	private MIRBaseType getBaseType(String name) {
		MIRBaseType baseType = baseTypes.get(name);
		if (baseType == null) {
			baseType = new MIRBaseType();
			baseType.setName(name);
			// The data type and the physical name both take the data type name of the logical
			// name.
			baseType.setDataType(MIRBaseTypeList.getDataTypeName(name));
			baseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(name));
			model.addType(baseType);
			baseTypes.put(name, baseType);
		}
		return baseType;
	}

	private MIRType importDataType(String dataType) {
		// No length is passed, so all items of one SDK data type share one type, reused by its
		// converted name.
		MIRDerivedType type = dataTypeConverter.getImportType(dataType, 0, 0, "");
		MIRType existingType = model.getType(type.getName());
		if (existingType != null) {
			return existingType;
		}
		type.setUserDefined(false);
		model.addType(type);
		type.addDerivedFromConcreteType(getBaseType(MIRBaseTypeList.getLogicalName(type.getDataType())));
		return type;
	}

	/**
	 * The connection of the data foundation, of the data store its client label names.
	 */
	private MIRStoreConnection importConnection(RelationalConnection connection) {
		MIRStoreConnection storeConnection = new MIRStoreConnection();
		storeConnection.setName(connection.getName());
		storeConnection.setNativeType("Connection");
		storeConnection.setConnection(connection.getDatabase());
		storeConnection.setStoreType(MIRStoreType.DATABASE);
		DatabaseMapping mapping = null;
		// The first mapping whose boType equals the connection's database type, ignoring case,
		// gives the system type and version.
		for (DatabaseMapping candidate : DatabaseMapping.targetDatabaseArray) {
			if (candidate.boType.equalsIgnoreCase(connection.getDatabaseType())) {
				mapping = candidate;
				break;
			}
		}
		if (mapping != null) {
			storeConnection.setSystemType(mapping.getDataStoreType());
			storeConnection.setSystemMajorVersion(mapping.getMajorVersion());
			storeConnection.setSystemMinorVersion(mapping.getMinorVersion());
			storeConnection.setSystemReleaseVersion(mapping.getReleaseVersion());
		} else {
			// An unknown database type is reported, and the connection keeps no system type.
			MITI.bridges.bo.common.DatabaseMapping.complainUnknownDatabaseType(connection.getDatabaseType());
		}
		model.addStoreConnection(storeConnection);
		return storeConnection;
	}

	/**
	 * The SQL becomes the feature map's operation, the columns it names its sources.
	 */
	private void setBinding(MIRFeature feature, String sql) {
		// An item without SQL gets no feature map.
		if (sql == null || sql.isEmpty()) {
			return;
		}
		MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
		featureMap.setOperation(sql);
		// Each Table.Column in the SQL that names a data foundation column becomes a source, found
		// regardless of case: sum(Orders.Amount) looks up ORDERS.AMOUNT. Names the pattern cannot
		// take, such as quoted ones, add no source.
		Matcher reference = COLUMN_REFERENCE.matcher(sql);
		while (reference.find()) {
			MIRConnectionFeature column = columns.get((reference.group(1) + "." + reference.group(2)).toUpperCase());
			if (column != null) {
				MIRBridgeLib.addSourceFeature(featureMap, column);
			}
		}
	}

	/**
	 * A folder becomes a package with a class of its business objects and a filter class
	 * ("<folder> Filters") of its filters; the schema of the universe holds the classes.
	 */
	private void importFolder(Folder folder, MIRDesignPackage parent) {
		MIRDesignPackage folderPackage = new MIRDesignPackage();
		folderPackage.setName(folder.getName());
		folderPackage.setDescription(folder.getDescription());
		folderPackage.addNamespace(parent);
		MIRDimension objects = null;
		MIRFilter filters = null;
		for (BlItem item : folder.getChildren()) {
			if (item instanceof Folder) {
				// Subfolders become packages nested in this one, to any depth.
				importFolder((Folder) item, folderPackage);
				continue;
			}
			MIRFeature feature;
			MIRClassifier classifier;
			if (item instanceof Filter) {
				// The filter class is made on the first filter, so a folder without filters gets
				// none; the objects class likewise waits for the first item that is not a filter.
				if (filters == null) {
					filters = new MIRFilter();
					filters.setName(folder.getName() + " Filters");
					folderPackage.addNamespaceElement(filters);
					schema.addImportedNamespaceElement(filters);
				}
				feature = new MIRCondition();
				feature.setNativeType("Filter");
				classifier = filters;
			} else {
				if (objects == null) {
					objects = new MIRDimension();
					objects.setName(folder.getName());
					objects.setNativeType("Folder");
					folderPackage.addNamespaceElement(objects);
					schema.addImportedNamespaceElement(objects);
				}
				if (item instanceof Measure) {
					feature = new MIRMeasure();
					feature.setNativeType("Measure");
				} else {
					// Items that are neither measures nor filters become dimension attributes of
					// native type Attribute or Dimension.
					feature = new MIRDimensionAttribute();
					feature.setNativeType(item instanceof Attribute ? "Attribute" : "Dimension");
				}
				classifier = objects;
			}
			feature.setName(item.getName());
			feature.setDescription(item.getDescription());
			classifier.addFeatureUniqueName(feature);
			// The position is set after the add, so a folder's first item is at 1.
			feature.setPosition((short) classifier.getFeatureCount());
			// An empty data type leaves the feature untyped.
			if (!item.getDataType().isEmpty()) {
				feature.addType(importDataType(item.getDataType()));
			}
			// Filters are bound by their where clause, other items by their select.
			setBinding(feature, item instanceof Filter ? item.getWhere() : item.getSelect());
		}
	}

	private void importUniverse(RelationalBusinessLayer universe, boolean importJoins) throws MIRException {
		model = new MIRStoreModel();
		model.setName(universe.getName());
		model.setDescription(universe.getDescription());
		model.setNativeType("Universe");
		model.setStoreType(MIRStoreType.OLAP);
		model.addMetadataOrigin(generateMetadataOrigin());
		dataTypeConverter = new MIRDataTypeConverter(new MIRDataStoreVersion("BO INFORMATION DESIGN TOOL", 14, 0, 0), "BO INFORMATION DESIGN TOOL");

		// The data foundation: its tables and columns on the connection.
		Map<String, MIRConnectionClassifier> tables = new HashMap<String, MIRConnectionClassifier>();
		// Without a connection no tables or columns are made, so setBinding still records the SQL
		// but finds no sources.
		if (universe.getDataFoundation().getConnection() != null) {
			MIRStoreConnection connection = importConnection(universe.getDataFoundation().getConnection());
			for (DatabaseTable table : universe.getDataFoundation().getTables()) {
				MIRConnectionClassifier connectionTable = new MIRConnectionClassifier();
				connectionTable.setName(table.getName());
				connection.addConnectionClassifier(connectionTable);
				// Tables and columns are keyed in upper case, so the lookups here and in
				// setBinding ignore case.
				tables.put(table.getName().toUpperCase(), connectionTable);
				for (Column column : table.getColumns()) {
					MIRConnectionFeature connectionColumn = new MIRConnectionFeature();
					connectionColumn.setName(column.getName());
					connectionColumn.setPosition((short) connectionTable.getFeatureCount());
					connectionTable.addFeatureUniqueName(connectionColumn);
					columns.put((table.getName() + "." + column.getName()).toUpperCase(), connectionColumn);
				}
			}
			if (importJoins) {
				for (Join join : universe.getDataFoundation().getJoins()) {
					MIRConnectionClassifier left = tables.get(join.getLeftTable().toUpperCase());
					MIRConnectionClassifier right = tables.get(join.getRightTable().toUpperCase());
					// A join that names a table missing from the data foundation is logged and
					// skipped.
					if (left == null || right == null) {
						MBI_BOIDT.JOIN_TABLE_NOT_FOUND.log(join.getExpression());
						continue;
					}
					MIRJoinRelationship relationship = new MIRJoinRelationship();
					relationship.setCondition(join.getExpression());
					relationship.addLeftClassifier(left);
					relationship.addRightClassifier(right);
				}
			}
		}

		// The business layer.
		MIRDesignPackage businessLayer = new MIRDesignPackage();
		businessLayer.setName("Business Layer");
		businessLayer.setUserDefined(false);
		model.addDesignPackage(businessLayer);
		schema = new MIROlapSchema();
		schema.setName(universe.getName());
		model.addDataPackage(schema);
		// Only folders at the root are imported; any other item there is logged.
		for (BlItem item : universe.getRootFolder().getChildren()) {
			if (item instanceof Folder) {
				importFolder((Folder) item, businessLayer);
			} else {
				MBI_BOIDT.ITEM_OUTSIDE_FOLDER.log(item.getName());
			}
		}
	}
}
