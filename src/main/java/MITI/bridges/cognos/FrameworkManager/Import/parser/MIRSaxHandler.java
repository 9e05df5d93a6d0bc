/*
 * A SAX handler that builds a store model while a Framework Manager XML file is read, then derives
 * mappings from it. startElement and endElement keep a stack of open element names; child texts
 * are gathered into a properties map for the innermost namespace, folder, query subject, query
 * item or data source, and a container's package or class is made lazily by openContainer. Query
 * subjects and items are indexed by Cognos bracket names built from the current namespace, and
 * their query or expression text is stored in ObjectUserData. processStream runs after parsing and
 * hands classifier and feature maps to an ExpressionParser, which receives this handler.
 */
package MITI.bridges.cognos.FrameworkManager.Import.parser;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a model file: namespaces and folders hold query subjects, a query subject holds query items
 * (name, expression, usage, datatype, size, scale), and data sources are named at the project level.
 * Query subjects become classes and query items attributes; processStream then parses the query of
 * each query subject of a data source, so that its items map from the columns of the tables it
 * reads, and each item's expression, so that it maps to the items or data source columns it is
 * computed from. The references (refobj) and other elements within an expression or a query are
 * part of its text.
 */
public class MIRSaxHandler extends DefaultHandler {

	/** A data source of the model: its design package and the schema package that imports its tables. */
	public static class DataSource {
		/**
		 * designPackage goes under the data sources package and databaseSchema under
		 * designPackage; addDataSource makes both together.
		 */
		private final MIRDesignPackage designPackage;
		private final MIRDesignPackage databaseSchema;

		DataSource(MIRDesignPackage designPackage, MIRDesignPackage databaseSchema) {
			this.designPackage = designPackage;
			this.databaseSchema = databaseSchema;
		}

		public MIRDesignPackage getDesignPackage() { return designPackage; }

		public MIRDesignPackage getDatabaseSchema() { return databaseSchema; }
	}

	/** What the parse records about a model object: trust, expression and the objects it matches. */
	public static class ObjectUserData {
		/**
		 * Starts true, and the expression starts empty, so an object with no recorded data reads
		 * as trusted with no expression.
		 */
		private boolean trusted = true;
		private String expression = "";
		/**
		 * A list, so matchingObjectsContains is a linear scan and the same element can be added
		 * twice.
		 */
		private final List<MIRElement> matchingObjects = new ArrayList<MIRElement>();

		public boolean getTrusted() { return trusted; }

		public void setTrusted(boolean trusted) { this.trusted = trusted; }

		public String getExpression() { return expression; }

		public void setExpression(String expression) { this.expression = expression; }

		public boolean matchingObjectsContains(MIRElement element) { return matchingObjects.contains(element); }

		public void addMatchingObjects(MIRElement element) { matchingObjects.add(element); }
	}

	/** Query subjects by their Cognos name, such as "[Model].[Products]". */
	public final Map<String, MIRClassifier> QuerySubjects = new LinkedHashMap<String, MIRClassifier>();

	/** Query items by their Cognos name, such as "[Model].[Products].[Name]". */
	public final Map<String, MIRFeature> QueryItems = new LinkedHashMap<String, MIRFeature>();

	private final MIRStoreModel model;
	private final MIRDesignPackage datasources;
	private final MIRDataTypeConverter converter;
	private final int folderOption;
	private final String packageOption;
	private final byte tableDesignLevel;
	private final boolean ignoreUsage;
	private final MIRLogger log;

	/**
	 * Keyed by data source name in insertion order, so the first name declared stays first; a
	 * repeated name replaces the entry, but the packages made for it stay in the model.
	 */
	private final Map<String, DataSource> dataSources = new LinkedHashMap<String, DataSource>();
	/**
	 * Identity keys, so data is attached to one exact model object regardless of how its equals
	 * behaves.
	 */
	private final Map<MIRObject, ObjectUserData> userData = new IdentityHashMap<MIRObject, ObjectUserData>();

	/** The design package of each open namespace or folder (a flat folder repeats its parent's). */
	private final Deque<MIRDesignPackage> packages = new ArrayDeque<MIRDesignPackage>();
	/**
	 * Names of the open elements, innermost on top; parent checks and inText read it.
	 */
	private final Deque<String> elements = new ArrayDeque<String>();
	/** The Cognos name of the innermost open namespace, such as "[Model]". */
	private String namespaceName = "";
	/**
	 * Holds the enclosing namespace names while nested namespaces are open; each is restored when
	 * its inner namespace ends.
	 */
	private final Deque<String> namespaceNames = new ArrayDeque<String>();
	/**
	 * The class of the query subject being read; null outside one, in which case addQueryItem
	 * drops items.
	 */
	private MIRClass querySubject;
	/**
	 * Child texts of the innermost container or data source by element name; set to null once the
	 * container's objects are made, so later child texts are not recorded.
	 */
	private Map<String, String> properties = new LinkedHashMap<String, String>();
	private final StringBuilder text = new StringBuilder();

	public MIRSaxHandler(MIRStoreModel model, MIRDesignPackage datasources, MIRDataTypeConverter converter, int folderOption,
			String packageOption, byte tableDesignLevel, boolean ignoreUsage, MIRLogger log) {
		this.model = model;
		this.datasources = datasources;
		this.converter = converter;
		this.folderOption = folderOption;
		this.packageOption = packageOption;
		this.tableDesignLevel = tableDesignLevel;
		this.ignoreUsage = ignoreUsage;
		this.log = log;
	}

	public byte getTableDesignLevel() { return tableDesignLevel; }

	public ObjectUserData getObjectUserData(MIRObject object) {
		ObjectUserData data = userData.get(object);
		if (data == null) {
			data = new ObjectUserData();
			userData.put(object, data);
		}
		return data;
	}

	public DataSource getDataSource(String name) { return dataSources.get(name); }

	/** The first data source of the model, or a "Default" one made when the model names none. */
	public DataSource getDefaultDataSource() {
		// Making the Default data source also adds its packages to the model, so calling this on a
		// model with no data sources changes it.
		if (dataSources.isEmpty())
			addDataSource("Default", "");
		return dataSources.values().iterator().next();
	}

	public MIRType getType(String dataType, int length, int scale) {
		// The converted type is added to the model on every call, before it is returned.
		MIRDerivedType type = converter.getImportType(dataType, length, scale, "");
		model.addType(type);
		return type;
	}

	private DataSource addDataSource(String name, String schemaName) {
		MIRDesignPackage pack = new MIRDesignPackage();
		pack.setName(name);
		pack.setNativeType("Data Source");
		datasources.addNamespaceElement(pack);
		MIRDesignPackage schema = new MIRDesignPackage();
		// With no schema name, the schema package takes the data source's name.
		schema.setName(schemaName.isEmpty() ? name : schemaName);
		schema.setNativeType("Schema");
		pack.addNamespaceElement(schema);
		DataSource ds = new DataSource(pack, schema);
		dataSources.put(name, ds);
		return ds;
	}

	private static String cognosName(String qualifier, String name) {
		// A closing bracket inside the name is doubled, e.g. qualifier [Model] and name A]B give
		// [Model].[A]]B].
		String n = "[" + name.replace("]", "]]") + "]";
		return qualifier.isEmpty() ? n : qualifier + "." + n;
	}

	/** An element within an expression or a query's text, such as a refobj, is part of that text. */
	private boolean inText() {
		// Only the innermost open element is checked, so a direct child of expression or sql is
		// pushed and popped without resetting text, and its characters join the enclosing text.
		return "expression".equals(elements.peek()) || "sql".equals(elements.peek());
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (inText()) {
			elements.push(qName);
			return;
		}
		// Text is reset at each structural start, so a container's text does not include text read
		// before it.
		text.setLength(0);
		String parent = elements.peek();
		elements.push(qName);
		boolean container = "namespace".equals(qName) || "folder".equals(qName) || "querySubject".equals(qName)
				|| "queryItem".equals(qName);
		// The first nested container inside a query subject, folder or namespace makes the
		// parent's objects, its name having been read by then; e.g. a queryItem starting makes the
		// class it is added to.
		if (container && ("querySubject".equals(parent) || "folder".equals(parent) || "namespace".equals(parent)))
			openContainer(parent);
		// A new map starts for each container or data source; a queryItem's map replaces its query
		// subject's, which openContainer has already used.
		if (container || "dataSource".equals(qName))
			properties = new LinkedHashMap<String, String>();
	}

	/**
	 * A container's objects are made when its first nested container starts, or when it ends, its
	 * name being read by then.
	 */
	private void openContainer(String kind) {
		// Null means this container's objects were already made, so the call at its end does
		// nothing.
		if (properties == null)
			return;
		// The field is cleared before anything is made, so each container's objects are made once.
		Map<String, String> properties = this.properties;
		this.properties = null;
		String name = properties.getOrDefault("name", "");
		if ("querySubject".equals(kind)) {
			querySubject = new MIRClass();
			querySubject.setName(name);
			querySubject.setNativeType("Query Subject");
			// the query of a data source, which the database layer's items come from
			if (properties.containsKey("dbQuery"))
				getObjectUserData(querySubject).setExpression(properties.getOrDefault("sql", ""));
			// A query subject pushes no package, so its end pops nothing from packages.
			packages.peek().addNamespaceElement(querySubject);
			QuerySubjects.put(cognosName(namespaceName, name), querySubject);
			return;
		}
		MIRDesignPackage pack = null;
		// A folder gets its own package only when folderOption is 2; otherwise the parent's
		// package is pushed again, so the folder's contents go to the enclosing package and the
		// later pop stays balanced.
		if ("namespace".equals(kind) || folderOption == 2) {
			pack = new MIRDesignPackage();
			pack.setName(name);
			pack.setNativeType("namespace".equals(kind) ? "Namespace" : "Folder");
			// A package with no open parent package is added directly to the model.
			if (packages.isEmpty() || packages.peek() == null)
				model.addDesignPackage(pack);
			else
				packages.peek().addNamespaceElement(pack);
		}
		packages.push(pack == null ? packages.peek() : pack);
		if ("namespace".equals(kind)) {
			// Saves the enclosing name for restoring at this namespace's end; names are not
			// nested, e.g. an inner namespace is [Inner], not [Outer].[Inner].
			namespaceNames.push(namespaceName);
			namespaceName = cognosName("", name);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Text from several callbacks for one element is joined; it is cleared at structural
		// starts and after each handled end.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Popping first makes inText test the enclosing element, so the end of a refobj inside an
		// expression is skipped and the text keeps growing.
		elements.pop();
		if (inText())
			return;
		String parent = elements.peek();
		if ("namespace".equals(qName) || "folder".equals(qName)) {
			// Makes the container's objects now if no nested container did, then pops the one
			// package entry its openContainer pushed.
			openContainer(qName);
			packages.pop();
			if ("namespace".equals(qName))
				namespaceName = namespaceNames.pop();
		} else if ("querySubject".equals(qName)) {
			openContainer(qName);
			// With querySubject cleared, items that are not inside a query subject are dropped by
			// addQueryItem.
			querySubject = null;
			properties = null;
		} else if ("queryItem".equals(qName)) {
			// A query item never goes through openContainer; its attribute is made only here, from
			// the texts gathered under it.
			addQueryItem(properties);
			properties = null;
		} else if ("dataSource".equals(qName) && ("project".equals(parent) || "dataSources".equals(parent))) {
			String name = properties.get("name");
			String schema = properties.get("schema");
			addDataSource(name == null ? "" : name, schema == null ? "" : schema);
			properties = null;
		} else if (properties != null && parent != null) {
			// Any other element ending while a map is open is stored by name with trimmed text; a
			// later element with the same name overwrites the earlier value.
			properties.put(qName, text.toString().trim());
		}
		text.setLength(0);
	}

	private void addQueryItem(Map<String, String> item) {
		if (querySubject == null)
			return;
		String name = item.getOrDefault("name", "");
		MIRAttribute attribute = new MIRAttribute();
		attribute.setName(name);
		attribute.setPhysicalName(name);
		if (!ignoreUsage && item.containsKey("usage"))
			attribute.setNativeType(item.get("usage"));
		// The position is read from getFeatureCount before the attribute is added to the class.
		attribute.setPosition((short) querySubject.getFeatureCount());
		querySubject.addFeature(attribute);
		// A missing or non-numeric size or scale becomes 0 through toInt.
		attribute.addType(getType(item.getOrDefault("datatype", ""), toInt(item.get("size")), toInt(item.get("scale"))));
		getObjectUserData(attribute).setExpression(item.getOrDefault("expression", ""));
		// A later item with the same full name replaces the earlier one here, though both remain
		// features of the class.
		QueryItems.put(cognosName(cognosName(namespaceName, querySubject.getName()), name), attribute);
	}

	private static int toInt(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Parses the query of every query subject of a data source, so that its items map from the
	 * columns of the tables it reads, then the expression of every query item read, so that each
	 * item maps to the items and data source columns its expression names.
	 */
	public void processStream() throws MIRException {
		// One parser serves both passes.
		ExpressionParser parser = new ExpressionParser(log, this);
		for (MIRClassifier classifier : QuerySubjects.values()) {
			String query = getObjectUserData(classifier).getExpression();
			// Subjects without a dbQuery element get an empty expression from a fresh
			// ObjectUserData and are skipped.
			if (query.isEmpty())
				continue;
			MIRClassifierMap classifierMap = classifierMap(classifier);
			classifierMap.setOperation(query);
			parser.parse(classifierMap);
		}
		// A copy is iterated, so changes to QueryItems during parsing do not affect this loop.
		for (MIRFeature feature : new ArrayList<MIRFeature>(QueryItems.values())) {
			String expression = getObjectUserData(feature).getExpression();
			if (expression.isEmpty())
				continue;
			// Each item's feature map goes into the classifier map of its query subject, reusing
			// the one the query pass set up when there is one.
			MIRClassifierMap classifierMap = classifierMap(feature.getClassifier());
			MIRFeatureMap featureMap = new MIRFeatureMap();
			featureMap.setName(feature.getName());
			featureMap.setOperation(expression);
			featureMap.addDestinationFeature(feature);
			classifierMap.addFeatureMap(featureMap);
			parser.parse(featureMap);
		}
	}

	/** The classifier map into a query subject, made when it has none. */
	private static MIRClassifierMap classifierMap(MIRClassifier classifier) {
		MIRClassifierMap classifierMap = classifier.getDestinationOfClassifierMap();
		if (classifierMap == null) {
			classifierMap = new MIRClassifierMap();
			classifierMap.setName(classifier.getName());
			// A new map has the query subject as both its destination and its source classifier.
			classifierMap.addDestinationClassifier(classifier);
			classifierMap.addClassifier(classifier);
		}
		return classifierMap;
	}
}
