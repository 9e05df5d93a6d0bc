/*
 * Models inserting a DataFrame into an existing table as a generic transformation labelled
 * InsertInto. The first classifier attached to the call is the data being inserted. The target is
 * the first transformation data set in the model with the table's name and lineage option 1024, or
 * a new one. Copies of input and target become the transformation's input and output. A
 * model-level map then ties the output copy to the target, so both sides end up with the union of
 * their feature names.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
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
import java.util.SortedSet;

public class DataFrameWriter_insertInto extends TransformationHandlerBase {
	private final String transformationName = "InsertInto";
	
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> positionalArguments, ExecutionAtom handlerMetadata,
			MIRModel model) {
		MIRDiModel miModel = (MIRDiModel) model;

		// name of the target table
		String tableName = SparkUtil.getStringArgument(positionalArguments, "tableName");
		
		List<MIRObject> result = new LinkedList<>();
		
		List<MIRClassifier> attachments = new LinkedList<>();
		for (MIRObject mo : (List<MIRObject>) (List) handlerMetadata.getAttachments()) {
			if (mo instanceof MIRClassifier) {
				attachments.add((MIRClassifier) mo);
			}
		}

		// Throws NoSuchElementException when the call has no classifier attachment; other
		// attachments are skipped.
		MIRClassifier cInput = attachments.iterator().next();
		MIRGenericTransformation transformation = new MIRGenericTransformation();
		transformation.setName(transformationName);
		miModel.addTransformationUniqueName(transformation);
		
		MIRTransformationDataSet mirTDS = null;
		Set<MIRTransformationDataSet> tdss = (Set<MIRTransformationDataSet>) (Set) new ObjectCollector(new short[] {MIRElementType.TRANSFORMATION_DATA_SET}).collect(model);
		for (MIRTransformationDataSet mirTDS2 : tdss) {
			// Unlike the table reader, this takes the first case-insensitive match.
			if (mirTDS2.getName().equalsIgnoreCase(tableName) && mirTDS2.hasLineageOption(1024)) {
				mirTDS = mirTDS2;
				break;
			}
		}
		
		if (mirTDS == null) {
			mirTDS = new MIRTransformationDataSet();
			mirTDS.setName(tableName);
		}
		
		MIRTransformationDataSet outInter = SparkUtil.convert(model, cInput, MIRTransformationDataSet.class);
		MIRTransformationDataSet output = SparkUtil.convert(model, mirTDS, MIRTransformationDataSet.class);

		transformation.addClassifierMap(SparkUtil.connectClassifiers(outInter, output));
		transformation.addInputTransformationDataSet(outInter);
		transformation.addOutputTransformationDataSet(output);

		MIRClassifierMap cMap = SparkUtil.connectClassifiers(cInput, outInter);
		miModel.addClassifierMap(cMap);

		MIRFeatureMap fMap;

		// cMap is reused for a fresh map from output to the target table; the map from cInput to
		// outInter is already in the model.
		cMap = new MIRClassifierMap();
		for (MIRFeature ofName : (SortedSet<MIRFeature>) (SortedSet) output.getFeatures()) {
			String fName = ofName.getName();
			MIRFeature feature = mirTDS.getFeature(fName);
			// A column the target lacks is added to it and marked as a source feature.
			if (feature == null) {
				feature = new MIRTransformationDataAttribute();
				feature.setName(fName);
				mirTDS.addFeature(feature);
				SparkUtil.makeSourceFeature((MIRDiModel) model, feature);
			}

			fMap = new MIRFeatureMap();
			fMap.addSourceFeature(ofName);
			fMap.addDestinationFeature(feature);
			cMap.addFeatureMap(fMap);
		}

		// This second pass adds to output every target column it lacks, mapped to that column; for
		// example, output {a, b} and target {b, c} give maps a to a new a and b to b in the first
		// pass, then c to c here.
		for (MIRFeature sfName : (SortedSet<MIRFeature>) (SortedSet) mirTDS.getFeatures()) {
			String fName = sfName.getName();
			MIRFeature feature = output.getFeature(fName);
			if (feature == null) {
				feature = new MIRTransformationDataAttribute();
				feature.setName(fName);
				output.addFeature(feature);
				SparkUtil.makeSourceFeature((MIRDiModel) model, feature);

				fMap = new MIRFeatureMap();
				fMap.addSourceFeature(feature);
				fMap.addDestinationFeature(sfName);
				cMap.addFeatureMap(fMap);
			}
		}
		cMap.addDestinationClassifier(mirTDS);
		cMap.addSourceClassifier(output);

		miModel.addClassifierMap(cMap);

		result.add(output);

		return result;
	}
}
