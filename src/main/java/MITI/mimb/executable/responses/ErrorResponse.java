/*
 * Reports a failed request: the return code is given directly or read from an ErrorResponse
 * element by Response, and the text form shows only that code while the XML form adds the log
 * events.
 */
package MITI.mimb.executable.responses;

import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.server.services.common.LogEvent;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A request failed; the return code tells how, the log events why.
 */
public class ErrorResponse extends Response
{
	public ErrorResponse(MIMBReturnCode returnCode)
	{
		this.returnCode = returnCode;
	}

	public ErrorResponse(String language, Element element)
	{
		super(language, element);
	}

	@Override
	public Element printTo(Node parent, Collection<LogEvent> events)
	{
		return printReturnCode(parent, events, "ErrorResponse");
	}

	@Override
	public void printTo(StringBuffer buffer)
	{
		buffer.append("Error: ").append(returnCode.name()).append("\n");
	}
}
