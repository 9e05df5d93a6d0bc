/*
 * Parser options in which token 40 opens a block that token 41 closes; every getOptions call
 * returns a new instance.
 */
package MITI.bridges.sqlscript.parsers;

import MITI.expression.analyzer.engine.MIRParserOptions;

class ParserOptions extends MIRParserOptions
{
  private ParserOptions() {
    super(23, 0);
  }
  
  static public ParserOptions getOptions()
  {
    return new ParserOptions();
  }
  
  /* token 40 opens a block which is closed by token 41 */
  public int getBlockEndToken(int cur) {
    return (cur == 40?
        41 : -1);
  }

  /**
   * Only 41 counts as a block end, paired with getBlockEndToken.
   */
  public boolean isBlockEndToken(int token) {
    return 41 == token;
  }
}
