/*
 * Converters for transformation steps that read or write stores build on these helpers to attach
 * the step's model to named store connections. Each helper looks its object up by name first and
 * creates it only when absent, so repeated calls for the same connection or schema reuse what
 * exists. The chain runs from createPackage(name, schema, ...) through createStoreConnection,
 * which on first sight of a name also calls getOrCreateStoreContent to register a shared store
 * content in the directory and a client connection on the model's own content.
 */
package MITI.bridges.pentaho.di.converters;

import MITI.bridges.pentaho.di.PentahoDataIntegrationImportBridge;
import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.objects.wrappers.TransformationStepWrapper;
import MITI.bridges.pentaho.di.objects.wrappers.WrapperFactory;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;

/**
 * 
 * Base converter for steps connected to stores
 *
 * @param <T>
 */
public abstract class AbstractConnectedConverter<T extends MIRTransformation> extends AbstractConverter<T>
{
    /**
     * Chooses which list of the model createStoreConnection adds the connection to: Source goes to
     * the source store connections, Target to the destination ones, and None only makes sure the
     * connection exists.
     */
    public enum Direction
    {
        Source,
        Target,
        None
    }

    /**
     * Converter constructor
     * 
     * @param pStep
     * @param pKtrRepo
     * @param pDictionary
     * @param pModel
     * @param pClassifier
     */
    public AbstractConnectedConverter(TransformationStepWrapper pStep, GraphmlRepository pKtrRepo,
            WrapperFactory pDictionary, MIRDiModel pModel, T pClassifier)
    {
        super(pStep, pKtrRepo, pDictionary, pModel, pClassifier);
    }

    /**
     * Fetches an existing store connection content by name, creating one if it doesn't exist
     * 
     * @param pConnectionName
     * @param pSystemType
     * @param pStoreType
     * 
     * @return
     */
    protected MIRStoreContent getOrCreateStoreContent(String pConnectionName, String pSystemType, byte pStoreType)
    {
        MIRStoreContent connContent = null;
        MIRStoreModel connModel = null;
        MIRContent classifierContent = null;
        MIRDirectoryStructureModel directory = null;

        // Store contents live on the root model of this model's content, which is cast to a
        // directory structure model, so converters of different models using the connection "DW"
        // share one store content.
        directory = (MIRDirectoryStructureModel) this.model.getContent().getRootModel();
        connContent = directory.getConnectionStoreContent(pConnectionName);
        // A new store model and content are built only for an unknown name; the system type and
        // store type given by the first caller stick, and later calls with other types leave them
        // as they are.
        if (connContent == null)
        {
            connModel = new MIRStoreModel();
            PentahoDataIntegrationImportBridge.createMetadataOrigin(connModel);
            connModel.setName(pConnectionName);
            connModel.setSystemType(pSystemType);
            connModel.setStoreType(pStoreType);

            connContent = new MIRStoreContent();
            connContent.setName(pConnectionName);
            connContent.addModel(connModel);

            directory.addConnectionStoreContent(connContent);
        }
        else
        {
            connModel = (MIRStoreModel) connContent.getModel();
        }

        // The client connection on the model's own content is also created once per name, and its
        // usage is SOURCE_AND_TARGET whatever direction the caller has in mind.
        classifierContent = this.model.getContent();
        if (classifierContent.getClientOfConnection(pConnectionName) == null)
        {
            MIRConnection conn = new MIRConnection();
            conn.setName(pConnectionName);
            conn.setUsage(MIRConnectionUsageType.SOURCE_AND_TARGET);

            conn.addSupplierStoreContent(connContent);
            classifierContent.addClientOfConnection(conn);
        }

        return connContent;
    }

    /**
     * Creates a store connection element
     * 
     * @param pConnectionName
     * @param pSystemType
     * @param pStoreType
     * @param pDirection
     * 
     * @return
     */
    protected MIRStoreConnection createStoreConnection(String pConnectionName, String pSystemType, byte pStoreType,
            Direction pDirection)
    {
        MIRStoreConnection connection = null;

        // The store connection is looked up on the model by name; only when it is missing are the
        // types set and getOrCreateStoreContent called, so types passed for an existing connection
        // are ignored.
        connection = this.model.getStoreConnection(pConnectionName);
        if (connection == null)
        {
            connection = new MIRStoreConnection();
            connection.setName(pConnectionName);
            connection.setSystemType(pSystemType);
            connection.setStoreType(pStoreType);
            this.model.addStoreConnection(connection);

            getOrCreateStoreContent(pConnectionName, pSystemType, pStoreType);
        }

        // The contains checks keep a connection from being listed twice when several steps read or
        // write the same store.
        if (pDirection == Direction.Source)
        {
            if (!this.model.containsSourceStoreConnection(connection))
            {
                this.model.addSourceStoreConnection(connection);
            }
        }

        if (pDirection == Direction.Target)
        {
            if (!this.model.containsDestinationStoreConnection(connection))
            {
                this.model.addDestinationStoreConnection(connection);
            }
        }

        return connection;
    }

    /**
     * Fetches an existing Package by name, creating one if it doesn't exist
     * 
     * @param pSchemaName
     * 
     * @return
     */
    protected MIRConnectionPackage createPackage(MIRStoreConnection pConnection, String pSchemaName)
    {
        // Packages are keyed by schema name within the given connection, so two calls with "sales"
        // return the same package.
        MIRConnectionPackage pkg = pConnection.getConnectionPackage(pSchemaName);
        if (pkg == null)
        {
            pkg = new MIRConnectionPackage();
            pkg.setName(pSchemaName);
            pConnection.addConnectionPackageUniqueName(pkg);
        }

        return pkg;
    }

    /**
     * @param pConnectionName
     * @param pSchemaName
     * @param pSystemType
     * @param pStoreType
     * 
     * @return
     */
    protected MIRConnectionPackage createPackage(String pConnectionName, String pSchemaName, String pSystemType,
            byte pStoreType, Direction pDirection)
    {
        // Creates or reuses the connection and registers its direction before resolving the
        // package under it.
        MIRStoreConnection connection = createStoreConnection(pConnectionName, pSystemType, pStoreType, pDirection);

        return createPackage(connection, pSchemaName);
    }
}
