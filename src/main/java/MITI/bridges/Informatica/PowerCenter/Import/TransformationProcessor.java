/*
 * Turns one SOURCE, TARGET, MAPPLET or TRANSFORMATION element of a PowerCenter export into a
 * transformation or data set of a DI model. createTransformation picks the builder from the tag
 * and TYPE. Each builder registers the transformation under its instance name, builds its data
 * sets and ports, and wires classifier and feature maps from inputs to outputs. Sources and
 * targets also get a connection data set in a store connection and package, changed under the lock
 * of the running bridge instance. Port transformations use getDataSet to place each port by group
 * and kind, and getClassifierMap to keep one map per output.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

import MITI.MIRException;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSequenceGeneratorTransformation;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRUnionTransformation;
import MITI.sdk.MIRWriterTransformation;

import org.w3c.dom.Element;

/**
 * Builds the transformation of a mapping, mapplet or reusable transformation from its element in
 * the PowerCenter export and the INSTANCE that places it (the element itself for a reusable
 * transformation). The transformation is named after the instance and registered with it, so the
 * CONNECTORs of the mapping find it by instance name and type.
 * <ul>
 * <li>A SOURCE becomes a reader of the store connection named as its store content
 * ("Design:Oracle-SRC"): the connection data set of the table, in the package of its owner, maps
 * column by column onto the output ports.</li>
 * <li>A TARGET becomes a writer whose input ports map column by column onto the connection data
 * set of the table.</li>
 * <li>A MAPPLET becomes a call of the mapplet: its Input and Output Transformations give the
 * input and output connection data sets, and an embedding names the mapplet.</li>
 * <li>An Input or Output Transformation, inside a mapplet, becomes an input or output connection
 * data set of the mapplet's model.</li>
 * <li>Any other TRANSFORMATION gets its ports by PORTTYPE: input ports (INPUT) in the data set of
 * their GROUP, "INPUT" when they have none, output ports (OUTPUT) in the data set of their GROUP,
 * "OUTPUT" when they have none. An output port that is also an input port, or that names one
 * as REF_FIELD, maps from it; another output port maps from its EXPRESSION, which the design
 * processor parses. Its Filter Condition, Join Condition, Source Filter and User Defined Join are
 * condition features of its first output, parsed the same way.</li>
 * </ul>
 */
public class TransformationProcessor
{
	/**
	 * Default data set names for ports that carry no GROUP.
	 */
	static final String INPUT = "INPUT";
	static final String OUTPUT = "OUTPUT";
	/**
	 * The type system used for the datatypes of transformation fields, as opposed to the database
	 * type used for source and target fields.
	 */
	static final String PORT_TYPE_SYSTEM = "INFORMATICA POWERCENTER";

	private TransformationProcessor()
	{
	}

	/**
	 * @param content the design content of the model
	 * @param model the mapping, mapplet or transformation model
	 * @param element the SOURCE, TARGET, MAPPLET or TRANSFORMATION element
	 * @param instance the INSTANCE of the element in the mapping, or the element itself
	 * @return the transformation, or for an Input or Output Transformation the data set
	 */
	public static MIRElement createTransformation(MIRDiDesignContent content, MIRDiModel model, Element element, Element instance) throws MIRException
	{
		String tag = element.getTagName();
		// SOURCE, TARGET and MAPPLET get fixed native type names; any other tag is typed by its
		// TYPE attribute, such as "Expression" or "Joiner".
		String type = tag.equals("SOURCE") ? "Source Definition" : tag.equals("TARGET") ? "Target Definition" : tag.equals("MAPPLET") ? "Mapplet"
			: element.getAttribute("TYPE");
		MIRElement created;
		// Input and Output Transformations return before registration and the statistics step,
		// because they become data sets of the mapplet model rather than transformations.
		if (type.equals("Input Transformation") || type.equals("Output Transformation"))
			return createMappletDataSet(model, element, instance, type.equals("Input Transformation"));
		if (tag.equals("SOURCE"))
			created = createReader(content, model, element, instance);
		else if (tag.equals("TARGET"))
			created = createWriter(content, model, element, instance);
		else if (tag.equals("MAPPLET"))
			created = createMappletCall(content, model, element, instance);
		else
			created = createPortTransformation(model, element, instance, type);
		// The counter is bumped only when a statistic collector exists, once per created
		// transformation, keyed by the model and by the native and element types.
		if (MIRInformaticaPowerCenterImport.statistic != null)
			MIRInformaticaPowerCenterImport.statistic.incCounter(model.getPath(false), model.getName(), model.getNativeType(), model.getElementType(),
				created.getNativeType(), created.getElementType(), type, "", 1);
		return created;
	}

	/**
	 * The width of the date/time fields of a fixed-width flat file, from the "Datetime Format" of
	 * the element or, when it has none, of the instance: "A  19 YYYY/MM/DD HH24:MI:SS" gives 19;
	 * 0 when none is given.
	 */
	public static int getDateTimeLength(Element element, Element instance)
	{
		return Util.getDateTimeLength(Util.getTableAttributeValue(element, instance, "Datetime Format"));
	}

	/** Adds the transformation to the model under the instance's name, registered with the instance. */
	private static void register(MIRDiModel model, MIRTransformation transformation, Element element, Element instance, String type)
	{
		// The name comes from the instance, so two instances of one reusable transformation become
		// two transformations.
		Util.setUniqueName(transformation, Util.getName(instance));
		Util.setNamesAndDescriptions(model, instance == element ? element : instance, transformation);
		// An instance without its own description inherits the element's DESCRIPTION; when the
		// instance is the element, the line above already used that description.
		if (instance != element && transformation.getDescription().isEmpty() && !element.getAttribute("DESCRIPTION").isEmpty())
			transformation.setDescription(element.getAttribute("DESCRIPTION"));
		transformation.setNativeType(type);
		// The native id stays the element's NAME, so instances of the same element share it while
		// their names differ.
		transformation.setNativeId(element.getAttribute("NAME"));
		model.addTransformation(transformation);
		Util.putMappetObject(transformation, instance);
	}

	/**
	 * The connection data set of a table, held by the reader or writer of a SOURCE or TARGET, with
	 * a column a field: it is a table of the package of its owner, in the store connection named as
	 * the store content of its SOURCE or TARGET ("Design:Oracle-CRM"), and the design content gets a
	 * connection to that store content when its folder holds it.
	 */
	private static MIRConnectionDataSet createTable(MIRDiDesignContent content, MIRDiModel model, MIRConnectedTransformation transformation,
		Element table, boolean isSource) throws MIRException
	{
		String databaseType = table.getAttribute("DATABASETYPE");
		// The name built from DATABASETYPE and DBDNAME is set on the transformation and reused
		// below for the store connection, the package lookup and the store content, so all three
		// agree.
		String connectionName = Util.getDesignConnectionName(databaseType, table.getAttribute("DBDNAME"));
		transformation.setConnectionName(connectionName);
		MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
		dataSet.setName(table.getAttribute("NAME"));
		dataSet.setPhysicalName(table.getAttribute("NAME"));
		transformation.addConnectionDataSet(dataSet);
		// Columns come from SOURCEFIELD for a source and TARGETFIELD for a target, typed in the
		// table's own database type.
		for (Element field : Util.getElements(table, isSource ? "SOURCEFIELD" : "TARGETFIELD"))
			Util.addDataAttribute(Util.createConnectionDataAtribute(model, field, databaseType), dataSet);
		// The store connection, its package and the design content's connection are checked and
		// added together under the bridge instance's lock, so parallel builds see one consistent
		// check-then-add.
		synchronized (MIRInformaticaPowerCenterImport.bridgeInstance.lock)
		{
			Util.GetStroreConnection(connectionName, model, databaseType, isSource, !isSource);
			MIRConnectionPackage connectionPackage = Util.getConnectionPackage(model, connectionName, table.getAttribute("OWNERNAME"));
			// A table already in the package is kept, so the first SOURCE or TARGET with that name
			// supplies the package's classifier; the new data set still belongs to this
			// transformation.
			if (connectionPackage.getClassifier(dataSet.getName()) == null)
				connectionPackage.addClassifier(dataSet);
			connectStoreContent(content, connectionName, isSource ? "Sources" : "Targets");
		}
		return dataSet;
	}

	/** Connects the design content to the store content of this name in the Sources or Targets folder of its repository folder. */
	private static void connectStoreContent(MIRDiDesignContent content, String connectionName, String folderName)
	{
		// Walks up from the design content's folder to its repository folder, then down to Sources
		// or Targets and the store of this name; any missing step leaves the content unconnected.
		MIRFolder typeFolder = content.getFolder();
		MIRFolder repositoryFolder = typeFolder != null ? typeFolder.getFolder() : null;
		MIRFolderContent tables = repositoryFolder != null ? repositoryFolder.getFolderContent(folderName) : null;
		MIRFolderContent store = tables instanceof MIRFolder ? ((MIRFolder) tables).getFolderContent(connectionName) : null;
		// At most one connection per name is created for a design content.
		if (store instanceof MIRStoreContent && content.getClientOfConnection(connectionName) == null)
		{
			MIRConnection connection = new MIRConnection();
			connection.setName(connectionName);
			connection.addClientContent(content);
			connection.addSupplierStoreContent((MIRStoreContent) store);
		}
	}

	private static MIRTransformationDataAttribute createPort(MIRDiModel model, Element field, String system)
	{
		MIRTransformationDataAttribute port = Util.createTransformationDataAtribute(model, field, system);
		// PORTTYPE, such as "INPUT/OUTPUT", is kept as the native type; later steps test it with
		// contains.
		port.setNativeType(field.getAttribute("PORTTYPE"));
		return port;
	}

	private static MIRFeatureMap map(MIRClassifierMap classifierMap, MIRFeature source, MIRFeature destination, String operation)
	{
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setOperation(operation);
		// A null source gives a map with only a destination, used where the operation text carries
		// an expression or condition.
		if (source != null)
			featureMap.addSourceFeature(source);
		featureMap.addDestinationFeature(destination);
		classifierMap.addFeatureMap(featureMap);
		return featureMap;
	}

	private static MIRClassifierMap newClassifierMap(MIRTransformation transformation, MIRClassifier destination)
	{
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.addDestinationClassifier(destination);
		transformation.addClassifierMap(classifierMap);
		return classifierMap;
	}

	private static MIRReaderTransformation createReader(MIRDiDesignContent content, MIRDiModel model, Element source, Element instance) throws MIRException
	{
		MIRReaderTransformation reader = new MIRReaderTransformation();
		register(model, reader, source, instance, "Source Definition");
		MIRConnectionDataSet table = createTable(content, model, reader, source, true);
		MIRTransformationDataSet output = new MIRTransformationDataSet();
		output.setName(source.getAttribute("NAME"));
		reader.addOutputTransformationDataSet(output);
		MIRClassifierMap classifierMap = newClassifierMap(reader, output);
		// The classifier map runs from the table to the single output data set, which is named
		// after the source.
		classifierMap.addSourceClassifier(table);
		for (Element field : Util.getElements(source, "SOURCEFIELD"))
		{
			MIRTransformationDataAttribute port = Util.createTransformationDataAtribute(model, field, source.getAttribute("DATABASETYPE"));
			Util.addDataAttribute(port, output);
			// A port without a classifier was not added to the data set, so it gets no map. A
			// column that is not found still gives a map, with no source.
			if (port.getClassifier() != null)
				map(classifierMap, Util.findFeature(table, field.getAttribute("NAME")), port, "");
		}
		return reader;
	}

	private static MIRWriterTransformation createWriter(MIRDiDesignContent content, MIRDiModel model, Element target, Element instance) throws MIRException
	{
		MIRWriterTransformation writer = new MIRWriterTransformation();
		register(model, writer, target, instance, "Target Definition");
		MIRConnectionDataSet table = createTable(content, model, writer, target, false);
		MIRTransformationDataSet input = new MIRTransformationDataSet();
		input.setName(target.getAttribute("NAME"));
		writer.addInputTransformationDataSet(input);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		classifierMap.addSourceClassifier(input);
		classifierMap.addDestinationClassifier(table);
		writer.addClassifierMap(classifierMap);
		for (Element field : Util.getElements(target, "TARGETFIELD"))
		{
			MIRTransformationDataAttribute port = Util.createTransformationDataAtribute(model, field, target.getAttribute("DATABASETYPE"));
			Util.addDataAttribute(port, input);
			MIRFeature column = Util.findFeature(table, field.getAttribute("NAME"));
			// Unlike the reader, a column that is not found skips the map, because the column
			// would be the map's destination.
			if (port.getClassifier() != null && column != null)
				map(classifierMap, port, column, "");
		}
		return writer;
	}

	/** An input or output connection data set of a mapplet's model, a connection data attribute a port. */
	private static MIRConnectionDataSet createMappletDataSet(MIRDiModel model, Element element, Element instance, boolean input)
	{
		MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
		// Named after the instance rather than the element.
		dataSet.setName(instance.getAttribute("NAME"));
		dataSet.setNativeType(element.getAttribute("TYPE"));
		if (input)
			model.addInputConnectionDataSet(dataSet);
		else
			model.addOutputConnectionDataSet(dataSet);
		for (Element field : Util.getElements(element, "TRANSFORMFIELD"))
		{
			MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();
			Util.setNamesAndDescriptions(model, field, attribute);
			// The type is resolved in the PowerCenter type system from the field's DATATYPE,
			// precision, SCALE and DEFAULTVALUE.
			attribute.addType(Util.getType(model, PORT_TYPE_SYSTEM, field.getAttribute("DATATYPE"), Util.getFieldPrecision(field, 0),
				Util.saveParseInt(field.getAttribute("SCALE")), field.getAttribute("DEFAULTVALUE")));
			Util.addDataAttribute(attribute, dataSet);
		}
		return dataSet;
	}

	/** A call of a mapplet: its Input and Output Transformations as connection data sets, and an embedding of the mapplet. */
	private static MIRCallTransformation createMappletCall(MIRDiDesignContent content, MIRDiModel model, Element mapplet, Element instance)
	{
		MIRCallTransformation call = new MIRCallTransformation();
		register(model, call, mapplet, instance, "Mapplet");
		for (Element transformation : Util.getElements(mapplet, "TRANSFORMATION"))
		{
			String type = transformation.getAttribute("TYPE");
			// Only the mapplet's Input and Output Transformations define the call's interface; all
			// its other TRANSFORMATION children are ignored here.
			if (!type.equals("Input Transformation") && !type.equals("Output Transformation"))
				continue;
			MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
			dataSet.setName(transformation.getAttribute("NAME"));
			if (type.equals("Input Transformation"))
				call.addInputConnectionDataSet(dataSet);
			else
				call.addOutputConnectionDataSet(dataSet);
			for (Element field : Util.getElements(transformation, "TRANSFORMFIELD"))
			{
				// These attributes get names and descriptions only, no types, unlike the mapplet
				// model's own data sets.
				MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();
				Util.setNamesAndDescriptions(model, field, attribute);
				Util.addDataAttribute(attribute, dataSet);
			}
		}
		MIRDiEmbedding embedding = new MIRDiEmbedding();
		// The embedding takes the call's name as set by register, so it carries the instance name,
		// while its native id names the mapplet.
		embedding.setName(call.getName());
		embedding.setNativeId(mapplet.getAttribute("NAME"));
		embedding.setNativeType("Mapplets");
		content.addClientOfDiEmbeddingUniqueName(embedding);
		return call;
	}

	/** The transformation of a PowerCenter transformation type. */
	static MIRTransformation newTransformation(String type)
	{
		// Type names are matched exactly and with case; any other type, such as "Router", falls
		// back to a generic transformation.
		switch (type)
		{
		case "Expression":
			return new MIRExpressionTransformation();
		case "Filter":
			return new MIRFilteringTransformation();
		case "Aggregator":
			return new MIRAggregationTransformation();
		case "Joiner":
			return new MIRJoinTransformation();
		case "Sorter":
			return new MIRSortingTransformation();
		case "Union Transformation":
			return new MIRUnionTransformation();
		case "Sequence":
			return new MIRSequenceGeneratorTransformation();
		default:
			return new MIRGenericTransformation();
		}
	}

	/**
	 * Adds a data set of ports to a transformation: a Joiner's master ports are its left data set,
	 * its others the right one; the kinds that hold one input or output data set keep the first.
	 */
	private static MIRTransformationDataSet getDataSet(MIRTransformation transformation, String name, boolean input, boolean master)
	{
		// Looking up by name first keeps the ports of one group in one data set.
		MIRTransformationDataSet dataSet = input ? transformation.getInputTransformationDataSet(name) : transformation.getOutputTransformationDataSet(name);
		if (dataSet != null)
			return dataSet;
		dataSet = new MIRTransformationDataSet();
		dataSet.setName(name);
		if (transformation instanceof MIRJoinTransformation)
		{
			MIRJoinTransformation join = (MIRJoinTransformation) transformation;
			// A Joiner holds at most one output, one left and one right data set. If the slot is
			// already filled, the port joins that data set whatever its group name.
			MIRTransformationDataSet held = !input ? join.getOutputTransformationDataSet() : master ? join.getLeftTransformationDataSet()
				: join.getRightTransformationDataSet();
			if (held != null)
				return held;
			if (!input)
				join.addOutputTransformationDataSet(dataSet);
			else if (master)
				join.addLeftTransformationDataSet(dataSet);
			else
				join.addRightTransformationDataSet(dataSet);
			return dataSet;
		}
		// The other specific kinds hold one input and one output data set, so a second group name
		// reuses the first. Generic transformations keep one data set per group, and unions keep
		// one input per group.
		if (transformation.getInputTransformationDataSetCount() > 0 && input && !(transformation instanceof MIRGenericTransformation)
			&& !(transformation instanceof MIRUnionTransformation))
			return transformation.getInputTransformationDataSets().first();
		if (transformation.getOutputTransformationDataSetCount() > 0 && !input && !(transformation instanceof MIRGenericTransformation))
			return transformation.getOutputTransformationDataSets().first();
		if (transformation instanceof MIRExpressionTransformation)
			addDataSet((MIRExpressionTransformation) transformation, dataSet, input);
		else if (transformation instanceof MIRFilteringTransformation)
		{
			if (input)
				((MIRFilteringTransformation) transformation).addInputTransformationDataSet(dataSet);
			else
				((MIRFilteringTransformation) transformation).addOutputTransformationDataSet(dataSet);
		}
		else if (transformation instanceof MIRAggregationTransformation)
		{
			if (input)
				((MIRAggregationTransformation) transformation).addInputTransformationDataSet(dataSet);
			else
				((MIRAggregationTransformation) transformation).addOutputTransformationDataSet(dataSet);
		}
		else if (transformation instanceof MIRSortingTransformation)
		{
			if (input)
				((MIRSortingTransformation) transformation).addInputTransformationDataSet(dataSet);
			else
				((MIRSortingTransformation) transformation).addOutputTransformationDataSet(dataSet);
		}
		else if (transformation instanceof MIRUnionTransformation)
		{
			if (input)
				((MIRUnionTransformation) transformation).addInputTransformationDataSet(dataSet);
			else
				((MIRUnionTransformation) transformation).addOutputTransformationDataSet(dataSet);
		}
		else if (transformation instanceof MIRSequenceGeneratorTransformation)
			((MIRSequenceGeneratorTransformation) transformation).addOutputTransformationDataSet(dataSet);
		else if (input)
			((MIRGenericTransformation) transformation).addInputTransformationDataSet(dataSet);
		else
			((MIRGenericTransformation) transformation).addOutputTransformationDataSet(dataSet);
		return dataSet;
	}

	private static void addDataSet(MIRExpressionTransformation transformation, MIRTransformationDataSet dataSet, boolean input)
	{
		if (input)
			transformation.addInputTransformationDataSet(dataSet);
		else
			transformation.addOutputTransformationDataSet(dataSet);
	}

	private static MIRTransformation createPortTransformation(MIRDiModel model, Element element, Element instance, String type)
	{
		MIRTransformation transformation = newTransformation(type);
		register(model, transformation, element, instance, type);
		// Sequence generators get a technical name ending in " [Sequence]", for example "SEQ_ID
		// [Sequence]".
		if (transformation instanceof MIRSequenceGeneratorTransformation)
			transformation.setTechnicalName(element.getAttribute("NAME") + " [Sequence]");
		// A non-empty Sql Query table attribute is kept as the SqlQuery property of the
		// transformation.
		String sqlQuery = Util.getTableAttributeValue(element, instance, "Sql Query");
		if (!sqlQuery.isEmpty())
			Util.createTxUdpOptinal(transformation, "SqlQuery", sqlQuery);
		// Joiners read Join Condition and every other type reads Filter Condition; the value is
		// used after the ports are built.
		String condition = Util.getTableAttributeValue(element, instance, type.equals("Joiner") ? "Join Condition" : "Filter Condition");
		// Input ports are placed in a first pass so that output ports, in the second pass, can
		// find the inputs they map from whatever the field order.
		for (Element field : Util.getElements(element, "TRANSFORMFIELD"))
		{
			String portType = field.getAttribute("PORTTYPE");
			String group = field.getAttribute("GROUP");
			// The group is GROUP when set, else MASTER or DETAIL by PORTTYPE for a Joiner, else
			// INPUT. For example, a Joiner field of PORTTYPE "INPUT/MASTER" with no GROUP goes to
			// the left data set named MASTER.
			if (portType.contains("INPUT"))
				Util.addDataAttribute(createPort(model, field, PORT_TYPE_SYSTEM), getDataSet(transformation, !group.isEmpty() ? group
					: transformation instanceof MIRJoinTransformation ? (portType.contains("MASTER") ? "MASTER" : "DETAIL") : INPUT, true,
					portType.contains("MASTER")));
		}
		for (Element field : Util.getElements(element, "TRANSFORMFIELD"))
		{
			String portType = field.getAttribute("PORTTYPE");
			String group = field.getAttribute("GROUP");
			// A port of PORTTYPE "INPUT/OUTPUT" passes both tests, so it is created twice: once as
			// an input, and once as an output mapped from that input.
			if (!portType.contains("OUTPUT"))
				continue;
			MIRTransformationDataSet output = getDataSet(transformation, group.isEmpty() ? OUTPUT : group, false, false);
			MIRTransformationDataAttribute port = createPort(model, field, PORT_TYPE_SYSTEM);
			Util.addDataAttribute(port, output);
			if (port.getClassifier() == null)
				continue;
			String name = field.getAttribute("NAME");
			String reference = field.getAttribute("REF_FIELD");
			// The source is the input of the same name for a pass-through port, else the REF_FIELD
			// input; findInputPort returns null for an empty REF_FIELD.
			MIRFeature source = findInputPort(transformation, portType.contains("INPUT") ? name : reference, group);
			String expression = field.getAttribute("EXPRESSION");
			MIRClassifierMap classifierMap = getClassifierMap(transformation, output);
			// A found source wins over the expression. An expression equal to the port's own name
			// gets no map; for example, port TOTAL with EXPRESSION "TOTAL" gets none.
			if (source != null)
				map(classifierMap, source, port, "");
			else if (!expression.isEmpty() && !expression.equals(name))
				map(classifierMap, null, port, expression);
		}
		// The condition text is also set as the description of the first output's classifier map.
		if (!condition.isEmpty() && transformation.getOutputTransformationDataSetCount() > 0)
			getClassifierMap(transformation, transformation.getOutputTransformationDataSets().first()).setDescription(condition);
		// A transformation can get up to three condition features: its own condition, a Source
		// Filter and a User Defined Join; addCondition skips the empty ones.
		addCondition(transformation, type.equals("Joiner") ? "JOIN CONDITION" : "FILTER CONDITION", condition);
		addCondition(transformation, "FILTER CONDITION", Util.getTableAttributeValue(element, instance, "Source Filter"));
		addCondition(transformation, "JOIN CONDITION", Util.getTableAttributeValue(element, instance, "User Defined Join"));
		return transformation;
	}

	/**
	 * A condition the rows of the output meet (a filter, a join): a condition feature of the output
	 * mapped from the input ports it reads, which the design processor parses.
	 */
	private static void addCondition(MIRTransformation transformation, String name, String condition)
	{
		// Without an output data set there is nowhere to hang the condition, so it is dropped.
		if (condition.isEmpty() || transformation.getOutputTransformationDataSetCount() == 0)
			return;
		MIRTransformationDataSet output = transformation.getOutputTransformationDataSets().first();
		MIRCondition feature = new MIRCondition();
		feature.setName(name);
		output.addFeatureUniqueName(feature);
		// The map has no source features; its operation holds the condition text for later
		// parsing.
		map(getClassifierMap(transformation, output), null, feature, condition);
	}

	/** The input port of this name, in the data set of its group first. */
	private static MIRFeature findInputPort(MIRTransformation transformation, String name, String group)
	{
		if (name.isEmpty())
			return null;
		// The group's own data set is searched first, so a port name repeated across groups
		// resolves within its group; otherwise the search spans the whole transformation.
		MIRTransformationDataSet input = group.isEmpty() ? null : transformation.getInputTransformationDataSet(group);
		MIRFeature port = input != null ? Util.findFeature(input, name) : null;
		return port != null ? port : Util.findTransformationInputPort(transformation, name);
	}

	/** The classifier map into the output data set, from all the input data sets of the transformation. */
	private static MIRClassifierMap getClassifierMap(MIRTransformation transformation, MIRTransformationDataSet output)
	{
		// There is one map per output data set: it is reused when the output is already a map's
		// destination, so ports and conditions added later share it.
		MIRClassifierMap classifierMap = output.getDestinationOfClassifierMap();
		if (classifierMap == null)
		{
			classifierMap = newClassifierMap(transformation, output);
			// The sources are the input data sets present when the map is first made; because all
			// inputs are placed before any output, that is all of them.
			for (MIRTransformationDataSet input : transformation.getInputTransformationDataSets())
				classifierMap.addSourceClassifier(input);
		}
		return classifierMap;
	}
}
