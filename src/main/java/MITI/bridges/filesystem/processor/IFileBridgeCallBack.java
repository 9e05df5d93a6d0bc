/*
 * Callback through which the import proxies reach the caller's model cache: they get a cache
 * manager for a resource, fetch cached content, or hand over a freshly imported store model.
 */
package MITI.bridges.filesystem.processor;

import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreModel;

public interface IFileBridgeCallBack {
    MIRContent fileStoreModelLoaded(String fileStoreModelResourceId, MIRStoreModel fileStoreModel, short storeType);

    CacheManager getCacheManager(MimbCacheObject cacheObject);

    MIRContent getFileStoreModelContent(String fileStoreModelResourceId, String modelNativeType, short storeType);
}
