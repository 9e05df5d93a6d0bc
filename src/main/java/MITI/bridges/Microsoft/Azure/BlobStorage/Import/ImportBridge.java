/*
 * Imports the folder and file layout of Azure Blob Storage containers into a directory structure
 * model, reading blobs through the Hadoop "wasbs" file system. createOptions turns bridge
 * parameters into the import options and a Hadoop Configuration that holds the default file system
 * and the account key, and loadMetadata reads both. run builds a DirectoryStructureBuilder whose
 * top-level folders are containers, walks the root path and then any additional paths, merges
 * partitioned models and returns the directory. browse instead lists every container of the
 * account through the Azure storage client and lists each one under its own default file system.
 */
package MITI.bridges.Microsoft.Azure.BlobStorage.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRMicrosoftAzureBlobStorage.MBI_MSAZBLOB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsAccountAndKey;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;

import java.util.ArrayList;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

public class ImportBridge extends MITI.bridges.filesystem.ImportBridge {
	/**
	 * URI scheme put in front of every path built here.
	 */
	private static final String AZURE_WASB = "wasbs";
	/**
	 * Appended to the account name to form the blob host, so "acct" becomes
	 * "acct.blob.core.windows.net"; also part of the Hadoop account-key property name.
	 */
	private static final String AZURE_STORAG_ACCOUNT_BLOB_SUFFIX = ".blob.core.windows.net";
	/**
	 * Shared by createOptions, processRootDirParameter, listContainers and the anonymous builder
	 * below; getOptions returns this same instance.
	 */
	private ImportOptions imvOptions = new ImportOptions();
	
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager mirMixManager) throws MIRException {
		BLIB.DBG_DEBUG.log("Started Microsoft Azure Blob Storage multi-model bridge");
		
		init(bridgeOptions);
		manager = mirMixManager;
		
		cache = new MIMBCache("MicrosoftAzureBlobStorageBridge", fileSystemUniqueId, 6, 0);
		// The builder subclass marks level-0 folders as containers and strips the account host
		// from their display names.
		directoryBuilder = new DirectoryStructureBuilder(mirMixManager, generateMetadataOrigin(), getOptions().getRootElementName(), getOptions()) {
			@Override
			protected MIRFolder createFolder(String folderName, int level) {
				MIRFolder folder = super.createFolder(folderName, level);
				folder.setNativeType(level == 0 ? "CONTAINER" : "FOLDER");
				return folder;
			}

			protected String getFolderDispalyName(String nativeId, int level) {
				return level == 0 ? nativeId.replace("@" + imvOptions.getAccessKey() + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX, "") : nativeId;
			}
		};

		loadMetadata();
		// Partition merging and the fake root run only after loadMetadata has fed every path into
		// the builder.
		directoryBuilder.mergePartitionedModels();
		directoryBuilder.buildFakeRootFolder();
		// The directory is passed for printing only in incremental debug mode; otherwise null is
		// passed.
		CacheManager.printStatistic(getOptions().isIncementalDebugMode() ? directoryBuilder.getDirectory() : null);
		
		return directoryBuilder.getDirectory();
	}
	
	protected void loadMetadata() throws MIRException {
		// Order matters: the iterator needs the processor, and the root path is walked before
		// partitions are merged and before the additional paths are visited.
		fileSystemProcessor = new FileSystemProcessor("MicrosoftAzureBlobStorage", imvOptions.getMisc(), logger, this);
		filesIterator = new FilesIterator(fileSystemProcessor, imvOptions, config);
		filesIterator.iterate(imvOptions.getRootFolderPath().toString());
		mergePartitions();
		iterateAdditionalPaths();
		filesIterator.printStatistic();
	}

	private String preparePath(String path) {
		if (!path.startsWith(AZURE_WASB) && path.startsWith(AZURE_WASB) && path.contains("://"))
			path = AZURE_WASB + ":" + path.split(":")[1];
		if (!path.contains("://"))
			path = AZURE_WASB + "://" + path;
		return path;
	}	

	protected void createOptions(BridgeOptions bridgeOptions) throws MIRException {
		String storageAccount = bridgeOptions.getValue(MBI_MSAZBLOB.BP_STORAGE_ACCOUNT, false);
		String accessKey = bridgeOptions.getValue(MBI_MSAZBLOB.BP_ACCESS_KEY, false);
		String region = bridgeOptions.getValue(MBI_MSAZBLOB.BP_REGION, false);
		String rootPath = bridgeOptions.getValue(MBI_MSAZBLOB.BP_ROOT_DIR, false);
		String includeFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER, false);
		String excludeFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false);
		String partitionFilter = bridgeOptions.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER, false);
		String miscellaneous = bridgeOptions.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
		// With no root dir given, the root defaults to a fixed container on the given storage
		// account.
		if (rootPath == null || rootPath.isEmpty())
			rootPath = AZURE_WASB + "://sshcontainer-01@" + storageAccount + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX;

		// The Configuration must exist before processRootDirParameter, which writes fs.defaultFS
		// into it.
		config = new Configuration();
		// The account name is stored as the access key and the account key as the secret key;
		// listContainers reads both, so this must come before processRootDirParameter handles "*".
		imvOptions.setAccessKey(storageAccount);
		imvOptions.setSecretKey(accessKey);
		processRootDirParameter(rootPath);
		
		// Also covers the "*" case, where processRootDirParameter does not set fs.defaultFS and
		// the root becomes the first listed container.
		config.set("fs.defaultFS", imvOptions.getRootFolderPath());
		// For account "acct" this sets property "fs.azure.account.key.acct.blob.core.windows.net"
		// to the account key.
		config.set("fs.azure.account.key." + storageAccount + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX, accessKey);
		BLIB.DBG_DEBUG.log("root dir:" + rootPath);
		
		imvOptions.setMiscellaneous(miscellaneous);
		imvOptions.setIncludeFilter(includeFilter);
		imvOptions.setPartitionsFilter(partitionFilter);
		imvOptions.setExcludeFilter(excludeFilter);
		imvOptions.setSampleSize(extractSampleSize(bridgeOptions));
		// Incremental import is on only when the parameter equals "True", ignoring case.
		imvOptions.setMetadataIncremental(bridgeOptions.getValue(BLIB.BP_INCREMENTAL_IMPORT, false).equalsIgnoreCase("True"));
		imvOptions.setRegion(region);

		// Runs after every other option has been set.
		setHadoopConfigFromMisc(imvOptions);
	}

	/**
	 * The first path becomes the root and the rest become additional root paths; "a;b;c" gives
	 * root preparePath("a") and additional [preparePath("b"), preparePath("c")].
	 */
	private void processRootDirParameter(String rootPath) throws MIRException {
		ArrayList<String> additionalPaths = new ArrayList<String>();
		
		int index = 0;
		if (!rootPath.equals("*")){
			if (rootPath.contains(";")){
				for (String path: rootPath.split(";")){
					index++;
					if (index == 1) imvOptions.setFolderRootPath( preparePath(path) );  
					else additionalPaths.add(preparePath(path));
				}
				imvOptions.setAdditionalRootFolderPaths(additionalPaths);
			}
			else{
				imvOptions.setFolderRootPath( preparePath(rootPath) );
			}
			config.set("fs.defaultFS", imvOptions.getRootFolderPath());
		}
		else{
			// "*" imports every container of the storage account
			for (CloudBlobContainer container: listContainers()){
				index++;
				MBI_MSAZBLOB.BP_LISTED_CONTAINER.log(container.getName());
				// The first container becomes the root, written with a trailing slash, and every
				// later one is added as an additional path.
				if (index == 1) imvOptions.setFolderRootPath(AZURE_WASB + "://" + container.getName() + "@" + imvOptions.getAccessKey() + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX + "/");
				else additionalPaths.add(AZURE_WASB + "://" + container.getName() + "@" + imvOptions.getAccessKey() + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX + "/");
			}
			imvOptions.setAdditionalRootFolderPaths(additionalPaths);
		}
	}


	@Override
	protected ImportOptions getOptions() {
		return imvOptions;
	}
	
	/**
	 * Connects with the account name and key over HTTPS and lists the account's containers; any
	 * exception is wrapped in MIRException.
	 */
	private Iterable<CloudBlobContainer> listContainers() throws MIRException {
		try {
			StorageCredentialsAccountAndKey credentials = new StorageCredentialsAccountAndKey(imvOptions.getAccessKey(), imvOptions.getSecretKey());
			CloudStorageAccount storageAccount = new CloudStorageAccount(credentials, true);
			CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
			return blobClient.listContainers();
		} catch (Exception e) {
			throw new MIRException(e);
		}
	}
	
	public MIRDirectoryStructureModel browse(String customPath, BridgeOptions bridgeOptions) throws MIRException {
		String storageAccount = bridgeOptions.getValue(MBI_MSAZBLOB.BP_STORAGE_ACCOUNT, false);
		bridgeOptions.getValue(MBI_MSAZBLOB.BP_ACCESS_KEY, false);
		init(bridgeOptions);
		try {
			MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
			model.setName(AZURE_WASB + "://");
			model.setImportDate(MIRDate.getCurrentDate());
			MIRMetadataOrigin origin = generateMetadataOrigin();
			origin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
			model.addMetadataOrigin(origin);
			for (CloudBlobContainer container: listContainers()){
				MIRFolder folder = new MIRFolder();
				Path filePath = new Path( AZURE_WASB +"://" + container.getName() + "@" + storageAccount + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX);	
				folder.setName(container.getName());
				folder.setNativeId(filePath.toString());
				model.addFolderContent(folder);
				
				// fs.defaultFS is switched to each container in turn, so the listBrowsePath call
				// that follows runs against that container, starting at level 0.
				config.set("fs.defaultFS", AZURE_WASB +"://" + container.getName() + "@" + storageAccount + AZURE_STORAG_ACCOUNT_BLOB_SUFFIX);	
				listBrowsePath(filePath, folder, model, 0);
			}
			
			return model;
		} catch (Exception e) {
			throw new MIRException(e);
		}	
	}	
}
