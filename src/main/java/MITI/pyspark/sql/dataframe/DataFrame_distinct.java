package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

/**
 * Distinct keeps the columns as they are, so it is modeled as a copy of the first attachment.
 */
public class DataFrame_distinct extends TransformationHandlerBase {
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		// With nothing attached there is nothing to copy, so an empty list is returned.
		if (e.getAttachments().isEmpty()) return Collections.emptyList();
		return Transformations.copyTransformation( (MIRTransformationDataSet)  e.getAttachments().get(0), (MIRDiModel) model, "Distinct");
	}
}
