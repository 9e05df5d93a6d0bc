/*
 * Builds tokens for the parser out of a subclass's yylex scanner. A lexer action calls init(int)
 * to load the text and originalText buffers with the current match, and returns its token code.
 * readFlexToken then wraps the code and the buffered text in a ParserBase.Token, works out the
 * token's start line and column, and empties the buffers. The running column lives in
 * currColumnPosition, so tokens must be read in input order through readFlexToken.
 */
package MITI.bridges.sqlscript.parsers;

import java.io.IOException;
import java.io.Reader;

/**
 * Lexical analyzer interface.
 */
abstract class LexerBase
{
  /* basic tokens */
  final static int COMMENT = 257;
  /**
   * Layout codes that ParserBase skips during parsing and leaves out of statement context;
   * readFlexToken turns every COMMENT into IGNORE.
   */
  final static int SPACE = 256;
  final static int IGNORE = 254;

  abstract void init(Reader r);
  public abstract int yylex() throws IOException;
  abstract int getLineNumber();
  abstract char[] matchText();
  abstract int matchLength();
  /**
   * matchText, matchPos and matchLength together describe the current match; LexBuffer copies only
   * the slice from matchPos of length matchLength.
   */
  abstract int matchPos();
  
  /* column position of the next token */
  int currColumnPosition = 1;
  /**
   * Set back to true by ParserBase.notify each time a statement is closed.
   */
  boolean newStatement = true;
  ParserOptions options;
  
  /**
   * Buffer area for building statement text and extracting token text.
   */
  class LexBuffer
  {
    StringBuilder str = new StringBuilder();

    protected void empty() {
      str.setLength(0);
    }
    
    protected int length() {
      return str.length();
    }

    protected LexBuffer set(String s) {
      str.setLength(0);
      str.append(s);
      return this;
    }
    
    protected LexBuffer set(char[] s) {
      str.setLength(0);
      // Only the current match slice of s is copied, so s must be the array returned by matchText.
      str.append(s, matchPos(), matchLength());
      return this;
    }
    
    protected LexBuffer append(String s) {
      str.append(s);
      return this;
    }
    
    protected LexBuffer append(char[] s)
    {
      str.append(s, matchPos(), matchLength());
      return this;
    }
    
    protected LexBuffer append(char[] s, int length)
    {
      // Copies the given length starting at matchPos, which allows only a prefix of the match to
      // be taken.
      str.append(s, matchPos(), length);
      return this;
    }
    
    protected char charAt(int position) {
      return str.charAt(position);
    }
    
    protected String substring(int beginIndex) {
      return substring(beginIndex, str.length());
    }
    
    protected String substring(int beginIndex, int endIndex) {
      return str.substring(beginIndex, endIndex);
    }
    
    @Override
    public String toString() {
      return str.toString();
    }
  }
  
  /**
   * Object to contain the text of new statement.
   */
  LexBuffer text = new LexBuffer();  
  
  /**
   * Object to contain the original text of new statement, i.e. including comments and spaces.
   */
  LexBuffer originalText = new LexBuffer();
  
  /**
   * Object to contain the comments of statement.
   */
  LexBuffer comments = new LexBuffer();
  
  public ParserBase.Token readFlexToken()
  {
    int token = 0;
    try {
      // If yylex throws an IOException, token stays 0 and a token is still built from whatever the
      // buffers hold.
      token = yylex();
    }
    catch (IOException e) {
    }
    
    if (token == COMMENT) {
      // The comment's full original text is added to the statement comments, and the token is then
      // handled as layout.
      comments.append(originalText.toString());
      token = IGNORE;
    }
    
    int startLine = getLineNumber() - (originalText.length() - originalText.toString().replace("\n", "").length());

    ParserBase.Token result = new ParserBase.Token(text.toString(), originalText.toString(), token, startLine, currColumnPosition);
    
    // The next token starts where this one ends, as computed by Token.getColumnEndPos.
    currColumnPosition = result.getColumnEndPos();
    
    // Both buffers are cleared so that the next yylex call builds its text from scratch.
    text.empty();
    originalText.empty();
    
    return result;
  }

  /**
   * Lets a lexer action both fill the buffers and return its code in a single expression, as in
   * return init(code).
   */
  int init(int token) {
    text.set(matchText());
    originalText.set(matchText());
    return token;
  }
}
