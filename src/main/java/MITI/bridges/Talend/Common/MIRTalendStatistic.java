/*
 * Accumulates counts in one shared instance. incCounter escapes its eight descriptive fields for
 * CSV, joins them into a key and adds the count to that key. printCsv writes a header plus one
 * line per key with its total. Both methods are synchronized on the instance, and keys are sorted
 * as plain strings.
 */
package MITI.bridges.Talend.Common;

import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the objects an import creates, per model and per object kind; printCsv() gives the
 * counts as CSV lines for the metadata origin's description.
 */
public class MIRTalendStatistic {

	private static MIRTalendStatistic _instance = new MIRTalendStatistic();

	private final Map<String, Integer> _counters = new TreeMap<String, Integer>();

	public static MIRTalendStatistic getInstance() {
		return _instance;
	}

	public synchronized void incCounter(String modelPath, String modelName, String modelNativeType, short modelElementType,
			String objectNativeType, short objectElementType, String objectName, String detail, int count) {
		String key = String.join(",", csv(modelPath), csv(modelName), csv(modelNativeType), Short.toString(modelElementType),
				csv(objectNativeType), Short.toString(objectElementType), csv(objectName), csv(detail));
		Integer old = _counters.get(key);
		// Calls with identical fields add up, so counts 2 and 3 give one line ending in ",5". A
		// negative count lowers the total.
		_counters.put(key, (old == null ? 0 : old) + count);
	}

	public synchronized String printCsv() {
		StringBuilder sb = new StringBuilder(
				"ModelPath,ModelName,ModelNativeType,ModelElementType,ObjectNativeType,ObjectElementType,ObjectName,Detail,Count\n");
		for (Map.Entry<String, Integer> entry : _counters.entrySet()) {
			sb.append(entry.getKey()).append(',').append(entry.getValue()).append('\n');
		}
		return sb.toString();
	}

	private static String csv(String value) {
		if (value == null) {
			return "";
		}
		// A value containing a comma, quote or line break is quoted with its inner quotes doubled,
		// so a"b becomes "a""b". A null value becomes an empty field.
		if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}
}
