/*
 * Base class for the per-format proxies: a subclass supplies the bridge instance and its options,
 * and importFileModel runs that bridge on one file. Before the run it sets the file-system profile
 * as the default, turns a file URI into a path, adds misc to the options and passes in the Hadoop
 * configuration.
 */
package MITI.bridges.filesystem.proxy;

import MITI.MIRException;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import org.apache.hadoop.conf.Configuration;

public abstract class BridgeProxyCommon extends NativeImporterExecutorCommon {
    /**
     * Receives the resource id after any "file:/" prefix has been converted to a path.
     */
    protected abstract BridgeOptions initOptions(String resourceId);

    protected abstract IBridgeExecutable getBridgeInstance();

    public BridgeProxyCommon(String misc, MIRLogger logger, IFileBridgeCallBack loadModelBridgeCallBack) {
        super(misc, logger, loadModelBridgeCallBack);
    }

    /* Starts the import. Only the model with the resourceId will be imported.
    * @param conf A Hadoop configuration is required to read file with HDFS API
    * @param resourceId Resource id of the file that will be imported.
    */
    @Override
    public MIRStoreModel importFileModel(Configuration conf, String resourceId) throws MIRException {
        String fileType = getModelNativeType();

        IBridgeExecutable bridgeInstance = getBridgeInstance();
        setDefaultProfileId(bridgeInstance);
        // For example, "file:/data/a.csv" becomes "data/a.csv" and then gets a leading slash,
        // giving "/data/a.csv". "file:/C:/x.csv" becomes "C:/x.csv" and is kept as a drive path
        // because its second character is a colon.
        if (resourceId.startsWith("file:/")) {
            resourceId = resourceId.substring("file:/".length());
            if (!resourceId.startsWith("/") && (resourceId.charAt(1) != ':')) {
                resourceId = "/" + resourceId;
            }
        }
        BridgeOptions options = initOptions(resourceId);
        options.addOption(MBI_FILEMCOM.BP_MISCELLANEOUS, misc);

        bridgeInstance.setHadoopConfiguration(conf);

        // The bridge may return null; the native type is set only on a real model, and a null is
        // passed back, which NativeImporterExecutorCommon treats as a failed load.
        MIRStoreModel fileStoreModel = bridgeInstance.run(options);
        if (fileStoreModel != null) {
            fileStoreModel.setNativeType(fileType);
        }

        return fileStoreModel;
    }

    private void setDefaultProfileId(IBridgeExecutable bridgeInstance) {
        bridgeInstance.setDefaultProfileId(ProfileIds.FILE_SYSTEM__FILE);
    }
}
