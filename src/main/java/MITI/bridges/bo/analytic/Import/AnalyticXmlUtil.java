package MITI.bridges.bo.analytic.Import;

import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.util.log.MIRLogger;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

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
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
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
		return universeQuery.getAttribute("UNIVERSE_ID");
	}

	private static Element first(Element parent, String tag)
	{
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}
}
