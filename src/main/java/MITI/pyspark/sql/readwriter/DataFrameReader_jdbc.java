/*
 * Handles a JDBC read by gathering the $option calls made on the reader and taking url and table
 * from them. It falls back to the positional url and table arguments and hands both to loadJdbc.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Function;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFrameReader_jdbc extends DataFrameReaderLoad {

	public DataFrameReader_jdbc() {
		transformationName = "Load jdbc";
	}
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments,
			ExecutionAtom handlerMetadata, MIRModel model) {
		String url;
		String table;
		Map<String, String> options = new HashMap<String, String>();
		for (Function op : (List<Function>) (List) getOperationCalls(handlerMetadata)) {
			if ("$option".equals(op.getName())) {
				List<? extends ExecutionAtom> parameters = op.getParameters();
				String key = SparkUtil.getStringArgument(parameters, "key");
				String value = SparkUtil.getStringArgument(parameters, "value");
				if (key != null && value != null) {
					// Keys are upper-cased so "url", "Url" and "URL" all land on one entry; a
					// later option with the same key replaces an earlier one.
					options.put(key.toUpperCase(), value);
				}
			}
		}

		// option keys are stored upper case
		url = options.get("URL");
		// An option set through $option wins over the positional argument.
		if (url == null) {
			url = SparkUtil.getStringArgument(positionalArguments, "url");
		}
		
		table = options.get("TABLE");
		if (table == null) {
			table = SparkUtil.getStringArgument(positionalArguments, "table");
		}
		
		return loadJdbc(url, table, (MIRDiModel) model);
	}

}
