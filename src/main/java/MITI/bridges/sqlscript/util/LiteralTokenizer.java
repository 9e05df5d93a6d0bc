package MITI.bridges.sqlscript.util;

import java.util.Arrays;
import java.util.Map;

/**
 * Decomposes source code into tokens and positions which can be used in 
 * scanners and lexical analyzers.
 * This class is not threadsafe! 
 */
public class LiteralTokenizer extends LiteralTokenizerBase
{
  /**
   * Creates tokenizer using delimiter characters.
   * @param isIncluded - whether returned tokens include the matched delimiter.
   */
  public LiteralTokenizer(String delimiter, boolean isIncluded) {
    super(delimiter);
    inclusive = isIncluded;
  }
  
  /**
   * Adds delimiter characters to signify that those symbols are delimiters.
   */
  public void addDelimiter(Character delim) {
    addPatternPair(String.valueOf(delim), null);
  }
  
  @Override
  public String getNext()
  {
    String lit = super.getNext();
    if (lit == null) {
      return lit;
    }
        
    startPosition = currPosition;

    int[] matchPosition = super.getCurrentMatchingPosition();
    int deliMax = matchPosition[1];
    int deliMin = matchPosition[0];

    // Inside a comment the position stays at the match start. Otherwise it moves past the
    // delimiter.
    currPosition = currComment == null? deliMax : deliMin;
    
    // In inclusive mode the returned piece ends after the delimiter.
    int tail = (inclusive? deliMax : deliMin);
    
    // Empty pieces, such as two adjacent delimiters, are skipped by recursing to the next match.
    boolean singleDelimiter = startPosition < tail;
    if (singleDelimiter) {
      lit = input.substring(startPosition, tail);
    }
    else {
      return getNext(); 
    }
    
    return lit;
  }
  
  /** 
   * @return current position in input string matched with literal
   * must be called after getNext()
   */
  @Override
  public int[] getCurrentMatchingPosition()
  {
    int[] match = super.getCurrentMatchingPosition();
    
    if (match != null) {
      // The returned range starts at the token start, not at the delimiter.
      return new int[] {startPosition, inclusive? match[1] : match[0]};
    }
    else {
      return null;
    }
  }
  
  /**
   * Remove leading spaces and comments.
   */
  public String trim(String text)
  {
    // Null or empty input returns null. Input made only of spaces and comments returns "".
    if (text == null || text.isEmpty()) {
      return null;
    }
    
    MatchingUnit currComment = null;
    int pos = 0;

    for (; pos < text.length(); pos++) {
      char chr = text.charAt(pos);

      // Spaces are skipped both inside and outside comments.
      if (spaces.contains(chr)) {
        continue;
      }
      
      if (currComment != null) {
        if (match(Arrays.asList(currComment.end), text, pos) != null) {
          pos += currComment.end.length() - 1;
          currComment = null;
        }
      }
      else {
        Map<String, MatchingUnit> commentPattern = commentPrefixes.get(chr);
        
        if (commentPattern != null) {
          String begin = match(commentPattern.keySet(), text, pos);
          MatchingUnit unit = commentPattern.get(begin);

          // A comment prefix directly after the escape character does not start a comment.
          if (unit != null && (pos == 0 || text.charAt(pos - 1) != unit.escape)) {
            currComment = unit;
            pos += begin.length() - 1;
          }
        }
        
        // The first character that neither is a space nor starts or lies inside a comment ends the
        // scan.
        if (currComment == null) {
          break;
        }
      }
    }

    return text.substring(pos);
  }
  
  private int currPosition;
  private int startPosition;
  private final boolean inclusive;
}
