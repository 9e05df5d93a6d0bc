/*
 * Stand-in for the Tableau Extract API (com.tableausoftware.extract), which no registry serves:
 * the type of a column.
 */
package com.tableausoftware.extract;

public enum Type
{
	INTEGER, DOUBLE, BOOLEAN, DATE, DATETIME, DURATION, CHAR_STRING, UNICODE_STRING
}
