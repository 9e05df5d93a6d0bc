package MITI.statistics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the objects a bridge imports, by the model that holds them and by their kind, and prints
 * the counts as CSV (a bridge keeps it as the description of its metadata origin).
 */
public class Statistics
{
	private static final String HEADER = "Bridge,Bridge Name,Directory,Model Path,Model Name,Model Native Type,Model Element Type,"
		+ "Object Native Type,Object Element Type,Object Sub Type,Details,Count";

	private final String bridgeId;
	private final String bridgeName;
	private final String directoryName;
	private final Map<List<String>, Integer> counters = new TreeMap<List<String>, Integer>((a, b) -> String.join("\u0000", a).compareTo(String.join("\u0000", b)));

	public Statistics(String bridgeId, String bridgeName, String directoryName)
	{
		this.bridgeId = bridgeId;
		this.bridgeName = bridgeName;
		this.directoryName = directoryName;
	}

	/**
	 * Adds count to the counter of the objects of one kind (native type, element type, sub type
	 * and details) in one model (path, name, native type and element type).
	 */
	public void incCounter(String modelPath, String modelName, String modelNativeType, int modelElementType, String objectNativeType,
		int objectElementType, String objectSubType, String details, int count)
	{
		List<String> key = Arrays.asList(modelPath, modelName, modelNativeType, String.valueOf(modelElementType), objectNativeType,
			String.valueOf(objectElementType), objectSubType, details);
		counters.merge(key, count, Integer::sum);
	}

	/** The counters as CSV, a header line then a line a counter, in the order of their keys. */
	public String printCsv()
	{
		StringBuilder csv = new StringBuilder(HEADER).append('\n');
		for (Map.Entry<List<String>, Integer> counter : counters.entrySet())
		{
			csv.append(csvValue(bridgeId)).append(',').append(csvValue(bridgeName)).append(',').append(csvValue(directoryName));
			for (String value : counter.getKey())
				csv.append(',').append(csvValue(value));
			csv.append(',').append(counter.getValue()).append('\n');
		}
		return csv.toString();
	}

	private static String csvValue(String value)
	{
		if (value == null)
			return "";
		if (value.contains(",") || value.contains("\"") || value.contains("\n"))
			return "\"" + value.replace("\"", "\"\"") + "\"";
		return value;
	}
}
