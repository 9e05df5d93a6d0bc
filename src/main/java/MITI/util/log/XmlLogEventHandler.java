/*
 * Writes each event and each stack trace as its own XML element on one line. The output has no
 * root element, so it is a run of fragments, one element after another.
 */
package MITI.util.log;

import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes each event as one XML element, in UTF-8:
 * &lt;LogEvent level="3" code="MIMB_GENERAL_ERROR" time="..."&gt;text&lt;/LogEvent&gt;.
 */
public class XmlLogEventHandler extends LogEventHandler
{
	private PrintWriter out;

	public XmlLogEventHandler(OutputStream out)
	{
		// The writer fixes UTF-8; the handler only flushes and never closes the stream.
		this.out = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
	}

	@Override
	public void log(LogEvent event)
	{
		// Code, time and text are escaped; the level is an int and needs no escaping.
		out.println("<LogEvent level=\"" + event.getLevel() + "\" code=\"" + XmlUtil.escapeXml(event.getCode())
			+ "\" time=\"" + XmlUtil.escapeXml(LogEvent.formatLogEventTime(event.getTime())) + "\">"
			+ XmlUtil.escapeXml(event.getText()) + "</LogEvent>");
		// Flushing after each event keeps the output complete up to the last event even if the
		// process stops.
		out.flush();
	}

	@Override
	public void logStackTrace(String stackTrace)
	{
		out.println("<StackTrace>" + XmlUtil.escapeXml(stackTrace) + "</StackTrace>");
		out.flush();
	}
}
