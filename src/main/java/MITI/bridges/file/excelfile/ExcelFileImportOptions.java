/*
 * Adds two integer settings to the inherited import options; each starts at 0 until its setter
 * runs, and neither setter checks the range of the value it stores.
 */
package MITI.bridges.file.excelfile;

import MITI.bridges.file.common.bridge.ImportOptions;

/**
 * Options of the Excel file import: the sheet row that holds the column names and how many rows
 * are read.
 */
public class ExcelFileImportOptions extends ImportOptions
{
	private int headerLineNumber;

	private int rowNumber;

	public int getHeaderLineNumber()
	{
		return headerLineNumber;
	}

	public void setHeaderLineNumber(int headerLineNumber)
	{
		this.headerLineNumber = headerLineNumber;
	}

	public int getRowNumber()
	{
		return rowNumber;
	}

	public void setRowNumber(int rowNumber)
	{
		this.rowNumber = rowNumber;
	}
}
