package MITI.expression.analyzer.engine;

/**
 * A token of an expression: its text as the parser reads it, the text it was written with, its
 * code and the place where it ends.
 */
public class MIRToken
{
	private String text;
	private String originalText;
	private int code;
	private int line;
	private int column;

	/**
	 * @param text the text as the parser reads it, e.g. a quoted name without its quotes
	 * @param originalText the text as written
	 * @param code the token code: a character code below 256, else a lexer or grammar token code
	 * @param line the line of the token
	 * @param column the column of the token
	 */
	public MIRToken(String text, String originalText, int code, int line, int column)
	{
		this.text = text;
		this.originalText = originalText;
		this.code = code;
		this.line = line;
		this.column = column;
	}

	public MIRToken(MIRToken token)
	{
		this(token.text, token.originalText, token.code, token.line, token.column);
	}

	public String getText()
	{
		return text;
	}

	public String getOriginalText()
	{
		return originalText;
	}

	public void setOriginalText(String originalText)
	{
		this.originalText = originalText;
	}

	public int getCode()
	{
		return code;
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
		return code + ":" + originalText;
	}
}
