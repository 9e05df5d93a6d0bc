/*
 * Answers a bridge list request: it keeps bridges and their optional specifications in two
 * parallel lists, prints them as a GetBridgeListResponse element or as text, and can rebuild
 * itself from such an element. Both print methods walk the lists by one shared index, so each
 * bridge added needs exactly one specification entry, possibly null; the XML constructor reuses
 * BridgeSpecsResponse.readSpecification for each Specification child.
 */
package MITI.mimb.executable.responses;

import MITI.bridges.mimb.BridgeLibrary;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.xml.SoapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The bridges of one direction, each with its specification when asked for, and the user's last
 * bridge of that direction.
 */
public class BridgeListResponse extends Response
{
	private String lastBridge = "";
	private boolean isExport = false;
	private boolean withSpecification = false;
	/**
	 * addBridge adds to both lists together, keeping them the same length.
	 */
	private List<BridgeLibrary> bridges = new ArrayList<BridgeLibrary>();
	private List<BridgeSpecificationLiteral> specifications = new ArrayList<BridgeSpecificationLiteral>();

	public BridgeListResponse()
	{
		returnCode = MIMBReturnCode.SUCCESS_BRIDGE_LIST;
	}

	/**
	 * Reads the bridges of a response printed as XML; the bridges listed are enabled.
	 */
	public BridgeListResponse(String language, Element element)
	{
		super(language, element);
		// Set after the common constructor, so a list read from XML always reports
		// SUCCESS_BRIDGE_LIST whatever returnCode attribute it carried.
		returnCode = MIMBReturnCode.SUCCESS_BRIDGE_LIST;
		isExport = element.getAttribute("direction").equals("EXPORT");
		lastBridge = element.getAttribute("lastBridge");
		for(Element eBridge : XmlUtil.getChildElements(element, "Bridge"))
		{
			Element eSpecification = XmlUtil.getFirstElement(eBridge, "Specification");
			// Turns on once any bridge has a Specification child and stays on for the rest of the
			// loop.
			withSpecification |= eSpecification != null;
			// The element's own direction is passed so each specification gets Export or Import;
			// enabled and the other bridge flags take readSpecification's defaults, since printTo
			// writes no such attributes on Bridge.
			addBridge(new BridgeLibrary(eBridge.getAttribute("bridgeIdentifier"), eBridge.getAttribute("bridgeDisplayName"), true, false),
				eSpecification == null ? null : BridgeSpecsResponse.readSpecification(eBridge, eSpecification, element.getAttribute("direction")));
		}
	}

	/**
	 * @param specification the bridge's specification, or null
	 */
	public void addBridge(BridgeLibrary bridge, BridgeSpecificationLiteral specification)
	{
		bridges.add(bridge);
		specifications.add(specification);
	}

	@Override
	public Element printTo(Node parent, Collection<LogEvent> events)
	{
		Element element = XmlUtil.appendNewElement(parent == null ? document : parent, null, "GetBridgeListResponse");
		element.setAttribute("xmlns", SoapUtil.NS_MIMB_EXE.getUri());
		element.setAttribute("direction", isExport ? "EXPORT" : "IMPORT");
		element.setAttribute("lastBridge", lastBridge);
		for(int i = 0; i < bridges.size(); i++)
		{
			Element eBridge = XmlUtil.appendNewElement(element, null, "Bridge");
			eBridge.setAttribute("bridgeIdentifier", bridges.get(i).getBridgeId());
			eBridge.setAttribute("bridgeDisplayName", bridges.get(i).getDisplayName());
			BridgeSpecificationLiteral spec = specifications.get(i);
			// A bridge without a specification gets no Specification child, which the XML
			// constructor reads back as null.
			if(spec != null)
			{
				Element eSpecification = XmlUtil.appendNewElement(eBridge, null, "Specification");
				eSpecification.setAttribute("productCompany", spec.getVendor_Name());
				eSpecification.setAttribute("productName", spec.getTool_Name());
				eSpecification.setAttribute("productVersion", spec.getTool_Versions());
				eSpecification.setAttribute("productWeb", spec.getTool_Web());
				eSpecification.setAttribute("methodology", spec.getMethodology_Summary());
			}
		}
		printLog(element, events);
		return element;
	}

	@Override
	public void printTo(StringBuffer buffer)
	{
		for(int i = 0; i < bridges.size(); i++)
		{
			// One line per bridge, e.g. identifier A and display name B give A: B; a specification
			// adds an indented vendor, tool and versions line.
			buffer.append(bridges.get(i).getBridgeId()).append(": ").append(bridges.get(i).getDisplayName()).append("\n");
			BridgeSpecificationLiteral spec = specifications.get(i);
			if(spec != null)
				buffer.append("  ").append(spec.getVendor_Name()).append(" ").append(spec.getTool_Name()).append(" ").append(spec.getTool_Versions()).append("\n");
		}
		// lastBridge cannot be null here: setLastBridge maps null to empty and getAttribute yields
		// empty for a missing attribute.
		if(!lastBridge.isEmpty())
			buffer.append("Last bridge: ").append(lastBridge).append("\n");
	}

	public List<BridgeLibrary> getBridges()
	{
		return bridges;
	}

	public String getLastBridge()
	{
		return lastBridge;
	}

	public void setLastBridge(String lastBridge)
	{
		this.lastBridge = lastBridge == null ? "" : lastBridge;
	}

	public void setIsExport(boolean isExport)
	{
		this.isExport = isExport;
	}

	public void setWithSpecification(boolean withSpecification)
	{
		this.withSpecification = withSpecification;
	}
}
