/*
 * Models DataFrame.alias by copying the first attached dataset under the Alias label. The copied
 * output dataset is then renamed to the value of the alias argument.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

public class DataFrame_alias extends TransformationHandlerBase{
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		// Without an attachment there is nothing to copy, so an empty list is returned.
		if (e.getAttachments().isEmpty()) return Collections.emptyList();
		List<MIRObject> result = Transformations.copyTransformation((MIRTransformationDataSet)  e.getAttachments().get(0), (MIRDiModel) model, "Alias");
		
		MIRTransformationDataSet out = null;
		// The first MIRTransformationDataSet in the copy result is taken as the dataset to rename;
		// any later ones keep their names.
		for (MIRObject obj : result) {
			if (obj instanceof MIRTransformationDataSet) {
				out = (MIRTransformationDataSet) obj;
				break;
			}
		}
		out.setName(SparkUtil.getStringArgument(outputs, "alias"));
		
		return result;
	}
}
