// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the store id property of a content store object.
package com.cognos.developer.schemas.bibus._3;

public class GuidProp
{
	private Guid value;

	public GuidProp()
	{
	}

	public GuidProp(Guid value)
	{
		this.value = value;
	}

	public Guid getValue()
	{
		return value;
	}
}
