/*
 * Holds the fixed values the PowerCenter import shares: the tags that end the session parameters
 * it defines, and the descriptor element types that tell a fixed-width flat file from a delimited
 * one.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Constants of the PowerCenter import.
 */
public final class Constants
{
	/**
	 * The last part of the session parameters the import defines, as in "$SQ_Orders.READER.Query"
	 * or "$LKP_Rate.LOOKUP.SQName": a parameter name ending with one of them is taken whole.
	 */
	public static final Set<String> PARAMETER_TAGS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("Query", "SqlQuery",
		"SqlFilter", "Connection", "TableName", "SchemaName", "SQName")));

	/** The format of a flat file as its encoded file format names it: the element type of its descriptor. */
	public static final String FIXED_WIDTH_FILE_DESCRIPTOR_STR = "326";
	public static final String DELIMITED_FILE_DESCRIPTOR_STR = "325";

	/**
	 * Only static members are used; no instance is ever made.
	 */
	private Constants()
	{
	}
}
