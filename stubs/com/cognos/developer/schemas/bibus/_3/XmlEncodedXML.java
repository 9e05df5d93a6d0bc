// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: an XML text, such as the credential of a logon.
package com.cognos.developer.schemas.bibus._3;

public class XmlEncodedXML
{
	private String value;

	public XmlEncodedXML()
	{
	}

	public XmlEncodedXML(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
