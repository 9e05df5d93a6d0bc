/*
 * Decides for each content whether an imported model can be reused from the bridge cache, then
 * either restores the cached file or saves the new model and, with caching on, copies it into the
 * cache. isObjectInCache must run before refreshCache on the same instance, because it fills the
 * resource, cacheFile and isInCache fields that refreshCache reads. The counters and the list of
 * path:key strings are static, so every instance in a run shares them. printStatistic and
 * getDirectoryCheckSum report this shared state.
 */
package MITI.bridges.filesystem.mimb.cache;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.file.common.mimb.cache.MimbCacheObject;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheManager {
	/**
	 * Holds one "path:modelKey" entry for each content that refreshCache finished without an
	 * exception.
	 */
	private static List<String> modelKeys = new ArrayList<String> ();
	MIRMixManager manager;
	MIMBCache cache;
	/**
	 * This is static and is only ever set to true, so once it is enabled every later instance
	 * consults the cache.
	 */
	private static boolean useCachedResults = false;
	private MIMBCacheResourceFile resource  = null;
	private File        cacheFile = null;
	private boolean isInCache = false;
	private MimbCacheObject cacheObject;
	
	static private int cachedModelsCount = 0;
	static private int newModelsCount = 0;
	
	static private int directoryCheckSum = -1;
	
	public CacheManager(MIRMixManager manager, MIMBCache cache, MimbCacheObject cacheObject) {
		this.manager = manager;
		this.cache = cache;
		this.cacheObject = cacheObject;
	}
	
	/**
	 * Enable cache for reusing imported models
	 */
	public static void setUseCachedResultsOn() {
		useCachedResults = true;
	}

	public boolean isObjectInCache() throws MIRException {
		// With caching off, resource, cacheFile and isInCache stay null/false, so refreshCache
		// takes its plain save branch.
		if (!useCachedResults) return false;
		
		try {
			// A runtime failure while pruning is only logged, so the lookup still goes ahead.
			cache.garbageCollectOldFiles();
			BLIB.DBG_DEBUG.log("Garbage collect old files in cache.");
		} catch (RuntimeException e) {
			BLIB.DBG_DEBUG.log("Can't garbage collect old files from ." + " Error: " + e.getMessage());
		} // end try
		

		MIRDate md = new MIRDate(0L);
		String resourceId = this.cacheObject.getResourceId();

		resource  = cache.getXmiFile(resourceId, md);
		cacheFile = resource.getFile();
		// isWritten reports whether a model file was already stored for this resource id; it
		// decides between restoring and saving in refreshCache.
		isInCache = resource.isWritten();


		return isInCache;
	}
	



	public void refreshCache(MIRContent content) throws MIRException {
		// Null content only marks the current cache slot as written, and no counter or key is
		// recorded.
		if (content == null) {
			try {
				if (resource != null)
					resource.setWritten();
				
			} catch (IOException e) {
				throw new MIRException("Cache can't process null content: " + e.getMessage());
			} //end catch
			return;
		}// end if
		
		try {
			if (isInCache){
				restoreFromCache(content);
				cachedModelsCount ++;
			}else{
				newModelsCount ++;
				if (useCachedResults) {
					if (cacheFile != null) {
						manager.saveModel(content);
						File file = manager.getFile(content);
						BLIB.DBG_DEBUG.log(String.format("Saved Model '%s' as %s", content.getModel().getName(), file.getAbsolutePath()));
						// When the cache is involved, the key is the saved file's modification
						// time; the branch without caching uses the current date instead.
						content.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(file)));
						
						// The copy must succeed before setWritten, so a failed copy never marks
						// the slot as holding a model.
						if (FileUtil.copy(file, cacheFile) == false)
							throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(file.getAbsolutePath(), cacheFile.getAbsolutePath()));
						
						try {
							resource.setWritten();
							BLIB.DBG_DEBUG.log(String.format("Copied model file '%s' to cache as '%s'.", file.getAbsolutePath(),  cacheFile.getAbsolutePath()));
							
						} catch (IOException e) {
							throw new MIRException("Cache saving error: " + e.getMessage());
						} //end catch
					} //end if
				}// end if result chaching 
				
				else{
					manager.saveModel(content);
					File file = manager.getFile(content);
					content.setModelKey(MIRDate.getCurrentDate().toString());
					BLIB.DBG_DEBUG.log(String.format("Saved Model '%s' as %s", content.getModel().getName(), file.getAbsolutePath()));
				
				}
			}// end if not in cache
		} finally {
			// This runs on success and on failure alike, so the in-memory model is dropped once
			// its file has been handled.
			content.removeModel();
		}
		// This line is reached only when nothing above threw.
		modelKeys.add(String.format("%s:%s",content.getPath(false), content.getModelKey()));
	} // end refresh cache


	/**
	 * A copy failure is rethrown, so no key is recorded for the content.
	 */
	private void restoreFromCache(MIRContent content) throws MIRException {
		try {
			File file = manager.getFile(content);
			if (MIRBridgeLib.copyFile(cacheFile, file) == false)
				throw new MIRException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(cacheFile.getAbsolutePath(), file.getAbsolutePath()));
			
			BLIB.DBG_DEBUG.log(String.format("Loaded '%s (%s)' model from cache '%s'.",  content.getName(), file.getAbsolutePath(), cacheFile.getAbsolutePath()));
			content.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(cacheFile)));
			
		} catch (IOException e) {
			throw new MIRException(e.getMessage(), e);
		} //end catch
	} //end restoreFromCache
	
	/**
	 * Clear bridge cache 
	 * 
	 * Bridge has two cache levels: xmi and native cache.
	 */
	public static void clear() {
		MIMBCache.setResetXmiCache(true);
		MIMBCache.setResetNativeCache(true);
		BLIB.DBG_DEBUG.log("Cleared bridge cache");
	} //clear()
	
	
	/**
	 * Sorting makes the hash independent of refresh order, so keys added as b then a hash the same
	 * as a then b. The result is cached after the first call, so keys added later do not change
	 * it.
	 */
	private static int getDirectoryKey() {
		if (directoryCheckSum == -1){
			Collections.sort(modelKeys);
			directoryCheckSum = modelKeys.hashCode();
		}// end if
		
		return directoryCheckSum;
	}// end getDirectoryKey()


	public static void printStatistic(MIRDirectoryStructureModel directory) {
		BLIB.DBG_DEBUG.log(String.format("Imported %d new models. Reused %d cached models.", CacheManager.newModelsCount, CacheManager.cachedModelsCount));
		
		if (directory != null) {
			BLIB.DBG_DEBUG.log("Directory Key is '" + getDirectoryKey() + "' ");
			
			BLIB.DBG_DEBUG.log("Saved contents:");
			// 159 is the content object type
	        ObjectCollector oc = new ObjectCollector(new short[] {MIRElementType.CONTENT});
	        oc.collect(directory).forEach(i -> { 
	        	MIRContent content = (MIRContent)i;
	        	BLIB.DBG_DEBUG.log("\t" + content.getPath(false) + " Key:" + content.getModelKey()); 
	        });
		}// end if
	}// end printStatistic

	public static String getDirectoryCheckSum() {
		return String.format("%d", getDirectoryKey());
	}// end getDirectoryCheckSum


} //end CacheManager
