/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: a formula field, with the text of its formula.
 */
package com.crystaldecisions.sdk.occa.report.data;

public interface IFormulaField extends IField
{
	String getText();
}
