/*
 * Collects, as a SAX handler, the text of the authentication answer's elements into properties,
 * wherever those elements sit in the tree. It then offers the RSA public key built from the
 * hexadecimal modulus and exponent, the token, and plain fields copied from the other properties.
 * The parser drives startElementImpl, charactersImpl and endElementImpl in turn, so the results
 * are complete only after the document ends.
 */
package MITI.bridges.Tableau.Import.server.xml;

import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

/**
 * Reads the answer of the XML API's authentication call: the public key (hexadecimal modulus and
 * exponent) that encrypts the password, the authenticity token, the server's version, whether it
 * wants SSL, and the paths of its other calls.
 */
class AuthenticateResponseHandler extends TableauServerHandlerBase<RSAPublicKeySpec>
{
	private final TableauServerHandlerProperty modulus = new TableauServerHandlerProperty("", "modulus");
	private final TableauServerHandlerProperty exponent = new TableauServerHandlerProperty("", "exponent");
	private final TableauServerHandlerProperty token = new TableauServerHandlerProperty("", "authenticity_token");
	/**
	 * The order is fixed because endElementImpl reads entries 3 to 8 by position: inserting or
	 * moving an entry changes which value lands in which field.
	 */
	private final TableauServerHandlerProperty[] texts = {
		modulus, exponent, token, new TableauServerHandlerProperty("", "product_version"), new TableauServerHandlerProperty("", "ssl"),
		new TableauServerHandlerProperty("", "login"), new TableauServerHandlerProperty("", "searches"),
		new TableauServerHandlerProperty("", "datasources"), new TableauServerHandlerProperty("", "workbooks") };

	String productVersion;
	String ssl;
	String urlLogin;
	String urlSearches;
	String urlDatasources;
	String urlWorkbooks;

	@Override
	public RSAPublicKeySpec getResults()
	{
		// If either part is missing, the result is null rather than a partial key. Trimming drops
		// the whitespace and line breaks around the element text, so text such as "ff" parses to
		// 255. Text that is not hexadecimal makes BigInteger throw NumberFormatException.
		if (modulus.getValue() == null || exponent.getValue() == null)
			return null;
		return new RSAPublicKeySpec(new BigInteger(modulus.getValue().trim(), 16), new BigInteger(exponent.getValue().trim(), 16));
	}

	public String getToken()
	{
		return token.getValue();
	}

	@Override
	protected void startElementImpl(String uri, String localName, String qName, Attributes attributes)
	{
		for (TableauServerHandlerProperty text : texts)
			handleElement(qName, text, attributes);
	}

	@Override
	protected void charactersImpl(char[] ch, int start, int length)
	{
		for (TableauServerHandlerProperty text : texts)
			handleElementValue(ch, start, length, text);
	}

	@Override
	protected void endElementImpl(String uri, String localName, String qName)
	{
		// This runs at every closing element, so each field ends up holding its property's latest
		// value. A field stays null when its element never appears.
		productVersion = texts[3].getValue();
		ssl = texts[4].getValue();
		urlLogin = texts[5].getValue();
		urlSearches = texts[6].getValue();
		urlDatasources = texts[7].getValue();
		urlWorkbooks = texts[8].getValue();
	}
}
