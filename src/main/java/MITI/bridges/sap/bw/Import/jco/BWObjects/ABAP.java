/*
 * Collects a routine's code lines by key and joins them in key order.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import java.util.Map;
import java.util.TreeMap;

/**
 * The ABAP code of a routine (a transfer routine, a start routine, a rule's routine ...): its
 * lines by their line key, in the order of the line numbers the keys are.
 */
public class ABAP
{
	private final String _id;
	/**
	 * Keys made only of digits compare as numbers, so "10" sorts after "9". When either key is not
	 * all digits, the two compare as strings.
	 */
	private final Map<String, String> _lines = new TreeMap<String, String>(
		(a, b) -> a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));

	public ABAP(String id)
	{
		_id = id;
	}

	public String getId() { return _id; }

	/** A line with the key of one added before replaces it. */
	public void addCodeLine(String lineKey, String line)
	{
		_lines.put(lineKey, line);
	}

	/** The lines, each ended by a line break. */
	public String getCode()
	{
		StringBuilder code = new StringBuilder();
		// A routine with no lines gives an empty string.
		for (String line : _lines.values())
			code.append(line).append('\n');
		return code.toString();
	}
}
