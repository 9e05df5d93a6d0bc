// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

import java.util.List;
import java.util.Map;

/** One call of a function module: its import, export and table parameters, run by execute. */
public class JCoFunction
{
	private final String name;
	private final JCoParameterList importParameters = new JCoParameterList();
	private final JCoParameterList exportParameters = new JCoParameterList();
	private final JCoParameterList tableParameters = new JCoParameterList();

	JCoFunction(String name)
	{
		this.name = name;
	}

	public String getName() { return name; }

	public JCoParameterList getImportParameterList() { return importParameters; }

	public JCoParameterList getExportParameterList() { return exportParameters; }

	public JCoParameterList getTableParameterList() { return tableParameters; }

	public void execute(JCoDestination destination) throws JCoException
	{
		destination.ping();
		switch (name)
		{
			case "STFC_CONNECTION":
				// Only RESPTEXT is set here. An SAP system's STFC_CONNECTION also returns the
				// request text in ECHOTEXT and puts system details, not the request, in RESPTEXT.
				exportParameters.setValue("RESPTEXT", "SAP R/3 stand-in: " + importParameters.getString("REQUTEXT"));
				break;
			case "RFC_SYSTEM_INFO":
				exportParameters.setStructure("RFCSI_EXPORT", new JCoStructure(destination.table("RFCSI").get(0)));
				break;
			case "Z_MITI_DOWNLOAD":
				// the rows of the area's table, each one tab-separated line in WA, ROWSKIPS rows
				// skipped and at most ROWCOUNT returned
				List<Map<String, String>> rows = destination.table(importParameters.getString("P_AREA"));
				int skip = importParameters.getInt("ROWSKIPS");
				int count = importParameters.getInt("ROWCOUNT");
				JCoTable table = tableParameters.getTable("EXPORT_TABLE");
				for (int i = skip; i < rows.size() && (count <= 0 || i < skip + count); i++)
				{
					table.appendRow();
					table.setValue("WA", String.join("\t", rows.get(i).values()));
				}
				table.firstRow();
				break;
			default:
				throw new JCoException("FUNCTION_NOT_FOUND: " + name);
		}
	}
}
