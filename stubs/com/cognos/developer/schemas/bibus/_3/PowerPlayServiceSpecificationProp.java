// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the specification property of a PowerPlay report.
package com.cognos.developer.schemas.bibus._3;

public class PowerPlayServiceSpecificationProp
{
	private PowerPlayServiceSpecification value;

	public PowerPlayServiceSpecificationProp()
	{
	}

	public PowerPlayServiceSpecificationProp(PowerPlayServiceSpecification value)
	{
		this.value = value;
	}

	public PowerPlayServiceSpecification getValue()
	{
		return value;
	}
}
