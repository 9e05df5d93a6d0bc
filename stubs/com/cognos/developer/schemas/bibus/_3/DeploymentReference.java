// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a named group of the objects a data module or dashboard uses.
package com.cognos.developer.schemas.bibus._3;

public class DeploymentReference
{
	private MultilingualToken[] name;
	private BaseClass[] objects;

	public DeploymentReference(MultilingualToken[] name, BaseClass[] objects)
	{
		this.name = name;
		this.objects = objects;
	}

	public MultilingualToken[] getName()
	{
		return name;
	}

	public BaseClass[] getObjects()
	{
		return objects;
	}
}
