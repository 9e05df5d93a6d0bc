/*
 * Carries one virtual column as immutable values set once by the constructor. The schema, table
 * and column names locate the column locally, while the remote fields describe its type on the
 * remote side.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.bridges.jdbc4.Import.database.JdbcCommonSerializable;

/**
 * A column of a SAP HANA virtual table (SYS.VIRTUAL_COLUMNS) with the data type, length and scale
 * it has in the remote source.
 */
public class VirtualColumn extends JdbcCommonSerializable {
	private static final long serialVersionUID = -2536310867707342316L;

	/**
	 * These name the local virtual table that the column belongs to.
	 */
	private final String schemaName;
	private final String tableName;
	private final String columnName;
	private final String remoteDataTypeName;
	/**
	 * These are primitive ints, so a length or scale that is absent at the source must still be
	 * given as some number by the caller.
	 */
	private final int remoteLength;
	private final int remoteScale;

	public VirtualColumn(String schemaName, String tableName, String columnName, String remoteDataTypeName,
			int remoteLength, int remoteScale) {
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.columnName = columnName;
		this.remoteDataTypeName = remoteDataTypeName;
		this.remoteLength = remoteLength;
		this.remoteScale = remoteScale;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getRemoteDataTypeName() {
		return remoteDataTypeName;
	}

	public int getRemoteLength() {
		return remoteLength;
	}

	public int getRemoteScale() {
		return remoteScale;
	}
}
