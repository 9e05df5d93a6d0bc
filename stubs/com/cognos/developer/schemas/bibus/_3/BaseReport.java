// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a report of any kind, with its contact.
package com.cognos.developer.schemas.bibus._3;

public class BaseReport extends UiClass
{
	public BaseClassArrayProp getContact()
	{
		return (BaseClassArrayProp) get(PropEnum.contact);
	}

	public StringProp getContactEMail()
	{
		return (StringProp) get(PropEnum.contactEMail);
	}
}
