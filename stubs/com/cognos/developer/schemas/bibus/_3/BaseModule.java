// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a base module of a data source connection: its specification, catalog and schema.
package com.cognos.developer.schemas.bibus._3;

public class BaseModule extends BaseClass
{
	public AnyTypeProp getBaseDefinition()
	{
		return (AnyTypeProp) get(PropEnum.baseDefinition);
	}

	public StringProp getCatalog()
	{
		return (StringProp) get(PropEnum.catalog);
	}

	public StringProp getSchema()
	{
		return (StringProp) get(PropEnum.schema);
	}
}
