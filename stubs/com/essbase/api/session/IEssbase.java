/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves. It answers from a
 * folder instead of a server: the provider names that folder, which holds a folder a server, a
 * folder an application inside it and one outline file <database>.xml a database (see
 * OutlineFolder).
 */
package com.essbase.api.session;

import com.essbase.api.base.EssException;
import com.essbase.api.domain.IEssDomain;

public interface IEssbase
{
	IEssDomain signOn(String user, String password, boolean passwordIsToken, String userName, String provider) throws EssException;

	String getApiVersion() throws EssException;

	boolean isSignedOn() throws EssException;

	void signOff() throws EssException;

	public static class Home
	{
		public static IEssbase create(String version) throws EssException
		{
			return new OutlineFolder(version);
		}
	}
}
