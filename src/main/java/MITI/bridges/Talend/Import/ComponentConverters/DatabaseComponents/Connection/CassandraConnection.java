/*
 * Describes Cassandra connections named by host, port and key space. Key space and column family
 * are read from the component node, and host and port from the connection node.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class CassandraConnection extends AbstractConnectionProperties
{
    public CassandraConnection(AbstractComponentConverter parent)
    {
        super(parent);
    }

    @Override
    protected PropertyMap getPropertyMap()
    {
        PropertyMap map = new PropertyMap();
        map.Server = new Property("HOST");
        map.Schema = new Property("KEY_SPACE", Property.Scope.Node);
        map.Port = new Property("PORT");
        map.Table = new Property("COLUMN_FAMILY", Property.Scope.Node);
        return map;
    }

    @Override
    protected int getConnectionNameMask()
    {
        // Name order is server, port, schema, for example "APACHE CASSANDRA" +" "+ host +" "+ port
        // +" "+ keyspace.
        return SERVER|SCHEMA|PORT;
    }

    @Override
    public String GetSystemType()
    {
        return "APACHE CASSANDRA";
    }
}
