/*
 * Imports a database into a directory-structure model by way of JSON files on disk. run() reads
 * the options and resolves the root folder path to a local folder, and the subclass's
 * exportDatabaseJson fills it. It then builds a cache keyed by host and folder, builds the
 * directory model through loadMetadata, moves the exported files to an optional samples folder,
 * and saves the model into the MIX manager. run() assigns manager, cache and directoryBuilder
 * before loadMetadata, so the store-content helpers, which use directoryBuilder, work only after
 * that point. validateSchemaOption picks the collection names to import, applying the options'
 * collection filter.
 */
package MITI.bridges.json.database.common;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.FileSystemImportBridgeCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public abstract class JsonDatabaseImportBridgeCommon extends FileSystemImportBridgeCommon  {

	protected final static String HTTP_PREFIX = "http://";
	/**
	 * type of the database system
	 */
	abstract public String getSystemType();

	/**
	 * This method should export all available structures in database to json documents
	 * @param targetJsonDir
	 * @param options
	 * @throws MIRException
	 */
	abstract protected void exportDatabaseJson (final File targetJsonDir, final JsonDatabaseImportOptionsCommon options) throws MIRException;

	/**
	 * Main method. Runs the import process.
	 *
	 * @param opts			Bridge options
	 * @param manager		The MIX Manager.
	 * @return the created MIR directory model
	 * @throws MIRException
	 */
	public MIRDirectoryStructureModel run(final BridgeOptions opts, final MIRMixManager manager) throws MIRException {
		BLIB.DBG_DEBUG.log("Started " + getBridgeName() + " bridge" );

		// init must run first, because getOptions() below returns the options that init parsed
		// from opts.
		init(opts);
		this.manager = manager;

		JsonDatabaseImportOptionsCommon options = (JsonDatabaseImportOptionsCommon) getOptions();
		
		File jsonDir = getJsonTempDir(options);
		// A null folder means the root folder path was never set, so there is nowhere to export
		// to.
		if (jsonDir == null) throw new MIRException("Can't create temporary folder to import JSON documents ...");
		
		
		// The subclass writes the JSON documents here, and the code below walks them as top-level
		// entries of jsonDir.
		exportDatabaseJson(jsonDir, options);
		
		// Generates the new cache instance
		final String machine;
		final String dir;
		try {
			machine = InetAddress.getLocalHost().getHostName();
			dir	=  options.getRootFolderPath();
		} catch (UnknownHostException e) {
			throw new MIRException(e.getMessage());
		}

		// The instance name joins host and folder, turns backslash, colon and slash into dots,
		// then folds double dots, e.g. "host1" and "C:\tmp\json" give "host1.C:\tmp\json", then
		// "host1.C..tmp.json", then "host1.C.tmp.json".
		String cacheInstance = String.format("%s.%s", machine, dir).replaceAll("[\\\\:/]", ".").replaceAll("\\.\\.", ".");
		cache = new MIMBCache(getBridgeName(), cacheInstance, 6, 0);

		// Generates the directory structure model
		String rootName = getDirectoryStructureModelRootName();
		directoryBuilder = new DirectoryStructureBuilder(manager, generateMetadataOrigin(), rootName, getOptions());
		
		// Inherited loading reads the exported files, so it has to run before the cleanup below
		// deletes them.
		loadMetadata();

		// cleaning exported json documents
		BLIB.DBG_DEBUG.log("Deleting temporary folder " + jsonDir.getPath() + "...");

		
		String jsonSamplesPath = options.getDatabaseJsonSamplesPath();
		File sampleDirectory = null, sampleZipDirectory = null;
		// The samples folder comes from the "-zip" miscellaneous argument; when it is absent,
		// files are deleted without being copied.
		if (jsonSamplesPath != null) {
			sampleZipDirectory = new File(jsonSamplesPath);
			sampleZipDirectory.mkdirs();
		}
		
		File [] documentDirs = jsonDir.listFiles();
		for (File dir_ : documentDirs) {
			sampleDirectory = null;
			if (sampleZipDirectory != null)  {
				// Each top-level entry gets a samples subfolder of the same name, so files keep
				// their grouping in the copy.
				sampleDirectory = new File (sampleZipDirectory, dir_.getName());
				sampleDirectory.mkdirs();
			}
			
			// A loader may write its documents straight into the folder rather than one folder a
			// database, so a plain file stands for itself.
			for ( File f : dir_.isDirectory() ? dir_.listFiles() : new File[] { dir_ } ) {
				if (sampleDirectory != null) {
					try {
						File fileCopy = new File( sampleDirectory.getAbsolutePath() + File.separator + f.getName());
						
						// REPLACE_EXISTING lets a rerun into the same samples folder overwrite
						// earlier copies instead of failing.
						Files.copy(f.toPath(), fileCopy.toPath(), StandardCopyOption.REPLACE_EXISTING);
						
					} catch (IOException e) {
						// A failed copy is only logged, and the file is still deleted on the next
						// step.
						BLIB.DBG_DEBUG.log("Can not copy JSON sample file '" + f.getName() + "' to export diredtory '" + sampleZipDirectory.getAbsolutePath() + "'");
					}
				}
				// Each exported file is deleted whether or not it was copied.
				f.delete();
			}
		}
		jsonDir.delete();
		
		MIRDirectoryStructureModel model = directoryBuilder.getDirectory();
		model.setNativeType("DATABASE");
		// The model is tagged as a JSON database file-system profile, while getDirectoryProfileId
		// gives the plain directory profile.
		model.getMetadataOrigin().setProfileId(ProfileIds.FILE_SYSTEM__JSON_DATABASE);

		/* Adds this directory to the global directory */
		manager.saveDirectoryStructure(model);

		return model;
	}

	/**
	 * Returns configure name of bridge
	 */
	abstract protected String getDirectoryStructureModelRootName();

	/**
	 * Returns bridge name
	 */
	abstract protected String getBridgeName();

	protected File getJsonTempDir(JsonDatabaseImportOptionsCommon options) {
		// The root folder path doubles as the export target; createJsonOutputTempDirectory can
		// fill it with a fresh temporary folder.
		String tempDirectory = options.getRootFolderPath();
		if (tempDirectory == null) {
			BLIB.DBG_DEBUG.log("Target export directory for JSON documents was not set");
			return null;
		}		
		else
			BLIB.DBG_DEBUG.log("Exports JSON documents to '" + tempDirectory + "'");

		// The root folder path is normalized to a URI such as "file:/tmp/json1"; the folder is its path.
		File tempDir = new File(new org.apache.hadoop.fs.Path(tempDirectory).toUri().getPath());
		// mkdir creates only the last folder level, and its result is not checked, so an existing
		// folder is reused as is.
		tempDir.mkdir();
		
		return tempDir;
	}
	
	protected void createJsonOutputTempDirectory (JsonDatabaseImportOptionsCommon opts) throws MIRException {
		// here we create a temporary json dir for the json sources
		File jsonOutputDirectory = MIRBridgeLib.makeTempDir("json");
		opts.setFolderRootPath(jsonOutputDirectory.getAbsolutePath());
	}
	
	protected Set<String> validateSchemaOption(final IJsonDocumentsLoader loader) throws MIRException {
		JsonDatabaseImportOptionsCommon collOptions = (JsonDatabaseImportOptionsCommon) getOptions();
		String sqlFilterText = collOptions.getCollections();

		Set<String> schemaNames = new HashSet<>();
		if (sqlFilterText == null || sqlFilterText.isEmpty()) {
			// With no filter text, every collection the loader reports is imported.
			schemaNames = loader.getAllCollectionsNames();
		} else {
			// filter schemas
			Set<String> fithredSchemas = new HashSet<>();

			Set<String> allAvailableSchemas = loader.getAllCollectionsNames();
			JdbcSqlFilterPrinter printer2 = collOptions.getCollectionsPrinter();
			for (String schema : allAvailableSchemas)
				if (printer2.isPrinted(schema)) fithredSchemas.add(schema);
			
			if (fithredSchemas.isEmpty()) {
				// A filter that matches nothing falls back to all collections instead of importing
				// none.
				BLIB.DBG_DEBUG.log("Filter value hiddes all accessible metadata - will be imported all directories by default.");
				schemaNames = allAvailableSchemas;
			} else schemaNames = fithredSchemas;
		} 
		
		// This fails only when the loader itself reports no collections at all.
		if (schemaNames.isEmpty()) throw new MIRException("No available collections to import...");
		
		return schemaNames;		
	}
	
	public MIRContent createDatabaseStoreContent(String tableName, MIRStoreModel storeModel) {
		
		String directoryPath = FileNameParser.parse(tableName).getParentFolderPath();
		// A file suffix is appended to the parent folder path so the parser reads it as a file,
		// and getFileName then yields that folder's own name.
		String simulatedDirectoryName = FileNameParser.parse(directoryPath + ".dummy").getFileName(); 
		// The store is registered under "folder/table", using only the nearest parent folder and
		// not the full path.
		String relativeTableName = simulatedDirectoryName + "/" + FileNameParser.parse(tableName).getFileName();
			
		String fileName = FileNameParser.parse(tableName).getFileName();
		storeModel.setName(fileName);
		
		BLIB.DBG_DEBUG.log("processing " + relativeTableName + " for model " + storeModel.getName());
		return directoryBuilder.buildStoreModelContent(relativeTableName, storeModel, (short) 0);
	}

	/**
	 * 
	 * @param path
	 * @param actualContent - is name of previous model
	 */
	public MIRContent createIncrementalDatabaseStoreContent(String path, String actualContent) {
		
		String tableName = FileNameParser.parse(path).getFileName();
			
		BLIB.DBG_DEBUG.log("processing " + tableName + " for incremental import");
		// Unlike createDatabaseStoreContent, only the bare file name is passed, along with the
		// previous model name to build against.
		return directoryBuilder.buildStoreModelContent(tableName, actualContent, (short) 0);
	}
	
	protected int getDirectoryProfileId() {
		return ProfileIds.FILE_SYSTEM__DIRECTORY;
	}
}
