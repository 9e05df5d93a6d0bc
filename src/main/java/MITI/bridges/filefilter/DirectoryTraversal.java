/*
 * Walks a file tree depth first and hands each accepted entry to a subclass. A folder's accepted
 * files come first, sorted by File.compareTo, and then each accepted subfolder is reported and
 * walked before the next one. A rejected folder is not entered, so nothing below it is reported;
 * the root folder itself is neither filtered nor reported.
 */
package MITI.bridges.filefilter;

import java.io.File;
import java.util.Arrays;

/**
 * Walks a folder tree in name order. Each folder whose name passes the folder filter is reported
 * with its path relative to the root and walked; each file whose name passes the file filter is
 * reported.
 */
public abstract class DirectoryTraversal
{
	private final FileFilter directoryFilter;
	private final FileFilter fileFilter;

	protected DirectoryTraversal(FileFilter directoryFilter, FileFilter fileFilter)
	{
		// A null filter is replaced here, so accept is never called on a null filter.
		this.directoryFilter = directoryFilter != null ? directoryFilter : FileFilter.getInstance(null);
		this.fileFilter = fileFilter != null ? fileFilter : FileFilter.getInstance(null);
	}

	/**
	 * Walks the tree under a folder, or reports a single file.
	 *
	 * @param root the folder or file
	 */
	public void traverse(File root)
	{
		if (root.isFile())
		{
			if (fileFilter.accept(root.getName()))
				processFile(root);
			return;
		}
		traverse(root, "");
	}

	private void traverse(File directory, String path)
	{
		File[] entries = directory.listFiles();
		// listFiles gives null for a folder it cannot list, which is then skipped silently.
		if (entries == null)
			return;
		Arrays.sort(entries);
		for (File entry : entries)
		{
			if (entry.isFile() && fileFilter.accept(entry.getName()))
				processFile(entry);
		}
		for (File entry : entries)
		{
			if (entry.isDirectory() && directoryFilter.accept(entry.getName()))
			{
				// Paths are joined with "/" on every platform: under the root, folder sub and then
				// deep report as "sub" and "sub/deep".
				String name = path.isEmpty() ? entry.getName() : path + "/" + entry.getName();
				processDirectory(name);
				traverse(entry, name);
			}
		}
	}

	/**
	 * A folder accepted by the folder filter, by its path relative to the root.
	 */
	protected abstract void processDirectory(String name);

	/**
	 * A file accepted by the file filter.
	 */
	protected abstract void processFile(File file);
}
