/*
 * Teradata connection properties: maps HOST, DBNAME, USER and TABLE, with no port or schema, and
 * reports the TERADATA system type plus a name mask. Either constructor can create it, from a
 * converter or from a node with its project structure and context processor.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class TeradataConnection extends AbstractConnectionProperties {

    public TeradataConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    public TeradataConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    /**
     * TABLE is read at node scope; the other fields use the default scope.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "TERADATA";
    }

    @Override
    protected int getConnectionNameMask() {
        return 35;
    }

}
