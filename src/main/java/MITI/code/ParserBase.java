/*
 * Analyzes script files in two phases, and subclasses supply the grammar (parseCode) and the
 * built-in rules (createInterpreter). In the first phase, parse reads a file and register builds
 * its tree, stores it as a CompilationEntry keyed by id and scans it for declarations. In the
 * second, analyze finds the entry by the same id and runs it with a new ExecutionTreeAnalyzer. The
 * handlers, the entries and one BootstrapModuleLoader last as long as the parser and serve every
 * run, so an analyze call sees only the files registered before it.
 */
package MITI.code;

import MITI.MIRException;
import MITI.code.analyzer.BootstrapModuleLoader;
import MITI.code.analyzer.CodeInterpreter;
import MITI.code.analyzer.CompilationEntry;
import MITI.code.analyzer.ExecutionTreeAnalyzer;
import MITI.code.analyzer.ExecutionTreeScanner;
import MITI.code.analyzer.ExtensionModuleLoader;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.code.astree.Node;
import MITI.sdk.MIRModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/**
 * Parses the script files of one language into syntax trees, then runs them through the execution
 * tree analyzer. Parsing registers the classes and functions each file declares, so that a file can
 * use what another declares; the analysis then executes the statements of a file, or the functions
 * named as its entry points, and the operation handlers attach model objects to what they compute.
 */
public abstract class ParserBase
{
	/** The folder where parsed trees are kept between parsing and analysis. */
	protected final File tmpDir;
	private final String language;
	private final String sysLibrary;
	/**
	 * One loader serves all runs: each CompilationEntry gets it, and createAnalyzer adds it to
	 * every analyzer, so names from every registered file can be found.
	 */
	private final BootstrapModuleLoader bootstrapLoader = new BootstrapModuleLoader();
	/**
	 * Keeps insertion order, so handlers reach each analyzer in the order they were added;
	 * registering a second handler for an operation replaces the first.
	 */
	private final Map<String, TransformationHandlerBase> handlers = new LinkedHashMap<>();
	/**
	 * Keyed by file path or script id; registering an id again replaces its entry.
	 */
	private final Map<String, CompilationEntry> entries = new LinkedHashMap<>();

	/**
	 * @param language the language, also the folder of its library mapping under conf/MIRLibraryMapping
	 * @param sysLibrary the library folder of the language's built-in modules
	 * @param tmpDir the folder for parsed trees
	 */
	protected ParserBase(String language, String sysLibrary, File tmpDir)
	{
		this.language = language;
		this.sysLibrary = sysLibrary;
		this.tmpDir = tmpDir;
	}

	/**
	 * Registers the handler of an operation, named by its full name ("pyspark.sql.dataframe.DataFrame.join")
	 * or by an operator ("[]", ".").
	 */
	public void addOperationHandler(String operation, TransformationHandlerBase handler)
	{
		handlers.put(operation, handler);
	}

	/**
	 * Parses a script file.
	 *
	 * @param fileName the path of the file, also the identifier used by analyze
	 * @param charset the character set of the file, null for UTF-8
	 * @param entryFunctions the functions to run as entry points, by name, with their parameter
	 * values; may be null
	 * @throws MIRException when the file cannot be read or parsed
	 */
	public void parse(String fileName, String charset, Map<String, Map<String, String>> entryFunctions) throws MIRException
	{
		String code;
		try
		{
			// A null or empty charset means UTF-8. An unknown or illegal charset name throws
			// IllegalArgumentException (its charset exceptions extend it); that and I/O errors are
			// both rethrown as MIRException.
			code = new String(Files.readAllBytes(new File(fileName).toPath()), charset == null || charset.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(charset));
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new MIRException(e);
		}
		register(fileName, code, entryFunctions);
	}

	/**
	 * Parses a script and registers what it declares.
	 */
	protected void register(String id, String code, Map<String, Map<String, String>> entryFunctions) throws MIRException
	{
		// When parseCode throws, the entries are left as they were, so an id that was never parsed
		// still fails in analyze.
		Node root = parseCode(code);
		CompilationEntry entry = new CompilationEntry(id, root, tmpDir, bootstrapLoader);
		// The entry is stored before the scan, so it stays registered even when the scan throws.
		entries.put(id, entry);
		// The scan uses only the entry function names; their parameter values are passed again to
		// analyze.
		new ExecutionTreeScanner(entry, entryFunctions == null ? Collections.emptySet() : entryFunctions.keySet()).analyze(root);
	}

	/**
	 * Runs a parsed script file against a model.
	 *
	 * @param fileName the path the file was parsed under
	 * @param model the model the operation handlers fill
	 * @param entryFunctions the parameter values of the entry functions, by function name; may be null
	 * @throws MIRException when the file was not parsed or its analysis fails
	 */
	public void analyze(String fileName, MIRModel model, Map<String, Map<String, String>> entryFunctions) throws MIRException
	{
		CompilationEntry entry = entries.get(fileName);
		if (entry == null)
			throw new MIRException("Not parsed: " + fileName);
		// Each call builds a new analyzer, so runs share only the handlers, the entries and the
		// bootstrap loader.
		entry.execute(createAnalyzer(model), entryFunctions);
	}

	/**
	 * The analyzer of one run: the registered handlers, the language's interpreter, the modules of
	 * the parsed files and the library mapping of the language.
	 */
	protected ExecutionTreeAnalyzer createAnalyzer(MIRModel model)
	{
		// Handlers, the interpreter and the loaders are added before initialize, and the bootstrap
		// loader is added ahead of the library loader.
		ExecutionTreeAnalyzer analyzer = new ExecutionTreeAnalyzer(language, model);
		for (Map.Entry<String, TransformationHandlerBase> handler : handlers.entrySet())
			analyzer.addOperationHandler(handler.getKey(), handler.getValue());
		analyzer.addInterpreter(createInterpreter());
		analyzer.addModuleLoader(bootstrapLoader);
		analyzer.addModuleLoader(new ExtensionModuleLoader(null, sysLibrary, language));
		analyzer.initialize();
		return analyzer;
	}

	/**
	 * Parses source code into its syntax tree: the first top-level statement, its siblings after it.
	 *
	 * @throws MIRException on a syntax error
	 */
	protected abstract Node parseCode(String code) throws MIRException;

	/**
	 * The interpreter of the language's built-in types.
	 */
	protected abstract CodeInterpreter createInterpreter();

	/**
	 * Keeps the first syntax error of the lexer and the parser of a source, as "line L:C message".
	 */
	protected static class SyntaxErrors extends BaseErrorListener
	{
		/**
		 * Stays empty until the first error; later errors are dropped, so the message points at
		 * the earliest one.
		 */
		private final StringBuilder first = new StringBuilder();

		/** Makes this the only error listener of the recognizers. */
		public void listen(Recognizer<?, ?>... recognizers)
		{
			for (Recognizer<?, ?> recognizer : recognizers)
			{
				// Removing the listeners first drops the ANTLR defaults, such as the console
				// listener, so errors are only collected here.
				recognizer.removeErrorListeners();
				recognizer.addErrorListener(this);
			}
		}

		@Override
		public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e)
		{
			if (first.length() == 0)
				first.append("line ").append(line).append(':').append(charPositionInLine + 1).append(' ').append(msg);
		}

		/**
		 * @throws MIRException with the first error, when there was one
		 */
		public void check() throws MIRException
		{
			// Call this after the parse rule has run, since errors are recorded only while the
			// lexer and parser work.
			if (first.length() > 0)
				throw new MIRException(first.toString());
		}
	}
}
