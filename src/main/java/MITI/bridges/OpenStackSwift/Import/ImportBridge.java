/*
 * Imports metadata from an OpenStack Swift container into a directory structure model. run calls
 * init, which sets the logger, builds the options and Hadoop configuration in createOptions, and
 * makes a temporary download folder. It then creates a host-specific cache and a
 * DirectoryStructureBuilder, and lets loadMetadata drive an iterator over the container. The
 * processor that the iterator uses is handed this bridge, so it calls back into
 * fileStoreModelLoaded and getCacheManager, and those read the builder, cache and manager that run
 * set earlier. test only runs init and testConnection.
 */
package MITI.bridges.OpenStackSwift.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.swift.OpenStackSwiftObjectIterator;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROpenStackSwift.MBI_SWIFTFS;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class ImportBridge extends MITI.bridges.filesystem.ImportBridge {

	// parameters
	protected OpenStackSwiftImportOptions options = null;

	// External methods //////////
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {

		BLIB.DBG_DEBUG.log("Started OpenStack Swift multi-model bridge");
		// Initialize parameters
		init(options);
		this.manager = manager;

		// Select the cache name
		String cacheName = null;
		try {
			// Joins the local host name and the root folder path, turns every backslash, colon and
			// slash into a dot, then collapses dot pairs. For example, host "h" and root "C:\d/x"
			// give "h.C:\d/x", then "h.C..d.x", then "h.C.d.x".
			cacheName = String.format("%s.%s", InetAddress.getLocalHost().getHostName(), this.options.getRootFolderPath()).replaceAll("[\\\\:/]", ".").replaceAll("\\.\\.", ".");
		} catch (UnknownHostException e) {
			throw new MIRException(e.getMessage());
		}
		cache = new MIMBCache("OpenStackSwift", cacheName, 6, 0);

		// Create directory builder and load all the files with related models
		directoryBuilder = new DirectoryStructureBuilder(manager, generateMetadataOrigin(), "swift-fs");

		// Extract and merge all the metadata 
		loadMetadata();
		// Runs after loadMetadata, once every object has gone through fileStoreModelLoaded.
		mergePartitions();

		return directoryBuilder.getDirectory();
	}

	protected void loadMetadata() {
		// Set before the iterator is built, because the iterator receives this same config object.
		this.config.set("dfs.client.use.datanode.hostname", "true");
		// The bridge passes itself as the processor's callback target, so created models come back
		// through fileStoreModelLoaded.
		FileSystemProcessor processor = new FileSystemProcessor("swift", this.options.getMisc(), this.logger, this);
		OpenStackSwiftObjectIterator iterator = new OpenStackSwiftObjectIterator(processor, this.options, this.config);
		iterator.iterate(this.options.getContainer());
	}

	protected void init(BridgeOptions options) throws MIRException {
		this.logger = MIRLogger.getLogger();
		createOptions(options);
		File localRootFolder = MIRBridgeLib.makeTempDir("swift-download");
		localRootFolder.mkdirs();
		this.options.setDownloadFolder(localRootFolder);
	}

	protected void createOptions(BridgeOptions options) throws MIRException {
		String user          = options.getValue(MBI_SWIFTFS.BP_USER, false);
		String password      = options.getValue(MBI_SWIFTFS.BP_PASSWORD, false);
		String container     = options.getValue(MBI_SWIFTFS.BP_CONTAINER, false);
		String misc          = options.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);

		this.options = createOptionsInstance();
		
		this.options.setContainer(container);
		this.options.setMiscellaneous(misc);
		
		// A new Configuration is built on every call, so each init, including the one in test,
		// replaces any earlier config.
		this.config = new Configuration();
		this.config.set("fs.swift.impl", "org.apache.hadoop.fs.swift.snative.SwiftNativeFileSystem");
		this.config.set("fs.defaultFS", "swift://sample-container.example");
		this.config.set("fs.swift.service.miti.username", user);
		this.config.set("fs.swift.service.miti.password", password);
	}
	
	public Configuration getHadoopConfiguration() {
		return config;
	}
	
	protected OpenStackSwiftImportOptions createOptionsInstance() {
		return new OpenStackSwiftImportOptions();
	}
	
	@Override
	public boolean testConnection() {
		try {
			FileSystem fileSystem = FileSystem.get(config);
			// Both branches return true, because the path only has to resolve. A missing path
			// throws FileNotFoundException, which is an IOException, and so do other failures; all
			// of them end in a false result.
			if (fileSystem.getFileStatus(new Path("swift://sample-container.example/users.avro")).isFile()) {
				BLIB.DBG_DEBUG.log("found remote file");
			} else {
				BLIB.DBG_DEBUG.log("found remote container");
			}
			return true;
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, "IO Exception");
		}
		return false;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		MBI_SWIFTFS.MSG_TEST_EXECUTED.log();

		// Needed because testConnection reads the config that init builds.
		init(options);
		if (testConnection()) {
			MBI_SWIFTFS.MSG_CONNECTION_TEST_SUCCESSED.log();
			return true;
		} 
		
		MBI_SWIFTFS.MSG_CONNECTION_TEST_FAILED.log();
		return false;
	}

	public MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException {
		return null;
	}

	public MIRContent fileStoreModelLoaded(String objectName, MIRStoreModel model, short type) {

		BLIB.DBG_DEBUG.log("Created model '" + model.getName() + "' for object '" + objectName + "'");
		// The name must hold at least three "###"-separated fields, or indexing fails. For
		// example, "a###b###c" with directory "root" gives "root/b/c".
		String[] columns = objectName.split("###");
		String relativeName = String.format("%s/%s/%s", directoryBuilder.getDirectory().getName(), columns[1], columns[2]);

		return directoryBuilder.buildStoreModelContent(relativeName, model, type);
	}

	public CacheManager getCacheManager(MimbCacheObject object) {
		// A new CacheManager is made on each call, and all of them share the manager and cache set
		// in run.
		return new CacheManager(manager, cache, object);
	}
}
