package MITI.bridges.sqlscript.util;

/**
 * Decomposes source code into occurences of a literal and text between them.
 */
public class LiteralMatcher extends LiteralTokenizerBase 
{  
  /**
   * @param literal pattern to match
   */
  public LiteralMatcher(String literal) {
    super(literal);
    
    // Every word delimiter is also registered as a literal terminator.
    for (Character delim : wordDelimiters) {
      literalTerminators.add(delim);
    }
  }
}
