/*
 * Builds a name filter from an optional regular expression and tests names against it. The pattern
 * is compiled once in getInstance and reused by every accept call.
 */
package MITI.bridges.filefilter;

import java.util.regex.Pattern;

/**
 * A filter of file or folder names by a regular expression. A filter made from no expression
 * accepts every name.
 */
public class FileFilter
{
	private final Pattern pattern;

	private FileFilter(Pattern pattern)
	{
		this.pattern = pattern;
	}

	/**
	 * @param regex the regular expression the whole name must match; null or empty accepts all
	 * @return the filter
	 */
	public static FileFilter getInstance(String regex)
	{
		// The expression is trimmed before compiling. A malformed expression throws
		// PatternSyntaxException here, not later in accept.
		return new FileFilter(regex == null || regex.trim().isEmpty() ? null : Pattern.compile(regex.trim()));
	}

	/**
	 * @param name a file or folder name
	 * @return true when the name passes the filter
	 */
	public boolean accept(String name)
	{
		return pattern == null || pattern.matcher(name).matches();
	}
}
