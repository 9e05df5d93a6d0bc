/*
 * Oracle connection properties: maps the host, database, port, schema, user and table parameters
 * and reports the ORACLE system type. The name of the schema parameter depends on the connection
 * node, so the map is built on each call from that node's parameters.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class OracleConnection extends AbstractConnectionProperties {

    public OracleConnection(AbstractComponentConverter converter, boolean isCdc) {
        super(converter);
    }

    public OracleConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }


    /**
     * Building the map reads _connectionNode, so that field must already be set when this runs.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Port = new Property("PORT");
        // TABLESCHEMA is preferred when the node carries it, with SCHEMA_DB as the fallback. A
        // node that has both uses TABLESCHEMA.
        if (_connectionNode.isParameterExists("TABLESCHEMA")) {
            propertyMap.Schema = new Property("TABLESCHEMA");
        } else {
            propertyMap.Schema = new Property("SCHEMA_DB");
        }
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "ORACLE";
    }

    @Override
    protected int getConnectionNameMask() {
        return 39;
    }
}
