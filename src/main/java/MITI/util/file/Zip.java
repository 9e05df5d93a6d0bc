/*
 * Moves a folder tree into and out of a zip archive using java.util.zip streams. zip walks the
 * folder through add, writing an entry that ends in / for each subfolder before its contents, with
 * names built from a path prefix. unzip reads the entries in order and recreates them under the
 * target folder.
 */
package MITI.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file and unpacks one into a folder.
 */
public class Zip
{
	/**
	 * Unpacks the archive into the folder; an entry that would land outside it is refused.
	 */
	public static void unzip(File zipFile, File dir) throws IOException
	{
		// The trailing separator makes the prefix test below exact, e.g. a root of /out does not
		// accept /outside/x.
		String root = dir.getCanonicalPath() + File.separator;
		try(java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new FileInputStream(zipFile)))
		{
			ZipEntry entry;
			while((entry = in.getNextEntry()) != null)
			{
				File file = new File(dir, entry.getName());
				// Canonical paths resolve .. and links, so an entry such as ../x resolves outside
				// the root and is refused before anything is written.
				if(!file.getCanonicalPath().startsWith(root))
					throw new IOException("Zip entry is outside of the target folder: " + entry.getName());
				if(entry.isDirectory())
					file.mkdirs();
				else
				{
					// Parent folders are made here too, because an archive need not list its
					// folder entries before its files.
					file.getParentFile().mkdirs();
					// Copies only the current entry; the stream reports end of data at the end of
					// each entry.
					Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * Packs what the folder holds into the zip file, with paths relative to the folder.
	 */
	public static void zip(File zipFile, File dir) throws IOException
	{
		try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile)))
		{
			add(out, dir, "");
		}
	}

	private static void add(ZipOutputStream out, File dir, String path) throws IOException
	{
		// null for a folder that cannot be listed, which is then left out of the archive.
		File[] children = dir.listFiles();
		if(children == null)
			return;
		for(File child : children)
		{
			// Names always use /, whatever the platform separator, e.g. sub/a.txt.
			String name = path + child.getName();
			if(child.isDirectory())
			{
				out.putNextEntry(new ZipEntry(name + "/"));
				out.closeEntry();
				add(out, child, name + "/");
			}
			else
			{
				out.putNextEntry(new ZipEntry(name));
				try(InputStream in = new FileInputStream(child))
				{
					in.transferTo(out);
				}
				out.closeEntry();
			}
		}
	}
}
