/*
 * Python 3 form of ParserBase, using PythonInterpreter and "builtins" as the built-in library
 * folder. parseCode runs the ANTLR Python3 lexer and parser with SyntaxErrors attached and turns
 * the file_input tree into a Node with Python3VisitorImpl. On top of file parsing, it runs scripts
 * given as text under generated ids, and it parses single expressions without registering them.
 */
package MITI.code;

import MITI.MIRException;
import MITI.code.analyzer.CodeInterpreter;
import MITI.code.astree.Node;
import MITI.code.interpreter.python.PythonInterpreter;
import MITI.code.parser.python.Python3Lexer;
import MITI.code.parser.python.Python3Parser;
import MITI.code.parser.python.Python3VisitorImpl;
import MITI.sdk.MIRModel;

import java.io.File;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;

/**
 * Parser of Python 3 scripts.
 */
public class PythonParser extends ParserBase
{
	/**
	 * Numbers the text scripts, so ids run "/script1.py", "/script2.py" (with the platform
	 * separator). Their parent is always the root folder, so all text scripts form one package for
	 * loadCurrentPackage.
	 */
	private int scripts;

	/**
	 * @param tmpDir the folder for parsed trees, may be null when only expressions are parsed
	 */
	public PythonParser(File tmpDir)
	{
		super("python", "builtins", tmpDir);
	}

	/**
	 * Parses a script given as text and runs it against a model.
	 *
	 * @param script the script
	 * @param model the model the operation handlers fill
	 * @throws MIRException when the script cannot be parsed or analyzed
	 */
	public void parse(String script, MIRModel model) throws MIRException
	{
		String id = File.separator + "script" + (++scripts) + ".py";
		// Registered with no entry functions and run at once, under the id just made.
		register(id, script, null);
		analyze(id, model, null);
	}

	/**
	 * Parses Python source, such as one expression and a line end.
	 *
	 * @param expression the source
	 * @return the tree of its first statement, or null when it does not parse
	 */
	public Node parseExpression(String expression)
	{
		try
		{
			// Nothing is registered, so the tree is not kept under any id and cannot be analyzed
			// later.
			return parseCode(expression);
		}
		catch (MIRException e)
		{
			return null;
		}
	}

	@Override
	protected Node parseCode(String code) throws MIRException
	{
		Python3Lexer lexer = new Python3Lexer(CharStreams.fromString(code));
		Python3Parser parser = new Python3Parser(new CommonTokenStream(lexer));
		SyntaxErrors errors = new SyntaxErrors();
		errors.listen(lexer, parser);
		Python3Parser.File_inputContext tree = parser.file_input();
		// check runs after file_input so that errors from both the lexer and the parser are in;
		// the visitor only sees input with no syntax errors.
		errors.check();
		return new Python3VisitorImpl().visit(tree);
	}

	@Override
	protected CodeInterpreter createInterpreter()
	{
		return new PythonInterpreter();
	}
}
