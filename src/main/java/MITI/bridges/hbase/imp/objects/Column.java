/*
 * Identifies an HBase column by its four name parts. Equality and hashing both use the joined full
 * name, so columns from different scans compare equal when the parts match. Every column gets the
 * byte array type.
 */
package MITI.bridges.hbase.imp.objects;

/**
 * A column of an HBase table: namespace, table, column family and column qualifier. Columns are
 * found by scanning rows, so two columns with the same full name are equal and the loader's set
 * keeps one of them.
 */
public class Column {

	private final String namespace;
	private final String table;
	private final String family;
	private final String name;
	private final Type type;

	public Column(String namespace, String table, String family, String name) {
		this.namespace = namespace;
		this.table = table;
		this.family = family;
		this.name = name;
		this.type = Type.BYTES;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getTable() {
		return table;
	}

	public String getFamily() {
		return family;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}

	/**
	 * @return namespace:table:family:name
	 */
	public String getFullName() {
		// A whole family uses an empty name, as in default:t1:cf: for family cf of table t1.
		return namespace + ":" + table + ":" + family + ":" + name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Column && getFullName().equals(((Column) obj).getFullName());
	}

	@Override
	public int hashCode() {
		return getFullName().hashCode();
	}
}
