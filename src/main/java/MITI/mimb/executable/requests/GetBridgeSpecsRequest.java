package MITI.mimb.executable.requests;

import MITI.util.XmlUtil;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client is requesting the list of available bridge specifications.
 */
public class GetBridgeSpecsRequest extends Request
{
	// attributes
	private String bridgeId;
	private boolean isExport;
	
	
	/**
	 * Constructor.
	 */
	public GetBridgeSpecsRequest()
	{
	}

	/**
	 * Construct a new instance of GetBridgeSpecsRequest.
	 */
	public GetBridgeSpecsRequest(String bridgeId,boolean isExport)
	{
		this.bridgeId=bridgeId;
		this.isExport=isExport;
	}
		
	/**
	 * Parse the request element.
	 */
	@Override
	public void parse(Element eGetBridgeSpecsRequest)
	{	
		super.parse(eGetBridgeSpecsRequest);
		
		bridgeId = eGetBridgeSpecsRequest.getAttribute("bridgeIdentifier");
		// Any direction other than "EXPORT", including a missing attribute, is read as import.
		isExport = eGetBridgeSpecsRequest.getAttribute("direction").equals("EXPORT");
	}

	
	/**
	 * Serialize the request.
	 */
	private void serialize(Document document, Element rootElement)
	{
		// when bridge id is specified then the request is for getting bridge specs, if not it is for getting the list of
		// supported bridges.
		if (bridgeId!=null && !bridgeId.isEmpty())
		{
			rootElement.setAttribute("bridgeIdentifier", bridgeId);
			// Direction is written only together with an identifier. Parsing a list request
			// therefore gives an empty identifier and import.
			rootElement.setAttribute("direction", isExport?"EXPORT":"IMPORT");
		}
		// userIdentity and language are written for both kinds of request.
		rootElement.setAttribute("userIdentity",userIdentity);
		rootElement.setAttribute("language", language);
	}
	
	/**
	 * Serialize as XML.
	 */
	@Override
	public String toString()
	{
		Document document=null;
		try
		{
			document=XmlUtil.getDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException ex)
		{
			// On parser configuration failure the exception text is returned instead of XML.
			return ex.toString();
		}
		Element rootElement=document.createElement("GetBridgeSpecsRequest");
		document.appendChild(rootElement);
		serialize(document, rootElement);

		return toString(document,rootElement);
	}

	/**
	 * Get the bridge ID.
	 */
	public String getBridgeId()
	{
		return bridgeId;
	}
	
	/**
	 * Get whether the request is for an export bridge or not.
	 */
	public boolean isExport()
	{
		return isExport;
	}
}
