/*
 * Adds no value or check to the base option: being given is its whole result.
 */
package MITI.util.cmd;

/**
 * An option without a value: it is set or not.
 */
public class FlagOption extends CommandLineOption
{
	public FlagOption(String[] names, String description)
	{
		super(names, description);
	}
}
