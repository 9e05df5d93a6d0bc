// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a data module: its specification and the objects it uses.
package com.cognos.developer.schemas.bibus._3;

public class Module extends UiClass
{
	public AnyTypeProp getDefinition()
	{
		return (AnyTypeProp) get(PropEnum.definition);
	}

	public DeploymentReferenceArrayProp getDeploymentReferences()
	{
		return (DeploymentReferenceArrayProp) get(PropEnum.deploymentReferences);
	}
}
