/*
 * Forms the common base of the requests: it holds the user identity and language, turns a request
 * element into the matching subclass, and turns a request back into XML text. decodeXmlRequest
 * picks the subclass by the element's name and then calls parse, where each subclass calls
 * super.parse before reading its own attributes; serializeTo follows the same chain, and
 * toString(rootName) wraps it in a fresh document and prints it.
 */
package MITI.mimb.executable.requests;

import MITI.MIRException;
import MITI.util.XmlUtil;

import java.io.StringWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A request to MIMB. In XML each kind is an element named after its class
 * (&lt;GetBridgeListRequest userIdentity="..." language="..." .../&gt;); decodeXmlRequest reads
 * one back.
 */
public abstract class Request
{
	/**
	 * Start empty so a request built by hand serializes without null attribute values.
	 */
	protected String userIdentity = "";
	protected String language = "";

	/**
	 * Reads the request's attributes from its element; each kind adds its own.
	 */
	public void parse(Element element)
	{
		userIdentity = element.getAttribute("userIdentity");
		language = element.getAttribute("language");
	}

	/**
	 * @return the request the element holds
	 * @throws MIRException for an element that names no request
	 */
	public static Request decodeXmlRequest(Element element) throws MIRException
	{
		// An element from a parser without namespace support has no local name, so its node name
		// is used, and then the name must appear without a prefix to match.
		String name = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
		Request request;
		if(name.equals("GetBridgeListRequest"))
			request = new GetBridgeListRequest();
		else if(name.equals("GetBridgeInformationRequest"))
			request = new GetBridgeInformationRequest();
		else if(name.equals("GetBridgeSpecsRequest"))
			request = new GetBridgeSpecsRequest();
		else if(name.equals("GetMetamodelMappingRequest"))
			request = new GetMetamodelMappingRequest();
		else if(name.equals("SaveBridgeParametersRequest"))
			request = new SaveBridgeParametersRequest();
		else if(name.equals("BrowseRequest"))
			request = new BrowseRequest();
		else if(name.equals("TestRequest"))
			request = new TestRequest();
		else if(name.equals("RunMimbExtendedRequest"))
			request = new RunMimbExtendedRequest();
		else
			throw new MIRException("Unknown request: " + name);
		// Parsing happens only once the kind is known, so the subclass's parse override reads its
		// own attributes along with the common ones.
		request.parse(element);
		return request;
	}

	/**
	 * Writes the request's attributes on its element; each kind adds its own.
	 */
	protected void serializeTo(Document document, Element element)
	{
		element.setAttribute("userIdentity", userIdentity);
		element.setAttribute("language", language);
	}

	/**
	 * @return the request as an XML element of that name
	 */
	protected String toString(String rootName)
	{
		Document document;
		try
		{
			document = XmlUtil.getDocumentBuilder().newDocument();
		}
		catch(ParserConfigurationException e)
		{
			// Failures come back as the exception's text rather than being thrown, so toString
			// does not throw for them.
			return e.toString();
		}
		Element rootElement = document.createElement(rootName);
		document.appendChild(rootElement);
		// serializeTo fills the root, including any child elements a subclass appends, before it
		// is printed.
		serializeTo(document, rootElement);
		return toString(document, rootElement);
	}

	/**
	 * @return the element as XML text
	 */
	protected String toString(Document document, Element rootElement)
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Leaving out the declaration makes the text start directly with the request element
			// rather than an xml header line.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(rootElement), new StreamResult(writer));
			return writer.toString();
		}
		catch(TransformerException e)
		{
			return e.toString();
		}
	}

	public String getUserIdentity()
	{
		return userIdentity;
	}

	public void setUserIdentity(String userIdentity)
	{
		this.userIdentity = userIdentity;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}
}
