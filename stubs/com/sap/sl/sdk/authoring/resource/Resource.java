/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a resource of a universe (business layer, connection) that is loaded and saved.
 */
package com.sap.sl.sdk.authoring.resource;

public interface Resource
{
	String getName();
}
