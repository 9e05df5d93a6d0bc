/*
 * Models adding or replacing a column as an expression transformation. The last classifier among
 * the receiver's attachments is turned into an input and an output data set under one
 * transformation, and the two are wired together. The column named by "colName" is looked up in
 * the output and created there if absent. Every feature attached to the "col" argument then
 * becomes a source of that column, and the argument's operation text is stored on the column's
 * feature map. A referenced column missing from the input is added to it and also passed through
 * to a same-named output column.
 */
package MITI.pyspark.sql.dataframe;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DataFrame_withColumn extends MITI.code.analyzer.TransformationHandlerBase {
	
	protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom self, MIRModel model) {
		//Convert to MIR domain
		MIRClassifier mirDS = null;
		// When several classifiers are attached, the last one wins; with none, mirDS stays null.
		for(MIRObject mir : (List<MIRObject>) (List) self.getAttachments()) {
			if (mir instanceof MIRClassifier) mirDS = (MIRClassifier)mir;
		}
		String cname = MITI.bridges.spark.Import.SparkUtil.getStringArgument(arguments, "colName");
		List<MIRObject> mirCols = new LinkedList<MIRObject>();
		// Stays empty when there is no "col" argument or it carries no operation.
		String sOperation = "";
		ExecutionAtom colE = MITI.bridges.spark.Import.SparkUtil.getArgument(arguments, "col");
		if(colE != null) {
			mirCols.addAll((List) colE.getAttachments());
			if (colE.getOperation() != null) sOperation = colE.getOperation();
		}

		MIRExpressionTransformation mirT = new MIRExpressionTransformation();
		mirT.setName("WithColumn");
		((MIRDiModel)model).addTransformationUniqueName(mirT);
		MIRTransformationDataSet mirIN = MITI.bridges.spark.Import.SparkUtil.convert(model, mirDS, MIRTransformationDataSet.class);
		MIRTransformationDataSet mirOUT = MITI.bridges.spark.Import.SparkUtil.convert(model, mirDS, MIRTransformationDataSet.class);
		// With either conversion null, no wiring happens and the returned list holds mirOUT as is,
		// possibly null.
		if(mirIN != null && mirOUT != null) {
			mirT.addInputTransformationDataSet(mirIN);
			mirT.addOutputTransformationDataSet(mirOUT);
			((MIRDiModel)model).addClassifierMap(MITI.bridges.spark.Import.SparkUtil.connectClassifiers(mirDS, mirIN));
			mirT.addClassifierMap(MITI.bridges.spark.Import.SparkUtil.connectClassifiers(mirIN, mirOUT));
			
			// An existing output column means withColumn replaces it; otherwise a new attribute
			// named colName is added.
			MIRFeature mirColOut = mirOUT.getFeature(cname);
			if(mirColOut == null) {
				mirColOut = (MIRFeature)MITI.bridges.spark.Import.SparkUtil.convert(model, new MIRTransformationDataAttribute(), cname, null);
				mirOUT.addFeature(mirColOut);
			}
			// Only MIRFeature attachments of the col argument are treated as column references;
			// other objects are ignored.
			for(MIRObject mirCol : mirCols) {
				if ((mirCol instanceof MIRFeature)){
					// Every referenced column is a source of the written column.
					MIRFeatureMap mirFMap = MITI.bridges.bridgelib.MIRBridgeLib.getDestinationOfFeatureMap(mirColOut, true);
					MIRFeature mirColIn = mirIN.getFeature(mirCol.getName());
					// For a reference like "price" absent from the input, an input "price" is
					// created, marked as a source feature, and mapped to a new pass-through output
					// "price", besides feeding the written column.
					if(mirColIn == null) {
						mirColIn = (MIRFeature)MITI.bridges.spark.Import.SparkUtil.convert(model, new MIRTransformationDataAttribute(), mirCol.getName(), null);
						mirIN.addFeature(mirColIn);
						MIRFeature mirPassOut = (MIRFeature)MITI.bridges.spark.Import.SparkUtil.convert(model, new MIRTransformationDataAttribute(), mirCol.getName(), null);
						mirOUT.addFeature(mirPassOut);
						MITI.bridges.spark.Import.SparkUtil.makeSourceFeature((MIRDiModel)model, mirColIn);
						MITI.bridges.bridgelib.MIRBridgeLib.addSourceFeature(MITI.bridges.bridgelib.MIRBridgeLib.getDestinationOfFeatureMap(mirPassOut, true), mirColIn);
					}
					MITI.bridges.bridgelib.MIRBridgeLib.addSourceFeature(mirFMap, mirColIn);
					// The same operation is set on every iteration, since all references feed one
					// feature map.
					mirFMap.setOperation(sOperation);
				}
			}
		}
		return Arrays.asList(mirOUT);
	}
}
