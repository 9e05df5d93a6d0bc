/*
 * Runs a Scala script through ScalaParser from the entry function "main" and checks that the one
 * call of "run" receives "sales". The recording handler of PythonParserTest is reused.
 */
package MITI.code;

import static org.junit.jupiter.api.Assertions.assertEquals;

import MITI.MIRException;
import MITI.sdk.MIRDiModel;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The code analyzer on a Scala script: the entry function runs, and the value of a call of a
 * function of the script reaches the operation handler.
 */
class ScalaParserTest
{
	@Test
	void runsTheEntryFunctionOfTheScript(@TempDir Path tmp) throws MIRException
	{
		ScalaParser parser = new ScalaParser(tmp.toFile());
		PythonParserTest.RunHandler handler = new PythonParserTest.RunHandler();
		parser.addOperationHandler("run", handler);
		String file = Paths.get("src/test/resources/code/scala/Orders.scala").toAbsolutePath().toString();
		// A single entry, "main", whose inner map is empty.
		Map<String, Map<String, String>> entries = Collections.singletonMap("main", Collections.emptyMap());

		// The same entries go to both parse and analyze.
		parser.parse(file, "UTF-8", entries);
		parser.analyze(file, new MIRDiModel(), entries);

		// Exactly one call, whose argument value is the string "sales".
		assertEquals(1, handler.arguments.size());
		assertEquals("sales", handler.arguments.get(0).getValue());
	}
}
