/*
 * Wraps driver queries with the error handling the import needs: a single lookup that gives null
 * on failure, a list fetch that passes RemoteException on, and a fetch over several paths that
 * logs failures and drops duplicates by search path. printCognosError logs an event together with
 * the server's own text.
 */
package MITI.bridges.cognos.repository.common;

import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Queries of the content store that the repository import makes through a driver.
 */
public class CognosRepositoryUtil
{
	/**
	 * The first object a search path selects, or null when it selects none or the query fails.
	 */
	public static Object fetchSingleCognosObject(CognosDriver driver, String searchPath)
	{
		try
		{
			Object[] objects = driver.queryObjects(searchPath);
			// Only the first object is returned, even when the path selects several.
			return objects == null || objects.length == 0 ? null : objects[0];
		}
		catch (RemoteException e)
		{
			// The failure is only logged at debug level, so callers cannot tell a failed query
			// from an empty result.
			BLIB.DBG_DEBUG.log(e, driver.getExceptionMessage(e));
			return null;
		}
	}

	/**
	 * The objects a search path selects.
	 */
	public static ArrayList fetchCognosObjects(CognosDriver driver, String searchPath) throws RemoteException
	{
		Object[] objects = driver.queryObjects(searchPath);
		// A null answer becomes an empty list, and the copy can be changed, unlike the fixed-size
		// Arrays.asList view.
		return objects == null ? new ArrayList() : new ArrayList(Arrays.asList(objects));
	}

	/**
	 * The objects the search paths select, each once; a path whose query fails is logged and
	 * selects nothing. With stopOnEmpty, the first path that selects nothing ends the fetch with no
	 * objects.
	 */
	public static ArrayList fetchCognosObjects(CognosDriver driver, List<String> searchPaths, boolean stopOnEmpty)
	{
		ArrayList result = new ArrayList();
		// Duplicates are judged by each object's search path; e.g. a folder selected by two paths
		// appears once, at its first position.
		List<String> seen = new ArrayList<String>();
		for (String searchPath : searchPaths)
		{
			ArrayList objects;
			try
			{
				objects = fetchCognosObjects(driver, searchPath);
			}
			catch (RemoteException e)
			{
				// A failed query counts as selecting nothing, so with stopOnEmpty it ends the
				// fetch too.
				printCognosError(driver.getExceptionMessage(e), MBI_COGNR.ERR_NO_OBJECTS_IN_SEARCH_PATH.generateLogEvent(e, searchPath));
				objects = new ArrayList();
			}
			if (objects.isEmpty() && stopOnEmpty)
				return new ArrayList();
			for (Object object : objects)
			{
				String path = driver.getObjectSearchPath(object);
				if (!seen.contains(path))
				{
					seen.add(path);
					result.add(object);
				}
			}
		}
		return result;
	}

	/**
	 * Logs the event, with the text the server gave for the error.
	 */
	public static void printCognosError(String compositeText, LogEvent code)
	{
		MIRLogger.getLogger().log(code);
		// The event goes to the current logger, the server's text only to debug output.
		BLIB.DBG_DEBUG.log(compositeText);
	}
}
