/*
 * Wraps a connection element by copying all of its attributes into a map at construction. The
 * getters then look attributes up by name and return null for an absent one. The element itself is
 * not kept, so later changes to the DOM are not seen. The map of named connections starts empty
 * and the repository directory starts null, and callers fill both.
 */
package MITI.bridges.Tableau.Objects;

import org.w3c.dom.Element;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The connection of a Tableau data source: the attributes of its connection element, and for a
 * federated connection the connections it names.
 */
public class TableauDataSourceConnection
{
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final Map<String, TableauDataSourceConnection> namedConnections = new LinkedHashMap<>();
	private String[] repositoryDirectory;

	public TableauDataSourceConnection(Element connection)
	{
		// Attributes are stored under their node name, so a prefixed attribute keeps its prefix in
		// the key.
		for (int i = 0; i < connection.getAttributes().getLength(); i++)
			attributes.put(connection.getAttributes().item(i).getNodeName(), connection.getAttributes().item(i).getNodeValue());
	}

	private String get(String name)
	{
		return attributes.get(name);
	}

	public String getConnectionClass()
	{
		return get("class");
	}

	public Map<String, TableauDataSourceConnection> getNamedConnections()
	{
		return namedConnections;
	}

	/**
	 * The store a connection reads: the server of a database, the file of an Excel workbook.
	 */
	public String getStoreName()
	{
		String file = getFileName();
		// A file-based connection returns its filename even when it also has a server attribute.
		return file != null ? file : get("server");
	}

	public String getDbName()
	{
		return get("dbname");
	}

	public String getSchema()
	{
		return get("schema");
	}

	public String getUserName()
	{
		return get("username");
	}

	public String getInitialSql()
	{
		return get("one-time-sql");
	}

	public String getDirectory()
	{
		return get("directory");
	}

	public String getFileName()
	{
		return get("filename");
	}

	public String[] getRepositoryDirectory()
	{
		return repositoryDirectory;
	}

	public void setRepositoryDirectory(String project, String name)
	{
		// This replaces any earlier pair. getRepositoryDirectory stays null until this method is
		// called.
		repositoryDirectory = new String[] { project, name };
	}

	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> attribute : attributes.entrySet())
		{
			// The password attribute is left out of the text. The other attributes appear as
			// key=value pairs separated by spaces, in the order they were copied.
			if (!attribute.getKey().equals("password"))
				text.append(text.length() > 0 ? " " : "").append(attribute.getKey()).append('=').append(attribute.getValue());
		}
		return text.toString();
	}
}
