/*
 * Turns bytes written to it into log messages. Bytes gather in a buffer until a newline; the whole
 * line is then decoded as UTF-8 and logged as one process output message. Flush and close also log
 * any partial line still pending.
 */
package MITI.bridges.mimb;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * An output stream whose text is logged, one message a line.
 */
public class MimbMessageLogOutputStream extends OutputStream
{
	private MIRLogger logger;
	private ByteArrayOutputStream line = new ByteArrayOutputStream();

	public MimbMessageLogOutputStream(MIRLogger logger)
	{
		this.logger = logger;
	}

	@Override
	public synchronized void write(int b)
	{
		// Carriage returns are dropped, so CRLF and LF line endings log the same text. Bytes are
		// buffered raw, so multi-byte characters are decoded whole.
		if (b == '\n')
			flushLine();
		else if (b != '\r')
			line.write(b);
	}

	@Override
	public synchronized void flush()
	{
		flushLine();
	}

	@Override
	public void close()
	{
		flush();
	}

	private void flushLine()
	{
		// An empty buffer logs nothing, so blank lines and repeated flushes add no messages.
		if (line.size() > 0)
		{
			BLIB.MSG_PROCESS_STDOUT.log(logger, new String(line.toByteArray(), StandardCharsets.UTF_8));
			line.reset();
		}
	}
}
