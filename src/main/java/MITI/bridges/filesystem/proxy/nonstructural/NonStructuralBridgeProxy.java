/*
 * Handles non-structural files without running an import bridge. For each resource it stores an
 * empty model, or reuses content that is already cached. The option, bridge-instance and
 * native-type methods all return null, and loadBridgeModel works only through modelLoadedCallback
 * and its CacheManager.
 */
package MITI.bridges.filesystem.proxy.nonstructural;

import MITI.MIRException;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.IFileBridgeCallBack;
import MITI.bridges.filesystem.proxy.BridgeProxyCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import org.apache.hadoop.conf.Configuration;

public class NonStructuralBridgeProxy extends BridgeProxyCommon {
	public NonStructuralBridgeProxy(String filepath, MIRLogger log, IFileBridgeCallBack fileBridgeCallBack) {
		super(filepath, log, fileBridgeCallBack);
	}
	@Override
	protected BridgeOptions initOptions(String filePath) {
		return null;
	}

  @Override
  public boolean loadBridgeModel(Configuration conf, MetadataReader reader, MimbCacheObject cacheObject,
      short intent) {
    MIRContent mirContent = null;
    try {
		CacheManager cacheManager = modelLoadedCallback.getCacheManager(cacheObject);
		if (cacheManager.isObjectInCache()) {
			String nativeType = getModelNativeType(); 
			// On a cache hit nothing is built; the stored content is fetched under this proxy's
			// native type, which is null.
			mirContent = modelLoadedCallback.getFileStoreModelContent(cacheObject.getResourceId(),nativeType , intent);
		} else {
			MIRStoreModel model = this.createEmptyModel(cacheObject.getResourceId());
			if(model == null || modelLoadedCallback == null)
				return false;
			// The model is handed to the callback before the common UDPs are added to it.
			mirContent = modelLoadedCallback.fileStoreModelLoaded(cacheObject.getResourceId(), model, intent);
			if (model != null) {
				this.addCommonUdps(model, cacheObject);
         }
      }
      if(mirContent!=null) {
		// Content from either branch refreshes the cache. A null result skips the refresh but
		// still returns true.
		cacheManager.refreshCache(mirContent);
        BLIB.DBG_DEBUG.log("Created empty model for non-structural file.");
      }
    } catch (MIRException e) {
      // Any MIRException is logged at debug level and reported as a false return instead of being
      // thrown.
      BLIB.DBG_DEBUG.log(e, "Failed to load bridge model. ");
      return false;
    }
    return true;
  }

  @Override
  protected IBridgeExecutable getBridgeInstance() {
    return null;
  }

  @Override
  public String getModelNativeType() {
    return null;
  }

}
