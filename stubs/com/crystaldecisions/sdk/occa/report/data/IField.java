/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: a field: a column of a table or a formula, named in formulas by its formula form
 * ({Table.Field}, {@Formula}).
 */
package com.crystaldecisions.sdk.occa.report.data;

public interface IField
{
	String getName();

	String getFormulaForm();

	/** The value type, such as String, Number, Currency, Date, DateTime, Boolean. */
	String getType();

	int getLength();
}
