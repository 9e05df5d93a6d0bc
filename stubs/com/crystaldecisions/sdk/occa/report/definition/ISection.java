/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: a section of an area, with the objects it shows.
 */
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.List;

public interface ISection
{
	String getName();

	List<IReportObject> getReportObjects();
}
