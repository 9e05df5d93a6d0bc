/*
 * Maps the DB2 node parameters HOST, DBNAME, TABLESCHEMA, PORT and USER onto the shared property
 * slots and takes TABLE from the component node itself. It reports the system type DB2/390 with
 * name mask 47.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class DB2Connection extends AbstractConnectionProperties  {
	public DB2Connection( AbstractComponentConverter converter)
	{
		super( converter);
	}
	
	protected PropertyMap getPropertyMap()
	{
		PropertyMap map = new PropertyMap();
		map.Server = new Property("HOST"); 
		map.Database = new Property("DBNAME"); 
		map.Schema = new Property("TABLESCHEMA"); 
		map.Port = new Property("PORT");
		map.User = new Property( "USER");
		map.Table = new Property("TABLE",Property.Scope.Node);
		return map;
	}
	@Override
	public String GetSystemType() {
		return "DB2/390";
	}
	@Override
	protected int getConnectionNameMask() {
		return 47;
	}
}
