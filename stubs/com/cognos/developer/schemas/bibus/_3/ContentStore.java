// Part of the stand-in for the Cognos Content Manager SDK (its web-service client), which no
// registry serves: the content store that its services answer from, read from the XML file named
// by the system property cognos.content.store. The root element contentStore gives the dispatcher
// URL it answers (dispatcher), the version the dispatcher reports (version) and whether anonymous
// logons are accepted (anonymous); its account elements are the users (namespace, userName,
// password, name); its content element holds the public folders, and its other elements are the
// objects of the CAMID(":") namespace, such as data sources. An object element is named after its
// class (folder, package, model, query, report, exploration, module, dataSource,
// dataSourceConnection, baseModule, shortcut ...) and has a name, and optionally a description,
// storeID, created and modified times, a specification file (relative to the store file),
// package, model, module, target or owner search paths, connectionString, catalog and schema, and
// reference children (name, path) for its deployment references.
package com.cognos.developer.schemas.bibus._3;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ContentStore
{
	static final String PROPERTY = "cognos.content.store";

	private static final Map<String, Class<? extends BaseClass>> CLASSES = new HashMap<String, Class<? extends BaseClass>>();
	static
	{
		Object[][] classes = { { "content", Content.class }, { "account", Account.class }, { "folder", Folder.class },
			{ "package", _package.class }, { "model", Model.class }, { "report", Report.class }, { "query", Query.class },
			{ "interactiveReport", InteractiveReport.class }, { "dataSet2", DataSet2.class }, { "exploration", Exploration.class },
			{ "module", Module.class }, { "baseModule", BaseModule.class }, { "dataSourceSchema", DataSourceSchema.class },
			{ "dataSourceConnection", DataSourceConnection.class }, { "shortcut", Shortcut.class }, { "uploadedFile", UploadedFile.class },
			{ "rolapDataSource", RolapDataSource.class }, { "rolapVirtualDataSource", RolapVirtualDataSource.class } };
		for (Object[] c : classes)
			CLASSES.put((String) c[0], (Class<? extends BaseClass>) c[1]);
	}

	/** An object of the store and the objects it holds. */
	private static class Item
	{
		String type;
		BaseClass object;
		Item parent;
		List<Item> children = new ArrayList<Item>();
	}

	private final File file;
	private String version;
	private boolean anonymous;
	private final Item root = new Item();
	private final Map<String, Item> byPath = new LinkedHashMap<String, Item>();
	private final Map<BaseClass, String> specifications = new HashMap<BaseClass, String>();
	private final Map<Account, String[]> credentials = new HashMap<Account, String[]>();

	private ContentStore(File file)
	{
		this.file = file;
	}

	/**
	 * The store of the file the system property names, when it answers that dispatcher.
	 */
	static ContentStore open(URL dispatcher) throws ServiceException
	{
		String path = System.getProperty(PROPERTY);
		// The real content store is a live server reached over HTTP; this one is a file read once
		// here, so edits made to it after open are not seen by the returned store.
		if (path == null || !new File(path).isFile())
			throw new ServiceException("No content store: set " + PROPERTY + " to its file");
		ContentStore store = new ContentStore(new File(path));
		try
		{
			Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(store.file).getDocumentElement();
			// The dispatcher URL must equal the dispatcher attribute character for character, so a
			// trailing slash or another spelling of the host gives ServiceException.
			if (!element.getAttribute("dispatcher").equals(dispatcher.toString()))
				throw new ServiceException("No dispatcher answers at " + dispatcher);
			store.version = element.getAttribute("version");
			store.anonymous = "true".equals(element.getAttribute("anonymous"));
			store.load(element);
		}
		catch (ServiceException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ServiceException("The content store " + path + " cannot be read", e);
		}
		return store;
	}

	String getVersion()
	{
		return version;
	}

	String getSpecification(BaseClass object)
	{
		return specifications.get(object);
	}

	private void load(Element element) throws Exception
	{
		Account anonymousAccount = new Account();
		// An Anonymous account always exists, but logon accepts it only when the root element's
		// anonymous attribute is true, much as a server with anonymous access turned off refuses
		// it.
		describe(anonymousAccount, "Anonymous", "CAMID(\"::Anonymous\")", new Element[0]);
		credentials.put(anonymousAccount, new String[] { "", "", "" });
		List<Element[]> links = new ArrayList<Element[]>();
		Item camid = new Item();
		camid.type = "namespace";
		camid.parent = root;
		root.children.add(camid);
		for (Element child : elements(element))
		{
			if (child.getTagName().equals("account"))
			{
				Account account = new Account();
				String namespace = child.getAttribute("namespace");
				describe(account, child.getAttribute("name"), "CAMID(\"" + namespace + ":u:" + child.getAttribute("userName") + "\")", new Element[] { child });
				credentials.put(account, new String[] { namespace, child.getAttribute("userName"), child.getAttribute("password") });
				add(root, "account", account);
			}
			else if (child.getTagName().equals("content"))
				load(root, child, "", links);
			else
				load(camid, child, "CAMID(\":\")", links);
		}
		// the properties that name other objects, once all are known
		for (Element[] link : links)
		{
			// Reference properties are set in this second pass so that a path may name an object
			// that appears later in the file; a path that names no object throws
			// NullPointerException, which open turns into ServiceException.
			BaseClass object = byPath.get(link[0].getAttribute("path")).object;
			Element child = link[1];
			String[][] names = { { "package", "metadataModelPackage" }, { "model", "metadataModel" }, { "module", "module" },
				{ "target", "target" }, { "owner", "owner" }, { "contact", "contact" } };
			for (String[] name : names)
			{
				if (!child.getAttribute(name[0]).isEmpty())
					object.set(PropEnum.valueOf(name[1]), new BaseClassArrayProp(new BaseClass[] { byPath.get(child.getAttribute(name[0])).object }));
			}
			List<DeploymentReference> references = new ArrayList<DeploymentReference>();
			for (Element reference : elements(child))
			{
				if (reference.getTagName().equals("reference"))
					references.add(new DeploymentReference(new MultilingualToken[] { new MultilingualToken(reference.getAttribute("name")) },
						new BaseClass[] { byPath.get(reference.getAttribute("path")).object }));
			}
			object.set(PropEnum.deploymentReferences, new DeploymentReferenceArrayProp(references.toArray(new DeploymentReference[0])));
		}
	}

	private void load(Item parent, Element element, String parentPath, List<Element[]> links) throws Exception
	{
		String type = element.getTagName();
		if (type.equals("reference"))
			return;
		Class<? extends BaseClass> objectClass = CLASSES.containsKey(type) ? CLASSES.get(type) : UiClass.class;
		BaseClass object = objectClass.getDeclaredConstructor().newInstance();
		String name = element.getAttribute("name");
		String path = type.equals("content") ? "/content" : parentPath + "/" + type + "[@name='" + name.replace("'", "''") + "']";
		describe(object, type.equals("content") ? "Public Folders" : name, path, new Element[] { element });
		Item item = add(parent, type, object);
		byPath.put(path, item);
		element.setAttribute("path", path);
		links.add(new Element[] { element, element });
		String specification = element.getAttribute("specification");
		if (!specification.isEmpty())
		{
			String text = new String(Files.readAllBytes(new File(file.getParentFile(), specification).toPath()), StandardCharsets.UTF_8);
			specifications.put(object, text);
			object.set(type.equals("module") ? PropEnum.definition : type.equals("baseModule") ? PropEnum.baseDefinition : PropEnum.specification,
				new AnyTypeProp(text));
		}
		for (String property : new String[] { "connectionString", "catalog", "schema" })
		{
			if (element.hasAttribute(property))
				object.set(PropEnum.valueOf(property), new StringProp(element.getAttribute(property)));
		}
		for (Element child : elements(element))
			load(item, child, path, links);
	}

	private void describe(BaseClass object, String name, String path, Element[] element) throws IOException
	{
		object.set(PropEnum.defaultName, new StringProp(name));
		object.set(PropEnum.searchPath, new StringProp(path));
		String storeID = element.length == 0 ? "" : element[0].getAttribute("storeID");
		// A storeID missing from the file is made from the hash of the search path, so it stays
		// the same each time an unchanged file is opened.
		object.set(PropEnum.storeID, new GuidProp(new Guid(storeID.isEmpty() ? "i" + Integer.toHexString(path.hashCode()) : storeID)));
		String description = element.length == 0 ? "" : element[0].getAttribute("description");
		object.set(PropEnum.defaultDescription, new StringProp(description));
		object.set(PropEnum.creationTime, new DateTimeProp(time(element.length == 0 ? "" : element[0].getAttribute("created"))));
		object.set(PropEnum.modificationTime, new DateTimeProp(time(element.length == 0 ? "" : element[0].getAttribute("modified"))));
	}

	/**
	 * An ISO date, or the time of the store file when there is none.
	 */
	private Calendar time(String text)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(text.isEmpty() ? file.lastModified() : java.time.Instant.parse(text).toEpochMilli());
		return calendar;
	}

	private static Item add(Item parent, String type, BaseClass object)
	{
		Item item = new Item();
		item.type = type;
		item.object = object;
		item.parent = parent;
		parent.children.add(item);
		return item;
	}

	private static List<Element> elements(Element element)
	{
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				elements.add((Element) nodes.item(i));
		}
		return elements;
	}

	/**
	 * The account of a logon credential (namespace, username and password elements), or null.
	 */
	Account logon(String credential)
	{
		String namespace = value(credential, "namespace");
		String user = value(credential, "username");
		String password = value(credential, "password");
		for (Map.Entry<Account, String[]> account : credentials.entrySet())
		{
			String[] c = account.getValue();
			if (c[1].isEmpty() ? user.isEmpty() && anonymous : c[0].equals(namespace) && c[1].equals(user) && c[2].equals(password))
				return account.getKey();
		}
		return null;
	}

	private static String value(String xml, String tag)
	{
		int start = xml.indexOf("<" + tag + ">");
		int end = xml.indexOf("</" + tag + ">");
		return start < 0 || end < start ? "" : xml.substring(start + tag.length() + 2, end);
	}

	/**
	 * The objects a search path selects: a path from the root (/content/folder[@name='Sales']),
	 * from any depth (//model), from a CAMID or storeID, or ~ for the account logged on; a step
	 * is a class or *, with a condition on @name or @storeID, or last().
	 */
	List<BaseClass> find(String searchPath, Account account)
	{
		String path = searchPath.trim();
		List<BaseClass> result = new ArrayList<BaseClass>();
		if (path.equals("~"))
		{
			result.add(account);
			return result;
		}
		List<Item> current = new ArrayList<Item>();
		int i = 0;
		if (path.startsWith("CAMID(") || path.startsWith("storeID("))
		{
			int close = path.indexOf(')');
			String id = path.substring(path.indexOf('(') + 1, close).replace("\"", "").replace("'", "");
			i = close + 1;
			if (path.startsWith("CAMID(\":\")") || path.startsWith("CAMID(':')"))
				current.add(root.children.get(0));
			else
			{
				for (Item item : all(root))
				{
					String itemPath = item.object.getSearchPath().getValue();
					if (path.startsWith("CAMID(") ? itemPath.equals("CAMID(\"" + id + "\")")
						: item.object.getStoreID().getValue().get_value().equals(id))
						current.add(item);
				}
			}
		}
		else
			current.add(root);
		while (i < path.length())
		{
			boolean descendants = path.startsWith("//", i);
			i += descendants ? 2 : 1;
			int end = i;
			int depth = 0;
			char quote = 0;
			for (; end < path.length(); end++)
			{
				char c = path.charAt(end);
				if (quote != 0)
					quote = c == quote ? 0 : quote;
				else if (c == '\'' || c == '"')
					quote = c;
				else if (c == '[')
					depth++;
				else if (c == ']')
					depth--;
				else if (c == '/' && depth == 0)
					break;
			}
			current = step(current, path.substring(i, end), descendants);
			i = end;
		}
		for (Item item : current)
		{
			if (item.object != null)
				result.add(item.object);
		}
		return result;
	}

	private List<Item> step(List<Item> from, String step, boolean descendants)
	{
		int bracket = step.indexOf('[');
		String type = bracket < 0 ? step : step.substring(0, bracket);
		String condition = bracket < 0 ? "" : step.substring(bracket + 1, step.lastIndexOf(']')).trim();
		List<Item> result = new ArrayList<Item>();
		for (Item item : from)
		{
			List<Item> matches = new ArrayList<Item>();
			for (Item candidate : descendants ? all(item) : item.children)
			{
				if ((type.equals("*") || type.equals(candidate.type)) && candidate.object != null && matches(candidate, condition))
					matches.add(candidate);
			}
			if (condition.equals("last()") && !matches.isEmpty())
				matches = matches.subList(matches.size() - 1, matches.size());
			for (Item match : matches)
			{
				if (!result.contains(match))
					result.add(match);
			}
		}
		return result;
	}

	private static boolean matches(Item item, String condition)
	{
		if (condition.isEmpty() || condition.equals("last()"))
			return true;
		int equals = condition.indexOf('=');
		String attribute = condition.substring(0, equals).trim();
		String value = condition.substring(equals + 1).trim();
		value = value.substring(1, value.length() - 1).replace("''", "'");
		if (attribute.equals("@name"))
			return item.object.getDefaultName().getValue().equals(value);
		if (attribute.equals("@storeID"))
			return item.object.getStoreID().getValue().get_value().equals(value);
		return false;
	}

	/** The items below an item, depth first. */
	private static List<Item> all(Item item)
	{
		List<Item> items = new ArrayList<Item>();
		for (Item child : item.children)
		{
			items.add(child);
			items.addAll(all(child));
		}
		return items;
	}
}
