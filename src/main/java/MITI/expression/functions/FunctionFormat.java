/*
 * Links a neutral function name, kept as the inherited name so that sorting and matching in a set
 * go by it, to the language's name and an optional "$n" format.
 */
package MITI.expression.functions;

/**
 * How a language writes a function of the neutral function list: under its own name, or by a
 * format in which "$n" stands for the n-th argument.
 */
public class FunctionFormat extends Function
{
	private final String implName;
	private final String format;

	public FunctionFormat(String mirName, String implName, String format, String argc, int dbType, int toolType)
	{
		super(mirName, argc, dbType, toolType);
		this.implName = implName;
		this.format = format;
	}

	public String getMirName()
	{
		return getName();
	}

	/**
	 * @return the name of the function in the language
	 */
	public String getImplName()
	{
		return implName;
	}

	public String getFormat()
	{
		return format;
	}

	/**
	 * @return true when the function is written as its name and its arguments in parentheses
	 */
	public boolean isDefaultFormat()
	{
		// A null or empty format means name-and-parentheses; any other text is a template for the
		// call.
		return format == null || format.isEmpty();
	}
}
