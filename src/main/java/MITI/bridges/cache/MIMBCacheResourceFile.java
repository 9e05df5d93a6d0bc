/*
 * Wraps one cache path and its ".written" marker file; a bridge may reuse the content only when
 * both exist and no reset is in force.
 */
package MITI.bridges.cache;

import java.io.File;
import java.io.IOException;

/**
 * A file of the cache: a model file or a downloaded native file. It counts as written once the
 * bridge that filled it called setWritten, and as long as its cache is not being reset.
 */
public class MIMBCacheResourceFile
{
	private File file;
	private boolean reset;

	MIMBCacheResourceFile(File file, boolean reset)
	{
		this.file = file;
		this.reset = reset;
		// Deleting the marker at creation makes a reset file read as not written until the bridge
		// fills it and calls setWritten.
		if (reset)
			getMarker().delete();
	}

	public File getFile()
	{
		return file;
	}

	private File getMarker()
	{
		return new File(file.getPath() + ".written");
	}

	public boolean isWritten()
	{
		return !reset && file.exists() && getMarker().exists();
	}

	/**
	 * Marks the file as complete, so a later run reuses it.
	 */
	public void setWritten() throws IOException
	{
		getMarker().createNewFile();
		// Clears reset so this same object reports written from now on.
		reset = false;
	}
}
