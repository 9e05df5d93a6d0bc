/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: a filter of the report, as the text of its formula.
 */
package com.crystaldecisions.sdk.occa.report.data;

public interface IFilter
{
	String getFreeEditingText();
}
