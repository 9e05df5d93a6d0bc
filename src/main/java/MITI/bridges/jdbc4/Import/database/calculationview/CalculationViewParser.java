/*
 * Collects the model's calculation-view entities by physical name, then parses each view statement
 * with SAX into a scenario of nodes, data sources and column links. It then traces every column of
 * the logical model back to data-source columns, recording the result as feature maps and
 * classifier maps on the model. The handler only gathers state while streaming and resolves links
 * in getResults, because a mapping may name a node declared later. Each view is parsed and mapped
 * on its own, so a failure is logged and the next view continues.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Builds the lineage of the SAP HANA calculation views of a model from their definition (the
 * XML of the repository object, kept as the view statement of each calculation view): each
 * column of the view is mapped from the columns of the tables, views and calculation views its
 * nodes (projections, joins, aggregations, unions, ranks) read, with its formula or aggregation as
 * operation. The schemas the definition names are authoring schemas, mapped to the physical
 * schemas of the database by the schema mapping.
 */
public class CalculationViewParser {
	/**
	 * Captures the text between double quotes; "PRICE" * "QTY" yields PRICE and QTY.
	 */
	private static final Pattern QUOTED_NAME = Pattern.compile("\"([^\"]+)\"");

	private final MIRStoreModel model;
	private final Map<String, String> schemaMapping;
	/**
	 * Keyed by physical name, while findClassifier looks a view up as schema + "/" + object name,
	 * so a view is found as a source only if its physical name has that form.
	 */
	private final Map<String, MIRSQLViewEntity> calculationViews = new HashMap<>();

	public CalculationViewParser(MIRStoreModel model, Map<String, String> schemaMapping) {
		this.model = model;
		this.schemaMapping = schemaMapping;
	}

	public void parse() {
		// All views are collected before any lineage is built, so a view can read another whatever
		// their order in the model.
		for (MIRDataPackage dataPackage : model.getDataPackages())
			for (MIRNamespaceElement element : dataPackage.getNamespaceElements())
				if (element.getElementType() == MIRElementType.SQL_VIEW_ENTITY
						&& ((MIRSQLViewEntity) element).getNativeType().equalsIgnoreCase(Classifier.ClassifierType.CALCULATION_VIEW.toString()))
					calculationViews.put(((MIRSQLViewEntity) element).getPhysicalName(), (MIRSQLViewEntity) element);

		for (MIRSQLViewEntity view : calculationViews.values()) {
			String definition = view.getViewStatement();
			// A view with an empty definition gets no lineage.
			if (definition.trim().isEmpty())
				continue;
			try {
				// The handler keeps state for one document, so each view gets a new one.
				ScenarioHandler handler = new ScenarioHandler();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// External entities and external DTD loading are turned off so the parser reads
				// nothing but the statement text.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.newSAXParser().parse(new InputSource(new StringReader(definition)), handler);
				buildLineage(view, handler.getResults());
			} catch (Exception e) {
				// Any failure, in parsing or in building the lineage, is only logged at debug
				// level.
				BLIB.DBG_DEBUG.log(e, "Cannot read the definition of the calculation view " + view.getPhysicalName());
			}
		}
	}

	/** Maps each column of the view from the data source columns it is computed from. */
	private void buildLineage(MIRSQLViewEntity view, CalculationViewScenario scenario) {
		CalculationView destination = scenario.getDestination();
		// The destination is the logical model node; a definition without one gives no lineage.
		if (destination == null)
			return;
		MIRClassifierMap classifierMap = null;
		for (Column column : destination.getAllColumns()) {
			// Output columns with no matching feature on the view are skipped.
			MIRFeature feature = findFeature(view, column.getId());
			if (feature == null)
				continue;
			// The classifier map is made only when the first column matches, so a view with no
			// matching column gets none.
			if (classifierMap == null)
				classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(view, true);
			MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
			// The operation is set again each time, so the last run's value stays.
			featureMap.setOperation(getOperation(column));
			// Each column gets a new visited set, so tracing one column does not hide sources from
			// another.
			for (Column source : trace(column, new HashSet<>())) {
				// trace returns only columns whose parent is a DataSource, so the cast holds.
				MIRClassifier sourceClassifier = findClassifier((DataSource) source.getParent());
				MIRFeature sourceFeature = (sourceClassifier != null) ? findFeature(sourceClassifier, source.getId()) : null;
				if (sourceFeature == null)
					continue;
				// The contains checks keep a source listed once when several columns or paths
				// reach it.
				if (!featureMap.getSourceFeatures().contains(sourceFeature))
					featureMap.addSourceFeature(sourceFeature);
				if (!classifierMap.containsSourceClassifier(sourceClassifier))
					classifierMap.addSourceClassifier(sourceClassifier);
			}
		}
	}

	/**
	 * The formula of a calculated column, the aggregation of a measure, else the formula of the
	 * calculated column it passes on, else the column it reads.
	 */
	private static String getOperation(Column column) {
		if (column instanceof CalculatedColumn && ((CalculatedColumn) column).getFormula() != null)
			return ((CalculatedColumn) column).getFormula().trim();
		// links is the set of columns this one reads in its node; source is the one linked id when
		// there is exactly one, else the column's own id.
		Set<Column> links = column.getParent().getColumns(column);
		String source = (links != null && links.size() == 1) ? links.iterator().next().getId() : column.getId();
		if (column instanceof Measure && ((Measure) column).getAggregationType() != null)
			return ((Measure) column).getAggregationType().toUpperCase() + "(" + source + ")";
		// Follows a chain of single links upward and returns the first formula on it. The passed
		// set ends the loop on a cycle, and a column with zero or several links ends it too.
		for (Set<Column> passed = new HashSet<>(); links != null && links.size() == 1 && passed.add(column); links = column.getParent().getColumns(column)) {
			column = links.iterator().next();
			if (column instanceof CalculatedColumn && ((CalculatedColumn) column).getFormula() != null)
				return ((CalculatedColumn) column).getFormula().trim();
		}
		// With no formula up the chain, the operation is just the directly read column's id.
		return source;
	}

	/** The data source columns a column is computed from, through the nodes between them. */
	private static Set<Column> trace(Column column, Set<Column> visited) {
		Set<Column> sources = new LinkedHashSet<>();
		// visited covers the whole trace, so a column reached by two paths is expanded once and
		// cycles end.
		if (!visited.add(column))
			return sources;
		// Data-source columns are the leaves and are returned as they are.
		if (column.getParent() instanceof DataSource) {
			sources.add(column);
			return sources;
		}
		Set<Column> links = column.getParent().getColumns(column);
		if (links != null)
			for (Column link : links)
				sources.addAll(trace(link, visited));
		return sources;
	}

	/** The table or view of a data source: its schema is mapped from the authoring schema. */
	private MIRClassifier findClassifier(DataSource dataSource) {
		// A calculation-view source is found among the collected views by "schema/name", without
		// the schema mapping.
		if (dataSource.getType() == DataSource.DataSourceType.CALCULATION_VIEW)
			return calculationViews.get(dataSource.getSchemaName() + "/" + dataSource.getColumnObjectName());
		// Table functions and sources without a schema have no classifier.
		if (dataSource.getType() == DataSource.DataSourceType.TABLE_FUNCTION || dataSource.getSchemaName() == null)
			return null;
		// An authoring schema missing from the mapping is used as the physical schema name.
		String schema = schemaMapping.getOrDefault(dataSource.getSchemaName(), dataSource.getSchemaName());
		MIRDataPackage dataPackage = model.getDataPackage(schema);
		MIRNamespaceElement element = (dataPackage != null) ? dataPackage.getNamespaceElement(dataSource.getColumnObjectName()) : null;
		// An element that is not a classifier gives null, and its columns are skipped.
		return (element instanceof MIRClassifier) ? (MIRClassifier) element : null;
	}

	private static MIRFeature findFeature(MIRClassifier classifier, String name) {
		// An exact lookup comes first, then a case-insensitive scan whose first match wins.
		MIRFeature feature = classifier.getFeature(name);
		if (feature == null)
			for (MIRFeature candidate : classifier.getFeatures())
				if (candidate.getName().equalsIgnoreCase(name))
					return candidate;
		return feature;
	}

	/** Reads the definition of a calculation view into its scenario. */
	private static class ScenarioHandler extends XmlHandlerBase<CalculationViewScenario> {
		private static final String NODE = "calculationView";
		private static final String LOGICAL_MODEL = "logicalModel";

		/**
		 * The three properties collect the text of a formula, a DataSource's resourceUri and a
		 * node's definition.
		 */
		private final CalcViewHandlerProperty formula = new CalcViewHandlerProperty("formula");
		private final CalcViewHandlerProperty resourceUri = new CalcViewHandlerProperty("DataSource", "resourceUri");
		private final CalcViewHandlerProperty definition = new CalcViewHandlerProperty(NODE, "definition");

		private CalculationViewScenario scenario;
		private final Map<String, DataSource> dataSources = new LinkedHashMap<>();
		private final Map<String, CalculationView> nodes = new LinkedHashMap<>();
		private final Map<String, InputParameter> parameters = new LinkedHashMap<>();
		/** Links read before the node they point to: node, column, input node id, input column. */
		private final List<Object[]> links = new ArrayList<>();
		private DataSource dataSource;
		private ClassifierNode node;
		/**
		 * The node that the mappings being read take their input from: set by an input element, or
		 * by the logicalModel's id attribute.
		 */
		private String input;
		/**
		 * The calculated column whose formula is being read; the formula's end element attaches
		 * the formula to it.
		 */
		private Column calculated;
		private InputParameter parameter;
		/**
		 * Cleared at each node start and used at its end to add control links.
		 */
		private final List<String> joinAttributes = new ArrayList<>();

		@Override
		protected void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			String name = localName(qName);
			// The outermost element starts the scenario; with no calculationScenarioType the type
			// is TREE_BASED.
			if (_callStack.size() == 1) {
				scenario = new CalculationViewScenario(attributes.getValue("id"), attributes.getValue("dataCategory"),
						valueOf(attributes.getValue("calculationScenarioType"), "TREE_BASED"));
				return;
			}
			switch (name) {
			case "variable":
				// Only variables marked parameter="true" become input parameters;
				// variableProperties applies only while one is open.
				if ("true".equals(attributes.getValue("parameter"))) {
					parameter = new InputParameter(attributes.getValue("id"));
					parameters.put(parameter.getId(), parameter);
				}
				break;
			case "variableProperties":
				if (parameter != null) {
					parameter.setDataType(attributes.getValue("datatype"));
					parameter.setLength(emptyToNull(attributes.getValue("length")));
					parameter.setScale(emptyToNull(attributes.getValue("scale")));
				}
				break;
			case "DataSource":
				dataSource = new DataSource(attributes.getValue("id"), valueOf(attributes.getValue("type"), ""));
				dataSources.put(dataSource.getId(), dataSource);
				break;
			case "columnObject":
				if (dataSource != null) {
					dataSource.setSchemaName(attributes.getValue("schemaName"));
					dataSource.setColumnObjectName(attributes.getValue("columnObjectName"));
				}
				break;
			case NODE:
				// createNode drops the xsi:type prefix, so "ns:JoinView" gives a Join.
				node = createNode(valueOf(attributes.getValue("xsi:type"), ""), attributes.getValue("id"));
				nodes.put(node.getId(), (CalculationView) node);
				joinAttributes.clear();
				break;
			case LOGICAL_MODEL:
				// The logical model is kept under the fixed key logicalModel, which getResults
				// uses to find the destination.
				node = new CalculationView(LOGICAL_MODEL);
				nodes.put(LOGICAL_MODEL, (CalculationView) node);
				scenario.setLogicalModal(attributes.getValue("id"));
				input = attributes.getValue("id");
				break;
			case "viewAttribute":
				if (node != null && attributes.getValue("id") != null) {
					Column column;
					// A view attribute with an aggregationType becomes a Measure, else an
					// Attribute.
					if (attributes.getValue("aggregationType") != null) {
						column = new Measure(attributes.getValue("id"), null);
						((Measure) column).setAggregationType(attributes.getValue("aggregationType"));
					} else
						column = new Attribute(attributes.getValue("id"), null);
					column.setHidden("true".equals(attributes.getValue("hidden")));
					node.addColumn(column);
				}
				break;
			case "calculatedViewAttribute":
			case "calculatedAttribute":
				calculated = new CalculatedAttribute(attributes.getValue("id"), emptyToNull(attributes.getValue("order")), attributes.getValue("datatype"),
						attributes.getValue("length"), attributes.getValue("scale"), attributes.getValue("expressionLanguage"));
				node.addColumn(calculated);
				break;
			case "keyCalculation":
				// keyCalculation sets the data type, length and scale of the calculated attribute
				// that is open.
				if (calculated instanceof CalculatedAttribute) {
					((CalculatedAttribute) calculated).setDataType(attributes.getValue("datatype"));
					((CalculatedAttribute) calculated).setLength(attributes.getValue("length"));
					((CalculatedAttribute) calculated).setScale(attributes.getValue("scale"));
				}
				break;
			case "input":
				if (attributes.getValue("node") != null)
					input = attributes.getValue("node").replaceFirst("^#", "");
				break;
			case "mapping":
				if (attributes.getValue("source") != null && attributes.getValue("target") != null)
					links.add(new Object[] { node, attributes.getValue("target"), input, attributes.getValue("source") });
				break;
			case "joinAttribute":
				joinAttributes.add(attributes.getValue("name"));
				break;
			case "attribute":
				if (node != null && LOGICAL_MODEL.equals(node.getId()))
					node.addColumn(new Attribute(attributes.getValue("id"), emptyToNull(attributes.getValue("order"))));
				break;
			case "measure":
				if (node != null && LOGICAL_MODEL.equals(node.getId())) {
					// A measure enclosed by calculatedMeasures is a calculated measure that will
					// get a formula; any other measure keeps its aggregation type.
					if ("calculatedMeasures".equals(localName(_callStack.get(_callStack.size() - 2)))) {
						calculated = new CalculatedMeasure(attributes.getValue("id"), emptyToNull(attributes.getValue("order")));
						node.addColumn(calculated);
					} else {
						Measure measure = new Measure(attributes.getValue("id"), emptyToNull(attributes.getValue("order")));
						measure.setAggregationType(attributes.getValue("aggregationType"));
						node.addColumn(measure);
					}
				}
				break;
			case "keyMapping":
			case "measureMapping":
				// A key or measure mapping belongs to the last column added to the node, which is
				// the attribute or measure it is nested in; it is skipped when the node has no
				// columns.
				if (node == null || node.getAllColumns().isEmpty())
					break;
				Column last = node.getAllColumns().get(node.getAllColumns().size() - 1);
				// A columnObjectName names the data source directly; without one the current input
				// is the source.
				links.add(new Object[] { node, last.getId(), valueOf(attributes.getValue("columnObjectName"), input), attributes.getValue("columnName") });
				break;
			default:
				break;
			}
			// formula is cleared at every element start, while resourceUri and definition are
			// cleared only at the end of their DataSource or node.
			formula.reset();
			handleElement(qName, formula, attributes);
			handleElement(qName, resourceUri, attributes);
			handleElement(qName, definition, attributes);
		}

		@Override
		protected void charactersImpl(char[] ch, int start, int length) {
			handleElementValue(ch, start, length, formula);
			handleElementValue(ch, start, length, resourceUri);
			handleElementValue(ch, start, length, definition);
		}

		@Override
		protected void endElementImpl(String uri, String localName, String qName) throws SAXException {
			String name = localName(qName);
			if (handleEndElement(qName, formula) && calculated instanceof CalculatedColumn) {
				((CalculatedColumn) calculated).setFormula(formula.getValue());
				// the columns of the same node a formula names are the ones it reads
				Matcher matcher = QUOTED_NAME.matcher(valueOf(formula.getValue(), ""));
				// Example: for column TOTAL, the formula "PRICE" * "QTY" adds TOTAL from PRICE and
				// from QTY. The null input id makes getResults look those up in the same node, and
				// a column naming itself adds no link.
				while (matcher.find())
					if (!matcher.group(1).equals(calculated.getId()))
						links.add(new Object[] { node, calculated.getId(), null, matcher.group(1) });
			}
			// The resource URI is set once its element ends, trimmed, and only for a data source
			// that has a type.
			if (handleEndElement(qName, resourceUri) && dataSource != null && resourceUri.getValue() != null && dataSource.getType() != null)
				dataSource.setResourceUri(resourceUri.getValue().trim(), dataSource.getType());
			if (handleEndElement(qName, definition) && node instanceof ScriptCalculationView)
				((ScriptCalculationView) node).setScript(definition.getValue());
			switch (name) {
			case "variable":
				parameter = null;
				break;
			case "DataSource":
				resourceUri.reset();
				dataSource = null;
				break;
			case NODE:
				// the columns a join is made on control each column of the join
				for (String joinAttribute : joinAttributes) {
					// Every column of the node, the join column included, gets a control link to
					// each join column found.
					Column joinColumn = node.getColumn(joinAttribute);
					if (joinColumn != null)
						for (Column column : node.getAllColumns())
							node.addControlLink(column, joinColumn);
				}
				definition.reset();
				// After a node closes, later elements outside any node add no columns.
				node = null;
				break;
			case "calculatedViewAttribute":
			case "calculatedAttribute":
				calculated = null;
				break;
			case "measure":
				// Ending a plain measure leaves calculated as it is.
				if (calculated instanceof CalculatedMeasure)
					calculated = null;
				break;
			default:
				break;
			}
		}

		@Override
		public CalculationViewScenario getResults() {
			// A document that never reached its outermost element gives an empty TREE_BASED
			// scenario.
			if (scenario == null)
				return new CalculationViewScenario(null, null, "TREE_BASED");
			for (Object[] link : links) {
				ClassifierNode target = (ClassifierNode) link[0];
				Column column = target.getColumn((String) link[1]);
				// A null input means the same node (formula links). Otherwise a node id takes
				// precedence over a data source of the same id, and an id that matches neither
				// skips the link.
				ClassifierNode source = (link[2] == null) ? target : nodes.containsKey(link[2]) ? nodes.get(link[2]) : dataSources.get(link[2]);
				if (column == null || source == null)
					continue;
				Column sourceColumn = source.getColumn((String) link[3]);
				// The handler gives data sources no declared columns, so a column is made the
				// first time a link names it; e.g. source AMOUNT of data source T1 adds AMOUNT to
				// T1.
				if (sourceColumn == null && source instanceof DataSource) {
					sourceColumn = new Attribute((String) link[3], null);
					source.addColumn(sourceColumn);
				}
				// A link from a column to itself is skipped.
				if (sourceColumn != null && sourceColumn != column)
					target.addDataLink(column, sourceColumn);
			}
			scenario.setDataSources(dataSources);
			scenario.setCalculationViews(new LinkedHashMap<String, CalculationView>(nodes));
			scenario.setInputParameters(parameters);
			// Only the logicalModel key matches, so the destination is that node, or null when the
			// definition has none.
			for (Map.Entry<String, CalculationView> entry : nodes.entrySet())
				if (LOGICAL_MODEL.equals(entry.getKey()))
					scenario.setDestination(entry.getValue());
			return scenario;
		}

		private CalculationView createNode(String type, String id) {
			// Without a colon, indexOf returns -1 and the whole string is used; any kind not
			// listed becomes a plain CalculationView.
			String kind = type.substring(type.indexOf(':') + 1);
			CalculationView created;
			switch (kind) {
			case "JoinView":
				created = new Join(id);
				break;
			case "AggregationView":
				created = new Aggregation(id);
				break;
			case "UnionView":
				created = new Union(id);
				break;
			case "RankView":
				created = new Rank(id);
				break;
			case "SqlScriptView":
				created = new ScriptCalculationView(id);
				break;
			default:
				created = new CalculationView(id);
				break;
			}
			return created;
		}

		private static String localName(String qName) {
			// Removes any prefix: "ns:scenario" gives "scenario", and a name without a colon stays
			// as it is.
			return qName.substring(qName.indexOf(':') + 1);
		}

		private static String valueOf(String value, String otherwise) {
			return value != null ? value : otherwise;
		}

		private static String emptyToNull(String value) {
			// Treats an empty attribute like a missing one, so order, length and scale are null
			// rather than "".
			return (value == null || value.isEmpty()) ? null : value;
		}
	}
}
