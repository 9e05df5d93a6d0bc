/*
 * Shared base for the file-system import bridges. init parses options through the subclass's
 * createOptions, decides whether cached results are cleared, and derives the cache key.
 * loadMetadata then builds a FileSystemProcessor that calls back into this object, plus a
 * FilesIterator that walks the root folder. mergePartitions afterwards asks the
 * DirectoryStructureBuilder to merge partitioned folders and re-walks any it could not merge. The
 * subclass must set manager, cache and directoryBuilder before those steps run. One Hadoop
 * Configuration, filled from the user's Hadoop options, is shared by the iterator, browsing and
 * connection tests.
 */
package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;

abstract public class FileSystemImportBridgeCommon extends JavaBridge implements MultiModelImport, Browse,
		ModelTest, IFileBridgeCallBack {

	/**
	 * Bridge instance import options.
	 */
	private ImportOptions options = new ImportOptions();

	/**
	 * Unique identifier of the file system. Used in cache.
	 */
	protected String fileSystemUniqueId = null;

	/**
	 * MIRLogger reference.
	 */
	protected MIRLogger logger = null;

	/**
	 * Set by the subclass before loadMetadata; together with cache it backs every CacheManager
	 * returned by getCacheManager.
	 */
	protected MIRMixManager manager = null;

	protected MIMBCache cache = null;

	/**
	 * Hadoop configuration (Hadoop FS related options)
	 */
	protected Configuration config = new Configuration();

	/**
	 * Directories iterator.
	 */
	protected FilesIterator filesIterator = null;

	protected FileSystemProcessorAbstract fileSystemProcessor = null;

	/**
	 * Must be created by the subclass before mergePartitions, which asks it to merge partitioned
	 * models and to list the folders it could not merge.
	 */
	protected DirectoryStructureBuilder directoryBuilder = null;

	/**
	 * Copies each user-supplied Hadoop option into config, replacing any value already held for
	 * that key; call it before config reaches FileSystem.get or the iterator.
	 */
	protected void setHadoopConfigFromMisc(ImportOptions options) {
		for (Map.Entry<String, String> entry : options.getHadoopOptions().entrySet()) {
			config.set(entry.getKey(), entry.getValue());
			BLIB.DBG_DEBUG.log("Set customer defined hadoop configuration option: " + entry.getKey() + " = " + entry.getValue());
		}
	}

	private void configureLog4j() {
		org.apache.log4j.Logger rootLogger = org.apache.log4j.Logger.getRootLogger();

		rootLogger.setLevel(Level.INFO);

		Log4jAppender appender = new Log4jAppender(logger);
		rootLogger.addAppender(appender);
	}

	/**
	 * Order matters: the logger must exist before the log4j appender wraps it, and options must be
	 * parsed before the cache mode and the unique id read them.
	 */
	protected void init(BridgeOptions options) throws MIRException {
		logger = MIRLogger.getLogger();
		configureLog4j();
		createOptions(options);

		// Incremental runs keep earlier cached results; otherwise the cache is cleared first. In
		// both cases cached results are then used for this run.
		if (getOptions().getMetadataIncremental()) {
			CacheManager.setUseCachedResultsOn();
		} else {
			CacheManager.clear();
			CacheManager.setUseCachedResultsOn();
		}

		try {
			// Backslashes, colons and slashes become underscores, so the key is flat. For example,
			// host srv with root file:/data/in and no profiling gives srv.file__data_in.no-dp;
			// with profiling on, the options hash makes changed profiling settings produce a
			// different key.
			fileSystemUniqueId = String.format("%s.%s.%s",
					InetAddress.getLocalHost().getHostName(),
					getOptions().getRootFolderPath(),
					getOptions().isDataProfilingEnabled() ? ("dp-yes" + getOptions().getProfileOptionsHash()) : "no-dp")
					.replaceAll("[\\\\:/]", "_");
		} catch (UnknownHostException e) {
			throw new MIRException(e.getMessage());
		}
	}

	abstract protected void createOptions(BridgeOptions options) throws MIRException;

	protected Configuration getHadoopConfiguration() {
		return config;
	}

	protected void setOptions(ImportOptions options) {
		this.options = options;
	}

	protected ImportOptions getOptions() {
		return options;
	}

	protected FilesIterator getFilesIterator() {
		return filesIterator;
	}

	/**
	 * Throws IllegalStateException unless manager and cache are set. An unknown local host is only
	 * logged, and the method returns without creating the processor or iterator or walking
	 * anything.
	 */
	protected void loadMetadata() throws MIRException {
		if (manager == null || cache == null)
			throw new IllegalStateException();

		try {
			fileSystemProcessor = new FileSystemProcessor(InetAddress.getLocalHost().getHostName(), options.getMisc(), logger, this);
			filesIterator = new FilesIterator(fileSystemProcessor, options, config);
			filesIterator.iterate(options.getRootFolderPath());
		} catch (UnknownHostException e) {
			BLIB.DBG_DEBUG.log(e, "Unknown host.");
		}
	}

	/**
	 * Walks each extra root in turn with the include, exclude and partition filters cleared, so
	 * these roots are taken whole; partitions are merged after each root.
	 */
	protected void iterateAdditionalPaths() throws MIRException {
		getOptions().setIncludeFilter("");
		getOptions().setPartitionsFilter(null);
		getOptions().setExcludeFilter("");

		for (String path : getOptions().getAdditionalRootFolderPaths()) {
			config.set("fs.defaultFS", path.replaceAll(" ", ""));

			getOptions().setFolderRootPath(path);
			filesIterator.iterate(path, false);
			mergePartitions();
		}
	}

	/**
	 * Sampling is on for any nonzero sample size. If merging fails while sampling, each unmerged
	 * folder is walked again in full, with the processor's folder list emptied first. If merging
	 * fails without sampling, nothing further is done.
	 */
	protected void mergePartitions() throws MIRException {
		boolean sampling = getOptions().getSampleSize() != 0;

		MBI_FILEMCOM.MSG_STARTED_PARTITION_DETECTION_ANALYSIS.log();


		if (!directoryBuilder.mergePartitionedModels(sampling)) {
			if (sampling) {
				BLIB.DBG_DEBUG.log("Found unmerged partitioned directories after analyzing samples." +
								" Reinitializing iterator...");

				for (String path : directoryBuilder.getUnmergedFolders()) {
					fileSystemProcessor.setFolders(new ArrayList<>());
					filesIterator.iterate(path, true);
				}
			}
		}
	}

	private void debugMetadataObjects(List<FolderData> folders) {
		for (FolderData folder : folders) {
			BLIB.DBG_DEBUG.log("folder: " + folder.getName());

			for (FileData file : folder.getItems()) {
				BLIB.DBG_DEBUG.log("\tfile: " + file.getName());

				for (ColumnData column : file.getItems()) {
					BLIB.DBG_DEBUG.log("\t\tcolumn: " + column.getName());
				}
			}
		}
	}

	/**
	 * Adds directories only, never files: under folder, or at the model's top level when folder is
	 * null. Recursion stops once depth reaches 2, so starting at 0 lists three folder levels below
	 * path. Each call gives FileSystem.get its own copy of config. An IOException is logged, and
	 * folders already added stay in place.
	 */
	protected void listBrowsePath(final Path path, final MIRFolder folder, final MIRDirectoryStructureModel directoryModel, int depth) {
		try {
			final FileStatus[] fileStatusList = FileSystem.get(new Configuration(config)).listStatus(path);

			for (final FileStatus status : fileStatusList) {
				final Path statusPath = status.getPath();

				if (status.isDirectory()) {
					final MIRFolder subfolder = processBrowseFolder(statusPath);

					if (folder != null) {
						folder.addFolderContent(subfolder);
					} else {
						directoryModel.addFolderContent(subfolder);
					}

					if (depth < 2) {
						listBrowsePath(statusPath, subfolder, directoryModel, depth + 1);
					}
				}
			}
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}

	protected MIRFolder processBrowseFolder(final Path path) {
		final MIRFolder folder = new MIRFolder();

		folder.setName(path.getName());
		folder.setNativeId(path.toString());

		return folder;
	}

	/**
	 * Adds store content only when the model has no content of that name yet, so a repeated name
	 * keeps the first id and type.
	 */
	protected void createContent(final String name,
								 final String id,
								 final String type,
								 final MIRDirectoryStructureModel model) {
		if (model.getFolderContent(name) == null) {
			final MIRStoreContent content = new MIRStoreContent();

			content.setName(name);
			content.setNativeId(id);
			content.setNativeType(type);

			model.addFolderContent(content);
		}
	}

	@Override
	public CacheManager getCacheManager(MimbCacheObject cacheObject) {
		return new CacheManager(manager, cache, cacheObject);
	}

	/**
	 * An empty value means 0, which is no sampling. A value that cannot be read is reported as an
	 * invalid parameter and also yields 0; for example, "50" gives 50.
	 */
	protected int extractSampleSize(BridgeOptions bridgeOptions) {
		int size = 0;

		try {
			final String sizeString = bridgeOptions.getValue(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE, false);

			if (!sizeString.equals(""))
				size = Integer.valueOf(sizeString);
		} catch (Exception e) {
			MBI_FILEMCOM.ERR_INVALID_PARAMETER_FORMAT.log(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE.getText());
		}

		return size;
	}

	@Override
	public boolean test(final BridgeOptions bridgeOptions) throws MIRException {
		final org.apache.log4j.Logger log4jLogger = org.apache.log4j.Logger.getRootLogger();
		log4jLogger.setLevel(Level.OFF);

		MBI_FILEMCOM.MSG_TEST_EXECUTED.log();

		init(bridgeOptions);

		if (testConnection()) {

			MBI_FILEMCOM.MSG_CONNECTION_TEST_SUCCESSED.log();
			return true;
		}
		MBI_FILEMCOM.MSG_CONNECTION_TEST_FAILED.log();
		return false;
	}

	abstract protected boolean testConnection();
}
