/*
 * Builds an XML placeholder response that carries a fixed warning text and a Log child holding the
 * given log events. The plain-text printTo writes nothing.
 */
package MITI.mimb.executable.debug;

import MITI.mimb.executable.responses.Response;
import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;
import MITI.util.xml.SoapUtil;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NullResponse extends Response
{
	@Override
	public Element printTo(Node parent, Collection<LogEvent> events)
	{
		// When parent is null, the element is attached to the inherited document field instead of
		// a caller's node.
		Element element=XmlUtil.appendNewElement(parent==null?document:parent,null,"NullResponse");
		element.setAttribute("xmlns",SoapUtil.NS_MIMB_EXE.getUri());
		element.setAttribute("xmlns:"+SoapUtil.NS_MIMB_EXE.getPrefix(),SoapUtil.NS_MIMB_EXE.getUri());
		element.setTextContent("MIMB received a null response, there is probably something wrong. Please check the log.");

		// Logs
		Element eLog=XmlUtil.appendNewElement(element,null,"Log");
		// A null events collection still leaves an empty Log element under the response.
		if (events!=null)
		{
			for (LogEvent event : events)
				printLogEvent(eLog,event);
		}

		return element;
	}

	public void printTo(StringBuffer buffer)
	{
	}
}
