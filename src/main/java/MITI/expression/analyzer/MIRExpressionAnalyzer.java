/*
 * Turns expression text into MIRExpression trees through a lazily built MIRParser, then hands each
 * tree to MIRDecoration, which calls back into the lookup methods a subclass supplies. Parsing a
 * feature map or a classifier map sets cm and fm for the length of the call so those callbacks can
 * read the map in hand. It also clears the failed flag, replaces any tree already on the map, and
 * reports success only if neither the parser nor the decoration called fail. The tool and language
 * types choose the parser setup and the function mapping, and changing the language resets both.
 */
package MITI.expression.analyzer;

import MITI.MIRException;
import MITI.expression.analyzer.decoration.MIRDecoration;
import MITI.expression.analyzer.engine.CollationMode;
import MITI.expression.analyzer.engine.MIRParser;
import MITI.expression.analyzer.engine.MIRParserError;
import MITI.expression.functions.MIRFunctionMapping;
import MITI.messages.MIRExpressionLib.EXPLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.util.List;
import java.util.TreeSet;

/**
 * Parses the expressions of a tool or database into MIRExpression trees and resolves the names they
 * reference. A bridge extends it with the lookups of its model: getSrcElements finds what a name of
 * the expression stands for, getDstFeature and getDstCondition find the features of a destination
 * classifier.
 */
public abstract class MIRExpressionAnalyzer
{
	protected MIRLogger logger;
	/** The classifier map being parsed, or the one of the feature map being parsed, or null. */
	protected MIRClassifierMap cm;
	/** The feature map being parsed, or null. */
	protected MIRFeatureMap fm;

	/**
	 * Fixed at construction; only the language type can change afterwards.
	 */
	private int parserType;
	private int databaseType;
	/**
	 * Set by syntax errors or by fail(); only the two map parses clear it, so a bare parse(String)
	 * leaves an earlier failure standing.
	 */
	private boolean failed;
	private boolean supportDoubleQuoteStrings;
	private boolean operation;
	private boolean multiStatement;
	/**
	 * Starts empty, so getOriginalText returns text even before the first parse.
	 */
	private String originalText = "";
	/**
	 * Built on first use by getParser and reused afterwards, so its errors, comments and statement
	 * locations belong to the last parse.
	 */
	private MIRParser parser;
	/**
	 * Cached mapping for the current tool and language; setDatabaseType drops it.
	 */
	private MIRFunctionMapping functions;

	/**
	 * @param logger the log
	 * @param parserType the tool type of the expressions (MIRExpressionToolType)
	 * @param databaseType the language type of the expressions (MIRExpressionLangType)
	 */
	public MIRExpressionAnalyzer(MIRLogger logger, int parserType, int databaseType)
	{
		this.logger = logger;
		this.parserType = parserType;
		this.databaseType = databaseType;
	}

	/**
	 * The language type of the expressions of a database, by its system type: 0 (SQL) when the
	 * system is not one with a language of its own.
	 *
	 * @param systemType a database system type, e.g. "Oracle Database" or "Apache Hive"
	 * @return the language type
	 */
	public static int getExpressionDatabaseType(String systemType)
	{
		// A null system takes language type 0, the same as a system that matches no entry.
		if (systemType == null)
			return 0;
		String system = systemType.toUpperCase();
		// Each pair holds a text to find in the upper-cased system name and the index of its
		// language in MIRExpressionLangType. The first pair whose text occurs wins, so a text must
		// come before any shorter text it contains: the pair giving 14 sits ahead of the pair
		// giving 1, whose text it includes, or those systems would get 1.
		String[][] languages = { { "ORACLE BI", "14" }, { "ORACLE", "1" }, { "SQL SERVER", "2" }, { "AZURE SQL", "2" }, { "SYBASE", "2" },
			{ "DB2", "3" }, { "TERADATA", "4" }, { "POSTGRE", "5" }, { "REDSHIFT", "5" }, { "GREENPLUM", "5" }, { "NETEZZA", "5" },
			{ "MYSQL", "10" }, { "MARIADB", "10" }, { "HIVE", "11" }, { "SPARK", "11" }, { "IMPALA", "11" }, { "ACCESS", "12" },
			{ "VECTOR", "13" }, { "INGRES", "13" }, { "CASSANDRA", "15" }, { "VERTICA", "16" }, { "SALESFORCE", "17" },
			{ "HANA", "18" }, { "PRESTO", "19" }, { "SNOWFLAKE", "20" } };
		for (String[] language : languages)
		{
			// contains matches anywhere in the name, so any system name that includes one of the
			// texts maps to that language.
			if (system.contains(language[0]))
				return Integer.parseInt(language[1]);
		}
		return 0;
	}

	public int getParserType()
	{
		return parserType;
	}

	public int getDatabaseType()
	{
		return databaseType;
	}

	/**
	 * Sets the language type; the next parse uses it.
	 */
	public void setDatabaseType(int databaseType)
	{
		this.databaseType = databaseType;
		// The mapping depends on the language, so getFunctions rebuilds it on its next use.
		functions = null;
		// An existing parser is reset in place rather than replaced, which keeps the single
		// instance getParser hands out.
		if (parser != null)
			parser.reset(parserType, databaseType);
	}

	public boolean supportDoubleQuoteStrings()
	{
		return supportDoubleQuoteStrings;
	}

	public void setSupportDoubleQuoteStrings(boolean support)
	{
		supportDoubleQuoteStrings = support;
	}

	public boolean isOperation()
	{
		return operation;
	}

	public boolean isMultiStatement()
	{
		return multiStatement;
	}

	public boolean hasFailed()
	{
		return failed;
	}

	/**
	 * Marks the expression being parsed as failed.
	 */
	public void fail()
	{
		failed = true;
	}

	public MIRClassifierMap getClassifierMap()
	{
		return cm;
	}

	/**
	 * The text of the expression parsed last.
	 */
	public String getOriginalText()
	{
		return originalText;
	}

	public CollationMode getCollationMode()
	{
		return getParser().getOptions().getCollationMode();
	}

	/**
	 * The option lines the lexer found in the expression parsed last.
	 */
	public List<String> getExtraOptions()
	{
		return getParser().getExtraOptions();
	}

	/**
	 * The comments of the expression parsed last.
	 */
	public String getComments()
	{
		return getParser().getComments();
	}

	private MIRParser getParser()
	{
		if (parser == null)
			parser = new MIRParser(this);
		return parser;
	}

	/**
	 * Parses an expression into its tree, reporting each syntax error through setParsingError.
	 *
	 * @param text the expression
	 * @return the expression tree, or null when the text is empty or does not parse
	 */
	public MIRExpression parse(String text)
	{
		// A null text is parsed as empty, and that empty text is what getOriginalText then
		// returns.
		originalText = text == null ? "" : text;
		MIRParser engine = getParser();
		MIRExpression expression = engine.parse(originalText);
		// Each error goes through the overridable setParsingError, its message joining the error
		// code and the error's expression text with a space.
		for (int i = 0; i < engine.getErrorCount(); i++)
		{
			MIRParserError error = engine.getError(i);
			setParsingError(originalText, error.getCode() + " " + error.getExpression(), error.getError());
		}
		if (engine.getErrorCount() > 0)
			failed = true;
		// When parsing gives no tree, the multi-statement flag keeps its previous value.
		if (expression != null)
			multiStatement = expression.getStatementNodeCount() > 1;
		return expression;
	}

	/**
	 * Parses the operation of a feature map, attaches its tree to the map and decorates it: the
	 * names are resolved and the features they stand for become the map's source features (control
	 * features for those of a condition).
	 *
	 * @param featureMap the feature map, in its classifier map
	 * @return true when the operation parsed and was decorated
	 */
	public boolean parse(MIRFeatureMap featureMap) throws MIRException
	{
		// The flags are reset before parsing so that the failure of an earlier map does not carry
		// over.
		failed = false;
		// fm and cm must be set before parsing and decorating, because the decoration's callbacks
		// read them.
		fm = featureMap;
		cm = featureMap.getClassifierMap();
		operation = false;
		try
		{
			MIRExpression expression = parse(featureMap.getOperation());
			if (expression == null)
				return false;
			// The old tree is deleted before the new one is added, so the map never holds two.
			if (featureMap.getExpression() != null)
				featureMap.getExpression().delete();
			featureMap.addExpression(expression);
			// The decoration resolves names through the subclass lookups and may call fail, which
			// the return value then reflects.
			new MIRDecoration(getParser().getOptions(), this).run(expression);
			return !failed;
		}
		finally
		{
			// Cleared even when parsing throws, so later lookups never see the map of an earlier
			// call.
			fm = null;
			cm = null;
		}
	}

	/**
	 * Parses the operation of a classifier map, such as the query of a view, attaches its tree to
	 * the map and decorates it: each output of the query gets a feature map to the feature of the
	 * destination classifier that getDstFeature finds, with the features it is computed from as
	 * sources, and the conditions of the query a feature map to the feature getDstCondition finds.
	 *
	 * @param classifierMap the classifier map
	 * @return true when the operation parsed and was decorated
	 */
	public boolean parse(MIRClassifierMap classifierMap) throws MIRException
	{
		failed = false;
		cm = classifierMap;
		// A classifier map parse has no feature map; fm is cleared here because the finally block
		// clears only cm.
		fm = null;
		operation = true;
		try
		{
			MIRExpression expression = parse(classifierMap.getOperation());
			if (expression == null)
				return false;
			if (classifierMap.getExpression() != null)
				classifierMap.getExpression().delete();
			classifierMap.addExpression(expression);
			new MIRDecoration(getParser().getOptions(), this).run(expression);
			return !failed;
		}
		finally
		{
			cm = null;
		}
	}

	/**
	 * The text of a statement of the expression parsed last.
	 */
	public String getOriginalText(MIRStatementNode statement)
	{
		// The location holds start line, start column, end line and end column, with lines
		// counting from 1; a null location gives empty text.
		int[] location = getParser().getStatementNodeLocation(statement);
		if (location == null)
			return "";
		// The -1 limit keeps trailing empty lines, so line numbers still index the array
		// correctly.
		String[] lines = originalText.split("\n", -1);
		StringBuilder text = new StringBuilder();
		for (int line = location[0]; line <= location[2] && line <= lines.length; line++)
		{
			String content = lines[line - 1];
			// Columns are clamped to the line length; the start column counts from 1 and the end
			// column is inclusive.
			int begin = line == location[0] ? Math.min(content.length(), location[1] - 1) : 0;
			int end = line == location[2] ? Math.min(content.length(), location[3]) : content.length();
			// Math.max keeps the substring range valid when the end falls before the start.
			text.append(line > location[0] ? "\n" : "").append(content, begin, Math.max(begin, end));
		}
		return text.toString();
	}

	/**
	 * @return true when the data types of the expression nodes are to be computed; a bridge
	 * that wants them overrides this
	 */
	public boolean getApplyDataTypes()
	{
		return false;
	}

	/**
	 * @return true when a statement of a script that does not parse is skipped with a warning naming
	 * it, the other statements being read; by default a syntax error fails the whole expression
	 */
	public boolean skipFailedStatements()
	{
		return false;
	}

	/**
	 * @return true when constant expressions are kept in the feature maps built
	 */
	public boolean captureConstantExpressions()
	{
		return false;
	}

	/**
	 * @return true when a name may stand for several columns matched as a pattern
	 */
	public boolean supportRegexColumns()
	{
		return false;
	}

	/**
	 * @return the function mapping of the tool and language of the expressions
	 */
	public MIRFunctionMapping getFunctions()
	{
		// Built lazily, so a language change made through setDatabaseType, which clears the cache,
		// is picked up here.
		if (functions == null)
			functions = new MIRFunctionMapping(parserType, databaseType);
		return functions;
	}

	/**
	 * The data type a type name of the expression stands for, such as the target of a cast. The
	 * default knows none.
	 */
	public MIRType getDataType(String name)
	{
		return null;
	}

	/**
	 * The classifier map whose destination a statement writes, such as the table of an INSERT. The
	 * default knows none.
	 *
	 * @param node the name of the destination
	 * @param qualifiers the classifiers that qualify the name
	 * @param kind the kind of the name
	 */
	public MIRClassifierMap getOutput(MIRElementNode node, TreeSet<MIRClassifier> qualifiers, byte kind)
	{
		return null;
	}

	/**
	 * Called before the names of each statement are resolved.
	 */
	public void startStatement(MIRStatementNode statement)
	{
	}

	/**
	 * Reports a syntax error of an expression. The default logs it.
	 *
	 * @param expressionText the expression
	 * @param errorMessage where the error is and what the parser expected
	 * @param resolveMessage the text read last before the error
	 */
	public void setParsingError(String expressionText, String errorMessage, String resolveMessage)
	{
		EXPLIB.ERR_SYNTAX.log(errorMessage, resolveMessage, expressionText);
	}

	/**
	 * Called for a function the function mappings do not know. The default does nothing.
	 */
	public void setUnknownOperation(MIROperationNode node)
	{
	}

	/**
	 * Called with the name of the destination classifier of a statement. The default does nothing.
	 */
	public void setDstClassifier(MIRElementNode node)
	{
	}

	/**
	 * @return true when the classifier is defined by the statements parsed so far
	 */
	public boolean isClassifierDefined(MIRClassifier classifier)
	{
		return false;
	}

	/**
	 * Finds what an operation node stands for, such as a stored procedure. The default finds nothing.
	 */
	public void getSrcElements(MIROperationNode node, java.util.Collection<MIRElement> elements)
	{
	}

	/**
	 * Finds the elements a declared name of a CREATE statement stands for, such as the parameters
	 * of a procedure. The default finds none.
	 *
	 * @param node the name
	 * @param referencedElements receives the elements the name references
	 * @param destinationElements receives the elements the name declares
	 */
	public void getSrcElements(MIRElementNode node, java.util.SortedSet<MIRElement> referencedElements, java.util.SortedSet<MIRElement> destinationElements)
	{
	}

	/**
	 * Finds what a name of the expression stands for, as the lookup options describe it.
	 */
	public void getSrcElements(LookupOptions options, java.util.Collection<MIRClassifier> classifiers, java.util.Collection<MIRElement> elements)
	{
		// Delegates to the node form, passing the node the options were built from.
		getSrcElements(options.getNode(), classifiers, elements);
	}

	/**
	 * Finds what a name of the expression stands for.
	 *
	 * @param node the name: its destination element type tells a classifier (75) from a feature (77)
	 * @param classifiers the classifiers in which the name is to be found
	 * @param elements receives the elements found
	 */
	public abstract void getSrcElements(MIRElementNode node, java.util.Collection<MIRClassifier> classifiers, java.util.Collection<MIRElement> elements);

	/**
	 * Finds a feature of a destination classifier.
	 */
	public abstract MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options);

	/**
	 * Finds the condition feature of a destination classifier. The default finds none.
	 */
	public MIRFeature getDstCondition(MIRClassifier classifier)
	{
		return null;
	}

	/**
	 * @return true when the feature is one a star stands for; the default takes every feature
	 */
	public boolean isStarCandidate(MIRFeature feature, boolean isJoin)
	{
		return true;
	}
}
