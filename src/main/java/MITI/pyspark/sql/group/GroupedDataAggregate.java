/*
 * Adds aggregated columns to the aggregation transformation that produces the data set attached to
 * the receiver. That transformation is removed from the model and re-added under this handler's
 * name. Column names come from the "*cols" argument, with nested sequences flattened one level.
 * For each name c, an input column c and an output column named name(c) are created and joined by
 * a feature map in the transformation's first classifier map. The receiver's data set is returned.
 */
package MITI.pyspark.sql.group;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

public class GroupedDataAggregate extends MITI.code.analyzer.TransformationHandlerBase {
	/**
	 * Used both as the transformation name and as the function prefix of output columns, e.g.
	 * "max" with column "age" gives "max(age)".
	 */
	protected String transformationName;
	
	public GroupedDataAggregate(String transformationName) {
		this.transformationName = transformationName;
	}

	@Override
	protected List<MITI.sdk.MIRObject> handle(List<? extends MITI.code.analyzer.ExecutionAtom> arguments, MITI.code.analyzer.ExecutionAtom self, MITI.sdk.MIRModel model) {
		List<MIRObject> mirOuts = new LinkedList<MIRObject>();
		MIRTransformationDataSet mirDS = (MIRTransformationDataSet)self.getAttachments().get(0);
		MIRAggregationTransformation mirT = mirDS.getOutputOfAggregationTransformation();
		((MIRDiModel)model).removeTransformation(mirT);
		mirT.setName(transformationName);
		((MIRDiModel)model).addTransformationUniqueName(mirT);

		List<String> columns = new LinkedList<String>();
		// Each element must be either a Sequence of atoms or an atom whose value is a String;
		// anything else fails the cast.
		Sequence cs = (Sequence) MITI.bridges.spark.Import.SparkUtil.getArgument(arguments, "*cols");
		for(Object o : cs.getValues()) {
			ExecutionAtom ca = (ExecutionAtom)o;
			if ((ca) instanceof Sequence) {
				for(Object io : ((Sequence)ca).getValues()) {
					ExecutionAtom ia = (ExecutionAtom)io;
					columns.add(((String)ia.getValue()));					
				}
			}
			else columns.add(((String)ca.getValue()));
		}

		// All new feature maps go into the first map of the transformation's sorted classifier map
		// set.
		MIRClassifierMap classifierMap = (MIRClassifierMap)mirT.getClassifierMaps().first();
		MIRTransformationDataSet mirI = mirT.getInputTransformationDataSet();
		for(String c : columns) {
			MIRFeature mirA = (MIRFeature)MITI.bridges.spark.Import.SparkUtil.convert(model, new MIRTransformationDataAttribute(), transformationName + "(" + c + ")", null);
			mirDS.addFeature(mirA);
			MIRFeature mirCAtt = (MIRFeature)MITI.bridges.spark.Import.SparkUtil.convert(model, new MIRTransformationDataAttribute(), c, null);
			mirI.addFeature(mirCAtt);
			
			MIRFeatureMap mirFMap = new MIRFeatureMap();
			mirFMap.addSourceFeature((MIRFeature)mirCAtt);
			mirFMap.addDestinationFeature((MIRFeature)mirA);
			classifierMap.addFeatureMap(mirFMap);
			// The new input column is marked as a source feature so it has an upstream origin.
			MITI.bridges.spark.Import.SparkUtil.makeSourceFeature((MIRDiModel)model, (MIRFeature)mirCAtt);
		}
		
		mirOuts.add(mirDS);
		return mirOuts;
	}
}
