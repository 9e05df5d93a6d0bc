/*
 * Models DataFrame.drop as an expression transformation whose output starts as a copy of the input
 * and then loses each named column. The last attached classifier is converted into input and
 * output datasets. The source is mapped to the input and the input to the output. For every name
 * in *cols, the matching output feature is removed together with its feature map, and the output
 * dataset is returned.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.List;

public class DataFrame_drop extends TransformationHandlerBase {
	/**
	 * Names the transformation and is the prefix of both dataset names.
	 */
	private final String transformationName = "Drop";
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		MIRClassifier inClassifier = null;
		for (MIRObject obj : e.getAttachments()) {
			if (obj instanceof MIRClassifier) {
				inClassifier = (MIRClassifier) obj;
			}
		}
		
		MIRExpressionTransformation transformation = new MIRExpressionTransformation();
		transformation.setName(transformationName);
		((MIRDiModel) model).addTransformationUniqueName(transformation);
		
		MIRTransformationDataSet in = SparkUtil.convert(model, inClassifier, MIRTransformationDataSet.class);
		in.setName(transformationName + "_Input");
		
		MIRTransformationDataSet out = SparkUtil.convert(model, inClassifier, MIRTransformationDataSet.class);
		out.setName(transformationName + "_Out");
		
		transformation.addInputTransformationDataSet(in);
		transformation.addOutputTransformationDataSet(out);
		
		((MIRDiModel) model).addClassifierMap(SparkUtil.connectClassifiers(inClassifier, in));
		
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(in, out);
		transformation.addClassifierMap(classifierMap);
		
		// *cols is cast to Sequence, so this argument must be present, and each atom's value is
		// read as a column name.
		List<? extends ExecutionAtom> attributes = ((Sequence) SparkUtil.getArgument(outputs, "*cols")).getValues();
		for (ExecutionAtom atom : attributes) {
			String attrName = atom.getValue();
			
			// A dropped name absent from the input is added there as an attribute of undefined
			// base type and made a source feature. The output was copied earlier, so it does not
			// gain this column.
			if (in.getFeature(attrName) == null) {
				MIRFeature newFeature = new MIRTransformationDataAttribute();
				newFeature.setName(attrName);
				newFeature.addType(MIRTypeLib.getUndefinedBaseType(model));
				in.addFeature(newFeature);
				SparkUtil.makeSourceFeature((MIRDiModel) model, newFeature);
			}
			
			
			MIRFeature feature = out.getFeature(attrName);
			if (feature != null) {
				// The dropped feature's incoming map is detached from its sources and destination
				// and removed from the classifier map. The map and the feature are then deleted,
				// so the output keeps no trace of the column.
				MIRFeatureMap fMap = feature.getDestinationOfFeatureMap();
				fMap.removeSourceFeatures();
				fMap.removeDestinationFeature();
				classifierMap.removeFeatureMap(fMap);
				feature.removeType();
				out.removeFeature(feature);
				feature.delete();
				fMap.delete();
			}
		}
		
		return Arrays.asList((MIRObject) out);
	}

}
