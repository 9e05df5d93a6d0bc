package MITI.expression.analyzer.engine;

import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.expression.analyzer.lexer.MIRFlexLexer;
import MITI.expression.analyzer.parser.MIRBisonParser;
import MITI.expression.analyzer.rules.MIRRuleEngine;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.List;

public class MIRParser {
    private final MIRParserOptions options;
    private final MIRParserFlags flags;
    private final MIRBisonParser parser;
    private final MIRFlexLexer lexer;
    private final MIRRuleEngine rules;
    private final ArrayList<MIRParserError> errors = new ArrayList<MIRParserError>();

    /**
     * Creates a parser with its lexer, grammar parser and rule engine
     *
     * @param analyzer the analyzer providing the parser settings
     */
    public MIRParser(MIRExpressionAnalyzer analyzer) {
        // The lang type is seeded from the analyzer's database type.
        options = new MIRParserOptions(analyzer.getParserType(), analyzer.getDatabaseType());
        options.supportDoubleQuoteString = analyzer.supportDoubleQuoteStrings();
        options.isOperation = analyzer.isOperation();
        options.skipFailedStatements = analyzer.skipFailedStatements();

        flags = new MIRParserFlags();

        // The lexer is built from options alone. options and flags are already assigned when this
        // is handed to the parser and the rule engine.
        lexer = MIRFlexLexer.createLexer(options);
        parser = MIRBisonParser.createParser(this);
        rules = MIRRuleEngine.createRuleEngine(this);
    }

    /**
     * resets language and parser flag if the language changes
     *
     * @param toolType the tool type (not used)
     * @param langType a given target language
     */
    public void reset(int toolType, int langType) {
        // Nothing is reset when the language is unchanged. toolType is ignored.
        if (this.options.getLangType() != langType) {
            this.options.setLangType(langType);
            // Rules are re-initialised with true here, while parse() passes false.
            this.rules.init(true);
            this.flags.reset();
        }
    }

    /**
     * Gets the parser options
     *
     * @return options
     */
    public MIRParserOptions getOptions() {
        return this.options;
    }

    /**
     * Gets the parser flag
     *
     * @return flag
     */
    public MIRParserFlags getFlags() {
        return this.flags;
    }

    /**
     * Parses [MIRExpression] expression.
     *
     * @param expression the expression to parse
     * @return the parsed expression, or null if the expression is empty
     */
    public MIRExpression parse(String expression) {
        // expression must not be null. An empty string returns before anything is reset, so errors
        // and comments from the previous parse remain readable.
        if (expression.isEmpty()) {
            // empty expression
            return null;
        }

        // reset lexer, parser and rules
        lexer.init(expression);
        parser.init();
        rules.init(false);

        errors.clear();

        // parse using a lexer, rules engine and a BisonParser
        return parser.parseExpression();
    }

    /**
     * Gets the comments
     *
     * @return the comments collected by the lexer
     */
    public String getComments() {
        return lexer.getComments();
    }

    /**
     * Gets the extra options
     *
     * @return a list of options
     */
    public List<String> getExtraOptions() {
        return lexer.getExtraOptions();
    }

    /**
     * Records a parsing error
     *
     * @param code of the parser
     * @param expression the given expression
     * @param error the state of the parser
     */
    public void addParsingError(String code, String expression, String error) {
        errors.add(new MIRParserError(code, expression, error));
    }

    /**
     * Removes the last error from list of errors
     * if the errors list is not empty.
     *
     */
    public void removeLastError() {
        // Does nothing when there are no errors.
        if (!errors.isEmpty()) {
            errors.remove(errors.size() - 1);
        }
    }

    /**
     * Gets the total number of errors in the parser
     * 
     * @return the total number of errors in the parser
     */
    public int getErrorCount() {
        return errors.size();
    }

    /**
     * Get a parser error corresponding to the index
     * 
     * @param index the index in the list of errors
     * @return the error at the index
     */
    public MIRParserError getError(int index) {
        // Valid indexes are 0 to getErrorCount() - 1.
        return errors.get(index);
    }

    /**
     * Get an expression token from the rule engine
     * 
     * @return a generated expression token
     */
    public MIRToken getBisonToken() {
        return rules.getNextToken();
    }

    /**
     * Get an expression token produced by the lexer 
     * 
     * @return an mir token
     */
    public MIRToken getFlexToken() {
        return lexer.readFlexToken();
    }

    /**
     * [unput(MIRToken token)] pushes back the expression token
     * 
     * @param token the token to push back
     */
    public void unput(MIRToken token) {
        // Pushed-back tokens go to the rule engine, not the lexer.
        rules.unput(token);
    }

    /**
     * Get the location of a statement node
     * using the parser
     * 
     * @param stmt the statement node
     * @return the location of the statement node based on the parser's view
     */
    public int[] getStatementNodeLocation(MIRStatementNode stmt) {
        return parser.getStatementNodeLocation(stmt);
    }
}
