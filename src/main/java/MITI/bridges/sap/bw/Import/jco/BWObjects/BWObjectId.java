/*
 * Value key for a BW object, made of its name and its type code as a string. The enum constructor
 * stores the enum's code, so ids built either way compare equal.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

/** The technical name and object type code of a BW object. */
public class BWObjectId
{
	private final String _name;
	private final String _type;

	public BWObjectId(String name, String type)
	{
		_name = name;
		_type = type;
	}

	public BWObjectId(String name, BWObjectType2 type)
	{
		this(name, type.getStrValue());
	}

	public String getName() { return _name; }

	/** The object type code, e.g. CUBE. */
	public String getType() { return _type; }

	@Override
	public boolean equals(Object other)
	{
		return other instanceof BWObjectId && ((BWObjectId) other)._name.equals(_name) && ((BWObjectId) other)._type.equals(_type);
	}

	@Override
	public int hashCode()
	{
		// Example: name "A" (hash 65) and type "T" (hash 84) give 65*31+84 = 2099, while swapping
		// them gives 84*31+65 = 2669.
		return _name.hashCode() * 31 + _type.hashCode();
	}

	@Override
	public String toString()
	{
		return _type + ":" + _name;
	}
}
