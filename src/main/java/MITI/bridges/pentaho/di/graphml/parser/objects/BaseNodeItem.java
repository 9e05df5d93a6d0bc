/*
 * Holds one node of a lineage graph: its id, the repository it was read into, and its string data
 * values by key, kept in the order they were set. A missing key reads as an empty string, so
 * callers can compare values with equals and need no null checks.
 */
package MITI.bridges.pentaho.di.graphml.parser.objects;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of a lineage graph: its id and its data values by key name (name, type, stepType ...),
 * in the repository that read it.
 */
public class BaseNodeItem
{
	private final String id;
	private final GraphmlRepository repository;
	private final Map<String, String> data = new LinkedHashMap<String, String>();

	public BaseNodeItem(String id, GraphmlRepository repository)
	{
		this.id = id;
		this.repository = repository;
	}

	public String getId()
	{
		return id;
	}

	public GraphmlRepository getRepository()
	{
		return repository;
	}

	/**
	 * @return the value of a data key, or "" when the node has none
	 */
	public String getData(String key)
	{
		String value = data.get(key);
		// A null value that was stored under a key reads as an empty string too.
		return (value == null) ? "" : value;
	}

	public void setData(String key, String value)
	{
		data.put(key, value);
	}
}
