/*
 * Handles a Parquet read by taking the "*paths" argument as a sequence and loading its entry as a
 * parquet file.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DataFrameReader_parquet extends DataFrameReaderLoad {
	public DataFrameReader_parquet() {
		transformationName = "Load parquet";
	}

	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments, ExecutionAtom handlerMetadata,
			MIRModel model) {
		

		// assume all files are parquet.
		ExecutionAtom param = SparkUtil.getArgument(positionalArguments, "*paths");

		List<ExecutionAtom> paths = new LinkedList<>();
		if ((Object) param instanceof Sequence) {
			paths = ((Sequence) (Object) param).getValues();
		}

		// Only a sequence with exactly one entry is loaded; zero entries, several entries, or a
		// "*paths" value that is not a Sequence all give an empty list and add nothing to the
		// model.
		if (paths.size() == 1) {
			return loadFile("parquet", paths.get(0).getValue(), (MIRDiModel) model);
		}
		// multiple files come back unsupported
		return Collections.emptyList();
	}

}
