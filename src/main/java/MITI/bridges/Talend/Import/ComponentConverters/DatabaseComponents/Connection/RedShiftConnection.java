/*
 * Redshift connection properties: mapped with the same parameters as PostgreSQL (HOST, DBNAME,
 * SCHEMA_DB, PORT, USER, TABLE) and reported with the POSTGRESQL system type. A REDSHIFT
 * connection type prefix keeps it distinguishable.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class RedShiftConnection extends AbstractConnectionProperties {

    public RedShiftConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Schema = new Property("SCHEMA_DB");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    protected int getConnectionNameMask() {
        return 47;
    }


    @Override
    public String GetSystemType() {
        return "POSTGRESQL";
    }

    /**
     * Overrides the base prefix so that the POSTGRESQL system type is paired with REDSHIFT.
     */
    @Override
    public String getConnectionTypePrefix() {
        return "REDSHIFT";
    }

}
