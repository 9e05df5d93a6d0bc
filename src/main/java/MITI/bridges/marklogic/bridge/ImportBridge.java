/*
 * Base MarkLogic import bridge that turns bridge parameters into import options, lists collections
 * for browsing, and writes each collection's documents to its own JSON file for the common JSON
 * database import. The options field is filled by createOptions and read by browse and
 * getDirectoryStructureModelRootName. Subclasses supply the loader that both listing and export go
 * through.
 */
package MITI.bridges.marklogic.bridge;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeCommon;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRMarkLogic.MBI_MARKLOGIC;
import MITI.messages.MIRModelBridge.BLIB;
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

public abstract class ImportBridge extends JsonDatabaseImportBridgeCommon
{
	protected JsonDatabaseImportOptionsCommon options = null;

	/**
	 * Used by both browse and exportDatabaseJson to list collections and stream their documents.
	 */
	protected abstract IJsonDocumentsLoader getDatabaseImporter() throws MIRException;

	protected	void createOptions(BridgeOptions bridgeOptions) throws MIRException
	{
		String url = bridgeOptions.getValue(MBI_JSONCOM.BP_URL, true);
		String user = bridgeOptions.getValue(MBI_JSONCOM.BP_USER, true);
		String password = bridgeOptions.getValue(MBI_JSONCOM.BP_PASSWORD, false);
		String directories = bridgeOptions.getValue(MBI_MARKLOGIC.BP_DIRECTORIES, false);

		options = new JsonDatabaseImportOptionsCommon();
		options.setConnectionString(url);
		options.setUser(user);
		options.setPassword(password);
		options.setCollections(directories);

		// The same directories text is kept raw as the collections option and is also parsed into
		// a filter printer with the Schema target type.
		JdbcSqlFilterPrinter collectionsFilterPrinter = new JdbcSqlFilterPrinter(new SqlFilterParser(directories), SqlFilterPrinter.TargetType.Schema);		
		options.setCollectionsPrinter(collectionsFilterPrinter);

		// The temporary JSON output directory is created before the options are handed to the base
		// class.
		createJsonOutputTempDirectory(options);
		
		setOptions(options);
	}
	
	@Override
	public MIRDirectoryStructureModel browse(String schemaName, BridgeOptions options) throws MIRException 
	{
		init(options);
		
		// A set, so a collection name that is reported twice yields only one content entry.
		HashSet<String> collectionNames = new HashSet<>();
		Set<String> names = getDatabaseImporter().getAllCollectionsNames();
		// A null or empty result only logs a warning; the model is still returned, with no
		// collection entries.
		if ((names == null) || names.isEmpty())
			MBI_MARKLOGIC.WRN_EMPTY_DATASCHEMA.log("");
		else
			collectionNames.addAll(names);
		
		MIRDirectoryStructureModel directoryStructureModel = new MIRDirectoryStructureModel();
		// Named after the host when one is set, otherwise after the whole connection string.
		directoryStructureModel.setName(this.options.getHost().isEmpty() ? this.options.getConnectionString() : this.options.getHost());
		directoryStructureModel.setImportDate( MIRDate.getCurrentDate() );
		
		MIRMetadataOrigin metadata = generateMetadataOrigin();
		metadata.setProfileId(ProfileIds.MONGODB__BROWSING);
		directoryStructureModel.addMetadataOrigin(metadata);
		
		for (String collectionName: collectionNames)
		{
			// Each collection name serves as both the content name and its path.
			createContent(collectionName, collectionName, "", directoryStructureModel);
		}
		
		return directoryStructureModel;
	}
	
	@Override
	public MIRContent	fileStoreModelLoaded(String importId, MIRStoreModel store, short importStatus)
	{
		MIRContent ret = super.createDatabaseStoreContent(importId, store);
		// Both the returned content and the store itself are marked as collections; importStatus
		// is not used.
		ret.setNativeType("COLLECTION");
		store.setNativeType("COLLECTION");
		return ret;
	}

	@Override
	public MIRContent	getFileStoreModelContent(String bridgeSignature, String importId, short importStatus)
	{		
		return super.createIncrementalDatabaseStoreContent(bridgeSignature, importId);
	}

	@Override
	protected void exportDatabaseJson(File directory, JsonDatabaseImportOptionsCommon options) throws MIRException
	{
		IJsonDocumentsLoader importer = getDatabaseImporter();
		// Only the collections returned here are exported, one file each.
		Set<String> collectionNames = validateSchemaOption(importer);
		
		PrintWriter printer = null;
		for (String collectionName: collectionNames)
		{
			BLIB.DBG_DEBUG.log("Processing " + collectionName + " ...");
			try
			{
				// Slashes would create subdirectories in the path, so they become underscores:
				// collection "/docs/a" is written to "_docs_a.json".
				String str = collectionName.replace("/", "_");
				Path path = Paths.get(directory.getAbsolutePath(), str+".json");
				printer = new PrintWriter(path.toString(), "UTF-8");
				
				importer.saveJsonDocumentsToFile(collectionName, printer);
				BLIB.DBG_DEBUG.log("loaded");
			} 
			catch(IOException e) 
			{
				// Wrapped as unchecked so that it can leave a method that declares only
				// MIRException; the finally block still closes the file.
				throw new UncheckedIOException(e);
			}
			finally 
			{
				if (printer != null)
					printer.close();
			}
		}
	}
	
	@Override
	protected	String getDirectoryStructureModelRootName()
	{
		// Unlike browse, the root name here is always the full connection string and never the
		// host.
		return options.getConnectionString();
	}
	
	@Override
	protected	String getBridgeName()
	{
		return "MarkLogic";
	}
}
