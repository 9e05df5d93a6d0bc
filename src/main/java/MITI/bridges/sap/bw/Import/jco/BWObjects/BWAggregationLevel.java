/*
 * Holds an aggregation level and its fields in the order they were added; getFields returns the
 * live list, so callers can change it directly.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.ArrayList;
import java.util.List;

public class BWAggregationLevel extends BWObject
{
	private final List<BWField> _fields = new ArrayList<BWField>();
	
	public BWAggregationLevel(String name)
	{
		super(name, BWObjectType2.AGGREGATIONLEVEL);
	}

	public List<BWField> getFields() { return _fields; }
	public void addField(BWField field) { _fields.add(field); }
}
