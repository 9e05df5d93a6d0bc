/*
 * Imports SAP HANA metadata over JDBC into a store model, and lists schemas or packages for
 * browsing. createOptions turns bridge options into a SapHanaImportOptions kept in the inherited
 * options field, and getDatabaseImporter builds one shared SAPHanaDatabaseImporter from that
 * field. createModel runs the model processor on that importer, then post-processes SQL views and
 * calculation views into lineage and a view hierarchy. browse uses the same options and importer
 * to build a directory model, turning dotted package names into nested folders. Two nested
 * subclasses expose the single-model and multi-model entry points.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.MetadataProxy;
import MITI.bridges.jdbc4.Import.database.calculationview.CalculationViewHierarchy;
import MITI.bridges.jdbc4.Import.database.calculationview.CalculationViewParser;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSAPHana.MBI_JDBC4HANA;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description :This class implements the SAPHana Import Bridge
 */

public class SAPHanaImportBridge extends ImportBridge
{

	/**
	 * Single-model entry point, the class named by the bridge interface; run hands the options to
	 * the inherited single-model import.
	 */
	public static class SapHanaImportBridgeSingleModel extends SAPHanaImportBridge implements ModelImport
	{
		public MIRStoreModel run(BridgeOptions javaBridgeOptions) throws MIRException
		{
			return runSingleModelImport(javaBridgeOptions);
		}
	}

	/**
	 * Multi-model entry point; run delegates to the inherited multi-model import with the given
	 * mix manager.
	 */
	public static class SapHanaImportBridgeMultiModel extends SAPHanaImportBridge implements MultiModelImport
	{
		public MIRDirectoryStructureModel run(BridgeOptions javaBridgeOptions, MIRMixManager manager) throws MIRException
		{
			return runMultiModelImport(javaBridgeOptions, manager);
		}
	}

	public SAPHanaImportBridge()
	{
		// The flag is static on DbObject, so setting it here affects every DbObject in the
		// process, not only this bridge instance.
		DbObject.isTruncateMode = true;
	}
	
	/**
	 * Created on the first call to getDatabaseImporter and reused after that; it is built from
	 * options, so createOptions must have run first.
	 */
	private SAPHanaDatabaseImporter dbImporter = null;

	
	/**
	 * Native type given to every package folder built for browsing.
	 */
	protected static final String PACKAGE = "Package";

	/**
	 * @description Creates the SapHanaImportOptions using BridgeOptions
	 * @param importOptions is BridgeOptions
	 * @throws MIRException
	 */
	@Override
	protected ImportOptions createOptions(final BridgeOptions importOptions) throws MIRException {
		
		
		// The host is dereferenced below without a check, so it must be non-null here; the other
		// values may be absent.
		final String hostName = importOptions.getValue(MBI_JDBC4HANA.BP_HOST, false);
		final String port = importOptions.getValue(MBI_JDBC4HANA.BP_PORT, false);
		final String databaseName = importOptions.getValue(MBI_JDBC4HANA.BP_DATABASE_NAME, false);
		final String user = importOptions.getValue(MBI_JDBC4HANA.BP_USER, false);
		final String password = importOptions.getValue(MBI_JDBC4.BP_PASSWORD, false);
		final String schemas = importOptions.getValue(MBI_JDBC4HANA.BP_SAP_HANA_SCHEMA, false);
		final String tables = importOptions.getValue(MBI_JDBC4.BP_TABLES, false);
		final String packages = importOptions.getValue(MBI_JDBC4HANA.BP_SAP_HANA_PACKAGE, false);

		String url = null;

		if (hostName.startsWith("jdbc:"))
		{
			url = hostName;
		}
		else
		{
			if (port != null && !port.isEmpty())
			{
				url = "jdbc:sap://" + hostName + ":" + port + "/?databaseName=" + databaseName;
			}
			else
			{
				url = "jdbc:sap://" + hostName + "/?databaseName=" + databaseName;
			}
		}

		BLIB.DBG_DEBUG.log(url);
		
		final SapHanaImportOptions hanaOptions = new SapHanaImportOptions("com.sap.db.jdbc.Driver", url);
		// Stored in the inherited field before initCommonOptions runs, so later calls such as
		// getDatabaseImporter work from these options.
		options = hanaOptions;

		super.initCommonOptions(hanaOptions, importOptions);

		hanaOptions.setUser(user);
		hanaOptions.setPassword(password);
		hanaOptions.setCatalogs(databaseName);
		hanaOptions.setSchemas(schemas);
		// setPackages turns the package list into patterns ending in %, and getPackagesText below
		// joins those patterns with ; for the package filter.
		hanaOptions.setPackages(packages);

		// The schema and table filters are parsed from the raw option text. The package filter is
		// parsed from the processed text, so the input a.b, c becomes the patterns a.b% and c%
		// separated by ;.
		hanaOptions.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schemas), SqlFilterPrinter.TargetType.Schema));
		hanaOptions.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(tables), SqlFilterPrinter.TargetType.Table));
		hanaOptions.setPackagesFilter(new SqlFilterPrinter(new SqlFilterParser(hanaOptions.getPackagesText()), SqlFilterPrinter.TargetType.Package));
		
		setMiscellaneous(importOptions, hanaOptions);

		
		return hanaOptions;
	}
	
	@Override
	protected boolean isSchemaParameter(String parameterID)
	{
		// Lets browse send a request for the schema parameter to the schema listing.
		return parameterID.equals(MBI_JDBC4HANA.BP_SAP_HANA_SCHEMA.getParameterId());
	}
	
	/**
	 * Lets browse send a request for the package parameter to the package listing.
	 */
	protected boolean isPackageParameter(String parameterID)
	{
		return parameterID.equals(MBI_JDBC4HANA.BP_SAP_HANA_PACKAGE.getParameterId());
	}

	/**
	 * @description Returns SAPHanaDatabaseImporter
	 * @param catalogNativeId is final String
	 * @throws MIRException
	 */
	@Override
	public DatabaseImporter getDatabaseImporter(final String catalogNativeId) throws MIRException
	{
		// The catalog id is ignored; every call returns the same importer, which is created from
		// options on the first call.
		if(dbImporter==null)
		{
			dbImporter = new SAPHanaDatabaseImporter(options);
		}
		
		return dbImporter;
	}

	/**
	 * @description Builds the model from the imported metadata and resolves view and calculation view lineage
	 * @param dbImporter is DatabaseImporter
	 * @returns model is MIRStoreModel
	 * @throws MIRException
	 */
	protected MIRStoreModel createModel(final DatabaseImporter dbImporter) throws MIRException
	{
		SapHanaModelProcessor modelProcessor = new SapHanaModelProcessor();

		// The processor fills the model from the importer, and the model's metadata origin then
		// gets the database profile id.
		MIRStoreModel model = modelProcessor.importMetadata(this, dbImporter);
		
		model.getMetadataOrigin().setProfileId(getModelProfileId());

		// Classifier maps of calculation views are collected before view associations are
		// processed and deleted only afterwards, so they are still in the model while the SQL view
		// parser runs.
		List<MIRClassifierMap> mapsToDelete = new LinkedList<>();
		for (MIRDataPackage dp : model.getDataPackages())
		{
			for (MIRNamespaceElement nsE : dp.getNamespaceElements())
			{
				// element type of SQL views
				if (nsE.getElementType() == MIRElementType.SQL_VIEW_ENTITY)
				{
					MIRSQLViewEntity view = (MIRSQLViewEntity) nsE;
					// A view is selected only when its native type matches the calculation view
					// type, ignoring case.
					if (view.getNativeType().equalsIgnoreCase(Classifier.ClassifierType.CALCULATION_VIEW.toString()))
					{
						final MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(view, true);
						mapsToDelete.add(map);
					}
				}
			}
		}

		BLIB.DBG_DEBUG.log("Post-processing views associations");
		// For every view the callbacks return true only for createSrc, and false for every other
		// option.
		SQLViewParser.processSqlViewAssociations(MIRLogger.getLogger(),model,0,0, new SQLViewParser.SQLViewParserParams() {

			@Override
			public boolean supportDoubleQuoteStrings(MIRSQLViewEntity view) {
				return false;
			}

			@Override
			public boolean createSrc(MIRSQLViewEntity view) {
				return true;
			}

			@Override
			public boolean createDst(MIRSQLViewEntity view) {
				return false;
			}

			@Override
			public boolean rebuildAssociations(MIRSQLViewEntity view) {
				return false;
			}

			@Override
			public boolean captureComments(MIRSQLViewEntity view) {
				return false;
			}
		});

		for (final MIRClassifierMap map : mapsToDelete)
		{
			map.delete();
		}

		// The cast expects the importer from getDatabaseImporter, which is a
		// SAPHanaDatabaseImporter. Its schema mapping feeds the calculation view parser, and the
		// hierarchy is built only after that parse.
		final Map<String, String> schemaMapping = ((SAPHanaDatabaseImporter) dbImporter).getSchemaMapping();
		new CalculationViewParser(model, schemaMapping).parse();
		
		new CalculationViewHierarchy(model).build();
		
		return model;

		
	}


	public MIRDirectoryStructureModel browse(final String parameterId, final BridgeOptions importOptions) throws MIRException
	{
		IsBrowseMode = true;
		init(importOptions);
		final Set<String> oldConfig = new HashSet<>();
		final Set<String> newConfig = new HashSet<>();
		DatabaseImporter dbImporter = null;

		// The directory model gets the current date and a metadata origin with the browsing
		// profile id. A parameter that is neither schema nor package returns it with no content.
		MIRDirectoryStructureModel browse = new MIRDirectoryStructureModel();
		browse.setImportDate(MIRDate.getCurrentDate());
		final MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(getDirectoryProfileId());
		browse.addMetadataOrigin(origin);

		if (isSchemaParameter(parameterId))
		{
			dbImporter = getDatabaseImporter(options.getCatalog());
			dbImporter.loadProperties();
			// The filter built from the schema option is cleared before the schema names are
			// fetched.
			options.setSchemasFilter(null);
			final Set<String> schemas = dbImporter.getAllSchemaNames();
			if (schemas == null || schemas.isEmpty())
			{
				MBI_JDBC4.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
			}
			else
			{
				// The name is host\database, or only the database when the host is empty; for host
				// h and database D it is h\D.
				browse.setName((dbImporter.getHostName().isEmpty() ? "" : dbImporter.getHostName() + "\\") + dbImporter.getDbName());
				for (final Schema schema : dbImporter.getSchemas())
				{
					final String schemaName = schema.getName();
					// The schema name serves as both name and native id; system schemas get their
					// own content type.
					final String schemaNativeId = schema.getName();
					if (!schema.isSystem())
					{
						createContent(schemaName, schemaNativeId, "Schema", browse);
					}
					else
					{
						createContent(schemaName, schemaNativeId, "System schema", browse);
					}
				}
			}
		}
		else if (isPackageParameter(parameterId))
		{
			dbImporter = getDatabaseImporter(options.getCatalog());
			dbImporter.loadProperties();
			((SapHanaImportOptions)options).setPackagesFilter(null);
			final Set<String> packages = ((SAPHanaDatabaseImporter)dbImporter).getAllPackageNames();
			if (packages == null || packages.isEmpty())
			{
				MBI_JDBC4.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
			}
			else
			{
				browse.setName((dbImporter.getHostName().isEmpty() ? "" : dbImporter.getHostName() + "\\") + dbImporter.getDbName());
				for (final Package pack : ((SAPHanaDatabaseImporter)dbImporter).getPackages())
				{
					// Each package adds its dotted path as nested folders, merging into folders
					// already built for earlier packages.
					buildPackageHierarchy(browse, pack.getName());
				}
			}
		}

		return browse;
	}

	/**
	 * Splits a dotted package name into nested folders and reuses any folder already present at
	 * each level. For a.b.c it finds or adds root folder a with native id a, then b with native id
	 * a.b under it, then c with native id a.b.c. Root folders are looked up by name on the
	 * directory model and deeper ones case-insensitively through getFolder; a name with no dot
	 * yields a single root folder.
	 */
	private void buildPackageHierarchy(MIRDirectoryStructureModel browse, String packageName)
	{
		MIRFolder parentFolder = null;

		int idx = packageName.indexOf('.', 0);
		int nextIdx = -1;

		if (idx == -1)
		{
			// The cast expects any root content with this name to be a folder.
			parentFolder = (MIRFolder) browse.getFolderContent(packageName);
			if (parentFolder == null)
			{
				parentFolder = new MIRFolder();
				parentFolder.setNativeId(packageName);
				parentFolder.setName(packageName);
				parentFolder.setNativeType(PACKAGE);
				browse.addFolderContent(parentFolder);
			}
		}
		else
		{
			String pname = packageName.substring(0, idx);
			String nativeId = pname;
			MIRFolder subFolder = (MIRFolder) browse.getFolderContent(pname);
			if (subFolder == null)
			{
				subFolder = new MIRFolder();
				subFolder.setName(pname);
				subFolder.setNativeId(nativeId);
				subFolder.setNativeType(PACKAGE);
				browse.addFolderContent(subFolder);
			}

			parentFolder = subFolder;

			while (idx != -1)
			{
				// Each pass takes the segment after idx up to the next dot, or the rest of the
				// name on the last pass, and gives it the whole prefix through that segment as
				// native id.
				nextIdx = packageName.indexOf('.', idx + 1);
				if (nextIdx == -1)
				{
					pname = packageName.substring(idx + 1);
					nativeId = packageName;
				}
				else
				{
					pname = packageName.substring(idx + 1, nextIdx);
					nativeId = packageName.substring(0, nextIdx);
				}

				subFolder = getFolder(parentFolder, pname);
				if (subFolder == null)
				{
					subFolder = new MIRFolder();
					subFolder.setName(pname);
					subFolder.setNativeId(nativeId);
					subFolder.setNativeType(PACKAGE);
					parentFolder.addFolderContent(subFolder);
				}

				parentFolder = subFolder;

				// When nextIdx is -1 the last segment has been added, and the loop ends.
				idx = nextIdx;
			}
		}
	}

	/**
	 * Returns the first direct child folder whose name equals the given name ignoring case, or
	 * null when none does; children that are not folders are skipped.
	 */
	private MIRFolder getFolder(MIRFolder parentFolder, String packageName)
	{
		for (MIRFolderContent content : parentFolder.getFolderContents())
		{
			if (content instanceof MIRFolder)
			{
				MIRFolder folder = (MIRFolder) content;
				if (folder.getName().equalsIgnoreCase(packageName))
				{
					return folder;
				}
			}
		}
		return null;
	}

	/**
	 * Browsing uses the relational browsing profile, while createModel uses the database profile
	 * from getModelProfileId.
	 */
	@Override
	protected int getDirectoryProfileId()
	{
		return ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING;
	}

	@Override
	protected int getModelProfileId()
	{
		return ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE;
	}

	/**
	 * Each call makes a new SapHanaMetadataProxy for the given alias and importer.
	 */
	@Override
	protected MetadataProxy getMetadataProxy(String alias, DatabaseImporter dbImporter) throws MIRException
	{
		return new SapHanaMetadataProxy(alias, dbImporter);
	}

}
