/*
 * SAP HANA connection properties: maps host, port, schema (from TABLESCHEMA) and table, with no
 * database or user. It reports the same SAP_BW system type as the SAP connection, but uses its own
 * mapped fields and name mask.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class SAPHanaConnection extends AbstractConnectionProperties {

    public SAPHanaConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Port = new Property("PORT");
        propertyMap.Schema = new Property("TABLESCHEMA");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    protected int getConnectionNameMask() {
        return 5;
    }

    @Override
    public String GetSystemType() {
        return "SAP_BW";
    }

}
