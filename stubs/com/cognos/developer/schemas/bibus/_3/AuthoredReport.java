// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a report written in a studio: its specification and the package, model or module it queries.
package com.cognos.developer.schemas.bibus._3;

public class AuthoredReport extends BaseReport
{
	public AnyTypeProp getSpecification()
	{
		return (AnyTypeProp) get(PropEnum.specification);
	}

	public BaseClassArrayProp getMetadataModel()
	{
		return (BaseClassArrayProp) get(PropEnum.metadataModel);
	}

	public BaseClassArrayProp getMetadataModelPackage()
	{
		return (BaseClassArrayProp) get(PropEnum.metadataModelPackage);
	}

	public BaseClassArrayProp getModule()
	{
		return (BaseClassArrayProp) get(PropEnum.module);
	}
}
