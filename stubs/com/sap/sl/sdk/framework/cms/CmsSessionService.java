/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: the repository session the repository's services work in.
 */
package com.sap.sl.sdk.framework.cms;

import com.crystaldecisions.sdk.framework.IEnterpriseSession;

public class CmsSessionService
{
	private IEnterpriseSession session;

	public void setSession(IEnterpriseSession session)
	{
		this.session = session;
	}

	public IEnterpriseSession getSession()
	{
		return session;
	}
}
