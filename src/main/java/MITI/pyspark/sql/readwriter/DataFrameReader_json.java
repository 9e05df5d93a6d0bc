/*
 * Handles a JSON read by passing the "path" argument to loadFile with type json, so the result is
 * whatever Transformations.loadFile builds under the label Load json.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class DataFrameReader_json extends DataFrameReaderLoad {

	public DataFrameReader_json() {
		transformationName = "Load json";
	}
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments,
			ExecutionAtom handlerMetadata, MIRModel model) {
		return loadFile("json", SparkUtil.getStringArgument(positionalArguments, "path"), (MIRDiModel) model);
	}

}
