/*
 * Shared load step for the file proxies. For each resource it either reuses cached model content
 * or imports the file and hands the model to the callback. Either way, any content it obtains then
 * refreshes the cache. The import itself comes from importFileModel, which subclasses such as
 * BridgeProxyCommon provide.
 */
package MITI.bridges.filesystem.proxy;

import MITI.MIRException;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.processor.IMIRStoreModelImporter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import org.apache.hadoop.conf.Configuration;

public abstract class NativeImporterExecutorCommon extends FileSystemProcessorAbstract
        implements IMIRStoreModelImporter {

    protected MIRLogger logger = null;
    protected FolderData lastFolder = null;
    protected IFileBridgeCallBack modelLoadedCallback = null;
    protected String misc = null;

    public NativeImporterExecutorCommon(String misc,
                                        MIRLogger logger,
                                        IFileBridgeCallBack modelLoadedCallback) {
        this.logger = logger;
        this.modelLoadedCallback = modelLoadedCallback;
        this.misc = misc;
    }

    /**
     * Returns false when the import yields no model, when the callback is null after an import, or
     * when a MIRException occurs. It returns true otherwise, even when no content was found to
     * refresh the cache with.
     */
    @Override
    public boolean loadBridgeModel(Configuration mrConf, MetadataReader mReader, MimbCacheObject cacheObject, short storeType) {
        MIRStoreModel fileStoreModel = null;
        try {
            CacheManager cacheManager = modelLoadedCallback.getCacheManager(cacheObject);
            MIRContent fileStoreModelContent = null;
            MIRContent fileStoreModelContentCache = null;
            // On a cache hit the file is not read at all; the content is fetched by resource id
            // and native type.
            if (cacheManager.isObjectInCache()) {
                String fileType = getModelNativeType();
                fileStoreModelContent = modelLoadedCallback.getFileStoreModelContent(cacheObject.getResourceId(), fileType, storeType);
            } else {
                fileStoreModel = importFileModel(mrConf, cacheObject.getResourceId());
                if ((fileStoreModel == null) || modelLoadedCallback == null) {
                    return false;
                }
                // Common UDPs are added to the same model object only after the callback has
                // received it.
                fileStoreModelContent = modelLoadedCallback.fileStoreModelLoaded(cacheObject.getResourceId(), fileStoreModel, storeType);

                if (fileStoreModel != null) {
                    addCommonUdps(fileStoreModel, cacheObject);
                }
            }


            // Runs for both the cached and the imported path, but only when content was obtained.
            if (fileStoreModelContent != null)
                cacheManager.refreshCache(fileStoreModelContent);

        } catch (MIRException e) {
            // Only MIRException is caught and logged at debug level; any other exception leaves
            // this method and also escapes FileSystemProcessor's fallback chain.
            BLIB.DBG_DEBUG.log(e, "Failed to load bridge model. ");
            return false;
        }

        return true;
    }



}
