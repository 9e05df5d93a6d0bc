/*
 * Offers folder-aware copy, move and delete that report success as a boolean, plus reading and
 * writing a whole file in a given charset. move falls back on copy and delete when a rename fails.
 * delete and copy both recurse through folders. Reads and writes wrap IOException in
 * UncheckedIOException, so callers need no throws clause.
 */
package MITI.util.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers. copy, move and delete tell by their result whether they succeeded; reading and
 * writing a whole file throw an UncheckedIOException when they fail.
 */
public class FileUtil
{
	public static final Charset UTF8 = StandardCharsets.UTF_8;

	/**
	 * Copies a file to a file, or into a folder when the target is an existing folder; a folder
	 * is copied with all it holds into the target folder.
	 */
	public static boolean copy(File from, File to)
	{
		try
		{
			// A folder's contents go into the target itself, e.g. copy(a, b) gives b/x for a/x,
			// not b/a/x.
			if(from.isDirectory())
			{
				to.mkdirs();
				File[] children = from.listFiles();
				// listFiles returns null when the folder cannot be listed.
				if(children == null)
					return false;
				boolean ok = true;
				// &= keeps copying after a failed child and reports false at the end.
				for(File child : children)
					ok &= copy(child, new File(to, child.getName()));
				return ok;
			}
			// A file copied onto an existing folder lands inside it under its own name.
			if(to.isDirectory())
				to = new File(to, from.getName());
			if(to.getParentFile() != null)
				to.getParentFile().mkdirs();
			// the copy keeps the file's modification time, as the caches that key their files by it expect
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}

	/**
	 * Moves a file or folder to its new path, replacing what is there; copies and deletes when it
	 * cannot be renamed.
	 */
	public static boolean move(File from, File to)
	{
		if(!from.exists())
			return false;
		// The target is cleared first because renameTo may not replace an existing path.
		if(to.exists())
			delete(to);
		if(to.getParentFile() != null)
			to.getParentFile().mkdirs();
		if(from.renameTo(to))
			return true;
		// A rename can fail, for example across file systems; the fallback copies and then
		// deletes, returns false if either step fails, and leaves the source in place when the
		// copy fails.
		return copy(from, to) && delete(from);
	}

	/**
	 * Deletes a file, or a folder with all it holds.
	 */
	public static boolean delete(File file)
	{
		// listFiles is null for a plain file, so only folders recurse; children go first because
		// File.delete removes only empty folders.
		File[] children = file.listFiles();
		if(children != null)
		{
			for(File child : children)
				delete(child);
		}
		// A file that is already missing counts as deleted.
		return file.delete() || !file.exists();
	}

	public static byte[] readContent(File file)
	{
		try
		{
			return Files.readAllBytes(file.toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public static String readContent(File file, Charset encoding)
	{
		return new String(readContent(file), encoding);
	}

	public static void writeContent(File file, String content, Charset encoding)
	{
		try
		{
			// Files.write creates or truncates the file; its parent folder must already exist.
			Files.write(file.toPath(), content.getBytes(encoding));
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
