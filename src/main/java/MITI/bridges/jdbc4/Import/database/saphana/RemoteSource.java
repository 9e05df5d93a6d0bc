/*
 * Holds one remote source as three strings fixed at construction and read only through getters;
 * nothing is parsed or checked, so a null passed in is returned as null.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import java.io.Serializable;

/**
 * A remote source of SAP HANA smart data access (SYS.REMOTE_SOURCES): the adapter it uses
 * ("hanaodbc", "oracle", "mssql" ...) and its connection parameters.
 */
public class RemoteSource implements Serializable {
	private static final long serialVersionUID = -4790563702150164958L;

	private final String name;
	private final String adapterName;
	/**
	 * The connection parameters, as one unparsed string.
	 */
	private final String connectionInfo;

	public RemoteSource(String name, String adapterName, String connectionInfo) {
		this.name = name;
		this.adapterName = adapterName;
		this.connectionInfo = connectionInfo;
	}

	public String getName() {
		return name;
	}

	public String getAdapterName() {
		return adapterName;
	}

	public String getConnectionInfo() {
		return connectionInfo;
	}
}
