/*
 * Turns a connection string into ConnectionString objects. parse splits the string into lines,
 * splits each line at semicolons outside double quotes, takes the technology code after LOCAL and
 * keeps the non-empty fields after it as parameters. The other public methods then take one such
 * parameter apart, either as a name=value pair or at its '@' separators, with ODBC, Oracle and
 * Informix variants matching the parseAs codes of ConnectionTechnology.
 */
package MITI.bridges.cognos.common;

import MITI.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the connection strings of Cognos data source connections. A connection string is made of
 * ';'-separated fields: the sign-on prompt (often empty), LOCAL, the code of the technology, then
 * its parameters, e.g. "^User ID:^?Password:;LOCAL;OL;DBInfo_Type=MS;Data Source=srv;@COLSEQ=".
 * Several connections of one data source are given on lines of their own.
 */
public class ConnectionStringParser
{
	public List<ConnectionString> parse(String connectionString)
	{
		List<ConnectionString> result = new ArrayList<ConnectionString>();
		if (connectionString == null)
			return result;
		// Accepts both \n and \r\n line ends. Each line gives at most one connection, and a line
		// with no technology code, such as an empty one, is skipped.
		for (String line : connectionString.split("\r?\n"))
		{
			List<String> fields = split(line);
			// The field must be exactly LOCAL. For "^User ID:^?Password:;LOCAL;OL;Data
			// Source=srv", LOCAL is at index 1, so the code is OL at index 2.
			int index = fields.indexOf("LOCAL");
			// without LOCAL the technology code is the first field
			int typeIndex = index < 0 ? 0 : index + 1;
			// Keeps a trailing LOCAL or a blank code from producing a connection with no type.
			if (typeIndex >= fields.size() || fields.get(typeIndex).trim().isEmpty())
				continue;
			ConnectionString cs = new ConnectionString(fields.get(typeIndex).trim());
			for (String parameter : fields.subList(typeIndex + 1, fields.size()))
			{
				// Drops empty fields, such as the one a trailing ';' leaves. Kept fields are not
				// trimmed.
				if (!parameter.isEmpty())
					cs.getParameters().add(parameter);
			}
			result.add(cs);
		}
		return result;
	}

	/**
	 * Splits at the semicolons that are outside quotes.
	 */
	private static List<String> split(String text)
	{
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		// Holds the open quote character, or 0 outside quotes. Only a double quote opens one, so a
		// single quote does not protect a ';'.
		char quote = 0;
		for (char c : text.toCharArray())
		{
			if (quote != 0)
			{
				if (c == quote)
					quote = 0;
			}
			else if (c == '"')
				quote = c;
			else if (c == ';')
			{
				fields.add(field.toString());
				field.setLength(0);
				continue;
			}
			// Quote characters are appended like any other character, so a quoted field keeps its
			// quotes.
			field.append(c);
		}
		// Adds the last field after the loop, so n semicolons give n + 1 fields and an empty line
		// gives one empty field.
		fields.add(field.toString());
		return fields;
	}

	/**
	 * True for a parameter that is a plain value, neither name=value nor a native string with '@'
	 * separators.
	 */
	public boolean isSimpleValue(String parameter)
	{
		// For example, "srv" is simple, while "Data Source=srv" and "ORACLE@%s" are not.
		return parameter.indexOf('=') < 0 && parameter.indexOf('@') < 0;
	}

	/**
	 * The name and value of a name=value parameter (split at the first '='); null for another
	 * parameter or one that starts with '@'.
	 */
	public Pair<String, String> getNameValuePair(String parameter)
	{
		int equals = parameter.indexOf('=');
		// An equals sign at index 0 leaves no name. A parameter starting with '@', such as
		// "@COLSEQ=", is an option and not a pair. Both halves are trimmed, so "Data Source = srv"
		// gives Data Source and srv.
		if (equals <= 0 || parameter.startsWith("@"))
			return null;
		return new Pair<String, String>(parameter.substring(0, equals).trim(), parameter.substring(equals + 1).trim());
	}

	/**
	 * The '@'-separated parts of an ODBC parameter, e.g. "gosales@%s@%s" gives gosales, %s, %s;
	 * the connection options (@COLSEQ= ...) are left out.
	 */
	public String[] parseODBC(String parameter)
	{
		return parts(parameter);
	}

	/**
	 * The '@'-separated parts of an Oracle parameter, e.g. "ORACLE@%s@orcl/%s@COLSEQ=" gives
	 * ORACLE, %s, orcl/%s.
	 */
	public String[] parseOracle(String parameter)
	{
		return parts(parameter);
	}

	/**
	 * The database, host and server of an Informix parameter written database@host@server; a
	 * missing part is "".
	 */
	public String[] parseInformix(String parameter)
	{
		String[] parts = parts(parameter);
		String[] fields = { "", "", "" };
		// Ignores parts after the third, and leaves missing ones empty: "db@host" gives db, host,
		// "".
		for (int i = 0; i < parts.length && i < 3; i++)
			fields[i] = parts[i];
		return fields;
	}

	private static String[] parts(String parameter)
	{
		List<String> parts = new ArrayList<String>();
		// The limit of -1 keeps empty parts, so "a@@b" gives a, "", b, and a trailing '@' adds a
		// final "".
		for (String part : parameter.split("@", -1))
		{
			// The first part that holds '=' ends the list, dropping it and everything after it.
			// "ORACLE@%s@orcl/%s@COLSEQ=" splits into ORACLE, %s, orcl/%s, COLSEQ=, and the list
			// stops at COLSEQ=.
			if (part.contains("="))
				break;
			parts.add(part);
		}
		return parts.toArray(new String[parts.size()]);
	}
}
