/*
 * Extends an object id with the association type of the link, which starts empty, and with the
 * linked object once it has been read.
 */
package MITI.bridges.sap.bw.Import.jco;

import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;

/**
 * A link of a BW object to another one, which it uses or which uses it: the other object's id,
 * the kind of association BW records, and the object once it is read.
 */
public class BWObjectDependency extends BWObjectId
{
	private String _assocType = "";
	private BWObject _targetObject;

	public BWObjectDependency(String name, String type)
	{
		super(name, type);
	}

	public String getAssocType() { return _assocType; }

	public void setAssocType(String assocType) { _assocType = assocType; }

	/** The object linked to; null until it is read. */
	public BWObject getTargetObject() { return _targetObject; }

	public void setTargetObject(BWObject targetObject) { _targetObject = targetObject; }
}
