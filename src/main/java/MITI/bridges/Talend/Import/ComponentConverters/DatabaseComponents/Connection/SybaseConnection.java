/*
 * Sybase connection properties: maps SERVER rather than HOST as the server, plus DBNAME,
 * DB_SCHEMA, PORT, USER and TABLE, and reports the SYBASE AS ENTERPRISE system type. It can be
 * built from a converter, or from a node with its project structure and context processor.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class SybaseConnection extends AbstractConnectionProperties {
    public SybaseConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    public SybaseConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    /**
     * The field set matches the SQL Server mapping except for the name of the server parameter.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("SERVER");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Schema = new Property("DB_SCHEMA");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "SYBASE AS ENTERPRISE";
    }

    @Override
    protected int getConnectionNameMask() {
        return 47;
    }

}
