/*
 * Writes a DataPreviewResult as CSV text to a Writer. exportToCSV fills in the defaults and
 * applies the row limit, and writeRow quotes and writes one line at a time.
 */
package MITI.server.services.datapreview;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes data preview results out.
 */
public class DataPreviewUtil
{
	/**
	 * Writes a result as CSV: the column names first when header is set, then each row; values
	 * holding a separator, a quote or a line break are quoted. The three null parameters stand
	 * for the separator, the quote and the line end, which default to ",", "\"" and "\n"; a
	 * negative maxRows writes every row.
	 */
	public static void exportToCSV(Writer out, DataPreviewResult result, boolean header, String separator, String quote, String lineEnd, int maxRows) throws IOException
	{
		separator = separator == null ? "," : separator;
		quote = quote == null ? "\"" : quote;
		lineEnd = lineEnd == null ? "\n" : lineEnd;
		if (header)
			writeRow(out, result.getColumns(), separator, quote, lineEnd);
		int count = 0;
		for (String[] row : result.getRows())
		{
			// count++ runs only when maxRows is not negative. With maxRows 2, the rows at counts 0
			// and 1 are written and the third ends the loop; with maxRows 0, no row is written.
			if (maxRows >= 0 && count++ >= maxRows)
				break;
			writeRow(out, row, separator, quote, lineEnd);
		}
	}

	private static void writeRow(Writer out, String[] values, String separator, String quote, String lineEnd) throws IOException
	{
		for (int i = 0; i < values.length; i++)
		{
			if (i > 0)
				out.write(separator);
			// A null cell is written as an empty field.
			String value = values[i] == null ? "" : values[i];
			if (value.contains(separator) || value.contains(quote) || value.contains("\n") || value.contains("\r"))
				value = quote + value.replace(quote, quote + quote) + quote;
			out.write(value);
		}
		// The header row ends the same way, so every line, the last included, ends with lineEnd.
		out.write(lineEnd);
	}
}
