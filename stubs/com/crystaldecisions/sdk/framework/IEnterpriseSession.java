/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: a signed-on session of the Central Management Server.
 */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.security.IUserInfo;

public interface IEnterpriseSession
{
	IUserInfo getUserInfo() throws SDKException;

	Object getService(String name) throws SDKException;

	int getEnterpriseVersion() throws SDKException;

	void logoff();
}
