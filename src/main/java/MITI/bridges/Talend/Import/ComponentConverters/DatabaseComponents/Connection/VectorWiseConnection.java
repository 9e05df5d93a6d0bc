/*
 * VectorWise connection properties: maps server, database, port, user and table, and reports the
 * TALEND.VECTORWISE system type. The name of the server parameter is chosen from what the
 * connection node carries.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class VectorWiseConnection extends AbstractConnectionProperties {

    public VectorWiseConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();

        // SERVER is used when present and HOST otherwise, so a node with either name still
        // resolves a server.
        if (_connectionNode.isParameterExists("SERVER")) {
            propertyMap.Server = new Property("SERVER");
        } else {
            propertyMap.Server = new Property("HOST");
        }

        propertyMap.Database = new Property("DBNAME");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "TALEND.VECTORWISE";
    }

    @Override
    protected int getConnectionNameMask() {
        return 7;
    }
}
