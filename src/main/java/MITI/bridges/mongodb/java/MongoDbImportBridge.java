/*
 * Imports MongoDB metadata by sampling documents into JSON files, which the shared JSON database
 * bridge then turns into a store model. createOptions reads the bridge parameters into a
 * MongoDbImportOptions kept in the options field. testConnection, browse and exportDatabaseJson
 * each pass those options to validateDatabaseOption, which opens a MongoDbImporter and narrows its
 * database list by the filter. exportDatabaseJson writes one subdirectory per kept database and
 * one UTF-8 JSON array file per collection. fileStoreModelLoaded tags each loaded model as a
 * collection and normalizes its names.
 */
package MITI.bridges.mongodb.java;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeCommon;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MongoDbImportBridge extends JsonDatabaseImportBridgeCommon
{
	/**
	 * Null until createOptions runs; testConnection and getDirectoryStructureModelRootName read it
	 * without a null check.
	 */
	MongoDbImportOptions options = null;

	
	@Override
	protected void init(BridgeOptions options) throws MIRException
	{
		// init common resources
		super.init(options);

		// Turns off the MongoDB driver's own logging so its messages do not reach the bridge log.
		Logger.getLogger("org.mongodb.driver").setLevel(Level.OFF);
	}
	
	
	protected void createOptions(BridgeOptions options) throws MIRException
	{
		// set 
		// configuration options
		String host					= options.getValue(MBI_MONGODB.BP_MONGODB_URL, false);
		String port  				= options.getValue(MBI_MONGODB.BP_MONGODB_PORT, false);
		
		String authMode 			= options.getValue(MBI_MONGODB.BP_AUTH_MODE, false);
		String user					= options.getValue(MBI_MONGODB.BP_MONGODB_USER, false);
		String password		 		= options.getValue(MBI_MONGODB.BP_PASSWORD, false);
		
		String authDatabase			= options.getValue(MBI_MONGODB.BP_MONGODB_AUTHDATABASE, false);
		String databasesFilter		= options.getValue(MBI_MONGODB.BP_MONGODB_DATABASE, false);
		String collections			= options.getValue(MBI_MONGODB.BP_MONGODB_COLLECTIONS, false);
		String samplesNumber		= options.getValue(MBI_MONGODB.BP_MONGODB_SAMPLE_DOCUMENTS, false);
		String miscellaneous		= options.getValue(MBI_MONGODB.BP_MONGODB_MISCELLANEOUS, false);
		
		// is SSL connection
		if (options.getValue(MBI_MONGODB.BP_USE_SSL, false).equalsIgnoreCase("True"))
		{
			// SSL has no setter of its own and is passed on inside the miscellaneous options, e.g.
			// 'x' becomes '-ssl x'.
			miscellaneous = "-ssl " + miscellaneous;
		}

		// init mongodb class/instance to dump data
		this.options = new MongoDbImportOptions();
		
		this.options.setHost(host);
		this.options.setPort(port);
		
		this.options.setAuthMode(authMode);
		this.options.setUser(user);
		this.options.setPassword(password);
		
		this.options.setAuthenticationDatabaseName(authDatabase);
		this.options.setDatabasesFilter(databasesFilter);
		this.options.setCollections(collections);
		this.options.setSampleDocumentsNumber(samplesNumber);
		
		// The collection filter text is parsed once and stored as a printer, next to the raw
		// string set above.
		SqlFilterParser sqlFilterParser = new SqlFilterParser(collections);
		JdbcSqlFilterPrinter filterPrinter = new JdbcSqlFilterPrinter(sqlFilterParser, SqlFilterPrinter.TargetType.Schema);
		this.options.setCollectionsPrinter(filterPrinter);
		this.options.setMiscellaneous(miscellaneous);
		
		// The temporary JSON output directory is created before setOptions hands the finished
		// options to the common bridge.
		createJsonOutputTempDirectory(this.options);
		setOptions(this.options);
	}
	
	
	protected boolean testConnection()
	{
		try
		{
			// Opening the importer connects to the server; a MIRException from it, such as an
			// unsupported auth mode, is logged at debug level and reported as a failed test.
			MongoDbImporter mongodbClass = validateDatabaseOption(this.options);
			return mongodbClass.testConnection();
		}
		catch (MIRException e)
		{
			BLIB.DBG_DEBUG.log(e.getMessage());
			return false;
		}
	}

	
	public MIRDirectoryStructureModel browse(String toBrowse, BridgeOptions options) throws MIRException
	{
		// set options
		this.init(options);
		// Connects and applies the database filter before the model is built, so a connection
		// failure is thrown out of browse.
		MongoDbImporter mongodbClass = validateDatabaseOption(this.options);
		
		String url = options.getValue(MBI_MONGODB.BP_MONGODB_URL, false);

		// create target model
		MIRDirectoryStructureModel dirModel = new MIRDirectoryStructureModel();
		dirModel.setImportDate(MIRDate.getCurrentDate());
		
		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(ProfileIds.MONGODB__BROWSING);
		dirModel.addMetadataOrigin(origin);
		
		// set database model name
		dirModel.setName(url);
		Set<String> databases = mongodbClass.getAllDatabasesNames();
		
		// discover database structure
		if (databases == null || databases.isEmpty())
		{
			// A null or empty list is logged as a load failure, and the named model is still
			// returned without contents.
			MBI_MONGODB.MSG_SCHEMAS_LIST_LOAD_FAILED.log("Databases");
		}
		else
		{
			BLIB.DBG_DEBUG.log(String.format("Found %d databases", databases.size()));
			
			// create database contents for import dialog
			if (toBrowse.equalsIgnoreCase("Databases" ))
			{
				// Only a 'Databases' request, in any letter case, reaches this loop; any other
				// value returns a model with just its name and origin.
				for (String database : databases)
				{
					createContent(database, database, "", dirModel);
				}
				
				BLIB.DBG_DEBUG.log("Loaded " + databases.size() + " databases");			
			}
		}
		
		return dirModel;
	}

	
	/**
	 * Opens an importer on the authentication database, or on 'admin' when none is set, and
	 * records which server databases to process. An empty filter keeps all of them. Otherwise the
	 * filter is split on commas and semicolons and matched case-insensitively, keeping the
	 * server's spelling, e.g. 'Sales;hr' against {sales, HR, test} keeps {sales, HR}. Entries are
	 * not trimmed, so 'a, b' does not match 'b'.
	 */
	private MongoDbImporter validateDatabaseOption(MongoDbImportOptions options) throws MIRException
	{
		String authDatabase = null;
		
		String userDbs = (options).getAuthenticationDatabaseName().trim();
		String origDbs = (options).getDatabasesFilter().trim();
		String[] origDbsFilters = origDbs.split("[\\,\\;]");
		
		authDatabase = userDbs.isEmpty() ? "admin" : userDbs;
		
		MongoDbImporter mongodbClass = new MongoDbImporter(options, authDatabase);
		
		Set<String> mongodbValidatedDatabases = null;
		Set<String> mongodbDatabases = mongodbClass.getAllDatabasesNames();
		if (origDbs.isEmpty())
			mongodbValidatedDatabases = mongodbDatabases;
		else
		{
			mongodbValidatedDatabases = new HashSet<String>();
			
			for (String d1 : mongodbDatabases)
				for (String opt : origDbsFilters)
					if (opt.equalsIgnoreCase(d1))
						mongodbValidatedDatabases.add(d1);
		}
		
		mongodbClass.setValidatedDatabases(mongodbValidatedDatabases);
		
		return mongodbClass;
	}
	
	
	@Override
	protected void exportDatabaseJson(File outJson, JsonDatabaseImportOptionsCommon options) throws MIRException
	{	
		// Each call opens a fresh importer, so the filter is checked again against the server's
		// current list.
		MongoDbImporter mongodbClass = validateDatabaseOption((MongoDbImportOptions)options);
		
		for (String database : mongodbClass.getValidatedDatabases())
		{
			// create directory for database
			File f = new File(outJson, database);
			// An existing directory is reused.
			f.mkdir();

			BLIB.DBG_DEBUG.log("Processing Database '" + database + "'");
			// The importer must point at this database before validateSchemaOption lists its
			// collections and before documents are read.
			mongodbClass.switchDatabase(database);
			
			// get collections
			Set<String> collections = this.validateSchemaOption(mongodbClass);
			
			// process collections one by one 
			PrintWriter writer = null;
			for (String collection : collections)
			{
				BLIB.DBG_DEBUG.log("Processing " + collection + " ...");
				
				try
				{
					// Slashes in collection names would create subpaths, so they become
					// underscores, e.g. 'a/b' is written to 'a_b.json'.
					String targetJsonBaseName = collection.replace("/", "_");
					Path pathTargetJson = Paths.get(f.getAbsolutePath(), targetJsonBaseName + ".json");
					
					// Force output to UTF-8 encoding
					writer = new PrintWriter(pathTargetJson.toString(), "UTF-8");
					
					mongodbClass.saveJsonDocumentsToFile(collection, writer);
					BLIB.DBG_DEBUG.log("loaded " + pathTargetJson.toString());
				}
				catch (IOException e)
				{
					BLIB.DBG_DEBUG.log(e.getMessage());
					// The method declares only MIRException, so an I/O failure is rethrown
					// unchecked and stops the whole export.
					throw new UncheckedIOException(e);
				}
				finally
				{
					// Closes each collection's file before the next one opens, and also when
					// writing fails.
					if(writer != null) writer.close();
				}
			}
		}
	}
	
		
	// model post processing
	@Override
	public MIRContent fileStoreModelLoaded(String srcFileContentId, MIRStoreModel storeModel, short loadOptions)
	{
		// Both the content and the store model are tagged COLLECTION before the post processor
		// renames parts of the model after srcFileContentId.
		MIRContent targetContent = super.createDatabaseStoreContent(srcFileContentId, storeModel);
		targetContent.setNativeType("COLLECTION");
		storeModel.setNativeType("COLLECTION");
		
		MongoStoreModelPostProcessor.postProcess(storeModel, srcFileContentId);
		
		return targetContent;
	}
	
	
	// create incremental content
	public MIRContent getFileStoreModelContent(String storePath, String rootName, short loadOption)
	{
		MIRContent targetContent = super.createIncrementalDatabaseStoreContent(storePath, rootName);
		targetContent.setNativeType("COLLECTION");
		return targetContent;
	}


	@Override
	public String getSystemType()
	{
		return null;
	}
	
	
	@Override
	protected String getDirectoryStructureModelRootName()
	{
		// Gives host:port, e.g. host 'db1' and port 27017 give 'db1:27017'.
		return String.format("%s:%d", options.getHost(), options.getPort());
	}
	
	
	@Override
	protected String getBridgeName()
	{
		return "MongoDb";
	}
}
