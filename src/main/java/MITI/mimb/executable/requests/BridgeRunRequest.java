/*
 * Holds a request to run one bridge: its id, its display name, a flag that disables logging, and
 * the user's parameter options. parse lets the base class read its fields first and then reads
 * these values from the element's attributes and BridgeParameter children. serialize writes the
 * same attribute and element names back onto a root element, so a parsed request can be serialized
 * again. Setters let a caller build the request without any XML, starting from empty strings and
 * an empty option set.
 */
package MITI.mimb.executable.requests;

import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.util.XmlUtil;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client is requesting to create a bridge (import or export a file).
 */
public class BridgeRunRequest extends Request
{
	// attributes
	protected String bridgeId;
	protected String bridgeDisplayName;
	/**
	 * Each option keeps a parameter id, its value and the client-specified text.
	 */
	protected MimbOptions userOptions;
	protected boolean disableLog;
	
	/**
	 * Constructor.
	 */
	public BridgeRunRequest()
	{
		this.userOptions=new MimbOptions();
		this.bridgeId="";
		this.bridgeDisplayName="";
		this.disableLog=false;
	}

	/**
	 * Parse the request element.
	 */
	@Override
	public void parse(Element element)
	{
		super.parse(element);
		
		this.bridgeId=element.getAttribute("bridgeIdentifier");
		this.bridgeDisplayName=element.getAttribute("bridgeDisplayName");
		// getAttribute returns an empty string for a missing attribute, so a request without a
		// display name falls back to the bridge id.
		if (bridgeDisplayName==null||bridgeDisplayName.isEmpty())
			bridgeDisplayName=bridgeId;
		// Only the exact text "true" disables logging; any other value, or no attribute at all,
		// leaves the flag false.
		this.disableLog=element.getAttribute("disableLog").equals("true");
		
		// parameters
		List paramElements=XmlUtil.getChildElements(element,"BridgeParameter");
		Iterator paramIterator=paramElements.iterator();
		while (paramIterator.hasNext())
		{
			Element paramElement=(Element) paramIterator.next();
			String bridgeParamId=paramElement.getAttribute("bridgeParameterIdentifier");
			String bridgeParamValue=XmlUtil.getElementValue(paramElement);
			String bridgeParamCST=paramElement.getAttribute("clientSpecifiedText");
			// The id "Worker Threads" is stored as "Multiple threads", so serialize writes the
			// renamed id and not the one that was received.
			if (bridgeParamId.equals("Worker Threads"))
				bridgeParamId="Multiple threads";
			userOptions.addOption(bridgeParamId, bridgeParamValue, bridgeParamCST);
		}
	}

	/**
	 * Serialize the request.
	 */
	protected void serialize(Document document,Element rootElement)
	{
		rootElement.setAttribute("userIdentity",userIdentity);
		rootElement.setAttribute("bridgeIdentifier", bridgeId);
		rootElement.setAttribute("bridgeDisplayName", bridgeDisplayName);
		rootElement.setAttribute("disableLog", disableLog?"true":"false");

		// Options are written in the iterator's order. Each becomes one BridgeParameter child
		// holding its name, client-specified text and value.
		Iterator i = userOptions.iterator();
		while (i.hasNext())
		{
			MimbOption option = (MimbOption)i.next();
			Element paramElement = document.createElement("BridgeParameter");
			rootElement.appendChild(paramElement);
			paramElement.setAttribute("bridgeParameterIdentifier", option.getName());
			paramElement.setAttribute("clientSpecifiedText",option.getClientSpecifiedText());
			XmlUtil.setElementValue(paramElement, option.getValue()); 
		}
	}
		
	@Override
	public String toString()
	{
		return null;
	}
	
	/**
	 * Get the bridge ID.
	 */
	public String getBridgeId()
	{
		return bridgeId;
	}
	
	/**
	 * Get the bridge display name.
	 */
	public String getBridgeDisplayName()
	{
		return bridgeDisplayName;
	}

	/**
	 * Get the user options.
	 */
	public MimbOptions getUserOptions()
	{
		return userOptions;
	}
	
	/**
	 * Set the bridge ID.
	 */
	public void setBridgeId(String id)
	{
		this.bridgeId=id;
	}
	
	/**
	 * Set the bridge display name.
	 */
	public void setBridgeDisplayName(String name)
	{
		this.bridgeDisplayName=name;
	}
	
	/**
	 * Set the user options.
	 */
	public void setUserOptions(MimbOptions options)
	{
		this.userOptions=options;
	}
	
	/** Get disable log. */
	public boolean getDisablelog()
	{
		return disableLog;
	}
	
	/**
	 * Set disable log.
	 */
	public void setDisableLog(boolean disable)
	{
		this.disableLog=disable;
	}
}
