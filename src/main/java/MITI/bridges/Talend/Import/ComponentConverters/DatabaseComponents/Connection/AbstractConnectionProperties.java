/*
 * Base for connection descriptors that turn a Talend component into a named store in the lineage
 * model. The constructor settles which node holds the connection settings: the component itself, a
 * node it reuses through USE_EXISTING_CONNECTION, a component referenced from a JSON node, or a
 * node inside a joblet's job. getStoreContent then derives a name, either from a repository item
 * or by chaining quoted property values chosen by the subclass's mask and property map. Under that
 * name it finds or creates a store content, a store model and a store connection. Subclasses
 * supply the property map, the mask and the system type, and the accessors read values through the
 * context processor from either the connection node or the component node.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Common.Wrappers.NodeTypeWrapperJson;
import MITI.bridges.Talend.Common.Wrappers.ProcessTypeWrapper;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

public abstract class AbstractConnectionProperties
{
    /**
     * Node holding the connection settings; it starts as the component and may be redirected by
     * the constructor.
     */
    protected INodeType _connectionNode;
    /**
     * The component being converted; Node-scope properties and the warning messages refer to it.
     */
    protected INodeType _node;
    /**
     * Limits the missing-repository warning to one per instance, although the name is rebuilt on
     * every getStoreContent call.
     */
    private boolean warningPrinted = false;

    public String databaseOverride = null;

    // Mask constants
    protected final static int SERVER = 0x01;
    /**
     * Each constant is a distinct bit, so masks combine with |; for example SERVER|DATABASE|USER
     * is 0x23. The bit values do not decide the order of the parts in the name.
     */
    protected final static int DATABASE = 0x02;
    protected final static int PORT = 0x04;
    protected final static int SCHEMA = 0x08;
    protected final static int TABLE = 0x10;
    protected final static int USER = 0x20;
    /**
     * CUSTOM_CALL replaces the property-based name with customConnectionNameMethod(), which must
     * then return a non-empty string.
     */
    protected final static int CUSTOM_CALL = 0x40;

    protected ProjectStructure projectStructure = null;
    protected ContextProcessor contextProcessor = null;

    /**
     * Called afresh by every accessor, so a new map is built for each property read; entries left
     * unset stay null and read as missing.
     */
    protected abstract PropertyMap getPropertyMap();

    /**
     * Resolution order: USE_EXISTING_CONNECTION comes first, then the referenced component id for
     * JSON nodes. Each failed lookup logs a warning and falls back to the component itself.
     */
    public AbstractConnectionProperties(INodeType node, INodeType connectionNode, ProjectStructure structure, ContextProcessor contextProcessor)
    {
        warningPrinted = false;
        this._node = node;
        this._connectionNode = connectionNode;
        this.contextProcessor = contextProcessor;
        this.projectStructure = structure;
        // Checking for indirect connection usage
        if (_connectionNode.isParameterExists("USE_EXISTING_CONNECTION"))
        {
            if (_connectionNode.getParameter("USE_EXISTING_CONNECTION").asBool())
            {
                String connectionNodeId = _connectionNode.getParameter("CONNECTION").getValue();
                // Looked up in the process of the current connection node, which at this point is
                // still the component.
                _connectionNode = getConnectionNode(_connectionNode.getProcess(), connectionNodeId,structure);
                if (_connectionNode == null)
                {
                    MBI_TALEND.WARN_UNABLE_TO_FIND_CONNECTION_NODE.log(connectionNodeId, _node.getId());
                    // Falling back to the component keeps _connectionNode non-null for later
                    // property reads.
                    _connectionNode = node;
                }
            }
        }
        if (_node instanceof NodeTypeWrapperJson)
        {
            // JSON nodes name their connection through this parameter path; a null id leaves the
            // earlier choice in place.
            String connectionNodeId = _node.getParameter("PROPERTIES/connection/referencedComponent/componentInstanceId/storedValue").getValue();
            if (connectionNodeId != null)
            {
                // Uses the process of whichever node the first step left in _connectionNode.
                _connectionNode = getConnectionNode(_connectionNode.getProcess(), connectionNodeId, structure);
                if (_connectionNode == null)
                {
                    MBI_TALEND.WARN_UNABLE_TO_FIND_CONNECTION_NODE.log(connectionNodeId, _node.getId());
                    _connectionNode = node;
                }
            }
        }
    }

    public AbstractConnectionProperties(INodeType node, ProjectStructure structure, ContextProcessor contextProcessor)
    {
        // With no separate connection node, the component is both the settings source and the
        // target of Node-scope reads.
        this(node, node, structure, contextProcessor);
    }

    public AbstractConnectionProperties(AbstractComponentConverter converter)
    {
        this(converter.getNode(), converter.GetProjectStructure(), converter.getContextProcessor());
    }

    public int getLineageOption()
    {
        return 0;
    }

    /**
     * Connection identification mask: tells which properties are used for building the store connection name.
     */
    protected abstract int getConnectionNameMask();

    /**
     * Tries the id directly, then the alternate lookup, then a joblet match. It returns null when
     * all of these fail, including when the joblet's job item cannot be found.
     */
    protected INodeType getConnectionNode(ProcessTypeWrapper processor, String id, ProjectStructure structure)
    {
        INodeType node = processor.getNode(id);
        if (node != null)
            return node;

        node = processor.getNodeAlternate(id);
        if(node != null)
            return node;

        String componentName = "";
        String connectionId = "";
        for (INodeType nodeType : processor.getNodes())
        {
            // Only nodes whose FAMILY is Joblets are considered, and the first one whose id
            // prefixes the wanted id wins.
            if (nodeType.isParameterExists("FAMILY") && nodeType.getParameter("FAMILY").getValue().equals("Joblets"))
            {
                // Assume we use joblet
                if (id.startsWith(nodeType.getId()))
                {
                    componentName = nodeType.getComponentName();
                    // The +1 skips one separator after the joblet id; for example, id
                    // tJoblet_1_tDBConnection_1 under joblet tJoblet_1 gives tDBConnection_1.
                    connectionId = id.substring(nodeType.getId().length() + 1);
                    break;
                }
            }
        }
        if(!componentName.isEmpty() )
        {
            // The joblet's component name is used as the name of the job item whose process holds
            // the inner node.
            ProjectStructure.ProjectItem item = structure.getJobItem(componentName);
            if( item != null)
            {
                node = item.getProcess().getNode(connectionId);
            }
        }
        return node;
    }

    /**
     * The store content and the store connection share one name, so components that produce the
     * same name share one store; the connection is added to a model only once per name.
     */
    public MIRStoreContent getStoreContent(MIRDiModel model)
    {
        Connection connection = getConnectionName();

        // The folder type from the naming step, not getFolderType(), becomes the native type of a
        // newly created content.
        MIRStoreContent storeContent = getOrCreateStoreContent(model, connection.getName(), connection.getFolderType().toString());
        if (model.getStoreConnection(storeContent.getName()) == null)
        {
            MIRStoreConnection mirStoreConnection = new MIRStoreConnection();
            mirStoreConnection.setName(storeContent.getName());
            mirStoreConnection.setSystemType(this.GetSystemType());
            mirStoreConnection.setStoreType(this.GetStoreType());
            model.addStoreConnection(mirStoreConnection);
        }

        return storeContent;
    }

    public MIRStoreContent getOrCreateStoreContent(MIRDiModel model, String name)
    {
        return getOrCreateStoreContent(model,name,getFolderType());
    }
    /**
     * Contents are keyed by name in the directory structure root, and the cast requires that root
     * to be a MIRDirectoryStructureModel. folderType and the store types apply only when the
     * content is first created; an existing content is returned unchanged.
     */
    public MIRStoreContent getOrCreateStoreContent(MIRDiModel model, String name, String folderType)
    {
        MIRStoreContent storeContent;
        MIRStoreModel storeModel = null;
        String connectionName = name;
        MIRDirectoryStructureModel directoryStructureModel = (MIRDirectoryStructureModel) model.getContent().getRootModel();
        storeContent = directoryStructureModel.getConnectionStoreContent(connectionName);
        if (storeContent == null)
        {
            // First entity of this store.
            storeContent = new MIRStoreContent();
            storeContent.setName(connectionName);
            storeContent.setNativeType(folderType);
            storeModel = new MIRStoreModel();
            storeModel.setName(connectionName);
            storeModel.setSystemType(this.GetSystemType());
            storeModel.setStoreType(this.GetStoreType());
            storeModel.setNativeType(folderType);
            storeContent.addModel(storeModel);

            MIRTalendImport.createMetadataOrigin(storeModel);
            directoryStructureModel.addConnectionStoreContent(storeContent);
        }
        else
        {
            storeModel = (MIRStoreModel) storeContent.getModel();
        }
        return storeContent;
    }

    public abstract String GetSystemType();
    /**
     * Leading label of the built-in name; it defaults to the system type, and subclasses such as
     * Aurora replace it.
     */
    public String getConnectionTypePrefix()
    {
        return GetSystemType();
    }

    /**
     * Default store type, written to both the store model and the store connection.
     */
    public byte GetStoreType()
    {
        return 0;
    }

    /**
     * Native type given to new store contents and used as the folder type of built-in names;
     * repository connections use the item's folder type instead.
     */
    protected String getFolderType()
    {
        return DirectoryProcessor.TalendFolderType.DbConnection.toString();
    }

    enum ConnectionType {BuiltIn, Repository};
    /**
     * Returns Repository only when PROPERTY:PROPERTY_TYPE is exactly REPOSITORY; an absent
     * parameter or any other value means BuiltIn.
     */
    private ConnectionType getConnectionType()
    {
        String propertyType = null;
        if( _connectionNode.isParameterExists("PROPERTY:PROPERTY_TYPE"))
        {
            propertyType = _connectionNode.getParameter("PROPERTY:PROPERTY_TYPE").getValue();
        }
        if( propertyType != null && propertyType.equals("REPOSITORY"))
            return ConnectionType.Repository;
        return ConnectionType.BuiltIn;
    }
    /**
     * Pairs the built name with the folder type that becomes the store's native type.
     */
    private class Connection
    {
        private String _name;
        private String _folderType;
        public Connection(String name, String folderType)
        {
            _name = name;
            _folderType = folderType;
        }
        public String getName()
        {
            return _name;
        }
        public String getFolderType()
        {
            return _folderType;
        }
    }
    /**
     * A repository item supplies its own name and folder type. Otherwise, or when the item id is
     * not found, the name is built from the subclass's mask.
     */
    private Connection getConnectionName()
    {
        String name = "";
        String type = getFolderType();
        ConnectionType connectionType = getConnectionType();
        if( connectionType == ConnectionType.Repository )
        {
            String repositoryTypeId = null;
            if( _connectionNode.isParameterExists("PROPERTY:REPOSITORY_PROPERTY_TYPE"))
            {
                repositoryTypeId = _connectionNode.getParameter("PROPERTY:REPOSITORY_PROPERTY_TYPE").getValue();
            }
            if( repositoryTypeId != null && !repositoryTypeId.isEmpty() )
            {
                ProjectStructure.ProjectItem item = projectStructure.getProjectItemById(repositoryTypeId);
                if( item != null)
                {
                    name = item.getName();
                    type = item.getFolder().getFolderType().toString();
                }
                else
                {
                    // Switching to BuiltIn here lets the property-based branch below build the
                    // name instead.
                    connectionType = ConnectionType.BuiltIn;
                    if( !warningPrinted)
                    {
                        MBI_TALEND.WARN_NO_REPOSITORY_CONNECTION.log(_connectionNode.getLabel(), _connectionNode.getId(), _node.getLabel(), _node.getId());
                        warningPrinted = true;
                    }
                }
            }
        }
        if( connectionType==ConnectionType.BuiltIn )
        {
            int connectionMask = getConnectionNameMask();
            if (((connectionMask) & (CUSTOM_CALL)) == CUSTOM_CALL)
            {
                // Custom names skip resolveContext, unlike names from the standard branch.
                name = customConnectionNameMethod();
                if (name == null || name.isEmpty())
                {
                    throw new UnsupportedOperationException("CUSTOM_CALL method should not return nullOrEmpty " + this.getClass().getSimpleName() + " called from " + _connectionNode.getId());
                }
            }
            else // Standard properties-based connection name
            {
                String prefixSymbols = "\"";
                String connectionPrefix = getConnectionTypePrefix();
                // FILE and TALEND types get no prefix, so their name starts with the first masked
                // value.
                if (!connectionPrefix.equals("FILE") && !connectionPrefix.equals("TALEND"))
                {
                    name = prefixSymbols + connectionPrefix + prefixSymbols;
                }

                // Parts are appended in this fixed order whatever the mask's bit order: server,
                // port, database, schema, table, user. A missing or empty value becomes the quoted
                // literal Unknown.
                if (((connectionMask) & (SERVER)) == SERVER)
                {
                    String server = getServerName();
                    if (server == null || server.isEmpty())
                        server = prefixSymbols + "Unknown" + prefixSymbols;
                    name = concat(name, server);
                }
                if (((connectionMask) & (PORT)) == PORT)
                {
                    String port = getPort();
                    if (port == null || port.isEmpty())
                        port = prefixSymbols + "Unknown" + prefixSymbols;
                    name = concat(name, port);
                }
                if (((connectionMask) & (DATABASE)) == DATABASE)
                {
                    String database = getDatabaseName();
                    if (database == null || database.isEmpty())
                        database = prefixSymbols + "Unknown" + prefixSymbols;
                    name = concat(name, database);
                }
                if (((connectionMask) & (SCHEMA)) == SCHEMA)
                {
                    String schema = getSchema();
                    if (schema == null || schema.isEmpty())
                        schema = prefixSymbols + "Unknown" + prefixSymbols;
                    name = concat(name, schema);
                }
                if (((connectionMask) & (TABLE)) == TABLE)
                {
                    // The base getTableName never returns null because it substitutes
                    // No_table_name_error, so only an empty value becomes Unknown here.
                    String table = getTableName();
                    if (table == null || table.isEmpty())
                        table = prefixSymbols + "Unknown" + prefixSymbols;
                    name = concat(name, table);
                }
                if (((connectionMask) & (USER)) == USER)
                {
                    String user = getUserName();
                    if (user == null || user.isEmpty())
                        user = prefixSymbols + "Unknown" + prefixSymbols;
                    name = concat(name, user);
                }
                // Example for AS/400 with HOST "h", DBNAME "d" and USER "u" as quoted literals:
                // before this call the name is "AS/400" +" "+ "h" +" "+ "d" +" "+ "u", and the
                // slash in AS/400 is then rewritten.
                name = resolveContext(name);
            }
        }
        return new Connection(name, type);
    }

    /**
     * After the final replace the result holds no forward slashes, including any introduced by
     * context values.
     */
    protected String resolveContext(String name)
    {
        // Slashes are replaced by escaped backslashes before context entries are parsed
        String result = name.replace("/", "\\\\");
        result = contextProcessor.parseContextEntries(_connectionNode, result);
        // Remaining slashes become backslashes
        result = result.replace("/", "\\");
        return result;
    }

    /**
     * Joins with the literal separator +" "+ and quotes branch unless it already starts and ends
     * with a quote. For example, concat("\"a\"", "b") gives "a" +" "+ "b", and an empty source
     * yields just the quoted branch.
     */
    protected String concat(String source, String branch)
    {
        if (!source.isEmpty())
            source += " +\" \"+ ";
        String result = "";
        if (branch.startsWith("\"") && branch.endsWith("\""))
            result = source + branch;
        else
            result = source + "\"" + branch + "\"";
        return result;
    }
    /**
     * Returns null by default, so any subclass whose mask includes CUSTOM_CALL must override it,
     * or name building throws.
     */
    protected String customConnectionNameMethod()
    {
        return null;
    }

    protected String getEscapeSymbol()
    {
        return "\"";
    }


    // Accessor methods:
    protected String getServerName()
    {
        return getConnectionProperty(getPropertyMap().Server);
    }
    protected String getDatabaseName()
    {
        return getConnectionProperty(getPropertyMap().Database);
    }
    public String getTableName()
    {
        // Logs an error when the property is unmapped or absent and returns a placeholder, so
        // callers always get a string.
        String name = getConnectionProperty(getPropertyMap().Table);
        if (name == null)
        {
            MBI_TALEND.ERROR_TABLE_NAME_PROPERTY.log(_node.getId());
            name = "No_table_name_error";
        }
        return name;
    }

    private String getPort()
    {
        return getConnectionProperty(getPropertyMap().Port);

    }
    private String getUserName()
    {
        return getConnectionProperty(getPropertyMap().User);
    }

    public String getSchema()
    {
        return getConnectionProperty(getPropertyMap().Schema);
    }

    /**
     * Property name and the node it is read from
     */
    protected static class Property
    {
        /**
         * Connection reads from the resolved connection node and Node reads from the component
         * itself, so a table name can differ between components that share one connection.
         */
        public enum Scope
        {Connection, Node}

        private String propertyName;
        private Scope propertyScope;
        public Property(String name, Scope scope)
        {
            this.propertyName = name;
            this.propertyScope = scope;
        }

        /**
         * Defaults to Connection scope.
         */
        public Property(String name)
        {
            this(name, Scope.Connection);
        }
    }

    /**
     * Each field names the parameter for one part of the name; a null field makes that part read
     * as missing.
     */
    protected class PropertyMap
    {
        public PropertyMap()
        {

        }

        public Property Server = null;
        public Property Database = null;
        public Property Port = null;
        public Property User = null;
        public Property Schema = null;
        public Property Table = null;
    }

    /**
     * Returns null when the property is unmapped, when no connection node is set, or when the
     * target node lacks the parameter. Otherwise it returns the raw value with its context entries
     * resolved against the node it came from.
     */
    private String getConnectionProperty(Property property)
    {
        if (property == null)
            return null;
        if (_connectionNode == null)
            return null;

        INodeType targetNode = _connectionNode;
        if( property.propertyScope == Property.Scope.Connection)
            targetNode = _connectionNode;
        if( property.propertyScope == Property.Scope.Node)
            targetNode = _node;

        // Now, choose the property name
        String propertyName = property.propertyName;

        if( targetNode.isParameterExists(propertyName))
        {
            String value = targetNode.getParameter(propertyName).getValue();
            return contextProcessor.parseContextEntries(targetNode, value);
        }
        return null;
    }
}
