/*
 * Holds column names and rows exactly as given, without copying, so later changes to the caller's
 * list or arrays show through the getters. exportToCSV writes each row's string array in list
 * order.
 */
package MITI.server.services.datapreview;

import java.util.List;

/**
 * The rows read for a data preview, under their column names.
 */
public class DataPreviewResult
{
	private String[] columns;
	private List<String[]> rows;

	public DataPreviewResult(String[] columns, List<String[]> rows)
	{
		this.columns = columns;
		this.rows = rows;
	}

	public String[] getColumns()
	{
		return columns;
	}

	public List<String[]> getRows()
	{
		return rows;
	}
}
