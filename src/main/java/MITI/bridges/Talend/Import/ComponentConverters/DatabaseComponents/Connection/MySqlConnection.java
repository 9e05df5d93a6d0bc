/*
 * MySQL connection properties: maps the host, port, user, database and table parameters and
 * reports the MYSQL system type. It also changes two base behaviours: the schema is taken from the
 * database name, and identifiers are quoted with a backtick.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class MySqlConnection extends AbstractConnectionProperties {
    public MySqlConnection(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }

    public MySqlConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Server = new Property("HOST");
        propertyMap.Port = new Property("PORT");
        propertyMap.User = new Property("USER");
        propertyMap.Database = new Property("DBNAME");
        propertyMap.Table = new Property("TABLE", Property.Scope.Node);
        return propertyMap;
    }

    @Override
    public String GetSystemType() {
        return "MYSQL";
    }

    @Override
    protected int getConnectionNameMask() {
        return 37;
    }

    /**
     * No Schema entry is mapped, so the database name stands in for the schema; a DBNAME of
     * "sales" yields the schema "sales".
     */
    @Override
    public String getSchema() {
        return getDatabaseName();
    }

    /**
     * The backtick is MySQL's identifier quote and replaces whatever symbol the base class returns
     * by default.
     */
    @Override
    protected String getEscapeSymbol() {
        return "`";
    }
}
