/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: a property of an object.
 */
package com.crystaldecisions.sdk.properties;

public interface IProperty
{
	Object getValue();
}
