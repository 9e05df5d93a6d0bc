// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a property naming other content store objects.
package com.cognos.developer.schemas.bibus._3;

public class BaseClassArrayProp
{
	private BaseClass[] value;

	public BaseClassArrayProp()
	{
	}

	public BaseClassArrayProp(BaseClass[] value)
	{
		this.value = value;
	}

	public BaseClass[] getValue()
	{
		return value;
	}
}
