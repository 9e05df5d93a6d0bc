/*
 * Builds one directory model from every Discovery export found through the Directory option,
 * reading each file's DataSets before its Maps so that maps can find their stores. importDataSet
 * turns a data set into a saved store content; importMap fetches the source and target stores,
 * builds a design model with one generic transformation whose ports come from the column maps, and
 * connect adds a reader or writer for each table that feeds or drains those ports. imvDirectory
 * and imvMixManager hold the run's state and are set at the start of run, so the helpers work only
 * inside it.
 */
package MITI.bridges.ibm.isdis.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRIbmInfoSphereDiscovery.MBI_IID;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Imports the XML exports of IBM InfoSphere Discovery projects: the data sets it profiled, with the
 * keys and relationships it discovered, and the column maps it discovered between a source and a
 * target data set. Directory is a folder of exports (each .xml file a project) or one export:
 * <pre>
 * &lt;DiscoveryProject name="Sales"&gt;
 *   &lt;DataSet name="CRM" dbms="Oracle"&gt;
 *     &lt;Table name="CUSTOMERS" schema="CRM"&gt;&lt;Column name="ID" type="NUMBER" length="10" scale="0" nullable="false"/&gt;...&lt;/Table&gt;
 *     &lt;PrimaryKey table="CUSTOMERS" columns="ID"/&gt;
 *     &lt;Relationship name="FK_ORDERS" parent="CUSTOMERS" parentColumns="ID" child="ORDERS" childColumns="CUSTOMER_ID"/&gt;
 *   &lt;/DataSet&gt;
 *   &lt;Map name="LoadCustomers" source="CRM" target="DW"&gt;
 *     &lt;ColumnMap target="DIM_CUSTOMER.FULL_NAME" sources="CUSTOMERS.FIRST_NAME CUSTOMERS.LAST_NAME" expression="FIRST_NAME || ' ' || LAST_NAME"/&gt;
 *   &lt;/Map&gt;
 * &lt;/DiscoveryProject&gt;
 * </pre>
 * A data set becomes a store of the directory; a map a design model in the folder of its
 * project, reading its source tables, transforming them with the expressions of its column maps
 * and writing its target tables.
 */
public class MIRIbmInfoSphereDiscoveryImport extends JavaBridge implements MultiModelImport, ModelTest
{
	private MIRDirectoryStructureModel imvDirectory;
	private MIRMixManager imvMixManager;

	@Override
	public boolean test(BridgeOptions options) throws MIRException
	{
		// A missing Directory throws rather than returning false; an existing folder with no .xml
		// file gives false.
		return !files(options).isEmpty();
	}

	/** The exports of the Directory option: the .xml files of a folder, or the file itself. */
	private static List<File> files(BridgeOptions options) throws MIRException
	{
		File directory = new File(options.getValue(MBI_IID.BP_DIRECTORY, true));
		if (!directory.exists())
			throw new MIRException(MBI_IID.ERR_DIRECTORY_NOT_FOUND.getMessage(directory.getPath()));
		if (directory.isFile())
			return Arrays.asList(directory);
		// The extension test ignores case, so .XML files count too.
		File[] files = directory.listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
		// Sorted by path, so the import order, and with it which duplicate data set wins, does not
		// depend on the file system's listing order.
		Arrays.sort(files);
		return Arrays.asList(files);
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException
	{
		imvMixManager = manager;
		imvDirectory = new MIRDirectoryStructureModel();
		File root = new File(options.getValue(MBI_IID.BP_DIRECTORY, true));
		imvDirectory.setName(root.getName());
		MIRMetadataOrigin origin = generateMetadataOrigin();
		imvDirectory.addMetadataOrigin(origin);
		origin.setSource(root.getPath());
		origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
		// Data sets of earlier files stay in imvDirectory, so a later file's map can use them.
		for (File file : files(options))
		{
			MBI_IID.MSG_IMPORTING_FILE.log(file.getPath());
			Element project;
			try
			{
				Document document = XmlUtil.getDocumentBuilder().parse(file);
				project = document.getDocumentElement();
			}
			catch (Exception e)
			{
				// A file that fails to parse stops the whole import, with the parser's message
				// added.
				throw new MIRException(MBI_IID.ERR_NOT_A_DISCOVERY_EXPORT.getMessage(file.getPath(), e.getMessage()), e);
			}
			// The root element must be DiscoveryProject; any other tag is named in the error.
			if (!project.getTagName().equals("DiscoveryProject"))
				throw new MIRException(MBI_IID.ERR_NOT_A_DISCOVERY_EXPORT.getMessage(file.getPath(), project.getTagName()));
			for (Element dataSet : children(project, "DataSet"))
				importDataSet(dataSet);
			for (Element map : children(project, "Map"))
				importMap(project, map);
		}
		return imvDirectory;
	}

	static List<Element> children(Element parent, String tag)
	{
		List<Element> children = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && ((Element) node).getTagName().equals(tag))
				children.add((Element) node);
		return children;
	}

	private static String[] names(String list)
	{
		// Splits on runs of whitespace after trimming: " A.X  B.Y " gives A.X and B.Y, and a blank
		// or empty list gives no names.
		return list.trim().isEmpty() ? new String[0] : list.trim().split("\\s+");
	}

	private static MIRDerivedType type(MIRStoreModel model, MIRDataTypeConverter converter, Element column)
	{
		// A missing length or scale counts as 0; non-numeric text makes Integer.parseInt throw.
		String length = column.getAttribute("length");
		String scale = column.getAttribute("scale");
		MIRDerivedType type = converter.getImportType(column.getAttribute("type"), length.isEmpty() ? 0 : Integer.parseInt(length),
			scale.isEmpty() ? 0 : Integer.parseInt(scale), null);
		model.addType(type);
		// Added to the store and derived from the store's base type for its logical name.
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		return type;
	}

	/** A data set: a store of the directory, a schema holding its tables, their keys and relationships. */
	private void importDataSet(Element dataSet) throws MIRException
	{
		String name = dataSet.getAttribute("name");
		// The first data set of a name wins across all files; a later one is only warned about,
		// and none of its tables, keys or relationships are read.
		if (imvDirectory.getConnectionStoreContent(name) != null)
		{
			MBI_IID.WRN_DUPLICATE_DATA_SET.log(name);
			return;
		}
		MIRStoreContent content = new MIRStoreContent();
		content.setName(name);
		content.setNativeType("DataSet");
		imvDirectory.addConnectionStoreContent(content);
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		model.setStoreType(MIRStoreType.DATABASE);
		content.addModel(model);
		// The dbms attribute is upper-cased, so Oracle gives ORACLE, and sets the data store of
		// both the model and the type converter.
		MIRDataStoreVersion version = new MIRDataStoreVersion(dataSet.getAttribute("dbms").toUpperCase(), 1, 0, 0);
		MIRDataTypeLib.setDataStore(model, version);
		MIRDataTypeConverter converter = new MIRDataTypeConverter(version);
		for (Element table : children(dataSet, "Table"))
		{
			// Tables with the same schema attribute share one schema; a missing attribute gives
			// schema "".
			String schemaName = table.getAttribute("schema");
			MIRDatabaseSchema schema = (MIRDatabaseSchema) model.getDataPackage(schemaName);
			if (schema == null)
			{
				schema = new MIRDatabaseSchema();
				schema.setName(schemaName);
				model.addDataPackage(schema);
			}
			MIRClass tableClass = new MIRClass();
			tableClass.setName(table.getAttribute("name"));
			tableClass.setCppPersistent(true);
			schema.addNamespaceElement(tableClass);
			// Column positions here start at 0 and follow the Column order.
			short position = 0;
			for (Element column : children(table, "Column"))
			{
				MIRAttribute attribute = new MIRAttribute();
				attribute.setName(column.getAttribute("name"));
				attribute.setPosition(position++);
				// A column is optional unless nullable is "false" in any case; a missing attribute
				// makes it optional.
				attribute.setOptional(!column.getAttribute("nullable").equalsIgnoreCase("false"));
				attribute.addType(type(model, converter, column));
				tableClass.addFeature(attribute);
			}
		}
		// Keys are read after every table exists, so findTable sees all tables regardless of
		// element order.
		for (Element key : children(dataSet, "PrimaryKey"))
		{
			MIRClass table = findTable(model, key.getAttribute("table"));
			MIRCandidateKey primaryKey = new MIRCandidateKey();
			primaryKey.setName("PK_" + table.getName());
			primaryKey.setUniqueKey(true);
			table.addKey(primaryKey);
			table.addPrimaryCandidateKey(primaryKey);
			// Key columns keep the order of the columns list; an unknown table or column throws.
			for (String column : names(key.getAttribute("columns")))
				primaryKey.addAttribute(findColumn(table, column));
		}
		for (Element relationship : children(dataSet, "Relationship"))
		{
			MIRClass parent = findTable(model, relationship.getAttribute("parent"));
			MIRClass child = findTable(model, relationship.getAttribute("child"));
			// A relationship needs the parent's primary key from a PrimaryKey element read above;
			// without one it is skipped with a warning.
			MIRCandidateKey primaryKey = parent.getPrimaryCandidateKey();
			if (primaryKey == null)
			{
				MBI_IID.WRN_RELATIONSHIP_WITHOUT_KEY.log(relationship.getAttribute("name"), parent.getName());
				continue;
			}
			MIRForeignKey foreignKey = new MIRForeignKey();
			foreignKey.setName(relationship.getAttribute("name"));
			child.addKey(foreignKey);
			// The foreign key refers to the parent's primary key and takes the childColumns in
			// list order.
			foreignKey.addCandidateKey(primaryKey);
			for (String column : names(relationship.getAttribute("childColumns")))
				foreignKey.addAttribute(findColumn(child, column));
		}
		// Saved only after keys and relationships, so the store is complete when saved.
		imvMixManager.savePartialModel(content);
	}

	private static MIRClass findTable(MIRStoreModel model, String name) throws MIRException
	{
		// Schemas are searched in order and the first holding a class of that name wins, so the
		// same table name in two schemas resolves to the first.
		for (MITI.sdk.MIRDataPackage schema : model.getDataPackages())
		{
			if (schema.getNamespaceElement(name) instanceof MIRClass)
				return (MIRClass) schema.getNamespaceElement(name);
		}
		throw new MIRException(MBI_IID.ERR_UNKNOWN_OBJECT.getMessage(model.getName() + "." + name));
	}

	private static MIRAttribute findColumn(MIRClass table, String name) throws MIRException
	{
		MIRFeature column = table.getFeature(name);
		// Throws when the name is missing or names a feature that is not an attribute.
		if (!(column instanceof MIRAttribute))
			throw new MIRException(MBI_IID.ERR_UNKNOWN_OBJECT.getMessage(table.getName() + "." + name));
		return (MIRAttribute) column;
	}

	/**
	 * A map: a design model in the folder of the project. A reader a source table, a writer a
	 * target table, and between them the map's transformation, whose output ports take the
	 * expressions of the column maps.
	 */
	private void importMap(Element project, Element map) throws MIRException
	{
		MIRStoreContent source = imvDirectory.getConnectionStoreContent(map.getAttribute("source"));
		MIRStoreContent target = imvDirectory.getConnectionStoreContent(map.getAttribute("target"));
		// Both data sets must already be imported, from this file or an earlier one.
		if (source == null || target == null)
			throw new MIRException(MBI_IID.ERR_UNKNOWN_OBJECT.getMessage(source == null ? map.getAttribute("source") : map.getAttribute("target")));
		// One folder per project name, shared by all maps of that project.
		MITI.sdk.MIRFolder folder = (MITI.sdk.MIRFolder) imvDirectory.getFolderContent(project.getAttribute("name"));
		if (folder == null)
		{
			folder = new MITI.sdk.MIRFolder();
			folder.setName(project.getAttribute("name"));
			imvDirectory.addFolderContent(folder);
		}
		MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(map.getAttribute("name"));
		content.setNativeType("Map");
		folder.addFolderContentUniqueName(content);
		MIRDiModel model = new MIRDiModel();
		model.setName(content.getName());
		content.addModel(model);
		// The store models are obtained through the mix manager from the saved contents, so
		// connect can find their tables.
		MIRStoreModel sourceStore = (MIRStoreModel) imvMixManager.loadModel(source);
		MIRStoreModel targetStore = (MIRStoreModel) imvMixManager.loadModel(target);

		MIRGenericTransformation transformation = new MIRGenericTransformation();
		transformation.setName(map.getAttribute("name"));
		transformation.setNativeType("Discovered Map");
		model.addTransformation(transformation);
		// First pass: create every data set and port, so the second pass can give each output map
		// all the inputs at once.
		for (Element columnMap : children(map, "ColumnMap"))
		{
			// Split at the first dot: DIM_CUSTOMER.FULL_NAME gives data set DIM_CUSTOMER and port
			// FULL_NAME; S.T.C gives S and T.C.
			String[] targetColumn = columnMap.getAttribute("target").split("\\.", 2);
			port(dataSet(transformation, targetColumn[0], false), targetColumn[1]);
			for (String sourceColumn : names(columnMap.getAttribute("sources")))
			{
				String[] parts = sourceColumn.split("\\.", 2);
				port(dataSet(transformation, parts[0], true), parts[1]);
			}
		}
		for (Element columnMap : children(map, "ColumnMap"))
		{
			String[] targetColumn = columnMap.getAttribute("target").split("\\.", 2);
			MIRTransformationDataSet output = transformation.getOutputTransformationDataSet(targetColumn[0]);
			// One classifier map per output data set: looked up on the output, and created with
			// every input as a source when there is none yet.
			MIRClassifierMap classifierMap = output.getDestinationOfClassifierMap();
			if (classifierMap == null)
			{
				classifierMap = new MIRClassifierMap();
				classifierMap.addDestinationClassifier(output);
				for (MIRTransformationDataSet input : transformation.getInputTransformationDataSets())
					classifierMap.addSourceClassifier(input);
				transformation.addClassifierMap(classifierMap);
			}
			MIRFeatureMap featureMap = new MIRFeatureMap();
			featureMap.setOperation(columnMap.getAttribute("expression"));
			// Target and source ports all exist from the first pass, so these lookups find them.
			featureMap.addDestinationFeature(output.getFeature(targetColumn[1]));
			for (String sourceColumn : names(columnMap.getAttribute("sources")))
			{
				String[] parts = sourceColumn.split("\\.", 2);
				featureMap.addSourceFeature(transformation.getInputTransformationDataSet(parts[0]).getFeature(parts[1]));
			}
			classifierMap.addFeatureMap(featureMap);
		}
		// Inputs connect to the source store through readers, outputs to the target store through
		// writers.
		for (MIRTransformationDataSet input : transformation.getInputTransformationDataSets())
			connect(model, content, source, sourceStore, input, true);
		for (MIRTransformationDataSet output : transformation.getOutputTransformationDataSets())
			connect(model, content, target, targetStore, output, false);
		imvMixManager.savePartialModel(content);
		// The source and target stores are saved again after connect has linked them to this
		// design.
		imvMixManager.savePartialModel(source);
		imvMixManager.savePartialModel(target);
	}

	private static MIRTransformationDataSet dataSet(MIRGenericTransformation transformation, String table, boolean input)
	{
		// Found by name or created, so every column map naming a table adds to one data set.
		MIRTransformationDataSet dataSet = input ? transformation.getInputTransformationDataSet(table) : transformation.getOutputTransformationDataSet(table);
		if (dataSet == null)
		{
			dataSet = new MIRTransformationDataSet();
			dataSet.setName(table);
			if (input)
				transformation.addInputTransformationDataSet(dataSet);
			else
				transformation.addOutputTransformationDataSet(dataSet);
		}
		return dataSet;
	}

	private static MIRTransformationDataAttribute port(MIRTransformationDataSet dataSet, String column)
	{
		// Found by name or created, so a column named by several column maps gets one port.
		MIRTransformationDataAttribute port = (MIRTransformationDataAttribute) dataSet.getFeature(column);
		if (port == null)
		{
			port = new MIRTransformationDataAttribute();
			port.setName(column);
			dataSet.addFeature(port);
		}
		return port;
	}

	/**
	 * Reads a source table into the ports of the transformation, or writes a target table from
	 * them: a reader or writer of the data set's store connection, its connection data set a
	 * table of the schema, column by column.
	 */
	private static void connect(MIRDiModel model, MIRDiDesignContent content, MIRStoreContent store, MIRStoreModel storeModel,
		MIRTransformationDataSet ports, boolean isSource) throws MIRException
	{
		// The data set is named after its table, which must exist in the store or findTable
		// throws.
		MIRClass table = findTable(storeModel, ports.getName());
		MIRStoreConnection storeConnection = model.getStoreConnection(store.getName());
		// One store connection per store in the model; its source or destination role is set only
		// when it is created.
		if (storeConnection == null)
		{
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(store.getName());
			storeConnection.setSystemType(storeModel.getSystemType());
			model.addStoreConnection(storeConnection);
			if (isSource)
				model.addSourceStoreConnection(storeConnection);
			else
				model.addDestinationStoreConnection(storeConnection);
			// The connection joins the design content as client to the store content as supplier.
			MIRConnection connection = new MIRConnection();
			connection.setName(store.getName());
			connection.addClientContent(content);
			connection.addSupplierStoreContent(store);
		}
		String schemaName = table.getDataPackage().getName();
		// Connection packages follow the table's schema, one per schema name.
		MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(schemaName);
		if (connectionPackage == null)
		{
			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(schemaName);
			storeConnection.addConnectionPackage(connectionPackage);
		}
		// Each table gets its own reader or writer, named like Read CUSTOMERS or Write
		// DIM_CUSTOMER.
		MIRConnectedTransformation transformation = isSource ? new MIRReaderTransformation() : new MIRWriterTransformation();
		transformation.setName((isSource ? "Read " : "Write ") + table.getName());
		transformation.setConnectionName(store.getName());
		model.addTransformation(transformation);
		MIRConnectionDataSet tableSet = new MIRConnectionDataSet();
		tableSet.setName(table.getName());
		transformation.addConnectionDataSet(tableSet);
		connectionPackage.addClassifier(tableSet);
		MIRTransformationDataSet side = new MIRTransformationDataSet();
		side.setName(table.getName());
		if (isSource)
			((MIRReaderTransformation) transformation).addOutputTransformationDataSet(side);
		else
			((MIRWriterTransformation) transformation).addInputTransformationDataSet(side);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		transformation.addClassifierMap(classifierMap);
		// A reader maps the table to its output, a writer maps its input to the table.
		classifierMap.addSourceClassifier(isSource ? tableSet : side);
		classifierMap.addDestinationClassifier(isSource ? side : tableSet);
		for (MIRFeature port : ports.getFeatures())
		{
			MIRConnectionDataAttribute column = new MIRConnectionDataAttribute();
			// The column name comes from the table's attribute, so a port without a matching
			// column throws.
			column.setName(findColumn(table, port.getName()).getName());
			tableSet.addFeature(column);
			MIRTransformationDataAttribute sidePort = new MIRTransformationDataAttribute();
			sidePort.setName(port.getName());
			side.addFeature(sidePort);
			MIRFeatureMap featureMap = new MIRFeatureMap();
			featureMap.addSourceFeature(isSource ? column : sidePort);
			featureMap.addDestinationFeature(isSource ? sidePort : column);
			classifierMap.addFeatureMap(featureMap);
			// Links the reader port to the transformation's input port, or the transformation's
			// output port to the writer port, in data flow order.
			if (isSource)
				DesignTreeProcessor.linkAttributes(sidePort, port, null);
			else
				DesignTreeProcessor.linkAttributes(port, sidePort, null);
		}
	}
}
