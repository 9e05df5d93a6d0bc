/*
 * Pairs a kind with an id. It has no equals or hashCode of its own, so two instances with the same
 * values are different keys in a map.
 */
package MITI.bridges.sas.bi.Import.SasObjects;

import MITI.bridges.sas.bi.Import.SasObjectTypes;

/** The kind and id of an object read from a metadata repository. */
public class SasObjectId
{
	private final SasObjectTypes _type;
	private final String _id;

	public SasObjectId(SasObjectTypes type, String id)
	{
		_type = type;
		_id = id;
	}

	public SasObjectTypes getType() { return _type; }

	public String getId() { return _id; }
}
