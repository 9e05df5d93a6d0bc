/*
 * Browse entry for a connection: the key argument is stored as the owner id and returned by
 * getKey, and the owner type is kept.
 */
package MITI.bridges.Tableau.Import.server.http;

public class TableauBrowseConnection extends TableauBrowseObjectBase {
	final String dsName;
	final String ownerType;

	public TableauBrowseConnection(String name, String key, String ownerType) {
		super(null, name, key, null, null, null);
		dsName = name;
		this.ownerType = ownerType;
	}

	@Override
	public String getKey() {
		return _ownerId;
	}
}
