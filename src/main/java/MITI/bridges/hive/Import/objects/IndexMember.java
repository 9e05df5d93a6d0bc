/*
 * Identifies one column of an index by schema, table, index and column name, with its position and
 * its ascending, clustered and unique flags set afterwards through setters. The names and the
 * index qualifier are interned through getNameString.
 */
package MITI.bridges.hive.Import.objects;

/**
 * One column of an index (a partition or bucketing key included), with its position inside it.
 */
public class IndexMember extends DbObject {
	private String schemaName = null;
	private String classifierName = null;
	private String indexName = null;
	private String name = null;
	private String indexQualifier = null;
	/**
	 * Position is a short and stays 0 until setPosition is called.
	 */
	private short position = 0;
	/**
	 * Members default to ascending, non-clustered and non-unique.
	 */
	private boolean ascending = true;
	private boolean clustered = false;
	private boolean unique = false;

	public IndexMember(String schemaName, String classifierName, String indexName, String name) {
		this.schemaName = getNameString(schemaName);
		this.classifierName = getNameString(classifierName);
		this.indexName = getNameString(indexName);
		this.name = getNameString(name);
	}

	public String getSchemaName() { return schemaName; }
	public String getClassifierName() { return classifierName; }
	public String getIndexName() { return indexName; }
	public String getName() { return name; }
	public String getIndexQualifier() { return indexQualifier; }
	public void setIndexQualifier(String indexQualifier) { this.indexQualifier = getNameString(indexQualifier); }
	public short getPosition() { return position; }
	public void setPosition(short position) { this.position = position; }
	public boolean isAscending() { return ascending; }
	public void setAscending(boolean ascending) { this.ascending = ascending; }
	public boolean isClustered() { return clustered; }
	public void setClustered(boolean clustered) { this.clustered = clustered; }
	public boolean isUnique() { return unique; }
	public void setUnique(boolean unique) { this.unique = unique; }

	/**
	 * Builds a new Feature (the indexed column) on every call.
	 */
	public Feature getFeature() {
		// The Feature carries only the three names; its type, size, scale and nullability are the
		// Feature defaults, not the real column's values.
		return new Feature(schemaName, classifierName, name);
	}
}
