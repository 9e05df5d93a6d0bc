/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: an object that shows a text.
 */
package com.crystaldecisions.sdk.occa.report.definition;

public interface ITextObject extends IReportObject
{
	String getText();
}
