/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: the repository service that answers queries on its objects.
 */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

public interface IInfoStore
{
	IInfoObjects query(String query) throws SDKException;
}
