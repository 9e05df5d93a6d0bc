/*
 * Stand-in for pmrep, the command line tool of the Informatica PowerCenter client, which talks to
 * a repository service that cannot run here. It reads pmrep commands on its standard input (the
 * interactive mode) and answers from a folder of repositories given as its argument (the current
 * folder by default): a folder per repository, holding a folder per repository folder with the
 * PowerCenter XML exports of its objects, and optionally users.properties (user=password) that
 * connect checks. It knows connect, echo, listobjects (folders, sources, targets, mappings,
 * workflows), objectexport (from an object list file; -m adds the folder's sources, targets,
 * transformations, mapplets, sessions and worklets) and exit, and exits with 1 when a command
 * failed.
 */
package com.informatica.powercenter.pmrep;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PmRep
{
	private final File root;
	private final PrintStream out;
	private File repository = null;
	private boolean failed = false;

	PmRep(File root, PrintStream out)
	{
		this.root = root;
		this.out = out;
	}

	public static void main(String[] args) throws Exception
	{
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		PmRep pmrep = new PmRep(new File(args.length > 0 ? args[0] : "."), out);
		out.println("Informatica(r) PMREP, version [10.5.0], build [stand-in]");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("exit"); line = in.readLine())
		{
			if (!line.trim().isEmpty())
				pmrep.command(line.trim());
		}
		System.exit(pmrep.failed ? 1 : 0);
	}

	/** Splits a command line into words, a quoted word keeping its spaces. */
	static List<String> words(String line)
	{
		List<String> words = new ArrayList<String>();
		StringBuilder word = new StringBuilder();
		boolean quoted = false;
		for (char c : line.toCharArray())
		{
			if (c == '"')
				quoted = !quoted;
			else if (c == ' ' && !quoted)
			{
				if (word.length() > 0)
					words.add(word.toString());
				word.setLength(0);
			}
			else
				word.append(c);
		}
		if (word.length() > 0)
			words.add(word.toString());
		return words;
	}

	static String option(List<String> words, String name)
	{
		int index = words.indexOf(name);
		return index >= 0 && index + 1 < words.size() ? words.get(index + 1) : "";
	}

	void command(String line) throws Exception
	{
		List<String> words = words(line);
		String command = words.get(0);
		if (command.equals("echo"))
			out.println(line.substring(4).trim());
		else if (command.equals("connect"))
			connect(words);
		else if (command.equals("listobjects"))
			listObjects(option(words, "-o"), option(words, "-f"));
		else if (command.equals("objectexport"))
			objectExport(new File(option(words, "-i")), new File(option(words, "-u")), words.contains("-m"));
		else
			fail(command, "Unknown command");
	}

	private void fail(String command, String reason)
	{
		out.println(reason);
		out.println("Failed to execute " + command + ".");
		failed = true;
	}

	void connect(List<String> words) throws Exception
	{
		// Only -r, -n and -x are read: the domain or host and port options that real pmrep uses to
		// reach the repository service are ignored, and a repository without users.properties
		// accepts any user and password, unlike pmrep, which always authenticates.
		File candidate = new File(root, option(words, "-r"));
		File users = new File(candidate, "users.properties");
		if (users.isFile())
		{
			Properties passwords = new Properties();
			try (FileInputStream in = new FileInputStream(users))
			{
				passwords.load(in);
			}
			if (!option(words, "-x").equals(passwords.getProperty(option(words, "-n"))))
			{
				out.println(" [[REP_57060] Login failed for user [" + option(words, "-n") + "].");
				out.println("Failed to connect to repository service [" + option(words, "-r") + "].");
				failed = true;
				return;
			}
		}
		if (!candidate.isDirectory())
		{
			out.println("Failed to connect to repository service [" + option(words, "-r") + "]: no such repository.");
			failed = true;
			return;
		}
		repository = candidate;
		out.println("connect completed successfully.");
	}

	/** The FOLDER elements of the XML exports in a repository folder. */
	List<Element> folders(String folder) throws Exception
	{
		List<Element> folders = new ArrayList<Element>();
		File[] files = new File(repository, folder).listFiles((dir, name) -> name.toLowerCase().endsWith(".xml"));
		for (File file : files == null ? new File[0] : files)
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			for (Node node = document.getElementsByTagName("FOLDER").item(0); node != null; node = node.getNextSibling())
				if (node instanceof Element && ((Element) node).getTagName().equals("FOLDER"))
					folders.add((Element) node);
		}
		return folders;
	}

	static List<Element> children(Element parent, String tag)
	{
		List<Element> children = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && (tag == null || ((Element) node).getTagName().equals(tag)))
				children.add((Element) node);
		return children;
	}

	/** The name pmrep lists an object under: a source as DBD.NAME. */
	static String listedName(Element object)
	{
		return object.getTagName().equals("SOURCE") ? object.getAttribute("DBDNAME") + "." + object.getAttribute("NAME") : object.getAttribute("NAME");
	}

	void listObjects(String type, String folder) throws Exception
	{
		if (repository == null || (!type.equals("folder") && !new File(repository, folder).isDirectory()))
		{
			fail("listobjects", repository == null ? "Not connected." : "Folder [" + folder + "] not found.");
			return;
		}
		if (type.equals("folder"))
		{
			for (File child : repository.listFiles(File::isDirectory))
				out.println(child.getName());
		}
		else
		{
			for (Element folderElement : folders(folder))
			{
				for (Element object : children(folderElement, type.toUpperCase()))
				{
					String version = object.getAttribute("VERSIONNUMBER");
					out.println(type + " " + listedName(object) + " " + (version.isEmpty() ? "1" : version));
				}
			}
		}
		out.println(".listobjects completed successfully.");
	}

	void objectExport(File list, File output, boolean dependencies) throws Exception
	{
		if (repository == null)
		{
			fail("objectexport", "Not connected.");
			return;
		}
		Document export = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element powermart = (Element) export.appendChild(export.createElement("POWERMART"));
		Element repositoryElement = (Element) powermart.appendChild(export.createElement("REPOSITORY"));
		repositoryElement.setAttribute("NAME", repository.getName());
		Set<String> folders = new LinkedHashSet<String>();
		List<String[]> objects = new ArrayList<String[]>();
		for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8))
		{
			String[] fields = line.split(",");
			if (fields.length < 4)
				continue;
			folders.add(fields[1]);
			objects.add(fields);
		}
		int count = 0;
		for (String folder : folders)
		{
			for (Element folderElement : folders(folder))
			{
				Element copy = (Element) repositoryElement.appendChild(export.importNode(folderElement, false));
				for (Element object : children(folderElement, null))
				{
					boolean requested = false;
					for (String[] fields : objects)
						requested |= fields[1].equals(folder) && fields[3].equalsIgnoreCase(object.getTagName()) && fields[2].equals(listedName(object));
					// Here -m copies every object of the folder except mappings and workflows,
					// whether or not a requested object uses it, unlike pmrep objectexport, where
					// -m adds primary key and foreign key dependencies.
					boolean dependency = dependencies && !object.getTagName().equals("MAPPING") && !object.getTagName().equals("WORKFLOW");
					if (requested || dependency)
					{
						copy.appendChild(export.importNode(object, true));
						count += requested ? 1 : 0;
					}
				}
			}
		}
		if (count < objects.size())
		{
			fail("objectexport", "Exported " + count + " of the " + objects.size() + " objects listed.");
			return;
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(export), new StreamResult(output));
		out.println("Exported " + count + " object(s) - 0 Error(s), - 0 Warning(s)");
		out.println("objectexport completed successfully.");
	}
}
