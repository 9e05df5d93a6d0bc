// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a shortcut to another object.
package com.cognos.developer.schemas.bibus._3;

public class Shortcut extends UiClass
{
	public BaseClassArrayProp getTarget()
	{
		return (BaseClassArrayProp) get(PropEnum.target);
	}
}
