/*
 * Keeps a two-level index from SAS object type to object id to the MIR folder content made for
 * that SAS object, so later steps can find the MIR counterpart of any SAS object that was added.
 */
package MITI.bridges.sas.bi.Import;

import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;
import MITI.sdk.MIRFolderContent;

import java.util.HashMap;
import java.util.Map;

public class IndexManager
{
	/**
	 * Outer key is the type derived from the SAS object's runtime class; inner maps are created
	 * lazily on first add.
	 */
	private Map<SasObjectTypes, Map<String, MIRFolderContent>> _mirContentIndex;

	public IndexManager()
	{
		_mirContentIndex = new HashMap<SasObjectTypes, Map<String, MIRFolderContent>>();
	}

	public void addMirContentObject(SasObjectBase sasObject, MIRFolderContent mirObject)
	{
		SasObjectTypes sasType = SasObjectTypes.getValue(sasObject.getClass());
		Map<String, MIRFolderContent> mirIndex = _mirContentIndex.get(sasType);

		if (mirIndex == null)
		{
			mirIndex = new HashMap<String, MIRFolderContent>();
			_mirContentIndex.put(sasType, mirIndex);
		}

		// Adding again with the same type and id replaces the earlier entry.
		mirIndex.put(sasObject.getId(), mirObject);
	}

	/**
	 * Returns null when either the type or the id has never been added.
	 */
	public MIRFolderContent getMirContentObject(SasObjectTypes type, String id)
	{
		MIRFolderContent r = null;
		Map<String, MIRFolderContent> mirIndex = _mirContentIndex.get(type);

		if (mirIndex != null)
			r = mirIndex.get(id);

		return r;
	}

	/**
	 * Reads from the type's own container, not from this index.
	 */
	SasObjectBase getSasObject(SasObjectTypes type, String id)
	{
		return type.getContainer().getItem(id);
	}
}
