/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: the tables a report reads.
 */
package com.crystaldecisions.sdk.occa.report.data;

import java.util.List;

public interface IDatabase
{
	List<ITable> getTables();
}
