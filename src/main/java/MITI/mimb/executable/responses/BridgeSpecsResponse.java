/*
 * Answers a bridge specification request: it maps each specification to its bridge library, or to
 * null when the bridge is not installed, prints the map as BridgeSpecification elements or as
 * text, and can rebuild it from such XML. readSpecification turns attributes back into a
 * specification and is shared with BridgeListResponse, which passes a separate element for the
 * product attributes. The LinkedHashMap keeps insertion order, so output follows the order entries
 * were put.
 */
package MITI.mimb.executable.responses;

import MITI.bridges.mimb.BridgeLibrary;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;
import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.xml.SoapUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The specifications of the bridges asked for, each with its bridge library when it is
 * installed.
 */
public class BridgeSpecsResponse extends Response
{
	/**
	 * A null value marks a specification whose bridge is not installed; printTo writes that as
	 * installed false.
	 */
	private Map<BridgeSpecificationLiteral, BridgeLibrary> specs = new LinkedHashMap<BridgeSpecificationLiteral, BridgeLibrary>();

	public BridgeSpecsResponse()
	{
		returnCode = MIMBReturnCode.SUCCESS_BRIDGE_SPECS;
	}

	/**
	 * Reads the specifications of a response printed as XML; a bridge that is not installed has no
	 * library.
	 */
	public BridgeSpecsResponse(String language, Element element)
	{
		super(language, element);
		returnCode = MIMBReturnCode.SUCCESS_BRIDGE_SPECS;
		for(Element eBridge : XmlUtil.getChildElements(element, "BridgeSpecification"))
		{
			BridgeSpecificationLiteral spec = readSpecification(eBridge, eBridge, eBridge.getAttribute("direction"));
			// Only an installed attribute of exactly true creates a library, built from the
			// specification's own id, display name and enabled flag; anything else stores null.
			specs.put(spec, eBridge.getAttribute("installed").equals("true")
				? new BridgeLibrary(spec.getBridge_Id(), spec.getBridge_DisplayName(), spec.isBridge_IsEnabled(), false) : null);
		}
	}

	/**
	 * A specification of the bridge element's id, display name and flags, and of the product of
	 * the specification element.
	 */
	static BridgeSpecificationLiteral readSpecification(Element eBridge, Element eSpecification, String direction)
	{
		// enabled counts as true unless the attribute is exactly false, so a missing one enables
		// the bridge; isRepositoryBrowsable, isMultiModel and isIncrementallyHarvestable need
		// exactly true, so missing ones are false.
		String id = eBridge.getAttribute("bridgeIdentifier");
		String displayName = eBridge.getAttribute("bridgeDisplayName");
		String methodology = eSpecification.getAttribute("methodology");
		// EXPORT becomes Export and anything else Import, and printTo upper-cases it again, so a
		// round trip gives EXPORT or IMPORT; the identifier and display name each fill two
		// arguments, and every other argument is a fixed false or empty value.
		return new BridgeSpecificationLiteral(id, displayName, methodology, null, displayName, direction.equals("EXPORT") ? "Export" : "Import", id,
			!eBridge.getAttribute("enabled").equals("false"), false, false, false, false, eBridge.getAttribute("isRepositoryBrowsable").equals("true"),
			eBridge.getAttribute("isMultiModel").equals("true"), eBridge.getAttribute("isIncrementallyHarvestable").equals("true"), false, false, "", "",
			eSpecification.getAttribute("productCompany"), "", "", eSpecification.getAttribute("productName"), "",
			eSpecification.getAttribute("productVersion"), eSpecification.getAttribute("productWeb"), methodology, "", "", false, false, false, false,
			false, false, false, false, false, "", false, false, false, false, "", false, false, false, false, false, false, false, false, false,
			false, false, "", "", "", "", "");
	}

	public void setSpecs(Map<BridgeSpecificationLiteral, BridgeLibrary> specs)
	{
		// Stores the given map itself, replacing the current one; its iteration order then decides
		// the print order.
		this.specs = specs;
	}

	public Map<BridgeSpecificationLiteral, BridgeLibrary> getSpecs()
	{
		return specs;
	}

	@Override
	public Element printTo(Node parent, Collection<LogEvent> events)
	{
		Element element = XmlUtil.appendNewElement(parent == null ? document : parent, null, "GetBridgeSpecsResponse");
		element.setAttribute("xmlns", SoapUtil.NS_MIMB_EXE.getUri());
		for(Map.Entry<BridgeSpecificationLiteral, BridgeLibrary> entry : specs.entrySet())
		{
			BridgeSpecificationLiteral spec = entry.getKey();
			Element eBridge = XmlUtil.appendNewElement(element, null, "BridgeSpecification");
			eBridge.setAttribute("bridgeIdentifier", spec.getBridge_Id());
			eBridge.setAttribute("bridgeDisplayName", spec.getBridge_DisplayName());
			eBridge.setAttribute("direction", spec.getBridge_Direction().toUpperCase());
			eBridge.setAttribute("enabled", spec.isBridge_IsEnabled() ? "true" : "false");
			// Depends only on whether the entry has a library, the same test the XML constructor
			// applies when reading.
			eBridge.setAttribute("installed", entry.getValue() != null ? "true" : "false");
			eBridge.setAttribute("productCompany", spec.getVendor_Name());
			eBridge.setAttribute("productName", spec.getTool_Name());
			eBridge.setAttribute("productVersion", spec.getTool_Versions());
			eBridge.setAttribute("productWeb", spec.getTool_Web());
			eBridge.setAttribute("methodology", spec.getMethodology_Summary());
			eBridge.setAttribute("isMultiModel", spec.isBridge_IsRepositoryMultiModel() ? "true" : "false");
			eBridge.setAttribute("isIncrementallyHarvestable", spec.isBridge_IsIncrementallyHarvestable() ? "true" : "false");
			eBridge.setAttribute("isRepositoryBrowsable", spec.isBridge_IsRepositoryBrowsable() ? "true" : "false");
		}
		printLog(element, events);
		return element;
	}

	@Override
	public void printTo(StringBuffer buffer)
	{
		for(Map.Entry<BridgeSpecificationLiteral, BridgeLibrary> entry : specs.entrySet())
		{
			BridgeSpecificationLiteral spec = entry.getKey();
			// Example: a bridge A with direction Export and display name B that has no library
			// prints [A] Export B (not installed), then an indented vendor, tool and versions
			// line.
			buffer.append("[").append(spec.getBridge_Id()).append("] ").append(spec.getBridge_Direction()).append(" ")
				.append(spec.getBridge_DisplayName()).append(entry.getValue() != null ? "" : " (not installed)").append("\n");
			buffer.append("  ").append(spec.getVendor_Name()).append(" ").append(spec.getTool_Name()).append(" ").append(spec.getTool_Versions()).append("\n");
		}
	}
}
