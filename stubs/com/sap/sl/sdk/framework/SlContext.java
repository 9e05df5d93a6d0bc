/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: the context that hands out the SDK's services (local resources, repository resources,
 * repository session).
 */
package com.sap.sl.sdk.framework;

import com.sap.sl.sdk.authoring.cms.CmsResourceService;
import com.sap.sl.sdk.authoring.local.LocalResourceService;
import com.sap.sl.sdk.framework.cms.CmsSessionService;

public class SlContext
{
	private final CmsSessionService sessionService = new CmsSessionService();

	public static SlContext create()
	{
		return new SlContext();
	}

	@SuppressWarnings("unchecked")
	public <T> T getService(Class<T> service)
	{
		if (service == LocalResourceService.class)
			return (T) new LocalResourceService();
		if (service == CmsSessionService.class)
			return (T) sessionService;
		if (service == CmsResourceService.class)
			return (T) new CmsResourceService(sessionService);
		throw new SlException("No service " + service.getName(), null);
	}

	public void close()
	{
		sessionService.setSession(null);
	}
}
