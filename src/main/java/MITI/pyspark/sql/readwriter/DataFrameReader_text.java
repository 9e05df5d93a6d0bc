/*
 * Handles a text read by passing the "paths" argument to loadFile with type File, labelled Load
 * text, so text input is modelled as a generic file rather than a named format.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class DataFrameReader_text extends DataFrameReaderLoad {

	public DataFrameReader_text() {
		transformationName = "Load text";
	}
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments,
			ExecutionAtom handlerMetadata, MIRModel model) {
		return loadFile("File", SparkUtil.getStringArgument(positionalArguments, "paths"), (MIRDiModel) model);
	}

}
