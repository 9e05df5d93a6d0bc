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

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/**
 * Parser of Python 3 scripts.
 */
public class PythonParser extends ParserBase
{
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
		Python3Parser.File_inputContext tree = parser.file_input();
		if (errors.length() > 0)
			throw new MIRException(errors.toString());
		return new Python3VisitorImpl().visit(tree);
	}

	@Override
	protected CodeInterpreter createInterpreter()
	{
		return new PythonInterpreter();
	}
}
