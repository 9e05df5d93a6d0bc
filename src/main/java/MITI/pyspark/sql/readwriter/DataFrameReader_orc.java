/*
 * Handles an ORC read by passing the "path" argument to loadFile with type orc, so the result is
 * whatever Transformations.loadFile builds under the label Load orc.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class DataFrameReader_orc extends DataFrameReaderLoad {

	public DataFrameReader_orc() {
		transformationName = "Load orc";
	}
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments,
			ExecutionAtom handlerMetadata, MIRModel model) {
		return loadFile("orc", SparkUtil.getStringArgument(positionalArguments, "path"), (MIRDiModel) model);
	}

}
