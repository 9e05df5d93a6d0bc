package MITI.bridges.sqlscript.parsers;

import MITI.util.Tuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.Stack;

/**
 * Parser base that reads tokens through getNextToken, which keeps a copy of every token read from
 * the lexer in contextTokens. Statement and error text is rebuilt from those copies by line and
 * column position. A statement is closed by notify(boolean, Location): it may report an error,
 * submits the statement text, drops the tokens that were consumed, and marks the lexer for a new
 * statement. For error recovery, skipUntil and skipToken discard tokens up to a stop set, using
 * the skipTokens stack to follow nested blocks. init must run before parse, because it creates
 * messageCache and sets lexer and options.
 */
abstract class ParserBase
{
  /* number of trailing tokens included in the error context */
  private final static int CONTEXT_SIZE = 7;

  /**
   * Token context details.
   */
  static class Token
  {
    /* token start position, used in parsing errors */
    final int lineStartPos;
    /**
     * Column is 1-based here, matching the start value of LexerBase.currColumnPosition.
     */
    final int columnStartPos;
    
    /**
     * Lexem text without comments.
     */
    final String text;
    
    /**
     * Lexem text, including spaces and comments.
     */
    final String originalText;
    
    /**
     * Token code
     */
    final int code;
    
    Token(String text, String originalText, int code, int lineStartPos, int columnStartPos)
    {
      this.text = text;
      this.originalText = originalText;
      this.code = code;
      this.lineStartPos = lineStartPos;
      this.columnStartPos = columnStartPos;
    }
    
    Token(Token t) {
      this(t.text, t.originalText, t.code, t.lineStartPos, t.columnStartPos);
    }

    int getLineEndPos() {
      // The end line is the start line plus the number of newlines in the original text.
      int newLineCount = originalText.length() - originalText.replace("\n", "").length();
      return lineStartPos + newLineCount;
    }

    int getColumnEndPos() {
      // Returns the column just past the token. For example, a token starting at column 5 with
      // text "abc" gives 8. Text "ab\ncd" gives 5 - 2 = 3, which is the column after "cd" on its
      // last line.
      int currColumnPosition = 0;
      
      int pos = originalText.lastIndexOf("\n");
      if (pos < 0) {
        currColumnPosition = columnStartPos + originalText.length(); 
      }
      else {
        currColumnPosition = originalText.length() - pos;
      }

      return currColumnPosition;
    }
  }
  
  static class Position
  {
    private final int line;
    private final int column;
    
    Position(int line, int column) {
      this.line = line;
      this.column = column;
    }
    
    int getLine() {
      return line;
    }
    
    int getColumn() {
      return column;
    }
    
    @Override
    public String toString() {
      return "(" + String.valueOf(line) + "," + String.valueOf(column) + ")";
    }
  }
  
  /**
   * Comprises tokens capable of ending new statement if it's encountered outside block. 
   */
  private final static Integer[] NEW_STATEMENT_TOKENS = {275, 0};
  
  /* The content of new statement. Used to find error context. */
  private ArrayList<Token> contextTokens = new ArrayList<Token>(); 
  
  /**
   * Holds the type and label of the statement being parsed; it is set by notify(StatementType) and
   * cleared once the statement closes. addParsingError attaches it to errors.
   */
  private Tuple<ParserObserverBase.StatementType, String> contextId;
  /**
   * Locations of closed statements; the end of the top one marks where the next statement's text
   * starts.
   */
  private Stack<Parser.Location> contextStatements = new Stack<Parser.Location>();
  
  /**
   * Statements where parsing errors occured.
   */
  private final ArrayList<ParserError> errors = new ArrayList<ParserError>();
  
  ParserOptions options;
  
  LexerBase lexer;
  
  ParserMessageCache messageCache;
  
  public abstract boolean parse();
  
  abstract void yyclearin();
  
  public void init(ParserObserverBase observer, LexerBase lexer, ParserOptions options) {
    messageCache = new ParserMessageCache(observer);
    this.lexer = lexer;
    this.options = options;
  }

  /**
   * Forwards element notifications to messageCache, which gathers them until the statement is
   * submitted.
   */
  void notify(ParserObserverBase.ElementType type, String... of) {
    messageCache.notify(type, of); 
  }
  
  void notify(ParserObserverBase.StatementType type, String label) 
  {
    contextId = new Tuple<ParserObserverBase.StatementType, String>(type, label);
    messageCache.setStatementType(type, label);
  }
  
  /**
   * When the flag is false, the text between the end of the previous statement (or (1,1)) and
   * loc.begin is reported as an error statement. If the last recorded error has no statement text
   * yet, that error is reused instead of a new one being added. In both cases the location is
   * pushed and the statement's text is submitted.
   */
  void notify(boolean error, Parser.Location loc)
  {  
    if (!error) {
      Position p = contextStatements.size() > 0? 
          /* statement was started in current context*/ contextStatements.peek().end : 
            /* new statement*/ new Position(1, 1);
            
      Position pos = loc.begin;
      ParserError err;
      if (errors.size() > 0 && (errors.get(errors.size() - 1).getStatement() == null)) {
        err = errors.get(errors.size() - 1);
      }
      else {
        err = addParsingError(null, p.line, p.column, pos.line, pos.column, null);
      }
      
      err.setStatement(getContext(p, pos, true));
      messageCache.reportError(err);
    }

    contextStatements.push(loc);
    
    messageCache.submit(getContext(loc.begin, loc.end, true));
    // Must run after getContext, because it removes the tokens that the context text was taken
    // from.
    clearContextTokens(loc);
    
    contextId = null;
    // Tells the lexer the next token begins a new statement.
    lexer.newStatement = true;
  }

  /**
   * Keeps only tokens that end after loc.end, walking backward and inserting at index 0 so their
   * order is kept. For example, with loc.end at (3,10), a token ending at (3,12) is kept and one
   * ending at (3,10) is dropped.
   */
  private void clearContextTokens(Parser.Location loc) {
    ArrayList<Token> remaining = new ArrayList<Token>();
    ListIterator<Token> i = contextTokens.listIterator(contextTokens.size());
    
    while (i.hasPrevious()) {
      Token t = i.previous();
      if ((t.getLineEndPos() > loc.end.line) || (t.getLineEndPos() == loc.end.line && t.getColumnEndPos() > loc.end.column)) {
        remaining.add(0, t);
      }
    }

    contextTokens.clear();
    contextTokens.addAll(remaining);
  }

  /**
   * Returns statement text by location end points.
   */
  String getText(Position start, Position end)
  {
    return getContext(start, end, false);
  }
  
  /**
   * Finds the first token that starts at or after start, skipping leading SPACE and IGNORE tokens.
   * From there it appends the original text of consecutive tokens that start before end, including
   * any layout tokens in between.
   */
  private String getContext(Position start, Position end, boolean strict) 
  {
    StringBuilder context = new StringBuilder();
    Iterator<Token> i = contextTokens.iterator();
    
    while (i.hasNext()) {
      Token t = i.next();
      
      if (start.line < t.lineStartPos || (start.line == t.lineStartPos && start.column <= t.columnStartPos)) {
        if ((t.code == LexerBase.IGNORE) || (t.code == LexerBase.SPACE)) {
          continue;
        }
        
        /* token start is within start position boundaries */
        while (t != null)
        {
          /* token start is before end position */
          if ((end.line > t.lineStartPos) || (end.line == t.lineStartPos && end.column > t.columnStartPos)) {
            context.append(t.originalText);
            t = i.hasNext()? i.next() : null;
          }
          else {
            break;
          }
        }

        break;
      }
    }
    
    return context.toString();
  }
  
  private Tokens skipTokens = new Tokens();
  private Token pushbackToken;
  
  /**
   * Return true if current token should be skipped.
   * @param yytoken current token
   */
  boolean skipToken(Token yytoken) 
  {
    // Layout tokens are skipped whether or not recovery is active.
    if ((yytoken.code == LexerBase.SPACE) || (yytoken.code == LexerBase.IGNORE)) {
      /* always skip spaces and ignore tokens */
      return true;
    }
    else if (!skipTokens.isEmpty()) {
      // While recovering, a positive code outside the innermost stop set is discarded. Other
      // tokens go to skipTokens.pop, and skipping continues only while the stack still has
      // entries.
      if (yytoken.code > 0 && !skipTokens.peek().contains(yytoken.code)) {
        return true;
      }
      
      skipTokens.pop(yytoken.code);
    }

    return !skipTokens.isEmpty();
  }

  boolean skipUntil(Token yytoken, Parser.Location loc, Integer... condition) {
    return skipUntil(false, yytoken, loc, condition);
  }
  
  /**
   * Skip tokens until one in stop list found.
   * @return True if tokens were skipped.
   */
  boolean skipUntil(boolean blockStart, Token yytoken, Parser.Location loc, Integer... condition)
  {
    Set<Integer> stopTokens = new HashSet<Integer>();
    if (!blockStart) {
      stopTokens.addAll(Arrays.asList(NEW_STATEMENT_TOKENS));
    }
    else {
      stopTokens.add(0);
    }
    
    stopTokens.addAll(Arrays.asList(condition));
    
    Token prev = null;

    // The current token reaches past loc.end. If it is not a stop token, loc.end is extended over
    // it and the parser's lookahead is cleared. If it is a stop token, loc.end moves to its start
    // and nothing is skipped.
    if (loc.end.line < yytoken.getLineEndPos() || loc.end.column < yytoken.getColumnEndPos()) {
      /* skipping previous token, so clear saved error tokens */
      if (!stopTokens.contains(yytoken.code)) {
        loc.end = new Position(yytoken.getLineEndPos(), yytoken.getColumnEndPos());
        yyclearin();
      }
      else {
        loc.end = new Position(yytoken.lineStartPos, yytoken.columnStartPos); 
        return false;
      }
    }
    else {
      yytoken = getNextToken();
    }
    
    // The stop set is pushed so that skipToken tests each following token against it.
    skipTokens.push(stopTokens);

    do
    {
      // The loop ends only here, since prev is set on every other pass.
      if (!skipToken(yytoken)) {
        if (!options.isBlockEndToken(yytoken.code)) {
          /* stop token is handed back to the parser */
          pushbackToken = yytoken;
        }
        else {
          /* block end token is consumed as part of the skipped text */
          prev = yytoken;
        }
        break;
      }

      // A token that opens a block pushes its closing code, so stop tokens inside the block are
      // skipped until the block closes.
      int blockEndToken = options.getBlockEndToken(yytoken.code);
      if (blockEndToken > 0) {
        skipTokens.push(blockEndToken);
      }
      
      prev = yytoken;
      yytoken = getNextToken();
    }
    while (prev != null);
    
    // prev is still null only if the very first token stopped the skip and was pushed back; in
    // that case loc.end is left as it was.
    if (prev != null) {
      /* extend parse statement ending location */
      loc.end = new Position(prev.getLineEndPos(), prev.getColumnEndPos());
    }
    
    return true;
  }

  /**
   * A pushed-back token is returned once and is not recorded again, so each lexer token appears in
   * contextTokens exactly once, as a copy.
   */
  Token getNextToken() {
    Token token = null;
    if (pushbackToken != null) {
      token = pushbackToken;
      pushbackToken = null;
    }
    else {
      token = lexer.readFlexToken();
      contextTokens.add(new Token(token));
    }
    
    return token;
  }
  
  ParserError addParsingError(String message, int line, int col, int linecol, int colcol) {
    return addParsingError(message, line, col, linecol, colcol, contextId);
  }
  
  /**
   * The location is formatted as "(line,col,linecol,colcol)". When a statement context is known,
   * the original text of the last CONTEXT_SIZE tokens is attached; with 10 tokens, indices 3 to 9
   * are used. Without a context the statement type is UNKNOWN. Adding an error clears the pending
   * cached messages.
   */
  private ParserError addParsingError(String message, int line, int col, int linecol, int colcol, Tuple<ParserObserverBase.StatementType, String> context)
  {
    String where = String.format("(%d,%d,%d,%d)", line, col, linecol, colcol); 
    ParserError error; 
    
    if (context != null) {
      StringBuilder ctxText = new StringBuilder();
      int min = contextTokens.size() - CONTEXT_SIZE;
      for (int i = (min > 0)? min : 0; i < contextTokens.size(); i++) {
        ctxText.append(contextTokens.get(i).originalText);
      }

      error = new ParserError(where, message, ctxText.toString(), context.obj1, context.obj2);
    }
    else {
      error = new ParserError(where, message, null, ParserObserverBase.StatementType.UNKNOWN, null);
    }
   
    errors.add(error);
    messageCache.clear();
    
    context = null;
    return error;
  }

  /**
   * Joins two tokens under base's code and start position. A line break or a SPACE token adds one
   * space unless the text already ends with one, and a SPACE token adds nothing more. For example,
   * merging "a" with "b" across a line break gives "a b".
   */
  Token merge(Token base, Token append, boolean lineBreak)
  {
    String token = base.text;
    String originalToken = base.originalText;
    
    boolean insertSpace = lineBreak || append.code == LexerBase.SPACE;
    
    if (insertSpace) {
      if (!token.endsWith(" ")) {
        token += " ";
      }

      if (!originalToken.endsWith(" ")) {
        originalToken += " ";
      }
    }

    if (append.code != LexerBase.SPACE) {
      token += append.text;
      originalToken += append.originalText;
    }
    
    return new Token(token, originalToken, base.code, base.lineStartPos, base.columnStartPos);
  }
}
