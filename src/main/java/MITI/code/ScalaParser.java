/*
 * Scala form of ParserBase: parseCode runs the ANTLR Scala lexer and parser from compilationUnit,
 * fails on the first syntax error, and turns the tree into a Node with ScalaVisitorImpl; runs use
 * ScalaInterpreter.
 */
package MITI.code;

import MITI.MIRException;
import MITI.code.analyzer.CodeInterpreter;
import MITI.code.astree.Node;
import MITI.code.interpreter.scala.ScalaInterpreter;
import MITI.code.parser.scala.ScalaLexer;
import MITI.code.parser.scala.ScalaVisitorImpl;

import java.io.File;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;

/**
 * Parser of Scala scripts.
 */
public class ScalaParser extends ParserBase
{
	/**
	 * @param tmpDir the folder for parsed trees
	 */
	public ScalaParser(File tmpDir)
	{
		// No built-in library folder is given, so the library loader of every run gets null for
		// it.
		super("scala", null, tmpDir);
	}

	@Override
	protected Node parseCode(String code) throws MIRException
	{
		ScalaLexer lexer = new ScalaLexer(CharStreams.fromString(code));
		// The grammar's parser class has this class's simple name, so it is written out in full.
		MITI.code.parser.scala.ScalaParser parser = new MITI.code.parser.scala.ScalaParser(new CommonTokenStream(lexer));
		SyntaxErrors errors = new SyntaxErrors();
		errors.listen(lexer, parser);
		MITI.code.parser.scala.ScalaParser.CompilationUnitContext tree = parser.compilationUnit();
		errors.check();
		return new ScalaVisitorImpl().visit(tree);
	}

	@Override
	protected CodeInterpreter createInterpreter()
	{
		return new ScalaInterpreter();
	}
}
