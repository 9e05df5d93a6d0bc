/*
 * Builds one data integration model from one workflow's XML in three passes that run calls in a
 * fixed order. importTool makes each tool's transformation with its data sets and records them by
 * ToolID in the outputs, inputs and transformations maps. connect then fills destination inputs
 * with the origin's output fields by name, and importLineage last maps each tool's input to its
 * output or file. connect needs every data set made, and importLineage needs inputs that connect
 * has filled. model and converter are set by run, so the helpers work only inside it;
 * DirectroryProcessor makes one instance per file.
 */
package MITI.bridges.alteryx.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRAlteryxRepository.MBI_ARYXREPO;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.sdk.MIRWriterTransformation;
import MITI.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds the data integration model of one Alteryx Designer workflow (the XML of a .yxmd): each
 * tool a transformation (a file input a reader of its file, a file output a writer, any other
 * tool a generic transformation), the fields each tool puts out (its MetaInfo) its output data
 * set, and each connection between two tools the lineage of the fields, by name, from the output
 * of the one to the input of the other. A Select tool renames and drops fields, a Formula tool
 * computes fields from the fields its expressions name ([Field]), and a Filter's condition is the
 * operation of its output.
 */
public class WorkflowProcessor
{
	/** A field in an expression: [Field] */
	private static final Pattern FIELD_REFERENCE = Pattern.compile("\\[([^\\[\\]]+)\\]");

	private final File file;
	/**
	 * Null until run sets it; getType, getFileDataSet and the import passes all add to it.
	 */
	private MIRDiModel model;
	private MIRDataTypeConverter converter;

	/** The tools by their id */
	private final Map<String, Element> tools = new LinkedHashMap<String, Element>();

	/** The output data set of each tool, by its id */
	private final Map<String, MIRTransformationDataSet> outputs = new LinkedHashMap<String, MIRTransformationDataSet>();

	/** The transformation of each tool, by its id */
	private final Map<String, MIRTransformation> transformations = new LinkedHashMap<String, MIRTransformation>();

	/** The input data set of each tool that reads one, by its id */
	private final Map<String, MIRTransformationDataSet> inputs = new LinkedHashMap<String, MIRTransformationDataSet>();

	public WorkflowProcessor(File file)
	{
		this.file = file;
	}

	/** The name of the tool's plugin, such as DbFileInput, AlteryxSelect, Formula or Filter. */
	private static String getPlugin(Element tool)
	{
		Element gui = XmlUtil.getFirstElement(tool, "GuiSettings");
		String plugin = gui == null ? "" : gui.getAttribute("Plugin");
		// Keeps what follows the last dot: a plugin of A.B.Filter gives Filter, one without a dot
		// stays whole, and a tool without GuiSettings gives the empty string.
		return plugin.substring(plugin.lastIndexOf('.') + 1);
	}

	private static Element getConfiguration(Element tool)
	{
		return XmlUtil.getFirstElement(XmlUtil.getFirstElement(tool, "Properties"), "Configuration");
	}

	private static String getText(Element parent, String name)
	{
		Element element = parent == null ? null : XmlUtil.getFirstElement(parent, name);
		// A missing parent or child gives the empty string, so callers test isEmpty rather than
		// null.
		return element == null ? "" : element.getTextContent().trim();
	}

	/**
	 * The fields the tool puts out, by name with their type: its MetaInfo's record.
	 */
	private static List<Element> getFields(Element tool)
	{
		List<Element> fields = new ArrayList<Element>();
		Element properties = XmlUtil.getFirstElement(tool, "Properties");
		Element metaInfo = properties == null ? null : XmlUtil.getFirstElement(properties, "MetaInfo");
		Element record = metaInfo == null ? null : XmlUtil.getFirstElement(metaInfo, "RecordInfo");
		// Any missing level (Properties, MetaInfo or RecordInfo) leaves the list empty, so the
		// tool gets an output with no fields.
		if (record != null)
			fields.addAll(XmlUtil.getChildElements(record, "Field"));
		return fields;
	}

	private MIRType getType(Element field)
	{
		String size = field.getAttribute("size");
		// Only an all-digit size counts; an empty or other size gives length 0 and no suffix in
		// the name.
		int length = size.matches("\\d+") ? Integer.parseInt(size) : 0;
		MIRDerivedType type = converter.getImportType(field.getAttribute("type"), length, 0, "");
		// Types are shared by name plus length: a converted name V with size 254 is looked up as
		// V(254), and a later field of that type and size gets the type found here instead of a
		// new one.
		MIRType existing = model.getType(type.getName() + (length > 0 ? "(" + length + ")" : ""));
		if (existing != null)
			return existing;
		type.setName(type.getName() + (length > 0 ? "(" + length + ")" : ""));
		model.addType(type);
		// A new type is derived from the model's base type of its logical data type.
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		return type;
	}

	private MIRTransformationDataSet createDataSet(String name, List<Element> fields)
	{
		MIRTransformationDataSet dataSet = new MIRTransformationDataSet();
		dataSet.setName(name);
		for (Element field : fields)
		{
			MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
			attribute.setName(field.getAttribute("name"));
			// The position is the count before adding, so fields number 0, 1, 2 in MetaInfo order.
			attribute.setPosition((short) dataSet.getFeatureCount());
			attribute.addType(getType(field));
			dataSet.addFeatureUniqueName(attribute);
		}
		return dataSet;
	}

	/**
	 * The map of the transformation that writes the destination, from the source.
	 */
	private static MIRClassifierMap map(MIRTransformation transformation, MIRClassifier source, MIRClassifier destination)
	{
		MIRClassifierMap map = new MIRClassifierMap();
		// Named after the destination and registered on the transformation, so the map belongs to
		// the tool that does the writing.
		map.setName(destination.getName());
		map.addDestinationClassifier(destination);
		map.addSourceClassifier(source);
		transformation.addClassifierMap(map);
		return map;
	}

	private static MIRFeatureMap featureMap(MIRClassifierMap map, MIRFeature destination, MIRFeature source, String operation)
	{
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setName(destination.getName());
		featureMap.addDestinationFeature(destination);
		// A null source leaves the map without sources; importLineage passes null for a formula
		// field and adds its sources afterwards.
		if (source != null)
			featureMap.addSourceFeature(source);
		featureMap.setOperation(operation);
		map.addFeatureMap(featureMap);
		return featureMap;
	}

	/**
	 * The connection data set of a file, in the connection of its folder.
	 */
	private MIRConnectionDataSet getFileDataSet(String path, List<MIRFeature> features, boolean source)
	{
		File dataFile = new File(path.replace('\\', '/'));
		// The name is parsed with forward slashes, but the folder is cut from the original path.
		// For C:\data\in.csv (14 characters) the name in.csv has 6, so the first 14 - 6 - 1 = 7
		// characters give C:\data. A bare file name gives an empty folder name.
		String folderName = dataFile.getParent() == null ? "" : path.substring(0, path.length() - dataFile.getName().length() - 1);
		// Files of one folder share one connection, whether they are read or written.
		MIRStoreConnection connection = model.getStoreConnection(folderName);
		if (connection == null)
		{
			connection = new MIRStoreConnection();
			connection.setName(folderName);
			connection.setStoreType(MIRStoreType.FILE);
			connection.setSystemType("FILE");
			model.addStoreConnection(connection);
			// The connection gets exactly one package here, which first() below depends on.
			connection.addConnectionPackage(new MIRConnectionPackage());
		}
		// A connection is registered as source and as destination at most once each; a folder both
		// read and written becomes both.
		if (source && connection.getSourceOfMappingModel() == null)
			model.addSourceStoreConnection(connection);
		else if (!source && connection.getDestinationOfMappingModel() == null)
			model.addDestinationStoreConnection(connection);
		MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
		dataSet.setName(dataFile.getName());
		connection.getConnectionPackages().first().addImportedNamespaceElement(dataSet);
		for (MIRFeature feature : features)
		{
			MIRConnectionFeature column = new MIRConnectionFeature();
			column.setName(feature.getName());
			// Columns copy the names and types of the given features in their order, so a reader's
			// file columns match its output by name.
			column.setPosition((short) dataSet.getFeatureCount());
			column.addType(feature.getType());
			dataSet.addFeatureUniqueName(column);
		}
		return dataSet;
	}

	public MIRDiModel run() throws MIRException
	{
		Element document;
		try
		{
			// Any parse or I/O failure becomes a MIRException, which DirectroryProcessor logs
			// before skipping the file.
			document = XmlUtil.getDocumentBuilder().parse(file).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath(), e.getMessage()), e);
		}
		// A well-formed XML file of another kind is rejected here.
		if (!document.getTagName().equals("AlteryxDocument"))
			throw new MIRException(MBI_ARYXREPO.NOT_A_WORKFLOW.getMessage(file.getName()));
		model = new MIRDiModel();
		String name = file.getName();
		// Strips the extension: Sales.yxmd gives Sales.
		model.setName(name.substring(0, name.lastIndexOf('.')));
		model.setNativeType("Workflow");
		converter = new MIRDataTypeConverter(new MIRDataStoreVersion("ALTERYX", 2020, 0, 0), "ALTERYX");

		// getElementsByTagName finds Node elements at any depth. A repeated ToolID keeps the later
		// element but the first one's place in the order.
		NodeList nodes = document.getElementsByTagName("Node");
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Element tool = (Element) nodes.item(i);
			tools.put(tool.getAttribute("ToolID"), tool);
		}
		// Each tool's output first, then the lineage along the connections.
		for (Map.Entry<String, Element> tool : tools.entrySet())
			importTool(tool.getKey(), tool.getValue());
		NodeList connections = document.getElementsByTagName("Connection");
		for (int i = 0; i < connections.getLength(); i++)
		{
			Element connection = (Element) connections.item(i);
			Element origin = XmlUtil.getFirstElement(connection, "Origin");
			Element destination = XmlUtil.getFirstElement(connection, "Destination");
			// A connection lacking Origin or Destination is passed over without a log.
			if (origin != null && destination != null)
				connect(origin.getAttribute("ToolID"), destination.getAttribute("ToolID"));
		}
		// Runs only after every connection, since a tool's input is complete only once all
		// connections into it are in.
		for (String id : tools.keySet())
			importLineage(id);
		return model;
	}

	private void importTool(String id, Element tool)
	{
		String plugin = getPlugin(tool);
		MIRTransformation transformation;
		// A file input has an output but no input, so connections into it are logged as not
		// followed and importLineage skips it.
		if (plugin.equals("DbFileInput"))
		{
			MIRReaderTransformation reader = new MIRReaderTransformation();
			MIRTransformationDataSet output = createDataSet("Output", getFields(tool));
			reader.addOutputTransformationDataSet(output);
			outputs.put(id, output);
			// The file's columns are built from the output's own fields, so each feature map below
			// finds its source by the same name.
			MIRConnectionDataSet source = getFileDataSet(getText(getConfiguration(tool), "File"), output.getFeatureByPosition(), true);
			reader.addConnectionDataSet(source);
			MIRClassifierMap map = map(reader, source, output);
			for (MIRFeature attribute : output.getFeatureByPosition())
				featureMap(map, attribute, source.getFeature(attribute.getName()), "");
			transformation = reader;
		}
		else if (plugin.equals("DbFileOutput"))
		{
			// A file output has an input but no output, so connections leaving it are not
			// followed; its file is made in importLineage once connect has filled the input.
			MIRWriterTransformation writer = new MIRWriterTransformation();
			MIRTransformationDataSet input = new MIRTransformationDataSet();
			input.setName("Input");
			writer.addInputTransformationDataSet(input);
			inputs.put(id, input);
			transformation = writer;
		}
		else
		{
			MIRGenericTransformation generic = new MIRGenericTransformation();
			MIRTransformationDataSet input = new MIRTransformationDataSet();
			input.setName("Input");
			generic.addInputTransformationDataSet(input);
			inputs.put(id, input);
			MIRTransformationDataSet output = createDataSet("Output", getFields(tool));
			generic.addOutputTransformationDataSet(output);
			outputs.put(id, output);
			transformation = generic;
		}
		String annotation = getText(XmlUtil.getFirstElement(XmlUtil.getFirstElement(tool, "Properties"), "Annotation"), "Name");
		// Without an annotation name the tool is named by plugin and id, as Filter (7).
		transformation.setName(annotation.isEmpty() ? plugin + " (" + id + ")" : annotation);
		transformation.setNativeType(plugin);
		model.addTransformationUniqueName(transformation);
		transformations.put(id, transformation);
	}

	/**
	 * The fields of the origin's output flow into the destination's input, by name.
	 */
	private void connect(String originId, String destinationId)
	{
		MIRTransformationDataSet output = outputs.get(originId);
		MIRTransformationDataSet input = inputs.get(destinationId);
		// An end without the needed data set (a connection into a file input, out of a file
		// output, or to an unknown ToolID) is logged and dropped.
		if (output == null || input == null)
		{
			MBI_ARYXREPO.CONNECTION_NOT_FOLLOWED.log(originId, destinationId, file.getName());
			return;
		}
		MIRClassifierMap flow = new MIRClassifierMap();
		flow.setName(input.getName());
		flow.addDestinationClassifier(input);
		flow.addSourceClassifier(output);
		// The flow between two tools is a map of the model, not of either transformation.
		model.addClassifierMap(flow);
		for (MIRFeature field : output.getFeatureByPosition())
		{
			// Attributes are matched by name, so a tool with several incoming connections gets one
			// attribute per name, typed after the first connection that brought it; each
			// connection still gets its own feature maps.
			MIRFeature attribute = input.getFeature(field.getName());
			if (attribute == null)
			{
				attribute = new MIRTransformationDataAttribute();
				attribute.setName(field.getName());
				attribute.setPosition((short) input.getFeatureCount());
				attribute.addType(field.getType());
				input.addFeatureUniqueName(attribute);
			}
			featureMap(flow, attribute, field, "");
		}
	}

	/**
	 * The fields of the tool's input go to its output (or file) by the rules of its tool.
	 */
	private void importLineage(String id)
	{
		MIRTransformation transformation = transformations.get(id);
		MIRTransformationDataSet input = inputs.get(id);
		// Readers have no input and unconnected tools an empty one; both keep only what importTool
		// made.
		if (input == null || input.getFeatureCount() == 0)
			return;
		Element configuration = getConfiguration(tools.get(id));
		if (transformation instanceof MIRWriterTransformation)
		{
			// The written file's columns are the input's fields as connect left them.
			MIRConnectionDataSet target = getFileDataSet(getText(configuration, "File"), input.getFeatureByPosition(), false);
			((MIRWriterTransformation) transformation).addConnectionDataSet(target);
			MIRClassifierMap map = map(transformation, input, target);
			for (MIRFeature column : target.getFeatureByPosition())
				featureMap(map, column, input.getFeature(column.getName()), "");
			return;
		}
		String plugin = transformation.getNativeType();
		MIRTransformationDataSet result = outputs.get(id);
		MIRClassifierMap map = map(transformation, input, result);
		// The renames of a Select and the expressions of a Formula, by the output field they give.
		Map<String, String> renamed = new LinkedHashMap<String, String>();
		Map<String, String> formulas = new LinkedHashMap<String, String>();
		if (configuration != null && plugin.equals("AlteryxSelect"))
		{
			NodeList selected = configuration.getElementsByTagName("SelectField");
			for (int i = 0; i < selected.getLength(); i++)
			{
				Element field = (Element) selected.item(i);
				// Only fields given a new name are recorded, keyed by that name; a dropped field
				// needs no entry, since the output built from MetaInfo already lacks it.
				if (!field.getAttribute("rename").isEmpty())
					renamed.put(field.getAttribute("rename"), field.getAttribute("field"));
			}
		}
		if (configuration != null && plugin.equals("Formula"))
		{
			NodeList fields = configuration.getElementsByTagName("FormulaField");
			for (int i = 0; i < fields.getLength(); i++)
			{
				Element field = (Element) fields.item(i);
				// Keyed by the output field the expression computes.
				formulas.put(field.getAttribute("field"), field.getAttribute("expression"));
			}
		}
		// A Filter passes fields through unchanged, so its condition goes on the whole map rather
		// than on a field.
		if (configuration != null && plugin.equals("Filter"))
			map.setOperation(getText(configuration, "Expression"));
		for (MIRFeature field : result.getFeatureByPosition())
		{
			String formula = formulas.get(field.getName());
			if (formula == null)
			{
				// A renamed field finds its source under its old name: with Amount renamed to
				// Total, output Total maps from input Amount. A name missing from the input gives
				// a map with no source.
				String sourceName = renamed.containsKey(field.getName()) ? renamed.get(field.getName()) : field.getName();
				featureMap(map, field, input.getFeature(sourceName), "");
				continue;
			}
			MIRFeatureMap featureMap = featureMap(map, field, null, formula);
			// Each bracketed name in the expression that is an input field becomes a source once:
			// [Price] * [Qty] gives Price and Qty, and a second [Price] adds nothing.
			Matcher reference = FIELD_REFERENCE.matcher(formula);
			while (reference.find())
			{
				MIRFeature source = input.getFeature(reference.group(1));
				if (source != null && !featureMap.containsSourceFeature(source))
					featureMap.addSourceFeature(source);
			}
		}
	}
}
