/*
 * Holds no fields, so every instance stands for the same default options.
 */
package MITI.util.csv;

/**
 * How a glossary is written to or read from a CSV file; a script can only ask for the default
 * options.
 */
public class CSVOptions
{
	public CSVOptions()
	{
	}
}
