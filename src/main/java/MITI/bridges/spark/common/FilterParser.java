/*
 * Extends the Spark SQL parser so that column references resolve against the first source
 * classifier, taken as a transformation data set. When getSourceFeature finds nothing under the
 * name, a feature of that name is reused or newly added with the undefined base type, registered
 * as a source feature and returned; otherwise, and for non-feature references, the result is left
 * unchanged.
 */
package MITI.bridges.spark.common;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Resolves property references against the first source data set, creating the feature when missing
 *
 */
public class FilterParser extends SparkSqlParser {

	public FilterParser(MIRLogger logger, MIRDiModel model) {
		super(logger, model);
	}

	@Override
	public void getSrcElements(LookupOptions options, Collection<MIRClassifier> sources, Collection<MIRElement> result) 
	{
		if(options.getNode().getDestinationElementType() == MIRElementType.FEATURE)
		{
			List<MIRElement> features = new LinkedList<MIRElement>();
			String name = options.getName();

			if(fm.getSourceFeature(name) == null)
			{	
				// Only the first source classifier from the iterator is consulted, and the cast
				// requires it to be a transformation data set.
				MIRTransformationDataSet dataSet = (MIRTransformationDataSet) fm.getClassifierMap().getSourceClassifierIterator().next();
				MIRFeature inputFeature = dataSet.getFeature(name);
				
				if(inputFeature == null)
				{
					inputFeature = new MIRTransformationDataAttribute();
					inputFeature.setName(options.getName());
					inputFeature.addType(MIRTypeLib.getUndefinedBaseType(model));
					dataSet.addFeature(inputFeature);
				}
				fm.addSourceFeature(inputFeature);
			
				features.add(inputFeature);
			}
			result.addAll(features);
		}
	}
	
}
