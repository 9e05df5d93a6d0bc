package MITI.bridges.file.flatfile.format;

/**
 * How a flat file is read: its encoding, the delimiter regular expression its fields are split on,
 * the escape (quote) character, the rows skipped at the top and bottom, how many records are
 * sampled and how many columns were found.
 */
public class Format
{
	protected String encoding;
	protected String delimiter;
	protected char escapeChar;
	protected int topRowsToSkip;
	protected int bottomRowsToSkip;
	protected int recordCount;
	protected int columnCount;

	public String getEncoding()
	{
		return encoding;
	}

	public void setEncoding(String encoding)
	{
		this.encoding = encoding;
	}

	public String getDelimiter()
	{
		return delimiter;
	}

	public void setDelimiter(String delimiter)
	{
		this.delimiter = delimiter;
	}

	public char getEscapeChar()
	{
		return escapeChar;
	}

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

	public int getRecordCount()
	{
		return recordCount;
	}

	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
	}
}
