/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: an application.
 */
package com.essbase.api.datasource;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssOlapApplication
{
	String getName() throws EssException;

	String getDescription() throws EssException;

	IEssIterator getCubes() throws EssException;

	IEssCube getCube(String name) throws EssException;
}
