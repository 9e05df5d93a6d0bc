/*
 * Works on one Bridge element of the user's history document, which loadBridgeConfiguration finds
 * or creates and which must be loaded before any other method is called. Each Parameter element
 * under it holds at most one SavedValue, always kept as its first child, followed by up to
 * MAX_HISTORICAL_VALUES HistoricalValue elements, newest first. Changes stay in memory until save,
 * which also records the bridge as the user's last import or export bridge.
 */
package MITI.mimb.executable.configuration;

import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The values of one bridge's parameters in a user's history: the saved value of each parameter
 * and the values used before, newest first. Saving also makes the bridge the user's last bridge
 * of its direction.
 */
public class BridgeConfiguration extends MIMBConfiguration
{
	/** How many earlier values a parameter keeps. */
	public static final int MAX_HISTORICAL_VALUES = 10;

	private String bridgeId;
	private boolean isExport;
	private Element bridge;

	public BridgeConfiguration(String userIdentity)
	{
		super(userIdentity);
	}

	public void loadBridgeConfiguration(MIRLogger logger, File historyDirectory, String bridgeId, boolean isExport)
	{
		// Kept for save, which needs to know which last-bridge attribute to set.
		this.bridgeId = bridgeId;
		this.isExport = isExport;
		loadMIMBConfiguration(logger, historyDirectory);
		String direction = isExport ? "EXPORT" : "IMPORT";
		// The loop has no break, so when several Bridge elements match, the last one is used.
		for(Element element : XmlUtil.getChildElements(getRoot(), "Bridge"))
		{
			if(element.getAttribute("identifier").equals(bridgeId) && element.getAttribute("direction").equals(direction))
				bridge = element;
		}
		// A bridge never run before gets an empty element, so the reads below find no parameters
		// instead of failing.
		if(bridge == null)
		{
			bridge = XmlUtil.appendNewElement(getRoot(), null, "Bridge");
			bridge.setAttribute("identifier", bridgeId);
			bridge.setAttribute("direction", direction);
		}
	}

	/**
	 * Matches on the exact name. With create false a missing parameter gives null, and with create
	 * true a new empty Parameter element is appended.
	 */
	private Element getParameter(String name, boolean create)
	{
		for(Element element : XmlUtil.getChildElements(bridge, "Parameter"))
		{
			if(element.getAttribute("name").equals(name))
				return element;
		}
		if(!create)
			return null;
		Element element = XmlUtil.appendNewElement(bridge, null, "Parameter");
		element.setAttribute("name", name);
		return element;
	}

	public boolean hasSavedValue(String name)
	{
		Element parameter = getParameter(name, false);
		return parameter != null && XmlUtil.getFirstElement(parameter, "SavedValue") != null;
	}

	/**
	 * @return the saved value, or null when there is none
	 */
	public String getSavedValue(String name)
	{
		Element parameter = getParameter(name, false);
		return parameter == null ? null : XmlUtil.getElementValue(XmlUtil.getFirstElement(parameter, "SavedValue"));
	}

	public void setSavedValue(String name, String value)
	{
		Element parameter = getParameter(name, true);
		Element saved = XmlUtil.getFirstElement(parameter, "SavedValue");
		if(saved == null)
			saved = (Element)parameter.insertBefore(parameter.getOwnerDocument().createElement("SavedValue"), parameter.getFirstChild());
		XmlUtil.setElementValue(saved, value);
	}

	/**
	 * @return the values used before, newest first, or null when there are none
	 */
	public List<String> getHistoricalValues(String name)
	{
		Element parameter = getParameter(name, false);
		if(parameter == null)
			return null;
		List<String> values = new ArrayList<String>();
		for(Element element : XmlUtil.getChildElements(parameter, "HistoricalValue"))
			values.add(XmlUtil.getNonNullElementValue(element));
		// An empty history is returned as null, like a missing parameter, so callers test only for
		// null.
		return values.isEmpty() ? null : values;
	}

	/**
	 * Saves the value used and puts it first among the earlier values.
	 */
	public void setHistoricalValue(String name, String value)
	{
		// This guarantees that the parameter and its SavedValue exist, so the lookups below cannot
		// give null.
		setSavedValue(name, value);
		Element parameter = getParameter(name, false);
		List<Element> history = XmlUtil.getChildElements(parameter, "HistoricalValue");
		// Removing an equal earlier value first keeps each value once; for example, history a, b,
		// c with b used again becomes b, a, c.
		for(Element element : history)
		{
			if(XmlUtil.getNonNullElementValue(element).equals(value))
				parameter.removeChild(element);
		}
		Element first = parameter.getOwnerDocument().createElement("HistoricalValue");
		XmlUtil.setElementValue(first, value);
		Element saved = XmlUtil.getFirstElement(parameter, "SavedValue");
		// Placed right after SavedValue, so it comes first among the HistoricalValue elements;
		// when SavedValue has no next sibling, insertBefore with null appends.
		parameter.insertBefore(first, saved.getNextSibling());
		history = XmlUtil.getChildElements(parameter, "HistoricalValue");
		// The list is re-read after the insert, so with ten earlier values and a new one, the
		// eleventh (the oldest) is dropped.
		for(int i = MAX_HISTORICAL_VALUES; i < history.size(); i++)
			parameter.removeChild(history.get(i));
	}

	/**
	 * @return whether the user's file marks the parameter as one never to save
	 */
	public boolean isHidden(String name)
	{
		Element parameter = getParameter(name, false);
		// getAttribute gives "" for a missing attribute, so only the exact text true marks a
		// parameter hidden.
		return parameter != null && parameter.getAttribute("hidden").equals("true");
	}

	@Override
	public void save()
	{
		// Set before writing, so the last-bridge attribute is in the saved file.
		if(isExport)
			setExportBridge(bridgeId);
		else
			setImportBridge(bridgeId);
		super.save();
	}
}
