package MITI.expression.analyzer.engine;

/**
 * A syntax error found while parsing an expression.
 */
public class MIRParserError
{
	private final String code;
	private final String expression;
	private final String error;

	/**
	 * @param code where the error is, as "(beginLine,beginColumn,endLine,endColumn)"
	 * @param expression the message of the parser
	 * @param error the tokens read last before the error
	 */
	public MIRParserError(String code, String expression, String error)
	{
		this.code = code;
		this.expression = expression;
		this.error = error;
	}

	public String getCode()
	{
		return code;
	}

	public String getExpression()
	{
		return expression;
	}

	public String getError()
	{
		return error;
	}

	@Override
	public String toString()
	{
		return code + " " + expression + (error == null || error.isEmpty() ? "" : ": " + error);
	}
}
