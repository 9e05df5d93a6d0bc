// Stand-in for the SAS Open Metadata client (com.sas.metadata.remote): see MdOMRConnection.
package com.sas.metadata.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A repository of a metadata server and the objects it holds. */
public class CMetadata
{
	private final String id;
	private final String name;
	private final List<Root> objects = new ArrayList<Root>();

	public CMetadata(String id, String name, Root... objects)
	{
		this.id = id;
		this.name = name;
		this.objects.addAll(Arrays.asList(objects));
	}

	public String getId() { return id; }

	public String getName() { return name; }

	public List<Root> getObjects() { return objects; }
}
