/*
 * Fixes the names -h and --help; once set, the parser skips its mandatory check.
 */
package MITI.util.cmd;

/**
 * The option that asks for the usage: -h or --help.
 */
public class HelpOption extends FlagOption
{
	public HelpOption()
	{
		super(new String[] { "-h", "--help" }, "Print this help");
	}
}
