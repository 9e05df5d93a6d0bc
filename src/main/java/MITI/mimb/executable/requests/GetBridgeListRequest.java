/*
 * Carries a request for the bridge list of one direction, optionally with specifications, reading
 * both flags from XML attributes after Request's common ones and writing them back in the same
 * order.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks for the bridges of one direction, with or without their specification.
 */
public class GetBridgeListRequest extends Request
{
	private boolean isExport = false;
	private boolean withSpecification = false;

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		isExport = element.getAttribute("direction").equals("EXPORT");
		// Only the exact text true turns specifications on; a missing or differently written
		// value, such as TRUE, leaves them off, and serializeTo always writes true or false.
		withSpecification = element.getAttribute("withSpecification").equals("true");
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		element.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
		element.setAttribute("withSpecification", withSpecification ? "true" : "false");
	}

	@Override
	public String toString()
	{
		return toString("GetBridgeListRequest");
	}

	public boolean isExport()
	{
		return isExport;
	}

	public void setIsExport(boolean isExport)
	{
		this.isExport = isExport;
	}

	public boolean withSpecification()
	{
		return withSpecification;
	}

	public void setWithSpecification(boolean withSpecification)
	{
		this.withSpecification = withSpecification;
	}
}
