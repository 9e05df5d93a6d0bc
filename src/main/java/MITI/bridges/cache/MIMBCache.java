/*
 * Maps each cached object to a file path under a per-source folder and remembers which paths this
 * instance handed out. getXmiFile and getNativeFile build the path from a hash of the native id
 * plus the modification time. They return a resource file whose marker tells whether its content
 * can be reused. garbageCollectOldFiles later deletes aged files that no lookup of this instance
 * asked for. The reset flags are static and read at each lookup, so they apply to every cache in
 * the process from then on.
 */
package MITI.bridges.cache;

import MITI.bridges.mimb.MIRSetup;
import MITI.MIRException;
import MITI.sdk.MIRDate;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

/**
 * The files a bridge keeps between runs, so that an object that did not change since the last run
 * is not downloaded or imported again. The cache of a bridge lives in the data folder under
 * MIMB/cache/TOOL/KEY, KEY being made of the source the bridge reads and the version of its
 * cache format. A file is known by the native id of its object and that object's modification
 * date, so a changed object gets a new file.
 */
public class MIMBCache
{
	private File directory;
	private static boolean resetNativeCache = false;
	private static boolean resetXmiCache = false;
	/** The days a file of the cache is kept without being written again. */
	private static final int RETENTION_DAYS = 30;
	/**
	 * Paths handed out by this instance, locked on itself because lookups and the cleanup both
	 * touch it.
	 */
	private HashSet<File> used = new HashSet<File>();

	public MIMBCache(String tool, String instance, int majorVersion, int minorVersion)
	{
		File root;
		try
		{
			root = new File(MIRSetup.getDefault().getDataDirectory(), "MIMB/cache");
		}
		catch (MIRException e)
		{
			// Without a data directory the cache goes under the system temporary folder.
			root = new File(System.getProperty("java.io.tmpdir"), "MIMB/cache");
		}
		// The source text is hashed so that any text makes a valid folder name. Versions 1 and 2
		// give a folder named like "<hash>_1.2", so a new cache format starts in an empty folder.
		directory = new File(new File(root, tool), hash(instance) + "_" + majorVersion + "." + minorVersion);
		directory.mkdirs();
	}

	private static String hash(String text)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			// String.valueOf turns null into "null", so a null text hashes the same as the text
			// "null".
			for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			// SHA-256 gives 64 hex digits; only the first 32 are kept.
			return hex.substring(0, 32);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * With reset, the files of every cache of this run count as not written, so they are made
	 * again.
	 */
	public static void setResetNativeCache(boolean reset)
	{
		resetNativeCache = reset;
	}

	public static void setResetXmiCache(boolean reset)
	{
		resetXmiCache = reset;
	}

	private MIMBCacheResourceFile getResource(String kind, String nativeId, MIRDate modificationDate, String extension, boolean reset)
	{
		// An object without a date gets time 0, so it keeps one file until a date appears.
		long time = modificationDate == null || modificationDate.get() == null ? 0 : modificationDate.get().getTime();
		File folder = new File(directory, kind);
		folder.mkdirs();
		// The same id with a new date gives another name, so the old file is no longer asked for
		// and ages out in the cleanup.
		File file = new File(folder, hash(nativeId) + "_" + time + "." + extension);
		synchronized (used)
		{
			used.add(file);
		}
		return new MIMBCacheResourceFile(file, reset);
	}

	/**
	 * The model file of the object.
	 */
	public MIMBCacheResourceFile getXmiFile(String nativeId, MIRDate modificationDate) throws MIRException
	{
		return getResource("xmi", nativeId, modificationDate, "xml", resetXmiCache);
	}

	/**
	 * The downloaded file of the object, with that extension.
	 */
	public MIMBCacheResourceFile getNativeFile(String nativeId, MIRDate modificationDate, String extension) throws MIRException
	{
		return getResource("native", nativeId, modificationDate, extension, resetNativeCache);
	}

	/**
	 * Deletes the old files of the cache: those that this run did not ask for and that were not
	 * written for RETENTION_DAYS, objects that were deleted or changed since. The bridges call it
	 * at the end of a run or before each file they look up, so a file that a later lookup of this
	 * run asks for is kept.
	 */
	public void garbageCollectOldFiles()
	{
		// 30 days is 2,592,000,000 ms, beyond the range of int; the 24L keeps the product in long
		// arithmetic.
		long oldest = System.currentTimeMillis() - RETENTION_DAYS * 24L * 3600 * 1000;
		for (String kind : new String[] { "xmi", "native" })
		{
			File[] files = new File(directory, kind).listFiles();
			if (files == null)
				continue;
			for (File file : files)
			{
				String path = file.getPath();
				// A marker is checked against the file it marks, so it survives whenever its file
				// was asked for in this run.
				File resource = path.endsWith(".written") ? new File(path.substring(0, path.length() - ".written".length())) : file;
				synchronized (used)
				{
					if (!used.contains(resource) && file.lastModified() < oldest)
						file.delete();
				}
			}
		}
	}
}
