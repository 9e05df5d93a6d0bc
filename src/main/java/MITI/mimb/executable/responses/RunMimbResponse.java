/*
 * Reports how a run of an import, an export or both ended: the code is given directly or read from
 * a RunMimbResponse element, printed as text on one Result line or as XML with the log.
 */
package MITI.mimb.executable.responses;

import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.server.services.common.LogEvent;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An import, an export, or both ran; the return code tells how it ended.
 */
public class RunMimbResponse extends Response
{
	public RunMimbResponse(MIMBReturnCode returnCode)
	{
		this.returnCode = returnCode;
	}

	public RunMimbResponse(String language, Element element)
	{
		super(language, element);
	}

	@Override
	public Element printTo(Node parent, Collection<LogEvent> events)
	{
		return printReturnCode(parent, events, "RunMimbResponse");
	}

	@Override
	public void printTo(StringBuffer buffer)
	{
		buffer.append("Result: ").append(returnCode.name()).append("\n");
	}
}
