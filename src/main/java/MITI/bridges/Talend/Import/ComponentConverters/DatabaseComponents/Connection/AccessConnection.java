/*
 * Describes Access database connections. Since no server is mapped, the name comes from the
 * database and user parameters alone, and the table is read from the component node.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class AccessConnection extends AbstractConnectionProperties
{
    public AccessConnection(AbstractComponentConverter parent)
    {
        super(parent);
    }

    @Override
    protected PropertyMap getPropertyMap()
    {
        PropertyMap map = new PropertyMap();
        map.Database = new Property("DBNAME");
        map.User = new Property("USER");
        map.Table = new Property("TABLE", Property.Scope.Node);
        return map;
    }

    @Override
    public String GetSystemType()
    {
        return "ACCESS";
    }

    @Override
    protected int getConnectionNameMask()
    {
        // Yields "ACCESS" followed by the database and user values.
        return DATABASE|USER;
    }
}
