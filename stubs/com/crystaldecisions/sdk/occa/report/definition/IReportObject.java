/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: an object a section shows.
 */
package com.crystaldecisions.sdk.occa.report.definition;

public interface IReportObject
{
	String getName();
}
