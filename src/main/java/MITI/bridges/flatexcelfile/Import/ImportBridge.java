/*
 * Abstract bridge that runs a flat-file import, browse or test through a DatabaseImporter supplied
 * by a subclass. Each entry point first calls init, which sets the static bridgeName, the logger
 * and the subclass-built options, and only then requests the importer. run loads the importer's
 * metadata and passes it, together with this bridge, to a ModelProcessor that builds the store
 * model. browse lists the importer's schemas as folder contents of a directory model. test builds
 * the importer and records the system type on it.
 */
package MITI.bridges.flatexcelfile.Import;

import MITI.MIRException;
import MITI.bridges.flatexcelfile.Import.objects.Schema;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Abstract implementation of flat file import bridges.
 */
public abstract class ImportBridge extends JavaBridge implements ModelImport, Browse, ModelTest
{
    /**
     * The JDBC url prefix
     */
    protected final static String JDBC_URL_PREFIX = "jdbc:";

    /**
     * Native types given to browse contents; each schema's system flag decides which one is used.
     */
    private static final String SYSTEM_SCHEMA = "System schema";
    private static final String SCHEMA = "Schema";

    /**
     * The logger.
     */
    protected MIRLogger logger = null;

    /**
     * The options.
     */
    protected FlatExcelFileImportOptions options = null;

    protected ImportBridge()
    {

    }
    /**
     * Must run before getDatabaseImporter in every entry point, so that the options and bridgeName
     * are already set; bridgeName is read from a freshly generated metadata origin.
     */
    private void init(BridgeOptions bridgeOptions) throws MIRException
    {
        bridgeName = generateMetadataOrigin().getBridgeName();
        logger = MIRLogger.getLogger();
        options = createOptions(bridgeOptions);
    }

    /**
     * Return profile id for browse
     *
     * @return profile id
     */
    protected int getDirectoryProfileId()
    {
        // Browsing and model creation use different profile ids, and subclasses can override
        // either one.
        return ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING;
    }

    /**
     * Return profile id for model creating
     *
     * @return profile id
     */
    protected int getModelProfileId()
    {
        return ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE;
    }

    @Override
    public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException
    {
        BLIB.DBG_DEBUG.log("Trying to set options!");
        init(bridgeOptions);
        BLIB.DBG_DEBUG.log("Set options!");

        DatabaseImporter dbImporter = getDatabaseImporter();

        loadMetadata(dbImporter);

        MIRStoreModel model = createModel(dbImporter);
        return model;
    }

    /**
     * Create model
     *
     * @param dbImporter database importer
     * @throws MIRException
     */
    private MIRStoreModel createModel(DatabaseImporter dbImporter) throws MIRException
    {
        ModelProcessor objectRelationProcessor = new ModelProcessor();
        MIRStoreModel model = objectRelationProcessor.importMetadata(
            this,
            dbImporter);
        // After the processor builds the model, its origin is stamped with the model profile id,
        // which subclasses control through getModelProfileId.
        model.getMetadataOrigin().setProfileId(getModelProfileId());
        return model;
    }

    /**
     * Load the metadata.
     *
     * @param dbImporter - database importer.
     */
    private void loadMetadata(DatabaseImporter dbImporter) throws MIRException
    {
        dbImporter.loadMetadata();
    }


    /**
     * Static, so every bridge instance shares it, and each init overwrites it.
     */
    public static String bridgeName = "";
    @Override
    public MIRDirectoryStructureModel browse(String path, BridgeOptions bridgeOptions) throws MIRException
    {
        init(bridgeOptions);
        Set<String> supportedSchemaNames = new HashSet<String>();

        MIRDirectoryStructureModel dirStructureModel = new MIRDirectoryStructureModel();
        dirStructureModel.setImportDate(MIRDate.getCurrentDate());
        MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
        metadataOrigin.setProfileId(getDirectoryProfileId());
        dirStructureModel.addMetadataOrigin(metadataOrigin);

        DatabaseImporter dbImporter = getDatabaseImporter();
        // Passing browsing=true only collects names and skips initSchema. The loop below walks the
        // schema list directly, so two schemas with the same name each get their own content
        // entry.
        final Set<String> schemaNames = dbImporter.getSchemaNames(null, true);
        {
            if (schemaNames != null && !schemaNames.isEmpty())
            {
                for (Schema schema : dbImporter.getSchemas()) {
                    final String schemaName = schema.getName();
                    if (!schema.isSystem()) {
                        createContent(schemaName, SCHEMA, dirStructureModel);
                    } else {
                        createContent(schemaName, SYSTEM_SCHEMA, dirStructureModel);
                    }
                }
            }
            // The system type is recorded on the importer whether or not any schemas were found.
            dbImporter.setDbType(getSystemType());
        }
        return dirStructureModel;
    }

    protected void createContent(String schemaName, String schemaType, MIRDirectoryStructureModel dirStructureModel)
    {
        MIRStoreContent content = new MIRStoreContent();
        content.setName(schemaName);
        // The schema name serves as both the display name and the native id of the content entry.
        content.setNativeId(schemaName);
        content.setNativeType(schemaType);
        dirStructureModel.addFolderContent(content);
    }

    @Override
    public boolean test(BridgeOptions bridgeOptions) throws MIRException
    {
        init(bridgeOptions);
        DatabaseImporter databaseImporter = getDatabaseImporter();
        boolean success = false;
        // Only builds the importer and records the system type; this method reads no files itself.
        databaseImporter.setDbType(getSystemType());
        return success;
    }

    /**
     * Creates options
     * @param bridgeOptions
     * @return {@code FlatExcelFileImportOptions}
     */
    protected abstract FlatExcelFileImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException;

    /**
     * Returns database importer.
     *
     * @return - database importer
     */
    protected abstract DatabaseImporter getDatabaseImporter() throws MIRException;

    /**
     * Returns system type.
     *
     * @return - system type
     */
    public abstract String getSystemType();
}
