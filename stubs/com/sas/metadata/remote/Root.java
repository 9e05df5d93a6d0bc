// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A metadata object: its type (PhysicalTable, Tree ...), attributes by name (Id, Name, Desc,
 * PublicType ...) and associations by name (Trees, Columns ...) to other objects.
 */
public class Root
{
	private final String type;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final Map<String, List<Root>> associations = new LinkedHashMap<String, List<Root>>();

	public Root(String type, String id, String name)
	{
		this.type = type;
		attributes.put("Id", id);
		attributes.put("Name", name);
	}

	/** Sets an attribute; returns this object. */
	public Root attribute(String name, String value)
	{
		attributes.put(name, value);
		return this;
	}

	/** Adds objects to an association; returns this object. */
	public Root associate(String name, Root... objects)
	{
		associations.computeIfAbsent(name, n -> new ArrayList<Root>()).addAll(Arrays.asList(objects));
		return this;
	}

	public String getType() { return type; }

	public String getAttribute(String name) { return attributes.getOrDefault(name, ""); }

	public Map<String, String> getAttributes() { return attributes; }

	public Map<String, List<Root>> getAssociations() { return associations; }

	public String getId() { return getAttribute("Id"); }

	public String getName() { return getAttribute("Name"); }

	public String getDesc() { return getAttribute("Desc"); }

	public String getMetadataCreated() { return getAttribute("MetadataCreated"); }

	public String getMetadataUpdated() { return getAttribute("MetadataUpdated"); }

	public List<Root> getTrees() { return associations.getOrDefault("Trees", new ArrayList<Root>()); }
}
