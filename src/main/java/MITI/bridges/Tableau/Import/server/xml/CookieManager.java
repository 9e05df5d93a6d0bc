/*
 * Holds one session's cookies in insertion order. storeCookies, also reached through getCookie,
 * takes the name and value from each Set-Cookie header of a response, and setCookies joins them
 * into the Cookie header of a later request. storeCookies must therefore run on a response before
 * setCookies runs on the next connection. getHeaderFields is a separate static parser for header
 * values split by semicolons.
 */
package MITI.bridges.Tableau.Import.server.xml;

import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies a server sets, to send them back with the next requests of the session, and
 * reads the fields of a response header.
 */
public class CookieManager
{
	private final Map<String, String> cookies = new LinkedHashMap<>();

	/**
	 * Keeps the cookies the response sets.
	 */
	public void storeCookies(HttpURLConnection connection)
	{
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
		{
			// HttpURLConnection lists the status line under a null key, which is skipped here. The
			// header name is matched ignoring case.
			if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie"))
				continue;
			for (String value : header.getValue())
			{
				// Only the part before the first semicolon is kept, so attributes such as Path or
				// Expires are dropped. A value without '=', or with an empty name such as "=x", is
				// ignored. A repeated name replaces the earlier value but keeps its place in the
				// order.
				String cookie = value.split(";", 2)[0];
				int equals = cookie.indexOf('=');
				if (equals > 0)
					cookies.put(cookie.substring(0, equals).trim(), cookie.substring(equals + 1).trim());
			}
		}
	}

	/**
	 * Sends the cookies kept with the request.
	 */
	public void setCookies(HttpURLConnection connection)
	{
		StringBuilder header = new StringBuilder();
		for (Map.Entry<String, String> cookie : cookies.entrySet())
			header.append(header.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
		if (header.length() > 0)
			connection.setRequestProperty("Cookie", header.toString());
	}

	/**
	 * The value of a cookie, after keeping those the response sets; null when it has none.
	 */
	public String getCookie(HttpURLConnection connection, String name)
	{
		storeCookies(connection);
		return cookies.get(name);
	}

	/**
	 * The fields of a response header, such as {attachment=, filename=a.twb} for
	 * 'attachment; filename="a.twb"'; a field without a value maps to an empty one. Null when the
	 * response has no such header.
	 */
	public static Map<String, String> getHeaderFields(HttpURLConnection connection, String headerName)
	{
		String header = connection.getHeaderField(headerName);
		if (header == null)
			return null;
		Map<String, String> fields = new LinkedHashMap<>();
		// Every semicolon splits, even one inside quotes. Surrounding quotes are removed only when
		// the value has both, and a field with an empty name, such as one from a trailing
		// semicolon, is dropped.
		for (String field : header.split(";"))
		{
			int equals = field.indexOf('=');
			String name = (equals > 0 ? field.substring(0, equals) : field).trim();
			String value = equals > 0 ? field.substring(equals + 1).trim() : "";
			if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
				value = value.substring(1, value.length() - 1);
			if (!name.isEmpty())
				fields.put(name, value);
		}
		return fields;
	}
}
