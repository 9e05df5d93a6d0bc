/*
 * Imports a local file system. run parses options, opens a cache keyed by the unique id, walks the
 * root into a DirectoryStructureBuilder, merges partitions and returns the built directory model.
 * The same builder answers the processor's callbacks for store-model content, redirecting
 * partitioned JSON path aliases to their targets. browse lists folders under / without importing
 * anything, and compute derives a checksum seeded from the cached directory checksum.
 */
package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.MixChecksum;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class ImportBridge extends FileSystemImportBridgeCommon implements ModelChecksum {

	/**
	 * Filled by createOptions and installed as the base options, so the base class and the
	 * directory builder both work on this one instance.
	 */
	private ImportOptions importOptions = new ImportOptions();

	public MIRDirectoryStructureModel run(final BridgeOptions bridgeOptions,
			final MIRMixManager manager) throws MIRException {
		MBI_FILEMCOM.MSG_STARTING_IMPORT.log();

		init(bridgeOptions);

		// manager and cache are assigned before loadMetadata, which throws IllegalStateException
		// without them.
		this.manager = manager;
		this.cache = new MIMBCache("FileSystemBridge", fileSystemUniqueId, 6, 0);
		directoryBuilder = new DirectoryStructureBuilder(manager,
				generateMetadataOrigin(),
				getOptions().getRootElementName(),
				importOptions);

		loadMetadata();

		MIRDirectoryStructureModel model = directoryBuilder.getDirectory();

		mergePartitions();
		filesIterator.printStatistic();
		directoryBuilder.buildFakeRootFolder();

		// The model is passed for detailed statistics only in incremental debug mode.
		CacheManager.printStatistic(getOptions().isIncementalDebugMode() ? model : null);

		return model;
	}

	@Override
	protected void createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String rootFolderPath = bridgeOptions.getValue(MBI_FILESYSM.BP_LOCAL_ROOT_DIR, false);
		String miscellaneousStr = bridgeOptions.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
		String includeFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER, false);
		String excludeFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false);
		String partitionsFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER, false);

		// The root is set before the partition filter because partition patterns are resolved
		// against it; a missing or empty root leaves the previous root in place.
		if (rootFolderPath != null && !rootFolderPath.isEmpty()) {
			importOptions.setFolderRootPath(rootFolderPath);
		}
		importOptions.setMiscellaneous(miscellaneousStr);
		importOptions.setPartitionsFilter(partitionsFilter);
		importOptions.setIncludeFilter(includeFilter);
		importOptions.setExcludeFilter(excludeFilter);
		// Any value other than True, ignoring case, means a full import.
		importOptions.setMetadataIncremental(bridgeOptions.getValue(BLIB.BP_INCREMENTAL_IMPORT, false).equalsIgnoreCase("True"));
		importOptions.setSampleSize(extractSampleSize(bridgeOptions));

		setHadoopConfigFromMisc(importOptions);

		setOptions(importOptions);
	}

	@Override
	protected boolean testConnection() {
		try {
			FileSystem.get(new Configuration(config)).getFileStatus(new Path(getOptions().getRootFolderPath()));
		} catch (IOException ex) {
			BLIB.DBG_DEBUG.log(ex, ex.getMessage());
			return false;
		}

		return true;
	}

	@Override
	public MIRDirectoryStructureModel browse(String modelName,
			BridgeOptions bridgeOptions) throws MIRException {
		init(bridgeOptions);

		final MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
		model.setName("local");
		model.setImportDate(MIRDate.getCurrentDate());

		final MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
		model.addMetadataOrigin(origin);

		// Starts at / of the configured default file system with no parent folder, so top-level
		// folders attach directly to the model.
		listBrowsePath(new Path("/"), null, model, 0);

		return model;
	}


	@Override
	public MIRContent fileStoreModelLoaded(String path, MIRStoreModel storeModel, short depth) {
		// An aliased partitioned JSON path is replaced by its alias target and built at depth 1,
		// whatever depth was requested.
		if (getFilesIterator().getPartitionedJSONFilePathAliases().containsKey(path)) {
			return directoryBuilder.buildStoreModelContent(
					filesIterator.getPartitionedJSONFilePathAliases().get(path),
					storeModel,
					(short)1);
		}

		return directoryBuilder.buildStoreModelContent(path, storeModel, depth);
	}

	@Override
	public MIRContent getFileStoreModelContent(String modelNativeId, String contentNativeId, short depth) {
		// Same alias redirect as fileStoreModelLoaded, keyed by the model native id.
		if (getFilesIterator().getPartitionedJSONFilePathAliases().containsKey(modelNativeId)) {
			return directoryBuilder.buildStoreModelContent(
					filesIterator.getPartitionedJSONFilePathAliases().get(modelNativeId),
					contentNativeId,
					(short)1);
		}

		return directoryBuilder.buildStoreModelContent(modelNativeId, contentNativeId, depth);
	}

	@Override
	public MixChecksum compute(MIRModel model) throws MIRException {
		// Seeded with the directory checksum held by CacheManager, then computed over the given
		// model.
		DirectoryStructureCheckSum checkSum = new DirectoryStructureCheckSum(CacheManager.getDirectoryCheckSum());
		checkSum.compute(model);

		return checkSum;
	}
}
