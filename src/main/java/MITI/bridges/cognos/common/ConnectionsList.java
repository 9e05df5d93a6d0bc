/*
 * Keeps three lists of content-store objects and moves them to and from an XML file. saveToFile
 * writes one child element per object under a connections root: connections first, then base
 * modules, then schemas. Each element carries the shared CognosObject fields and its type's own
 * fields as attributes. loadFromFile reads such a file and appends to the lists. The lookups match
 * objects by exact search path text, and getParentConnection uses SearchPath to find the
 * connection one step above an object.
 */
package MITI.bridges.cognos.common;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data source connections, base modules and data source schemas of a content store, written
 * by the repository import into a file that the bridges it runs read: a connections element with
 * one connection, baseModule or dataSourceSchema element each, its properties as attributes.
 */
public class ConnectionsList
{
	private List<CognosDataSourceConnection> connections;
	private List<CognosBaseModule> baseModules;
	private List<CognosDataSourceSchema> dataSourceSchemas;

	public ConnectionsList()
	{
		this(new ArrayList<CognosDataSourceConnection>(), new ArrayList<CognosBaseModule>(), new ArrayList<CognosDataSourceSchema>());
	}

	public ConnectionsList(List<CognosDataSourceConnection> connections, List<CognosBaseModule> baseModules,
		List<CognosDataSourceSchema> dataSourceSchemas)
	{
		// Keeps the given lists themselves, so loadFromFile appends to the caller's lists.
		this.connections = connections;
		this.baseModules = baseModules;
		this.dataSourceSchemas = dataSourceSchemas;
	}

	/**
	 * Scans linearly and returns the first module whose search path equals the argument as text,
	 * or null. Two spellings of the same path do not match.
	 */
	public CognosBaseModule getBaseModule(String searchPath)
	{
		for (CognosBaseModule module : baseModules)
		{
			if (module.getSearchPath().equals(searchPath))
				return module;
		}
		return null;
	}

	/**
	 * Uses the same exact-text lookup as getBaseModule, over the schemas.
	 */
	public CognosDataSourceSchema getDataSourceSchema(String searchPath)
	{
		for (CognosDataSourceSchema schema : dataSourceSchemas)
		{
			if (schema.getSearchPath().equals(searchPath))
				return schema;
		}
		return null;
	}

	/**
	 * The connection that holds the object: the one whose search path is the object's less its last
	 * step.
	 */
	public CognosDataSourceConnection getParentConnection(CognosObject object)
	{
		// For "/a[@name='x']/b[@name='y']/c" the parent is "/a[@name='x']/b[@name='y']". A
		// one-step path gives null, which equals no connection's path, so the result is null.
		String parent = SearchPath.getParentObjectPath(object.getSearchPath());
		for (CognosDataSourceConnection connection : connections)
		{
			if (connection.getSearchPath().equals(parent))
				return connection;
		}
		return null;
	}

	public void loadFromFile(File file) throws MIRException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			// Reads only direct children of the root; the root's own tag is not checked.
			NodeList nodes = document.getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				// Skips text nodes such as the indentation that saveToFile writes.
				if (!(nodes.item(i) instanceof Element))
					continue;
				Element element = (Element) nodes.item(i);
				CognosObject object;
				if (element.getTagName().equals("connection"))
				{
					CognosDataSourceConnection connection = new CognosDataSourceConnection();
					connection.setConnectionString(element.getAttribute("connectionString"));
					connections.add(connection);
					object = connection;
				}
				else if (element.getTagName().equals("baseModule"))
				{
					CognosBaseModule module = new CognosBaseModule();
					module.setCatalog(element.getAttribute("catalog"));
					module.setSchema(element.getAttribute("schema"));
					baseModules.add(module);
					object = module;
				}
				else if (element.getTagName().equals("dataSourceSchema"))
				{
					CognosDataSourceSchema schema = new CognosDataSourceSchema();
					schema.setCatalog(element.getAttribute("catalog"));
					schema.setSchema(element.getAttribute("schema"));
					dataSourceSchemas.add(schema);
					object = schema;
				}
				else
					continue;
				// Reached only for the three known tags. getAttribute gives "" for a missing
				// attribute, so absent fields become empty strings.
				object.setName(element.getAttribute("name"));
				object.setDefaultName(element.getAttribute("defaultName"));
				object.setSearchPath(element.getAttribute("searchPath"));
				object.setStoreID(element.getAttribute("storeID"));
				// Times are stored as milliseconds since the epoch and converted by time(String).
				object.setCreationTime(time(element.getAttribute("creationTime")));
				object.setModificationTime(time(element.getAttribute("modificationTime")));
			}
		}
		catch (Exception e)
		{
			// Every failure, whether a missing file, malformed XML or a time that is not a number,
			// gives this one message with the cause attached. Objects read before the failure stay
			// in the lists.
			throw new MIRException(BLIB.WRN_FILE_NOT_OPENED.getMessage(file.getPath()), e);
		}
	}

	public void saveToFile(File file) throws MIRException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("connections");
			document.appendChild(root);
			// Writes connections, then base modules, then schemas. loadFromFile does not rely on
			// this order because it dispatches on the tag.
			for (CognosDataSourceConnection connection : connections)
				add(root, "connection", connection).setAttribute("connectionString", connection.getConnectionString());
			for (CognosBaseModule module : baseModules)
			{
				Element element = add(root, "baseModule", module);
				element.setAttribute("catalog", module.getCatalog());
				element.setAttribute("schema", module.getSchema());
			}
			for (CognosDataSourceSchema schema : dataSourceSchemas)
			{
				Element element = add(root, "dataSourceSchema", schema);
				element.setAttribute("catalog", schema.getCatalog());
				element.setAttribute("schema", schema.getSchema());
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indentation only adds whitespace text nodes, which loadFromFile skips.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Writing to a StreamResult over the file creates the file or overwrites it.
			transformer.transform(new DOMSource(document), new StreamResult(file));
		}
		catch (Exception e)
		{
			throw new MIRException(BLIB.WRN_FILE_NOT_OPENED.getMessage(file.getPath()), e);
		}
	}

	private static Element add(Element root, String tag, CognosObject object)
	{
		Element element = root.getOwnerDocument().createElement(tag);
		element.setAttribute("name", object.getName());
		element.setAttribute("defaultName", object.getDefaultName());
		element.setAttribute("searchPath", object.getSearchPath());
		// A null store id is written as an empty attribute; the other strings are written as they
		// are.
		element.setAttribute("storeID", object.getStoreID() == null ? "" : object.getStoreID());
		element.setAttribute("creationTime", time(object.getCreationTime()));
		element.setAttribute("modificationTime", time(object.getModificationTime()));
		root.appendChild(element);
		return element;
	}

	private static String time(MIRDate date)
	{
		// Gives "" for a null MIRDate or one whose get() is null. A date whose getTime() is 1000
		// gives "1000".
		return date == null || date.get() == null ? "" : Long.toString(date.get().getTime());
	}

	private static MIRDate time(String text)
	{
		// Empty text gives a new MIRDate, the same default a fresh CognosObject has. Any other
		// text must parse as a long, or parseLong throws and loadFromFile reports a file error.
		return text.isEmpty() ? new MIRDate() : new MIRDate(Long.parseLong(text));
	}
}
