/*
 * Carries a request to test a bridge's parameters, reusing BridgeRunRequest's handling and adding
 * the direction and log level as attributes read and written after the inherited ones.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks to test a bridge's parameters (a connection, a file) without running it.
 */
public class TestRequest extends BridgeRunRequest
{
	protected boolean isExport = false;
	protected String logLevel = "";

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		// Only the exact text EXPORT selects export; absence or any other value selects import.
		isExport = element.getAttribute("direction").equals("EXPORT");
		// A missing attribute reads as an empty log level, which serializeTo writes back
		// unchanged.
		logLevel = element.getAttribute("logLevel");
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		serialize(document, element);
		element.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
		element.setAttribute("logLevel", logLevel);
	}

	@Override
	public String toString()
	{
		return toString("TestRequest");
	}

	public boolean isExport()
	{
		return isExport;
	}

	public void setIsExport(boolean isExport)
	{
		this.isExport = isExport;
	}

	public String getLogLevel()
	{
		return logLevel;
	}

	public void setLogLevel(String logLevel)
	{
		this.logLevel = logLevel;
	}
}
