/*
 * Maps a DataStage export into a directory model in two steps that must run in order: process
 * parses the XML file into document, then mapToMirDirectoryStructureModel reads it. Table
 * definitions become store models, saved one content at a time; each job becomes a design content
 * whose model is built in three passes over its records: stages and their pin data sets, then
 * source queries, derivations and target tables, then the links between pins. Store contents are
 * keyed by name on the directory, so a job's DataSource that matches a table definition's source
 * reuses that store.
 */
package MITI.bridges.ibm.DataStage.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.profiles.ProfileIds;
import MITI.ddl.util.DdlParserObserver;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a DataStage export in its XML form (DSExport: a Job holds Records of stages and of their
 * pins, each with Property elements and a Columns Collection of SubRecords) and maps each job to a
 * DI model: one transformation a stage, one data set a link end, the SQL of a source stage as the
 * operation of the map of its output, the derivation of a transformer column as the operation of
 * its feature map, and the table of a target stage as a connection data set.
 */
public class cDsImporter extends cObject {

	protected final JavaBridge bridge;
	protected final MIRMixManager mim;
	protected final String fileName;
	protected final String xmlPath;
	protected final eImportScope scope;
	/**
	 * Null until process runs; every mapping method reads it, so process must be called first.
	 */
	protected Document document;

	public cDsImporter(JavaBridge bridge, MIRMixManager mim, String fileName, String xmlPath, String configPath, eImportScope scope, String userOptions) {
		this.bridge = bridge;
		this.mim = mim;
		this.fileName = fileName;
		this.xmlPath = xmlPath;
		this.scope = scope;
	}

	/** The integer a text starts with, or 0 when it has none. */
	public static int parseInt(String text) {
		// Takes the optional minus and the digits after any leading spaces: "  12 (bytes)" gives
		// 12, "-3" gives -3, "abc" or "" gives 0. Digits too long for an int make Integer.parseInt
		// throw.
		Matcher m = Pattern.compile("^\\s*(-?\\d+)").matcher(text);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	/** The system type of a stage type: the database family its name tells, or "" when none. */
	public static String mapSystemType(String stageType, AtomicInteger storeType) {
		// Upper-cased first so the match ignores case; a null stage type matches nothing and gives
		// "".
		String t = stageType == null ? "" : stageType.toUpperCase();
		// Checked in order and the first substring found wins: "OracleConnectorPX" gives "ORACLE",
		// "DB2ConnectorPX" gives "DB2 UDB".
		String[][] map = { { "ORACLE", "ORACLE" }, { "DB2", "DB2 UDB" }, { "TERADATA", "TERADATA" }, { "SQLSERVER", "SQL SERVER" },
				{ "NETEZZA", "NETEZZA" }, { "ODBC", "ODBC" }, { "JDBC", "JDBC" }, { "SEQUENTIALFILE", "FILE" } };
		for (String[] entry : map) {
			if (t.contains(entry[0])) {
				// Store type 1 marks a file store and 0 a database; when no entry matches,
				// storeType is left untouched.
				storeType.set(entry[1].equals("FILE") ? 1 : 0);
				return entry[1];
			}
		}
		return "";
	}

	/**
	 * Converts the text form of an export (BEGIN name ... END name blocks of "Key value" lines) to
	 * its XML form: DSJOB becomes a Job, DSRECORD a Record (Identifier and OLEType, less its leading
	 * C, as attributes), DSSUBRECORD a SubRecord of the Collection its record's last collection
	 * line (such as Columns "COutputColumn") opens, any other block an element of its name, and
	 * each other line a Property.
	 */
	public static Element processDsxFile(File file) throws MIRException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element current = doc.createElement("DSExport");
			doc.appendChild(current);
			// The Columns-style Collection of the current Record; SubRecords go into it instead of
			// into the element they open in.
			Element collection = null;
			// ISO-8859-1 maps every byte to a character, so no input byte fails to decode.
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
				String l = line.trim();
				if (l.startsWith("BEGIN ")) {
					String block = l.substring(6).trim();
					String tag = block.equals("DSJOB") ? "Job" : block.equals("DSRECORD") ? "Record" : block.equals("DSSUBRECORD") ? "SubRecord" : block;
					Element e = doc.createElement(tag);
					(tag.equals("SubRecord") && collection != null ? collection : current).appendChild(e);
					current = e;
					// A new Record starts without a collection, so any SubRecords before its first
					// collection line attach to the record itself.
					if (tag.equals("Record"))
						collection = null;
				} else if (l.startsWith("END ") && current.getParentNode() instanceof Element) {
					// The END name is not checked. A SubRecord returns to the Record holding its
					// collection, which stays open for the next SubRecord; any other element
					// returns to its parent. At the root END does nothing, as the root's parent is
					// the document.
					current = (Element) (current.getTagName().equals("SubRecord") && collection != null ? collection.getParentNode() : current.getParentNode());
				} else if (!l.isEmpty()) {
					// A line splits at its first space into name and value: Name "Orders" gives
					// name Name and the quoted value; a line with no space is a name with an empty
					// value.
					int space = l.indexOf(' ');
					String name = space < 0 ? l : l.substring(0, space);
					String value = space < 0 ? "" : l.substring(space + 1).trim();
					// A quoted value loses its outer quotes, then each \(A) becomes a newline and
					// each \" a plain quote; a lone quote character is left as is because the
					// length must exceed 1.
					if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
						value = value.substring(1, value.length() - 1).replace("\\(A)", "\n").replace("\\\"", "\"");
					// Identifier becomes an attribute only on a Job or Record, so mapJob and
					// mapTableDefinitions can look records up by it.
					if (name.equals("Identifier") && (current.getTagName().equals("Job") || current.getTagName().equals("Record"))) {
						current.setAttribute("Identifier", value);
					} else if (name.equals("OLEType") && current.getTagName().equals("Record")) {
						// OLEType CTransformerStage gives Type TransformerStage; a value without
						// the leading C is kept whole.
						current.setAttribute("Type", value.startsWith("C") ? value.substring(1) : value);
					} else if (current.getTagName().equals("Record") && value.matches("C\\w*Column")) {
						collection = doc.createElement("Collection");
						collection.setAttribute("Name", name);
						collection.setAttribute("Type", value.substring(1));
						current.appendChild(collection);
					} else {
						Element p = doc.createElement("Property");
						p.setAttribute("Name", name);
						p.setTextContent(value);
						current.appendChild(p);
					}
				}
			}
			return doc.getDocumentElement();
		} catch (Exception e) {
			throw new MIRException(e);
		}
	}

	public void process() throws MIRException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity expansion, external entities, external DTD loading and XInclude are switched
			// off, so parsing reads only the named file.
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			// Stored for the mapping methods; a parse failure is rethrown as MIRException and
			// leaves document unchanged.
			document = factory.newDocumentBuilder().parse(new File(xmlPath));
		} catch (Exception e) {
			throw new MIRException(e);
		}
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && ((Element) n).getTagName().equals(tag))
				list.add((Element) n);
		return list;
	}

	/**
	 * The text of the first Property with that Name, or "" when there is none, so callers test
	 * isEmpty rather than null.
	 */
	private static String property(Element record, String name) {
		for (Element p : children(record, "Property"))
			if (name.equals(p.getAttribute("Name")))
				return p.getTextContent();
		return "";
	}

	private static List<Element> columns(Element record) {
		List<Element> list = new ArrayList<Element>();
		for (Element c : children(record, "Collection"))
			if ("Columns".equals(c.getAttribute("Name")))
				list.addAll(children(c, "SubRecord"));
		return list;
	}

	/**
	 * Maps the table definitions of the export (unless the scope is sequences and standalone jobs)
	 * and its jobs (unless the scope is table definitions only).
	 */
	public MIRDirectoryStructureModel mapToMirDirectoryStructureModel(int mask) throws MIRException {
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName(fileName);
		addOrigin(directory);
		// eisTables and eisAll map table definitions; eisSequence skips them.
		if (scope != eImportScope.eisSequence)
			mapTableDefinitions(directory);
		if (scope == eImportScope.eisTables)
			return directory;
		NodeList jobs = document.getElementsByTagName("Job");
		for (int i = 0; i < jobs.getLength(); i++)
			mapJob(directory, (Element) jobs.item(i));
		return directory;
	}

	/**
	 * Each table definition (a TableDefinition record, such as "Database\dw_db\DW.ORDERS") is a
	 * class of the database schema its name gives, with an attribute a column (optional when
	 * Nullable is "1") and its KeyPosition columns as its primary key, in KeyPosition order, in the
	 * store model of the data source its identifier names.
	 */
	protected void mapTableDefinitions(MIRDirectoryStructureModel directory) throws MIRException {
		// One converter for all tables, whatever database their source is.
		MIRDataTypeConverter sqlTypes = new MIRDataTypeConverter(new MIRDataStoreVersion("JDBC", 1, 0, 0));
		// Records at any depth of the document, so TableDefinition records inside a Job are mapped
		// too.
		NodeList records = document.getElementsByTagName("Record");
		for (int i = 0; i < records.getLength(); i++) {
			Element record = (Element) records.item(i);
			if (!"TableDefinition".equals(record.getAttribute("Type")))
				continue;
			// Splits on runs of backslashes: "Database\dw_db\DW.ORDERS" gives Database, dw_db and
			// DW.ORDERS, so the source is dw_db; an identifier without backslashes falls back to
			// the file name.
			String[] path = record.getAttribute("Identifier").split("\\\\+");
			String source = path.length > 1 ? path[path.length - 2] : fileName;
			// One store content per source name, created on first use and shared by later tables
			// of that source.
			MIRStoreContent content = directory.getConnectionStoreContent(source);
			if (content == null) {
				MIRStoreModel store = new MIRStoreModel();
				store.setName(source);
				addOrigin(store);
				store.getMetadataOrigin().setProfileId(ProfileIds.IBM_INFOSPHERE_DATASTAGE__DATA_STORE);
				content = new MIRStoreContent();
				content.setName(source);
				content.addModel(store);
				directory.addConnectionStoreContent(content);
			}
			MIRStoreModel store = (MIRStoreModel) content.getModel();
			String name = property(record, "Name");
			// Split at the last dot: DW.ORDERS gives schema DW and table ORDERS, A.B.C gives
			// schema A.B and table C, and a name without a dot gives schema "" and the whole name
			// as the table.
			String schema = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : "";
			MIRDatabaseSchema pkg = (MIRDatabaseSchema) store.getDataPackage(schema);
			if (pkg == null) {
				pkg = new MIRDatabaseSchema();
				pkg.setName(schema);
				store.addDataPackage(pkg);
			}
			MIRClass table = new MIRClass();
			table.setName(name.substring(name.lastIndexOf('.') + 1));
			table.setDescription(property(record, "Description"));
			pkg.addNamespaceElementUniqueName(table);
			short position = 1;
			// Sorted by KeyPosition, so columns with positions 2 and 1 give a key listing the
			// position-1 column first; a repeated position keeps the later column.
			Map<Integer, String> key = new TreeMap<>();
			for (Element column : columns(record)) {
				MIRAttribute attribute = new MIRAttribute();
				attribute.setName(property(column, "Name"));
				attribute.setNativeType(property(column, "SqlType"));
				attribute.setPosition(position++);
				// Only "1" makes a column optional; "0", "" or any other text makes it required.
				attribute.setOptional("1".equals(property(column, "Nullable")));
				table.addFeatureUniqueName(attribute);
				// the SqlType is the SQL type code, as a JDBC driver gives it (12 is VARCHAR)
				MIRDerivedType type = sqlTypes.getImportType(attribute.getNativeType(), parseInt(property(column, "Precision")),
						parseInt(property(column, "Scale")), MIRBaseTypeList.getLogicalName(sqlTypes.getImportTypeName(attribute.getNativeType())));
				type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(store, type.getDataType()));
				store.addType(type);
				attribute.addType(type);
				// a column with a KeyPosition is a part of the table's primary key, at that place
				int keyPosition = parseInt(property(column, "KeyPosition"));
				// A missing, zero or non-numeric KeyPosition parses to 0 and leaves the column out
				// of the key.
				if (keyPosition > 0) {
					key.put(keyPosition, attribute.getName());
				}
			}
			if (!key.isEmpty()) {
				// A table with key columns gets one key named PK_ plus the table name, such as
				// PK_ORDERS.
				new DdlParserObserver(store, null, null).createKey(table, "PK_" + table.getName(), new ArrayList<>(key.values()), true);
			}
		}
		// each store model goes to its own file, as its types and columns link within it
		for (MIRStoreContent content : directory.getConnectionStoreContents()) {
			// Runs after every record is mapped, so each store holds all its tables when its types
			// are factorized and the content is saved.
			MIRTypeLib.factorizeTypes(content.getModel());
			mim.savePartialModel(content);
		}
	}

	private void addOrigin(MITI.sdk.MIRModel model) {
		// The origin takes the model's name at call time, so the name must be set before this
		// call.
		MIRMetadataOrigin origin = bridge.generateMetadataOrigin();
		model.addMetadataOrigin(origin);
		origin.setName(model.getName());
	}

	protected void mapJob(MIRDirectoryStructureModel directory, Element job) {
		// Keyed by Identifier in export order; records sharing an identifier keep only the last
		// one.
		Map<String, Element> records = new LinkedHashMap<String, Element>();
		for (Element r : children(job, "Record"))
			records.put(r.getAttribute("Identifier"), r);
		Element root = records.get("ROOT");
		// The job name comes from the ROOT record's Name, else from the Job's Identifier
		// attribute.
		String name = root != null && !property(root, "Name").isEmpty() ? property(root, "Name") : job.getAttribute("Identifier");
		MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(name);
		content.setNativeType("Job");
		MIRDiModel model = new MIRDiModel();
		model.setName(name);
		addOrigin(model);
		model.getMetadataOrigin().setProfileId(ProfileIds.IBM_INFOSPHERE_DATASTAGE__JOB);
		content.addModel(model);
		// Added before any stage is mapped, because storeConnection reaches the directory through
		// this content.
		directory.addFolderContentUniqueName(content);

		// the stages, then the data set of each pin by its identifier
		Map<String, MIRGenericConnectedTransformation> stages = new HashMap<String, MIRGenericConnectedTransformation>();
		Map<String, MIRTransformationDataSet> pins = new HashMap<String, MIRTransformationDataSet>();
		Map<String, Element> pinRecords = new HashMap<String, Element>();
		java.util.Set<String> outputPins = new java.util.HashSet<String>();
		for (Element r : records.values()) {
			// Stages are the records whose Type ends in Stage, such as TransformerStage; pins are
			// reached only through a stage's pin lists.
			String type = r.getAttribute("Type");
			if (!type.endsWith("Stage"))
				continue;
			MIRGenericConnectedTransformation t = new MIRGenericConnectedTransformation();
			t.setName(property(r, "Name"));
			// The StageType property wins over the record Type; mapSystemType later reads this
			// native type.
			t.setNativeType(property(r, "StageType").isEmpty() ? type : property(r, "StageType"));
			model.addTransformationUniqueName(t);
			stages.put(r.getAttribute("Identifier"), t);
			for (String kind : new String[] { "InputPins", "OutputPins" }) {
				// Pin lists are |-separated identifiers, such as V0S1P1|V0S1P2; an identifier with
				// no record, including the "" of an empty list, is skipped.
				for (String pinId : property(r, kind).split("\\|")) {
					Element pin = records.get(pinId);
					if (pin == null)
						continue;
					MIRTransformationDataSet set = new MIRTransformationDataSet();
					set.setName(property(pin, "Name"));
					short position = 1;
					for (Element column : columns(pin)) {
						MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
						attribute.setName(property(column, "Name"));
						attribute.setNativeType(property(column, "SqlType"));
						attribute.setPosition(position++);
						// a derivation of a transformer names an input column as link.column
						if (kind.equals("InputPins") && type.equals("TransformerStage"))
							attribute.setPhysicalName(set.getName() + "." + attribute.getName());
						set.addFeatureUniqueName(attribute);
					}
					if (kind.equals("InputPins"))
						t.addInputTransformationDataSet(set);
					else {
						t.addOutputTransformationDataSet(set);
						// Remembered so the link pass starts only from output pins.
						outputPins.add(pinId);
					}
					pins.put(pinId, set);
					pinRecords.put(pinId, pin);
				}
			}
		}

		for (Element r : records.values()) {
			MIRGenericConnectedTransformation t = stages.get(r.getAttribute("Identifier"));
			if (t == null)
				continue;
			// The connection is named by the DataSource property, or by the stage name when there
			// is none.
			String connectionName = property(r, "DataSource").isEmpty() ? t.getName() : property(r, "DataSource");
			String query = property(r, "SelectStatement");
			String table = property(r, "TableName");
			for (MIRTransformationDataSet output : t.getOutputTransformationDataSets()) {
				// A non-blank SelectStatement makes the stage a source for every output: each
				// output gets its own map carrying the whole query, and all outputs reuse one
				// store connection.
				if (!query.trim().isEmpty()) {
					// a source stage: its query is parsed by the design tree processor
					storeConnection(model, connectionName, t, (byte) 0);
					MIRClassifierMap map = new MIRClassifierMap();
					map.setOperation(query);
					map.addDestinationClassifier(output);
					t.addClassifierMap(map);
				}
				// Every input is paired with every output, and the output's pin record supplies
				// the derivations; a stage without outputs skips this loop.
				for (MIRTransformationDataSet input : t.getInputTransformationDataSets())
					mapDerivations(t, input, output, pinRecords.get(pinId(pins, output)));
			}
			// Only a stage with a TableName and no outputs is treated as a target.
			if (!table.isEmpty() && t.getOutputTransformationDataSets().isEmpty()) {
				// a target stage writes its input link into its table
				MIRStoreConnection connection = storeConnection(model, connectionName, t, (byte) 1);
				// Split at the last dot as for table definitions: DW.ORDERS gives schema DW and
				// table ORDERS.
				String schema = table.contains(".") ? table.substring(0, table.lastIndexOf('.')) : "";
				String tableName = table.substring(table.lastIndexOf('.') + 1);
				MIRConnectionPackage pkg = connection.getConnectionPackage(schema);
				if (pkg == null) {
					pkg = new MIRConnectionPackage();
					pkg.setName(schema);
					connection.addConnectionPackageUniqueName(pkg);
				}
				MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
				dataSet.setName(tableName);
				pkg.addClassifier(dataSet);
				t.addConnectionDataSet(dataSet);
				// Each input gets its own map into the table, and each input column becomes a
				// table column of the same name and native type.
				for (MIRTransformationDataSet input : t.getInputTransformationDataSets()) {
					MIRClassifierMap map = new MIRClassifierMap();
					map.addSourceClassifier(input);
					map.addDestinationClassifier(dataSet);
					t.addClassifierMap(map);
					for (MIRFeature feature : input.getFeatures()) {
						MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();
						attribute.setName(feature.getName());
						attribute.setNativeType(feature.getNativeType());
						dataSet.addFeatureUniqueName(attribute);
						MIRFeatureMap featureMap = new MIRFeatureMap();
						featureMap.addSourceFeature(feature);
						featureMap.addDestinationFeature(attribute);
						map.addFeatureMap(featureMap);
					}
				}
			}
		}

		// a link joins the output pin of one stage to the input pin its Partner names
		for (Map.Entry<String, Element> entry : pinRecords.entrySet()) {
			// Partner holds the stage and pin of the other end, such as V0S2|V0S2P1, so the second
			// part names the partner pin; a Partner without | gives no link.
			String[] partner = property(entry.getValue(), "Partner").split("\\|");
			MIRTransformationDataSet to = partner.length > 1 ? pins.get(partner[1]) : null;
			MIRTransformationDataSet from = pins.get(entry.getKey());
			// Starting only from output pins keeps each link from being mapped twice, once from
			// each end.
			if (to == null || !outputPins.contains(entry.getKey()))
				continue;
			MIRClassifierMap map = new MIRClassifierMap();
			map.addSourceClassifier(from);
			map.addDestinationClassifier(to);
			model.addClassifierMap(map);
			for (MIRFeature target : to.getFeatures()) {
				// Columns pair by name; a target column with no same-named source column gets no
				// feature map.
				MIRFeature source = from.getFeature(target.getName());
				if (source == null)
					continue;
				MIRFeatureMap featureMap = new MIRFeatureMap();
				featureMap.addSourceFeature(source);
				featureMap.addDestinationFeature(target);
				map.addFeatureMap(featureMap);
			}
		}
	}

	private static String pinId(Map<String, MIRTransformationDataSet> pins, MIRTransformationDataSet set) {
		// Finds the identifier by object identity with a linear scan, or "" when the set is
		// absent, which then finds no pin record.
		for (Map.Entry<String, MIRTransformationDataSet> e : pins.entrySet())
			if (e.getValue() == set)
				return e.getKey();
		return "";
	}

	/**
	 * The derivation of each output column, and the output's constraint as its filter condition
	 * (once, in the map from its first input), read from the input link columns they name as
	 * link.column.
	 */
	private void mapDerivations(MIRGenericConnectedTransformation t, MIRTransformationDataSet input, MIRTransformationDataSet output, Element pin) {
		if (pin == null)
			return;
		// Created only when needed, so an input with no derivation and no constraint adds no map
		// to the stage.
		MIRClassifierMap map = null;
		for (Element column : columns(pin)) {
			String derivation = property(column, "Derivation");
			MIRFeature target = output.getFeature(property(column, "Name"));
			// Blank derivations and names missing from the output are skipped. This method runs
			// once per input, so with two inputs each derivation lands in both inputs' maps.
			if (derivation.trim().isEmpty() || target == null)
				continue;
			if (map == null)
				map = newMap(t, input, output);
			// the design tree processor parses the derivation into its source columns
			MIRFeatureMap featureMap = new MIRFeatureMap();
			featureMap.setOperation(derivation);
			featureMap.addDestinationFeature(target);
			map.addFeatureMap(featureMap);
		}
		String constraint = property(pin, "Constraint");
		// The FILTER CONDITION feature added by the first call stops later calls, so the
		// constraint is mapped once, from the first input processed.
		if (constraint.trim().isEmpty() || output.getFeature("FILTER CONDITION") != null)
			return;
		if (map == null)
			map = newMap(t, input, output);
		MIRCondition condition = new MIRCondition();
		condition.setName("FILTER CONDITION");
		output.addFeatureUniqueName(condition);
		MIRFeatureMap featureMap = new MIRFeatureMap();
		featureMap.setOperation(constraint);
		featureMap.addDestinationFeature(condition);
		map.addFeatureMap(featureMap);
	}

	private static MIRClassifierMap newMap(MIRGenericConnectedTransformation t, MIRTransformationDataSet input, MIRTransformationDataSet output) {
		MIRClassifierMap map = new MIRClassifierMap();
		map.addSourceClassifier(input);
		map.addDestinationClassifier(output);
		t.addClassifierMap(map);
		return map;
	}

	/** The store connection of a name in the model, with its store content on the directory. */
	private MIRStoreConnection storeConnection(MIRDiModel model, String name, MIRGenericConnectedTransformation t, byte direction) {
		t.setConnectionName(name);
		// Connections are shared by name within the model, so stages with the same DataSource use
		// one connection.
		MIRStoreConnection connection = model.getStoreConnection(name);
		if (connection == null) {
			AtomicInteger storeType = new AtomicInteger();
			// System and store type come from the stage's native type: OracleConnectorPX gives
			// ORACLE and store type 0.
			String systemType = mapSystemType(t.getNativeType(), storeType);
			connection = new MIRStoreConnection();
			connection.setName(name);
			connection.setSystemType(systemType);
			connection.setStoreType((byte) storeType.get());
			model.addStoreConnection(connection);
			MIRDirectoryStructureModel directory = (MIRDirectoryStructureModel) model.getContent().getRootModel();
			// Store contents are looked up by name on the directory, so a connection named like a
			// table-definition source reuses that store instead of a new one.
			MIRStoreContent content = directory.getConnectionStoreContent(name);
			if (content == null) {
				MIRStoreModel store = new MIRStoreModel();
				store.setName(name);
				addOrigin(store);
				store.getMetadataOrigin().setProfileId(ProfileIds.IBM_INFOSPHERE_DATASTAGE__DATA_STORE);
				store.setSystemType(systemType);
				store.setStoreType((byte) storeType.get());
				content = new MIRStoreContent();
				content.setName(name);
				content.addModel(store);
				directory.addConnectionStoreContent(content);
			}
			MIRConnection link = new MIRConnection();
			link.setName(name);
			link.setUsage(MIRConnectionUsageType.SOURCE_AND_TARGET);
			link.addSupplierStoreContent(content);
			model.getContent().addClientOfConnection(link);
		}
		// Direction 0 lists the connection as a source and 1 as a destination, each at most once;
		// a connection used by both a source stage and a target stage ends up in both lists.
		if (direction == 0 && !model.containsSourceStoreConnection(connection))
			model.addSourceStoreConnection(connection);
		else if (direction == 1 && !model.containsDestinationStoreConnection(connection))
			model.addDestinationStoreConnection(connection);
		return connection;
	}
}
