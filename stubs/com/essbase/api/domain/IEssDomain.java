/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves: the signed-on
 * session, which opens a server.
 */
package com.essbase.api.domain;

import com.essbase.api.base.EssException;
import com.essbase.api.datasource.IEssOlapServer;

public interface IEssDomain
{
	IEssOlapServer getOlapServer(String serverName) throws EssException;
}
