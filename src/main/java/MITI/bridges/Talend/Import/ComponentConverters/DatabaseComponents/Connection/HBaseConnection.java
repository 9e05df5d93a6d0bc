/*
 * Describes an HBase table whose server and port come from the ZooKeeper quorum and client port
 * parameters. The TABLE value is resolved and split once at construction, and getTableName and
 * getSchema only return the stored parts.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class HBaseConnection extends AbstractConnectionProperties {

    String tableName = "";
    String schemaName = "";

    public HBaseConnection(INodeType node, INodeType connectionNode, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, connectionNode, projectStructure, contextProcessor);
        if (node.isParameterExists("TABLE")) {
            tableName = node.getParameter("TABLE").getValue();
            tableName = contextProcessor.parseContextEntries(node, tableName);
            // Only the first colon splits: ns:orders gives schema ns and table orders, and a:b:c
            // gives a and b:c. A value without a colon keeps an empty schema, and both stay empty
            // when TABLE is missing.
            int colonIndex = tableName.indexOf(':');
            if (colonIndex >= 0) {
                schemaName = tableName.substring(0, colonIndex);
                tableName = tableName.substring(colonIndex + 1);
            }
        }
    }

    public HBaseConnection(AbstractComponentConverter converter) {
        // The converter's node serves as both the component node and the connection node.
        this(converter.getNode(), converter.getNode(), converter.GetProjectStructure(), converter.getContextProcessor());
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap map = new PropertyMap();
        map.Server = new Property("ZOOKEEPER_QUORUM");
        map.Port = new Property("ZOOKEEPER_CLIENT_PORT");
        map.Table = new Property("TABLE", Property.Scope.Node);
        return map;
    }

    @Override
    protected int getConnectionNameMask() {
        return 5;
    }

    @Override
    public String GetSystemType() {
        return "HBase";
    }

    @Override
    public byte GetStoreType() {
        return 0;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public String getSchema() {
        return schemaName;
    }

}
