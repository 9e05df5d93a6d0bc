// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a schema of a data source connection.
package com.cognos.developer.schemas.bibus._3;

public class DataSourceSchema extends BaseClass
{
	public StringProp getCatalog()
	{
		return (StringProp) get(PropEnum.catalog);
	}

	public StringProp getSchema()
	{
		return (StringProp) get(PropEnum.schema);
	}
}
