/*
 * Template for writing a response to a stream: printReply calls the subclass's print, flushes and
 * returns the response's code. Subclasses choose the format and whether to use the buffered log
 * events.
 */
package MITI.mimb.executable.printers;

import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.responses.Response;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.PrintStream;

/**
 * Prints the reply to a request; the log events of the run are in the buffered handler.
 */
public abstract class Printer
{
	protected PrintStream out;
	protected MIRLogger logger;
	protected BufferedLogEventHandler bufferedHandler;

	public Printer(PrintStream out, MIRLogger logger, BufferedLogEventHandler bufferedHandler)
	{
		this.out = out;
		this.logger = logger;
		this.bufferedHandler = bufferedHandler;
	}

	/**
	 * Prints the response.
	 * @return the response's return code, the one the program exits with
	 */
	public MIMBReturnCode printReply(Response response)
	{
		print(response);
		// Flushing here makes the reply reach the stream before the caller exits with the code.
		out.flush();
		return response.getReturnCode();
	}

	protected abstract void print(Response response);
}
