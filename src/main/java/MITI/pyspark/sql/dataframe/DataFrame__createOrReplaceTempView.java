/*
 * Records a DataFrame.createOrReplaceTempView call. Every attached classifier is collected and
 * passed, with the view name from the name argument, to the shared dataset registration helper
 * under the CreateOrReplaceTempView label.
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

public class DataFrame__createOrReplaceTempView extends TransformationHandlerBase{
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		
		List<MIRClassifier> classifiers = new LinkedList<MIRClassifier>();
		for ( MIRObject obj :  e.getAttachments()) {
			if (obj instanceof MIRClassifier) {
				classifiers.add((MIRClassifier) obj);
			}
		}
		String name = SparkUtil.getStringArgument(outputs, "name");
		// The flag passed is true, as in the other temp-view handlers, while the two global-view
		// handlers pass false.
		return Transformations.registerDataSet((MIRDiModel) model,  classifiers, true, name, "CreateOrReplaceTempView");
	}	
}
