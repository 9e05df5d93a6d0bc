/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: a database.
 */
package com.essbase.api.datasource;

import com.essbase.api.base.EssException;
import com.essbase.api.metadata.IEssCubeOutline;

public interface IEssCube
{
	String getName() throws EssException;

	String getDescription() throws EssException;

	IEssCubeOutline openOutline() throws EssException;
}
