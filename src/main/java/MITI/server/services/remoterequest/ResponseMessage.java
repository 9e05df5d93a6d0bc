/*
 * Writes a ResponseMessage element with the id as an attribute and the escaped text as its body.
 * parseXml reads those same two back, so the two methods must change together.
 */
package MITI.server.services.remoterequest;

import MITI.util.XmlUtil;
import MITI.util.xml.SoapUtil;

import org.w3c.dom.Element;

/**
 * An agent's answer to a {@link RequestMessage}, under the id of the request.
 */
public class ResponseMessage extends RemoteMessage
{
	@Override
	public String toXML()
	{
		// The text is escaped so that markup characters in it cannot break the element.
		return "<ResponseMessage id=\"" + getId() + "\">" + XmlUtil.escapeXml(getText()) + "</ResponseMessage>";
	}

	@Override
	public void parseXml(Element e)
	{
		setId(SoapUtil.getLong(e.getAttribute("id")));
		setText(XmlUtil.getElementValue(e));
	}
}
