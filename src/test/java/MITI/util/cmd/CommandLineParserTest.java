/*
 * Checks that CommandLineParser fills option objects from an argument array, refuses input that
 * the options do not allow, and prints a usage naming each option. The options are instance
 * fields, and JUnit makes a new instance for each test, so no test sees values left over from
 * another.
 */
package MITI.util.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommandLineParserTest
{
	private final HelpOption help = new HelpOption();
	private final Option log = new Option(new String[] { "-l", "--logFile" }, "log file");
	private final Option level = new Option(new String[] { "-c" }, "level", TypedOption.Type.INT);
	private final RepeatableOption param = new RepeatableOption(new String[] { "-o" }, "parameter");
	private final FlagOption pid = new FlagOption(new String[] { "-X" }, "pid");
	private final MandatoryOption src = new MandatoryOption(new String[] { "-s" }, "source");
	private final CommandLineOption[] options = { help, log, level, param, pid, src };

	@Test
	void readsValuesFlagsAndRepeatedOptions()
	{
		CommandLineParser.process(new String[] { "-s", "a", "--logFile", "x.log", "-o", "a=1", "-X", "-o", "b=2", "-c", "2" }, 0, options);
		assertEquals("x.log", log.getStringValue());
		assertEquals(2, level.getIntValue());
		assertEquals(Arrays.asList("a=1", "b=2"), param.getValues());
		assertTrue(pid.isSet());
		assertFalse(help.isSet());
	}

	@Test
	void refusesWhatTheOptionsDoNotAllow()
	{
		// In order: an unknown option, -l with no value after it, a non-integer for an INT option,
		// a second -l for an option that is not repeatable, and a line without the mandatory -s.
		assertThrows(IllegalArgumentException.class, () -> CommandLineParser.process(new String[] { "-s", "a", "-z" }, 0, options));
		assertThrows(IllegalArgumentException.class, () -> CommandLineParser.process(new String[] { "-s", "a", "-l" }, 0, options));
		assertThrows(IllegalArgumentException.class, () -> CommandLineParser.process(new String[] { "-s", "a", "-c", "two" }, 0, options));
		assertThrows(IllegalArgumentException.class, () -> CommandLineParser.process(new String[] { "-s", "a", "-l", "x", "-l", "y" }, 0, options));
		assertThrows(IllegalArgumentException.class, () -> CommandLineParser.process(new String[] { "-l", "x" }, 0, options));
		// help needs no mandatory option
		CommandLineParser.process(new String[] { "--help" }, 0, options);
		assertTrue(help.isSet());
	}

	@Test
	void printsEachOptionOfTheUsage()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CommandLineParser.printUsage(options, new PrintStream(out, true));
		String usage = out.toString();
		for(CommandLineOption option : options)
			assertTrue(usage.contains(option.getNames()[0] + ",") || usage.contains(option.getNames()[0] + " ") || usage.contains(option.getNames()[0] + "\n"), option.getNames()[0]);
		// A mandatory option shows its value placeholder and is marked as mandatory.
		assertTrue(usage.contains("-s <value> (mandatory)"));
	}
}
