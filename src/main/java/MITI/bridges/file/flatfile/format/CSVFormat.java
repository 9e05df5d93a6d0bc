/*
 * Sets the double quote as the escape character, which Format has no setter for.
 */
package MITI.bridges.file.flatfile.format;

/**
 * The format of a delimited (CSV) file: fields are quoted with double quotes.
 */
public class CSVFormat extends Format
{
	public CSVFormat()
	{
		escapeChar = '"';
	}
}
