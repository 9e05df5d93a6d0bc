/*
 * Holds one result column of a table function. Names are interned, and trimmed in truncate mode,
 * at construction; type name, display name, size, scale, nullability and position are set
 * afterwards. Equality and hashing use only function, column and schema name, so in a HashSet two
 * columns that differ only in type collapse into one.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Type;

public class TableFunctionColumn extends DbObject
{
	/**
	 * Saved metadata files store this class serialized; changing the value makes them fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -112060279243016052L;

	/**
	 * Uses the same three fields as equals, keeping equal objects in the same hash bucket.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((functionName == null) ? 0 : functionName.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((schemaName == null) ? 0 : schemaName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TableFunctionColumn other = (TableFunctionColumn) obj;
		if (functionName == null)
		{
			if (other.functionName != null)
				return false;
		}
		else if (!functionName.equals(other.functionName))
			return false;
		if (name == null)
		{
			if (other.name != null)
				return false;
		}
		else if (!name.equals(other.name))
			return false;
		if (schemaName == null)
		{
			if (other.schemaName != null)
				return false;
		}
		else if (!schemaName.equals(other.schemaName))
			return false;
		return true;
	}

	private String name = null;
	private String schemaName = null;
	private String functionName = null;
	private String typeName = null;
	private String typeDisplayName = null;
	private int size = 0;
	private int scale = 0;
	private boolean nullable = true;
	private int position = 0;
	
	/**
	 * Static and shared by all instances; it only affects names passed through getNameString after
	 * it is set.
	 */
	public static boolean isTruncateMode = false;


	/**
	 * catalogName and dataType are not stored, so the type name must be set with setTypeName.
	 */
	public TableFunctionColumn(String catalogName, String schemaName, String functionName, String name, String dataType)
	{
		super(getNameString(name));
		this.name = getNameString(name);
		this.schemaName = getNameString(schemaName);
		this.functionName = getNameString(functionName);
	}
	
	/**
	 * Null passes through unchanged; in truncate mode " ID " becomes "ID" before interning.
	 */
	protected static String getNameString(String name) {
		if (name != null) {
			if (isTruncateMode) {
				return name.trim().intern();
			} else {
				return name.intern();
			}
		}
		return name;
	}
	

	public String getSchemaName()
	{
		return schemaName;
	}

	public String getFunctionName()
	{
		return functionName;
	}

	public String getTypeName()
	{
		return typeName;
	}

	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}
	
	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}
	
	public int getScale()
	{
		return scale;
	}

	public void setScale(int scale)
	{
		this.scale = scale;
	}

	public boolean isNullable()
	{
		return nullable;
	}

	public void setNullable(boolean nullable)
	{
		this.nullable = nullable;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public Type getType()
	{
		// Builds a new Type with a null catalog on each call, so changes to it do not reach this
		// column.
		final Type type = new Type((String) null, this.schemaName, this.typeName, this.typeDisplayName);
		type.setSize(this.size);
		type.setScale(this.scale);

		return type;
	}

	public String getTypeDisplayName()
	{
		return typeDisplayName;
	}

	public void setTypeDisplayName(String typeDisplayName)
	{
		this.typeDisplayName = typeDisplayName;
	}
}
