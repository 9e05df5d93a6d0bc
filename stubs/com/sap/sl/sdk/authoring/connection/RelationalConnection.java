/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a relational connection (.cnx): the database it reaches, named by the client's label of
 * its database (such as "MS SQL Server 2012").
 */
package com.sap.sl.sdk.authoring.connection;

import com.sap.sl.sdk.authoring.resource.Resource;

public class RelationalConnection implements Resource
{
	private String name;
	private String databaseType;
	private String server;
	private String database;

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getDatabaseType() { return databaseType; }

	public void setDatabaseType(String databaseType) { this.databaseType = databaseType; }

	public String getServer() { return server; }

	public void setServer(String server) { this.server = server; }

	public String getDatabase() { return database; }

	public void setDatabase(String database) { this.database = database; }
}
