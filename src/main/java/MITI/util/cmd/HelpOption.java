package MITI.util.cmd;

/**
 * The option that asks for the usage: -h, --help or -?.
 */
public class HelpOption extends FlagOption
{
	public HelpOption()
	{
		super(new String[] { "-h", "--help", "-?" }, "Print this help");
	}
}
