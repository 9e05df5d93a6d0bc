// Stand-in for the SAP Java Connector (JCo), which no registry serves. The SAP system it calls is
// a folder of tables, named by the system property jco.server.dir: each table is NAME.txt, a line
// of tab-separated column names and then one line a row. The functions the callers use run on
// those tables: Z_MITI_DOWNLOAD returns the rows of the table its P_AREA names, RFC_SYSTEM_INFO
// the row of RFCSI, STFC_CONNECTION echoes its text.
package com.sap.conn.jco;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** A connection to the stand-in SAP system, with the logon settings of its destination file. */
public class JCoDestination
{
	private final String name;
	private final Properties properties;

	JCoDestination(String name, Properties properties)
	{
		this.name = name;
		this.properties = properties;
	}

	public String getDestinationName()
	{
		return name;
	}

	/** Checks that the system answers: its folder of tables exists and the logon names a user. */
	public void ping() throws JCoException
	{
		File folder = folder();
		if (folder == null || !folder.isDirectory())
			throw new JCoException("No SAP system answers at " + properties.getProperty("jco.client.ashost", ""));
		if (properties.getProperty("jco.client.user", "").isEmpty())
			throw new JCoException("Logon failed: no user");
	}

	public JCoRepository getRepository() throws JCoException
	{
		ping();
		return new JCoRepository(this);
	}

	public JCoAttributes getAttributes() throws JCoException
	{
		// Unlike ping, this never checks the logon. An empty RFCSI table or a non-numeric RFCSAPRL
		// throws an unchecked exception here, whereas JCo's getAttributes needs a working logon
		// and reports failures as JCoException.
		Map<String, String> info = table("RFCSI").get(0);
		return new JCoAttributes(info.get("RFCSYSID"), info.get("RFCKERNRL"), Integer.parseInt(info.get("RFCSAPRL").trim()));
	}

	private File folder()
	{
		String dir = System.getProperty("jco.server.dir");
		return dir == null ? null : new File(dir);
	}

	/** The rows of a table of the system, each a map of column name to value, in file order. */
	List<Map<String, String>> table(String tableName) throws JCoException
	{
		File file = new File(folder(), tableName + ".txt");
		if (!file.isFile())
			throw new JCoException("TABLE_NOT_AVAILABLE: " + tableName);
		try
		{
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			List<String> columns = Arrays.asList(lines.get(0).split("\t", -1));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String line : lines.subList(1, lines.size()))
			{
				if (line.isEmpty())
					continue;
				String[] values = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < columns.size(); i++)
					row.put(columns.get(i), i < values.length ? values[i] : "");
				rows.add(row);
			}
			return rows;
		}
		catch (IOException e)
		{
			throw new JCoException(e.getMessage());
		}
	}
}
