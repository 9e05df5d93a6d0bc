/*
 * Compiles two test sources and packs the class files into a jar in an input folder. It runs
 * JavaScanner.main on that folder and checks the XML mapping written for package "shapes": its
 * classes, supertypes, constructor, property and method.
 */
package MITI.code.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * JavaScanner on a jar built from the Java sources of the test: one library mapping file per package.
 */
class JavaScannerTest
{
	@Test
	void writesTheLibraryMappingOfAJar(@TempDir Path tmp) throws Exception
	{
		Path sources = Paths.get("src/test/resources/code/javascanner/shapes");
		Path classes = Files.createDirectories(tmp.resolve("classes"));
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// A status of 0 means both sources compiled; getSystemJavaCompiler gives null on a runtime
		// without a compiler, which would fail here.
		assertEquals(0, compiler.run(null, null, null, "-d", classes.toString(),
			sources.resolve("Shape.java").toString(), sources.resolve("Circle.java").toString()));

		Path input = Files.createDirectories(tmp.resolve("in"));
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(input.resolve("shapes.jar").toFile())))
		{
			for (File file : classes.resolve("shapes").toFile().listFiles())
			{
				jar.putNextEntry(new JarEntry("shapes/" + file.getName()));
				jar.write(Files.readAllBytes(file.toPath()));
				jar.closeEntry();
			}
		}
		Path output = tmp.resolve("out");

		// -i is the folder holding the jar, -l a folder under the temporary one, and -o the folder
		// the mapping files go to.
		JavaScanner.main(new String[] { "-i", input.toString(), "-l", tmp.resolve("lib").toString(), "-o", output.toString() });

		// The output file is named after the package, here shapes.xml.
		String xml = new String(Files.readAllBytes(output.resolve("shapes.xml")));
		assertTrue(xml.startsWith("<module name=\"shapes\" version=\"\">"), xml);
		// The trailing newline makes sure the Circle class element opens with no further
		// attributes.
		assertTrue(xml.contains("<class name=\"Circle\">\n"), xml);
		assertTrue(xml.contains("<super name=\"shapes.Shape\"/>"), xml);
		assertTrue(xml.contains("<super name=\"java.lang.Comparable\"/>"), xml);
		assertTrue(xml.contains("<function name=\"Circle\" returnType=\"shapes.Circle\">"), xml);
		assertTrue(xml.contains("<property name=\"radius\" type=\"double\"/>"), xml);
		assertTrue(xml.contains("<function name=\"area\" returnType=\"double\">"), xml);
		assertTrue(xml.contains("<class name=\"Shape\">"), xml);
	}
}
