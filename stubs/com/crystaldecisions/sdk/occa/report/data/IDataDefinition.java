/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: the formulas and the record selection of a report.
 */
package com.crystaldecisions.sdk.occa.report.data;

import java.util.List;

public interface IDataDefinition
{
	List<IFormulaField> getFormulaFields();

	/** The record selection, or null when the report selects every record. */
	IFilter getRecordFilter();
}
