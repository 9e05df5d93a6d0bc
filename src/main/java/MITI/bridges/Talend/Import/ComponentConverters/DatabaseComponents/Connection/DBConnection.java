/*
 * Generic ODBC connection that fills only the database, user and node-scoped table slots, leaving
 * server, port and schema unset, and uses name mask 34.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class DBConnection extends AbstractConnectionProperties  {
	public DBConnection( AbstractComponentConverter converter)
	{
		super( converter);
	}
	
	protected PropertyMap getPropertyMap()
	{
		PropertyMap map = new PropertyMap();
		map.Database = new Property( "DBNAME"); 
		map.User = new Property( "USER");
		map.Table = new Property("TABLE",Property.Scope.Node);
		return map;
	}
	@Override
	public String GetSystemType() {
		return "ODBC";
	}
	@Override
	protected int getConnectionNameMask() {
		return 34;
	}
}
