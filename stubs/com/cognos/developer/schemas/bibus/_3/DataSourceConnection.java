// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a connection of a data source, with its connection string.
package com.cognos.developer.schemas.bibus._3;

public class DataSourceConnection extends UiClass
{
	public StringProp getConnectionString()
	{
		return (StringProp) get(PropEnum.connectionString);
	}
}
