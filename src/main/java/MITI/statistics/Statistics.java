package MITI.statistics;

import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the objects an import bridge builds, by model and object kind, for the description of
 * the metadata origin of its model: printCsv gives one line per model and kind.
 */
public class Statistics
{
	private final String imvToolName;
	private final String imvBridgeName;
	private final String imvModelName;
	/** "path,name,native type,kind,object native type,object kind,operation,detail" to its count. */
	private final Map<String, Integer> imvCounters = new TreeMap<String, Integer>();

	public Statistics(String toolName, String bridgeName, String modelName)
	{
		imvToolName = toolName;
		imvBridgeName = bridgeName;
		imvModelName = modelName;
	}

	/**
	 * Adds count to the counter of one kind of object in one model.
	 */
	public synchronized void incCounter(String modelPath, String modelName, String modelNativeType, short modelType, String objectNativeType,
		short objectType, String operation, String detail, int count)
	{
		String key = String.join(",", csv(modelPath), csv(modelName), csv(modelNativeType), Short.toString(modelType), csv(objectNativeType),
			Short.toString(objectType), csv(operation), csv(detail));
		imvCounters.merge(key, count, Integer::sum);
	}

	/**
	 * The counters as CSV: a line naming the tool, bridge and model, a header, then a line a counter.
	 */
	public synchronized String printCsv()
	{
		StringBuilder csv = new StringBuilder();
		csv.append(csv(imvToolName)).append(',').append(csv(imvBridgeName)).append(',').append(csv(imvModelName)).append('\n');
		csv.append("Model Path,Model Name,Model Native Type,Model Type,Object Native Type,Object Type,Operation,Detail,Count\n");
		for (Map.Entry<String, Integer> counter : imvCounters.entrySet())
			csv.append(counter.getKey()).append(',').append(counter.getValue()).append('\n');
		return csv.toString();
	}

	private static String csv(String value)
	{
		return value.contains(",") || value.contains("\"") || value.contains("\n") ? '"' + value.replace("\"", "\"\"") + '"' : value;
	}
}
