/*
 * Lists the logical types under the names used in serialized data types, and fromName maps a name
 * back to its constant, with unknown names falling back to TYPE_UNDEFINED.
 */
package MITI.expression.datatypes;

/**
 * The logical data types of expression values.
 */
public enum MIRExpressionDataTypeInfo
{
	/**
	 * The empty name makes an undefined type without a length serialize as "", and fromName("")
	 * gives this constant back.
	 */
	TYPE_UNDEFINED(""),
	TYPE_BOOLEAN("BOOLEAN"),
	TYPE_INTEGER("INTEGER"),
	TYPE_DECIMAL("DECIMAL"),
	TYPE_STRING("STRING"),
	TYPE_DATE("DATE");

	private final String name;

	MIRExpressionDataTypeInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @param name a type name, in any case
	 * @return the type, TYPE_UNDEFINED for an unknown or null name
	 */
	public static MIRExpressionDataTypeInfo fromName(String name)
	{
		for (MIRExpressionDataTypeInfo info : values())
		{
			// equalsIgnoreCase(null) is false, so a null name falls through to TYPE_UNDEFINED.
			if (info.name.equalsIgnoreCase(name))
				return info;
		}
		return TYPE_UNDEFINED;
	}
}
