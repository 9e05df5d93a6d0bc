/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: loads and saves a universe's resources
 * as local files. The binary formats are not read: a universe (.unx) is an XML text
 *   <universe name=".." description="..">
 *     <connection name=".." databaseType=".." server=".." database=".."/>
 *     <dataFoundation>
 *       <table name=".."><column name=".." dataType="String|Numeric|Date|DateTime"/>..</table>..
 *       <join left="table" right="table">SQL expression</join>..
 *     </dataFoundation>
 *     <businessLayer>
 *       <folder name=".." description="..">
 *         <dimension|attribute|measure name=".." dataType=".." description=".." select="SQL"/>..
 *         <filter name=".." where="SQL"/>.. <folder ..>..</folder>..
 *       </folder>..
 *     </businessLayer>
 *   </universe>
 * and a connection (.cnx) the same <connection/> element alone.
 */
package com.sap.sl.sdk.authoring.local;

import com.sap.sl.sdk.authoring.businesslayer.Attribute;
import com.sap.sl.sdk.authoring.businesslayer.BlItem;
import com.sap.sl.sdk.authoring.businesslayer.Dimension;
import com.sap.sl.sdk.authoring.businesslayer.Filter;
import com.sap.sl.sdk.authoring.businesslayer.Folder;
import com.sap.sl.sdk.authoring.businesslayer.Measure;
import com.sap.sl.sdk.authoring.businesslayer.RelationalBusinessLayer;
import com.sap.sl.sdk.authoring.connection.RelationalConnection;
import com.sap.sl.sdk.authoring.datafoundation.Column;
import com.sap.sl.sdk.authoring.datafoundation.DataFoundation;
import com.sap.sl.sdk.authoring.datafoundation.DatabaseTable;
import com.sap.sl.sdk.authoring.datafoundation.Join;
import com.sap.sl.sdk.authoring.resource.Resource;
import com.sap.sl.sdk.framework.SlException;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LocalResourceService
{
	private static final Map<String, Class<? extends BlItem>> KINDS = Map.of("folder", Folder.class, "dimension", Dimension.class,
		"attribute", Attribute.class, "measure", Measure.class, "filter", Filter.class);

	public Resource load(String path)
	{
		try
		{
			// Only the XML text described above is parsed. A universe or connection file saved by
			// the Information Design Tool, which the SDK loads, makes this parse fail and ends in
			// an SlException.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
			if (root.getTagName().equals("connection"))
				return readConnection(root);
			if (!root.getTagName().equals("universe"))
				throw new IllegalArgumentException("not a universe");
			RelationalBusinessLayer universe = new RelationalBusinessLayer();
			universe.setName(root.getAttribute("name"));
			universe.setDescription(root.getAttribute("description"));
			DataFoundation dataFoundation = universe.getDataFoundation();
			for (Element element = first(root); element != null; element = next(element))
			{
				if (element.getTagName().equals("connection"))
					dataFoundation.setConnection(readConnection(element));
				else if (element.getTagName().equals("dataFoundation"))
				{
					for (Element part = first(element); part != null; part = next(part))
					{
						if (part.getTagName().equals("table"))
						{
							DatabaseTable table = new DatabaseTable(part.getAttribute("name"));
							for (Element column = first(part); column != null; column = next(column))
								table.getColumns().add(new Column(column.getAttribute("name"), column.getAttribute("dataType")));
							dataFoundation.getTables().add(table);
						}
						else if (part.getTagName().equals("join"))
							dataFoundation.getJoins().add(new Join(part.getAttribute("left"), part.getAttribute("right"), part.getTextContent().trim()));
					}
				}
				else if (element.getTagName().equals("businessLayer"))
					readItems(element, universe.getRootFolder());
			}
			return universe;
		}
		catch (Exception e)
		{
			throw new SlException("Cannot load " + path + ": " + e.getMessage(), e);
		}
	}

	private static Element first(Element parent)
	{
		return element(parent.getFirstChild());
	}

	private static Element next(Node node)
	{
		return element(node.getNextSibling());
	}

	/** The node, or the first element after it. */
	private static Element element(Node node)
	{
		while (node != null && !(node instanceof Element))
			node = node.getNextSibling();
		return (Element) node;
	}

	private static RelationalConnection readConnection(Element element)
	{
		RelationalConnection connection = new RelationalConnection();
		connection.setName(element.getAttribute("name"));
		connection.setDatabaseType(element.getAttribute("databaseType"));
		connection.setServer(element.getAttribute("server"));
		connection.setDatabase(element.getAttribute("database"));
		return connection;
	}

	private static void readItems(Element parent, Folder folder) throws ReflectiveOperationException
	{
		for (Element element = first(parent); element != null; element = next(element))
		{
			Class<? extends BlItem> kind = KINDS.get(element.getTagName());
			if (kind == null)
				continue;
			BlItem item = kind.getDeclaredConstructor().newInstance();
			item.setName(element.getAttribute("name"));
			item.setDescription(element.getAttribute("description"));
			item.setDataType(element.getAttribute("dataType"));
			item.setSelect(element.getAttribute("select"));
			item.setWhere(element.getAttribute("where"));
			folder.getChildren().add(item);
			if (item instanceof Folder)
				readItems(element, (Folder) item);
		}
	}

	public void save(Resource resource, String path, boolean overwrite)
	{
		File file = new File(path);
		if (file.exists() && !overwrite)
			throw new SlException("The file " + path + " exists", null);
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			if (resource instanceof RelationalConnection)
				document.appendChild(writeConnection(document, (RelationalConnection) resource));
			else
			{
				RelationalBusinessLayer universe = (RelationalBusinessLayer) resource;
				Element root = (Element) document.appendChild(document.createElement("universe"));
				root.setAttribute("name", universe.getName());
				root.setAttribute("description", universe.getDescription());
				DataFoundation dataFoundation = universe.getDataFoundation();
				if (dataFoundation.getConnection() != null)
					root.appendChild(writeConnection(document, dataFoundation.getConnection()));
				Element foundation = (Element) root.appendChild(document.createElement("dataFoundation"));
				for (DatabaseTable table : dataFoundation.getTables())
				{
					Element tableElement = (Element) foundation.appendChild(document.createElement("table"));
					tableElement.setAttribute("name", table.getName());
					for (Column column : table.getColumns())
					{
						Element columnElement = (Element) tableElement.appendChild(document.createElement("column"));
						columnElement.setAttribute("name", column.getName());
						columnElement.setAttribute("dataType", column.getDataType());
					}
				}
				for (Join join : dataFoundation.getJoins())
				{
					Element joinElement = (Element) foundation.appendChild(document.createElement("join"));
					joinElement.setAttribute("left", join.getLeftTable());
					joinElement.setAttribute("right", join.getRightTable());
					joinElement.setTextContent(join.getExpression());
				}
				writeItems(document, root.appendChild(document.createElement("businessLayer")), universe.getRootFolder());
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		}
		catch (Exception e)
		{
			throw new SlException("Cannot save " + path + ": " + e.getMessage(), e);
		}
	}

	private static Element writeConnection(Document document, RelationalConnection connection)
	{
		Element element = document.createElement("connection");
		element.setAttribute("name", connection.getName());
		element.setAttribute("databaseType", connection.getDatabaseType());
		element.setAttribute("server", connection.getServer());
		element.setAttribute("database", connection.getDatabase());
		return element;
	}

	private static void writeItems(Document document, Node parent, Folder folder)
	{
		for (BlItem item : folder.getChildren())
		{
			String kind = KINDS.entrySet().stream().filter(entry -> entry.getValue() == item.getClass()).findFirst().get().getKey();
			Element element = (Element) parent.appendChild(document.createElement(kind));
			element.setAttribute("name", item.getName());
			if (!item.getDescription().isEmpty())
				element.setAttribute("description", item.getDescription());
			if (!item.getDataType().isEmpty())
				element.setAttribute("dataType", item.getDataType());
			if (!item.getSelect().isEmpty())
				element.setAttribute("select", item.getSelect());
			if (!item.getWhere().isEmpty())
				element.setAttribute("where", item.getWhere());
			if (item instanceof Folder)
				writeItems(document, element, (Folder) item);
		}
	}

	public void close(Resource resource)
	{
		// nothing is held open
	}
}
