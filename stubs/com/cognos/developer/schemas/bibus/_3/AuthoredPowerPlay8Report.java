// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a PowerPlay report.
package com.cognos.developer.schemas.bibus._3;

public class AuthoredPowerPlay8Report extends BaseReport
{
	public PowerPlayServiceSpecificationProp getSpecification()
	{
		return (PowerPlayServiceSpecificationProp) get(PropEnum.specification);
	}

	public BaseClassArrayProp getMetadataModel()
	{
		return (BaseClassArrayProp) get(PropEnum.metadataModel);
	}

	public BaseClassArrayProp getMetadataModelPackage()
	{
		return (BaseClassArrayProp) get(PropEnum.metadataModelPackage);
	}
}
