/*
 * Models reading a named table as a generic transformation labelled Read table. It looks in the
 * whole model for a transformation data set of the same name carrying lineage option 1024, and
 * uses a new data set of that name when none exists. That source feeds an intermediate data set
 * through a model-level classifier map. The intermediate then feeds the returned output through
 * the transformation's own map, with a single "*" feature on each side.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.util.ObjectCollector;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DataFrameReader_table extends TransformationHandlerBase {

	private final String transformationName = "Read table";

	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments,
			ExecutionAtom handlerMetadata, MIRModel model) {

		MIRDiModel miModel = (MIRDiModel) model;
		
		// name of the table to read
		String tableName = SparkUtil.getStringArgument(positionalArguments, "tableName");
		
		List<MIRObject> result = new LinkedList<>();

		MIRGenericTransformation transformation = new MIRGenericTransformation();
		transformation.setName(transformationName);
		miModel.addTransformationUniqueName(transformation);
		
		MIRTransformationDataSet mirTDS = null;
		Set<MIRTransformationDataSet> tdss = (Set<MIRTransformationDataSet>) (Set) new ObjectCollector(new short[] {MIRElementType.TRANSFORMATION_DATA_SET}).collect(model);
		for (MIRTransformationDataSet mirTDS2 : tdss) {
			// The name match ignores case and the loop does not stop, so with several matches the
			// last one in the set's iteration order is used.
			if (mirTDS2.getName().equalsIgnoreCase(tableName) && mirTDS2.hasLineageOption(1024)) {
				mirTDS = mirTDS2;
			}
		}
		
		if (mirTDS == null) {
			mirTDS = new MIRTransformationDataSet();
			mirTDS.setName(tableName);
		}
		
		MIRTransformationDataSet outInter = new MIRTransformationDataSet();
		outInter.setName(tableName);
		// This map sits on the model, not on the transformation, and is the link from the table
		// data set into outInter.
		miModel.addClassifierMap(SparkUtil.connectClassifiers(mirTDS, outInter));

		MIRTransformationDataSet output = new MIRTransformationDataSet();
		output.setName(tableName);

		transformation.addInputTransformationDataSet(outInter);
		transformation.addOutputTransformationDataSet(output);

		MIRFeature sFeature = new MIRTransformationDataAttribute();
		sFeature.setName("*");
		sFeature.setLineageOption(256);
		// set type to UNDEFINED
		sFeature.addType(MIRTypeLib.getUndefinedBaseType(miModel));
		outInter.addFeature(sFeature);

		MIRFeature feature = new MIRTransformationDataAttribute();
		feature.setName("*");
		// set type to UNDEFINED
		feature.addType(MIRTypeLib.getUndefinedBaseType(miModel));
		output.addFeature(feature);

		// The "*" to "*" feature map carries the lineage across the transformation; only sFeature
		// has lineage option 256.
		MIRFeatureMap fMap = new MIRFeatureMap();
		fMap.addSourceFeature(sFeature);
		fMap.addDestinationFeature(feature);
		
		MIRClassifierMap classifierMap = SparkUtil.connectClassifiers(outInter, output);
		classifierMap.addFeatureMap(fMap);
		transformation.addClassifierMap(classifierMap);
		result.add(output);
		
		return result;
	}
}
