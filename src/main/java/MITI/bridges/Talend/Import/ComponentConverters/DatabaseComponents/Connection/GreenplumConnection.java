/*
 * Maps the Greenplum node parameters HOST, PORT, DBNAME, SCHEMA_DB and USER onto the shared slots
 * and takes TABLE from the component node. It reports system type TALEND.GREENPLUM with name mask
 * 47.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class GreenplumConnection extends AbstractConnectionProperties {
    public GreenplumConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    /**
     * Builds the same mapping straight from a node, project structure and context processor, for
     * callers that hold no converter.
     */
    public GreenplumConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor
    ) {
        super(node, projectStructure, contextProcessor);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap map = new PropertyMap();
        map.Server = new Property("HOST");
        map.Port = new Property("PORT");
        map.Database = new Property("DBNAME");
        map.Schema = new Property("SCHEMA_DB");
        map.User = new Property("USER");
        map.Table = new Property("TABLE", Property.Scope.Node);
        return map;
    }


    @Override
    public String GetSystemType() {
        return "TALEND.GREENPLUM";
    }

    @Override
    protected int getConnectionNameMask() {
        return 47;
    }
}
