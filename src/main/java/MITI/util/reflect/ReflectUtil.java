/*
 * Finds the classes in a given class's package, subpackages included, that can be cast to that
 * class. The package's resource URL decides how to look: jar-style connections have their entries
 * scanned, and file URLs have their directory walked recursively. Each .class name found becomes a
 * dotted class name, is loaded and initialized with the given class's loader, and is kept when it
 * is assignable but is not the given class itself. IO and URI failures yield an empty list and
 * per-class load failures skip that class, so callers get a list rather than an exception.
 */
package MITI.util.reflect;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ReflectUtil
	{
	public static <T> Collection<Class<? extends T>> listSubclasses(Class<T> superclass)
		{
		Collection <Class <? extends T>> contents = new ArrayList <Class <? extends T>>();
		
		try
			{
			// package path as package name with '/' in place of '.'
			String path = superclass.getPackage().getName().replace('.', '/');
			
			URL packageUrl = superclass.getResource("/" + path.replace('.', '/'));
			
			if (packageUrl != null)
				{
				// Rewrites these schemes so that openConnection yields a JarURLConnection:
				// dropping the first two characters turns wsjar: into jar:, and war: becomes jar:
				// with '*' replaced by the '!' entry separator.
				if (packageUrl.toString().startsWith("wsjar:"))
					packageUrl = new URL(packageUrl.toString().substring(2));
				else if (packageUrl.toString().startsWith("war:"))
					packageUrl = new URL(packageUrl.toString().replace("war:", "jar:").replace("*", "!"));
				URLConnection urlConnection = packageUrl.openConnection();
				
				// Protocols other than jar-style and file leave the list empty.
				if (urlConnection instanceof JarURLConnection)
					contents = listSubclasses(superclass, path, ((JarURLConnection)urlConnection).getJarFile());
				else if ("file".equals(packageUrl.getProtocol()))
					contents = listSubclasses(superclass, path, new File(packageUrl.toURI()));
				}
			}
		catch (IOException ignore) {} // just have empty list
		catch (URISyntaxException ignore) {} // just have empty list
		
		return contents;
		}

	private static <T> Collection<Class<? extends T>> listSubclasses(Class<T> superclass, String path, JarFile jarFile)
		{
		// Class entries inside a .war sit under WEB-INF/classes/, so that prefix is removed to
		// make entry names comparable with the package path.
		boolean war = jarFile.getName().endsWith(".war");
		ArrayList <Class <? extends T>> contents = new ArrayList <Class <? extends T>>();

		for (Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();)
			{
			String name = (entries.nextElement()).getName();
			
			if (war)
				name = name.replace("WEB-INF/classes/", "");
			// The path has no trailing slash, so the test is a plain prefix match: path a/b also
			// accepts a/bc/X.class.
			if (name.startsWith(path) && name.endsWith(".class"))
				{
				Class<? extends T> subclass = asSubclass(name, superclass);
				if (subclass != null)
					contents.add(subclass);
				}
			}
		
		try
			{
			jarFile.close();
			}
		catch (IOException ignore) {} // ok
		
		return contents;
		}
	
	private static <T> Collection<Class<? extends T>> listSubclasses(Class<T> superclass, String path, File directory)
		{
		ArrayList <Class <? extends T>> contents = new ArrayList <Class <? extends T>>();

		for (File file : directory.listFiles())
			if (file.isDirectory())
				contents.addAll(listSubclasses(superclass, path + "/" + file.getName(), file));
			else
				{
				String name = path + "/" + file.getName();
				if (file.isFile() && file.getName().endsWith(".class"))
					{
					Class<? extends T> subclass = asSubclass(name, superclass);
					if (subclass != null)
						contents.add(subclass);
					}
				}

		return contents;
		}
	
	/**
	 * The filename is a slash path ending in .class, e.g. a/b/C.class becomes the class name
	 * a.b.C.
	 */
	private static <T> Class<? extends T> asSubclass(String filename, Class<T> superclass)
		{
		Class<? extends T> subclass;
		try
			{
			// strip off the trailing ".class", re-format to Java naming
			filename = filename.substring(0, filename.length()-".class".length()).replace('/', '.');
			// Loading runs the class's static initializers, and asSubclass throws
			// ClassCastException for classes that are not assignable, which the catch below turns
			// into null.
			subclass = Class.forName(filename, true, superclass.getClassLoader()).asSubclass(superclass);
			if (subclass == superclass)
				subclass = null;
			}
		catch (ClassNotFoundException ignore) {subclass = null;}
		catch (ClassCastException ignore) {subclass = null;}
		catch (LinkageError ignore) {subclass = null;}
		return subclass;
		}
}
