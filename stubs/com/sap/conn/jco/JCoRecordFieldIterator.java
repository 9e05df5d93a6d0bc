// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.Iterator;
import java.util.Map;

/** The fields of a table row, in order. */
public class JCoRecordFieldIterator
{
	private final Iterator<Map.Entry<String, String>> fields;

	JCoRecordFieldIterator(Map<String, String> row)
	{
		fields = row.entrySet().iterator();
	}

	public boolean hasNextField() { return fields.hasNext(); }

	public JCoRecordField nextRecordField()
	{
		Map.Entry<String, String> field = fields.next();
		return new JCoRecordField(field.getKey(), field.getValue());
	}
}
