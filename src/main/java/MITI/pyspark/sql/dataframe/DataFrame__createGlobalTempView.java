/*
 * Records a DataFrame.createGlobalTempView call. Every classifier attached to the call is
 * collected and passed, with the view name from the name argument, to the shared dataset
 * registration helper under the CreateGlobalTempView label.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

public class DataFrame__createGlobalTempView extends TransformationHandlerBase{
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		
		List<MIRClassifier> classifiers = new LinkedList<MIRClassifier>();
		for ( MIRObject obj :  e.getAttachments()) {
			if (obj instanceof MIRClassifier) {
				classifiers.add((MIRClassifier) obj);
			}
		}
		String name = SparkUtil.getStringArgument(outputs, "name");
		// The flag passed is false here and in the other global-view handler, while the temp-view
		// handlers pass true.
		return Transformations.registerDataSet((MIRDiModel) model,  classifiers, false, name, "CreateGlobalTempView");
	}	
}
