/*
 * Builds lineage for counting a grouped DataFrame. The handler looks for a $groupBy call among the
 * operations of the atom. If one is found, it creates an aggregation transformation whose output
 * holds a count attribute and the grouping column. Attached features other than the grouping
 * column become sources of count. The grouping column either maps from the attached feature of the
 * same name or, if none matches, gets same-named columns created up the chain of source
 * classifiers. Both new features are returned, grouping column first.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Function;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

public class DataFrame_count extends TransformationHandlerBase {

	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		
		String column = null;
		// If several $groupBy calls appear, the cols argument of the last one wins.
		for (Function op : getOperationCalls(e)) 	{
			if ("$groupBy".equals(op.getName())) {
				column = SparkUtil.getStringArgument(op.getParameters(), "cols");
			}
		}
		
		
		return count(column, e.getAttachments(), (MIRDiModel) model);
	}

	private List<MIRObject> count(String column, List<MIRObject> attachments, MIRDiModel model) {
		List<MIRObject> ret = new LinkedList<MIRObject>();
		if (column == null) return ret; // currently only grouped dataframes are counted
		
		// The input dataset is created and attached to the transformation but gets no features
		// here; only the output is made a destination of the classifier map.
		MIRAggregationTransformation trans = new MIRAggregationTransformation();
		trans.setName("count");
		model.addTransformationUniqueName(trans);
		
		MIRClassifierMap map = new MIRClassifierMap();
		trans.addClassifierMap(map);
		
		MIRTransformationDataSet in = new MIRTransformationDataSet();
		in.setName("dst");
		trans.addInputTransformationDataSet(in);
		
		MIRTransformationDataSet out = new MIRTransformationDataSet();
		out.setName("DbOutputJSON");
		trans.addOutputTransformationDataSet(out);
		map.addDestinationClassifier(out);
		
		MIRFeature count = new MIRTransformationDataAttribute();
		count.setName("count");
		out.addFeature(count);
		
		count.addType(MIRTypeLib.getUndefinedBaseType(model));
		
		// fm is the feature map whose destination is count, and the loop below adds sources to it.
		MIRFeatureMap fm = MIRBridgeLib.getDestinationOfFeatureMap(count, true);
 		
 		MIRFeature origColumn = null;
 		MIRFeature origCounting = new MIRTransformationDataAttribute();
		origCounting.setName(column);
		out.addFeature(origCounting);
		origCounting.addType(MIRTypeLib.getUndefinedBaseType(model));
 		
		// Example: grouped by dept with attached features dept and salary, salary becomes a source
		// of count and dept is kept as origColumn. Attachments that are not features are skipped.
		for (MIRObject feature : attachments) {
			if( ! (feature instanceof MIRFeature)) continue;
			if (column.equals(((MIRFeature) feature).getName())) {
				origColumn = (MIRFeature) feature;
			} else {
				MIRBridgeLib.addSourceFeature(fm, (MIRFeature) feature);
			}
		}
	 		
 		
 		if(origColumn == null) {
 			createSourceColumnsRecursively(origCounting, model);
 		} else {
 			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(origCounting, true), origColumn);
 		} 
 		
 		ret.add(origCounting);
 		ret.add(count);
		return ret;
	} 
 	
	/**
	 * Walks from the target's classifier to each source classifier of the map that has it as
	 * destination. Where a source lacks a feature of the target's name, it adds one (a connection
	 * feature for connection datasets, otherwise an attribute of undefined base type), maps it
	 * into the target and recurses. The recursion stops at classifiers with no incoming map. A
	 * source that already has the name is neither linked nor followed.
	 */
	public static void createSourceColumnsRecursively(MIRFeature target, MIRModel model) {
 		MIRClassifierMap map = target.getClassifier().getDestinationOfClassifierMap();
 		if (map == null) return;
 		for (MIRClassifier sourceClassifier : map.getSourceClassifiers()) {
 			if (sourceClassifier.getFeature(target.getName()) == null) {
 				MIRFeature newFeature;
 				if (sourceClassifier instanceof MIRConnectionDataSet) {
 					newFeature = new MIRConnectionFeature();
 				} else {
 					newFeature = new MIRTransformationDataAttribute();
 					newFeature.addType(MIRTypeLib.getUndefinedBaseType(model));
 				}
 				newFeature.setName(target.getName());
 				sourceClassifier.addFeature(newFeature);
 				MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(target, true), newFeature);
 				createSourceColumnsRecursively(newFeature, model);
 			} 
 		}
	}
 	

}
