/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: a server.
 */
package com.essbase.api.datasource;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssOlapServer
{
	void connect() throws EssException;

	boolean isConnected() throws EssException;

	void disconnect() throws EssException;

	String getName() throws EssException;

	String getDescription() throws EssException;

	IEssIterator getApplications() throws EssException;

	IEssOlapApplication getApplication(String name) throws EssException;
}
