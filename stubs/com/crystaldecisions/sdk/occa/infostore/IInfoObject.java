/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: an object of the repository, with the properties the query returned.
 */
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.properties.IProperties;

public interface IInfoObject
{
	IProperties properties();

	String getTitle();
}
