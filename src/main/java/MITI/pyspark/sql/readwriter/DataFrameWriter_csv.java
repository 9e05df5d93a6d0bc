/*
 * Handles a CSV write by passing the call's arguments and attachments to saveFile with type Csv,
 * labelled Save csv.
 */
package MITI.pyspark.sql.readwriter;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.List;

/**
 * This class contains methods for dealing with the Writer API
 *
 */
public class DataFrameWriter_csv extends DataFrameWriterSave {
	
	public DataFrameWriter_csv() {
		transformationName = "Save csv";
	}
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments, ExecutionAtom handlerMetadata,
			MIRModel model) {

		saveFile("Csv", positionalArguments, handlerMetadata.getAttachments(), (MIRDiModel) model);
		// Returns nothing, so the write produces no data set for later steps.
		return Collections.emptyList();
	}
	
}
