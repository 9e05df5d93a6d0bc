/*
 * Snowflake connection properties, read from a component whose settings are nested under
 * PROPERTIES rather than held as flat parameters. The constructor picks the connection parameter
 * once. Server, database and schema are then read as sub-elements of it, the table name is read
 * from the node itself, and context entries are expanded in each value. getPropertyMap returns
 * null, and the values come from these overrides instead.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.DirectoryProcessor;

public class SnowflakeConnection extends AbstractConnectionProperties {

    /**
     * Set once in the constructor and shared by the server, database and schema getters.
     */
    INodeParameter connection = null;

    public SnowflakeConnection(AbstractComponentConverter converter) {
        super(converter);
        // A referenced component takes precedence: its reference sub-parameter is used when it
        // exists, and otherwise the inline PROPERTIES/connection parameter is used.
        if (_node.isParameterExists("PROPERTIES/connection/referencedComponent/reference")) {
            connection = _node.getParameter("PROPERTIES/connection/referencedComponent/reference");
        } else {
            connection = _node.getParameter("PROPERTIES/connection");
        }
    }

    @Override
    protected PropertyMap getPropertyMap() {
        return null;
    }

    /**
     * The warehouse value stands in for the server name.
     */
    @Override
    protected String getServerName() {
        String name = connection.getSubElement("/warehouse/storedValue").getValue();
        return contextProcessor.parseContextEntries(_node, name);
    }

    @Override
    protected String getDatabaseName() {
        String name = connection.getSubElement("/db/storedValue").getValue();
        return contextProcessor.parseContextEntries(_node, name);
    }

    @Override
    public String getSchema() {
        String name = connection.getSubElement("/schemaName/storedValue").getValue();
        return contextProcessor.parseContextEntries(_node, name);
    }

    @Override
    public String getTableName() {
        String name = _node.getParameter("PROPERTIES/table/tableName/storedValue").getValue();
        return contextProcessor.parseContextEntries(_node, name);
    }

    @Override
    protected int getConnectionNameMask() {
        return 3;
    }

    @Override
    public String GetSystemType() {
        return "SNOWFLAKE";
    }

    @Override
    protected String getFolderType() {
        return DirectoryProcessor.TalendFolderType.Snowflake.toString();
    }
}
