/*
 * Turns the filter items of a SqlFilterParser into a SQL condition with placeholders, plus the
 * list of values to bind. getSQLFilter and getSQLFilterParameters walk the same item list and both
 * put included items before excluded ones, so the k-th "?" matches the k-th value. Any change to
 * the order or the operators in one method must be made in the other as well. Items with an
 * operator other than IN, LIKE, NOT_IN or NOT_LIKE are skipped by both methods.
 */
package MITI.bridges.sqlfilter;

import MITI.bridges.sqlfilter.SqlFilterParser.FilterItem;
import MITI.bridges.sqlfilter.SqlFilterParser.FilterOperatorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints the items of a parsed filter of schema, table, procedure or package names as a condition
 * on a name column, to append to the WHERE clause of a catalog query.
 */
public class SqlFilterPrinter
{
	public enum TargetType { Schema, Table, Procedure, Package }

	protected List<FilterItem> filters;
	protected TargetType targetType;
	protected boolean isCaseSensitive;

	public SqlFilterPrinter(SqlFilterParser parser, TargetType targetType)
	{
		// Filters are case sensitive unless the caller says otherwise.
		this(parser, targetType, true);
	}

	public SqlFilterPrinter(SqlFilterParser parser, TargetType targetType, boolean caseSensitive)
	{
		this.filters = parser.getFilterNodes();
		this.targetType = targetType;
		this.isCaseSensitive = caseSensitive;
	}

	/**
	 * " AND (...)" with the included names (IN, LIKE) joined by OR and the excluded ones (NOT IN,
	 * NOT LIKE) joined by AND, or "" when the filter is empty. Each name is a "?" parameter, bound
	 * in order from getSQLFilterParameters(); a case insensitive filter compares upper case.
	 */
	public String getSQLFilter(String columnName)
	{
		List<String> included = new ArrayList<String>();
		List<String> excluded = new ArrayList<String>();
		// A case-insensitive filter wraps the column in UPPER, and getSQLFilterParameters
		// upper-cases the values, so both sides compare in upper case.
		String column = isCaseSensitive ? columnName : "UPPER(" + columnName + ")";
		for (FilterItem filter : filters)
		{
			// Values are never put into the SQL text; each item adds exactly one placeholder.
			String value = "?";
			FilterOperatorType op = filter.getOperator();
			if (op == FilterOperatorType.IN)
				included.add(column + " = " + value);
			else if (op == FilterOperatorType.LIKE)
				included.add(column + " LIKE " + value);
			else if (op == FilterOperatorType.NOT_IN)
				excluded.add(column + " <> " + value);
			else if (op == FilterOperatorType.NOT_LIKE)
				excluded.add(column + " NOT LIKE " + value);
		}
		// Example: IN a, LIKE b%, NOT_IN c gives " AND ((col = ? OR col LIKE ?) AND col <> ?)",
		// with the parameters a, b%, c.
		List<String> parts = new ArrayList<String>();
		if (!included.isEmpty())
			parts.add("(" + String.join(" OR ", included) + ")");
		parts.addAll(excluded);
		// With no usable items the result is empty, so appending it leaves the query unchanged.
		return parts.isEmpty() ? "" : " AND (" + String.join(" AND ", parts) + ")";
	}

	/**
	 * The values of the parameters of getSQLFilter, in the order of their "?".
	 */
	public List<String> getSQLFilterParameters()
	{
		List<String> included = new ArrayList<String>();
		List<String> excluded = new ArrayList<String>();
		for (FilterItem filter : filters)
		{
			// toUpperCase uses the default locale of the JVM.
			String value = isCaseSensitive ? filter.getCondition() : filter.getCondition().toUpperCase();
			FilterOperatorType op = filter.getOperator();
			if (op == FilterOperatorType.IN || op == FilterOperatorType.LIKE)
				included.add(value);
			else if (op == FilterOperatorType.NOT_IN || op == FilterOperatorType.NOT_LIKE)
				excluded.add(value);
		}
		// Excluded values go after all included ones, matching the order of the parts in
		// getSQLFilter, even when the filter mixes the two kinds.
		included.addAll(excluded);
		return included;
	}
}
