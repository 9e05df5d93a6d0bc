/*
 * Holds the flat-file import settings that ImportBridge.createOptions fills and FileProcessorCsv
 * reads: directory, wildcard, column separator, rows to skip, row count and encoding, each kept as
 * a plain get/set pair.
 */
package MITI.bridges.file.flatfile;

import MITI.bridges.file.common.bridge.ImportOptions;

/**
 * Pack of command line options
 */
public class FlatFileImportOptions extends ImportOptions
{
	
	private String directory;

	private String wildcard;
	
	/**
	 * A null or empty separator makes FileProcessorCsv use the delimiter its format recognizer
	 * detected; any other value gets a leading backslash unless it already starts with one.
	 */
	private String columnSeparator;

	public String getDirectory()
	{
		return directory;
	}

	public void setDirectory(String directory)
	{
		this.directory = directory;
	}

	public String getWildcard()
	{
		return wildcard;
	}

	public void setWildcard(String wildcard)
	{
		this.wildcard = wildcard;
	}

	/**
	 * FileProcessorCsv uses this and bottomRowsToSkip only when the miscellaneous options map has
	 * no -delimited.top_rows_skip or -delimited.bottom_rows_skip entry.
	 */
	private int topRowsToSkip = 0;

	private int bottomRowsToSkip;

	/**
	 * Becomes the CSV format's record count in FileProcessorCsv.
	 */
	private int rowNumber;

	private String encoding;

	public int getTopRowsToSkip()
	{
		return topRowsToSkip;
	}

	public void setTopRowsToSkip(int topRowsToSkip)
	{
		this.topRowsToSkip = topRowsToSkip;
	}

	public int getBottomRowsToSkip()
	{
		return bottomRowsToSkip;
	}

	public void setBottomRowsToSkip(int bottomRowsToSkip)
	{
		this.bottomRowsToSkip = bottomRowsToSkip;
	}

	public int getRowNumber()
	{
		return rowNumber;
	}

	public void setRowNumber(int rowNumber)
	{
		this.rowNumber = rowNumber;
	}

	public String getColumnSeparator()
	{
		return columnSeparator;
	}

	public void setColumnSeparator(String columnSeparator)
	{
		this.columnSeparator = columnSeparator;
	}

	public String getEncoding()
	{
		return encoding;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

}
