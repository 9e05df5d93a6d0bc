/*
 * Wraps one XML string that parseXmlDocument parses once into a shared DOM document, which the
 * other methods then read. parseXmlDocument must return true before any lookup is called. Each
 * lookup takes the first matching element anywhere below its parent, so nested elements count as
 * well as direct children.
 */
package MITI.bridges.bo.analytic.Import;

import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.StringReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML data (SI_DATA) of an Analytic report. A report built on a universe holds a
 * UNIVERSE_SELECTION element; its UNIVERSE_QUERY, whose UNIVERSE_ID names the universe, holds the
 * result objects (RESULT_OBJECTS) and the filters (FILTER_TREE) as UNV_ITEM elements.
 */
public class AnalyticXmlUtil
{
	private final String xml;
	private final MIRLogger logger;
	/**
	 * Stays null after a failed parse, so callers check the boolean from parseXmlDocument before
	 * reading anything.
	 */
	private Document document;

	public AnalyticXmlUtil(String xml, MIRLogger logger)
	{
		this.xml = xml;
		this.logger = logger;
	}

	/**
	 * Parses the data; a document that does not parse is logged and gives false.
	 */
	public boolean parseXmlDocument()
	{
		try
		{
			document = XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			return true;
		}
		catch (Exception e)
		{
			MBI_BOANLTC.EXCEPTION.log(logger, e, e.getMessage());
			return false;
		}
	}

	public boolean isUniverseBased()
	{
		return getUniverseSelectionNode() != null;
	}

	public Element getUniverseSelectionNode()
	{
		return first(document.getDocumentElement(), "UNIVERSE_SELECTION");
	}

	public Element getUniverseQueryNode()
	{
		Element selection = getUniverseSelectionNode();
		return selection == null ? null : first(selection, "UNIVERSE_QUERY");
	}

	public String getUniverseId(Element universeQuery)
	{
		// DOM getAttribute gives an empty string, not null, when the attribute is absent.
		return universeQuery.getAttribute("UNIVERSE_ID");
	}

	private static Element first(Element parent, String tag)
	{
		NodeList nodes = parent.getElementsByTagName(tag);
		// getElementsByTagName searches all descendants in document order, so item 0 is the first
		// match depth first, and an empty list gives null.
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}
}
