// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Queries of the connected server's repositories. */
public class MdOMIUtil
{
	private static final Pattern PUBLIC_TYPE = Pattern.compile("@PublicType='([^']*)'");

	private final MdFactoryImpl factory;

	MdOMIUtil(MdFactoryImpl factory)
	{
		this.factory = factory;
	}

	public List<CMetadata> getRepositories() throws MdException, RemoteException
	{
		if (factory.repositories == null)
			throw new MdException("Not connected", null);
		return factory.repositories;
	}

	/**
	 * The objects of a type in a repository; a search of the form *[@PublicType='X'] in the
	 * query keeps those of public type X. The flags and templates of the query are not read: all
	 * of an object's attributes and associations come back.
	 */
	public Object[] getMetadataObjectsSubset(MdObjectStore store, String repositoryId, String type, int flags, String query) throws MdException, RemoteException
	{
		Matcher publicType = PUBLIC_TYPE.matcher(query);
		String wanted = publicType.find() ? publicType.group(1) : null;
		List<Root> found = new ArrayList<Root>();
		for (CMetadata repository : getRepositories())
			if (repository.getId().equals(repositoryId))
				for (Root object : repository.getObjects())
					if (object.getType().equals(type) && (wanted == null || wanted.equals(object.getAttribute("PublicType"))))
						found.add(object);
		return found.toArray();
	}
}
