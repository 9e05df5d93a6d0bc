/*
 * Immutable record of a Tableau user's name, id, site prefix and site id. A null site prefix is
 * stored as an empty string, so getSitePrefix never returns null.
 */
package MITI.bridges.Tableau.Import.server.http;

public class TableauUser {
	private final String _name;
	private final String _id;
	private final String _site_prefix;
	private final String _site_id;

	public TableauUser(String name, String id, String site_prefix, String site_id) {
		this._name = name;
		this._id = id;
		this._site_prefix = site_prefix != null ? site_prefix : "";
		this._site_id = site_id;
	}

	public String getName() {
		return _name;
	}

	public String getId() {
		return _id;
	}

	public String getSitePrefix() {
		return _site_prefix;
	}

	public String getSiteId() {
		return _site_id;
	}
}
