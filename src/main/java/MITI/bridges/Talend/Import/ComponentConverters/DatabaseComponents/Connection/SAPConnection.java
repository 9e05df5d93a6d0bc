/*
 * SAP connection properties: HOSTNAME serves as the server, CLIENT as the database and USERID as
 * the user, with TABLE at node scope. It reports the SAP_BW system type and supplies the SAP
 * folder type instead of the base default.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.DirectoryProcessor;

public class SAPConnection extends AbstractConnectionProperties {

    public SAPConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOSTNAME");
        propertyMap.Database = new Property("CLIENT");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        propertyMap.User = new Property("USERID");
        return propertyMap;
    }

    @Override
    protected int getConnectionNameMask() {
        return 35;
    }

    @Override
    public String GetSystemType() {
        return "SAP_BW";
    }

    /**
     * Returns the name of the Sap enum constant as a string.
     */
    @Override
    protected String getFolderType() {
        return DirectoryProcessor.TalendFolderType.Sap.toString();
    }
}
