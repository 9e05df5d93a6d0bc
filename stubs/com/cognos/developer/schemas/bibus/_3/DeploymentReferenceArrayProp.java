// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the deployment references of a data module or dashboard.
package com.cognos.developer.schemas.bibus._3;

public class DeploymentReferenceArrayProp
{
	private DeploymentReference[] value;

	public DeploymentReferenceArrayProp()
	{
	}

	public DeploymentReferenceArrayProp(DeploymentReference[] value)
	{
		this.value = value;
	}

	public DeploymentReference[] getValue()
	{
		return value;
	}
}
