/*
 * Handles the generic reader load call, whose format comes from a $format call instead of the
 * method name. The format and the upper-cased options are collected first. load then picks JDBC,
 * one of four file formats, or nothing. Because load writes transformationName on the handler
 * instance, the label depends on the last format this instance handled.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Function;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class contains methods for dealing with the Reader API
 *
 */
public class DataFrameReader_load extends DataFrameReaderLoad {

	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments,
			ExecutionAtom handlerMetadata, MIRModel model) {
		String type = null;
		Map<String, String> options = new HashMap<String, String>();
		for (Function op : (List<Function>) (List) getOperationCalls(handlerMetadata)) {
			if ("$format".equals(op.getName())) {
				type = SparkUtil.getStringArgument(op.getParameters(), "source");
			} else if ("$option".equals(op.getName())) {
				List<? extends ExecutionAtom> parameters = op.getParameters();
				String key = SparkUtil.getStringArgument(parameters, "key");
				String value = SparkUtil.getStringArgument(parameters, "value");
				if (key != null && value != null) {
					options.put(key.toUpperCase(), value);
				}
			}
		}
		
		// Example: a source of "com.example.csv" upper-cases to end in CSV and becomes plain csv.
		if (type != null && type.toUpperCase().endsWith("CSV")) { // any format ending in csv is read as csv
			type = "csv";
		}
		
		return load(type, SparkUtil.getStringArgument(positionalArguments, "path"), options, (MIRDiModel) model);
	}

	private List<MIRObject> load(String format, String fileName, Map<String, String> options, MIRDiModel model) {
		List<MIRObject> loaded = new LinkedList<>();
		if ("JDBC".equalsIgnoreCase(format)) {
			transformationName = "Load jdbc";

			// The JDBC branch reads URL and DBTABLE from the options and ignores the path.
			loaded = loadJdbc(options.get("URL"), options.get("DBTABLE"), model);
		} else if ("CSV".equalsIgnoreCase(format) || "JSON".equalsIgnoreCase(format)
				|| "PARQUET".equalsIgnoreCase(format) || "ORC".equalsIgnoreCase(format)) {
			transformationName = "Load";

			loaded = loadFile(format, fileName, model);
		}

		// A null or unrecognised format returns the empty list.
		return loaded;
	}

}
