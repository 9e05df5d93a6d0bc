/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a data foundation: the tables and joins of a connection.
 */
package com.sap.sl.sdk.authoring.datafoundation;

import com.sap.sl.sdk.authoring.connection.RelationalConnection;

import java.util.ArrayList;
import java.util.List;

public class DataFoundation
{
	private RelationalConnection connection;
	private final List<DatabaseTable> tables = new ArrayList<DatabaseTable>();
	private final List<Join> joins = new ArrayList<Join>();

	public RelationalConnection getConnection() { return connection; }

	public void setConnection(RelationalConnection connection) { this.connection = connection; }

	public List<DatabaseTable> getTables() { return tables; }

	public List<Join> getJoins() { return joins; }
}
