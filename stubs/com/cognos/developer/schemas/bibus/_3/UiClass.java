// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: an object of the content store that users see, with a description.
package com.cognos.developer.schemas.bibus._3;

public class UiClass extends BaseClass
{
	public StringProp getDefaultDescription()
	{
		return (StringProp) get(PropEnum.defaultDescription);
	}
}
