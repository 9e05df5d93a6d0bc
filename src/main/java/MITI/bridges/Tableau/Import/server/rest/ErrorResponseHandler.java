/*
 * Captures the code, summary and detail of an error element in a REST error response as one
 * RestError. The code is an attribute of error, while summary and detail are element text gathered
 * through charactersImpl. The result is built when error closes and stays null if no error element
 * appears, which the connection class uses to tell whether an error was parsed.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for error response messages Tableau Server can send in response, for example: during authentication if the data is incorrect.
 */
public class ErrorResponseHandler extends TableauServerHandlerBase<ErrorResponseHandler.RestError>{

	
	/**
	 * Immutable holder whose fields the connection class reads directly to build its exception
	 * message.
	 */
	static class RestError {
		final String code;
		final String summary;
		final String detail;
		RestError(String code, String summary, String detail) {
			this.code = code;
			this.summary = summary;
			this.detail = detail;
		}		
	}
	
	private TableauServerHandlerProperty code;
	private TableauServerHandlerProperty summary;
	private TableauServerHandlerProperty detail;
	
	ErrorResponseHandler() {
		initProperties();
	}
	
	RestError result;							//results
	
	@Override
	public RestError getResults() {
		return result;
	}

	private void initProperties() {
		code = 		new TableauServerHandlerProperty("tsResponse", "error", "@code" );
		summary = 	new TableauServerHandlerProperty("tsResponse", "error", "summary" );
		detail = 	new TableauServerHandlerProperty("tsResponse", "error", "detail" );
	}
	
    @Override
    public void startElementImpl( String uri, String localName, String qName, Attributes attributes ) throws SAXException {
		handleElement( qName, code, attributes );
		handleElement( qName, summary, attributes );
		handleElement( qName, detail, attributes );
    }
    @Override
    public void charactersImpl( char ch[], int start, int length ) {
		// Only the text-valued properties take character data; code is an attribute and needs
		// none.
		handleElementValue( ch, start, length, summary );
		handleElementValue( ch, start, length, detail );
    }
    @Override
    public void endElementImpl( String uri, String localName, String qName ) {
    	if (qName.equals("error"))
    	{
    		result = new RestError( code.getValue(), summary.getValue(), detail.getValue() );
            // Fresh properties drop the captured values before any further error element is read.
            initProperties();
    	}
    }
}
