/*
 * Builds a report model from one BI Answers analysis file. run checks the options, parses the XML,
 * then makes a Report package holding the analysis and a Queries package holding one data set for
 * the criteria. Criteria columns are created first and kept in an insertion-ordered map by column
 * id; the views then read that map to make report fields, so criteria must be imported before
 * views. The public create methods make source objects in the current model on first request and
 * return the same object afterwards, all sharing one undefined type. Post-processing then runs
 * over the finished model.
 */
package MITI.bridges.oracle.bianswers.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRReportingLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleBIAnswers.MBI_OBIA;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRHierarchy;
import MITI.sdk.MIRLevel;
import MITI.sdk.MIRLevelAttribute;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportTable;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Imports a BI Answers report, the XML the catalogue keeps for an analysis (saw:report). Its
 * criteria become a data set whose columns are computed from the presentation columns the formulas
 * name; the subject areas, presentation tables and columns, hierarchy levels and variables they
 * name are made as they are met in a store connection to the BI Server. Its views become the report
 * structure.
 */
public class MIROracleBIAnswersImport extends JavaBridge implements ModelImport, ModelTest {

	/**
	 * Names of the store connection holding subject areas and variables, of the connection holding
	 * external subject areas, and of the variables package in the first.
	 */
	private static final String BI_SERVER = "Oracle BI Server";
	private static final String XSA = "External Subject Areas";
	private static final String VARIABLES = "Variables";

	public MIRLogger log = MIRLogger.getLogger();

	/**
	 * Per-run state: decodeOptions sets file and reportName, run sets model, and the connections
	 * and the undefined type are made in that model on first use.
	 */
	private File file = null;
	private String reportName = "";
	private MIRStoreModel model = null;
	private MIRStoreConnection connection = null;
	private MIRStoreConnection xsaConnection = null;
	private MIRBaseType undefinedType = null;

	private void decodeOptions(BridgeOptions options) throws MIRException {
		// The file must be an existing, readable regular file; otherwise the import stops with the
		// path in the message.
		String path = options.getValue(MBI_OBIA.BP_FILE, true);
		file = new File(path);
		if (!file.isFile() || !file.canRead())
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(path, ""));
		reportName = options.getValue(MBI_OBIA.BP_REPORT_NAME, false);
		// No miscellaneous parameter is supported: each parsed argument is only logged as a
		// warning, with its value when it has one.
		for (Map.Entry<?, ?> entry : Exec.getArguments(options.getValue(MBI_OBIA.BP_MISCELLANEOUS, false)).entrySet())
			BLIB.WRN_UNSUPPORTED_MISC_PARAM.log(log, entry.getKey() + (entry.getValue() != null ? " " + entry.getValue() : ""));
	}

	private MIRDOMElement parseReport() throws MIRException {
		MIRDOM report = new MIRDOM(log).parseFile(file);
		// The root tag is compared exactly, prefix included, so only a saw:report root passes.
		if (!report.getTagName().equals("saw:report"))
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath(), "not a BI Answers report (saw:report)"));
		return report;
	}

	public boolean test(BridgeOptions options) throws MIRException {
		// Checks the parameters and the file's root element without building a model, so it
		// neither needs nor changes model.
		decodeOptions(options);
		parseReport();
		return true;
	}

	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		// Options and the root element are checked exactly as in test before anything is built.
		decodeOptions(options);
		MIRDOMElement report = parseReport();
		// Without a report name, the file name without its extension names the report.
		if (reportName.isEmpty())
			reportName = file.getName().replaceFirst("\\.[^.]*$", "");

		// With the name rule above, "Sales.xml" gives "Sales" and "a.b.xml" gives "a.b". The model
		// must exist before criteria import, because the column, type and connection helpers all
		// add to it.
		model = new MIRStoreModel();
		model.setStoreType(MIRStoreType.REPORT);
		model.setName(reportName);
		model.setNativeType("Answers Report");
		MIRBridgeLib.setModelModificationTime(model, new File[] { file });

		MIRDesignPackage reportPackage = new MIRDesignPackage();
		reportPackage.setName("Report");
		model.addDesignPackage(reportPackage);
		MIRDesignPackage queryPackage = new MIRDesignPackage();
		queryPackage.setName("Queries");
		queryPackage.setNativeType("Criteria");
		model.addDesignPackage(queryPackage);

		MIRDataSet dataSet = new MIRDataSet();
		dataSet.setName(reportName);
		dataSet.setNativeType("Criteria");
		queryPackage.addNamespaceElement(dataSet);

		// Criteria columns by column id, in document order; views later pick their fields from
		// this map, so the criteria must be imported first.
		Map<String, MIRFeature> columns = new LinkedHashMap<String, MIRFeature>();
		MIRDOMElement criteria = report.getFirstElement("saw:criteria");
		if (criteria != null)
			importCriteria(criteria, dataSet, columns);

		MIRReport theReport = new MIRReport();
		theReport.setName(reportName);
		theReport.setNativeType("Analysis");
		reportPackage.addNamespaceElement(theReport);
		// Views are imported in document order; which page a view lands on depends on the views
		// before it, as getPage shows.
		MIRDOMElement views = report.getFirstElement("saw:views");
		if (views != null)
			for (MIRDOMElement view : views.getElements("saw:view"))
				importView(view, theReport, columns);

		// These steps run only after all criteria and views exist, since they work over the whole
		// model.
		MIRTypeLib.factorizeTypes(model);
		MIRBridgeLib.processConnectionPackageImportedObjects(model);
		MIRReportingLib.postProcessReportFields(model, log, "");

		MIRMetadataOrigin origin = generateMetadataOrigin();
		model.addMetadataOrigin(origin);
		origin.setFormatName("XML");
		origin.setSource(file.getPath());
		return model;
	}

	/**
	 * Simple criteria list columns, each computed by a formula parsed with the Answers parser; logical
	 * SQL criteria hold one query, parsed with the logical SQL parser. Filters become the condition
	 * of the data set, read from the columns their expressions name.
	 */
	private void importCriteria(MIRDOMElement criteria, MIRDataSet dataSet, Map<String, MIRFeature> columns) throws MIRException {
		// One parser serves every formula and the filter, so all of them resolve against the same
		// schema set below.
		ObiParser parser = new ObiParser(this);
		parser.setDatabaseType(1);
		String subjectArea = criteria.getAttribute("subjectArea");
		// The prefix test ignores case. The name runs from after "xsa(" to the last ')', or to the
		// end when there is none. An empty subjectArea leaves parser.schema unset.
		if (subjectArea.toLowerCase().startsWith("xsa(")) {
			// XSA('owner'.'data set'): names of two parts are columns of that data set
			String name = subjectArea.substring(4, subjectArea.lastIndexOf(')') < 0 ? subjectArea.length() : subjectArea.lastIndexOf(')'));
			// For 'own'.'Sales' the last dot, at 5, splits owner 'own' from data set 'Sales', each
			// passed through removeQuotes. With no dot, dot is -1, so the whole name is the data
			// set and the owner is empty.
			int dot = name.lastIndexOf('.');
			parser.XSACriteria = true;
			parser.XSACriteriaName = MIRBridgeLib.removeQuotes(name.substring(dot + 1));
			createXSAConnection();
			parser.schema = createXSAConnectionPackage(dot < 0 ? "" : MIRBridgeLib.removeQuotes(name.substring(0, dot)));
		} else if (!subjectArea.isEmpty())
			parser.schema = createConnectionPackage(MIRBridgeLib.removeQuotes(subjectArea));

		// Each saw:column becomes a data set column. Its trimmed formula text, empty when there is
		// no sawx:expr, is kept as the operation of the column's destination feature map.
		MIRDOMElement columnList = criteria.getFirstElement("saw:columns");
		List<MIRFeatureMap> maps = new ArrayList<MIRFeatureMap>();
		if (columnList != null)
			for (MIRDOMElement column : columnList.getElements("saw:column")) {
				MIRDOMElement formula = column.getFirstElement("saw:columnFormula");
				String text = formula == null || formula.getFirstElement("sawx:expr") == null ? "" : formula.getFirstElementValue("sawx:expr").trim();
				MIRDataAttribute feature = new MIRDataAttribute();
				feature.setName(getColumnName(column, text));
				feature.setNativeId(column.getAttribute("columnID"));
				feature.setNativeType("Column");
				dataSet.addFeatureUniqueName(feature);
				// The position is read after the add, so the first column gets 1, the second 2,
				// and so on.
				feature.setPosition((short) dataSet.getFeatureCount());
				feature.addType(getUndefinedType());
				// A repeated columnID replaces the earlier entry here, so views only see the last
				// column with that id.
				columns.put(column.getAttribute("columnID"), feature);
				MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
				map.setOperation(text);
				maps.add(map);
			}
		// The names are resolved once every column of the data set exists.
		for (MIRFeatureMap map : maps)
			if (!map.getOperation().isEmpty())
				parser.parse(map);

		// A logical SQL query becomes the operation of the data set's own classifier map and is
		// parsed by the separate logical SQL parser; blank text is skipped.
		String sql = criteria.getFirstElementValue("saw:sql");
		if (sql != null && !sql.trim().isEmpty()) {
			MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(dataSet, true);
			classifierMap.setOperation(sql.trim());
			LogicalSQLParser sqlParser = new LogicalSQLParser(this);
			sqlParser.parse(classifierMap);
		}

		MIRDOMElement filter = criteria.getFirstElement("saw:filter");
		if (filter != null) {
			// Only sawx:expr elements typed sawx:sqlExpression count. For example, "A > 1" and "B
			// = 2" give the operation "A > 1 AND B = 2" on the data set's condition. A filter with
			// none adds no condition.
			List<String> read = new ArrayList<String>();
			collectSqlExpressions(filter, read);
			if (!read.isEmpty()) {
				MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(parser.getDstCondition(dataSet), true);
				map.setOperation(String.join(" AND ", read));
				parser.parse(map);
			}
		}
	}

	/**
	 * The column heading's caption, else the last part of the formula's name, else its column id.
	 */
	private static String getColumnName(MIRDOMElement column, String formula) {
		// A caption counts only when its saw:text is present and not blank after trimming.
		MIRDOMElement heading = column.getFirstElement("saw:columnHeading");
		MIRDOMElement caption = heading == null ? null : heading.getFirstElement("saw:caption");
		if (caption != null && caption.getFirstElementValue("saw:text") != null && !caption.getFirstElementValue("saw:text").trim().isEmpty())
			return caption.getFirstElementValue("saw:text").trim();
		// For the formula "Products"."Brand" the last "." starts at 9, so the name runs from 12 to
		// just before the closing quote: Brand. A formula without that separator, or not ending in
		// a quote, falls back to the column id.
		int dot = formula.lastIndexOf("\".\"");
		if (formula.endsWith("\"") && dot >= 0)
			return formula.substring(dot + 3, formula.length() - 1);
		return column.getAttribute("columnID");
	}

	private static void collectSqlExpressions(MIRDOMElement element, List<String> read) {
		// Walks the children depth first in document order. A matching expression is taken whole
		// and not searched further; any other element is searched recursively.
		for (MIRDOMElement child : element.getAllElements()) {
			if (child.getTagName().equals("sawx:expr") && child.getAttribute("xsi:type").equals("sawx:sqlExpression"))
				read.add(child.getValue().trim());
			else
				collectSqlExpressions(child, read);
		}
	}

	/**
	 * A table or pivot table shows the columns its edges name, a graph the same as a chart, a title
	 * its caption; a compound view lays out the views it names on one page.
	 */
	private void importView(MIRDOMElement view, MIRReport report, Map<String, MIRFeature> columns) {
		// The view kind comes from xsi:type; kinds not listed below are skipped and add nothing.
		String type = view.getAttribute("xsi:type");
		MIRReportItem item = null;
		if (type.equals("saw:compoundView")) {
			// A compound view only adds a new page, placed after the report's existing items, and
			// carries no fields.
			MIRReportPage page = new MIRReportPage();
			page.setName(view.getAttribute("name"));
			page.setNativeType("Compound Layout");
			report.addReportItem(page);
			page.setPosition((short) report.getReportItemCount());
			return;
		} else if (type.equals("saw:tableView") || type.equals("saw:pivotTableView")) {
			item = new MIRReportTable();
		} else if (type.equals("saw:dvtchart") || type.equals("saw:chart") || type.equals("saw:graph")) {
			item = new MIRReportChart();
		} else if (type.equals("saw:titleView")) {
			MIRReportText text = new MIRReportText();
			MIRDOMElement title = view.getFirstElement("saw:title");
			MIRDOMElement caption = title == null ? null : title.getFirstElement("saw:caption");
			// The title text is the caption's saw:text, untrimmed, or the report name when the
			// title, caption or text is missing.
			text.setValue(caption == null || caption.getFirstElementValue("saw:text") == null ? reportName : caption.getFirstElementValue("saw:text"));
			item = text;
		} else
			return;
		item.setName(view.getAttribute("name"));
		// The native type is the type without its prefix; for example, saw:pivotTableView gives
		// pivotTableView.
		item.setNativeType(type.substring(type.indexOf(':') + 1));
		// Items go on the report's first page, made on demand, whatever compound view comes later.
		MIRReportPage page = getPage(report);
		MIRReportingLib.addChildReportItem(page, item);
		if (item instanceof MIRReportText)
			return;
		// Fields follow criteria order, not the view's order. A view naming no column id gets a
		// field for every criteria column; otherwise it gets only the criteria columns whose ids
		// it names, and ids not in the criteria are ignored.
		List<String> ids = new ArrayList<String>();
		collectColumnIds(view, ids);
		for (Map.Entry<String, MIRFeature> column : columns.entrySet()) {
			if (!ids.isEmpty() && !ids.contains(column.getKey()))
				continue;
			MIRReportField field = new MIRReportField();
			field.setName(column.getValue().getName());
			MIRReportingLib.addChildReportItem(item, field);
			field.addFeature(column.getValue());
		}
	}

	private static void collectColumnIds(MIRDOMElement element, List<String> ids) {
		// Gathers every non-empty columnID attribute at any depth, keeping only the first
		// occurrence of each.
		for (MIRDOMElement child : element.getAllElements()) {
			String id = child.getAttribute("columnID");
			if (!id.isEmpty() && !ids.contains(id))
				ids.add(id);
			collectColumnIds(child, ids);
		}
	}

	private MIRReportPage getPage(MIRReport report) {
		// Returns the first page among the report's items. A compound view met earlier supplies
		// it; otherwise a page named after the report is added at the end.
		for (MIRReportItem item : report.getReportItems())
			if (item instanceof MIRReportPage)
				return (MIRReportPage) item;
		MIRReportPage page = new MIRReportPage();
		page.setName(reportName);
		report.addReportItem(page);
		page.setPosition((short) report.getReportItemCount());
		return page;
	}

	private MIRBaseType getUndefinedType() {
		// One base type named undefined per model, made on first need and given to every column,
		// level attribute and variable made here.
		if (undefinedType == null) {
			undefinedType = MIRTypeLib.createBaseType("undefined");
			model.addType(undefinedType);
		}
		return undefinedType;
	}

	private MIRStoreConnection getConnection() {
		// One BI Server connection holds both the subject areas and the Variables package.
		if (connection == null) {
			connection = new MIRStoreConnection();
			connection.setName(BI_SERVER);
			connection.setNativeType(BI_SERVER);
			model.addStoreConnection(connection);
		}
		return connection;
	}

	private static MIRConnectionPackage fetchPackage(MIRStoreConnection connection, String name, String nativeType) {
		// Looks the name up first, so the same name always yields the same package; the name may
		// be empty, as with an XSA owner.
		MIRConnectionPackage pkg = connection.getConnectionPackage(name);
		if (pkg == null) {
			pkg = new MIRConnectionPackage();
			pkg.setName(name);
			pkg.setNativeType(nativeType);
			connection.addConnectionPackage(pkg);
		}
		return pkg;
	}

	/** The subject area of that name, made when met first. */
	public MIRConnectionPackage createConnectionPackage(String name) {
		return fetchPackage(getConnection(), name, "Subject Area");
	}

	/** The store connection of the external subject areas, made when met first. */
	public MIRStoreConnection createXSAConnection() {
		if (xsaConnection == null) {
			xsaConnection = new MIRStoreConnection();
			xsaConnection.setName(XSA);
			xsaConnection.setNativeType("External Subject Area");
			model.addStoreConnection(xsaConnection);
		}
		return xsaConnection;
	}

	public MIRConnectionPackage createXSAConnectionPackage(String owner) {
		return fetchPackage(createXSAConnection(), owner, "External Subject Area Owner");
	}

	public MIRFeature createXSAColumn(MIRConnectionPackage owner, String dataSet, String column) {
		// External data sets are modelled as dimensions with the Data Set native type, and their
		// columns as dimension attributes.
		return fetchColumn(fetchTable(owner, dataSet, "Data Set"), column, "Data Set Column");
	}

	/** The presentation column of the table of the subject area, made when met first. */
	public MIRFeature createPresentationColumn(MIRConnectionPackage subjectArea, String table, String column) {
		// Without a subject area nothing is made and null is returned, so callers must handle
		// null.
		if (subjectArea == null)
			return null;
		return fetchColumn(fetchTable(subjectArea, table, "Presentation Table"), column, "Presentation Column");
	}

	private static MIRDimension fetchTable(MIRConnectionPackage pkg, String name, String nativeType) {
		// The cast assumes that a same-named element of the package is a MIRDimension, as every
		// table made here is; an element of another class would make the cast throw.
		MIRClassifier table = (MIRClassifier) pkg.getNamespaceElement(name);
		if (table == null) {
			table = new MIRDimension();
			table.setName(name);
			table.setNativeType(nativeType);
			pkg.addNamespaceElement(table);
		}
		return (MIRDimension) table;
	}

	private MIRDimensionAttribute fetchColumn(MIRClassifier table, String name, String nativeType) {
		// A new column gets the next position counting from 1 and the shared undefined type; an
		// existing one is returned unchanged.
		MIRFeature column = table.getFeature(name);
		if (column == null) {
			column = new MIRDimensionAttribute();
			column.setName(name);
			column.setNativeType(nativeType);
			table.addFeature(column);
			column.setPosition((short) table.getFeatureCount());
			column.addType(getUndefinedType());
		}
		return (MIRDimensionAttribute) column;
	}

	/**
	 * The level of the hierarchy of the presentation table, made when met first; its default level
	 * attribute stands for the level's column of the table.
	 */
	public MIRLevel createPresentationLevel(MIRConnectionPackage subjectArea, String table, String hierarchyName, String levelName) {
		if (subjectArea == null)
			return null;
		// The hierarchy is matched by exact name; if several match, the last one wins, because the
		// loop does not stop.
		MIRDimension dimension = fetchTable(subjectArea, table, "Presentation Table");
		MIRHierarchy hierarchy = null;
		for (MIRHierarchy candidate : dimension.getHierarchies())
			if (candidate.getName().equals(hierarchyName))
				hierarchy = candidate;
		if (hierarchy == null) {
			hierarchy = new MIRHierarchy();
			hierarchy.setName(hierarchyName);
			hierarchy.setNativeType("Presentation Hierarchy");
			dimension.addHierarchy(hierarchy);
		}
		// Levels are looked up on the dimension, not the hierarchy, so a level name already made
		// under another hierarchy is returned without a new association.
		MIRLevel level = dimension.getLevel(levelName);
		if (level == null) {
			level = new MIRLevel();
			level.setName(levelName);
			level.setNativeType("Presentation Level");
			dimension.addLevel(level);
			MIRBridgeLib.fetchHierarchyLevelAssociation(hierarchy, level, true);
			// A new level gets one attribute of the same name, made its default and linked to the
			// table column of that name, which is made if missing.
			MIRLevelAttribute attribute = new MIRLevelAttribute();
			attribute.setName(levelName);
			attribute.addType(getUndefinedType());
			level.addFeature(attribute);
			level.addDefaultLevelAttribute(attribute);
			attribute.addDimensionAttribute(fetchColumn(dimension, levelName, "Presentation Column"));
		}
		return level;
	}

	public MIRDataAttribute createPresentationVariable(String name) {
		// "@{region}{'East'}" loses the leading @{ and everything from the first }, leaving
		// region; "@{'region'}" leaves 'region', which then goes through removeQuotes.
		return fetchVariable("Presentation Variables", MIRBridgeLib.removeQuotes(name.replaceAll("^@\\{|\\}.*$", "")));
	}

	public MIRDataAttribute createSessionVariable(String name) {
		return fetchVariable("Session Variables", name);
	}

	public MIRDataAttribute createRepositoryVariable(String name) {
		return fetchVariable("Repository Variables", name);
	}

	private MIRDataAttribute fetchVariable(String kind, String name) {
		// All variables live in one Variables package of the BI Server connection, with one data
		// set per kind.
		MIRConnectionPackage variables = fetchPackage(getConnection(), VARIABLES, VARIABLES);
		MIRClassifier set = (MIRClassifier) variables.getNamespaceElement(kind);
		if (set == null) {
			set = new MIRDataSet();
			set.setName(kind);
			set.setNativeType(kind);
			variables.addNamespaceElement(set);
		}
		MIRFeature variable = set.getFeature(name);
		if (variable == null) {
			variable = new MIRDataAttribute();
			variable.setName(name);
			// The native type drops the kind's last letter; for example, Session Variables gives
			// Session Variable.
			variable.setNativeType(kind.substring(0, kind.length() - 1));
			set.addFeature(variable);
			variable.setPosition((short) set.getFeatureCount());
			variable.addType(getUndefinedType());
		}
		return (MIRDataAttribute) variable;
	}
}
