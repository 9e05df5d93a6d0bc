/*
 * Records one request and its response for debugging. The constructor decides once whether
 * recording is on, logRequest keeps the request's text, and logResponse writes that text together
 * with the response and log events into the file. With recording off both methods do nothing, so
 * callers need no check of their own.
 */
package MITI.mimb.executable.debug;

import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.oem.OEM;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.responses.Response;
import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.StringWriter;
import java.util.Collection;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Under the DEBUG OEM code, keeps each request with its response and log in a file of the data
 * folder (MIMB/debug/conversation-&lt;time&gt;.xml); otherwise it keeps nothing. A missing response
 * is kept as a NullResponse.
 */
public class Conversation
{
	private File file = null;
	private String request = "";

	public Conversation(MIRSetup setup)
	{
		// Reads MIR_OEM_CODE once, at construction, so later changes to it do not turn recording
		// on or off.
		if(OEM.isDebugOem())
		{
			File dir = new File(setup.getDataDirectory(), "MIMB/debug");
			dir.mkdirs();
			// The file name uses the creation time in milliseconds.
			file = new File(dir, "conversation-" + System.currentTimeMillis() + ".xml");
		}
	}

	public void logRequest(Request request)
	{
		// A null request leaves the previous text in place, which is empty at first.
		if(file != null && request != null)
			this.request = request.toString();
	}

	public void logResponse(Response response, Collection<LogEvent> events)
	{
		if(file == null)
			return;
		if(response == null)
			response = new NullResponse();
		try
		{
			// The response is rendered into a fresh document of its own, since only its element is
			// written out.
			Element element = response.printTo(XmlUtil.getDocumentBuilder().newDocument(), events);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The declaration is left out because the element is nested inside the Conversation
			// element, where a declaration would not be well-formed XML.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(writer));
			FileUtil.writeContent(file, "<Conversation>\n" + (request == null ? "" : request) + "\n" + writer + "\n</Conversation>\n", FileUtil.UTF8);
		}
		catch(Exception e)
		{
			// Errors are logged and not thrown, so recording cannot change the outcome of a run.
			MIMB.GENERAL_ERROR.log(MIRLogger.getLogger(), e, e.getMessage());
		}
	}
}
