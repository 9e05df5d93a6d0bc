/*
 * Holds a parsed workbook's file and two mutable collections that callers fill. The data sources
 * are kept in order. The worksheets are keyed by a string, each mapped to the {data source name,
 * column local name} pairs it uses, in insertion order.
 */
package MITI.bridges.Tableau.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed Tableau workbook (or data source file): its data sources and its worksheets, each
 * worksheet with the columns it uses as {data source name, column local name}.
 */
public class TableauWorkbook
{
	private final File file;
	private final List<TableauDataSource> datasources = new ArrayList<>();
	private final Map<String, List<String[]>> worksheets = new LinkedHashMap<>();

	public TableauWorkbook(File file)
	{
		this.file = file;
	}

	public File getFile()
	{
		return file;
	}

	public List<TableauDataSource> getDatasources()
	{
		return datasources;
	}

	public Map<String, List<String[]>> getWorksheets()
	{
		return worksheets;
	}
}
