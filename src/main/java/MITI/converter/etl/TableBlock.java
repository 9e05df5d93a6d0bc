/*
 * fromTable builds one block per query table and adds its transformation to ETLContext.model
 * straight away. copyDataSet gives the output and every input fresh attributes with the source's
 * names, positions and copied types. The column mappings are then rebuilt against those copies by
 * looking up input attributes by column name. getInput and getOutput expose the data sets built,
 * keyed by the original source table.
 */
package MITI.converter.etl;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.HashMap;
import java.util.Map;

/**
 * The data flow built for one query table: a transformation of ETLContext.model with one input
 * data set for each source table and an output data set holding the table's columns, each output
 * column mapped from the input columns its query column was mapped from.
 */
class TableBlock {
	private MIRQueryTable table;
	private MIRTransformationDataSet output;
	/**
	 * Keyed by the original source classifier object, so getInput finds a data set only when given
	 * that same table.
	 */
	private Map<MIRClassifier, MIRTransformationDataSet> inputs = new HashMap<MIRClassifier, MIRTransformationDataSet>();

	private TableBlock(MIRQueryTable table) {
		this.table = table;
	}

	static TableBlock fromTable(MIRQueryTable table) {
		TableBlock block = new TableBlock(table);
		MIRExpressionTransformation transformation = new MIRExpressionTransformation();
		transformation.setName(table.getName());
		ETLContext.model.addTransformation(transformation);

		block.output = copyDataSet(table);
		transformation.addOutputTransformationDataSet(block.output);

		MIRClassifierMap sources = table.getDestinationOfClassifierMap();
		if (sources != null) {
			for (MIRClassifier source : sources.getSourceClassifiers()) {
				// A table listed among its own sources gets no input, so the output never doubles
				// as an input.
				if (source == table)
					continue;
				MIRTransformationDataSet input = copyDataSet(source);
				transformation.addInputTransformationDataSet(input);
				block.inputs.put(source, input);
			}
		}

		// Each table column mapped from source columns gets the same mapping from the input copies.
		MIRClassifierMap map = null;
		for (MIRFeature column : table.getFeatures()) {
			MIRFeatureMap columnMap = column.getDestinationOfFeatureMap();
			if (columnMap == null)
				continue;
			MIRFeatureMap featureMap = null;
			for (MIRFeature sourceColumn : columnMap.getSourceFeatures()) {
				// A source column whose table got no input, or whose name is missing from that
				// input's copy, is skipped without error.
				MIRTransformationDataSet input = block.inputs.get(sourceColumn.getClassifier());
				MIRFeature inputFeature = (input != null) ? input.getFeature(sourceColumn.getName()) : null;
				if (inputFeature == null)
					continue;
				// The classifier map is created lazily, once per transformation and shared by
				// every column. It is made only when at least one source column resolves, so a
				// table without resolvable mappings gets no map at all.
				if (map == null) {
					map = new MIRClassifierMap();
					transformation.addClassifierMap(map);
					map.addDestinationClassifier(block.output);
				}
				// Several columns drawing from the same input table would otherwise list that
				// input more than once.
				if (!map.containsSourceClassifier(input))
					map.addSourceClassifier(input);
				// One feature map per table column, made at its first resolved source and carrying
				// that column's operation. For example, a column mapped from a.x and b.y gets one
				// map with both input attributes as sources.
				if (featureMap == null) {
					featureMap = new MIRFeatureMap();
					featureMap.setOperation(columnMap.getOperation());
					map.addFeatureMap(featureMap);
					// The output copy was made from this same table, so a feature of the column's
					// name is present in it.
					featureMap.addDestinationFeature(block.output.getFeature(column.getName()));
				}
				featureMap.addSourceFeature(inputFeature);
			}
		}
		return block;
	}

	private static MIRTransformationDataSet copyDataSet(MIRClassifier classifier) {
		MIRTransformationDataSet dataSet = new MIRTransformationDataSet();
		dataSet.setName(classifier.getName());
		for (MIRFeature feature : classifier.getFeatures()) {
			MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
			attribute.setName(feature.getName());
			attribute.setPosition(feature.getPosition());
			dataSet.addFeature(attribute);
			// The copy takes the copied type; a column whose type was not copied gets the undefined
			// type, which the map holds under null.
			MIRDerivedType type = ETLContext.derivedTypeMap.get(feature.getType());
			// For example, a VARCHAR column whose type was copied gets the copy, while one of an
			// uncopied type gets whatever the null key maps to.
			attribute.addType(type != null ? type : ETLContext.derivedTypeMap.get(null));
		}
		return dataSet;
	}

	/**
	 * The input data set made for a source table of this block's table, or null when the table is
	 * not one of its sources.
	 */
	MIRTransformationDataSet getInput(MIRQueryTable sourceTable) {
		return inputs.get(sourceTable);
	}

	MIRTransformationDataSet getOutput() {
		return output;
	}

	String getName() {
		return table.getName();
	}
}
