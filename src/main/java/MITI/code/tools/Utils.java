/*
 * Appends XML to a StringBuilder, indenting each line by a static counter shared by every caller;
 * each writeStartElement raises it by two and must be paired with a writeEndElement of the same
 * name.
 */
package MITI.code.tools;

/**
 * Writes the indented XML of the library mapping files.
 */
class Utils
{
	/** The indentation, in spaces, of the next element written. */
	static int indent = 0;

	private static final int STEP = 2;

	static void writeStartElement(StringBuilder contents, String name, String[]... attributes)
	{
		writeElement(contents, name, attributes, false);
		indent += STEP;
	}

	static void writeEmptyElement(StringBuilder contents, String name, String[]... attributes)
	{
		writeElement(contents, name, attributes, true);
	}

	static void writeEndElement(StringBuilder contents, String name)
	{
		// Clamped at zero, so an unmatched end element is written at column 0.
		indent = Math.max(0, indent - STEP);
		contents.append(" ".repeat(indent)).append("</").append(name).append(">\n");
	}

	private static void writeElement(StringBuilder contents, String name, String[][] attributes, boolean empty)
	{
		contents.append(" ".repeat(indent)).append('<').append(name);
		for (String[] attribute : attributes)
			contents.append(' ').append(attribute[0]).append("=\"").append(escape(attribute[1])).append('"');
		contents.append(empty ? "/>\n" : ">\n");
	}

	private static String escape(String value)
	{
		if (value == null)
			return "";
		// & goes first so the entities added after it are not escaped again: "<" gives "&lt;", not
		// "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
