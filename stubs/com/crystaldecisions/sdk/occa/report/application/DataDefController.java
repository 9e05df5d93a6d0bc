/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: the data definition part of an open report.
 */
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.data.IDataDefinition;

public interface DataDefController
{
	IDataDefinition getDataDefinition();
}
