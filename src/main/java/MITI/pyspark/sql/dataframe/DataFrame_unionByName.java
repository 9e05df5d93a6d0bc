/*
 * Models a name-based union of two data sets as a MIRUnionTransformation, but only when the
 * receiver and the first argument both carry attachments. The first attachment of each becomes an
 * input data set named "_Input_1" or "_Input_2", and each original is linked to its input by a
 * classifier map added to the model. The output data set is built from the first source, so its
 * features drive the mapping, and each output feature is matched by name to a feature of the
 * second input. The result is a one-element list holding the output, or null when either side has
 * nothing attached.
 */
package MITI.pyspark.sql.dataframe;

import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRUnionTransformation;

import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;

public class DataFrame_unionByName extends MITI.code.analyzer.TransformationHandlerBase {
	protected String transformationName = null;	
	
	public DataFrame_unionByName() {
		transformationName = "unionByName";
	}

	@Override
	protected List<MIRObject> handle(List<? extends MITI.code.analyzer.ExecutionAtom> arguments, MITI.code.analyzer.ExecutionAtom self, MITI.sdk.MIRModel model) {
		// Both the receiver and the first argument must have at least one attachment; only their
		// first attachments are used.
		if(!self.getAttachments().isEmpty() && !arguments.isEmpty() && !arguments.get(0).getAttachments().isEmpty()) {
			//Convert to MIR domain
			MIRTransformationDataSet src1 = (MIRTransformationDataSet)self.getAttachments().get(0);
			MIRTransformationDataSet src2 = (MIRTransformationDataSet)arguments.get(0).getAttachments().get(0);
			MIRUnionTransformation mirUT = new MIRUnionTransformation();
			mirUT.setName(transformationName);
			((MIRDiModel)model).addTransformationUniqueName(mirUT);

			// The output is built from src1, so its column set follows the first input rather than
			// the second.
			MIRTransformationDataSet mirOUT = MITI.bridges.spark.Import.SparkUtil.convert(model, src1, MIRTransformationDataSet.class);
			mirOUT.setName(transformationName + "_Out");
			mirUT.addOutputTransformationDataSet(mirOUT);
			
			MIRTransformationDataSet mirIN = MITI.bridges.spark.Import.SparkUtil.convert(model, src1, MIRTransformationDataSet.class);
			mirIN.setName(transformationName + "_Input_" + 1);
			mirUT.addInputTransformationDataSet(mirIN);
			((MIRDiModel)model).addClassifierMap(MITI.bridges.spark.Import.SparkUtil.connectClassifiers(src1, mirIN));
			// The first input is linked to the output through connectClassifiers, not through the
			// explicit name matching used for the second input below.
			mirUT.addClassifierMap(MITI.bridges.spark.Import.SparkUtil.connectClassifiers(mirIN, mirOUT));
			
			// mirIN is reassigned here, so from now on it refers to the second input only.
			mirIN = MITI.bridges.spark.Import.SparkUtil.convert(model, src2, MIRTransformationDataSet.class);
			mirIN.setName(transformationName + "_Input_" + 2);
			mirUT.addInputTransformationDataSet(mirIN);
			((MIRDiModel)model).addClassifierMap(MITI.bridges.spark.Import.SparkUtil.connectClassifiers(src2, mirIN));
					
			MIRClassifierMap mirCMap = new MIRClassifierMap();
			mirCMap.addDestinationClassifier(mirOUT);
			mirCMap.addSourceClassifier(mirIN);
			// Columns are paired by name rather than position: an output column "id" takes its
			// source from the second input's feature also named "id".
			for (MIRFeature mirFdst : (SortedSet<MIRFeature>) (SortedSet) mirOUT.getFeatures()) {
				MIRFeature mirFsrc = mirIN.getFeature(mirFdst.getName());
				MIRFeatureMap mirFMap = new MIRFeatureMap();
				mirFMap.addSourceFeature(mirFsrc);
				mirFMap.addDestinationFeature(mirFdst);
				mirCMap.addFeatureMap(mirFMap);
			}
			mirUT.addClassifierMap(mirCMap);
			
			return Arrays.asList(mirOUT);
		}
		// Callers must handle null, which is returned when either side has no attachment.
		return null;
	}
}
