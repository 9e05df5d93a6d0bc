/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: a member of a
 * dimension.
 */
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssMember
{
	String getName() throws EssException;

	String getFormula() throws EssException;

	IEssIterator getChildMembers(boolean fetchAll) throws EssException;
}
