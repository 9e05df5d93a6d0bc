/*
 * Turns an XML file, string or zip entry into a root element through MIRBridgeLib and keeps it in
 * the inherited element field, so the same object then serves as that root for the MIRDOMElement
 * readers. Each parse replaces the previous root and returns this for chaining. Any failure
 * becomes a MIRException and leaves the previous root in place, or null before the first parse.
 */
package MITI.bridges.dom;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.file.ZipInputStream;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * A parsed XML document; as an element it is the document's root element.
 */
public class MIRDOM extends MIRDOMElement
{
	private MIRLogger logger;

	public MIRDOM(MIRLogger logger)
	{
		super(null);
		this.logger = logger;
	}

	public MIRDOM parseFile(File file) throws MIRException
	{
		try
		{
			element = MIRBridgeLib.parseXmlFile(file, logger).getDocumentElement();
			return this;
		}
		catch (Exception e)
		{
			// The file's path joins the cause's message in the error, while the stream and string
			// parsers report only the cause.
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath(), e.getMessage()), e);
		}
	}

	/**
	 * Parses the current entry of a zip stream; the stream stays open for the next entries.
	 */
	public MIRDOM parseStream(ZipInputStream in) throws MIRException
	{
		try
		{
			element = MIRBridgeLib.parseXmlStream(in, logger).getDocumentElement();
			return this;
		}
		catch (Exception e)
		{
			throw new MIRException(BLIB.ERR_OPERATION_FAILED.getMessage(e.getMessage()), e);
		}
	}

	public MIRDOM parseString(String xml) throws MIRException
	{
		try
		{
			element = MIRBridgeLib.parseXmlString(xml, logger).getDocumentElement();
			return this;
		}
		catch (Exception e)
		{
			throw new MIRException(BLIB.ERR_OPERATION_FAILED.getMessage(e.getMessage()), e);
		}
	}
}
