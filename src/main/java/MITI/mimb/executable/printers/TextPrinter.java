/*
 * Formats the response as text through its printTo into a buffer and writes it to the stream in
 * one print.
 */
package MITI.mimb.executable.printers;

import MITI.mimb.executable.responses.Response;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.PrintStream;

/**
 * Prints the reply as text; the log events were already printed as they came.
 */
public class TextPrinter extends Printer
{
	public TextPrinter(PrintStream out, MIRLogger logger, BufferedLogEventHandler bufferedHandler)
	{
		super(out, logger, bufferedHandler);
	}

	@Override
	protected void print(Response response)
	{
		StringBuffer buffer = new StringBuffer();
		// The response appends its own text, and the buffered events are not used here.
		response.printTo(buffer);
		out.print(buffer);
	}
}
