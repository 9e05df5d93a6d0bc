/*
 * Carries a request to save one bridge's parameter values, reusing BridgeRunRequest's reading and
 * writing and adding only the direction attribute on top.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks to save a user's parameter values of one bridge in its history.
 */
public class SaveBridgeParametersRequest extends BridgeRunRequest
{
	protected boolean isExport = false;

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		// Only the exact text EXPORT marks an export bridge; a missing or other value means
		// import.
		isExport = element.getAttribute("direction").equals("EXPORT");
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		serialize(document, element);
		element.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
	}

	@Override
	public String toString()
	{
		return toString("SaveBridgeParametersRequest");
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
