/*
 * Maps the Informix node parameters HOST, DBNAME, PORT, SCHEMA_DB and USER onto the shared slots
 * and takes TABLE from the component node. It reports system type INFORMIX with name mask 47.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class InformixConnection extends AbstractConnectionProperties {

	public InformixConnection( AbstractComponentConverter converter)
	{
		super( converter);
	}
	protected PropertyMap getPropertyMap()
	{
		PropertyMap map = new PropertyMap();
		map.Server = new Property( "HOST");
		map.Database = new Property( "DBNAME");
		map.Port = new Property( "PORT");
		map.Schema = new Property( "SCHEMA_DB");
		map.User = new Property( "USER");
		map.Table = new Property("TABLE", Property.Scope.Node);
	
		return map;
	}

	@Override
	public String GetSystemType() {
		return "INFORMIX";
	}
	@Override
	protected int getConnectionNameMask() {
		return 47;
	}
}
