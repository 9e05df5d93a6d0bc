/*
 * Checks how Exec parses a bridge option string: a lone option maps to an empty string, quoted
 * values keep their quotes, and with the miscellaneous rule -j takes everything that follows it.
 */
package MITI.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ExecTest
{
	@Test
	void readsTheMiscellaneousOptionOfABridge()
	{
		Map<String, String> args = Exec.getMiscellaneousArguments("-i -f 100 -s \"C:/My Files/p.txt\" -m 4G -j -Dx=1 -Dy=2");
		assertEquals("", args.get("-i"));
		assertEquals("100", args.get("-f"));
		assertEquals("\"C:/My Files/p.txt\"", args.get("-s"));
		assertEquals("4G", args.get("-m"));
		assertEquals("-Dx=1 -Dy=2", args.get("-j"));
		// without the miscellaneous rule, -j is an argument like any other
		assertEquals("", Exec.getArguments("-m 4G -j -Dx=1").get("-j"));
	}
}
