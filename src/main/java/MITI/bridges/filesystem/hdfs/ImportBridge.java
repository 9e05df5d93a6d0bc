/*
 * Imports HDFS directory metadata into a directory-structure model. createOptions turns bridge
 * parameters into ImportOptions and a base Hadoop Configuration. run sets up the cache and a
 * DirectoryStructureBuilder, walks HDFS from the root folder with an HdfsFilesIterator, merges
 * partitions and returns the builder's directory. Per-file models reach that same builder through
 * the fileStoreModelLoaded and getFileStoreModelContent callbacks. browse lists a path under the
 * NameNode URI, and test only checks that the root folder's status can be read.
 */
package MITI.bridges.filesystem.hdfs;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRApacheHDFS.MBI_HDFS;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * MIR model bridge - Hadoop FS 
 */
public class ImportBridge extends MITI.bridges.filesystem.ImportBridge {

	/**
	 * Set by createOptions; read by loadMetadata, browse, processBrowseFolder and test, which all
	 * need it to be filled first.
	 */
	private ImportOptions options = null;
	/**
	 * Created in loadMetadata and handed out by getFilesIterator, so it stays null until metadata
	 * loading has begun.
	 */
	private HdfsFilesIterator hdfsfilesIterator;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions_, MIRMixManager manager_)
			throws MIRException {
		BLIB.DBG_DEBUG.log("Started HDFS multi-model bridge");
		MBI_FILEMCOM.MSG_STARTING_IMPORT.log();
		// Turns off the log4j root logger so that output from the Hadoop libraries does not appear
		// during the import.
		Logger.getRootLogger().setLevel(Level.OFF);
		init(bridgeOptions_);
		manager 		= manager_;
		// The cache is keyed by the bridge name and the file system id, which keeps entries for
		// different clusters separate.
		cache 			= new MIMBCache("ApacheHDFSBridge",fileSystemUniqueId, 6, 0);
		// The builder must exist before loadMetadata, because the fileStoreModelLoaded and
		// getFileStoreModelContent callbacks made during iteration write into it.
		directoryBuilder= new DirectoryStructureBuilder(manager_,
														generateMetadataOrigin(),
														this.options.getRootElementName(),
														this.options);

		// Load metadata
		loadMetadata();
		// Partitions are merged only after the whole tree has been loaded.
		mergePartitions();

		// The root folder is built last, on top of everything loaded and merged.
		directoryBuilder.buildFakeRootFolder();
		// The directory is passed for printing only in incremental debug mode; otherwise only
		// statistics are printed.
		CacheManager.printStatistic(getOptions().isIncementalDebugMode() ? directoryBuilder.getDirectory() : null);
		return directoryBuilder.getDirectory();
	}

	/**
	 * Creates {@link ImportOptions} from {@link BridgeOptions} 
	 */
	@Override
	protected void createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String hadoopServer_ = bridgeOptions.getValue(MBI_HDFS.BP_HADOOP_HADOOP_SERVER,false);
		String configFile_	 = bridgeOptions.getValue(MBI_HDFS.BP_HDFS_CONFIG_DIR,false);

		// At least one source of connection settings is required. For example, an empty URI with
		// the directory "/etc/hadoop/conf" passes, while both empty throws.
		if (((hadoopServer_==null || hadoopServer_.isEmpty()) && (configFile_==null || configFile_.isEmpty())))
			throw new MIRException("Hadoop connection information is missing. Please specify it using either 'NameNode URI' or 'Configuration files directory' parameters.");
			
		String rootFolder_	= bridgeOptions.getValue(MBI_FILESYSM.BP_ROOT_DIR,false);
		String keyTabFile_	= bridgeOptions.getValue(MBI_HDFS.BP_KERBEROS_KEYTAB_FILE,false);
		String hadoopUser_	= bridgeOptions.getValue(MBI_HDFS.BP_KERBEROS_USER,false);
		String userProxy_	= bridgeOptions.getValue(MBI_HDFS.BP_KERBEROS_USER_PROXY,false);
		String includeFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER,false);
		String excludeFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER,false);
		String partitionsFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER,false);
		String miscellaneous = bridgeOptions.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS,false);

		// The server value may be null or empty here when only a configuration directory was
		// given.
		options = new ImportOptions(hadoopServer_);	

		options.setFolderRootPath(rootFolder_);
		options.setKeyTabFile(keyTabFile_);
		options.setUser(hadoopUser_);
		options.setUserProxy(userProxy_);
		options.setIncludeFilter(includeFilter);
		options.setExcludeFilter(excludeFilter);
		options.setConfigDirectory(configFile_);
		options.setPartitionsFilter(partitionsFilter);
		options.setSampleSize(extractSampleSize(bridgeOptions));
		// Incremental import is on only when the value equals "true" in any letter case; any other
		// text turns it off.
		options.setMetadataIncremental(bridgeOptions.getValue(BLIB.BP_INCREMENTAL_IMPORT,false).equalsIgnoreCase("True"));
		options.setMiscellaneous(miscellaneous);

		// test() and loadMetadata both copy this configuration, so settings added here reach the
		// import iteration.
		this.config = new Configuration();	

		// only the configuration directory may be given, without a NameNode URI
		if (hadoopServer_ != null && !hadoopServer_.isEmpty())
			config.set("fs.defaultFS", hadoopServer_);
		// Hadoop reads this timeout in milliseconds, so 60000 is 60 seconds.
		config.set("dfs.socket.timeout", "60000");

		setHadoopConfigFromMisc(options);
		
	}


	@Override
	protected FilesIterator getFilesIterator() {
		return this.hdfsfilesIterator;
	}

	/**
	 * Builds the Hadoop configuration and iterates the HDFS file system from the root folder
	 */
	@Override
	protected void loadMetadata() throws MIRException {
		try {
			// Without a configuration directory, the NameNode URI is the only source of server
			// settings.
			String configLocation = options.getConfigDirectory();
			if (configLocation == null || configLocation.isEmpty()) {
				config = new Configuration(config);
				// fs.defaultFS is set again on this copy from the stored NameNode URI.
				config.set("fs.defaultFS", options.getHadoopServer());
				// Makes the HDFS client reach data nodes by host name instead of by the addresses
				// the NameNode reports.
				config.set("dfs.client.use.datanode.hostname", "true");
			} else {
				// With a configuration directory, the copy keeps the base settings and adds
				// nothing, so server settings come from the site files.
				config = new Configuration(config);
			}

			// The local host name is looked up here; if that lookup fails, the exception is caught
			// below and only logged, and the import goes on with no metadata loaded.
			fileSystemProcessor = new FileSystemProcessor(InetAddress.getLocalHost().getHostName(), options.getMisc(),logger,this);

			this.hdfsfilesIterator = new HdfsFilesIterator(this.fileSystemProcessor,this.options,this.config);
			
			// Iteration starts at the root folder path and fills the builder through the
			// callbacks.
			this.hdfsfilesIterator.iterate(this.options.getRootFolderPath());
			
		} catch (UnknownHostException e) {
			BLIB.DBG_DEBUG.log(e,"Unknown Host Exception");
		}
	}

	/**
	 * Debug function
	 * @param folders
	 */
	@SuppressWarnings({"unused", "unchecked", "rawtypes"})
	private void debugMetadataObjects(List<FolderData> folders) {
		// Logs an indented three-level tree: each folder, its files and each file's columns.
		for (FolderData item : folders) {
			BLIB.DBG_DEBUG.log("folder: " + item.getName());
			for (FileData file : (List<FileData>) (List) item.getItems()) {
				BLIB.DBG_DEBUG.log("\tfile: " + file.getName());
				for (ColumnData column : (List<ColumnData>) (List) file.getItems()) {
					BLIB.DBG_DEBUG.log("\t\tcolumn: " + column.getName());
				}
			}
		}
	}
	
	/*
	BROWSE METHODS
	 */


	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions options_) throws MIRException {
		// Options must be filled before the directory name and listing path are taken from the
		// NameNode URI.
		init(options_);
		MIRDirectoryStructureModel directory  = new MIRDirectoryStructureModel();
		directory.setName(options.getHadoopServer());
		directory.setImportDate(MIRDate.getCurrentDate());
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		metadataOrigin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
		directory.addMetadataOrigin(metadataOrigin);
		// Listing starts at depth 0 from the NameNode URI followed by "/", which is the file
		// system root.
		listBrowsePath(new Path(options.getHadoopServer() + "/"), null, directory, 0);
		return directory;
	}

	@Override
	protected ImportOptions getOptions() {
		return this.options;
	}

	@Override
	protected MIRFolder processBrowseFolder(Path nextPath) {

		MIRFolder mirFolder = new MIRFolder();
		mirFolder.setName(nextPath.getName());
		mirFolder.setNativeId(nextPath.toString().replace(options.getHadoopServer(), ""));
		return mirFolder;
	}


	@Override
	public MIRContent fileStoreModelLoaded(String path, MIRStoreModel fileModel, short profileId) {
		BLIB.DBG_DEBUG.log("Created model '" + fileModel.getName() +"' for '" + path+"'");
		// Adds the model to the directory being built by run.
		return directoryBuilder.buildStoreModelContent(path, fileModel, profileId);
	}

	/**
	 * Implements importBridge.test functionality - checks HDFS connection by trying to connect to it. 
	 */
	@Override
	public boolean test(BridgeOptions options_) throws MIRException {
		Logger.getRootLogger().setLevel(Level.OFF);
		MBI_FILEMCOM.MSG_TEST_EXECUTED.log();
		init(options_);
		try {
			// No processor is needed for a connection check. The iterator gets a copy of the
			// configuration, so the test does not change this.config.
			FileSystem hdfs = new HdfsFilesIterator(null, this.options, new Configuration(this.config)).getFileSystem();
			//Try to get metadata from file - if it fails then get method throws an exception
			hdfs.getFileStatus(new Path(getOptions().getRootFolderPath()));
			MBI_FILEMCOM.MSG_CONNECTION_TEST_SUCCESSED.log();
			return true;
		} catch (IOException  e) {
			// Connection and Kerberos login failures both arrive as IOException and give false
			// instead of propagating.
			MBI_FILEMCOM.MSG_CONNECTION_TEST_FAILED.log();
			BLIB.DBG_DEBUG.log(e,e.getMessage());
		}
		return false;
	}


	@Override
	public CacheManager getCacheManager(MimbCacheObject object) {
		// Each call makes a new CacheManager, and all of them share this bridge's manager and
		// cache.
		return new CacheManager(manager, cache, object);
	}


	@Override
	public MIRContent getFileStoreModelContent(String nativeId,String name, short profileId) {
		// Builds the content from the builder that run created, so it is only usable during a run.
		return directoryBuilder.buildStoreModelContent(nativeId, name, profileId);
	}
}
