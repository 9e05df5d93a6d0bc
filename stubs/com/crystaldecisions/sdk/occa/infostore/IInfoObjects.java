/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: the objects a query returns.
 */
package com.crystaldecisions.sdk.occa.infostore;

public interface IInfoObjects
{
	boolean isEmpty();

	int size();

	Object get(int index);
}
