/*
 * Stand-in for the Tableau Extract API (com.tableausoftware.extract), which no registry serves. It
 * reads the schema of an extract from a text file instead of the binary .tde format: a line
 * "table NAME" opens a table, and each line "COLUMN<TAB>TYPE" after it adds a column, TYPE being
 * a value of Type.
 */
package com.tableausoftware.extract;

import com.tableausoftware.TableauException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Extract implements AutoCloseable
{
	private final Map<String, List<String[]>> tables = new LinkedHashMap<String, List<String[]>>();

	/**
	 * A missing file throws here, unlike the Tableau class, which creates a new extract at that
	 * path.
	 */
	public Extract(String path) throws TableauException
	{
		try
		{
			List<String[]> columns = null;
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8))
			{
				if (line.startsWith("table "))
					tables.put(line.substring(6).trim(), columns = new ArrayList<String[]>());
				else if (!line.trim().isEmpty() && columns != null)
				{
					String[] column = line.split("\t");
					if (column.length != 2)
						throw new TableauException("Bad column line in " + path + ": " + line, null);
					Type.valueOf(column[1]);
					columns.add(column);
				}
			}
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new TableauException("Cannot open the extract " + path + ": " + e.getMessage(), e);
		}
	}

	public Table openTable(String name) throws TableauException
	{
		List<String[]> columns = tables.get(name);
		if (columns == null)
			throw new TableauException("The extract has no table " + name, null);
		return new Table(new TableDefinition(columns));
	}

	/**
	 * Empty in this stub, unlike the Tableau class, which closes the extract file.
	 */
	@Override
	public void close()
	{
	}
}
