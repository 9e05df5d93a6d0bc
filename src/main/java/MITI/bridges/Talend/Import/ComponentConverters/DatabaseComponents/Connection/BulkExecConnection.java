/*
 * Gives bulk-exec components a delimited-file store instead of the database-style name the base
 * class builds. The store name comes from the custom name method or from getSchema(), is
 * context-resolved, and is then used to find or create the store content and a matching store
 * connection.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;

public class BulkExecConnection extends FileConnection
{
    public BulkExecConnection(AbstractComponentConverter parent, String fileProperty)
    {
        super(parent, fileProperty);
    }

    @Override
    protected String getFolderType()
    {
        return DirectoryProcessor.TalendFolderType.FileDelimited.toString();
    }

    /**
     * Unlike the base version, this one does no repository lookup and adds no type prefix, and the
     * custom path also goes through resolveContext.
     */
    @Override
    public MIRStoreContent getStoreContent(MIRDiModel diModel)
    {
        String name = "";
        String path = "";
        int connectionMask = getConnectionNameMask();
        if( (connectionMask & CUSTOM_CALL) == CUSTOM_CALL )
        {
            path = customConnectionNameMethod();
            if (path== null || path.isEmpty())
            {
                throw new UnsupportedOperationException("CUSTOM_CALL method should not return nullOrEmpty " + this.getClass().getSimpleName() + " called from " + _connectionNode.getId());
            }
        }
        else
        {
            if (((connectionMask) & (SCHEMA)) == SCHEMA)
            {
                String schema = getSchema();
                if (schema == null || schema.isEmpty())
                    schema = "\"Unknown\"";
                name += concat(name, schema);
            }
            // If the mask has neither CUSTOM_CALL nor SCHEMA, the path stays empty at this point.
            path += name;

        }
        path = resolveContext(path);
        // The two-argument overload uses getFolderType(), so a newly created content is typed as a
        // delimited file.
        MIRStoreContent storeContent = getOrCreateStoreContent(diModel, path);
        if (diModel.getStoreConnection(storeContent.getName()) == null)
        {
            MIRStoreConnection mirStoreConnection = new MIRStoreConnection();
            mirStoreConnection.setName(storeContent.getName());
            mirStoreConnection.setSystemType(this.GetSystemType());
            mirStoreConnection.setStoreType(this.GetStoreType());
            diModel.addStoreConnection(mirStoreConnection);
        }

        return storeContent;
    }
}
