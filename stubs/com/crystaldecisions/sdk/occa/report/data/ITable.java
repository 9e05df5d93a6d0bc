/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: a table of the report's database, with its fields and connection.
 */
package com.crystaldecisions.sdk.occa.report.data;

import java.util.List;

public interface ITable
{
	String getName();

	String getAlias();

	List<IField> getDataFields();

	IConnectionInfo getConnectionInfo();
}
