/*
 * Stand-in for the Crystal Reports RAS SDK (com.crystaldecisions.sdk.occa.report), which no
 * registry serves: a report opened from a file, or from the repository by its info object. The
 * report application server is not contacted and the binary .rpt format is not read: a report here
 * is an XML text, the file's content or the repository object's property SI_FILES (which the CMS
 * stand-in returns), of this form:
 *   <report title="..">
 *     <table name=".." alias=".." databaseType=".." server=".." database="..">
 *       <field name=".." type="String|Number|Currency|Date|DateTime|Boolean" length=".."/>..
 *     </table>..
 *     <formula name=".." type="..">formula text</formula>..
 *     <recordSelection>formula text</recordSelection>
 *     <area kind="ReportHeader|PageHeader|GroupHeader|Detail|GroupFooter|PageFooter|ReportFooter" name="..">
 *       <section name=".."><fieldObject name=".." field="{Table.Field}|{@Formula}"/><textObject name="..">text</textObject>..</section>..
 *     </area>..
 *   </report>
 */
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.report.data.IConnectionInfo;
import com.crystaldecisions.sdk.occa.report.data.IDataDefinition;
import com.crystaldecisions.sdk.occa.report.data.IDatabase;
import com.crystaldecisions.sdk.occa.report.data.IField;
import com.crystaldecisions.sdk.occa.report.data.IFilter;
import com.crystaldecisions.sdk.occa.report.data.IFormulaField;
import com.crystaldecisions.sdk.occa.report.data.ITable;
import com.crystaldecisions.sdk.occa.report.definition.IArea;
import com.crystaldecisions.sdk.occa.report.definition.IFieldObject;
import com.crystaldecisions.sdk.occa.report.definition.IReportDefinition;
import com.crystaldecisions.sdk.occa.report.definition.IReportObject;
import com.crystaldecisions.sdk.occa.report.definition.ISection;
import com.crystaldecisions.sdk.occa.report.definition.ITextObject;
import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.properties.IProperty;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ReportClientDocument implements DatabaseController, DataDefController, ReportDefController, IDatabase, IDataDefinition,
	IReportDefinition
{
	private String reportAppServer;
	private String displayName;
	private final List<ITable> tables = new ArrayList<ITable>();
	private final List<IFormulaField> formulas = new ArrayList<IFormulaField>();
	private IFilter recordFilter;
	private final List<IArea> areas = new ArrayList<IArea>();

	/**
	 * The server name is stored but never read, since this stub parses reports locally, whereas
	 * the SDK class hands the open and all later calls to that Report Application Server.
	 */
	public void setReportAppServer(String reportAppServer)
	{
		this.reportAppServer = reportAppServer;
	}

	/**
	 * Opens a report: a file's path, or a report's info object of the repository.
	 */
	public void open(Object document, int options) throws ReportSDKException
	{
		// The options argument is ignored here, whereas in the RAS SDK it carries
		// OpenReportOptions flags such as opening read-only.
		try
		{
			Element report;
			if (document instanceof IInfoObject)
			{
				IProperty files = ((IInfoObject) document).properties().getProperty("SI_FILES");
				if (files == null)
					throw new IllegalArgumentException("the object holds no report");
				report = parse(new InputSource(new StringReader(files.getValue().toString())));
				displayName = ((IInfoObject) document).getTitle();
			}
			else
			{
				File file = new File(document.toString());
				report = parse(new InputSource(file.toURI().toString()));
				displayName = file.getName();
			}
			if (!report.getAttribute("title").isEmpty())
				displayName = report.getAttribute("title");
			read(report);
		}
		catch (Exception e)
		{
			throw new ReportSDKException("Cannot open the report " + document + ": " + e.getMessage(), e);
		}
	}

	private static Element parse(InputSource source) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
	}

	private static List<Element> children(Element parent, String name)
	{
		List<Element> children = new ArrayList<Element>();
		for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element && ((Element) child).getTagName().equals(name))
				children.add((Element) child);
		return children;
	}

	private static class Field implements IFormulaField
	{
		final String name;
		final String formulaForm;
		final String type;
		final int length;
		final String text;

		Field(String name, String formulaForm, Element element)
		{
			this.name = name;
			this.formulaForm = formulaForm;
			this.type = element.getAttribute("type");
			this.length = element.getAttribute("length").isEmpty() ? 0 : Integer.parseInt(element.getAttribute("length"));
			this.text = element.getTextContent().trim();
		}

		public String getName() { return name; }

		public String getFormulaForm() { return formulaForm; }

		public String getType() { return type; }

		public int getLength() { return length; }

		public String getText() { return text; }
	}

	private void read(Element report)
	{
		for (Element table : children(report, "table"))
		{
			String name = table.getAttribute("name");
			String alias = table.getAttribute("alias").isEmpty() ? name : table.getAttribute("alias");
			List<IField> fields = new ArrayList<IField>();
			for (Element field : children(table, "field"))
				fields.add(new Field(field.getAttribute("name"), "{" + alias + "." + field.getAttribute("name") + "}", field));
			PropertyBag attributes = new PropertyBag();
			attributes.put("QE_DatabaseType", table.getAttribute("databaseType"));
			attributes.put("QE_ServerDescription", table.getAttribute("server"));
			attributes.put("QE_DatabaseName", table.getAttribute("database"));
			IConnectionInfo connection = () -> attributes;
			tables.add(new ITable()
			{
				public String getName() { return name; }

				public String getAlias() { return alias; }

				public List<IField> getDataFields() { return fields; }

				public IConnectionInfo getConnectionInfo() { return connection; }
			});
		}
		for (Element formula : children(report, "formula"))
			formulas.add(new Field(formula.getAttribute("name"), "{@" + formula.getAttribute("name") + "}", formula));
		for (Element selection : children(report, "recordSelection"))
		{
			String text = selection.getTextContent().trim();
			recordFilter = () -> text;
		}
		for (Element area : children(report, "area"))
		{
			List<ISection> sections = new ArrayList<ISection>();
			for (Element section : children(area, "section"))
			{
				List<IReportObject> objects = new ArrayList<IReportObject>();
				for (org.w3c.dom.Node child = section.getFirstChild(); child != null; child = child.getNextSibling())
				{
					if (!(child instanceof Element))
						continue;
					Element object = (Element) child;
					String name = object.getAttribute("name");
					if (object.getTagName().equals("fieldObject"))
						objects.add(new IFieldObject()
						{
							public String getName() { return name; }

							public String getDataSourceName() { return object.getAttribute("field"); }
						});
					else if (object.getTagName().equals("textObject"))
						objects.add(new ITextObject()
						{
							public String getName() { return name; }

							public String getText() { return object.getTextContent().trim(); }
						});
					else
						objects.add(() -> name);
				}
				String name = section.getAttribute("name");
				sections.add(new ISection()
				{
					public String getName() { return name; }

					public List<IReportObject> getReportObjects() { return objects; }
				});
			}
			String name = area.getAttribute("name");
			String kind = area.getAttribute("kind");
			areas.add(new IArea()
			{
				public String getName() { return name; }

				public String getKind() { return kind; }

				public List<ISection> getSections() { return sections; }
			});
		}
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public DatabaseController getDatabaseController() { return this; }

	public DataDefController getDataDefController() { return this; }

	public ReportDefController getReportDefController() { return this; }

	public IDatabase getDatabase() { return this; }

	public IDataDefinition getDataDefinition() { return this; }

	public IReportDefinition getReportDefinition() { return this; }

	public List<ITable> getTables() { return tables; }

	public List<IFormulaField> getFormulaFields() { return formulas; }

	public IFilter getRecordFilter() { return recordFilter; }

	public List<IArea> getAreas() { return areas; }

	public void close()
	{
		tables.clear();
		formulas.clear();
		areas.clear();
	}
}
