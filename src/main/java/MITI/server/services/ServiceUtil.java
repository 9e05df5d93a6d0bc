/*
 * Holds static helpers that keep no state.
 */
package MITI.server.services;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the services and their clients.
 */
public class ServiceUtil
{
	/**
	 * Splits a repository path into its names; empty names and "." are dropped and ".." removes
	 * the name before it. Example: "/a//b/../c" gives [a, c].
	 */
	public static List<String> splitRepositoryPath(String path)
	{
		List<String> parts = new ArrayList<String>();
		// A leading "/" yields an empty first piece, which is skipped, and a ".." with nothing
		// before it, as in "../a", is dropped, giving [a]. A null path throws NullPointerException
		// here.
		for (String part : path.split("/"))
		{
			if (part.isEmpty() || part.equals("."))
				continue;
			if (part.equals(".."))
			{
				if (!parts.isEmpty())
					parts.remove(parts.size() - 1);
				continue;
			}
			parts.add(part);
		}
		return parts;
	}
}
