/*
 * Turns an input string into MIRToken objects by driving a scanner that a subclass supplies
 * through yylex, init, getLineNumber and the match accessors. createLexer picks the subclass from
 * the tool type code and, for some tool types, the language type code. Callers must call
 * init(String) before readFlexToken. Each readFlexToken call runs yylex once, which is expected to
 * fill text and originalText through LexBuffer. The token is built from those two buffers, and
 * both are then emptied. Comments and extra options build up across calls until the next init, and
 * LexBuffer reads match positions from the enclosing lexer.
 */
package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.expression.analyzer.engine.MIRToken;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Basic Flex-based lexer.
 */
public abstract class MIRFlexLexer
{
	/**
	 * Options.
	 */
	protected MIRParserOptions options = null;

	/**
	 * Text buffer.
	 */
	protected LexBuffer text = new LexBuffer();

	/**
	 * Original text buffer.
	 */
	protected LexBuffer originalText = new LexBuffer();

	/**
	 * Comments buffer.
	 */
	protected LexBuffer comments = new LexBuffer();

	/**
	 * Extra options captured during scan.
	 */
	protected List<String> extraOptions = new ArrayList<String>();

	/**
	 * Constructor.
	 *
	 * @param options options.
	 */
	protected MIRFlexLexer(MIRParserOptions options)
	{
		this.options = options;
	}

	/**
	 * Create a flex lexer for the tool type defined by the options.
	 *
	 * @param options options.
	 *
	 * @return the flex lexer.
	 */
	public static MIRFlexLexer createLexer(MIRParserOptions options)
	{
		// Every branch passes a null reader, because input arrives later through init(String).
		// Tool types 11, 12 and 17 choose further by language type, and any unlisted tool type
		// falls to the default branch, which chooses by language type alone and otherwise uses the
		// generic lexer.
		MIRFlexLexer lexer = null;
		switch (options.getToolType())
		{
			case 1:
				lexer = new MIRCognosFlexLexer(null, options);
				break;
			case 2:
				lexer = new MIRBoReporterFlexLexer(null, options);
				break;
			case 3:
				lexer = new MIRBoDesignerFlexLexer(null, options);
				break;
			case 4:
				lexer = new MIRBoWebIntelligenceFlexLexer(null, options);
				break;
			case 5:
				lexer = new MIRMdxFlexLexer(null, options);
				break;
			case 6:
				lexer = new MIRIbmCubeViewsFlexLexer(null, options);
				break;
			case 7:
				lexer = new MIROracleBiFlexLexer(null, options);
				break;
			case 8:
				lexer = new MIRBoCrystalFlexLexer(null, options);
				break;
			case 10:
				lexer = new MIRInformaticaFlexLexer(null, options);
				break;
			case 11:
				if (options.getLangType() == 8)
				{
					lexer = new MIRBasicFlexLexer(null, options);
				}
				else
				{
					lexer = new MIRIbmDataStageFlexLexer(null, options);
				}
				break;
			case 12:
				if (options.getLangType() == 7)
				{
					lexer = new MIRJavaFlexLexer(null, options);
				}
				else
				{
					lexer = new MIRTalendFlexLexer(null, options);
				}
				break;
			case 14:
				lexer = new MIRMicroStrategyFlexLexer(null, options);
				break;
			case 15:
				lexer = new MIROracleDiFlexLexer(null, options);
				break;
			case 16:
				lexer = new MIRTableauFlexLexer(null, options);
				break;
			case 17:
				if (options.getLangType() == 9)
				{
					lexer = new MIRQlikViewFlexLexer(null, options);
				}
				else
				{
					lexer = new MIRGenericFlexLexer(null, options);
				}
				break;
			case 18:
				lexer = new MIRBteqFlexLexer(null, options);
				break;
			case 19:
				lexer = new MIRTeradataFastLoadFlexLexer(null, options);
				break;
			case 20:
				lexer = new MIRTeradataFastExportFlexLexer(null, options);
				break;
			case 22:
				lexer = new MIRDaxFlexLexer(null, options);
				break;
			default:
				if (options.getLangType() == 11)
				{
					lexer = new MIRHiveFlexLexer(null, options);
				}
				else if (options.getLangType() == 15)
				{
					lexer = new MIRCassandraFlexLexer(null, options);
				}
				else if (options.getLangType() == 17)
				{
					lexer = new MIRSalesForceFlexLexer(null, options);
				}
				else
				{
					lexer = new MIRGenericFlexLexer(null, options);
				}
		}
		return lexer;
	}

	/**
	 * Read the next Flex-based token.
	 *
	 * @return the read token.
	 */
	public MIRToken readFlexToken()
	{
		// If yylex throws, flexCode stays 0 and the token is built with code 0 from whatever the
		// buffers hold.
		int flexCode = 0;
		try
		{
			flexCode = yylex();
		}
		catch (IOException e)
		{
			// That never occurs with string IO
		}

		// Handle comments
		if (flexCode == 267)
		{
			// Comment matches are appended with no separator, so consecutive comments run
			// together; the code is rewritten to 256 so the caller receives that code instead of
			// 267.
			comments.append(originalText.toString());
			flexCode = 256;
		}

		// Handle extra Options
		if (flexCode == 268)
		{
			// Each match becomes its own list entry, and the code is rewritten to 256 as for
			// comments.
			extraOptions.add(originalText.toString());
			flexCode = 256;
		}

		// The column is the number of characters after the last newline in originalText: for
		// "ab\ncd" lastIndexOf is 2, giving 5 - 3 = 2; with no newline lastIndexOf is -1, so the
		// column is the full length.
		final MIRToken token = new MIRToken(text.toString(), originalText.toString(), flexCode, getLineNumber(), originalText.length() - (originalText.str.lastIndexOf("\n") + 1));
		// Both buffers are emptied so the next match does not start with this token's text; the
		// token already holds String copies made by toString.
		text.empty();
		originalText.empty();

		return token;
	}

	/**
	 * Get the comments captured during scan.
	 *
	 * @return the comments captured during scan.
	 */
	public String getComments()
	{
		return comments.toString();
	}

	/**
	 * Get the extra options captured during scan.
	 *
	 * @return the extra options captured during scan.
	 */
	public List<String> getExtraOptions()
	{
		// Returns the live list, not a copy, so caller changes are seen by the lexer until init
		// clears it.
		return extraOptions;
	}

	/**
	 * Init function, reading an input string.
	 *
	 * @param input input to process.
	 */
	public void init(String input)
	{
		// All four accumulators are reset here so comments and options from a previous input do
		// not carry over into this one.
		text.empty();
		originalText.empty();
		comments.empty();
		extraOptions.clear();
		init(new StringReader(input));
	}

	/**
	 * Lexer initialization function.
	 *
	 * @param in the input reader.
	 */
	abstract protected void init(Reader in);

	/**
	 * Get the line number of the lexed token.
	 *
	 * @return the line number.
	 */
	abstract protected int getLineNumber();

	/**
	 * Analysis function (called on-the-fly).
	 * Returns the next token code.
	 *
	 * @return the next token code.
	 * 
	 * @throws IOException if an I/O error occurs.
	 */
	abstract public int yylex() throws IOException;

	/**
	 * Get a character array matching the current pattern.
	 *
	 * @return a characters array.
	 */
	abstract protected char[] matchText();

	/**
	 * Get the length of the current pattern.
	 *
	 * @return the length of the current pattern.
	 */
	abstract protected int matchLength();

	/**
	 * Get the position of the current pattern.
	 *
	 * @return the position of the current pattern.
	 */
	abstract protected int matchPos();

	/**
	 * LexBuffer class.
	 * A dynamic-sized text buffer filled from the current match of the lexer.
	 */
	protected class LexBuffer
	{
		/**
		 * Internal buffer as a simple StringBuilder
		 */
		StringBuilder str = new StringBuilder();

		/**
		 * Function to reset the dynamic buffer.
		 */
		protected void empty()
		{
			str.setLength(0);
		}

		/**
		 * Get the buffer length.
		 *
		 * @return the buffer length.
		 */
		protected int length()
		{
			return str.length();
		}

		/**
		 * Replace the buffer content with the given string.
		 *
		 * @return the lex buffer.
		 */
		protected LexBuffer set(String s)
		{
			str.setLength(0);
			str.append(s);
			return this;
		}

		/**
		 * Replace the buffer content with the current match of the given char array.
		 *
		 * @return the lex buffer.
		 */
		protected LexBuffer set(char[] buffer)
		{
			str.setLength(0);
			// The array must be the one that matchPos and matchLength index, since both are read
			// from the enclosing lexer at call time.
			str.append(buffer, matchPos(), matchLength());
			return this;
		}

		/**
		 * Append the given string to the buffer.
		 *
		 * @return the lex buffer.
		 */
		protected LexBuffer append(String s)
		{
			str.append(s);
			return this;
		}

		/**
		 * Append the current match of the given char array.
		 *
		 * @return the lex buffer.
		 */
		protected LexBuffer append(char[] buffer)
		{
			str.append(buffer, matchPos(), matchLength());
			return this;
		}

		/**
		 * Append the given number of characters of the char array, starting at the current match position.
		 *
		 * @return the lex buffer.
		 */
		protected LexBuffer append(char[] buffer, int pos)
		{
			// The second argument is a character count, not an end index: pos characters are
			// copied starting at matchPos.
			str.append(buffer, matchPos(), pos);
			return this;
		}

		/**
		 * Get the character present at the given index.
		 *
		 * @return the character for the given index.
		 */
		protected char charAt(int index)
		{
			return str.charAt(index);
		}

		/**
		 * Get the buffer substring starting at given index to the buffer end.
		 *
		 * @return the buffer substring from the given index.
		 */
		protected String substring(int index)
		{
			// Delegates with the current length as end index, so an index equal to the length
			// gives an empty string.
			return substring(index, str.length());
		}

		/**
		 * Get the buffer substring starting at beginIndex to endIndex.
		 *
		 * @return the buffer substring between the given indexes.
		 */
		protected String substring(int beginIndex, int endIndex)
		{
			return str.substring(beginIndex, endIndex);
		}

		@Override
		public String toString()
		{
			return str.toString();
		}
	}
}
