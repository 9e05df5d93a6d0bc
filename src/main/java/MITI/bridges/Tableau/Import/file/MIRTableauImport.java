/*
 * Reads a Tableau file in two steps: parse turns the XML into a TableauWorkbook of data sources
 * (connection, tables, the columns each table reads, field definitions) and of worksheets with the
 * data source and field pairs they use, and importWorkbook builds a store model from it. Each data
 * source becomes a data set whose fields trace back to table columns made by its
 * ConnectionProcessor, and calculated fields carry their formula. Formulas are parsed only after
 * all fields of a data source exist, and the warnings flag records those that could not be parsed.
 */
package MITI.bridges.Tableau.Import.file;

import MITI.MIRException;
import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection;
import MITI.bridges.Tableau.Objects.TableauDataSourceTable;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauUtil;
import MITI.bridges.Tableau.Objects.TableauWorkbook;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imports a Tableau workbook (.twb) or data source (.tds) file: each data source's connection and
 * the tables and columns it reads, its fields with the lineage of the calculated ones, and the
 * worksheets with the fields they show.
 */
public class MIRTableauImport
{
	/**
	 * The kinds of file a Tableau server hands out, by extension.
	 */
	public enum TableauInputType
	{
		Workbook(".twb"), Datasource(".tds"), Dataextract(".tde");

		private final String extension;

		TableauInputType(String extension)
		{
			this.extension = extension;
		}

		public String getExtension()
		{
			return extension;
		}
	}

	private final MIRLogger logger = MIRLogger.getLogger();
	/**
	 * Set once any formula fails to parse in importWorkbook and never reset on this instance.
	 */
	private boolean warnings;

	public boolean containsWarnings()
	{
		return warnings;
	}

	/**
	 * Reads the data sources and worksheets of a workbook or data source file.
	 */
	public TableauWorkbook parse(String fileName) throws MIRException
	{
		File file = new File(fileName);
		Element root = read(file);
		TableauWorkbook workbook = new TableauWorkbook(file);
		// A .tds has its data source as the root; a workbook keeps them under datasources, and a
		// missing list gives none, since children accepts a null parent.
		List<Element> datasources = root.getTagName().equals("datasource") ? List.of(root) : children(child(root, "datasources"), "datasource");
		for (Element element : datasources)
		{
			// The parameters of a workbook are kept as a data source without a connection.
			Element connection = child(element, "connection");
			if (connection == null)
				continue;
			String name = element.getAttribute("name");
			String caption = element.getAttribute("caption");
			// The root of a .tds has no name: it is named by its formatted-name and shown by its file's name.
			if (element == root && name.isEmpty())
			{
				// Only the last extension is stripped, e.g. "Sales.v2.tds" gives "Sales.v2".
				String baseName = file.getName().replaceFirst("\\.[^.]*$", "");
				name = element.hasAttribute("formatted-name") ? element.getAttribute("formatted-name") : baseName;
				caption = caption.isEmpty() ? baseName : caption;
			}
			TableauDataSource ds = new TableauDataSource(name, caption);
			ds.setConnection(parseConnection(connection));
			// Only relations of type table are kept, found at any depth under the connection; one
			// without a connection attribute gets null.
			for (Element relation : descendants(connection, "relation"))
			{
				if (relation.getAttribute("type").equals("table"))
					ds.getTables().add(new TableauDataSourceTable(relation.getAttribute("name"), relation.getAttribute("table"),
						relation.hasAttribute("connection") ? relation.getAttribute("connection") : null));
			}
			// Each column record goes to every table whose name equals the first part of its
			// parent name, as [remote name, local name, local type], the order importWorkbook
			// reads.
			for (Element record : descendants(element, "metadata-record"))
			{
				if (!record.getAttribute("class").equals("column"))
					continue;
				String parent = TableauUtil.splitName(text(record, "parent-name"))[0];
				for (TableauDataSourceTable table : ds.getTables())
				{
					if (table.getName().equals(parent))
						table.addColumn(text(record, "remote-name"), text(record, "local-name"), text(record, "local-type"));
				}
			}
			// Only direct column children are field definitions, keyed by local name, so a
			// repeated name keeps the last; a formula is kept only when the calculation has one.
			for (Element column : children(element, "column"))
			{
				Element calculation = child(column, "calculation");
				ds.getColumns().put(column.getAttribute("name"), new TableauDataSource.Column(column.getAttribute("name"),
					column.getAttribute("caption"), column.getAttribute("role"), column.getAttribute("datatype"),
					calculation != null && calculation.hasAttribute("formula") ? calculation.getAttribute("formula") : null));
			}
			workbook.getDatasources().add(ds);
		}
		// Each worksheet keeps the [data source name, field local name] pairs of every dependency
		// list at any depth, in document order, duplicates included.
		for (Element worksheet : children(child(root, "worksheets"), "worksheet"))
		{
			List<String[]> used = new ArrayList<>();
			for (Element dependencies : descendants(worksheet, "datasource-dependencies"))
			{
				for (Element column : children(dependencies, "column"))
					used.add(new String[] { dependencies.getAttribute("datasource"), column.getAttribute("name") });
			}
			workbook.getWorksheets().put(worksheet.getAttribute("name"), used);
		}
		return workbook;
	}

	private static Element read(File file) throws MIRException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// A document with a DOCTYPE declaration is rejected, and any reading or parsing
			// failure becomes a MIRException naming the file.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newDocumentBuilder().parse(file).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new MIRException(MBI_TABLEAU.ERR_UNABLE_TO_READ_FILE.getMessage(file.getPath(), e.toString()), e);
		}
	}

	/**
	 * The repository URLs of the published data sources a workbook uses: the database names of its
	 * connections to the server.
	 */
	public static List<String> parsePublishedDatasources(String fileName) throws MIRException
	{
		List<String> published = new ArrayList<>();
		// Connections are searched at any depth; each server database name is listed once, in
		// document order.
		for (Element connection : descendants(read(new File(fileName)), "connection"))
		{
			if (TableauDataStoreTypes.getValueFromTableauId(connection.getAttribute("class")) == TableauDataStoreTypes.TableauServer
				&& !published.contains(connection.getAttribute("dbname")))
				published.add(connection.getAttribute("dbname"));
		}
		return published;
	}

	private static TableauDataSourceConnection parseConnection(Element element)
	{
		TableauDataSourceConnection connection = new TableauDataSourceConnection(element);
		// A named connection without an inner connection element is skipped; a missing
		// named-connections element gives none.
		for (Element named : children(child(element, "named-connections"), "named-connection"))
		{
			Element inner = child(named, "connection");
			if (inner != null)
				connection.getNamedConnections().put(named.getAttribute("name"), new TableauDataSourceConnection(inner));
		}
		return connection;
	}

	/**
	 * Builds the model of a parsed workbook: the store connections of its data sources with their
	 * tables and columns, and in the "Report" package the workbook's report, a data set per data
	 * source and a page per worksheet.
	 *
	 * @param importUnusedDatasources whether data sources that no worksheet uses are imported
	 * @param importUnusedFields whether fields that no worksheet uses are imported
	 */
	public MIRStoreModel importWorkbook(TableauWorkbook workbook, String name, boolean importUnusedDatasources,
		boolean importUnusedFields, boolean importOLAP, boolean importSheets) throws MIRException
	{
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		model.setSystemType("TABLEAU");
		// One converter serves every data source, mapping Tableau data types for getType.
		MIRDataTypeConverter converter = new MIRDataTypeConverter(new MIRDataStoreVersion(model), "TABLEAU");

		MIRDesignPackage reportPackage = new MIRDesignPackage();
		reportPackage.setName("Report");
		model.addDesignPackage(reportPackage);
		MIRReport report = new MIRReport();
		report.setName(name);
		reportPackage.addNamespaceElement(report);

		// Fields of each data source by local name ("[price]"), as the formulas and worksheets name them.
		Map<String, Map<String, MIRFeature>> fields = new HashMap<>();
		for (TableauDataSource ds : workbook.getDatasources())
		{
			boolean used = isUsed(workbook, ds.getName(), null);
			// With no worksheets every data source is imported, and isUsed returns true then as
			// well.
			if (!used && !importUnusedDatasources && !workbook.getWorksheets().isEmpty())
				continue;
			MBI_TABLEAU.STS_IMPORTING_DATASOURCE.log(ds.getPhysicalName());
			ConnectionProcessor processor = ConnectionProcessor.getConnectionProcessor(model, ds, converter);
			MIRReportDataSet dataSet = new MIRReportDataSet();
			dataSet.setName(ds.getPhysicalName());
			dataSet.setNativeId(ds.getName());
			report.addClassifier(dataSet);
			Map<String, MIRFeature> dsFields = new HashMap<>();
			// Keyed by data source name, as worksheet uses name it, so importSheets can find the
			// fields.
			fields.put(ds.getName(), dsFields);

			for (TableauDataSourceTable table : ds.getTables())
			{
				// A table the processor gives no classifier for is skipped with all its columns.
				MIRClassifier classifier = processor.getOrCreateClassifier(table);
				if (classifier == null)
					continue;
				for (String[] column : table.getColumns())
				{
					// Columns are matched to attributes by remote name; an attribute already on
					// the classifier is reused, a new one takes the next position.
					MIRFeature attribute = classifier.getFeature(column[0]);
					if (attribute == null)
					{
						attribute = new MIRAttribute();
						attribute.setName(column[0]);
						attribute.setPosition((short) classifier.getFeatureCount());
						attribute.addType(getType(model, converter, column[2]));
						classifier.addFeatureUniqueName(attribute);
					}
					TableauDataSource.Column definition = ds.getColumns().get(column[1]);
					// The table attribute is made even when its field is skipped; the field is
					// kept only when unused fields are wanted, a worksheet uses it or some
					// formula's text contains its local name.
					if (!importUnusedFields && !isUsed(workbook, ds.getName(), column[1]) && !isReferenced(ds, column[1]))
						continue;
					MIRReportAttribute field = addField(dataSet, column[1], definition);
					field.addType(attribute.getType());
					// The field's feature map takes the table attribute as its source, giving its
					// lineage.
					MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(field, true), attribute);
					dsFields.put(column[1], field);
				}
			}
			// Calculated fields get their formula as operation, parsed once every field is known.
			for (TableauDataSource.Column column : ds.getColumns().values())
			{
				// Columns with a table field keep it; only the remaining formula columns become
				// fields, typed by their declared data type, with the formula as the operation the
				// parser reads later.
				if (column.formula == null || dsFields.containsKey(column.name))
					continue;
				MIRReportAttribute field = addField(dataSet, column.name, column);
				field.addType(getType(model, converter, column.dataType));
				MIRBridgeLib.getDestinationOfFeatureMap(field, true).setOperation(column.formula);
				dsFields.put(column.name, field);
			}
			processor.processInitialSql(reportPackage);
			// Parsing waits until all fields exist, so a formula may name a field defined after
			// it; each parser resolves names only within this data source.
			TableauExpressionParser parser = new TableauExpressionParser(logger, dsFields,
				MIRExpressionAnalyzer.getExpressionDatabaseType(null));
			for (TableauDataSource.Column column : ds.getColumns().values())
			{
				if (column.formula == null)
					continue;
				MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(dsFields.get(column.name), false);
				// A formula that fails to parse only sets warnings and logs; the import goes on.
				if (!parser.parse(map))
				{
					warnings = true;
					MBI_TABLEAU.WRN_CALCULATION_NOT_PARSED.log(column.name, column.formula);
				}
			}
		}

		if (importSheets)
		{
			for (Map.Entry<String, List<String[]>> worksheet : workbook.getWorksheets().entrySet())
			{
				MIRReportPage page = new MIRReportPage();
				page.setName(worksheet.getKey());
				// The sheet's part of its view URL.
				page.setComment(worksheet.getKey().replace(" ", ""));
				// The position is the number of items before it, so pages are numbered 0, 1, 2 in
				// the map's order.
				page.setPosition((short) report.getReportItemCount());
				report.addReportItem(page);
				for (String[] use : worksheet.getValue())
				{
					// Uses that name a data source or field not imported are dropped.
					Map<String, MIRFeature> dsFields = fields.get(use[0]);
					MIRFeature feature = dsFields == null ? null : dsFields.get(use[1]);
					if (feature == null)
						continue;
					MIRReportField reportField = new MIRReportField();
					reportField.setName(feature.getName());
					reportField.setPosition((short) page.getChildReportItemCount());
					reportField.addFeature(feature);
					page.addChildReportItem(reportField);
				}
			}
		}
		return model;
	}

	/**
	 * The model's type for a Tableau data type, added once.
	 */
	private static MIRType getType(MIRStoreModel model, MIRDataTypeConverter converter, String dataType)
	{
		// Length and precision are passed as 0; a type found by name and element type is reused,
		// so two "string" columns share one, and only the first call adds the converted type
		// derived from its base type.
		MIRDerivedType derivedType = converter.getImportType(dataType, 0, 0, dataType);
		MIRType type = MIRTypeLib.getType(model, derivedType.getName(), derivedType.getElementType());
		if (type == null)
		{
			derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(derivedType.getDataType())));
			model.addType(derivedType);
			type = derivedType;
		}
		return type;
	}

	private static MIRReportAttribute addField(MIRReportDataSet dataSet, String localName, TableauDataSource.Column definition)
	{
		MIRReportAttribute field = new MIRReportAttribute();
		String caption = definition != null ? definition.caption : null;
		// The caption names the field when non-empty, else the first part of the local name from
		// splitName; the native id keeps the local name and the position is the count before
		// adding.
		field.setName(caption != null && !caption.isEmpty() ? caption : TableauUtil.splitName(localName)[0]);
		field.setNativeId(localName);
		field.setPosition((short) dataSet.getFeatureCount());
		dataSet.addFeatureUniqueName(field);
		return field;
	}

	/**
	 * Whether a worksheet uses the data source, or with a column name, that column of it.
	 */
	private static boolean isUsed(TableauWorkbook workbook, String datasource, String column)
	{
		// With no worksheets everything counts as used.
		if (workbook.getWorksheets().isEmpty())
			return true;
		for (List<String[]> uses : workbook.getWorksheets().values())
		{
			for (String[] use : uses)
			{
				// A null column matches any use of the data source.
				if (use[0].equals(datasource) && (column == null || use[1].equals(column)))
					return true;
			}
		}
		return false;
	}

	/**
	 * Whether a formula of the data source names the column.
	 */
	private static boolean isReferenced(TableauDataSource ds, String column)
	{
		for (TableauDataSource.Column definition : ds.getColumns().values())
		{
			// A plain substring test, e.g. "[price]" is found in "SUM([price])*2".
			if (definition.formula != null && definition.formula.contains(column))
				return true;
		}
		return false;
	}

	/**
	 * The package of a data source's table: its schema, else the schema of the connection, else
	 * the default package's empty name.
	 */
	static String getPackageName(TableauDataSource dataSource, TableauDataSourceTable dataSourceTable)
	{
		if (dataSourceTable.getSchema() != null)
			return dataSourceTable.getSchema();
		String schema = dataSource.getConnection().getSchema();
		return schema != null ? schema : "";
	}

	/**
	 * Resolves the names of a data source's formulas ("[price]") to its fields.
	 */
	static class TableauExpressionParser extends MIRExpressionAnalyzer
	{
		private final Map<String, MIRFeature> fields;

		TableauExpressionParser(MIRLogger logger, Map<String, MIRFeature> fields, int databaseType)
		{
			super(logger, 16, databaseType);
			this.fields = fields;
		}

		@Override
		public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
		{
			// The last name part is used, so a qualified name resolves by its final part; a bare
			// name is bracketed, e.g. "price" looks up "[price]", and an unknown name adds
			// nothing.
			List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
			if (parts.isEmpty())
				return;
			String name = parts.get(parts.size() - 1).getName();
			MIRFeature feature = fields.get(name.startsWith("[") ? name : "[" + name + "]");
			if (feature != null)
				elements.add(feature);
		}

		@Override
		public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
		{
			return null;
		}
	}

	// -- DOM helpers

	private static Element child(Element parent, String name)
	{
		// The first direct child with the tag, or null when there is none or the parent is null.
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<Element> children(Element parent, String name)
	{
		List<Element> found = new ArrayList<>();
		if (parent != null)
		{
			// Only direct children are walked, unlike descendants.
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			{
				if (node instanceof Element && ((Element) node).getTagName().equals(name))
					found.add((Element) node);
			}
		}
		return found;
	}

	private static List<Element> descendants(Element parent, String name)
	{
		List<Element> found = new ArrayList<>();
		// getElementsByTagName gives every matching element at any depth in document order, not
		// the parent itself; the parent must not be null.
		for (int i = 0; i < parent.getElementsByTagName(name).getLength(); i++)
			found.add((Element) parent.getElementsByTagName(name).item(i));
		return found;
	}

	private static String text(Element parent, String name)
	{
		Element element = child(parent, name);
		// Trimmed text of the first such child, or empty when it is absent.
		return element == null ? "" : element.getTextContent().trim();
	}
}
