/*
 * Describes AS/400 database connections. The host, database and user parameters of the connection
 * node form the connection name, and the table is read from the component node itself.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class AS400Connection extends AbstractConnectionProperties
{

    public AS400Connection(AbstractComponentConverter parent)
    {
        super(parent);
    }

    @Override
    protected PropertyMap getPropertyMap()
    {
        PropertyMap map = new PropertyMap();
        map.Server = new Property("HOST");
        map.Database = new Property("DBNAME");
        map.User = new Property("USER");
        map.Table = new Property("TABLE", Property.Scope.Node);
        return map;
    }

    @Override
    public String GetSystemType()
    {
        return "AS/400";
    }

    @Override
    protected int getConnectionNameMask()
    {
        // The name reads "AS/400" followed by host, database and user, in the base class's fixed
        // order.
        return SERVER | DATABASE | USER;
    }
}
