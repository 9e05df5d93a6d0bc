/*
 * Scans every jar found under the -i directory, records each class name it finds against its jar,
 * then groups the names by package and writes one XML file per package that describes the public
 * API of that package's public classes. ScriptDirectoryTraversal fills the shared static classes
 * map. main then buckets those names by package and calls writeClasses for each package.
 * writeClasses loads the classes through one cached URLClassLoader per jar and passes each public
 * class to writeClass, which reflects constructors, fields and methods into elements built through
 * Utils. Classes that fail to load are gathered in messages and printed to standard error at the
 * end.
 */
package MITI.code.tools;

import MITI.bridges.filefilter.DirectoryTraversal;
import MITI.bridges.filefilter.FileFilter;
import MITI.util.StringUtil;
import MITI.util.cmd.CommandLineOption;
import MITI.util.cmd.CommandLineParser;
import MITI.util.cmd.MandatoryOption;
import MITI.util.cmd.Option;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class JavaScanner
{
  /**
   * Orders fields by name alone, with null first, so the output order does not depend on the order
   * reflection returns fields in.
   */
  private static final Comparator<Field> fieldComparator = new Comparator<Field>()
  {
    @Override
    public int compare(Field f1,
        Field f2)
    {
      if (f1 == f2) return 0;
      if (f1 == null) return -1;
      if (f2 == null) return 1;

      return f1.getName().compareTo(f2.getName());
    }
  };
  /**
   * Compares by name, then return type name, then parameter count, then each parameter type name
   * in turn. For example, foo(int) sorts before foo(String) with the same return type, because
   * "int" is less than "java.lang.String" at the first character.
   */
  private static final Comparator<Method> methodComparator = new Comparator<Method>()
  {
    @Override
    public int compare(Method m1,
        Method m2)
    {
      if (m1 == m2) return 0;
      if (m1 == null) return -1;
      if (m2 == null) return 1;
      int diff = m1.getName().compareTo(m2.getName());
      if (diff == 0)
      {
        diff = m1.getReturnType().getName().compareTo(m2.getReturnType().getName());
      }
      if (diff == 0)
      {
        diff = m1.getParameterCount() - m2.getParameterCount();
      }
      if (diff == 0)
      {
        Parameter[] p1 = m1.getParameters();
        Parameter[] p2 = m2.getParameters();
        // Both arrays have the same length here, because unequal parameter counts already gave a
        // nonzero diff.
        for (int i = 0; i < p1.length; i++)
        {
          diff = p1[i].getType().getName().compareTo(p2[i].getType().getName());
          if (diff != 0)
          {
            break;
          }
        }
      }
      return diff;
    }
  };
  /**
   * A constructor's getName is its class's binary name, so for one class the order falls to
   * parameter count and then to parameter names in order.
   */
  private static final Comparator<Constructor<?>> constructorComparator = new Comparator<Constructor<?>>()
  {
    @SuppressWarnings("rawtypes")
    @Override
    public int compare(Constructor c1,
        Constructor c2)
    {
      if (c1 == c2) return 0;
      if (c1 == null) return -1;
      if (c2 == null) return 1;
      int diff = c1.getName().compareTo(c2.getName());
      if (diff == 0)
      {
        diff = c1.getParameterCount() - c2.getParameterCount();
      }
      if (diff == 0)
      {
        Parameter[] p1 = c1.getParameters();
        Parameter[] p2 = c2.getParameters();
        for (int i = 0; i < p1.length; i++)
        {
          diff = p1[i].getName().compareTo(p2[i].getName());
          if (diff != 0)
          {
            break;
          }
        }
      }
      return diff;
    }
  };

  static MandatoryOption optInputDirectory = new MandatoryOption(new String[]
  { "-i" },
      "input directory that contains java libraries to process");
  static MandatoryOption optLibDirectory = new MandatoryOption(new String[]
  { "-l" },
      "input directory that contains java libraries to reference");
  static Option optOutputDirectory = new Option(new String[]
  { "-o" },
      "output directory that will contain generated xml");

  /**
   * Maps each fully qualified class name to the jar it was read from. If a name occurs in two
   * jars, put keeps the one traversed last.
   */
  static Map<String, File> classes = new HashMap<>();
  /**
   * One loader per jar, created lazily in writeClasses and reused across every package that draws
   * classes from that jar.
   */
  static Map<File, URLClassLoader> classLoaders = new HashMap<>();

  public static void main(String[] args)
  {
    CommandLineParser.process(args, 0, new CommandLineOption[]
    { optInputDirectory, optOutputDirectory, optLibDirectory });
    // Must run before grouping, because the traversal is what fills classes.
    new ScriptDirectoryTraversal(FileFilter.getInstance(".*\\.jar"), optInputDirectory.getStringValue()).traverse();
    Map<String, List<String>> packages = new HashMap<>();
    for (String clazz : classes.keySet())
    {
      // The package is everything before the last dot. For example, "a.b.Outer$Inner" gives tokens
      // [a, b, Outer$Inner], and copying the first two gives "a.b".
      String[] tokens = clazz.split("\\.");
      String pkg = StringUtil.join(Arrays.copyOf(tokens, tokens.length - 1), ".");
      List<String> pkgClasses = packages.get(pkg);
      if (pkgClasses == null)
      {
        pkgClasses = new LinkedList<>();
        packages.put(pkg, pkgClasses);
      }
      pkgClasses.add(clazz);
    }

    File outputDir = optOutputDirectory.getFileValue();
    for (Map.Entry<String, List<String>> entry : packages.entrySet())
    {
      writeClasses(entry.getKey(), entry.getValue(), outputDir);
    }

    // messages accumulates across all packages, so the report covers the whole run.
    if (!messages.isEmpty())
    {
      System.err.println("Failed to register the following classes:");
      for (String message : messages)
        System.err.println(message);
    }
  }

  /**
   * Holds the names of classes that failed to load; as a set, each name is reported once.
   */
  static Set<String> messages = new HashSet<>();

  /**
   * Writes the public classes of one package into an xml file named after the package.
   */
  public static void writeClasses(String pkg,
      List<String> values,
      File outputDir)
  {
    // Sorts the caller's list in place, so classes appear in the file in name order.
    Collections.sort(values);

    // For example, package "a.b" is written to outputDir/a/b.xml.
    File output = new File(outputDir, StringUtil.join(pkg.split("\\."), File.separator) + ".xml");
    System.out.println("writing '" + output.getAbsolutePath() + "'...");

    StringBuilder contents = new StringBuilder();
    // Utils.indent is shared static state: class content is built at 5, then reset to 0 below
    // before the module wrapper is written, so this order must be kept.
    Utils.indent = 5;
    try
    {
      for (String clazz : values)
      {
        // Matches "test" anywhere in the qualified name, including package segments such as
        // "a.testing.X".
        if (clazz.contains("test")) continue;

        File file = classes.get(clazz);
        URLClassLoader loader = classLoaders.get(file);
        // The first class seen from a jar builds its loader. Its classpath is that jar plus every
        // .jar directly inside the -l directory, not in subdirectories, or only the jar itself if
        // -l is not a directory.
        if (loader == null)
        {
          List<URL> urls = new LinkedList<>();
          urls.add(getUrl(file));
          File libDir = optLibDirectory.getFileValue();
          if (libDir.isDirectory())
          {
            for (File lib : libDir.listFiles())
            {
              if (lib.getName().endsWith(".jar"))
                urls.add(getUrl(lib));
            }
          }
          loader = new URLClassLoader(urls.toArray(new URL[urls.size()]));
          classLoaders.put(file, loader);
        }
        try
        {
          Class<?> cls = loader.loadClass(clazz);
          int modifiers = cls.getModifiers();
          // Non-public classes are skipped silently and are not added to messages.
          if (Modifier.isPublic(modifiers)) writeClass(cls, contents);
        }
        catch (ClassNotFoundException | NoClassDefFoundError | SecurityException | IllegalAccessError e)
        {
          messages.add(clazz);
        }
      }
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    // A package with no written classes produces no file at all.
    if (contents.length() > 0)
    {
      Utils.indent = 0;
      StringBuilder fileContents = new StringBuilder();
      Utils.writeStartElement(fileContents, "module",
          new String[]
      { "name", pkg }, new String[]
          { "version", "" });
      fileContents.append(contents);
      Utils.writeEndElement(fileContents, "module");

      // The package path can need nested directories that do not yet exist.
      output.getParentFile().mkdirs();
      try (BufferedWriter br = new BufferedWriter(new FileWriter(output)))
      {
        br.append(fileContents);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Turns a jar path into a jar: URL pointing at the archive root, such as jar:file:/x/lib.jar!/.
   */
  private static URL getUrl(File file) throws MalformedURLException
  {
    URL url = file.toURI().toURL();
    String spec = "jar:" + url + "!/";
    url = new URL(spec);
    return url;
  }

  static void writeClass(Class<?> cls,
      StringBuilder contents)
  {
    Constructor<?>[] constructors = cls.getConstructors();
    Arrays.sort(constructors, constructorComparator);
    Method[] methods = cls.getMethods();
    Arrays.sort(methods, methodComparator);
    Field[] fields = cls.getFields();
    Arrays.sort(fields, fieldComparator);

    String clazz = cls.getName();
    // Reduces the binary name to its simple part and shows nesting with dots. For example,
    // "a.b.Outer$Inner" becomes "Outer.Inner". A name like "Outer$" splits into one element,
    // because trailing empty strings are dropped, so no class element is written for it.
    clazz = clazz.substring(clazz.lastIndexOf('.') + 1);
    if (clazz.contains("$"))
    {
      String[] split = clazz.split("\\$");
      if (split.length == 1) return;
      clazz = StringUtil.join(split, ".");
    }

    clazz = trimDots(clazz);

    Utils.writeStartElement(contents, "class",
        new String[][]
    { new String[]
      { "name", clazz } });
    // Interfaces and java.lang.Object have no superclass, so they get no super element from this
    // branch.
    if (cls.getSuperclass() != null)
    {
      String parent = getClassName(cls.getSuperclass().getName());
      Utils.writeEmptyElement(contents, "super",
          new String[][]
      { new String[]
        { "name", parent } });
    }

    Class<?>[] interfaces = cls.getInterfaces();
    for (Class<?> intf : interfaces)
    {
      String intfName = getClassName(intf.getName());
      if (intfName != null) Utils.writeEmptyElement(contents, "super",
          new String[][]
      { new String[]
        { "name", intfName } });
    }
    for (Constructor<?> constructor : constructors)
    {
      int modifiers = constructor.getModifiers();
      if (Modifier.isPublic(modifiers))
      {
        // Reassigns clazz to its last segment, so "Outer.Inner" becomes "Inner" as the constructor
        // name. The class element has already been written with the full name.
        int ix = clazz.lastIndexOf('.');
        if (ix >= 0)
          clazz = clazz.substring(ix + 1);
        // The constructor's return type is its declaring class with '$' turned into dots.
        writeFunction(clazz, getClassName(constructor.getDeclaringClass().getName()), constructor.getParameters(),
            contents);
      }
    }
    for (Field field : fields)
    {
      int modifiers = field.getModifiers();
      // Public fields whose names contain '$' are left out.
      if (Modifier.isPublic(modifiers) && !field.getName().contains("$"))
      {
        String type = getType(field.getType().getTypeName());
        type = trimDots(type);
        Utils.writeEmptyElement(contents, "property",
            new String[]
        { "name", field.getName() }, new String[]
            { "type", type });
      }
    }
    // getMethods also returns inherited public methods, so those are listed under every class that
    // has them.
    for (Method method : methods)
    {
      int modifiers = method.getModifiers();
      if (Modifier.isPublic(modifiers) && !method.getName().contains("$"))
      {
        String returnType = getType(method.getReturnType().getTypeName());
        returnType = trimDots(returnType);
        writeFunction(method.getName(), returnType, method.getParameters(), contents);
      }
    }

    Utils.writeEndElement(contents, "class");
  }

  static String trimDots(String text)
  {
    // Removes leading and trailing dots only. For example, "..a.b." becomes "a.b".
    return text.replaceAll("^\\.+|\\.+$", "");
  }

  private static String getClassName(String name)
  {
    return trimDots(name.replace("$", "."));
  }

  private static void writeFunction(String name,
      String type,
      Parameter[] parameters,
      StringBuilder contents)
  {
    // Parameter types below get '$' replaced but, unlike return types, are not passed through
    // trimDots.
    name = name.replace('$', '.');

    Utils.writeStartElement(contents, "function",
        new String[]
    { "name", name }, new String[]
        { "returnType", type });
    for (Parameter parameter : parameters)
    {
      // Without compiled parameter metadata, reflection reports names such as arg0 and arg1.
      Utils.writeEmptyElement(contents, "parameter",
          new String[]
      { "name", parameter.getName() }, new String[]
          { "type", getType(parameter.getType().getTypeName()) });
    }
    Utils.writeEndElement(contents, "function");
  }

  private static String getType(String rType)
  {
    return rType.replace('$', '.');
  }

  static class ScriptDirectoryTraversal extends DirectoryTraversal
  {
    String input;

    public ScriptDirectoryTraversal(FileFilter fileFilter, String input)
    {
      // The scanner passes a null-pattern filter as the first filter and the caller's jar pattern
      // as the second.
      super(FileFilter.getInstance(null), fileFilter);
      this.input = input;
    }

    public void traverse()
    {
      // Starts at the path given with -i.
      traverse(new File(input));
    }

    /**
     * Directories need no handling of their own; only files are read.
     */
    @Override
    protected void processDirectory(String current)
    {
    }

    @Override
    protected void processFile(File entry)
    {
      try (JarInputStream jarInputStream = new JarInputStream(new FileInputStream(entry)))
      {
        for (JarEntry jarEntry = jarInputStream.getNextJarEntry(); jarEntry != null; jarEntry = jarInputStream
            .getNextJarEntry())
        {
          if (jarEntry.getName().endsWith(".class"))
          {
            // Drops the six-character ".class" suffix and turns path separators into dots. For
            // example, "a/b/C$D.class" becomes "a.b.C$D".
            String name = jarEntry.getName().substring(0, jarEntry.getName().length() - 6).replace('/', '.');
            // Only the last '$' is checked. "a.C$1" is skipped, while "a.C$1$D" and "a.C$" are
            // kept.
            int ix = name.lastIndexOf('$');
            if (ix < 0)
            {
              classes.put(name, entry);
            }
            else
            {
              // skip anonymous classes ("$" followed by a digit) and names ending in "$class"
              if ((name.length() == ix + 1 || !Character.isDigit(name.charAt(ix + 1))) && !name.endsWith("$class"))
              {
                classes.put(name, entry);
              }
            }
          }
        }
      }
      catch (IOException e)
      {
        // An unreadable jar is printed and this method returns, keeping any names already recorded
        // from that jar.
        e.printStackTrace();
      }
    }

  }
}
