// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a dashboard or story: its JSON specification and the objects it uses.
package com.cognos.developer.schemas.bibus._3;

public class Exploration extends UiClass
{
	public AnyTypeProp getSpecification()
	{
		return (AnyTypeProp) get(PropEnum.specification);
	}

	public DeploymentReferenceArrayProp getDeploymentReferences()
	{
		return (DeploymentReferenceArrayProp) get(PropEnum.deploymentReferences);
	}
}
