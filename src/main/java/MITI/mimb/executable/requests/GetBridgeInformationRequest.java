/*
 * Carries a request for one bridge's information, named by identifier and display name, in one
 * direction, to and from XML attributes. Request.decodeXmlRequest creates it and calls parse,
 * which first lets Request read the shared user and language attributes; serializeTo keeps that
 * same order when toString builds the element.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks for the specification and parameters of one bridge.
 */
public class GetBridgeInformationRequest extends Request
{
	private String bridgeId = "";
	private String bridgeDisplayName = "";
	private boolean isExport = false;

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		bridgeId = element.getAttribute("bridgeIdentifier");
		bridgeDisplayName = element.getAttribute("bridgeDisplayName");
		// Only the exact text EXPORT selects export; a missing attribute reads as empty, so it and
		// any other value, such as export in lower case, mean import.
		isExport = element.getAttribute("direction").equals("EXPORT");
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		element.setAttribute("bridgeIdentifier", bridgeId);
		element.setAttribute("bridgeDisplayName", bridgeDisplayName);
		element.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
	}

	@Override
	public String toString()
	{
		return toString("GetBridgeInformationRequest");
	}

	public String getBridgeId()
	{
		return bridgeId;
	}

	public void setBridgeId(String bridgeId)
	{
		this.bridgeId = bridgeId;
	}

	public String getBridgeDisplayName()
	{
		return bridgeDisplayName;
	}

	public void setBridgeDisplayName(String bridgeDisplayName)
	{
		this.bridgeDisplayName = bridgeDisplayName;
	}

	public boolean isExport()
	{
		return isExport;
	}

	public void setIsExport(boolean isExport)
	{
		this.isExport = isExport;
	}
}
