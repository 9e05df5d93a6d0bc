/*
 * Builds a fresh DOM document from the response and the buffered log events, then serializes it
 * indented in UTF-8 to the stream. Any failure is logged rather than thrown, so printReply still
 * returns the response's code.
 */
package MITI.mimb.executable.printers;

import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.responses.Response;
import MITI.util.XmlUtil;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Prints the reply as an XML document in UTF-8, with the log events of the run in it.
 */
public class XmlPrinter extends Printer
{
	public XmlPrinter(PrintStream out, MIRLogger logger, BufferedLogEventHandler bufferedHandler)
	{
		super(out, logger, bufferedHandler);
	}

	@Override
	protected void print(Response response)
	{
		try
		{
			Document document = XmlUtil.getDocumentBuilder().newDocument();
			response.printTo(document, bufferedHandler.getEvents());
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The writer encodes in UTF-8 to match the declared encoding, whatever the platform
			// default is.
			OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			// Flushed rather than closed: the writer's buffered bytes must reach out, but closing
			// the writer would close out too.
			writer.flush();
		}
		catch(Exception e)
		{
			MIMB.GENERAL_ERROR.log(logger, e, e.getMessage());
		}
	}
}
