/*
 * Logs every SAX error, fatal error and warning through the same XML parsing message; none of the
 * callbacks rethrows, so the handler itself never stops a parse.
 */
package MITI.comparison.complete;

import MITI.messages.MIRComparisonUtil.CMPU;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SaxErrorHandler implements ErrorHandler {
	public SaxErrorHandler() {
	}

	@Override
	public void error(final SAXParseException exception) throws SAXException {
		CMPU.XML_PARSING_ERROR.log(exception.toString());
	}

	@Override
	public void fatalError(final SAXParseException exception) throws SAXException {
		CMPU.XML_PARSING_ERROR.log(exception.toString());
	}

	@Override
	public void warning(final SAXParseException exception) throws SAXException {
		CMPU.XML_PARSING_ERROR.log(exception.toString());
	}
}
