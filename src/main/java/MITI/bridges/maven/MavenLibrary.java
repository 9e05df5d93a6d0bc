/*
 * Turns Maven coordinates into jar files. download works through a queue of coordinates, resolving
 * each one to a file through find and, when dependencies are wanted, reading the pom beside it
 * through readDependencies. readDependencies relies on readPom, which recurses up the parent chain
 * to fill shared property and managed-version maps; resolve then uses these to expand ${...}
 * placeholders. The helpers child, next and text walk DOM elements while skipping text and comment
 * nodes.
 */
package MITI.bridges.maven;

import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The library jars a bridge's class path takes by Maven coordinates, found in local folders: first
 * the java directory of the installation (a jar named name-version.jar), then the local Maven
 * repository in Maven's layout (the system property maven.repo.local, else .m2/repository of the
 * user's home). Nothing is fetched over the network: a jar found in neither place is returned
 * under its path in the java directory, so that the class path reports it as missing.
 */
public class MavenLibrary
{
	/**
	 * Matches one ${name} placeholder and captures the name; for "${foo.version}-x", group 1 is
	 * foo.version.
	 */
	private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]+)\\}");

	private final File javaDirectory;
	private final File repository;

	private MavenLibrary(File javaDirectory, File repository)
	{
		this.javaDirectory = javaDirectory;
		this.repository = repository;
	}

	public static MavenLibrary get(MIRSetup setup)
	{
		String local = System.getProperty("maven.repo.local");
		return new MavenLibrary(setup.getJavaDirectory(),
				local != null ? new File(local) : new File(System.getProperty("user.home"), ".m2/repository"));
	}

	/**
	 * @param withDependencies also the jars the artifacts depend on at run time (compile and runtime
	 *            scopes, not optional), read from the pom beside each jar; the nearest version of a
	 *            library wins, as in Maven
	 * @return the jar of each artifact, in the order given, followed by those of their dependencies
	 */
	public List<File> download(boolean withDependencies, ArtifactId... artifacts)
	{
		List<File> jars = new ArrayList<File>();
		// Keyed by group:name without the version, so the first version dequeued for a library
		// wins. The queue is first-in first-out, so dependencies nearer the requested artifacts
		// come first: if A needs B 2.0 and C, and C needs B 1.0, then B 2.0 is taken before C's
		// pom is read and B 1.0 is skipped.
		Set<String> seen = new HashSet<String>();
		Deque<ArtifactId> queue = new ArrayDeque<ArtifactId>();
		for (ArtifactId artifact : artifacts)
			queue.add(artifact);
		while (!queue.isEmpty())
		{
			ArtifactId artifact = queue.poll();
			if (!seen.add(artifact.getGroup() + ":" + artifact.getName()))
				continue;
			File jar = find(artifact, ".jar");
			jars.add(jar);
			File pom = find(artifact, ".pom");
			// Without a pom file, the artifact's dependencies are not followed, though its jar is
			// still listed.
			if (withDependencies && pom.isFile())
				queue.addAll(readDependencies(pom, artifact));
		}
		return jars;
	}

	private File find(ArtifactId artifact, String extension)
	{
		// For org.example:lib:1.2 this is lib-1.2.jar, which is looked up in the repository as
		// org/example/lib/1.2/lib-1.2.jar.
		String fileName = artifact.getName() + "-" + artifact.getVersion() + extension;
		File file = new File(javaDirectory, fileName);
		if (file.isFile())
			return file;
		File inRepository = new File(repository, artifact.getGroup().replace('.', '/') + "/" + artifact.getName() + "/"
				+ artifact.getVersion() + "/" + fileName);
		return inRepository.isFile() ? inRepository : file;
	}

	/**
	 * The run-time dependencies a pom lists, their versions taken from the pom, its properties or
	 * the dependency management of the pom and its parents.
	 */
	private List<ArtifactId> readDependencies(File pomFile, ArtifactId artifact)
	{
		// Filled as dependencies are read; if parsing or reading throws, the exception is logged
		// under the artifact's coordinates and the entries gathered so far are returned.
		List<ArtifactId> dependencies = new ArrayList<ArtifactId>();
		try
		{
			Map<String, String> properties = new HashMap<String, String>();
			Map<String, String> managed = new HashMap<String, String>();
			Element pom = readPom(pomFile, artifact, properties, managed);
			// The first element inside <dependencies>; child returns null for a missing parent, so
			// a pom without dependencies skips the loop.
			Element list = child(child(pom, "dependencies"), null);
			for (Element dependency = list; dependency != null; dependency = next(dependency))
			{
				String scope = text(dependency, "scope");
				// An empty scope counts as compile; any scope other than compile or runtime, an
				// optional flag of true, or any classifier drops the entry.
				if ((!scope.isEmpty() && !scope.equals("compile") && !scope.equals("runtime"))
						|| text(dependency, "optional").equals("true") || !text(dependency, "classifier").isEmpty())
					continue;
				String group = resolve(text(dependency, "groupId"), properties);
				String name = resolve(text(dependency, "artifactId"), properties);
				String version = resolve(text(dependency, "version"), properties);
				// A dependency with no version of its own takes the managed one, keyed group:name
				// and resolved the same way; if it is not managed, the version stays empty.
				if (version.isEmpty())
					version = resolve(managed.getOrDefault(group + ":" + name, ""), properties);
				dependencies.add(new ArtifactId(group, name, version));
			}
		}
		catch (Exception e)
		{
			BLIB.DBG_DEBUG.log(e, artifact.toString());
		}
		return dependencies;
	}

	/**
	 * Reads a pom and, first, its parents: their properties and managed versions, the pom's own
	 * winning over its parents'.
	 */
	private Element readPom(File pomFile, ArtifactId artifact, Map<String, String> properties, Map<String, String> managed)
			throws Exception
	{
		Element pom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pomFile).getDocumentElement();
		Element parent = child(pom, "parent");
		if (parent != null)
		{
			File parentPom = find(new ArtifactId(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version")), ".pom");
			// The parent is read before this pom's entries are put, so this pom's properties and
			// managed versions overwrite the parent's.
			if (parentPom.isFile())
				readPom(parentPom, artifact, properties, managed);
			properties.put("project.parent.version", text(parent, "version"));
		}
		// Every level of the recursion gets the same artifact, so these always describe the
		// artifact whose dependencies are being read.
		properties.put("project.groupId", artifact.getGroup());
		properties.put("project.version", artifact.getVersion());
		properties.put("version", artifact.getVersion());
		for (Element property = child(child(pom, "properties"), null); property != null; property = next(property))
			properties.put(property.getTagName(), property.getTextContent().trim());
		for (Element dependency = child(child(child(pom, "dependencyManagement"), "dependencies"), null); dependency != null; dependency = next(dependency))
			managed.put(text(dependency, "groupId") + ":" + text(dependency, "artifactId"), text(dependency, "version"));
		return pom;
	}

	private static String resolve(String value, Map<String, String> properties)
	{
		Matcher matcher = PROPERTY.matcher(value);
		StringBuffer resolved = new StringBuffer();
		while (matcher.find())
		{
			String property = properties.get(matcher.group(1));
			// A found property's value is itself resolved, so ${a} with a=${b} and b=1.0 gives
			// 1.0. An unknown name leaves the placeholder as written, and quoteReplacement keeps
			// any $ or \ in a value literal.
			matcher.appendReplacement(resolved, Matcher.quoteReplacement(property == null ? matcher.group() : resolve(property, properties)));
		}
		matcher.appendTail(resolved);
		return resolved.toString();
	}

	/**
	 * @return the first child element of the given name (any name when null), or null.
	 */
	private static Element child(Element element, String name)
	{
		if (element == null)
			return null;
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && (name == null || ((Element) node).getTagName().equals(name)))
				return (Element) node;
		return null;
	}

	private static Element next(Element element)
	{
		// Returns the next element sibling of any name, so loops built from child and next visit
		// every element child.
		for (Node node = element.getNextSibling(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				return (Element) node;
		return null;
	}

	private static String text(Element element, String name)
	{
		Element child = child(element, name);
		// Never null: a missing child gives an empty string, which callers test with isEmpty or
		// equals.
		return child == null ? "" : child.getTextContent().trim();
	}
}
