/*
 * Keeps options by name, keeping the order they were added, and reads their values, treating a
 * missing option like an empty one.
 */
package MITI.bridges.javabridgeinterface;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Option values by name, in the order they were added. Adding a name again replaces its value.
 */
public class MimbOptions implements Iterable<MimbOption>
{
	/**
	 * LinkedHashMap keeps a name's first place when it is added again, so a replaced option keeps
	 * its original position.
	 */
	private LinkedHashMap<String, MimbOption> options = new LinkedHashMap<String, MimbOption>();

	public MimbOption addOption(Parameter parameter)
	{
		MimbOption option = new MimbOption(parameter);
		// The key is the parameter's name, so a user option of the same name replaces this one.
		options.put(option.getName(), option);
		return option;
	}

	public MimbOption addOption(String name, String value, String clientSpecifiedText)
	{
		MimbOption option = new MimbOption(name, value, clientSpecifiedText);
		options.put(name, option);
		return option;
	}

	public MimbOption getOption(String name)
	{
		// Returns null when the name is absent, unlike getOptionValue.
		return options.get(name);
	}

	/**
	 * The value of the option, "" when it is not set; a mandatory option without a value throws.
	 */
	public String getOptionValue(String name, boolean mandatory) throws MIRException
	{
		MimbOption option = options.get(name);
		// A missing option and an empty value are the same here: mandatory with "" throws, and not
		// mandatory returns "".
		String value = option == null ? "" : option.getValue();
		if (mandatory && value.isEmpty())
			throw new MIRException(BLIB.ERR_MISSING_MANDATORY_OPTION.getMessage(name));
		return value;
	}

	public int getCount()
	{
		return options.size();
	}

	@Override
	public Iterator<MimbOption> iterator()
	{
		return options.values().iterator();
	}
}
