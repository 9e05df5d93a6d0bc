/*
 * Tells the shared connection logic which node parameters hold Hive's host, database, port, user
 * and table, names the system HIVE, and supplies its connection-name mask; it can be built from a
 * converter or directly from a node.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

/**
 * Connection to a Hive database: the tHiveConnection component, or the Hive components that name
 * their server themselves.
 */
public class tHiveConnection extends AbstractConnectionProperties {

    public tHiveConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    public tHiveConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        // TABLE is the only property read with Node scope, so it comes from the node itself while
        // the others take Property's default scope.
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "HIVE";
    }

    @Override
    protected int getConnectionNameMask() {
        return 47;
    }
}
