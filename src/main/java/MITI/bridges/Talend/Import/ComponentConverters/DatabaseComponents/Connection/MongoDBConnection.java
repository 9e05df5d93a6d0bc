/*
 * Connection properties for a MongoDB component, built only from a converter. The COLLECTION
 * parameter fills the table slot, so a collection is handled where other connections put a table.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class MongoDBConnection extends AbstractConnectionProperties {

    public MongoDBConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    /**
     * No schema or user is mapped, so those fields are left unassigned in the map.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Port = new Property("PORT");
        propertyMap.Database = new Property("DATABASE");
        propertyMap.Table = new Property("COLLECTION");
        return propertyMap;
    }

    @Override
    protected int getConnectionNameMask() {
        return 7;
    }

    @Override
    public String GetSystemType() {
        return "MONGODB";
    }

}
