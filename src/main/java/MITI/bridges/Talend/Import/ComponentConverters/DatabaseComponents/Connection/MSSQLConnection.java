/*
 * Describes a Microsoft SQL Server connection for the base connection-properties class. It names
 * the node parameters that hold server, database, schema, port, user and table, and supplies the
 * system type string and name mask the base class uses. It can be built from a component
 * converter, or from a node together with its project structure and context processor.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class MSSQLConnection extends AbstractConnectionProperties {

    public MSSQLConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    public MSSQLConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    /**
     * Each call builds a fresh map. Only TABLE is read with node scope; the other fields use the
     * scope given by the one-argument Property constructor.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Schema = new Property("DB_SCHEMA");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "MICROSOFT SQL SERVER";
    }

    @Override
    protected int getConnectionNameMask() {
        return 47;
    }
}
