/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: a list of the
 * server's objects.
 */
package com.essbase.api.base;

public interface IEssIterator
{
	int getCount();

	Object getAt(int index);
}
