/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: the connection of a table: its attributes (QE_DatabaseType, QE_ServerDescription,
 * QE_DatabaseName).
 */
package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;

public interface IConnectionInfo
{
	PropertyBag getAttributes();
}
