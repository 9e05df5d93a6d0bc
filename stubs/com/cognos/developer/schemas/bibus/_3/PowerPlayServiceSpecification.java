// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a PowerPlay report specification.
package com.cognos.developer.schemas.bibus._3;

public class PowerPlayServiceSpecification
{
	private Specification value;

	public PowerPlayServiceSpecification()
	{
	}

	public PowerPlayServiceSpecification(Specification value)
	{
		this.value = value;
	}

	public Specification getValue()
	{
		return value;
	}
}
