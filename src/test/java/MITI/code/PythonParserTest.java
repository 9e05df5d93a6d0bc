/*
 * Runs a Python script through PythonParser and checks, through a recording handler, the values
 * that reach each call of the operation "run". It also checks that a syntax error is reported with
 * its line. The parser needs parse before analyze on the same file. The mimb.home property is
 * switched for the run and then restored.
 */
package MITI.code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.bridges.mimb.MIRSetup;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Pair;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The code analyzer on a Python script: the statements run through the execution tree, and the
 * operation handler of "run" receives the values computed for its argument.
 */
class PythonParserTest
{
	/** Records the argument of each call of the handled operation and attaches a class to the model. */
	static class RunHandler extends TransformationHandlerBase
	{
		/**
		 * One entry per handled call, in call order, so index 0 is the first call of "run" in the
		 * script.
		 */
		final List<ExecutionAtom> arguments = new ArrayList<>();

		@Override
		protected List<MIRObject> handle(List<? extends ExecutionAtom> river, ExecutionAtom pile, MIRModel model)
		{
			ExecutionAtom argument = river.get(0);
			// A Pair argument is stored as its right element, so the assertions see the value
			// itself rather than the pair.
			arguments.add(argument instanceof Pair ? ((Pair) argument).getRight() : argument);
			MIRClass table = new MIRClass();
			// The class is named after the call count at the time, so the first call gives "run1"
			// and the third "run3".
			table.setName("run" + arguments.size());
			return Collections.singletonList(table);
		}
	}

	@Test
	void runsTheScriptThroughTheExecutionTree(@TempDir Path tmp) throws MIRException
	{
		PythonParser parser = new PythonParser(tmp.toFile());
		RunHandler handler = new RunHandler();
		parser.addOperationHandler("run", handler);
		String file = Paths.get("src/test/resources/code/python/orders.py").toAbsolutePath().toString();

		// the library mapping of the built-in types is read from the home folder of the project
		String home = System.getProperty("mimb.home");
		// A relative path, resolved against the working folder of the test run.
		System.setProperty("mimb.home", "home");
		// deinit is called after each change of the property, here and in the finally block, so
		// the setup in use follows the property value during the parse and after it.
		MIRSetup.deinit();
		try
		{
			// parse comes first; analyze then works on the same file with a fresh model, and the
			// handler is called during analyze.
			parser.parse(file, "UTF-8", null);
			parser.analyze(file, new MIRDiModel(), null);
		}
		finally
		{
			// Restores the earlier state exactly: a property that was unset is cleared, not set to
			// null.
			if (home == null)
				System.clearProperty("mimb.home");
			else
				System.setProperty("mimb.home", home);
			MIRSetup.deinit();
		}

		// Three calls of "run" in the script; a different count would make the index lookups below
		// wrong.
		assertEquals(3, handler.arguments.size());
		// the function body ran with its parameter, and "+" joined the strings
		assertEquals("SELECT * FROM sales", handler.arguments.get(0).getValue());
		// operator precedence of the arithmetic
		assertEquals("7", handler.arguments.get(1).getValue());
		// str.split from the library mapping of the built-in types
		Sequence columns = (Sequence) handler.arguments.get(2);
		// The split produced three items, and the third one is "amount".
		assertEquals(3, columns.getValueCount());
		assertEquals("amount", columns.getValues().get(2).getValue());
	}

	@Test
	void reportsASyntaxErrorWithItsLine(@TempDir Path tmp)
	{
		PythonParser parser = new PythonParser(tmp.toFile());
		MIRException error = assertThrows(MIRException.class, () -> parser.parse("x = 1\ndef f(:\n    pass\n", new MIRDiModel()));
		assertTrue(error.getMessage().startsWith("line 2:"), error.getMessage());
		// An unclosed list gives null from parseExpression instead of an exception.
		assertTrue(parser.parseExpression("[1, 2\n") == null);
	}
}
