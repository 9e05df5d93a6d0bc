/*
 * Holds one reference from a model or report to an object it uses, set once at construction except
 * for the database connection details, which can be attached later.
 */
package MITI.bridges.cognos.repository.common;

import MITI.bridges.cognos.repository.common.properties.DBConnectionInfo;

/**
 * A reference from a model or report to an object it uses: its identifier in the referencing
 * model (a connection name, a deployment reference name), what it refers to, and the store id,
 * search path or data source name that find it.
 */
public class Reference
{
	private final String identifier;
	private final CognosObject.Type type;
	private final String storeId;
	private final String searchPath;
	private final String dataSourceName;
	/**
	 * Not final and null until set; in the shown code only references to database connections get
	 * it.
	 */
	private DBConnectionInfo dbConnectionInfo;

	/**
	 * Any of storeId, searchPath and dataSourceName may be null; the properties classes fill only
	 * the one that locates that kind of object, e.g. a search path for a data module and a data
	 * source name for a model namespace.
	 */
	public Reference(String identifier, CognosObject.Type type, String storeId, String searchPath, String dataSourceName)
	{
		this.identifier = identifier;
		this.type = type;
		this.storeId = storeId;
		this.searchPath = searchPath;
		this.dataSourceName = dataSourceName;
	}

	public String getIdentifier() { return identifier; }
	public CognosObject.Type getType() { return type; }
	public String getStoreId() { return storeId; }
	public String getSearchPath() { return searchPath; }
	public String getDataSourceName() { return dataSourceName; }
	public DBConnectionInfo getDBConnectionInfo() { return dbConnectionInfo; }
	public void setDBConnectionInfo(DBConnectionInfo dbConnectionInfo) { this.dbConnectionInfo = dbConnectionInfo; }
}
