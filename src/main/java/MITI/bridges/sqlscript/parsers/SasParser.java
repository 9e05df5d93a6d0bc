/*
 * Connects a LexerSas over the reader and a Parser bound to the observer through one shared
 * options instance, then returns the parse result.
 */
package MITI.bridges.sqlscript.parsers;

import java.io.Reader;

public class SasParser
{
	public boolean parse(Reader ddStream, ParserObserverBase obs)
	{
	  ParserOptions options = ParserOptions.getOptions();
    LexerBase lexer = new LexerSas(ddStream);
    lexer.options = options;
    ParserBase parser = new Parser();
    parser.init(obs, lexer, options);
    
    return parser.parse();
	}
}
