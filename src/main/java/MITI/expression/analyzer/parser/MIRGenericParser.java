package MITI.expression.analyzer.parser;

import MITI.expression.analyzer.decoration.MIRDecorUtil;
import MITI.expression.analyzer.engine.MIRToken;
import MITI.expression.datatypes.MIRExpressionDataTypeInfo;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.CommonTokenFactory;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.DefaultErrorStrategy;
import org.antlr.v4.runtime.InputMismatchException;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenFactory;
import org.antlr.v4.runtime.TokenSource;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.misc.ParseCancellationException;

/**
 * The parser of the generic grammar (MIRGenericGrammar.g4): it reads the tokens the rule engine
 * gives and builds the statements of the expression. The grammar's actions call the node builders
 * below, which use MIRParserHelper.
 */
public class MIRGenericParser extends MIRBisonParser
{
	/**
	 * A place in the expression text.
	 */
	public static class Position
	{
		private final int line;
		private final int column;

		public Position(int line, int column)
		{
			this.line = line;
			this.column = column;
		}

		public int getLine()
		{
			return line;
		}

		public int getColumn()
		{
			return column;
		}

		@Override
		public String toString()
		{
			return line + "." + column;
		}
	}

	/**
	 * The span of a statement or token: begin may be null for a span at the start.
	 */
	public static class Location
	{
		public Position begin;
		public Position end;

		public Location(Position begin, Position end)
		{
			this.begin = begin;
			this.end = end;
		}
	}

	/**
	 * The source of the grammar's tokens.
	 */
	public interface Lexer
	{
		/** The code of the next token; EOF (-1) at the end. */
		int yylex();

		/** The token read last. */
		Object getLVal();

		/** Where the token read last begins. */
		Position getStartPos();

		/** Where the token read last ends. */
		Position getEndPos();

		/** Reports a syntax error. */
		void yyerror(Location location, String message);
	}

	/** The grammar codes of the tokens the grammar does not see: white space and ignored words. */
	private static final int SPACE = 393;
	private static final int IGNORE = 327;

	/** The rule-engine token behind each grammar token. */
	private final Map<Token, MIRToken> tokens = new IdentityHashMap<>();

	/** The statement added last, and the index of its first token. */
	private MIRStatementNode lastStatement;
	private int lastStart;
	/** true from a load utility's export to its end: the queries write its file. */
	private boolean exporting;

	public MIRGenericParser()
	{
	}

	@Override
	public boolean parse()
	{
		tokens.clear();
		lastStatement = null;
		exporting = false;
		TokenReader reader = new TokenReader();
		CommonTokenStream stream = new CommonTokenStream(reader);
		MIRGenericGrammar grammar = new MIRGenericGrammar(stream);
		grammar.owner = this;
		grammar.removeErrorListeners();
		final boolean[] failed = { false };
		// where the statement that fails begins, and where it fails
		final Token[] error = new Token[2];
		grammar.addErrorListener(new BaseErrorListener()
		{
			@Override
			public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int column, String message, RecognitionException e)
			{
				if (options.skipFailedStatements())
				{
					ParserRuleContext context = grammar.getContext();
					while (context != null && !(context instanceof MIRGenericGrammar.StatementContext))
						context = context.getParent();
					error[0] = context != null ? context.getStart() : null;
					error[1] = (Token) offendingSymbol;
					BLIB.DBG_DEBUG.log(message);
					return;
				}
				failed[0] = true;
				int length = 1;
				if (offendingSymbol instanceof Token && ((Token) offendingSymbol).getType() != Token.EOF)
					length = Math.max(1, original((Token) offendingSymbol).length());
				reader.yyerror(new Location(new Position(line, column + 1), new Position(line, column + length)), message);
			}
		});
		// The first syntax error is reported and ends the parse; where the analyzer skips the statements
		// that fail, it ends the statement it stands in, which is logged as skipped, and the parse goes on.
		grammar.setErrorHandler(new DefaultErrorStrategy()
		{
			@Override
			public void recover(Parser recognizer, RecognitionException e)
			{
				throw new ParseCancellationException(e);
			}

			@Override
			public Token recoverInline(Parser recognizer)
			{
				InputMismatchException e = new InputMismatchException(recognizer);
				reportError(recognizer, e);
				throw new ParseCancellationException(e);
			}

			@Override
			public void sync(Parser recognizer)
			{
			}
		});
		while (true)
		{
			try
			{
				grammar.input();
				return !failed[0];
			}
			catch (ParseCancellationException e)
			{
				if (!options.skipFailedStatements())
					return false;
			}
			// A statement that can't be read is skipped, up to the semicolon that ends it.
			stream.fill();
			int at = error[1].getTokenIndex();
			int start = at;
			if (error[0] != null)
				start = error[0].getTokenIndex();
			else
				while (start > 0 && stream.get(start - 1).getType() != MIRGenericGrammar.SEMICOLON)
					start--;
			int end = at;
			while (stream.get(end).getType() != MIRGenericGrammar.SEMICOLON && stream.get(end).getType() != Token.EOF)
				end++;
			// a statement read whole before the words that fail belongs to it
			if (lastStatement != null && lastStart >= start)
			{
				expression.removeStatementNode(lastStatement);
				lastStatement.delete();
				lastStatement = null;
			}
			if (end > start)
				BLIB.WRN_STATEMENT_NOT_PARSED.log(reader.text.substring(stream.get(start).getStartIndex(), stream.get(end - 1).getStopIndex() + 1).trim());
			stream.seek(end);
			grammar.getErrorHandler().reset(grammar);
		}
	}

	/**
	 * Reads the rule engine's tokens for the grammar and keeps track of where each one begins.
	 */
	private class TokenReader implements TokenSource, Lexer
	{
		private int line = 1;
		private int column = 1;
		private int offset = 0;
		/** The text read. */
		private final StringBuilder text = new StringBuilder();
		private MIRToken last;
		private Position startPos = new Position(1, 1);
		private TokenFactory<?> factory = CommonTokenFactory.DEFAULT;

		@Override
		public int yylex()
		{
			while (true)
			{
				last = getNextToken();
				startPos = new Position(line, column);
				advance(last.getOriginalText());
				if (last.getCode() != SPACE && last.getCode() != IGNORE)
					return last.getCode() <= 0 ? Token.EOF : last.getCode();
			}
		}

		private void advance(String text)
		{
			if (text == null)
				return;
			this.text.append(text);
			for (int i = 0; i < text.length(); i++)
			{
				offset++;
				if (text.charAt(i) == '\n')
				{
					line++;
					column = 1;
				}
				else
					column++;
			}
		}

		@Override
		public Object getLVal()
		{
			return last;
		}

		@Override
		public Position getStartPos()
		{
			return startPos;
		}

		@Override
		public Position getEndPos()
		{
			return new Position(line, Math.max(1, column - 1));
		}

		@Override
		public void yyerror(Location location, String message)
		{
			addParsingError(message, location.begin.getLine(), location.begin.getColumn(), location.end.getLine(), location.end.getColumn());
		}

		@Override
		public Token nextToken()
		{
			int code = yylex();
			int length = last.getOriginalText() == null ? 0 : last.getOriginalText().length();
			CommonToken token = new CommonToken(new org.antlr.v4.runtime.misc.Pair<TokenSource, CharStream>(this, null), code, Token.DEFAULT_CHANNEL, offset - length, offset - 1);
			token.setText(code == Token.EOF ? "<EOF>" : last.getText());
			token.setLine(startPos.getLine());
			token.setCharPositionInLine(startPos.getColumn() - 1);
			tokens.put(token, last);
			return token;
		}

		@Override
		public int getLine()
		{
			return line;
		}

		@Override
		public int getCharPositionInLine()
		{
			return column - 1;
		}

		@Override
		public CharStream getInputStream()
		{
			return null;
		}

		@Override
		public String getSourceName()
		{
			return "expression";
		}

		@Override
		public void setTokenFactory(TokenFactory<?> factory)
		{
			this.factory = factory;
		}

		@Override
		public TokenFactory<?> getTokenFactory()
		{
			return factory;
		}
	}

	// Node builders called by the grammar's actions.

	/** The rule-engine token behind a grammar token. */
	MIRToken token(Token token)
	{
		MIRToken mirToken = tokens.get(token);
		return mirToken != null ? mirToken : new MIRToken(token.getText(), token.getText(), token.getType(), token.getLine(), token.getCharPositionInLine() + 1);
	}

	private String original(Token token)
	{
		String text = token(token).getOriginalText();
		return text != null ? text : token.getText();
	}

	/** Adds a parsed statement to the expression and records where it stands. */
	void addStatement(MIRStatementNode statement, Token start, Token stop)
	{
		statement.setPosition((short) expression.getStatementNodeCount());
		expression.addStatementNode(statement);
		lastStatement = statement;
		lastStart = start.getTokenIndex();
		Position begin = new Position(start.getLine(), start.getCharPositionInLine() + 1);
		Token last = stop != null && stop.getType() != Token.EOF ? stop : start;
		Position end = new Position(last.getLine(), last.getCharPositionInLine() + Math.max(1, original(last).length()));
		registerStatement(statement, new Location(begin, end));
	}

	/** A statement left out; .END EXPORT and .EXPORT RESET end an export. */
	void ignored(Token keyword)
	{
		if (keyword.getText().toUpperCase().contains("EXPORT"))
			exporting = false;
	}

	/**
	 * The file a load utility's statement reads (23) or writes (24), its path written from the first
	 * token to the last, in a clause named FILE; an export goes on to the end of the export.
	 */
	void file(MIRStatementNode statement, Token keyword, TokenStream stream, Token first, Token last)
	{
		StringBuilder words = new StringBuilder();
		for (int i = first.getTokenIndex(); i <= last.getTokenIndex(); i++)
			words.append(original(stream.get(i)));
		// a quoted path is a string
		String path = first == last && first.getType() == 285 ? first.getText() : words.toString();
		MIRElementNode file = CREATE_ELEMENT_NODE(new MIRToken(path, path, 349, first.getLine(), first.getCharPositionInLine() + 1));
		SET_ELEMENT_NODE_TYPE(file, MIRElementType.FLAT_TEXT_FILE);
		ADD_TO_PARENT(statement, clause(keyword, "FILE", file), -1);
		exporting = statement.getStatementType() == 24;
	}

	/** A query of an export writes the export's file, "$OUTFILE": it is read as an INSERT into it. */
	MIRStatementNode output(MIRStatementNode query)
	{
		if (!exporting)
			return query;
		MIRElementNode file = CREATE_ELEMENT_NODE(new MIRToken("$OUTFILE", "$OUTFILE", 349, 0, 0));
		SET_ELEMENT_NODE_TYPE(file, MIRElementType.CLASSIFIER);
		MIRStatementNode insert = statement(2, clause(null, "INTO", file));
		ADD_TO_PARENT(insert, query, -1);
		return insert;
	}

	/**
	 * The VALUES of an INSERT: one row is read as the query of its values. A load utility's (tool
	 * types 18 to 20: Teradata BTEQ, FastLoad, FastExport) host variable (:name) keeps its colon, which names the field of the file imported, and gives its
	 * name to the value.
	 */
	MIRExpressionNode values(MIRDelimiterNode rows)
	{
		MIRExpressionNode row = block(rows);
		if (row == rows)
			return rows;
		MIRDelimiterNode select = delimiter(null, ",");
		select.setName("SELECT");
		select.setOriginalText(rows.getOriginalText());
		List<MIRExpressionNode> values = row instanceof MIRDelimiterNode && "(".equals(row.getName()) ? ((MIRDelimiterNode) row).getExpressionNodeByPosition() : List.of(row);
		for (MIRExpressionNode value : values)
		{
			if (row != value)
				((MIRDelimiterNode) row).removeExpressionNode(value);
			if (value instanceof MIRElementNode && options.getToolType() >= 18 && options.getToolType() <= 20 && value.getOriginalText().startsWith(":"))
			{
				MIRElementNode name = CREATE_ELEMENT_NODE(new MIRToken(value.getName(), value.getName(), 349, 0, 0));
				value.setName(":" + value.getName());
				MIRDecorUtil.getLastPart((MIRElementNode) value).setName(value.getName());
				value = alias(null, value, name, MIRElementType.FEATURE);
			}
			ADD_TO_PARENT(select, value, -1);
		}
		return statement(1, select);
	}

	MIRStatementNode statement(int type, MIRExpressionNode child)
	{
		MIRStatementNode statement = new MIRStatementNode();
		statement.setStatementType(type);
		if (child != null)
			ADD_TO_PARENT(statement, child, -1);
		return statement;
	}

	MIROperatorNode operator(Token token)
	{
		MIROperatorNode operator = new MIROperatorNode();
		operator.setName(token.getText().toUpperCase());
		operator.setOriginalText(original(token));
		return operator;
	}

	MIRExpressionNode binary(Token token, MIRExpressionNode left, MIRExpressionNode right)
	{
		MIROperatorNode operator = operator(token);
		operator.addLeftExpressionNode(left);
		operator.addRightExpressionNode(right);
		return operator;
	}

	MIRExpressionNode unary(Token token, MIRExpressionNode operand)
	{
		MIROperatorNode operator = operator(token);
		operator.addRightExpressionNode(operand);
		return operator;
	}

	/** Wraps a node in NOT when the NOT token is there. */
	MIRExpressionNode negate(Token not, MIRExpressionNode node)
	{
		return not == null ? node : unary(not, node);
	}

	/** value BETWEEN low AND high: BETWEEN(value, AND(low, high)). */
	MIRExpressionNode between(Token token, MIRExpressionNode value, MIRExpressionNode low, MIRExpressionNode high)
	{
		MIROperatorNode range = new MIROperatorNode();
		range.setName("AND");
		range.setOriginalText("AND");
		range.addLeftExpressionNode(low);
		range.addRightExpressionNode(high);
		return binary(token, value, range);
	}

	MIRConstantNode constant(Token token)
	{
		MIRConstantNode constant = new MIRConstantNode();
		constant.setName(token.getText());
		constant.setOriginalText(original(token));
		MIRExpressionDataTypeInfo type;
		switch (token.getType())
		{
			case 283:
				type = MIRExpressionDataTypeInfo.TYPE_INTEGER;
				break;
			case 282:
			case 284:
				type = MIRExpressionDataTypeInfo.TYPE_DECIMAL;
				break;
			case 285:
				type = MIRExpressionDataTypeInfo.TYPE_STRING;
				break;
			case 280:
				type = MIRExpressionDataTypeInfo.TYPE_BOOLEAN;
				break;
			case 281:
				type = MIRExpressionDataTypeInfo.TYPE_DATE;
				break;
			default:
				type = MIRExpressionDataTypeInfo.TYPE_UNDEFINED;
		}
		constant.setDataType(type.getName());
		return constant;
	}

	/**
	 * A typed literal, such as DATE '2020-01-01' or TIMESTAMP WITH TIME ZONE '...': a date constant, as the
	 * rules make INTERVAL '1' DAY one; DATE alone (Teradata) is the current date.
	 */
	MIRConstantNode literal(Token type, Token attribute, Token value)
	{
		MIRConstantNode constant = new MIRConstantNode();
		String name = type.getText();
		String text = original(type);
		for (Token token : new Token[] { attribute, value })
			if (token != null)
			{
				name += " " + token.getText();
				text += " " + original(token);
			}
		constant.setName(name);
		constant.setOriginalText(text);
		constant.setDataType(MIRExpressionDataTypeInfo.TYPE_DATE.getName());
		return constant;
	}

	/** A clause of a statement, named by its keyword, with its items separated by a delimiter. */
	MIRDelimiterNode delimiter(Token keyword, String separator)
	{
		MIRDelimiterNode delimiter = new MIRDelimiterNode();
		delimiter.setName(keyword == null ? "(" : keyword.getText().toUpperCase());
		delimiter.setOriginalText(keyword == null ? "(" : original(keyword));
		delimiter.setBlock(true);
		delimiter.setDelimiter(separator);
		return delimiter;
	}

	MIRDelimiterNode clause(Token keyword, MIRExpressionNode child)
	{
		MIRDelimiterNode delimiter = delimiter(keyword, "");
		ADD_TO_PARENT(delimiter, child, -1);
		return delimiter;
	}

	/** A clause named as its keyword's kind, its text as written ("TABLE" for MULTISET TABLE). */
	MIRDelimiterNode clause(Token keyword, String name, MIRExpressionNode child)
	{
		MIRDelimiterNode delimiter = clause(keyword, child);
		delimiter.setName(name);
		return delimiter;
	}

	/**
	 * * or owner.*: every column of the tables in scope, or of one. In a select list the star holds
	 * the name of its table, "*" standing for every table in scope; the decoration expands it.
	 */
	MIRDelimiterNode star(Token token, MIRElementNode owner)
	{
		MIRDelimiterNode star = new MIRDelimiterNode();
		star.setName("*");
		star.setOriginalText(owner == null || "*".equals(owner.getName()) ? "*" : owner.getOriginalText() + ".*");
		if (owner != null)
		{
			SET_ELEMENT_NODE_TYPE(owner, MIRElementType.CLASSIFIER);
			ADD_TO_PARENT(star, owner, -1);
		}
		return star;
	}

	/** node AS alias, the alias taking the given element type. */
	MIRExpressionNode alias(Token as, MIRExpressionNode node, MIRElementNode alias, short elementType)
	{
		MIROperatorNode operator = new MIROperatorNode();
		operator.setName("AS");
		operator.setOriginalText(as == null ? "" : original(as));
		SET_ELEMENT_NODE_TYPE(alias, elementType);
		SET_ELEMENT_NODE_KIND(alias, (byte) 2);
		operator.addLeftExpressionNode(node);
		operator.addRightExpressionNode(alias);
		// the alias stands for what it names
		ADD_REFERENCED_NODE(alias, node);
		return operator;
	}

	/** A subquery, standing for itself through a name without text. */
	MIRQueryNode subquery(MIRStatementNode statement)
	{
		return query(statement, CREATE_ELEMENT_NODE(null));
	}

	/** A subquery whose outputs take the names of a column list by position: a table a WITH clause defines with one. */
	MIRQueryNode subquery(MIRStatementNode statement, MIRDelimiterNode columns)
	{
		MIRQueryNode query = subquery(statement);
		for (MIRExpressionNode column : columns.getExpressionNodeByPosition())
		{
			columns.removeExpressionNode(column);
			SET_ELEMENT_NODE_TYPE(column, MIRElementType.FEATURE);
			ADD_TO_PARENT(query.getFeatureDelimiterNode(), column, -1);
		}
		return query;
	}

	/** The query of an INSERT, which reads the tables of the WITH clause written before the INSERT (with its own). */
	MIRStatementNode with(MIRStatementNode query, MIRDelimiterNode with)
	{
		MIRExpressionNode own = query.getExpressionNode("WITH");
		if (with == null)
			return query;
		if (own == null)
			ADD_TO_PARENT(query, with, -1);
		else
			for (MIRExpressionNode table : with.getExpressionNodeByPosition())
			{
				with.removeExpressionNode(table);
				ADD_TO_PARENT(own, table, -1);
			}
		return query;
	}

	/**
	 * A window function, call OVER (PARTITION BY ... ORDER BY ...): its value, named as the call, is
	 * computed from the call and the columns of its window.
	 */
	MIROperatorNode over(Token over, MIRExpressionNode call, MIRDelimiterNode partition, MIRDelimiterNode order)
	{
		MIRDelimiterNode window = delimiter(null, "");
		window.setName("");
		window.setOriginalText("");
		for (MIRDelimiterNode clause : new MIRDelimiterNode[] { partition, order })
			if (clause != null)
				ADD_TO_PARENT(window, clause, -1);
		MIROperatorNode operator = (MIROperatorNode) binary(over, call, window);
		operator.setOriginalText("OVER");
		return operator;
	}

	MIRQueryNode derivedTable(MIRStatementNode statement, MIRElementNode alias)
	{
		return query(statement, alias);
	}

	/**
	 * A query node: its statement, the name of the table it makes, which stands for the query
	 * node, and the list of its features, which the decoration fills with the outputs of the
	 * statement. The query and its features are blocks without text: a printer writes their
	 * parentheses.
	 */
	private MIRQueryNode query(MIRStatementNode statement, MIRElementNode name)
	{
		MIRQueryNode query = new MIRQueryNode();
		query.setBlock(true);
		query.addQueryStatementNode(statement);
		SET_ELEMENT_NODE_TYPE(name, MIRElementType.CLASSIFIER);
		query.addClassifierElementNode(name);
		ADD_REFERENCED_NODE(name, query);
		MIRDelimiterNode features = delimiter(null, ",");
		features.setName("");
		features.setOriginalText("");
		query.addFeatureDelimiterNode(features);
		return query;
	}

	/** The table every column of a select list star comes from: "*" for the tables in scope. */
	MIRElementNode allTables(Token star)
	{
		return CREATE_ELEMENT_NODE(token(star));
	}

	/**
	 * The assignments of an UPDATE: each column assigned is declared, and stands for its value. A list
	 * of columns assigned a subquery, (a, b) = (SELECT ...), is an assignment of each column, which
	 * stands for the output of the subquery at its place; the first one holds the subquery.
	 */
	MIRDelimiterNode assignments(MIRDelimiterNode list)
	{
		for (MIRExpressionNode item : list.getExpressionNodeByPosition())
		{
			list.removeExpressionNode(item);
			if (item instanceof MIROperatorNode && "=".equals(item.getName()) && ((MIROperatorNode) item).getLeftExpressionNode() instanceof MIRDelimiterNode
				&& ((MIROperatorNode) item).getRightExpressionNode() instanceof MIRQueryNode)
			{
				MIRDelimiterNode columns = (MIRDelimiterNode) ((MIROperatorNode) item).getLeftExpressionNode();
				MIRQueryNode query = (MIRQueryNode) ((MIROperatorNode) item).getRightExpressionNode();
				((MIROperatorNode) item).removeRightExpressionNode();
				MIRExpressionNode value = query;
				for (MIRExpressionNode column : columns.getExpressionNodeByPosition())
				{
					columns.removeExpressionNode(column);
					MIRElementNode feature = CREATE_ELEMENT_NODE(nameToken((MIRElementNode) column));
					SET_ELEMENT_NODE_TYPE(feature, MIRElementType.FEATURE);
					ADD_TO_PARENT(query.getFeatureDelimiterNode(), feature, -1);
					if (value == null)
					{
						value = CREATE_ELEMENT_NODE(nameToken((MIRElementNode) column));
						SET_ELEMENT_NODE_TYPE(value, MIRElementType.FEATURE);
						ADD_REFERENCED_NODE(value, feature);
					}
					MIROperatorNode assignment = new MIROperatorNode();
					assignment.setName("=");
					assignment.setOriginalText("=");
					assignment.addLeftExpressionNode(column);
					assignment.addRightExpressionNode(value);
					ADD_TO_PARENT(list, assignment, -1);
					SET_ELEMENT_NODE_KIND(column, (byte) 2);
					ADD_REFERENCED_NODE(column, feature);
					value = null;
				}
				continue;
			}
			ADD_TO_PARENT(list, item, -1);
			if (item instanceof MIROperatorNode && "=".equals(item.getName()) && ((MIROperatorNode) item).getLeftExpressionNode() instanceof MIRElementNode)
			{
				SET_ELEMENT_NODE_KIND(((MIROperatorNode) item).getLeftExpressionNode(), (byte) 2);
				ADD_REFERENCED_NODE(((MIROperatorNode) item).getLeftExpressionNode(), ((MIROperatorNode) item).getRightExpressionNode());
			}
		}
		return list;
	}

	/**
	 * The columns and values of the INSERT of a MERGE as assignments (column = value), or its values
	 * when it names no columns: the decoration gives them the columns of the target by position.
	 */
	MIRDelimiterNode pairs(MIRDelimiterNode columns, MIRDelimiterNode values)
	{
		if (columns == null)
			return values;
		List<MIRExpressionNode> names = columns.getExpressionNodeByPosition();
		List<MIRExpressionNode> items = values.getExpressionNodeByPosition();
		MIRDelimiterNode list = delimiter(null, ",");
		for (int i = 0; i < names.size() && i < items.size(); i++)
		{
			MIROperatorNode assignment = new MIROperatorNode();
			assignment.setName("=");
			assignment.setOriginalText("=");
			columns.removeExpressionNode(names.get(i));
			values.removeExpressionNode(items.get(i));
			assignment.addLeftExpressionNode(names.get(i));
			assignment.addRightExpressionNode(items.get(i));
			ADD_TO_PARENT(list, assignment, -1);
		}
		return assignments(list);
	}

	/**
	 * Adds what a branch of a MERGE writes to the SET clause of the statement, made at the first one: a
	 * column the SET clause assigns already takes the value of this branch as well.
	 */
	void assign(MIRStatementNode statement, Token set, MIRDelimiterNode list)
	{
		MIRDelimiterNode clause = (MIRDelimiterNode) statement.getExpressionNode("SET");
		if (clause == null)
		{
			clause = delimiter(set, ",");
			clause.setName("SET");
			ADD_TO_PARENT(statement, clause, -1);
		}
		for (MIRExpressionNode item : list.getExpressionNodeByPosition())
		{
			list.removeExpressionNode(item);
			MIROperatorNode assigned = assignment(item) == null ? null : assigned(clause, assignment(item));
			if (assigned == null)
			{
				ADD_TO_PARENT(clause, item, -1);
				continue;
			}
			MIRExpressionNode value = ((MIROperatorNode) item).getRightExpressionNode();
			((MIROperatorNode) item).removeRightExpressionNode();
			// the column of this branch is left out: it no longer stands for the value
			assignment(item).removeReferencedElement(value);
			MIRExpressionNode first = assigned.getRightExpressionNode();
			assigned.removeRightExpressionNode();
			MIRDelimiterNode both = delimiter(null, ",");
			ADD_TO_PARENT(both, first, -1);
			ADD_TO_PARENT(both, value, -1);
			assigned.addRightExpressionNode(both);
			ADD_REFERENCED_NODE(assigned.getLeftExpressionNode(), value);
		}
	}

	/** The last part of the column an assignment sets, null for another expression. */
	private static MIRElementNamePart assignment(MIRExpressionNode item)
	{
		if (!(item instanceof MIROperatorNode) || !"=".equals(item.getName()) || !(((MIROperatorNode) item).getLeftExpressionNode() instanceof MIRElementNode))
			return null;
		List<MIRElementNamePart> parts = ((MIRElementNode) ((MIROperatorNode) item).getLeftExpressionNode()).getElementNamePartByPosition();
		return parts.get(parts.size() - 1);
	}

	/** The assignment of a SET clause to a column of that name. */
	private static MIROperatorNode assigned(MIRDelimiterNode clause, MIRElementNamePart column)
	{
		for (MIRExpressionNode item : clause.getExpressionNodeByPosition())
		{
			MIRElementNamePart part = assignment(item);
			if (part != null && (part.getQuoted() || column.getQuoted() ? part.getName().equals(column.getName()) : part.getName().equalsIgnoreCase(column.getName())))
				return (MIROperatorNode) item;
		}
		return null;
	}

	/** The column list of an INSERT or a CREATE VIEW: the names it declares. */
	MIRDelimiterNode columns(MIRDelimiterNode list)
	{
		for (MIRExpressionNode column : list.getExpressionNodeByPosition())
			SET_ELEMENT_NODE_KIND(column, (byte) 2);
		return list;
	}

	/**
	 * Hive's PARTITION clause of an INSERT: the partition columns it names without a value, which
	 * the last outputs of its query fill; one given a value (p = 'x') takes no output.
	 */
	MIRDelimiterNode partition(MIRDelimiterNode list)
	{
		for (MIRExpressionNode item : list.getExpressionNodeByPosition())
			if (!(item instanceof MIRElementNode))
				list.removeExpressionNode(item);
		list.setName("PARTITION");
		return columns(list);
	}

	/** A parenthesized expression, or a parenthesized list when it has several items. */
	MIRExpressionNode block(MIRDelimiterNode list)
	{
		List<MIRExpressionNode> items = list.getExpressionNodeByPosition();
		if (items.size() != 1)
			return list;
		MIRExpressionNode item = items.get(0);
		list.removeExpressionNode(item);
		item.setBlock(true);
		return item;
	}

	/** CAST(value AS type), value::type and CONVERT(value, type): an operation of the value and the type. */
	MIROperationNode call(Token function, String name, MIRExpressionNode value, MIRExpressionNode type)
	{
		MIROperationNode operation = CREATE_OPERATION_NODE(token(function), name);
		ADD_TO_PARENT(operation, value, -1);
		ADD_TO_PARENT(operation, type, -1);
		return operation;
	}

	MIRConstantNode typeName(Token token, String text)
	{
		MIRConstantNode type = new MIRConstantNode();
		type.setName(text);
		type.setOriginalText(text);
		type.setDataType(text);
		return type;
	}

	MIRBranchingNode branch(Token keyword, MIRExpressionNode condition, MIRExpressionNode result)
	{
		MIRBranchingNode branch = new MIRBranchingNode();
		branch.setName(keyword.getText().toUpperCase());
		branch.setOriginalText(original(keyword));
		if (condition != null)
			branch.addConditionExpressionNode(condition);
		if (result != null)
			ADD_TO_PARENT(branch, result, -1);
		return branch;
	}

	/** A method called on a value: an operation of the method's name, the value first. */
	MIROperationNode method(Token method, MIRExpressionNode receiver)
	{
		MIROperationNode operation = call(method);
		ADD_TO_PARENT(operation, receiver, -1);
		return operation;
	}

	/** A function whose name the rules read with its parenthesis (".name(", Teradata's "ADD_MONTHS ("): an operation of that name. */
	MIROperationNode call(Token function)
	{
		String name = function.getText().replace("(", "").trim();
		if (name.startsWith("."))
			name = name.substring(1).trim();
		return CREATE_OPERATION_NODE(token(function), name);
	}

	/** True when two tokens are written with nothing between them. */
	boolean adjacent(Token previous, Token next)
	{
		return previous != null && next != null && previous.getStopIndex() + 1 == next.getStartIndex();
	}

	/** Appends ".part" to a dotted name. */
	void appendPart(MIRElementNode node, MIRToken part)
	{
		MIRElementNode next = CREATE_ELEMENT_NODE(part);
		next.setName("." + next.getName());
		next.setOriginalText("." + next.getOriginalText());
		MERGE(node, next);
	}

	/** The token of a function name written as a name, possibly dotted. */
	MIRToken nameToken(MIRElementNode name)
	{
		List<MIRElementNamePart> parts = name.getElementNamePartByPosition();
		boolean quoted = !parts.isEmpty() && parts.get(parts.size() - 1).getQuoted();
		return new MIRToken(name.getName(), name.getOriginalText(), quoted ? 270 : 349, 0, 0);
	}
}
