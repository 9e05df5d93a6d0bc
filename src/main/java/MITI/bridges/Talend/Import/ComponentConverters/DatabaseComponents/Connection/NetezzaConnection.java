/*
 * Netezza connection properties: names the HOST, PORT, DBNAME, USER and TABLE parameters, and
 * returns the NETEZZA system type and a name mask for the base class. It can be built from a
 * converter, or directly from a node with its project structure and context processor.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class NetezzaConnection extends AbstractConnectionProperties {

    public NetezzaConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    public NetezzaConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    /**
     * No schema parameter is mapped. Only the table is read with node scope.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Port = new Property("PORT");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "NETEZZA";
    }

    @Override
    protected int getConnectionNameMask() {
        return 39;
    }

}
