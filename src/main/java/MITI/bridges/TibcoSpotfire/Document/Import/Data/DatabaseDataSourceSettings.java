/*
 * Reads the settings of a database data source: after Node.parseNode, three plain string fields,
 * Provider, ConnectionString and SqlStatement, are read and kept exactly as the document holds
 * them, with no parsing or checking of the connection string or SQL.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Settings of a database data source: the provider that names the database type, the connection
 * string and the SQL statement that reads the data.
 */
public class DatabaseDataSourceSettings extends Node {
	private String provider;
	private String connectionString;
	private String sqlStatement;

	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {
		super.parseNode(element, util);

		// The three reads are independent; each field takes whatever getFieldStringValue returns
		// for its own key.
		provider = util.getFieldStringValue(element, "Provider");
		connectionString = util.getFieldStringValue(element, "ConnectionString");
		sqlStatement = util.getFieldStringValue(element, "SqlStatement");
	}

	public String getProvider() {
		return provider;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public String getSqlStatement() {
		return sqlStatement;
	}
}
