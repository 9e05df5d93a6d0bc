/*
 * Logs an XML parser's warnings at debug level, tagged with the document and line, and rethrows
 * errors and fatal errors so the parse ends at the first one.
 */
package MITI.bridges.bridgelib;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Logs the warnings of an XML parser and stops the parse at an error.
 */
public class SAXErrorHandler implements ErrorHandler
{
	private MIRLogger logger;

	public SAXErrorHandler(MIRLogger logger)
	{
		// A null logger falls back to MIRLogger.getLogger().
		this.logger = logger == null ? MIRLogger.getLogger() : logger;
	}

	@Override
	public void warning(SAXParseException e)
	{
		BLIB.DBG_DEBUG.log(logger, e.getSystemId() + ":" + e.getLineNumber(), e.getMessage());
	}

	@Override
	public void error(SAXParseException e) throws SAXException
	{
		// Rethrowing makes a recoverable error end the parse, just like a fatal one.
		throw e;
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException
	{
		throw e;
	}
}
