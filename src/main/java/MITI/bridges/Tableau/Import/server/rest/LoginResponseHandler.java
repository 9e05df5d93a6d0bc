/*
 * Reads a REST sign-in response: the session token from the credentials element, plus the user id,
 * site id and site content URL from its children. All values are attributes captured at start
 * tags. The TableauUser is built when the user element closes, so it holds only site values
 * already seen by then, and getResults stays null if the response has no user element.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.bridges.Tableau.Import.server.http.TableauUser;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for login response
 */
public class LoginResponseHandler extends TableauServerHandlerBase<TableauUser>{

	/**
	 * Not part of the response; it is passed in and copied into the resulting user.
	 */
	private final String userName;
	private TableauServerHandlerProperty token;
	private TableauServerHandlerProperty userId;
	private TableauServerHandlerProperty sitePrefix;
	private TableauServerHandlerProperty siteId;

	private TableauUser user;
	
	public LoginResponseHandler(String userName) {
		this.userName = userName;

		token 	= 			new TableauServerHandlerProperty("tsResponse", "credentials", "@token" );
		userId 	= 			new TableauServerHandlerProperty("tsResponse", "credentials", "user", "@id" );
		sitePrefix = 		new TableauServerHandlerProperty("tsResponse", "credentials", "site", "@contentUrl" );
		siteId = 			new TableauServerHandlerProperty("tsResponse", "credentials", "site", "@id" );
	}

	@Override
	public TableauUser getResults() {
		return user;
	}

	/**
	 * The token is kept apart from TableauUser; the connection sends it as X-Tableau-Auth on later
	 * requests.
	 */
	public String getToken()
	{
		return token.getValue();
	}
	
    @Override
    public void startElementImpl( String uri, String localName, String qName, Attributes attributes ) throws SAXException {
		handleElement( qName, token, attributes );
		handleElement( qName, userId, attributes );
		handleElement( qName, sitePrefix, attributes );
		handleElement( qName, siteId, attributes );
    }

    @Override
    public void charactersImpl( char ch[], int start, int length ) {
    }
    @Override
    protected void endElementImpl( String uri, String localName, String qName ) {
    	if (qName.equals("user")) {
    		user = new TableauUser( userName, userId.getValue(), sitePrefix.getValue(), siteId.getValue() );
    	}
    }
}
