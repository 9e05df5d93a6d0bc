/*
 * Describes Aurora connections, which are stored under the MySQL system type but named with an
 * AURORA prefix. Host, port, database and user identify the connection, and the table comes from
 * the component node.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class AuroraConnection extends AbstractConnectionProperties
{
    public AuroraConnection(AbstractComponentConverter parent)
    {
        super(parent);
    }

    @Override
    protected PropertyMap getPropertyMap()
    {
        PropertyMap map = new PropertyMap();
        map.Server = new Property("HOST");
        map.Port = new Property("PORT");
        map.User = new Property("USER");
        map.Database = new Property("DBNAME");
        map.Table = new Property("TABLE", Property.Scope.Node);
        return map;
    }

    @Override
    protected int getConnectionNameMask()
    {
        // The base class fixes the order within the name, not this expression: server, port,
        // database, user.
        return SERVER|PORT|USER|DATABASE;
    }

    @Override
    public String GetSystemType()
    {
        return "MYSQL";
    }

    @Override
    public String getConnectionTypePrefix()
    {
        return "AURORA";
    }

}
