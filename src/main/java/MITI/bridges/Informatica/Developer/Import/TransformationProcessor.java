/*
 * Builds one model transformation from a Developer transformation element. It picks a reader,
 * writer or generic transformation from the type prefix, then creates a data set for each field
 * group and an attribute for each field. A second pass adds lineage. connect links Read and Write
 * data sets to a connection table, lookup adds a reader plus condition maps, and mapOutput maps
 * every other output field to input fields, by name or by the names in its expression. All lineage
 * is stored as classifier maps that hold feature maps built by map.
 */
package MITI.bridges.Informatica.Developer.Import;

import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * Turns a transformation of a Developer export into a transformation of a mapping's model. The
 * element (an AbstractTransformation of a mapping, or a reusable one) gives the kind in xsi:type
 * ("transformation:ExpressionTx"), the native id in imx:id, its groups in groups/
 * TransformationFieldGroup (direction INPUT or OUTPUT) and their fields in fields/
 * TransformationField (imx:id, name, type, precision, scale, expression). A Read or Write
 * transformation reads or writes the data object named by its dataObject reference through its
 * connection. A LookupTx looks up the data object named by its dataObject reference through its
 * connection, with its condition attribute ("CUST_ID = IN_CUST_ID"). Any other output field is
 * loaded from the input field of its name, else from the input fields its expression names.
 */
public class TransformationProcessor
{
	/**
	 * Tokens are identifiers that start with a letter or underscore and may contain $ and #. In
	 * "CUST_ID = IN_CUST_ID" it finds CUST_ID and IN_CUST_ID, while numbers and operators are
	 * skipped.
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_$#]*");

	public static MIRTransformation createTransformation(MIRDiDesignContent content, MIRDiModel model, Element element, Element instance)
	{
		String type = Util.getNativeType(element.getAttribute("xsi:type"));
		MIRTransformation transformation;
		// Only the start of the native type is tested: a type beginning with Read is a reader, one
		// beginning with Write is a writer, and everything else, lookups included, is generic.
		if (type.startsWith("Read"))
			transformation = new MIRReaderTransformation();
		else if (type.startsWith("Write"))
			transformation = new MIRWriterTransformation();
		else
			transformation = new MIRGenericTransformation();
		Util.setNamesAndDescriptions(element, transformation);
		// A non-empty name on the instance overrides the element's name.
		if (!Util.getName(instance).isEmpty())
			transformation.setName(Util.getName(instance));
		transformation.setNativeType(type);
		model.addTransformationUniqueName(transformation);
		// The instance element is recorded against the transformation, where getMappetObject can
		// find it later.
		Util.putMappetObject(transformation, instance);
		for (Element group : Util.getChildElements(element, "groups", "TransformationFieldGroup"))
		{
			boolean input = group.getAttribute("direction").equalsIgnoreCase("INPUT");
			MIRTransformationDataSet dataSet = new MIRTransformationDataSet();
			Util.setNamesAndDescriptions(group, dataSet);
			// Readers always receive output data sets and writers input data sets, whatever the
			// group's direction; only generic transformations use the direction.
			if (transformation instanceof MIRReaderTransformation)
				((MIRReaderTransformation) transformation).addOutputTransformationDataSet(dataSet);
			else if (transformation instanceof MIRWriterTransformation)
				((MIRWriterTransformation) transformation).addInputTransformationDataSet(dataSet);
			else if (input)
				((MIRGenericTransformation) transformation).addInputTransformationDataSet(dataSet);
			else
				((MIRGenericTransformation) transformation).addOutputTransformationDataSet(dataSet);
			for (Element field : Util.getChildElements(group, "fields", "TransformationField"))
			{
				MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
				// setFeature also stores the field's imx:id as its native id, which mapOutput
				// later uses to find the field's expression.
				Util.setFeature(model, field, attribute, "INFORMATICA DEVELOPER");
				dataSet.addFeatureUniqueName(attribute);
			}
		}
		// Lineage is built only once all groups and fields exist, because every step looks fields
		// up by name across the data sets.
		if (transformation instanceof MIRConnectedTransformation)
			connect((MIRConnectedTransformation) transformation, element);
		else if (type.equals("LookupTx"))
			lookup((MIRGenericTransformation) transformation, model, element);
		else
			for (MIRTransformationDataSet output : transformation.getOutputTransformationDataSets())
				mapOutput(transformation, output, element);
		return transformation;
	}

	/** The data set of the data object that a Read or Write transformation reads or writes, a field a column. */
	private static void connect(MIRConnectedTransformation transformation, Element element)
	{
		transformation.setConnectionName(element.getAttribute("connection"));
		Element dataObject = MIRInformaticaDeveloperImport.idsMap.get(element.getAttribute("dataObject"));
		MIRConnectionDataSet table = new MIRConnectionDataSet();
		// If the dataObject reference is not in the id map, the table takes the transformation's
		// name; the physical name always equals the name.
		table.setName(dataObject != null ? Util.getName(dataObject) : transformation.getName());
		table.setPhysicalName(table.getName());
		transformation.addConnectionDataSet(table);
		boolean reader = transformation instanceof MIRReaderTransformation;
		// For a reader, data flows from the table to the output sets; for a writer, from the input
		// sets to the table. Source and destination therefore swap on the reader flag.
		for (MIRTransformationDataSet dataSet : reader ? transformation.getOutputTransformationDataSets() : transformation.getInputTransformationDataSets())
		{
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			classifierMap.addSourceClassifier(reader ? table : dataSet);
			classifierMap.addDestinationClassifier(reader ? dataSet : table);
			transformation.addClassifierMap(classifierMap);
			for (MIRFeature field : dataSet.getFeatures())
			{
				// Columns are shared by name: a second group with a field of the same name reuses
				// the existing column instead of adding another.
				MIRFeature column = table.getFeature(field.getName());
				if (column == null)
				{
					column = new MIRConnectionDataAttribute();
					column.setName(field.getName());
					column.setPhysicalName(field.getName());
					column.addType(field.getType());
					table.addFeature(column);
				}
				map(classifierMap, reader ? column : field, reader ? field : column, "");
			}
		}
	}

	/**
	 * The lookup's own data set: an input group named as its data object, loaded by a reader of
	 * that data object through the lookup's connection, with a field for each output field, which
	 * it loads. The condition maps, comparison by comparison, the input fields it names onto the
	 * lookup fields it names.
	 */
	private static void lookup(MIRGenericTransformation lookup, MIRDiModel model, Element element)
	{
		Element dataObject = MIRInformaticaDeveloperImport.idsMap.get(element.getAttribute("dataObject"));
		MIRReaderTransformation reader = new MIRReaderTransformation();
		// The reader falls back to the lookup's name when the dataObject reference is not in the
		// id map.
		reader.setName(dataObject != null ? Util.getName(dataObject) : lookup.getName());
		model.addTransformationUniqueName(reader);
		MIRTransformationDataSet read = new MIRTransformationDataSet();
		read.setName(reader.getName());
		reader.addOutputTransformationDataSet(read);
		MIRTransformationDataSet lookupSet = new MIRTransformationDataSet();
		lookupSet.setName(reader.getName());
		lookup.addInputTransformationDataSet(lookupSet);
		MIRClassifierMap lookupMap = new MIRClassifierMap();
		lookupMap.addSourceClassifier(read);
		lookupMap.addDestinationClassifier(lookupSet);
		lookup.addClassifierMap(lookupMap);
		// Each output group gets its own map from the lookup set. A field name shared by two
		// output groups gets a single lookup field, which is created and fed from the reader only
		// the first time.
		for (MIRTransformationDataSet output : lookup.getOutputTransformationDataSets())
		{
			MIRClassifierMap classifierMap = new MIRClassifierMap();
			classifierMap.addSourceClassifier(lookupSet);
			classifierMap.addDestinationClassifier(output);
			lookup.addClassifierMap(classifierMap);
			for (MIRFeature field : output.getFeatures())
			{
				MIRFeature lookupField = lookupSet.getFeature(field.getName());
				if (lookupField == null)
				{
					lookupField = copy(field, lookupSet);
					// The read set gets its own copy of each new field, so the reader, the lookup
					// set and the outputs each hold a separate attribute with the same name and
					// type.
					map(lookupMap, copy(field, read), lookupField, "");
				}
				map(classifierMap, lookupField, field, "");
			}
		}
		// connect runs only after the read set is filled, because it walks the reader's output
		// sets to build the table's columns and maps.
		connect(reader, element);
		String condition = element.getAttribute("condition");
		if (condition.isEmpty())
			return;
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.setOperation(condition);
		classifierMap.addDestinationClassifier(lookupSet);
		lookup.addClassifierMap(classifierMap);
		// Comparisons are split on AND surrounded by whitespace, in any case, so "A = X and B = Y"
		// gives "A = X" and "B = Y". OR is not split, so its names stay in one comparison.
		for (String comparison : condition.split("(?i)\\sAND\\s"))
		{
			List<MIRFeature> inputs = new ArrayList<>();
			List<MIRFeature> lookupFields = new ArrayList<>();
			Matcher names = NAME.matcher(comparison);
			// A name found in the lookup set counts as a lookup field even if an input has the
			// same name, and names found in neither are ignored. With a lookup field CUST_ID and
			// an input IN_CUST_ID, "CUST_ID = IN_CUST_ID" maps IN_CUST_ID onto CUST_ID.
			while (names.find())
				if (lookupSet.getFeature(names.group()) != null)
					lookupFields.add(lookupSet.getFeature(names.group()));
				else if (findInput(lookup, names.group()) != null)
					inputs.add(findInput(lookup, names.group()));
			for (MIRFeature input : inputs)
			{
				// An input's data set is added as a source only once, even when several
				// comparisons name its fields.
				if (!classifierMap.containsSourceClassifier(input.getClassifier()))
					classifierMap.addSourceClassifier(input.getClassifier());
				// Every input named in a comparison maps to every lookup field named there; these
				// feature maps carry no operation, because the condition text sits only on the
				// classifier map.
				for (MIRFeature lookupField : lookupFields)
					map(classifierMap, input, lookupField, "");
			}
		}
	}

	private static MIRFeature copy(MIRFeature field, MIRTransformationDataSet dataSet)
	{
		MIRFeature copy = new MIRTransformationDataAttribute();
		copy.setName(field.getName());
		copy.setPhysicalName(field.getName());
		copy.addType(field.getType());
		dataSet.addFeature(copy);
		return copy;
	}

	/** Loads each field of an output group from the input fields of the transformation. */
	private static void mapOutput(MIRTransformation transformation, MIRTransformationDataSet output, Element element)
	{
		// A single classifier map per output group, with every input group as a source, holds all
		// of that group's feature maps.
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.addDestinationClassifier(output);
		for (MIRTransformationDataSet input : transformation.getInputTransformationDataSets())
			classifierMap.addSourceClassifier(input);
		transformation.addClassifierMap(classifierMap);
		for (MIRFeature field : output.getFeatures())
		{
			// The field element is looked up by native id anywhere under the transformation
			// element, because the attribute itself does not keep the expression.
			Element fieldElement = Util.getElementsFilteredFirst(element, "TransformationField", "imx:id", field.getNativeId());
			String expression = fieldElement != null ? fieldElement.getAttribute("expression") : "";
			// A field without an expression is matched to the input of the same name. An
			// expression that is exactly an input name, such as "IN_PRICE", also maps directly,
			// with no operation.
			MIRFeature source = findInput(transformation, expression.isEmpty() ? field.getName() : expression);
			if (source != null)
			{
				map(classifierMap, source, field, "");
				continue;
			}
			// A field that has neither an expression nor a same-named input gets no feature map.
			if (expression.isEmpty())
				continue;
			// Otherwise a single feature map carries the whole expression as its operation and has
			// each distinct input it names as a source. "PRICE * QTY" gives sources PRICE and QTY,
			// a repeated name is added once, and names that are not inputs are skipped.
			MIRFeatureMap featureMap = map(classifierMap, null, field, expression);
			Matcher names = NAME.matcher(expression);
			while (names.find())
			{
				source = findInput(transformation, names.group());
				if (source != null && !featureMap.containsSourceFeature(source))
					featureMap.addSourceFeature(source);
			}
		}
	}

	/**
	 * Input groups are searched in order, so when two groups share a field name the first group
	 * wins.
	 */
	private static MIRFeature findInput(MIRTransformation transformation, String name)
	{
		for (MIRTransformationDataSet input : transformation.getInputTransformationDataSets())
			if (input.getFeature(name) != null)
				return input.getFeature(name);
		return null;
	}

	/**
	 * A null source produces a feature map with only a destination, to which mapOutput adds
	 * sources afterwards.
	 */
	private static MIRFeatureMap map(MIRClassifierMap classifierMap, MIRFeature source, MIRFeature destination, String operation)
	{
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setOperation(operation);
		if (source != null)
			featureMap.addSourceFeature(source);
		featureMap.addDestinationFeature(destination);
		classifierMap.addFeatureMap(featureMap);
		return featureMap;
	}
}
