package MITI.ddl.util;

import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.ddl.parser.DdlParser;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Tells whether a schema or table name passes a SQL filter ("IN", "NOT IN", "LIKE", "NOT LIKE"
 * items, "%" and "_" as wildcards). A name passes when it matches one of the including items (or
 * there is none) and none of the excluding ones. Unquoted items ignore case, quoted ones do not.
 */
public class DdlFilterMatcher
{
	private final List<SqlFilterParser.FilterItem> items;

	public DdlFilterMatcher(SqlFilterParser parser, DdlParser.DatabaseType databaseType)
	{
		this.items = parser.getFilterNodes();
	}

	public boolean matches(String name)
	{
		boolean hasIncluding = false;
		boolean included = false;
		for (SqlFilterParser.FilterItem item : items)
		{
			boolean excluding = item.equals(SqlFilterParser.FilterOperatorType.NOT_IN) || item.equals(SqlFilterParser.FilterOperatorType.NOT_LIKE);
			boolean like = item.equals(SqlFilterParser.FilterOperatorType.LIKE) || item.equals(SqlFilterParser.FilterOperatorType.NOT_LIKE);
			boolean match = like ? likeMatches(item.getCondition(), name, item.isQuoted())
				: (item.isQuoted() ? item.getCondition().equals(name) : item.getCondition().equalsIgnoreCase(name));
			if (excluding)
			{
				if (match)
					return false;
			}
			else
			{
				hasIncluding = true;
				included |= match;
			}
		}
		return !hasIncluding || included;
	}

	private static boolean likeMatches(String pattern, String name, boolean quoted)
	{
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray())
		{
			if (c == '%')
				regex.append(".*");
			else if (c == '_')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(regex.toString(), quoted ? 0 : Pattern.CASE_INSENSITIVE).matcher(name).matches();
	}
}
