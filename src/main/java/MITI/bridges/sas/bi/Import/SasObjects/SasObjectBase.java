/*
 * Keeps the fields that every read object shares. All of them except the repository id and the
 * folder list are fixed at construction, and the date fields are kept as text without being
 * parsed.
 */
package MITI.bridges.sas.bi.Import.SasObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * An object read from a SAS metadata repository: its id, name, description, creation and update
 * times as the server writes them, its repository and the ids of the folders (trees) it is in.
 */
public abstract class SasObjectBase
{
	private final String _id;
	private final String _name;
	private final String _desc;
	private final String _created;
	private final String _updated;
	/**
	 * Not final, because it can be set after construction; SasOlapSchema starts with an empty one.
	 */
	private String _repositoryId;
	/**
	 * Folder ids build up through addTree, duplicates included, and getTrees returns this list
	 * itself.
	 */
	private final List<String> _trees = new ArrayList<String>();

	protected SasObjectBase(String id, String name, String desc, String created, String updated, String repositoryId)
	{
		_id = id;
		_name = name;
		_desc = desc;
		_created = created;
		_updated = updated;
		_repositoryId = repositoryId;
	}

	public String getId() { return _id; }

	public String getName() { return _name; }

	public String getDesc() { return _desc; }

	public String getCreated() { return _created; }

	public String getUpdated() { return _updated; }

	public String getRepositoryId() { return _repositoryId; }

	public void setRepositoryId(String repositoryId) { _repositoryId = repositoryId; }

	public List<String> getTrees() { return _trees; }

	public void addTree(String treeId) { _trees.add(treeId); }
}
