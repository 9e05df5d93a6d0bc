package MITI.util;

import java.util.ArrayList;

/**
 * Splits a string on a separator (';' by default); a separator or escape character preceded by
 * the escape character ('\' by default) is part of the token. escapeChar writes such text.
 */
public class EscapedStringTokenizer
{
	private ArrayList<String> tokens = new ArrayList<String>();
	private int position = 0;

	public EscapedStringTokenizer(String text)
	{
		this(text, ';', '\\');
	}

	public EscapedStringTokenizer(String text, char separator, char escape)
	{
		if(text == null || text.length() == 0)
			return;
		StringBuilder token = new StringBuilder();
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if(c == escape && i + 1 < text.length())
				token.append(text.charAt(++i));
			else if(c == separator)
			{
				tokens.add(token.toString());
				token.setLength(0);
			}
			else
				token.append(c);
		}
		tokens.add(token.toString());
	}

	/**
	 * @return the next token, unescaped, or null when the text is used up
	 */
	public String getNextToken()
	{
		return position < tokens.size() ? tokens.get(position++) : null;
	}

	public String[] getAllTokens()
	{
		ArrayList<String> rest = new ArrayList<String>();
		String token;
		while((token = getNextToken()) != null)
			rest.add(token);
		return rest.toArray(new String[rest.size()]);
	}

	public static String escapeChar(String text)
	{
		return escapeChar(text, ';', '\\');
	}

	/**
	 * Puts the escape character before each separator and escape character of the text.
	 */
	public static String escapeChar(String text, char separator, char escape)
	{
		if(text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if(c == separator || c == escape)
				sb.append(escape);
			sb.append(c);
		}
		return sb.toString();
	}
}
