/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: the properties of an object.
 */
package com.crystaldecisions.sdk.properties;

public interface IProperties
{
	IProperty getProperty(String name);
}
