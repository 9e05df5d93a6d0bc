/*
 * PostgreSQL connection properties: maps HOST, DBNAME, SCHEMA_DB, PORT, USER and TABLE, and
 * returns the POSTGRESQL system type and a name mask. It also overrides the lineage option that
 * the base class otherwise supplies.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class PostgresqlConnection extends AbstractConnectionProperties {

    public PostgresqlConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    public PostgresqlConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    /**
     * Only TABLE uses node scope; every other field uses the default scope.
     */
    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Schema = new Property("SCHEMA_DB");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "POSTGRESQL";
    }

    @Override
    protected int getConnectionNameMask() {
        return 47;
    }

    /**
     * Returns a fixed lineage option value in place of the base class's value.
     */
    @Override
    public int getLineageOption() {
        return 4096;
    }
}
