/*
 * Keeps, for each file, its modification time as read in add together with a value. get returns
 * the value only while the file's current time still equals that stamp.
 */
package MITI.util.file;

import java.io.File;
import java.util.HashMap;

/**
 * Values read from files, kept until their file changes (by its modification time).
 */
public class FileCache<T>
{
	/**
	 * Each entry is {Long time, value}; entries are only ever added or replaced, never removed.
	 */
	private HashMap<File, Object[]> entries = new HashMap<File, Object[]>();

	/**
	 * @return the value read from the file, or null when none is kept or the file has changed
	 * since
	 */
	@SuppressWarnings("unchecked")
	public synchronized T get(File file)
	{
		Object[] entry = entries.get(file);
		if(entry == null || ((Long)entry[0]).longValue() != file.lastModified())
			return null;
		return (T)entry[1];
	}

	public synchronized void add(File file, T value)
	{
		// The stamp is taken when add is called, not when the value was read.
		entries.put(file, new Object[] { Long.valueOf(file.lastModified()), value });
	}
}
