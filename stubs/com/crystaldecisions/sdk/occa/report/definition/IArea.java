/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: an area of the layout (ReportHeader, PageHeader, GroupHeader, Detail, GroupFooter,
 * PageFooter, ReportFooter) with its sections.
 */
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.List;

public interface IArea
{
	String getName();

	String getKind();

	List<ISection> getSections();
}
