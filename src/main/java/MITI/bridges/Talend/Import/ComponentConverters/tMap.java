/*
 * Builds a generic transformation from a mapper node. Input data sets come from the schemas
 * carried by incoming connections, and output data sets come from the node's own schemas. If the
 * mapper's stored table data is present, it then drives the mapping in a fixed order: lookup join
 * keys are first gathered into one condition string, then variable tables become extra output data
 * sets, and only then are output columns mapped, so outputs can use variables as sources. The
 * source columns of every mapping are found by matching "row.column" names in the expression text.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import MITI.bridges.Talend.Common.Wrappers.ConnectionTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.ElementParameterTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Common.Wrappers.InputTableWrapper;
import MITI.bridges.Talend.Common.Wrappers.MapperDataWrapper;
import MITI.bridges.Talend.Common.Wrappers.MapperTableEntryWrapper;
import MITI.bridges.Talend.Common.Wrappers.OutputTableWrapper;
import MITI.bridges.Talend.Common.Wrappers.VarTableImplWrapper;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.TypeImporter;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

/**
 * The mapper: one input data set per incoming row (named as the row, the name its expressions
 * use), one output data set per output schema, and per output column a feature map whose
 * operation is the column's Java expression, with the input columns it names ("row1.name") as
 * sources. The lookups' join keys, as one Java condition ("depts.dept_no == emps.dept_no && ..."),
 * and an output's filter unless it is switched off, are condition features of each output, mapped
 * the same way. A variable table is a data set the outputs read as they read the inputs.
 */
public class tMap extends AbstractComponentConverter {

	@Override
	protected MIRTransformation createMirTransformation(INodeType node) {
		// internalConvert casts to this type, so it must stay a generic transformation.
		return new MIRGenericTransformation();
	}

	@Override
	protected void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel model) {
		MIRGenericTransformation transformation = (MIRGenericTransformation) mirTransformation;

		List<MIRTransformationDataSet> inputs = new ArrayList<MIRTransformationDataSet>();
		for (ConnectionTypeWrapper connection : node.getInputDataConnections()) {
			INodeType source = connection.getSourceNode();
			if (source == null) {
				continue;
			}
			IMetadata metadata = null;
			// The last output schema whose name equals the connection's metaname wins. With no
			// match, metadata stays null and is still passed on to convertToDataSet.
			for (IMetadata md : source.getOutputMetadataList()) {
				if (md.getName().equals(connection.getMetaname())) {
					metadata = md;
				}
			}
			MIRTransformationDataSet input = (MIRTransformationDataSet) convertToDataSet(model, false, new MIRTransformationDataSet(), metadata, source);
			// The data set is renamed to the connection label so that expression matching uses the
			// row name, as in "row1.name".
			input.setName(connection.getLabel());
			transformation.addInputTransformationDataSetUniqueName(input);
			inputs.add(input);
		}

		for (IMetadata metadata : node.getOutputMetadataList()) {
			transformation.addOutputTransformationDataSetUniqueName(
					(MIRTransformationDataSet) convertToDataSet(model, false, new MIRTransformationDataSet(), metadata, node));
		}

		MapperDataWrapper mapperData = null;
		for (INodeParameter nodeData : node.getElementsByTag("nodeData")) {
			mapperData = new MapperDataWrapper((ElementParameterTypeWrapper) nodeData);
		}
		// Without mapper data, the transformation keeps its data sets but gets no classifier maps
		// or feature maps.
		if (mapperData == null) {
			return;
		}

		// a lookup table's join keys: the entries of its columns that hold an expression
		StringBuilder join = new StringBuilder();
		for (MIRTransformationDataSet input : inputs) {
			// Input tables are looked up by the connection label. A label with no table of that
			// name adds no keys.
			InputTableWrapper table = mapperData.getInputTable(input.getName());
			if (table == null) {
				continue;
			}
			for (MapperTableEntryWrapper entry : table.getColumn()) {
				// Example: a lookup depts whose column dept_no holds the expression emps.dept_no
				// gives "depts.dept_no == emps.dept_no". Each later key is appended after " && ".
				if (!entry.getExpression().isEmpty()) {
					join.append(join.length() == 0 ? "" : " && ").append(input.getName()).append('.').append(entry.getName())
							.append(" == ").append(entry.getExpression());
				}
			}
		}

		// a variable table that holds variables: a data set of the transformation's outputs, each
		// variable mapped from the input columns and the variables before it that its expression
		// names; the output tables read its columns as they read the inputs' ("Var.dbl")
		List<MIRTransformationDataSet> sources = new ArrayList<MIRTransformationDataSet>(inputs);
		for (VarTableImplWrapper table : mapperData.getVarTables()) {
			// An empty variable table adds no data set and is not a source for the outputs.
			if (table.getColumn().isEmpty()) {
				continue;
			}
			MIRTransformationDataSet variables = new MIRTransformationDataSet();
			variables.setName(table.getName());
			transformation.addOutputTransformationDataSetUniqueName(variables);
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			classifierMap.setName(table.getName());
			classifierMap.addDestinationClassifier(variables);
			// The variables data set is among its own sources, so a variable can draw on the same
			// table's variables.
			List<MIRTransformationDataSet> read = new ArrayList<MIRTransformationDataSet>(inputs);
			read.add(variables);
			for (MIRTransformationDataSet input : read) {
				classifierMap.addSourceClassifier(input);
			}
			for (MapperTableEntryWrapper entry : table.getColumn()) {
				MIRFeature variable = new MIRTransformationDataAttribute();
				variable.setName(entry.getName());
				variable.addType(TypeImporter.importType(MIRTalendImport.mirTypeConverter, model, entry.getType(), 0, 0, ""));
				// map runs before the variable is added to its data set, so only earlier variables
				// can match. With variables a then b, b's expression may use Var.a, but a cannot
				// use Var.b, and no variable is its own source.
				classifierMap.addFeatureMap(map(variable, entry.getExpression(), read));
				variables.addFeature(variable);
			}
			transformation.addClassifierMap(classifierMap);
			sources.add(variables);
		}

		for (OutputTableWrapper table : mapperData.getOutputTables()) {
			MIRTransformationDataSet output = transformation.getOutputTransformationDataSet(table.getName());
			// An output table with no output data set of the same name is skipped, along with all
			// its entries.
			if (output == null) {
				continue;
			}
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			classifierMap.setName(table.getName());
			classifierMap.addDestinationClassifier(output);
			for (MIRTransformationDataSet input : sources) {
				classifierMap.addSourceClassifier(input);
			}
			for (MapperTableEntryWrapper entry : table.getColumn()) {
				MIRFeature target = output.getFeature(entry.getName());
				// An entry with no matching column in the output schema gets no feature map.
				if (target != null) {
					classifierMap.addFeatureMap(map(target, entry.getExpression(), sources));
				}
			}
			// Every output gets the same join condition, sourced only from real inputs and never
			// from variables.
			addCondition(classifierMap, output, inputs, "JOIN CONDITION", join.toString());
			// A filter may use variables as well as inputs, and it is added only while switched
			// on.
			if (table.isExpressionFilterActive()) {
				addCondition(classifierMap, output, sources, "FILTER CONDITION", table.getExpressionFilter());
			}
			transformation.addClassifierMap(classifierMap);
		}
	}

	/**
	 * The feature map into the target whose operation is the expression, from the input columns it
	 * names.
	 */
	private static MIRFeatureMap map(MIRFeature target, String expression, List<MIRTransformationDataSet> inputs) {
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.addDestinationFeature(target);
		// The expression is kept as text for the operation. An empty expression matches no column,
		// which gives a map with a target and no sources.
		featureMap.setOperation(expression);
		for (MIRTransformationDataSet input : inputs) {
			for (MIRFeature column : input.getFeatures()) {
				// Each column is tested separately, so an expression using row1.a and row2.b gets
				// both columns as sources.
				if (references(expression, input.getName(), column.getName())) {
					featureMap.addSourceFeature(column);
				}
			}
		}
		return featureMap;
	}

	/**
	 * A condition the output's rows meet, as a condition feature of the output data set mapped from
	 * the input columns it names.
	 */
	private static void addCondition(MIRClassifierMap classifierMap, MIRTransformationDataSet output, List<MIRTransformationDataSet> inputs,
			String name, String condition) {
		// An empty condition adds neither a feature nor a map.
		if (condition.isEmpty()) {
			return;
		}
		MIRCondition feature = new MIRCondition();
		feature.setName(name);
		output.addFeatureUniqueName(feature);
		classifierMap.addFeatureMap(map(feature, condition, inputs));
	}

	/**
	 * True when the expression names row.column as a whole name ("row1.name" in
	 * "row1.name.toUpperCase()", not in "row1.names").
	 */
	static boolean references(String expression, String row, String column) {
		// Pattern.quote makes the dot literal. The lookbehind rejects a match preceded by a word
		// character or a dot, as in "xrow1.name" or "a.row1.name". The lookahead rejects a match
		// followed by a word character, as in "row1.names". The pattern is compiled on every call.
		return Pattern.compile("(?<![\\w.])" + Pattern.quote(row + "." + column) + "(?!\\w)").matcher(expression).find();
	}
}
