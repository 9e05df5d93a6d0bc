/*
 * Stand-in for the Essbase Java API (com.essbase.api), which no registry serves. The client signs
 * on to a provider that is a folder (a path or a file: URL) instead of a provider service. In it,
 * a folder a server, in that a folder an application, and in that one outline file a database,
 * <database>.xml:
 *   <outline description="..." updated="2024-05-01T10:00:00">
 *     <dimension name="Year" category="TIME" type="NONE" description="...">
 *       <member name="Qtr1" formula="..."> (members nest) </member>
 *     </dimension>
 *   </outline>
 * category is a value of EEssDimensionCategory, type one of EEssAttributeDataType.
 */
package com.essbase.api.session;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;
import com.essbase.api.datasource.IEssCube;
import com.essbase.api.datasource.IEssOlapApplication;
import com.essbase.api.datasource.IEssOlapServer;
import com.essbase.api.domain.IEssDomain;
import com.essbase.api.metadata.IEssCubeOutline;
import com.essbase.api.metadata.IEssDimension;
import com.essbase.api.metadata.IEssMember;

import java.io.File;
import java.net.URI;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class OutlineFolder implements IEssbase, IEssDomain
{
	private final String version;
	private File provider;

	OutlineFolder(String version)
	{
		this.version = version;
	}

	public IEssDomain signOn(String user, String password, boolean passwordIsToken, String userName, String provider) throws EssException
	{
		// Only the provider is read here: the user, password, passwordIsToken and userName
		// arguments are ignored, so any credentials sign on, unlike Essbase, which authenticates
		// the user and rejects a wrong password.
		File folder = provider.startsWith("file:") ? new File(URI.create(provider)) : new File(provider);
		if (!folder.isDirectory())
			throw new EssException("Cannot sign on to provider " + provider);
		this.provider = folder;
		return this;
	}

	public String getApiVersion()
	{
		return version;
	}

	public boolean isSignedOn()
	{
		return provider != null;
	}

	public void signOff()
	{
		provider = null;
	}

	public IEssOlapServer getOlapServer(String serverName)
	{
		return new Server(new File(provider, serverName));
	}

	private static List<File> list(File folder, boolean folders) throws EssException
	{
		File[] files = folder.listFiles(file -> folders ? file.isDirectory() : file.getName().endsWith(".xml"));
		if (files == null)
			throw new EssException("Cannot read " + folder);
		Arrays.sort(files);
		return Arrays.asList(files);
	}

	private static IEssIterator iterator(List<?> items)
	{
		return new IEssIterator()
		{
			public int getCount()
			{
				return items.size();
			}

			public Object getAt(int index)
			{
				return items.get(index);
			}
		};
	}

	private static List<Element> children(Element parent, String tag)
	{
		List<Element> elements = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && node.getNodeName().equals(tag))
				elements.add((Element) node);
		return elements;
	}

	private static class Server implements IEssOlapServer
	{
		private final File folder;
		private boolean connected;

		Server(File folder)
		{
			this.folder = folder;
		}

		public void connect() throws EssException
		{
			if (!folder.isDirectory())
				throw new EssException("Cannot connect to olap server " + folder.getName());
			connected = true;
		}

		public boolean isConnected()
		{
			return connected;
		}

		public void disconnect()
		{
			connected = false;
		}

		public String getName()
		{
			return folder.getName();
		}

		public String getDescription()
		{
			return "";
		}

		public IEssIterator getApplications() throws EssException
		{
			List<Application> applications = new ArrayList<Application>();
			for (File application : list(folder, true))
				applications.add(new Application(application));
			return iterator(applications);
		}

		public IEssOlapApplication getApplication(String name) throws EssException
		{
			File application = new File(folder, name);
			if (!application.isDirectory())
				throw new EssException("Application " + name + " does not exist");
			return new Application(application);
		}
	}

	private static class Application implements IEssOlapApplication
	{
		private final File folder;

		Application(File folder)
		{
			this.folder = folder;
		}

		public String getName()
		{
			return folder.getName();
		}

		public String getDescription()
		{
			return "";
		}

		public IEssIterator getCubes() throws EssException
		{
			List<Cube> cubes = new ArrayList<Cube>();
			for (File cube : list(folder, false))
				cubes.add(new Cube(cube));
			return iterator(cubes);
		}

		public IEssCube getCube(String name) throws EssException
		{
			File cube = new File(folder, name + ".xml");
			if (!cube.isFile())
				throw new EssException("Database " + name + " does not exist");
			return new Cube(cube);
		}
	}

	private static class Cube implements IEssCube, IEssCubeOutline
	{
		private final File file;
		private Element outline;

		Cube(File file)
		{
			this.file = file;
		}

		private Element outline() throws EssException
		{
			if (outline == null)
			{
				try
				{
					outline = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
				}
				catch (Exception e)
				{
					throw new EssException("Cannot read the outline " + file + ": " + e.getMessage());
				}
			}
			return outline;
		}

		public String getName()
		{
			return file.getName().substring(0, file.getName().length() - 4);
		}

		public String getDescription() throws EssException
		{
			return outline().getAttribute("description");
		}

		public IEssCubeOutline openOutline() throws EssException
		{
			outline();
			return this;
		}

		public Date getUpdateTime() throws EssException
		{
			String updated = outline().getAttribute("updated");
			return updated.isEmpty() ? new Date(file.lastModified())
				: Date.from(LocalDateTime.parse(updated).atZone(ZoneId.systemDefault()).toInstant());
		}

		public IEssIterator getDimensions() throws EssException
		{
			List<Dimension> dimensions = new ArrayList<Dimension>();
			for (Element dimension : children(outline(), "dimension"))
				dimensions.add(new Dimension(dimension));
			return iterator(dimensions);
		}

		public void close()
		{
			outline = null;
		}
	}

	private static class Member implements IEssMember
	{
		protected final Element element;

		Member(Element element)
		{
			this.element = element;
		}

		public String getName()
		{
			return element.getAttribute("name");
		}

		public String getFormula()
		{
			return element.getAttribute("formula");
		}

		public IEssIterator getChildMembers(boolean fetchAll)
		{
			List<Member> members = new ArrayList<Member>();
			for (Element member : children(element, "member"))
				members.add(new Member(member));
			return iterator(members);
		}
	}

	private static class Dimension extends Member implements IEssDimension
	{
		Dimension(Element element)
		{
			super(element);
		}

		public String getDescription()
		{
			return element.getAttribute("description");
		}

		public EEssDimensionCategory getCategory() throws EssException
		{
			return value(EEssDimensionCategory.class, "category");
		}

		public EEssAttributeDataType getAttributeDimensionDataType() throws EssException
		{
			return value(EEssAttributeDataType.class, "type");
		}

		private <E extends Enum<E>> E value(Class<E> type, String attribute) throws EssException
		{
			String value = element.getAttribute(attribute);
			try
			{
				return Enum.valueOf(type, value.isEmpty() ? "NONE" : value);
			}
			catch (IllegalArgumentException e)
			{
				throw new EssException("Unknown " + attribute + " " + value + " of dimension " + getName());
			}
		}

		public IEssMember getDimensionRootMember()
		{
			return this;
		}
	}
}
