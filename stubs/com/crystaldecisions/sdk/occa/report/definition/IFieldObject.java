/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: an object that shows a field, named by its formula form.
 */
package com.crystaldecisions.sdk.occa.report.definition;

public interface IFieldObject extends IReportObject
{
	String getDataSourceName();
}
