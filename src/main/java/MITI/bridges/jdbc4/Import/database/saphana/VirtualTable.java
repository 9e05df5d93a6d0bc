/*
 * Maps one local virtual table to the remote object it reads. Six strings are fixed by the
 * constructor and exposed by getters with no validation, so nulls pass through unchanged.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import java.io.Serializable;

/**
 * A virtual table of SAP HANA (SYS.VIRTUAL_TABLES): the local schema and table, and the remote
 * source, database, owner and object it stands for.
 */
public class VirtualTable implements Serializable {
	private static final long serialVersionUID = 6214933805317730181L;

	/**
	 * The local side: the schema and name under which the table appears in the database.
	 */
	private final String schemaName;
	private final String tableName;
	/**
	 * The remote side: the source by name, then the database, owner and object inside it;
	 * remoteSourceName is the name a RemoteSource carries.
	 */
	private final String remoteSourceName;
	private final String remoteDBName;
	private final String remoteOwnerName;
	private final String remoteObjectName;

	public VirtualTable(String schemaName, String tableName, String remoteSourceName, String remoteDBName,
			String remoteOwnerName, String remoteObjectName) {
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.remoteSourceName = remoteSourceName;
		this.remoteDBName = remoteDBName;
		this.remoteOwnerName = remoteOwnerName;
		this.remoteObjectName = remoteObjectName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getTableName() {
		return tableName;
	}

	public String getRemoteSourceName() {
		return remoteSourceName;
	}

	public String getRemoteDBName() {
		return remoteDBName;
	}

	public String getRemoteOwnerName() {
		return remoteOwnerName;
	}

	public String getRemoteObjectName() {
		return remoteObjectName;
	}
}
