/*
 * A single-value option whose only change is that isMandatory returns true, so the parser throws
 * Missing option when it is absent and help was not asked for.
 */
package MITI.util.cmd;

/**
 * An option with one value that the command line must give.
 */
public class MandatoryOption extends Option
{
	public MandatoryOption(String[] names, String description)
	{
		super(names, description);
	}

	public MandatoryOption(String[] names, String description, Type type)
	{
		super(names, description, type);
	}

	@Override
	protected boolean isMandatory()
	{
		return true;
	}
}
