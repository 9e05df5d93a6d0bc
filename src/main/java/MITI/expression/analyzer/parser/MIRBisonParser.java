/*
 * Base for grammar parsers, holding the engine, its flags and options, and the expression being
 * built. parseExpression creates a fresh MIRExpression, runs the grammar's parse and discards the
 * result on failure. Tokens come from the engine through getNextToken, which also keeps copies of
 * the last seven tokens as context for addParsingError. skipUntil, readUntil and skipToken share a
 * stack of stop-token sets and use the pairs that init sets up to step over nested openers. init
 * must run before each parse to clear the context, skip stack and statement locations and to
 * rebuild the pairs for the language type.
 */
package MITI.expression.analyzer.parser;

import MITI.expression.analyzer.engine.MIRParser;
import MITI.expression.analyzer.engine.MIRParserFlags;
import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.expression.analyzer.engine.MIRToken;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Basic bison parser helper class.
 * Provides typical tools used by the grammars.
 */
public abstract class MIRBisonParser extends MIRParserHelper
{
	/**
	 * Is the parser in debug mode.
	 */
	private static final boolean isDebug = Boolean.valueOf(System.getProperty("mimb.debug.exp"));

	/**
	 * Context Size (number of tokens to display).
	 */
	private static final int CONTEXT_SIZE = 7;

	/**
	 * The parser engine.
	 */
	private MIRParser engine = null;

	/**
	 * MIR flags copied from the engine.
	 */
	MIRParserFlags flags;

	/**
	 * MIR options.
	 */
	MIRParserOptions options;

	/**
	 * The expression being built up during analysis.
	 */
	MIRExpression expression = null;

	/**
	 * Last tokens read, used as error context.
	 */
	private ArrayList<MIRToken> contextTokens = new ArrayList<MIRToken>();

	/**
	 * Pair of tokens shall match between opening and closing.
	 */
	private Map<Integer, Integer> pairTokens = new HashMap<Integer, Integer>();

	/**
	 * Statements parsed in this expression.
	 */
	private Map<MIRStatementNode, int[]> statements = new HashMap<MIRStatementNode, int[]>();

	/**
	 * Constructor.
	 */
	protected MIRBisonParser()
	{
	}

	/**
	 * Constructor.
	 *
	 * @param engine the associated parser engine.
	 */
	protected MIRBisonParser(MIRParser engine)
	{
		// The no-argument constructor leaves engine, flags and options unset, and createParser
		// fills them in directly instead.
		this.engine = engine;
		this.flags = this.engine.getFlags();
		this.options = this.engine.getOptions();
	}

	/**
	 * Initialization function called before parse.
	 */
	public void init()
	{
		cleanup();

		pairTokens.clear();
		// The 40 to 41 and 265 to 302 pairs apply to every language; further openers depend on
		// language type, and several may share closer 302.
		pairTokens.put(40, 41);
		pairTokens.put(265, 302);
		if (options.getLangType() == 1)
		{
			pairTokens.put(270, 302);
			pairTokens.put(325, 302);
			pairTokens.put(341, 302);
		}
		else if (options.getLangType() == 2)
		{
			pairTokens.put(270, 302);
		}
		else if (options.getLangType() == 4)
		{
			pairTokens.put(270, 397);
			pairTokens.put(325, 302);
			pairTokens.put(341, 302);
			pairTokens.put(418, 302);
		}
	}

	/**
	 * Parse function.
	 *
	 * @return the expression parsed.
	 */
	public MIRExpression parseExpression()
	{
		expression = new MIRExpression();
		// The engine error count is checked only when parse returns true; either failure deletes
		// the expression and returns null.
		if (!parse() || engine.getErrorCount() > 0)
		{
			expression.delete();
			expression = null;
		}
		return expression;
	}


	/**
	 * Parse function to be implemented per-grammars.
	 *
	 * @return status of analysis.
	 */
	abstract public boolean parse();

	/**
	 * Add a new parsing error.
	 *
	 * @param message the error message.
	 * @param beginLine begin line of the error.
	 * @param beginColumn begin column of the error.
	 * @param endLine end line of the error.
	 * @param endColumn end column of the error.
	 */
	public void addParsingError(String message, int beginLine, int beginColumn, int endLine, int endColumn)
	{
		// A span reads like "(3,5,3,9)"; the context is the original text of up to seven recent
		// tokens joined with no separator.
		final String span = String.format("(%d,%d,%d,%d)", beginLine, beginColumn, endLine, endColumn);
		final StringBuilder context = new StringBuilder();
		for (final MIRToken token : contextTokens)
		{
			context.append(token.getOriginalText());
		}
		engine.addParsingError(span, message , context.toString());
	}

	/**
	 * Add an extra option.
	 *
	 * @param option the name of the option.
	 */
	public void addExtraOption(String option)
	{
		engine.getExtraOptions().add(option);
	}

	/**
	 * Used to remove the last received error.
	 */
	public void ignoreLastError()
	{
		engine.removeLastError();
	}

	/**
	 * Get the next token from the engine.
	 *
	 * @return the next token.
	 */
	public MIRToken getNextToken()
	{
		final MIRToken nextToken = engine.getBisonToken();
		// Context is recorded for every token handed out, including those consumed while skipping
		// in readUntil.
		addContextToken(nextToken);
		return nextToken;
	}

	/**
	 * Add a context token for error messages.
	 *
	 * @param nextToken next token to be added.
	 */
	private void addContextToken(MIRToken nextToken)
	{
		// A copy is kept so the returned token stays intact
		final MIRToken token = new MIRToken(nextToken);
		contextTokens.add(token);
		// Removing index 0 drops the oldest entry, so the list never exceeds CONTEXT_SIZE.
		if (contextTokens.size() > CONTEXT_SIZE)
		{
			contextTokens.remove(0);
		}
	}

	/**
	 * Stack of stop-token sets; only the top set is awaited, and each nested opener pushes a set
	 * holding its closer.
	 */
	private Stack<Set<Integer>> skipTokens = new Stack<Set<Integer>>();

	/**
	 * Functions to handle skipping input analysis until following closing token is being found.
	 * Once closing token has been found, analysis is resumed at the next token read.
	 *
	 * Returns false if the token is already a stop token, true if skipping has started.
	 */
	public boolean skipUntil(int token, Integer... tokens)
	{
		final boolean dontAddDefaultTokens = false;
		return skipUntil(dontAddDefaultTokens, token, tokens);
	}

	/**
	 * Functions to handle skipping input analysis until following closing token is being found.
	 * Once closing token has been found, analysis is resumed at the next token read.
	 *
	 * Returns false if the token is already a stop token, true if skipping has started.
	 */
	public boolean skipUntil(boolean dontAddDefaultTokens, int token, Integer... tokens)
	{
		final Set<Integer> stopTokens = new HashSet<Integer>();
		if (!dontAddDefaultTokens)
		{
			if (engine.getOptions().getLangType() == 2 || engine.getOptions().getLangType() == 4)
			{
				// Language types 2 and 4 share this default stop list, and 387 and 421 are added
				// for type 2 only; every other language stops on 303 alone.
				stopTokens.addAll(Arrays.asList(303, 265, 294, 288, 299, 382, 383, 321, 384, 260, 332, 411, 296, 306, 269, 346, 270, 312, 408, 326, 418, 391, 329, 310));
				if (engine.getOptions().getLangType() != 4)
				{
					stopTokens.addAll(Arrays.asList(387, 421));
				}
			}
			else
			{
				stopTokens.add(303);
			}
		}
		stopTokens.addAll(Arrays.asList(tokens));
		// If the current token is already a stop token, the whole stack is cleared, not just the
		// top set; otherwise the set is pushed and later skipToken calls consume tokens until it
		// is popped.
		if (stopTokens.contains(token))
		{
			skipTokens.clear();
			return false;
		}
		else
		{
			skipTokens.push(stopTokens);
			return true;
		}
	}

	/**
	 * Read tokens as a whole until the given token is found.
	 *
	 * @return the first token read, holding the full text read.
	 */
	public MIRToken readUntil(Integer token, int begin)
	{
		if (token == null)
		{
			return null;
		}
		// Reaching the begin token at once clears any pending skip and returns null without
		// reading input.
		if (token.intValue() == begin)
		{
			skipTokens.clear();
			return null;
		}

		final Set<Integer> tokens = new HashSet<Integer>();
		tokens.add(token);
		skipTokens.push(tokens);

		MIRToken firstLocalToken, localToken;
		firstLocalToken = localToken = getNextToken();

		final StringBuilder fullFilter = new StringBuilder();
		// For a target of 41 and tokens A, 40, B, 41, C, 41: 40 pushes {41}, the first 41 pops it,
		// and the last 41 pops the base set, ending the loop with text "A(B)C" built from the
		// original texts.
		while (skipToken(localToken))
		{
			fullFilter.append(localToken.getOriginalText());
			localToken = getNextToken();
		}
		// The terminating token is pushed back to the engine, so the grammar reads it next and it
		// is not part of the gathered text.
		engine.unput(localToken);

		// Mutates the token object itself; contextTokens holds copies, so error context keeps the
		// original text.
		firstLocalToken.setOriginalText(fullFilter.toString());
		return firstLocalToken;
	}

	/**
	 * Main function to handle skip tokens.
	 *
	 * @param token token read from the engine.
	 *
	 * @return true if the reading is to be continued.
	 */
	boolean skipToken(MIRToken token)
	{
		// A non-positive code ends any skip and clears every pending set.
		if (token.getCode() <= 0)
		{
			skipTokens.clear();
			return false;
		}
		else
		{
			// Codes 393 and 327 always continue skipping without touching the stack, even if they
			// appear in a stop set.
			if (token.getCode() != 393 && token.getCode() != 327)
			{
				if (!skipTokens.isEmpty())
				{
					// Only the top set is tested, so an outer stop token does not end skipping
					// while a nested pair is still open.
					if (skipTokens.peek().contains(token.getCode()))
					{
						skipTokens.pop();
					}
					else
					{
						if (pairTokens.containsKey(token.getCode()))
						{
							final Set<Integer> tokens = new HashSet<Integer>();
							tokens.add(pairTokens.get(token.getCode()));
							skipTokens.push(tokens);
						}
					}
				}
				return skipTokens.isEmpty() ? false : true;
			}
			else
			{
				return true;
			}
		}
	}

	/**
	 * Reset information attached in the bison parser.
	 */
	private void cleanup()
	{
		// pairTokens is left alone here because init rebuilds it right after.
		contextTokens.clear();
		skipTokens.clear();
		statements.clear();
	}

	/**
	 * Create a new instance of the parser.
	 *
	 * @param engine the parser engine.
	 *
	 * @return the parser.
	 */
	public static MIRBisonParser createParser(MIRParser engine)
	{
		final MIRBisonParser parser = new MIRGenericParser();
		parser.engine = engine;
		parser.flags = parser.engine.getFlags();
		parser.options = parser.engine.getOptions();
		return parser;
	}

	/**
	 * Is the flexbison engine in debug mode.
	 *
	 * @return true if the flexbison engine is in debug mode.
	 */
	public static boolean isInDebugMode()
	{
		return isDebug;
	}

	/**
	 * Get actual name of columns on the XML_COLUMN node
	 *
	 * @return the result.
	 */
	public MIRExpressionNode getXmlColumns()
	{
		MIRElementNode node = null;
		// Only language type 2 builds a column list; every other language returns null. The
		// returned node is the "id" node, and the seven others are passed with it in order to
		// ADD_TO_LAST_NODE.
		if (engine.getOptions().getLangType() == 2)
		{
			node = createElementNode("id", "bigint");
			ADD_TO_LAST_NODE(node, createElementNode("parentid", "bigint"));
			ADD_TO_LAST_NODE(node, createElementNode("localname", "nvarchar"));
			ADD_TO_LAST_NODE(node, createElementNode("prefix", "nvarchar"));
			ADD_TO_LAST_NODE(node, createElementNode("namespaceuri", "nvarchar"));
			ADD_TO_LAST_NODE(node, createElementNode("datatype", "nvarchar"));
			ADD_TO_LAST_NODE(node, createElementNode("prev", "bigint"));
			ADD_TO_LAST_NODE(node, createElementNode("text", "ntext"));
		}
		return node;
	}

	/**
	 * Register the location of a statement.
	 *
	 * @param lastStatement the last statement to register.
	 * @param location the location.
	 */
	void registerStatement(MIRExpressionNode lastStatement, MIRGenericParser.Location location)
	{
		if (lastStatement instanceof MIRStatementNode)
		{
			if (location.begin == null)
			{
				statements.put((MIRStatementNode) lastStatement, new int[] {1, 1, location.end.getLine(), location.end.getColumn()});
			}
			else
			{
				statements.put((MIRStatementNode) lastStatement, new int[] {location.begin.getLine(), location.begin.getColumn(), location.end.getLine(), location.end.getColumn()});
			}
		}
	}

	/**
	 * Create an element node.
	 */
	private MIRElementNode createElementNode(String name, String dataType)
	{
		MIRElementNode elementNode = new MIRElementNode();
		elementNode.setName(name);
		elementNode.setDataType(dataType);
		MIRElementNamePart elementNamePart = new MIRElementNamePart();
		elementNamePart.setName(name);
		elementNode.addElementNamePart(elementNamePart);
		SET_ELEMENT_NODE_KIND(elementNode, (byte) 2);
		SET_ELEMENT_NODE_TYPE(elementNode, MIRElementType.FEATURE);
		return elementNode;
	}

	/**
	 * Get location info for a statement node.
	 *
	 * @param statement statement to analyze.
	 *
	 * @return array of location info.
	 */
	public int[] getStatementNodeLocation(MIRStatementNode statement)
	{
		// Returns null for statements that were never registered or that were cleared by init.
		return statements.get(statement);
	}
}
