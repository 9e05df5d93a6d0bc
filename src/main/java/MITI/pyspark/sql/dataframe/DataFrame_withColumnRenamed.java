/*
 * Models renaming one column as an expression transformation with an input and an output data set,
 * both built from the last classifier attached to the receiver. The "existing" and "new" string
 * arguments name the column before and after the rename. An explicit feature map from the
 * old-named input column to the new-named output column is added to the classifier map linking
 * input to output. When the input lacks the old name, both columns are created with an undefined
 * type; otherwise the output feature found under the old name is renamed in place. The source
 * column is marked as a source feature, and the output data set is returned alone in a list.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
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

/** Creates a shadow transformation with the relevant features 
 *  
 */
public class DataFrame_withColumnRenamed extends TransformationHandlerBase {
	
	/**
	 * Serves as the transformation name and as the prefix of the "_Input" and "_Out" data set
	 * names.
	 */
	private String transformationName = "WithColumnRenamed";
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom self, MIRModel model) {
		MIRClassifier mirDS = null;
		for(MIRObject mir : (List<MIRObject>) (List) self.getAttachments()) {
			if (mir instanceof MIRClassifier) mirDS = (MIRClassifier)mir;
		}
		String fname = SparkUtil.getStringArgument(arguments, "existing");
		String nname = SparkUtil.getStringArgument(arguments, "new");

		MIRExpressionTransformation mirT = new MIRExpressionTransformation();
		mirT.setName(transformationName);
		((MIRDiModel)model).addTransformationUniqueName(mirT);
		MIRTransformationDataSet mirIN = SparkUtil.convert(model, mirDS, MIRTransformationDataSet.class);
		mirIN.setName(transformationName + "_Input");
		MIRTransformationDataSet mirOUT = SparkUtil.convert(model, mirDS, MIRTransformationDataSet.class);
		mirOUT.setName(transformationName + "_Out");
		mirT.addInputTransformationDataSet(mirIN);
		mirT.addOutputTransformationDataSet(mirOUT);
		((MIRDiModel)model).addClassifierMap(SparkUtil.connectClassifiers(mirDS, mirIN));
		// Kept so the rename's feature map can be added to it below.
		MIRClassifierMap mirCMap = SparkUtil.connectClassifiers(mirIN, mirOUT);
		mirT.addClassifierMap(mirCMap);

		MIRFeature mirC = (MIRFeature)mirIN.getFeature(fname);
		MIRFeature sourceFeature = null, destinationFeature = null;
		// For existing="a", new="b" with no "a" in the input, an input "a" and an output "b" are
		// created, both with the undefined base type.
		if(mirC == null) {
			//create the input column with the existing name
			sourceFeature = mirC = new MIRTransformationDataAttribute();
			mirC.setName(fname);
			mirC.addType(MITI.bridges.bridgelib.MIRTypeLib.getUndefinedBaseType(model));			
			mirIN.addFeature(mirC);

			//There will also be an output column
			MIRFeature mirCOut = new MIRTransformationDataAttribute();
			mirCOut.setName(nname);
			mirCOut.addType(MITI.bridges.bridgelib.MIRTypeLib.getUndefinedBaseType(model));			
			mirOUT.addFeature(mirCOut);
			destinationFeature = mirCOut;
		}
		else {
			sourceFeature = mirC;
			//Find the output feature
			destinationFeature = mirOUT.getFeature(fname);
			destinationFeature.setName(nname);
		}
		
		// Maps the old-named source to the renamed destination, e.g. input "a" to output "b".
		MIRFeatureMap mirFMap = new MIRFeatureMap();
		mirFMap.addSourceFeature(sourceFeature);
		mirFMap.addDestinationFeature(destinationFeature);
		mirCMap.addFeatureMap(mirFMap);
		MITI.bridges.spark.Import.SparkUtil.makeSourceFeature((MIRDiModel)model, sourceFeature);

		List<MIRObject> output = Arrays.asList(mirOUT);
		return output;
	}
}
