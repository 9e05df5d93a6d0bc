package MITI.bridges.Microsoft.Azure.DataLakeStorage.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRMicrosoftAzureDataLakeStorage.MBI_MSAZDLS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;

import java.util.ArrayList;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class ImportBridge extends MITI.bridges.filesystem.ImportBridge {

    private static final String AZURE_ADL = "adl";
    private static final String AZURE_ADL_SUFFIX = ".azuredatalakestore.net";

    /**
     * Filled by `createOptions`, returned by `getOptions`, and shared with the directory builder
     * and the files iterator.
     */
    private ImportOptions imvOptions = new ImportOptions();

    @Override
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager metaManager) throws MIRException {
        BLIB.DBG_DEBUG.log("Started Microsoft Azure Data Lake Storage multi-model bridge");
        init(options);

        this.manager = metaManager;
        cache = new MIMBCache("MicrosoftAzureDataLakeStorageBridge", fileSystemUniqueId, 6, 0);
        directoryBuilder = new DirectoryStructureBuilder(manager, generateMetadataOrigin(), imvOptions.getRootElementName(), imvOptions) {
            @Override
            protected MIRFolder createFolder(String path, int index) {
                MIRFolder folder = super.createFolder(path, index);
                // Index 0 is the top level under the root, so those folders are typed as
                // containers and deeper ones as plain folders.
                folder.setNativeType(index == 0 ? "CONTAINER" : "FOLDER");
                return folder;
            }

            @Override
            protected String getFolderDispalyName(String nativeId, int index) {
                if (index != 0)
                    return nativeId;
                else
                    return nativeId.replace("@" + imvOptions.getAccessKey() + AZURE_ADL_SUFFIX, "");
            }
        };
        loadMetadata();
        // Partitions are merged and the root folder built only after every path has been loaded,
        // so both see the complete folder set.
        directoryBuilder.mergePartitionedModels();
        directoryBuilder.buildFakeRootFolder();
        // The built directory is passed for statistics only in incremental debug mode; otherwise
        // `null` is passed.
        CacheManager.printStatistic(getOptions().isIncementalDebugMode() ? directoryBuilder.getDirectory() : null);
        return directoryBuilder.getDirectory();
    }

    @Override
    protected void loadMetadata() throws MIRException {

        fileSystemProcessor = new FileSystemProcessor("MicrosoftAzureDataLakeStorage", imvOptions.getMisc(), logger, this);
        filesIterator = new FilesIterator(fileSystemProcessor, imvOptions, config);

        // The primary root is walked and its partitions merged before the extra roots from a
        // semicolon-separated root parameter are walked.
        filesIterator.iterate(imvOptions.getRootFolderPath().toString());
        mergePartitions();
        iterateAdditionalPaths();

        filesIterator.printStatistic();

    }

    private String preparePath(String dir) {
        if (!dir.startsWith(AZURE_ADL) && dir.startsWith("adl") && dir.contains("://")){
            dir = "adl:" + dir.split(":")[1];
        }
        if (!dir.contains("://")){
            dir = "adl://" + dir;
        }
        return dir;
    }

    @Override
    protected void createOptions(BridgeOptions options) throws MIRException {

        String storageAccount = options.getValue(MBI_MSAZDLS.BP_STORAGE_ACCOUNT, false);
        String clientId = options.getValue(MBI_MSAZDLS.BP_CLIENT_ID, false);
        String clientKey = options.getValue(MBI_MSAZDLS.BP_CLIENT_KEY, false);
        String tokenEndPoint = options.getValue(MBI_MSAZDLS.BP_TOKEN_ENDPOINT, false);
        String rootDir = options.getValue(MBI_MSAZDLS.BP_ROOT_DIR, false);
        String includeFilter = options.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER, false);
        String excludeFilter = options.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false);
        String partitionFilter = options.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER, false);
        String misc = options.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);

        if (rootDir.isEmpty())
            rootDir = AZURE_ADL + "://" + storageAccount + AZURE_ADL_SUFFIX + "/";

        // The root is parsed before the configuration is built, so `fs.defaultFS` below can take
        // the prepared root path.
        processRootDirParameter(rootDir);

        config = new Configuration();
        config.set("fs.defaultFS", imvOptions.getRootFolderPath());
        // Client-credential OAuth2 settings for the Hadoop ADL file system, taken from the client
        // id, client key and token endpoint parameters.
        config.set("fs.adl.oauth2.access.token.provider.type", "ClientCredential");
        config.set("fs.adl.oauth2.client.id", clientId);
        config.set("fs.adl.oauth2.credential", clientKey);
        config.set("fs.adl.oauth2.refresh.url", tokenEndPoint);

        BLIB.DBG_DEBUG.log("root dir:" + rootDir);
        // The storage account is kept as the access key, which the builder's display-name override
        // strips from top-level folder names.
        imvOptions.setAccessKey(storageAccount);
        imvOptions.setMiscellaneous(misc);
        imvOptions.setIncludeFilter(includeFilter);
        imvOptions.setPartitionsFilter(partitionFilter);
        imvOptions.setExcludeFilter(excludeFilter);
        imvOptions.setSampleSize(extractSampleSize(options));
        // Incremental import is on only when the parameter equals `True`, ignoring case; any other
        // value turns it off.
        imvOptions.setMetadataIncremental(options.getValue(BLIB.BP_INCREMENTAL_IMPORT, false).equalsIgnoreCase("True"));

		// Settings from the miscellaneous parameter are applied after the base Hadoop
		// configuration has been set.
		setHadoopConfigFromMisc(imvOptions);
    }

    private void processRootDirParameter(String rootDir) throws MIRException {
        ArrayList < String > additionalRootFolderPaths = new ArrayList < String > ();
        int countName = 0;
        if (!rootDir.equals("*")) {
            if (rootDir.contains(";")) {
                String[] rootDirs = rootDir.split(";");
                for (String dirName: rootDirs) {
                    countName++;
                    if (countName == 1) {
                        imvOptions.setFolderRootPath(preparePath(dirName));
                    } else
                        additionalRootFolderPaths.add(preparePath(dirName));
                }
                imvOptions.setAdditionalRootFolderPaths(additionalRootFolderPaths);
            } else {
                imvOptions.setFolderRootPath(preparePath(rootDir));
            }
            config.set("fs.defaultFS",imvOptions.getRootFolderPath());
        }
    }

    @Override
    protected ImportOptions getOptions() {
        return imvOptions;
    }

    @Override
    public MIRDirectoryStructureModel browse(String browesPath, BridgeOptions options) throws MIRException {
        String storageAccount = options.getValue(MBI_MSAZDLS.BP_STORAGE_ACCOUNT, false);
        
        String rootDir = options.getValue(MBI_MSAZDLS.BP_ROOT_DIR, false);
        if (rootDir.isEmpty())
            rootDir = AZURE_ADL + "://" + storageAccount + AZURE_ADL_SUFFIX + "/";
        
        processRootDirParameter(rootDir);
        
        init(options);

        try {
            MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
            model.setName("adl://");
            model.setImportDate(MIRDate.getCurrentDate());
            MIRMetadataOrigin origin = generateMetadataOrigin();
            origin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
            model.addMetadataOrigin(origin);

            // The listing runs on a copy of the bridge configuration and always targets the
            // account root, whatever the root parameter says.
            FileStatus[] containers = FileSystem.get(new Configuration(config)).listStatus(new Path(AZURE_ADL + "://" + storageAccount + AZURE_ADL_SUFFIX + "/"));
            for (int i = 0; i < containers.length; i++) {
                MIRFolder container = new MIRFolder();
                container.setName(containers[i].getPath().toString());
                container.setNativeId(container.getName());
                model.addFolderContent(container);
            }

            return model;
        } catch (Exception e) {
            throw new MIRException(e);
        }
    }
}
