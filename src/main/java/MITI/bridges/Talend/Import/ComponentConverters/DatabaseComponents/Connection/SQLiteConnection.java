/*
 * SQLite connection properties: only DBNAME and TABLE are mapped, so no server, port, schema or
 * user is read. It returns a fixed system type string and name mask to the base class.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class SQLiteConnection extends AbstractConnectionProperties {

    public SQLiteConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "ORACLE";
    }

    @Override
    protected int getConnectionNameMask() {
        return 2;
    }
}
