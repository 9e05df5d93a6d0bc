/*
 * Hands each downloading thread its own logged-on driver, reusing drivers that were given back and
 * connecting new ones only when none is free. Three collections share the state: all holds every
 * driver ever connected so it can be logged off, free holds idle drivers, and used maps each
 * thread to the driver it holds. Calls are expected in the order getDriver during downloads,
 * reclaimDrivers after them, and closeAllSessions at the end.
 */
package MITI.bridges.cognos.repository.common;

import MITI.MIRException;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sessions of the repository import with the content store: each thread that downloads gets
 * a driver of its own, logged on with the import's credentials, and gives it back when the
 * downloads are done. The pool is valid when its first logon succeeded.
 */
public class CognosDriverPool
{
	private final CognosRepositoryImport importer;
	private final String dispatcherUrl;
	private final String namespace;
	private final String username;
	private final String password;
	private final List<CognosDriver> free = new ArrayList<CognosDriver>();
	private final List<CognosDriver> all = new ArrayList<CognosDriver>();
	/**
	 * A thread keeps the same driver across getDriver calls until reclaimDrivers clears this map.
	 */
	private final Map<Thread, CognosDriver> used = new HashMap<Thread, CognosDriver>();

	public CognosDriverPool(CognosRepositoryImport importer, String dispatcherUrl, String namespace, String username, String password)
	{
		this.importer = importer;
		this.dispatcherUrl = dispatcherUrl;
		this.namespace = namespace;
		this.username = username;
		this.password = password;
		try
		{
			// The first connection is made eagerly and kept free; if it fails the error is logged
			// and the pool stays empty, which isValid reports instead of the constructor throwing.
			CognosDriver driver = importer.cognosConnect(dispatcherUrl, namespace, username, password, false);
			all.add(driver);
			free.add(driver);
		}
		catch (MIRException e)
		{
			MBI_COGNR.ERR_GENERIC_ERROR.log(e, e.getMessage());
		}
	}

	public boolean isValid()
	{
		return !all.isEmpty();
	}

	/**
	 * The driver of the calling thread, taken from the free ones or connected anew.
	 */
	public synchronized CognosDriver getDriver() throws MIRException
	{
		// A thread that already holds a driver gets it back, so several downloads on one thread
		// share one session.
		CognosDriver driver = used.get(Thread.currentThread());
		if (driver != null)
			return driver;
		if (free.isEmpty())
		{
			// A failing connect throws to the caller and leaves the pool unchanged.
			driver = importer.cognosConnect(dispatcherUrl, namespace, username, password, false);
			all.add(driver);
		}
		else
			driver = free.remove(0);
		used.put(Thread.currentThread(), driver);
		return driver;
	}

	/**
	 * Gives back the drivers of all threads.
	 */
	public synchronized void reclaimDrivers()
	{
		// Every held driver becomes free at once, so threads must be done with their drivers
		// before this runs.
		free.addAll(used.values());
		used.clear();
	}

	/**
	 * Logs off every session.
	 */
	public synchronized void closeAllSessions()
	{
		for (CognosDriver driver : all)
		{
			try
			{
				// Logoff errors are swallowed so that one failed session does not keep the others
				// from being logged off.
				driver.logoff();
			}
			catch (Exception e)
			{
				// the session is given up either way
			}
		}
		// Once cleared, isValid returns false and getDriver would connect anew.
		all.clear();
		free.clear();
		used.clear();
	}
}
