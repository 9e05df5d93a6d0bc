/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: the session manager that signs on to a Central Management Server.
 */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

public interface ISessionMgr
{
	IEnterpriseSession logon(String user, String password, String cmsName, String authentication) throws SDKException;
}
