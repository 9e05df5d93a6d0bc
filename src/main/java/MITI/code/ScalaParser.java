package MITI.code;

import MITI.MIRException;
import MITI.code.analyzer.CodeInterpreter;
import MITI.code.astree.Node;
import MITI.code.interpreter.scala.ScalaInterpreter;
import MITI.code.parser.scala.ScalaLexer;
import MITI.code.parser.scala.ScalaVisitorImpl;

import java.io.File;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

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
		super("scala", null, tmpDir);
	}

	@Override
	protected Node parseCode(String code) throws MIRException
	{
		ScalaLexer lexer = new ScalaLexer(CharStreams.fromString(code));
		MITI.code.parser.scala.ScalaParser parser = new MITI.code.parser.scala.ScalaParser(new CommonTokenStream(lexer));
		final StringBuilder errors = new StringBuilder();
		BaseErrorListener listener = new BaseErrorListener()
		{
			@Override
			public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e)
			{
				if (errors.length() == 0)
					errors.append("line ").append(line).append(':').append(charPositionInLine + 1).append(' ').append(msg);
			}
		};
		lexer.removeErrorListeners();
		lexer.addErrorListener(listener);
		parser.removeErrorListeners();
		parser.addErrorListener(listener);
		MITI.code.parser.scala.ScalaParser.CompilationUnitContext tree = parser.compilationUnit();
		if (errors.length() > 0)
			throw new MIRException(errors.toString());
		return new ScalaVisitorImpl().visit(tree);
	}

	@Override
	protected CodeInterpreter createInterpreter()
	{
		return new ScalaInterpreter();
	}
}
