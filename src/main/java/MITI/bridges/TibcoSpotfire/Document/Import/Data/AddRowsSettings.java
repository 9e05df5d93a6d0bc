/*
 * Holds settings for adding rows, read from a DOM element: a column-signature map, a list of
 * ignored columns and two flags. The map is filled only when the serialized object type names both
 * a generic Dictionary and DataColumnSignature, by walking its KeyValuePairs array. The list is
 * filled through domUtil.parseList.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddRowsSettings extends Node
{
	/**
	 * Maps one DataColumnSignature to another. It starts empty, parse fills it in place, and
	 * getMap returns this same instance.
	 */
	private Map<DataColumnSignature, DataColumnSignature> map = new HashMap<>();			// <map>
	private List<DataColumnSignature> ignoredColumns = new ArrayList<>();					// <ignoredColumns>
	private boolean createNewSourceColumn = false;											// <createNewSourceColumn>
	private boolean performAutomaticMatch = false;											// <performAutomaticMatch>
	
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
		
		// Both flags are overwritten on every parse, while the map and list are handed to domUtil
		// to fill.
		createNewSourceColumn = domUtil.getFieldBooleanValue(object, "createNewSourceColumn");		// <createNewSourceColumn>
		performAutomaticMatch = domUtil.getFieldBooleanValue(object, "performAutomaticMatch");		// <performAutomaticMatch>
	}
	
	public Map<DataColumnSignature, DataColumnSignature> getMap()
	{
		return map;
	}

	public List<DataColumnSignature> getIgnoredColumns()
	{
		return ignoredColumns;
	}

	public void setIgnoredColumns(List<DataColumnSignature> ignoredColumns)
	{
		this.ignoredColumns = ignoredColumns;
	}

	public boolean isCreateNewSourceColumn()
	{
		return createNewSourceColumn;
	}

	public void setCreateNewSourceColumn(boolean createNewSourceColumn)
	{
		this.createNewSourceColumn = createNewSourceColumn;
	}

	public boolean isPerformAutomaticMatch()
	{
		return performAutomaticMatch;
	}

	public void setPerformAutomaticMatch(boolean performAutomaticMatch)
	{
		this.performAutomaticMatch = performAutomaticMatch;
	}
}
