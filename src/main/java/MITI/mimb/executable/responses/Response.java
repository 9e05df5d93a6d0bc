/*
 * Forms the base of every response: each instance owns a fresh DOM document, holds the user
 * identity, language and return code, and can be rebuilt from XML text. parse picks the subclass
 * by the root element's name, and each subclass constructor first calls the common constructor,
 * which reads the return code and the Log element's events. Subclasses print through printTo,
 * adding a Log element via printLog, or through printReturnCode when the code and log are all they
 * carry.
 */
package MITI.mimb.executable.responses;

import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.server.services.common.LogEvent;
import MITI.util.DateUtil;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;
import MITI.util.xml.SoapUtil;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The answer to a request, printed as text or as an XML element of its own document; it carries
 * the return code the program exits with.
 */
public abstract class Response
{
	protected Document document;
	protected String language = "";
	protected String userIdentity = "";
	/**
	 * Stays SUCCESS unless a subclass or the XML sets another code.
	 */
	protected MIMBReturnCode returnCode = MIMBReturnCode.SUCCESS;
	/** The log events of a response read from XML. */
	private final List<LogEvent> logEvents = new ArrayList<LogEvent>();

	public Response()
	{
		try
		{
			document = XmlUtil.getDocumentBuilder().newDocument();
		}
		catch(ParserConfigurationException e)
		{
			// A parser configuration failure becomes an unchecked exception, so no response exists
			// without its document.
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Reads the common part of a response printed as XML.
	 */
	public Response(String language, Element element)
	{
		// Calling this() first gives the response its own document before any field is read.
		this();
		this.language = language;
		this.userIdentity = element.getAttribute("userIdentity");
		String code = element.getAttribute("returnCode");
		// The code must match a constant's name exactly; a missing or unknown value leaves SUCCESS
		// in place.
		for(MIMBReturnCode value : MIMBReturnCode.values())
		{
			if(value.name().equals(code))
				returnCode = value;
		}
		for(Element eEvent : XmlUtil.getChildElements(XmlUtil.getFirstElement(element, "Log"), "LogEvent"))
		{
			// A level that is not a whole number, including a missing one, makes parseInt throw;
			// parse catches that and returns null.
			LogEvent event = new LogEvent(XmlUtil.getNonNullElementValue(eEvent), Integer.parseInt(eEvent.getAttribute("level")),
				eEvent.getAttribute("code"), null);
			// a time that does not parse leaves the time of reading
			Date time = DateUtil.parseDate(eEvent.getAttribute("time"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
			if(time != null)
				event.setTime(time.getTime());
			logEvents.add(event);
		}
	}

	/**
	 * @return the log events of a response read from XML
	 */
	public List<LogEvent> getLogEvents()
	{
		return logEvents;
	}

	/**
	 * Appends the response, with the log events, as an element to the parent (to its own
	 * document when the parent is null).
	 */
	public abstract Element printTo(Node parent, Collection<LogEvent> events);

	/**
	 * Appends the response as text.
	 */
	public abstract void printTo(StringBuffer buffer);

	protected void printLogEvent(Element parent, LogEvent event)
	{
		Element element = XmlUtil.appendNewElement(parent, null, "LogEvent");
		element.setAttribute("level", String.valueOf(event.getLevel()));
		// A null code is written as empty text.
		element.setAttribute("code", event.getCode() == null ? "" : event.getCode());
		element.setAttribute("time", LogEvent.formatLogEventTime(event.getTime()));
		XmlUtil.setElementValue(element, event.getText());
	}

	/**
	 * Appends a Log element with the events (none when null) to the response's element.
	 */
	protected void printLog(Element element, Collection<LogEvent> events)
	{
		// The Log element is added even with no events, so every printed response carries a Log
		// child.
		Element log = XmlUtil.appendNewElement(element, null, "Log");
		if(events != null)
		{
			for(LogEvent event : events)
				printLogEvent(log, event);
		}
	}

	/**
	 * Prints a response that holds only its return code and the log, as an element of that
	 * name.
	 */
	protected Element printReturnCode(Node parent, Collection<LogEvent> events, String name)
	{
		Element element = XmlUtil.appendNewElement(parent == null ? document : parent, null, name);
		element.setAttribute("xmlns", SoapUtil.NS_MIMB_EXE.getUri());
		element.setAttribute("returnCode", returnCode.name());
		printLog(element, events);
		return element;
	}

	/**
	 * Reads a response printed as XML.
	 * @return the response, or null (logged) when the text holds none
	 */
	public static Response parse(String xml, MIRLogger log)
	{
		try
		{
			Document document = XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			Element element = document.getDocumentElement();
			String name = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
			// The language comes from the root's attribute and is handed to the constructor, which
			// stores it as given.
			String language = element.getAttribute("language");
			if(name.equals("ErrorResponse"))
				return new ErrorResponse(language, element);
			if(name.equals("RunMimbResponse"))
				return new RunMimbResponse(language, element);
			if(name.equals("GetBridgeInformationResponse"))
				return new BridgeInformationResponse(language, element);
			if(name.equals("GetBridgeSpecsResponse"))
				return new BridgeSpecsResponse(language, element);
			if(name.equals("GetBridgeListResponse"))
				return new BridgeListResponse(language, element);
			// Only these five root names are recognized; any other is logged and null is returned.
			MIMB.GENERAL_ERROR.log(log, "Unknown response: " + name);
		}
		catch(Exception e)
		{
			// Any failure, such as malformed XML or a bad log level, is logged with its exception
			// and also yields null.
			MIMB.GENERAL_ERROR.log(log, e, e.getMessage());
		}
		return null;
	}

	public MIMBReturnCode getReturnCode()
	{
		return returnCode;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getUserIdentity()
	{
		return userIdentity;
	}

	public void setUserIdentity(String userIdentity)
	{
		this.userIdentity = userIdentity;
	}
}
