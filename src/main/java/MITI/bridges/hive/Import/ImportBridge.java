/*
 * Base for Hive import bridges. Each of run, browse and test first calls init, which sets the
 * shared bridge name, builds options through the subclass's createOptions and loads a JDBC driver.
 * Only after init does each ask the subclass for a DatabaseImporter. run loads schema metadata,
 * builds the store model through ModelProcessor and may add data profiling. browse lists schemas
 * as folder entries, and test checks the connection. compute reads options set by an earlier init
 * to pick its difference detection level.
 */
package MITI.bridges.hive.Import;

import MITI.MIRException;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.jdbc4.Import.DataQuality.DatabaseDataProfiler;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.JdbcChecksum;
import MITI.bridges.jdbc4.Import.options.DifferenceDetectionLevel;
import MITI.bridges.jdbc4.Import.options.IJDBConnectionOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.log.MIRLogger;

import java.util.HashSet;
import java.util.Set;

public abstract class ImportBridge extends JavaBridge implements ModelImport, Browse, ModelTest, ModelChecksum {

    /**
     * Static, so every instance shares it; each init call overwrites it.
     */
    public static String bridgeName = "";// will be set while running of the bridge at its initialization
	protected static final String JDBC_URL_PREFIX = "jdbc:";
	private static final String SYSTEM_SCHEMA = "System schema";
	private static final String SCHEMA =  "Schema";
	protected MIRLogger logger = null;
	protected HiveImportOptions options = null;

	/*
	 * constructor
	 */
	protected ImportBridge(){}

	/**
	 * Order matters: options must exist before loadHiveJDBCDriver, which reads its candidate class
	 * names from them.
	 */
	private void init(BridgeOptions inputBridgeOptions) throws MIRException {

        bridgeName = generateMetadataOrigin().getBridgeName();
		logger = MIRLogger.getLogger();
		options = createOptions(inputBridgeOptions);
        loadHiveJDBCDriver(options);
	}


    /**
     * Tries the candidate driver classes in the order the options list them and keeps the first
     * that loads, storing its name back into the options. A missing class or a missing dependency
     * rejects only that candidate. The exception is thrown only when none loads, which includes an
     * empty list.
     */
    public static void loadHiveJDBCDriver(HiveImportOptions options) throws MIRException {
        boolean bloaded = false;
        BLIB.DBG_DEBUG.log("Loading driver ...");
        for (String className : options.getDriversClassName()) {
            try {
                BLIB.DBG_DEBUG.log("\ttrying '" + className + "'");
                // Class.forName runs the class's static initializer, which is how JDBC drivers
                // register themselves with DriverManager.
                Class.forName(className);
                bloaded = true;
                BLIB.DBG_DEBUG.log("Loaded.");
                options.setDriverClassName(className);
                break;
            } catch (ClassNotFoundException e) {
                BLIB.DBG_DEBUG.log("\tfailed - class not found");
            } catch (NoClassDefFoundError e) {
                BLIB.DBG_DEBUG.log("\tfailed - no class defined");
            }
        }
        if (!bloaded) {
            throw new MIRException(MBI_APCHHIVE.MSG_LOAD_DRIVER_FAILED.getMessage());
        }
    }

    /**
     * Subclasses may override this; browse stamps the value onto the browsing model's metadata
     * origin.
     */
    protected int getDirectoryProfileId(){
        return ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING;
    }

    /**
     * Stamped onto the imported model's metadata origin in createModel, replacing whatever
     * ModelProcessor set.
     */
    protected int getModelProfileId(){
        return ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE;
    }

    /**
     * Steps run in a fixed order: init, then importer, metadata load, model build and optional
     * profiling. Profiling needs the finished model.
     */
    public MIRStoreModel run(BridgeOptions inputBridgeOptions) throws MIRException {
		init(inputBridgeOptions);
		DatabaseImporter dbImporter = getDatabaseImporter();

        // load metadata; if needed
        this.loadMetadata(dbImporter);

		// build model
        MIRStoreModel model = createModel(dbImporter);

        // profile data if needed
        try {
            // Any profiling failure is caught and logged here, so the model built from metadata is
            // still returned, just without profiling statistics.
            if(options.isImportProfilingData()){
                BLIB.DBG_DEBUG.log("Profiling Hive tables ...");
                // Connection settings come from getDataProfilingConnectionOptions, so a subclass
                // can profile through a different connection than the one used for metadata.
                DatabaseEnvironmentImporter dbEnv = new DatabaseEnvironmentImporter(this.getDataProfilingConnectionOptions(inputBridgeOptions));

                // The profiler works on the model just built and reuses the same importer and the
                // profile options from the bridge options.
                DatabaseDataProfiler profiler = new DatabaseDataProfiler(dbEnv, model, MIRThreadPoolManager.computeWorkerThreadsCount("8", false),
                        dbImporter, options.getProfileOptions());

                profiler.setDataProfilingStatistic();
            }
         }catch(Exception e){
            BLIB.ERR_OPERATION_FAILED.log(":[profiling data were not imported]");
            e.printStackTrace();
		}
        BLIB.DBG_DEBUG.log("Bridge is finished");
        return model;
	}

    /**
     * This default ignores its argument and returns the options built in init.
     */
    protected IJDBConnectionOptions getDataProfilingConnectionOptions(BridgeOptions inputBridgeOptions){
        return this.options;
    }


    private MIRStoreModel createModel(DatabaseImporter dbImporter) throws MIRException {
		ModelProcessor processor =  new ModelProcessor(this.options);
		MIRStoreModel model = processor.importMetadata(this, dbImporter);

        model.getMetadataOrigin().setProfileId(this.getModelProfileId());

		return model;
	}

    /**
     * Nothing is loaded when schema validation fails; createModel still runs afterwards on the
     * importer as it stands.
     */
    protected void loadMetadata(DatabaseImporter dbImporter) throws MIRException {
        if(dbImporter.validateSchemaOption()) {
            dbImporter.initSchemes();
            dbImporter.loadMetadata();
        }
    }


    /**
     * The browsing model gets the current date and a metadata origin carrying the directory
     * profile id before any schema is read.
     */
    public MIRDirectoryStructureModel browse(String nativeId, BridgeOptions inputBridgeOptions)
			throws MIRException {
		// Initialize members
		MIRDirectoryStructureModel browsingModel = null;
		init(inputBridgeOptions);
		Set<String> allUserDefinedSchemas = new HashSet<String>();
		Set<String> selectedSchemas = null;
        Set<String> allSchemaNames = null;
		browsingModel = new MIRDirectoryStructureModel();
        browsingModel.setImportDate(MIRDate.getCurrentDate());
        MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
        metadataOrigin.setProfileId(getDirectoryProfileId());
		browsingModel.addMetadataOrigin(metadataOrigin);

		DatabaseImporter dbImporter = getDatabaseImporter();

        // Define the model name
        allSchemaNames = dbImporter.getAllSchemaNames();

        // A null or empty list only logs a message; the model is then returned with no name and no
        // folder contents.
        if(allSchemaNames == null || allSchemaNames.isEmpty()){
            MBI_APCHHIVE.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
        }else{
            // Name is host and database joined by one backslash, e.g. host "h1" and database
            // "sales" give "h1\sales"; an empty host gives just "sales".
            String name = "";
            if(!dbImporter.getHostName()
                    .isEmpty()) {
                name += dbImporter.getHostName() + "\\";
            }
            name += dbImporter.getDbName();
            browsingModel.setName(name);

            // Each schema becomes one folder entry; system schemas differ only in their native
            // type label.
            for (Schema schema : dbImporter.getSchemas()) {
                String schemaName = schema.getName();
                if(!schema.isSystem()){
                    createContent(schemaName, SCHEMA, browsingModel);
                }else{
                    createContent(schemaName, SYSTEM_SCHEMA, browsingModel);
                }

            }
        }
        // Runs on both branches, after listing, so the importer's database type is set even when
        // no schemas were found.
        dbImporter.setDbType(this.getSystemType());
		return browsingModel;
	}

	/**
	 * Name and native id are both the schema name, so the native id stays readable and matches
	 * what was listed.
	 */
	protected void createContent(String schemaName, String schemaType,
			MIRDirectoryStructureModel browsingModel) {
		MIRStoreContent content = new MIRStoreContent();
		content.setName(schemaName);
		content.setNativeId(schemaName);
		content.setNativeType(schemaType);
		browsingModel.addFolderContent(content);
	}

	@Override
	public boolean test(BridgeOptions inputBridgeOptions) throws MIRException {

        MBI_APCHHIVE.MSG_TEST_EXECUTED.log();
		init(inputBridgeOptions);
		DatabaseImporter dbImporter = getDatabaseImporter();
		// Unlike browse, test sets the database type before using the importer.
		dbImporter.setDbType(this.getSystemType());
		if(dbImporter.testConnection()) {
			return true;
		}
        MBI_APCHHIVE.MSG_CONNECTION_TEST_FAILED.log();
        return false;
	}

	protected abstract HiveImportOptions createOptions(BridgeOptions bridgeOptions)
			throws MIRException;

	protected abstract boolean isSchemaParameter(String propertyName);

	protected abstract DatabaseImporter getDatabaseImporter() throws MIRException;

	public abstract String getSystemType();

	/**
	 * Copies the raw miscellaneous parameter onto the options passed in, which need not be
	 * this.options.
	 */
	public void setMiscellaneous(BridgeOptions bridgeOptions, HiveImportOptions options) throws MIRException {
		String miscellaneous = bridgeOptions.getValue(MBI_APCHHIVE.BP_MISCELLANEOUS, false);
		options.setMiscellaneous(miscellaneous);
	}

	@Override
	public MixChecksum compute(MIRModel model) throws MIRException {
		JdbcChecksum checksumComputation = null;

		// Takes the detection level from options, so init must have run on this instance before
		// compute is called.
		DifferenceDetectionLevel differenceDetectionLevel = options.getDifferenceDetectionLevel();
		checksumComputation = new JdbcChecksum(differenceDetectionLevel);

		checksumComputation.compute(model);

		return checksumComputation;
	}
}
