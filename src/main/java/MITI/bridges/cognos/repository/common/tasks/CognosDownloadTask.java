/*
 * Fetches one object's specification into its cache file over the pool driver of the running
 * thread, so tasks on one thread share a session and tasks on different threads use separate ones.
 */
package MITI.bridges.cognos.repository.common.tasks;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.DownloadTask;
import MITI.bridges.cognos.repository.common.CognosDriver;
import MITI.bridges.cognos.repository.common.CognosDriverPool;

/**
 * Downloads the specification of an object of the content store into its cache file, through the
 * driver of the pool that the running thread holds.
 */
public class CognosDownloadTask extends DownloadTask
{
	private Object cognosObject;
	private CognosDriverPool driverPool;

	public CognosDownloadTask(Object cognosObject, MIMBCacheResourceFile nativeResource, CognosDriverPool driverPool)
	{
		super(nativeResource);
		this.cognosObject = cognosObject;
		this.driverPool = driverPool;
	}

	@Override
	public boolean download() throws Exception
	{
		// The driver stays bound to this thread until the pool reclaims drivers, so later tasks on
		// the thread reuse it without connecting again.
		CognosDriver driver = driverPool.getDriver();
		// false asks for an uncompressed specification; the result is true only when one was
		// written to the cache file.
		return driver.queryObjectSpecification(driver.getObjectSearchPath(cognosObject), nativeResource.getFile(), false);
	}
}
