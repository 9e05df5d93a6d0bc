/*
 * Wraps a stream so that printed text is encoded as UTF-8 rather than the platform charset, with
 * auto-flush on println and newlines.
 */
package MITI.bridges.mimb;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * A print stream that writes UTF-8 and flushes at each line.
 */
public class MimbUtf8PrintStream extends PrintStream
{
	public MimbUtf8PrintStream(OutputStream out)
	{
		super(out, true, StandardCharsets.UTF_8);
	}
}
