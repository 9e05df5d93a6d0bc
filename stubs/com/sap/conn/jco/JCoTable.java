// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A table parameter: rows of named fields and a cursor on the current row. */
public class JCoTable
{
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private int row = -1;

	public int getNumRows() { return rows.size(); }

	/** Adds an empty row and makes it the current one. */
	public void appendRow()
	{
		rows.add(new LinkedHashMap<String, String>());
		row = rows.size() - 1;
	}

	public void setValue(String field, String value) { rows.get(row).put(field, value); }

	public void firstRow() { row = 0; }

	/** Moves to the next row; false, staying on the last, when there is none. */
	public boolean nextRow()
	{
		if (row + 1 >= rows.size())
			return false;
		row++;
		return true;
	}

	public JCoRecordFieldIterator getRecordFieldIterator() { return new JCoRecordFieldIterator(rows.get(row)); }
}
