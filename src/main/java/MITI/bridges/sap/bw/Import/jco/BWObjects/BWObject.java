/*
 * Holds the identity and descriptive fields that every BW object kind shares, plus two link lists
 * that callers fill from both ends of a dependency. Identity is the pair of kind and name. equals
 * compares them directly, and hashCode hashes a BWObjectId built from the same pair, so objects
 * can serve as keys in hash sets and maps.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.ArrayList;
import java.util.List;

/**
 * A BW object: its technical name and kind, its description and owner, and its links to the
 * objects it uses (dependencies) and that use it (dependents). Objects of the same kind and name
 * are equal.
 */
public abstract class BWObject
{
	private final String _name;
	private final BWObjectType2 _type;
	/**
	 * Starts empty rather than null, so a description that is never set reads as an empty string.
	 */
	private String _description = "";
	private String _owner = "";
	/**
	 * getDependencies and getDependents return these lists themselves, both empty at first, so
	 * callers add links through them.
	 */
	private final List<BWObjectDependency> _dependencies = new ArrayList<BWObjectDependency>();
	private final List<BWObjectDependency> _dependents = new ArrayList<BWObjectDependency>();

	protected BWObject(String name, BWObjectType2 type)
	{
		_name = name;
		_type = type;
	}

	public String getName() { return _name; }

	/** The object type code, e.g. IOBJ. */
	public String getType() { return _type.getStrValue(); }

	public BWObjectId getObjectId() { return new BWObjectId(_name, _type); }

	/** The name BW shows for the object; its name unless a kind names it otherwise. */
	public String getTechnicalName() { return _name; }

	/** The id of the object's model elements; its name unless a kind names it otherwise. */
	public String getNativeId() { return _name; }

	public String getDescription() { return _description; }

	public void setDescription(String description) { _description = description; }

	public String getOwner() { return _owner; }

	public void setOwner(String owner) { _owner = owner; }

	/** The objects this one uses. */
	public List<BWObjectDependency> getDependencies() { return _dependencies; }

	/** The objects that use this one. */
	public List<BWObjectDependency> getDependents() { return _dependents; }

	@Override
	public boolean equals(Object other)
	{
		// The type constants are compared by identity and the names by content.
		return other instanceof BWObject && ((BWObject) other)._type == _type && ((BWObject) other)._name.equals(_name);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same name and type code that equals compares, so equal objects always get
		// equal hashes.
		return getObjectId().hashCode();
	}
}
