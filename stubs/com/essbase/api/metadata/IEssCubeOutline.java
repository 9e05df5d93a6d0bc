/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: a database's
 * outline.
 */
package com.essbase.api.metadata;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

import java.util.Date;

public interface IEssCubeOutline
{
	Date getUpdateTime() throws EssException;

	IEssIterator getDimensions() throws EssException;

	void close() throws EssException;
}
