/*
 * Collects the files that a bridge class loads from, keeping only those that exist. Every append
 * method ends in append, which drops a file that is not there and logs a warning when it is
 * required. build joins the kept files for a command line. The batch methods report false if any
 * file was missing, but still append the rest.
 */
package MITI.bridges.javabridgeinterface;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jars and folders a bridge class is loaded from, in the order they were appended. Each
 * append tells whether what it names was found; a missing required file is logged as a warning.
 */
public class ClassPath
{
	private ArrayList<File> files = new ArrayList<File>();

	public boolean appendFilePath(String path, MIRLogger logger)
	{
		return append(new File(path), logger, true);
	}

	public boolean appendRelativeFilePath(File directory, String relativePath, MIRLogger logger, boolean required)
	{
		return append(new File(directory, relativePath), logger, required);
	}

	public boolean appendRelativeFilePath(String directory, String relativePath, MIRLogger logger)
	{
		return append(new File(directory, relativePath), logger, true);
	}

	public boolean appendOptionalRelativeFilePath(File directory, String relativePath, MIRLogger logger)
	{
		return append(new File(directory, relativePath), logger, false);
	}

	public boolean appendRelativeFilePaths(File directory, String[] relativePaths, MIRLogger logger)
	{
		boolean found = true;
		// A null array appends nothing and reports true.
		if (relativePaths != null)
			for (String relativePath : relativePaths)
				found &= appendRelativeFilePath(directory, relativePath, logger, true);
		return found;
	}

	public boolean appendRelativeFilePaths(String directory, String[] relativePaths, MIRLogger logger)
	{
		return appendRelativeFilePaths(new File(directory), relativePaths, logger);
	}

	public boolean appendOptionalRelativeFilePaths(File directory, String[] relativePaths, MIRLogger logger)
	{
		boolean found = true;
		for (String relativePath : relativePaths)
			found &= appendOptionalRelativeFilePath(directory, relativePath, logger);
		return found;
	}

	public boolean appendFiles(File[] files, MIRLogger logger)
	{
		// A null array reports false, unlike the relative-path batch methods.
		return files != null && appendFiles(Arrays.asList(files), logger);
	}

	public boolean appendFiles(List<File> files, MIRLogger logger)
	{
		boolean found = true;
		for (File file : files)
			found &= append(file, logger, true);
		return found;
	}

	/**
	 * Appends every jar of the directory, in name order.
	 */
	public boolean appendFilesInDirectory(File directory, MIRLogger logger)
	{
		// The suffix is matched in lower case, so "lib.JAR" counts. listFiles gives null when the
		// folder is missing or not a directory, which is logged and reported as false.
		File[] jars = directory.listFiles((dir, name) -> name.toLowerCase().endsWith(".jar"));
		if (jars == null)
		{
			BLIB.WRN_FILE_NOT_FOUND.log(logger, directory.getPath());
			return false;
		}
		// Sorting by path makes the class path order the same on every run, whatever order the
		// file system lists in.
		Arrays.sort(jars);
		return appendFiles(jars, logger);
	}

	private boolean append(File file, MIRLogger logger, boolean required)
	{
		// Only existence is checked, so a folder or a file of any kind is accepted.
		if (!file.exists())
		{
			if (required)
				BLIB.WRN_FILE_NOT_FOUND.log(logger, file.getPath());
			return false;
		}
		files.add(file);
		return true;
	}

	/**
	 * The class path as a string for a java command line.
	 */
	public String build()
	{
		StringBuilder builder = new StringBuilder();
		for (File file : files)
		{
			// The separator goes only between entries: File.pathSeparator is ";" on Windows and
			// ":" elsewhere, and an empty class path builds "".
			if (builder.length() > 0)
				builder.append(File.pathSeparator);
			builder.append(file.getPath());
		}
		return builder.toString();
	}
}
