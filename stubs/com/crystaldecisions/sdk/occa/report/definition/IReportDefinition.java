/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: the layout of a report, as its areas in order.
 */
package com.crystaldecisions.sdk.occa.report.definition;

import java.util.List;

public interface IReportDefinition
{
	List<IArea> getAreas();
}
