/*
 * Holds settings for adding columns, read from a DOM element: a column-signature map, a list of
 * ignored columns, a join type string and two flags. The map is filled only when the serialized
 * object type names both a generic Dictionary and DataColumnSignature, by walking its
 * KeyValuePairs array. The list is filled through domUtil.parseList.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddColumnsSettings extends Node
{
	/**
	 * Maps one DataColumnSignature to another. It starts empty, parse fills it in place, and
	 * getMap returns this same instance.
	 */
	private Map<DataColumnSignature, DataColumnSignature> map = new HashMap<>();			// <map>
	private List<DataColumnSignature> ignoredColumns = new ArrayList<>();					// <ignoredColumns>
	private String joinType = "";															// <joinType>
	private boolean performAutomaticMatch = false;											// <performAutomaticMatch>
	private boolean isMatchOnNull = false;													// <isMatchOnNull>			

	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		// Reads the generic Node state through parseNode before the settings fields.
		super.parseNode(object, domUtil);			
		
		MIRDOMElement mir_map = domUtil.getChildFieldObject(object, "map");							// <map>
		if (mir_map != null)
		{
			String objectType = domUtil.getObjectType(mir_map);
			// Both substrings must appear in the type name. A type containing Dictionary`2 but not
			// DataColumnSignature is skipped, and the map stays as it was.
			if (objectType.contains("System.Collections.Generic.Dictionary`2") && objectType.contains("Spotfire.Dxp.Data.DataColumnSignature"))
			{
				MIRDOMElement keyValuePairs = domUtil.getChildFieldObject(mir_map, "KeyValuePairs");			// <KeyValuePairs>
				if (keyValuePairs != null)
				{
					List<MIRDOMElement> array = domUtil.getArrayElements(keyValuePairs);
					if (array != null)
						domUtil.parseKeyValuePairs(array, map);
				}
			}
		}
		
		MIRDOMElement mir_ignoredColumns = domUtil.getChildFieldObject(object, "ignoredColumns");	// <ignoredColumns>
		if (mir_ignoredColumns != null)
			domUtil.parseList(mir_ignoredColumns, ignoredColumns);
		
		// The three scalar fields are overwritten on every parse. The map and list, by contrast,
		// are handed to domUtil to fill rather than replaced.
		joinType = domUtil.getFieldStringValue(object, "joinType");									// <joinType>
		performAutomaticMatch = domUtil.getFieldBooleanValue(object, "performAutomaticMatch");		// <performAutomaticMatch>
		isMatchOnNull = domUtil.getFieldBooleanValue(object, "isMatchOnNull");						// <isMatchOnNull>			
	}
	
	public Map<DataColumnSignature, DataColumnSignature> getMap()
	{
		return map;
	}
	
	public String getJoinType()
	{
		return joinType;
	}

	public void setJoinType(String joinType)
	{
		this.joinType = joinType;
	}

	public List<DataColumnSignature> getIgnoredColumns()
	{
		return ignoredColumns;
	}

	public void setIgnoredColumns(List<DataColumnSignature> ignoredColumns)
	{
		this.ignoredColumns = ignoredColumns;
	}

	public boolean isPerformAutomaticMatch()
	{
		return performAutomaticMatch;
	}

	public void setPerformAutomaticMatch(boolean performAutomaticMatch)
	{
		this.performAutomaticMatch = performAutomaticMatch;
	}

	public boolean isMatchOnNull()
	{
		return isMatchOnNull;
	}

	public void setMatchOnNull(boolean isMatchOnNull)
	{
		this.isMatchOnNull = isMatchOnNull;
	}	
}
