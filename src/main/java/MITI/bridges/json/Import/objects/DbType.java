/*
 * Describes a field's data type by name, display name, FieldType, size and scale, and maps values
 * parsed by json-simple to a FieldType. Extended JSON wrappers, such as a one-key object holding
 * "$date", are recognized as their scalar type.
 */
package MITI.bridges.json.Import.objects;

import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DbType {
	
	public enum FieldType {
		OBJECT_ID,
		DOUBLE,
		LONG,
		DATE,
		TIMESTAMP,
		STRING,
		BOOLEAN,
		SYMBOL,
		EMBEDDED_DOCUMENT,
		REFERENCED_DOCUMENT,
		ARRAY,
		NULL;
	}

	private String name = null;
	private String displayName = null;
	private int size = 0;
	private int scale = 0;
	private FieldType fieldType;
	
	public DbType(String name, String displayName, FieldType type)
	{
		this.name = name;
		this.displayName = displayName;
		this.fieldType = type;
	}
	
	/**
	 * Name and display name both become the constant's name, for example "LONG".
	 */
	public DbType(FieldType type)
	{
		this.name = type.name();
		this.displayName = type.name();
		this.fieldType = type;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public int getSize()
	{
		return size;
	}
	
	public int getScale()
	{
		return scale;
	}
	
	/**
	 * Case-sensitive name comparison; display name, FieldType, size and scale are ignored.
	 */
	public boolean equalsTo(DbType newType)
	{
		return name.equals(newType.getName());
	}
	
	/**
	 * Size and scale depend only on type here, so DOUBLE gives 10 and 5. ARRAY, EMBEDDED_DOCUMENT
	 * and types without a case keep their previous values, which start at 0.
	 */
	public void calculateSizeScale(Object value, FieldType type)
	{
		switch (type) {
		case ARRAY:
			break;
		case BOOLEAN:
			size = 1;
			scale = 0;
			break;
		case DATE:
			size = 8;
			scale = 0;
			break;
		case DOUBLE:
			size = 10;
			scale = 5;
			break;
		case EMBEDDED_DOCUMENT:
			break;
		case LONG:
			size = 8;
			scale = 0;
			break;
		case OBJECT_ID:
			size = 16;
			scale = 0;
			break;
		case STRING:
			size = 0;
			scale = 0;
			break;
		case SYMBOL:
			size = 1;
			scale = 0;
			break;
		default:
			break;
		
		}
	}
	
	/**
	 * Integer and Long both map to LONG; a value of another unlisted class, such as Float, yields
	 * null rather than a FieldType.
	 */
	public static FieldType determineFieldType(Object value, String fieldName)
	{
		if (value instanceof JSONObject)
		{
			JSONObject typeValue = (JSONObject)value;
			// Only a one-key object can be a wrapper: {"$numberLong": "5"} gives LONG, while an
			// object with two keys is always an embedded document.
			if (typeValue.keySet().size() == 1)
			{
				for(Object key : typeValue.keySet())
				{
					String keyString = (String)key;
					// "$oid", "$ref" and "$regex" are treated as embedded documents
					switch (keyString)
					{
						case "$date": return FieldType.DATE;
						case "$timestamp": return FieldType.TIMESTAMP;
						case "$binary": return FieldType.STRING;
						case "$undefined": return FieldType.STRING;
						case "$minKey": return FieldType.LONG;
						case "$maxKey": return FieldType.LONG;
						case "$numberLong": return FieldType.LONG;
					}
				}
			}
			return FieldType.EMBEDDED_DOCUMENT;
		}
		else if (value instanceof JSONArray)
			return FieldType.ARRAY;
		else if (value instanceof Boolean)
			return FieldType.BOOLEAN;
		else if (value instanceof String)
			return FieldType.STRING;
		else if (value instanceof Long || value instanceof Integer)
			return FieldType.LONG;
		else if (value instanceof Double)
			return FieldType.DOUBLE;
		else if (value instanceof Date)
			return FieldType.DATE;
		else if (value == null)
			return FieldType.NULL;
		else
			return null;
	}
	
	public FieldType getFieldType()
	{
		return fieldType;
	}
	
	public void setSize(int size)
	{
		this.size = size;
	}
}
