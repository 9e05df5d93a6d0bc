/*
 * Parses an argument array into a fixed set of option objects, which keep the parsed state
 * themselves. process first resets every option, then walks the arguments. Each argument must name
 * an option, found through find and matches, and that option's own process reads its value and
 * returns the next index. After the walk, mandatory options are checked unless a HelpOption was
 * set, so -h given alone never fails. printUsage reads the same options and prints two lines for
 * each.
 */
package MITI.util.cmd;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a command line into its options and prints their usage.
 */
public class CommandLineParser
{
	/**
	 * Reads the arguments from the start position on into the options.
	 * @throws IllegalArgumentException for an unknown option, a missing or wrong value, an option
	 * given twice that may not be, or a mandatory option missing (unless help was asked for)
	 */
	public static void process(String[] args, int start, CommandLineOption[] options)
	{
		// Resetting first lets the same option objects be reused across calls without values left
		// from an earlier command line.
		for(CommandLineOption option : options)
			option.reset();
		List<String> list = Arrays.asList(args);
		int index = start;
		while(index < list.size())
		{
			String arg = list.get(index);
			CommandLineOption option = find(arg, options);
			if(option == null)
				throw new IllegalArgumentException("Unknown option: " + arg);
			// The option was set earlier in this same call, because every option was reset above.
			if(option.isSet() && !option.isRepeatable())
				throw new IllegalArgumentException("Option given more than once: " + arg);
			// The option reads its value, if any, from index + 1 and returns where the next option
			// name starts; for a typed option, -f a.txt at index 0 returns 2.
			index = option.process(list, index + 1);
		}
		// Help is looked for only after every argument was read, so -h anywhere on the line skips
		// the mandatory check.
		boolean help = false;
		for(CommandLineOption option : options)
			help |= option instanceof HelpOption && option.isSet();
		if(!help)
		{
			for(CommandLineOption option : options)
			{
				if(option.isMandatory() && !option.isSet())
					throw new IllegalArgumentException("Missing option: " + option.getNames()[0]);
			}
		}
	}

	/**
	 * Returns the first option whose matches accepts the text, so the order of the array decides
	 * between overlapping names; null means the option is unknown.
	 */
	private static CommandLineOption find(String arg, CommandLineOption[] options)
	{
		for(CommandLineOption option : options)
		{
			if(option.matches(arg))
				return option;
		}
		return null;
	}

	/**
	 * Prints one line an option: its names, its value, and its description.
	 */
	public static void printUsage(CommandLineOption[] options, PrintStream out)
	{
		out.println("Usage:");
		for(CommandLineOption option : options)
		{
			StringBuilder line = new StringBuilder("  ");
			line.append(String.join(", ", option.getNames()));
			// getValueUsage supplies its own leading space, which gives lines like "  -n, --number
			// <number>".
			line.append(option.getValueUsage());
			if(option.isRepeatable())
				line.append(" ...");
			if(option.isMandatory())
				line.append(" (mandatory)");
			out.println(line);
			out.println("        " + option.getDescription());
		}
	}
}
