/*
 * Wraps a raw id with a normalised key that equals and hashCode use, so ids can serve as HashMap
 * keys in OBIObjectHashtable.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * The id of a repository object. Ids match ignoring case, as the BI Server matches names, and
 * ignoring empty name parts, so "DB".."T", "DB"."".."T" and "db"."T" are one id.
 */
public class OBIObjectID {

	public final String id;
	private final String key;

	public OBIObjectID(String id) {
		this.id = id == null ? "" : id.trim();
		// The raw id keeps its case and quotes for display, and only the key is normalised; for
		// example, "a"."b" gives the key "A"."B".
		key = this.id.replace(".\"\"", "").replaceAll("\\.{2,}", ".").toUpperCase();
	}

	/** The id without its quotes. */
	public String getStrippedId() {
		return id.replace("\"", "");
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof OBIObjectID && ((OBIObjectID) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
