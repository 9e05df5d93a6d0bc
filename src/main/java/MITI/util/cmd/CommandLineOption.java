package MITI.util.cmd;

import java.util.List;

/**
 * An option of a command line, known by one or more names ("-l", "--logFile").
 */
public abstract class CommandLineOption
{
	private String[] names;
	private String description;
	private boolean set = false;

	protected CommandLineOption(String[] names, String description)
	{
		this.names = names;
		this.description = description;
	}

	public String[] getNames()
	{
		return names;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean isSet()
	{
		return set;
	}

	public boolean matches(String arg)
	{
		for(String name : names)
		{
			if(name.equals(arg))
				return true;
		}
		return false;
	}

	/**
	 * Takes the option's values from the arguments that follow its name.
	 * @param args the command line
	 * @param index the position after the option's name
	 * @return the position after the values taken
	 */
	protected int process(List<String> args, int index)
	{
		set = true;
		return index;
	}

	/**
	 * @return whether the option may appear more than once
	 */
	protected boolean isRepeatable()
	{
		return false;
	}

	/**
	 * @return whether the command line must give this option
	 */
	protected boolean isMandatory()
	{
		return false;
	}

	/**
	 * @return how the option's value shows in the usage, "" when it takes none
	 */
	protected String getValueUsage()
	{
		return "";
	}

	protected void reset()
	{
		set = false;
	}
}
