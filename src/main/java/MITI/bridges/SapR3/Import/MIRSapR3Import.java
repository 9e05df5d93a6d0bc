/*
 * Builds a metadata model of an SAP ERP repository from table rows that come either live over a
 * JCo connection or from offline files in a metadata directory. Each of run, test and browse first
 * calls processOptions, which fills the static R3BridgeHelper fields and decides offline mode, and
 * then configures the static ObjectIteratorFactory before any iterator is created. run reads
 * system information and imports each object family, in a fixed order, into one MIRStoreModel
 * through per-family containers, then clears their indexes and prunes unused types and empty
 * design packages. Most imports walk a header iterator and, for each header row, advance detail
 * iterators while the container accepts the current detail row, which relies on detail rows being
 * grouped and ordered like the header rows. The class also serves the containers as their MirUtil
 * callback for types, property values, mappings and lookups.
 */
package MITI.bridges.SapR3.Import;

import MITI.MIRException;
import MITI.bridges.SapJCo.ConnectionParameters;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.SapJCo.ObjectIterator;
import MITI.bridges.SapJCo.ObjectIteratorFactory;
import MITI.bridges.SapR3.Objects.R3ApplicationComponents;
import MITI.bridges.SapR3.Objects.R3ApplicationComponents_DStructure;
import MITI.bridges.SapR3.Objects.R3ApplicationComponents_Store;
import MITI.bridges.SapR3.Objects.R3BaseIDoctypes;
import MITI.bridges.SapR3.Objects.R3Classes;
import MITI.bridges.SapR3.Objects.R3DataElements;
import MITI.bridges.SapR3.Objects.R3DesignPackage;
import MITI.bridges.SapR3.Objects.R3Domains;
import MITI.bridges.SapR3.Objects.R3FunctionGroups;
import MITI.bridges.SapR3.Objects.R3Functions;
import MITI.bridges.SapR3.Objects.R3IDoctypes;
import MITI.bridges.SapR3.Objects.R3ObjectContainerBase;
import MITI.bridges.SapR3.Objects.R3ObjectManager;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectId;
import MITI.bridges.SapR3.Objects.R3ObjectManager.R3ObjectType;
import MITI.bridges.SapR3.Objects.R3Packages;
import MITI.bridges.SapR3.Objects.R3Packages_DStructure;
import MITI.bridges.SapR3.Objects.R3Packages_Store;
import MITI.bridges.SapR3.Objects.R3Programs;
import MITI.bridges.SapR3.Objects.R3RepositoryStructure;
import MITI.bridges.SapR3.Objects.R3TableIndexes;
import MITI.bridges.SapR3.Objects.R3Tables;
import MITI.bridges.SapR3.Objects.R3Transactions;
import MITI.bridges.SapR3.Objects.R3Views;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapR3.MBI_SAPR3;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;
import MITI.util.log.PrintStreamLogEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * SAP ECC bridge Run into java bridge shell and import application components,
 * packages, domains, data elements, tables, foreign key relations, table views,
 * function groups, function modules, IDoc types, Programs, Transaction codes
 */
public class MIRSapR3Import extends JavaBridge implements Browse, ModelImport,
                                                          ModelTest, MirUtil {

    /**
     * Static holder for option values; processOptions writes them and run, test and browse read
     * them to build connection parameters and configure the iterator factory, so values persist
     * across instances until the next processOptions overwrites them.
     */
    public static class R3BridgeHelper {

        /**
         * Offline metadata directory; a non-empty value switches the bridge to offline mode, and
         * test expects one file per repository table there, named path + separator + table name +
         * ".txt".
         */
        public static String parameterMetadataPath;
        /**
         * Object ids split from the subset option on ';', or null when that option is empty; a
         * non-null set triggers selection expansion of application components in run and the id
         * existence check in test.
         */
        public static Collection<String> parameterMetadataFilter;
        public static String parameterServer = "";
        public static String parameterRouter = "";
        public static String parameterSystemNumber = "";
        public static String parameterClient = "";
        public static String parameterUsername = "";
        public static String parameterPassword = "";
        public static String parameterLanguage = "";
        /**
         * Taken from the "-f" customization argument with one leading and one trailing double
         * quote stripped, then handed to the iterator factory by run and browse.
         */
        public static String dumpPath = "";
    }

    /**
     * Per-family row containers; the Store variants build the full import, while browse and test
     * construct DStructure variants instead. run clears the indexes of most of these and sets them
     * to null afterwards, so each instance serves a single run.
     */
    R3ApplicationComponents<R3DesignPackage> applicationComponents =
            new R3ApplicationComponents_Store();
    R3Packages<R3DesignPackage> packages = new R3Packages_Store();
    R3Domains domains = new R3Domains();
    R3DataElements dataElements = new R3DataElements();
    R3Tables tables = new R3Tables();
    R3TableIndexes tableIndexes = new R3TableIndexes();
    R3Views views = new R3Views();
    R3FunctionGroups functionGroups = new R3FunctionGroups();
    R3Programs programs = new R3Programs();
    R3Classes classes = new R3Classes();
    R3Transactions transactions = new R3Transactions();
    R3Functions functions = new R3Functions();
    R3BaseIDoctypes baseIDoctypes = new R3BaseIDoctypes();
    R3IDoctypes IDoctypes = new R3IDoctypes();
    /**
     * Version string handed to ConnectionParameters when connecting and to
     * JCoClient.checkMITIFunctionModuleVersion in offline mode.
     */
    private String functionModuleVersion = "2";
    public MIRLogger log;
    private MIRDataTypeConverter mirTypeConverter;
    /**
     * Static and shared by every iterator through getIterator; it is only assigned when
     * connecting, so in offline mode the iterators receive whatever value it already holds, null
     * on a fresh class.
     */
    public static JCoClient client = null;
    /**
     * Set only by processOptions from the metadata path; decides between reading files and
     * connecting to a server.
     */
    private boolean offlineMode = false;
    /**
     * Parsed customization arguments keyed by switch name such as "-f"; replaced as a whole on
     * each processOptions call.
     */
    private Map<String, String> miscelleniousMap = new HashMap<String, String>();
    /**
     * Used as the store model's system type in run and as the name of the browse model; in run,
     * readSystemInformation later overwrites the model name with the system name read from the
     * server.
     */
    private final String modelName = "SAP ERP Instance";
    /**
     * Adapter id used to build the data store version for the type converter.
     */
    private final String adapterId = "SAP_R3";

    /**
     * Performs the full import: options, connection or offline version check, model skeleton, then
     * each family in turn, then cleanup, returning the finished store model.
     */
    public MIRStoreModel run(BridgeOptions options) throws MIRException {
        MIRStoreModel model;

        processOptions(options);

        // The factory settings are static and must be in place before the first getIterator call,
        // because every import below creates its iterators through the factory.
        ObjectIteratorFactory.offlineMode = offlineMode;
        ObjectIteratorFactory.dumpPath = R3BridgeHelper.dumpPath;
        ObjectIteratorFactory.metadataPath = R3BridgeHelper.parameterMetadataPath;
        ObjectIteratorFactory.functionName = "Z_MITI_DOWNLOAD";

        if (!offlineMode) {
            client = new JCoClient();
            // The same row count and connection sequence appear in test and browse; the connection
            // is made before any iterator is created.
            client.rowCount = 2000000;

            ConnectionParameters parameters = new ConnectionParameters(
                    R3BridgeHelper.parameterServer, R3BridgeHelper.parameterRouter,
                    R3BridgeHelper.parameterSystemNumber,
                    R3BridgeHelper.parameterClient, R3BridgeHelper.parameterUsername,
                    R3BridgeHelper.parameterPassword, R3BridgeHelper.parameterLanguage,
                    functionModuleVersion);
            client.connect(parameters);
        } else {
            // With no server in offline mode, the function module version check still runs, with a
            // null connection.
            JCoClient.checkMITIFunctionModuleVersion(null, functionModuleVersion);
        }

        log = MIRLogger.getLogger();

        // Must run before the imports, because importDatatype calls mirTypeConverter directly; the
        // return value is ignored since the method also stores the converter in the field.
        initTypeConverter();

        model = new MIRStoreModel();

        // The origin must be attached before readSystemInformation, which writes source and tool
        // version into model.getMetadataOrigin().
        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.SAP_ERP_CENTRAL_COMPONENT__SAP_ERP_CENTRAL_COMPONENT);


        origin.setEncoding("UTF-8");
        model.addMetadataOrigin(origin);

        model.setStoreType(MIRStoreType.DATABASE);
        model.setSystemType(modelName);
        readSystemInformation(model, this);

        // Default schema with an empty name; importIDocs adds a second schema named "IDoctypes"
        // only when IDoc type rows exist.
        MIRDatabaseSchema schema = new MIRDatabaseSchema();
        schema.setName("");
        model.addDataPackage(schema);

        // Each step logs its status message and then imports one family; domains and data elements
        // are imported before tables and views, and function groups, programs and classes each
        // read the table and view usage tables again with their own iterators.
        MBI_SAPR3.STS_IMPORT_APPCOMPONENTS.log();
        importApplicationComponents(applicationComponents, model, this);

        MBI_SAPR3.STS_IMPORT_PACKAGES.log();
        importPackages(packages, model, this);

        MBI_SAPR3.STS_IMPORT_DOMAINS.log();
        importDomains(model, this);

        MBI_SAPR3.STS_IMPORT_DATAELEMENTS.log();
        importDataElements(model, this);

        MBI_SAPR3.STS_IMPORT_TABLES.log();
        importTables(model, this);

        MBI_SAPR3.STS_IMPORT_VIEWS.log();
        importViews(model, this);

        MBI_SAPR3.STS_IMPORT_FUNCTIONGROUPS.log();
        importFunctionGroups(model, this);

        MBI_SAPR3.STS_IMPORT_FUNCTIONS.log();
        importFunctions(model, this);

        MBI_SAPR3.STS_IMPORT_IDOCTYPES.log();
        importIDocs(model, this);

        MBI_SAPR3.STS_IMPORT_PROGRAMS.log();
        importPrograms(model, this);

        MBI_SAPR3.STS_IMPORT_CLASSES.log();
        importClasses(model, this);

        MBI_SAPR3.STS_IMPORT_TRANSACTIONS.log();
        importTransactions(model, this);

        MBI_SAPR3.STS_CLEANUP_MODELS.log();
        // Frees the container indexes once the model is complete; the functions, base IDoc type
        // and IDoc type containers are left untouched.
        applicationComponents.clearIndex();
        applicationComponents = null;

        packages.clearIndex();
        packages = null;

        domains.clearIndex();
        domains = null;

        dataElements.clearIndex();
        dataElements = null;

        tables.clearIndex();
        tables = null;

        tableIndexes.clearIndex();
        tableIndexes = null;

        views.clearIndex();
        views = null;

        functionGroups.clearIndex();
        functionGroups = null;

        programs.clearIndex();
        programs = null;

        transactions.clearIndex();
        transactions = null;

        classes.clearIndex();
        classes = null;

        // Unused types are pruned before empty design packages are removed.
        cleanupDataTypes(model);
        cleanupModel(model);

        MBI_SAPR3.STS_COMPLETED.log();

        return model;
    }

    /**
     * Reads all IDoc type rows, then all base IDoc type rows, each in one pass with no detail
     * merge; both iterators are created up front but the second is opened only after the first is
     * closed.
     */
    private void importIDocs(final MIRStoreModel model, final MIRSapR3Import mirsri) throws MIRException {
        ObjectIterator IdocTypes_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.IDoctypes.TableName(), client);
        ObjectIterator BtyIdoctype_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.BaseIDoctypes.TableName(), client);

        IdocTypes_Oit.open();

        // Checked after open but before any row is consumed, so the "IDoctypes" schema exists only
        // when at least one IDoc type row is present.
        if (IdocTypes_Oit.hasNext()) {
            MIRDatabaseSchema schema = new MIRDatabaseSchema();
            schema.setName("IDoctypes");
            model.addDataPackage(schema);
        }

        while (IdocTypes_Oit.hasNext()) {
            String[] row = (String[]) IdocTypes_Oit.next();
            IDoctypes.initIDoc(row, model, this);
        }

        IdocTypes_Oit.close();

        BtyIdoctype_Oit.open();

        while (BtyIdoctype_Oit.hasNext()) {
            String[] row = (String[]) BtyIdoctype_Oit.next();
            baseIDoctypes.initBaseIDoc(row, model, this);
        }

        BtyIdoctype_Oit.close();
    }

    /**
     * Single pass over function module rows; each row is handed to the functions container
     * together with the model.
     */
    private void importFunctions(final MIRStoreModel model, final MIRSapR3Import mirsri) throws MIRException {
        ObjectIterator Functions_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Function.TableName(), client);

        Functions_Oit.open();
        while (Functions_Oit.hasNext()) {
            String[] row = (String[]) Functions_Oit.next();
            functions.initFunction(row, model, this);
        }

        Functions_Oit.close();
    }

    /**
     * Validates the options without producing a result model, returning false after logging an
     * error or true on success. Offline, the metadata path must exist, every repository table
     * iterator must pass check(), and every id in the subset filter must resolve in
     * R3ObjectManager. Online, it connects and reads the system information table.
     */
    public boolean test(BridgeOptions options) throws MIRException {
        processOptions(options);
        ObjectIteratorFactory.functionName = "Z_MITI_DOWNLOAD";

        if (offlineMode) {
            // In offline mode the path is known to be non-empty, because offline mode is derived
            // from it in processOptions.
            if (!new File(R3BridgeHelper.parameterMetadataPath).exists()) {
                BLIB.ERR_MISSING_REQUIRED_FILE.log(R3BridgeHelper.parameterMetadataPath);
                return false;
            }

            ObjectIteratorFactory.offlineMode = offlineMode;
            ObjectIteratorFactory.metadataPath = R3BridgeHelper.parameterMetadataPath;

            // Every repository table is checked; the first failure stops the test.
            for (R3RepositoryStructure r3table : R3RepositoryStructure.values()) {
                final ObjectIterator tableIterator = ObjectIteratorFactory
                        .getIterator(r3table.TableName(), client);
                final boolean result = tableIterator.check();
                tableIterator.close();
                if (!result) {
                    // For a metadata path "/data" and table name T on a system whose separator is
                    // "/", the logged name is "/data/T.txt".
                    String tableName = String.format("%s%s%s.txt",
                                                     R3BridgeHelper.parameterMetadataPath,
                                                     File.separator, r3table.TableName());
                    MBI_SAPR3.ERR_SOURCEFILE_ISUNAVAILABLE.log(tableName);
                    return false;
                }
            }
            // The component and package structure is built into a temporary directory model before
            // the filter ids are looked up below; the model is never returned.
            final MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
            importApplicationComponents(new R3ApplicationComponents_DStructure(), model,
                                        this);
            importPackages(new R3Packages_DStructure(), model, this);

            if (R3BridgeHelper.parameterMetadataFilter != null) {
                for (String id : R3BridgeHelper.parameterMetadataFilter) {
                    // Any filter id with no registered object fails the test, and the check stops
                    // at the first such id.
                    if (R3ObjectManager.getInstance().getObject(new R3ObjectId(id)) == null) {
                        MBI_SAPR3.ERR_CONTENT_ISCORRUPTED.log(id);
                        return false;
                    }
                }
            }
        } else {
            // Online, only the offline flag is set on the factory; metadata and dump paths are
            // not.
            ObjectIteratorFactory.offlineMode = offlineMode;
            client = new JCoClient();
            client.rowCount = 2000000;

            ConnectionParameters parameters = new ConnectionParameters(
                    R3BridgeHelper.parameterServer, R3BridgeHelper.parameterRouter,
                    R3BridgeHelper.parameterSystemNumber,
                    R3BridgeHelper.parameterClient, R3BridgeHelper.parameterUsername,
                    R3BridgeHelper.parameterPassword, R3BridgeHelper.parameterLanguage,
                    functionModuleVersion);
            client.connect(parameters);

            ObjectIterator oit = ObjectIteratorFactory.getIterator(
                    R3RepositoryStructure.SystemInfo.TableName(), client);

            oit.open();

            // Reads every system information row; a null or empty row throws instead of returning
            // false, while a result with no rows still passes.
            while (oit.hasNext()) {
                String[] row = (String[]) oit.next();
                if (row == null || row.length == 0) {
                    throw new MIRException("Cannot get SystemInfo from SAP server.");
                }

            }

            oit.close();
        }
        return true;
    }

    /**
     * Builds a lightweight directory model holding only the application component and package
     * structure, using the same option handling and connection setup as run.
     */
    public MIRDirectoryStructureModel browse(String from, BridgeOptions options)
            throws MIRException {

        processOptions(options);

        ObjectIteratorFactory.offlineMode = offlineMode;
        ObjectIteratorFactory.dumpPath = R3BridgeHelper.dumpPath;
        ObjectIteratorFactory.metadataPath = R3BridgeHelper.parameterMetadataPath;
        ObjectIteratorFactory.functionName = "Z_MITI_DOWNLOAD";

        if (!offlineMode) {
            client = new JCoClient();
            client.rowCount = 2000000;

            ConnectionParameters parameters = new ConnectionParameters(
                    R3BridgeHelper.parameterServer, R3BridgeHelper.parameterRouter,
                    R3BridgeHelper.parameterSystemNumber,
                    R3BridgeHelper.parameterClient, R3BridgeHelper.parameterUsername,
                    R3BridgeHelper.parameterPassword, R3BridgeHelper.parameterLanguage,
                    functionModuleVersion);
            client.connect(parameters);
        }

        // Unlike run, the name stays the fixed model name, since system information is not read
        // here, and the import date is stamped with the current date.
        MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
        model.setName(modelName);
        model.setImportDate(MIRDate.getCurrentDate());

        model.addMetadataOrigin(generateMetadataOrigin());
        model.getMetadataOrigin().setProfileId(
                ProfileIds.SAP_ERP_CENTRAL_COMPONENT__SAP_ECC_BROWSE);

        // DStructure containers are used here, so the result is a directory structure rather than
        // a store model.
        importApplicationComponents(new R3ApplicationComponents_DStructure(), model,
                                    this);
        importPackages(new R3Packages_DStructure(), model, this);

        return model;
    }

    /**
     * Creates the converter only once per instance, for version 1.0.0 of the adapter id; later
     * calls return the stored instance.
     */
    private MIRDataTypeConverter initTypeConverter() throws MIRException {
        if (mirTypeConverter == null) {
            MIRDataStoreVersion version = new MIRDataStoreVersion(adapterId, 1, 0, 0);
            mirTypeConverter = new MIRDataTypeConverter(version, "SAP_R3");
        }

        return mirTypeConverter;
    }

    /**
     * Reads every option into the static helper and the instance fields; run, test and browse all
     * call it first, so the last call's options win.
     */
    private void processOptions(BridgeOptions options) throws MIRException {
        R3BridgeHelper.parameterMetadataPath = options.getValue(MBI_SAPR3.BP_DATA_PATH,
                                                                false);

        String subset = options.getValue(MBI_SAPR3.BP_REPOSITORY_SUBSET, false);
        // A subset of "A;B;B" gives the set {A, B}, since duplicates collapse in the HashSet; an
        // empty or absent option leaves the filter null, meaning no filter.
        if (subset != null && subset.length() > 0) {
            R3BridgeHelper.parameterMetadataFilter = new HashSet<String>(
                    Arrays.asList(subset.split(";")));
        } else {
            R3BridgeHelper.parameterMetadataFilter = null;
        }

        // The connection options are read in both modes, even when offline mode will never
        // connect.
        R3BridgeHelper.parameterServer = options.getValue(MBI_SAPR3.BP_ASHOST, true);
        R3BridgeHelper.parameterRouter = options.getValue(MBI_SAPR3.BP_ROUTER, false);
        R3BridgeHelper.parameterSystemNumber = options.getValue(MBI_SAPR3.BP_SYSTEM_NUMBER, true);
        R3BridgeHelper.parameterClient = options.getValue(MBI_SAPR3.BP_CLIENT, true);
        R3BridgeHelper.parameterUsername = options.getValue(MBI_SAPR3.BP_USERNAME, true);
        R3BridgeHelper.parameterPassword = options.getValue(MBI_SAPR3.BP_PASSWORD, true);
        R3BridgeHelper.parameterLanguage = options.getValue(MBI_SAPR3.BP_LANGUAGE, true);

        // Offline mode holds exactly when the data path is non-null and non-empty, for example ""
        // gives online and "/data" gives offline.
        offlineMode = (R3BridgeHelper.parameterMetadataPath != null && R3BridgeHelper.parameterMetadataPath
                .length() > 0);

        // The customization text must be parsed before the "-f" lookup; a value of "\"/tmp/dump\""
        // becomes /tmp/dump, and an absent switch gives an empty dump path.
        processMiscellaneous(options.getValue(MBI_SAPR3.BP_CUSTOMIZATION, false));
        R3BridgeHelper.dumpPath = getMiscellaneous("-f", "")
                                      .replaceAll("^\"|\"$", "");

    }

    /**
     * Returns the value of a miscellaneous option, or the default value if it is not set.
     */
    public String getMiscellaneous(String name, String defVal) {
        // An absent key and a key mapped to null both yield defVal.
        String res = miscelleniousMap.get(name);
        if (res != null) {
            return res;
        } else {
            return defVal;
        }
    }

    private void processMiscellaneous(String miscellenious) {
        // Replaces the map rather than merging, so switches from an earlier call do not carry
        // over.
        miscelleniousMap = Exec.getArguments(miscellenious);
    }

    /**
     * Repeatedly removes concrete and derived types that have no features and no derived types,
     * stopping after a pass that removes nothing. Base types are not examined. If removing a
     * derived type D leaves the type E it derived from with no derived types and no features, the
     * next pass removes E, and a third pass then finds nothing and ends the recursion.
     */
    private void cleanupDataTypes(MIRStoreModel model) {
        Set<MIRType> removableTypes = new HashSet<MIRType>();
        SortedSet<MIRType> types = model.getTypes();

        for (MIRType type : types) {
            if (type.getElementType() == MIRElementType.CONCRETE_TYPE || type.getElementType() == MIRElementType.DERIVED_TYPE) {
                MIRConcreteType concrete = (MIRConcreteType) type;

                if (concrete.getFeatureCount() == 0
                            && concrete.getDerivedTypeCount() == 0) {
                    removableTypes.add(type);
                }
            }
        }

        // Removal happens after the scan so the model's type set is not modified while it is being
        // iterated.
        for (MIRType type : removableTypes) {
            model.removeType(type);
            type.delete();
        }

        if (removableTypes.size() > 0) {
            cleanupDataTypes(model);
        }
    }

    /**
     * Visits each top-level design package and deletes those that cleanupDesignPackage reports as
     * empty, collecting them first so the package iterator is not disturbed by deletion.
     */
    private void cleanupModel(MIRStoreModel model) {
        Iterator<MIRDesignPackage> designPackages = model.getDesignPackageIterator();

        List<MIRNamespaceElement> namespaceElements = new ArrayList<MIRNamespaceElement>();

        while (designPackages.hasNext()) {
            MIRDesignPackage designPackage = designPackages.next();

            if (cleanupDesignPackage(designPackage)) {
                namespaceElements.add(designPackage);
            }
        }

        for (MIRNamespaceElement namespaceElement : namespaceElements) {
            namespaceElement.delete();
        }
    }

    /**
     * Returns true when the caller should delete this package. Function group, program,
     * transaction and class packages are always kept, and their children are not visited.
     * Otherwise children are cleaned first, so a parent whose sub-packages all turn out empty
     * becomes empty itself: a package P holding only an empty sub-package Q deletes Q and then
     * reports P as removable.
     */
    private boolean cleanupDesignPackage(MIRDesignPackage designPackage) {
        if (designPackage.getNativeType() == R3ObjectType.FunctionGroup
                                                         .getNativeType()
                    || designPackage.getNativeType() == R3ObjectType.Program
                                                                .getNativeType()
                    || designPackage.getNativeType() == R3ObjectType.Transaction
                                                                .getNativeType()
                    || designPackage.getNativeType() == R3ObjectType.Class
                                                             .getNativeType()) {
            return false;
        }

        // recursively perform on child design packages
        Iterator<MIRNamespaceElement> namespaceElements = designPackage.getNamespaceElementIterator();

        List<MIRNamespaceElement> namespaceElementsToRemove = new ArrayList<MIRNamespaceElement>();

        while (namespaceElements.hasNext()) {
            MIRNamespaceElement namespaceElement = namespaceElements.next();
            if (namespaceElement instanceof MIRDesignPackage
                        && cleanupDesignPackage((MIRDesignPackage) namespaceElement)) {
                namespaceElementsToRemove.add(namespaceElement);
            }
        }

        for (MIRNamespaceElement namespaceElement : namespaceElementsToRemove) {
            namespaceElement.delete();
        }

        // An empty package is removable, except a package of native type "Domains" that still has
        // imported namespace elements, which is kept.
        if (designPackage.getNamespaceElementCount() == 0) {
            if (!designPackage.getNativeType().equals("Domains")
                        || designPackage.getImportedNamespaceElementCount() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Application components are built in three passes over separate tables: hierarchy rows, which
     * are processed as a whole before components are read, then component rows, then component
     * tree rows. Only after all three does importComponents build the packages into the model, and
     * finish is called last.
     */
    private void importApplicationComponents(R3ApplicationComponents<?> applicationComponents,
                                             MIRModel model, MirUtil mirsri) throws MIRException {

        ObjectIterator Hiearachies_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Hierarchies.TableName(), client);
        Hiearachies_Oit.open();
        while (Hiearachies_Oit.hasNext()) {
            String[] row = (String[]) Hiearachies_Oit.next();
            applicationComponents.initHierarchy(row);
        }
        Hiearachies_Oit.close();
        applicationComponents.processHieararchies();

        ObjectIterator ApplicationComponent = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.ApplicationComponent.TableName(), client);
        ApplicationComponent.open();
        while (ApplicationComponent.hasNext()) {
            String[] row = (String[]) ApplicationComponent.next();
            applicationComponents.initComponents(row);
        }
        ApplicationComponent.close();

        ObjectIterator ApplicationComponentHieararchy = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.ApplicationComponentHierarchy.TableName(), client);
        ApplicationComponentHieararchy.open();
        while (ApplicationComponentHieararchy.hasNext()) {
            String[] row = (String[]) ApplicationComponentHieararchy.next();
            applicationComponents.initComponentTrees(row);
        }
        ApplicationComponentHieararchy.close();

        applicationComponents.importComponents(model);

        // Selection expansion only applies to a store model with a subset filter, so the directory
        // models of browse and test skip it.
        if (model instanceof MIRStoreModel && R3BridgeHelper.parameterMetadataFilter != null) {
            postProcessApplicationComponent(((MIRStoreModel) model).getDesignPackages());
        }

        applicationComponents.finish();
    }

    /**
     * Depth-first search over application components: a selected component that has child
     * components causes all its ancestor design packages and all its descendant components to be
     * selected, and its subtree is not searched further; an unselected one is searched through its
     * child components. Components with no child components are left as they are. For a chain A >
     * B > C with only B selected, A is searched, B triggers selection of A and C.
     */
    private void postProcessApplicationComponent(SortedSet<MIRDesignPackage> components) {
        // depth traversal searching for application components
        for (MIRDesignPackage component : components) {

            if (!(component instanceof R3DesignPackage)) {
                continue;
            }

            // Only R3 design packages whose native type is "ApplicationComponent" are examined;
            // other packages are skipped along with their contents.
            if (component.getNativeType().equals("ApplicationComponent")) {
                // enumerate child application components
                SortedSet<MIRDesignPackage> children = new TreeSet<MIRDesignPackage>();
                for (MIRNamespaceElement ne : component.getNamespaceElements()) {
                    if (ne.getElementType() == MIRElementType.DESIGN_PACKAGE
                                && ne.getNativeType().equals("ApplicationComponent")) {
                        children.add((MIRDesignPackage) ne);
                    }
                }

                if (children.size() > 0) {
                    if (((R3DesignPackage) component).getIsSelected()) {
                        // select all parents and all children
                        MIRObject parent = component.getParent();
                        // Top-level components have the model as parent, so parent selection
                        // starts only below the model.
                        if (parent.getElementType() == MIRElementType.DESIGN_PACKAGE) {
                            selectParents((MIRDesignPackage) parent);
                        }
                        selectAllChild(children);
                    } else {
                        // carry on with this method
                        postProcessApplicationComponent(children);
                    }
                }
            }
        }
    }

    /**
     * Walks up through parent design packages until a parent is not a design package; packages
     * that are not R3 design packages are not marked but are still passed through.
     */
    private void selectParents(MIRDesignPackage component) {
        if (component instanceof R3DesignPackage) {
            ((R3DesignPackage) component).setIsSelected(true);
        }
        if (component.getParent().getElementType() == MIRElementType.DESIGN_PACKAGE) {
            selectParents((MIRDesignPackage) component.getParent());
        }
    }

    /**
     * Selects every descendant application component depth-first; a non-R3 design package is not
     * marked, but its application component children are still visited.
     */
    private void selectAllChild(SortedSet<MIRDesignPackage> components) {
        for (MIRDesignPackage component : components) {
            if (component instanceof R3DesignPackage) {
                ((R3DesignPackage) component).setIsSelected(true);
            }
            // enumerate child application components
            SortedSet<MIRDesignPackage> children = new TreeSet<MIRDesignPackage>();
            for (MIRNamespaceElement ne : component.getNamespaceElements()) {
                if (ne.getElementType() == MIRElementType.DESIGN_PACKAGE
                            && ne.getNativeType().equals("ApplicationComponent")) {
                    children.add((MIRDesignPackage) ne);
                }
            }
            selectAllChild(children);
        }
    }

    /**
     * Reads all package rows in one pass; sub-package structure is processed only after every row
     * has been read, and finish is called last.
     */
    private void importPackages(R3Packages<?> packages, MIRModel model,
                                MirUtil mirsri) throws MIRException {
        ObjectIterator Package = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Package.TableName(), client);

        Package.open();

        while (Package.hasNext()) {
            String[] row = (String[]) Package.next();
            packages.initPackage(row, model);
        }

        Package.close();

        packages.processSubPackages(model);
        packages.finish();
    }

    /**
     * Table import runs in three phases sharing the tables container: table headers merged with
     * their directory and field rows, then secondary index headers merged with their field rows,
     * then foreign key field rows. Foreign keys are built only after every row has been read.
     */
    public void importTables(final MIRStoreModel model, MirUtil mirsri) throws MIRException {
        tables.initOrderIndex(client);

        ObjectIterator Table_Fields = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Table.TableName(), client);

        ObjectIterator Dir_Table = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.TablePackageIndex.TableName(), client);

        ObjectIterator DD03L = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.TableField.TableName(), client);

        // All three iterators are opened before the loop, so the detail iterators can be advanced
        // in step with the header iterator.
        DD03L.open();
        Dir_Table.open();
        Table_Fields.open();

        while (Table_Fields.hasNext()) {
            String[] r1 = (String[]) Table_Fields.next();
            tables.initTable(r1, this, model);

            // Advances the directory iterator only while the container accepts its current row as
            // part of this table; a rejected row is left in place for a later table, and the loop
            // also ends when the iterator has no more rows.
            while (tables.initTableDirectories(Dir_Table.current(), model, this)) {
                if (Dir_Table.hasNext()) {
                    Dir_Table.next();
                } else {
                    break;
                }
            }

            while (tables.initTableField(DD03L.current(), model, mirsri)) {
                if (DD03L.hasNext()) {
                    DD03L.next();
                } else {
                    break;
                }
            }

            // The candidate key is created once the table's fields have been loaded.
            tables.createCandidateKey();

        }

        DD03L.close();
        Dir_Table.close();
        Table_Fields.close();

        tableIndexes.initOrderIndex(client);

        ObjectIterator INDX = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.SecondaryIndexHeader.TableName(), client);

        ObjectIterator INDL = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.SecondaryIndexesField.TableName(), client);

        INDX.open();
        INDL.open();
        while (INDX.hasNext()) {
            String[] r1 = (String[]) INDX.next();

            tableIndexes.initTableIndexes(r1);

            // Same merge rule as for tables: index field rows are consumed while the container
            // accepts them for the current index header.
            while (tableIndexes.initTableIndexField(INDL.current())) {
                if (INDL.hasNext()) {
                    INDL.next();
                } else {
                    break;
                }
            }
        }
        INDL.close();
        INDX.close();

        ObjectIterator foreignKeys = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.ForeignKeyField.TableName(), client);
        foreignKeys.open();
        // The table name returned by each call is fed into the next call, starting from null, so
        // each foreign key row is handled knowing the result for the previous row.
        String primaryTableName = null;
        while (foreignKeys.hasNext()) {
            String[] row = (String[]) foreignKeys.next();
            primaryTableName = tables.initForeignKeys(primaryTableName, row, model, mirsri);
        }
        foreignKeys.close();

        // Runs once after all foreign key rows, with a null first argument.
        tables.makeFK(null, this);

        tables.finish();
    }

    /**
     * For each view header the detail tables are consumed in a set order: directory rows, then
     * view table rows, which are processed before the field rows are read, then condition rows,
     * and finally the select operation is built for the view. Every detail iterator follows the
     * same accept-or-stay merge rule as the table import.
     */
    private void importViews(MIRStoreModel model, MIRSapR3Import mirsri) throws MIRException {
        views.initOrderIndex(client);

        ObjectIterator Dir_Views = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.ViewsDirectory.TableName(), client);

        ObjectIterator View_Tables = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.ViewsTables.TableName(), client);

        ObjectIterator View_Fields = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.AggregateField.TableName(), client);

        ObjectIterator View_Conditions = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.ViewsCondition.TableName(), client);

        ObjectIterator View_Header = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.AggregateHeader.TableName(), client);

        Dir_Views.open();
        View_Tables.open();
        View_Fields.open();
        View_Conditions.open();
        View_Header.open();

        while (View_Header.hasNext()) {
            String[] row = (String[]) View_Header.next();
            views.initView(row);

            while (views.initViewPackage(Dir_Views.current(), this, model)) {
                if (Dir_Views.hasNext()) {
                    Dir_Views.next();
                } else {
                    break;
                }
            }

            while (views.initViewTables(View_Tables.current())) {
                if (View_Tables.hasNext()) {
                    View_Tables.next();
                } else {
                    break;
                }
            }

            // Runs once all table rows for this view are in and before any of its field rows are
            // read.
            views.processViewTables();

            while (views.initViewFields(View_Fields.current(), this)) {
                if (View_Fields.hasNext()) {
                    View_Fields.next();
                } else {
                    break;
                }
            }

            while (views.initViewConditions(View_Conditions.current(), this)) {
                if (View_Conditions.hasNext()) {
                    View_Conditions.next();
                } else {
                    break;
                }
            }

            // Built last, after the view's tables, fields and conditions have all been collected.
            views.processSelectOperation(this);
        }

        View_Header.close();
        Dir_Views.close();
        View_Fields.close();
        View_Conditions.close();
        View_Tables.close();

        views.finish();
    }

    /**
     * For each function group header, merges in its table usage rows, view usage rows and
     * documentation lines, each advancing only while the container accepts the current row.
     */
    private void importFunctionGroups(MIRStoreModel model, MIRSapR3Import mirsri) throws MIRException {
        functionGroups.initOrderIndex(client);

        ObjectIterator D010TAB = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.EntityTables.TableName(), client);

        ObjectIterator D010TAB_V = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.EntityViews.TableName(), client);

        ObjectIterator TstcDocu = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.FunctionGroupDocumentation.TableName(), client);

        ObjectIterator TFuncDoc = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.FunctionGroup.TableName(), client);

        D010TAB.open();
        D010TAB_V.open();
        TstcDocu.open();
        TFuncDoc.open();

        while (TFuncDoc.hasNext()) {
            String[] row = (String[]) TFuncDoc.next();
            functionGroups.initFunctionGroups(row);

            while (functionGroups.initFunctionGroupTables(D010TAB.current(), this, model)) {
                if (D010TAB.hasNext()) {
                    D010TAB.next();
                } else {
                    break;
                }
            }

            while (functionGroups.initFunctionGroupViews(D010TAB_V.current(), this, model)) {
                if (D010TAB_V.hasNext()) {
                    D010TAB_V.next();
                } else {
                    break;
                }
            }

            while (functionGroups.initDocumentLine(TstcDocu.current())) {
                if (TstcDocu.hasNext()) {
                    TstcDocu.next();
                } else {
                    break;
                }
            }

        }
        TFuncDoc.close();
        D010TAB.close();
        D010TAB_V.close();
        TstcDocu.close();
        functionGroups.finish();
    }

    /**
     * For each program header, merges in its table and view usage rows; the usage tables are read
     * with new iterators, so each family scans them independently of function groups and classes.
     */
    private void importPrograms(MIRStoreModel model, MIRSapR3Import mirsri) throws MIRException {
        programs.initOrderIndex(client);
        ObjectIterator D010TAB = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.EntityTables.TableName(), client);

        ObjectIterator D010TAB_V = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.EntityViews.TableName(), client);

        ObjectIterator Programs = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Program.TableName(), client);

        D010TAB.open();
        D010TAB_V.open();
        Programs.open();

        while (Programs.hasNext()) {
            String[] row = (String[]) Programs.next();
            programs.initPrograms(row);

            while (programs.initProgramTables(D010TAB.current(), this, model)) {
                if (D010TAB.hasNext()) {
                    D010TAB.next();
                } else {
                    break;
                }
            }

            while (programs.initProgramViews(D010TAB_V.current(), this, model)) {
                if (D010TAB_V.hasNext()) {
                    D010TAB_V.next();
                } else {
                    break;
                }
            }

        }

        Programs.close();
        D010TAB.close();
        D010TAB_V.close();

        programs.finish();
    }

    /**
     * Same pattern as programs, for class headers and their table and view usage rows.
     */
    private void importClasses(MIRStoreModel model, MIRSapR3Import mirsri) throws MIRException {
        classes.initOrderIndex(client);
        ObjectIterator D010TAB = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.EntityTables.TableName(), client);

        ObjectIterator D010TAB_V = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.EntityViews.TableName(), client);

        ObjectIterator Class = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Class.TableName(), client);

        D010TAB.open();
        D010TAB_V.open();
        Class.open();

        while (Class.hasNext()) {
            String[] row = (String[]) Class.next();
            classes.initClasses(row);

            while (classes.initClassTables(D010TAB.current(), this, model)) {
                if (D010TAB.hasNext()) {
                    D010TAB.next();
                } else {
                    break;
                }
            }

            while (classes.initClassViews(D010TAB_V.current(), this, model)) {
                if (D010TAB_V.hasNext()) {
                    D010TAB_V.next();
                } else {
                    break;
                }
            }

        }

        Class.close();
        D010TAB.close();
        D010TAB_V.close();

        classes.finish();
    }

    /**
     * For each transaction header, merges in its program rows and then its parameter rows, each
     * advancing only while the container accepts the current row.
     */
    private void importTransactions(final MIRStoreModel model, MIRSapR3Import mirsr3i) throws MIRException {
        transactions.initOrderIndex(client);
        ObjectIterator Transactions_Programs_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.TransactionPrograms.TableName(), client);
        ObjectIterator Transactions_Parameters_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.TransactionParameters.TableName(), client);
        ObjectIterator Transactions_Oit = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Transaction.TableName(), client);
        Transactions_Programs_Oit.open();
        Transactions_Parameters_Oit.open();
        Transactions_Oit.open();

        while (Transactions_Oit.hasNext()) {
            String[] row = (String[]) Transactions_Oit.next();
            transactions.initTransactions(row);

            while (transactions.initTransactionPrograms(Transactions_Programs_Oit.current(), this, model)) {
                if (Transactions_Programs_Oit.hasNext()) {
                    Transactions_Programs_Oit.next();
                } else {
                    break;
                }
            }

            while (transactions.initTransactionParameters(Transactions_Parameters_Oit.current(), this, model)) {
                if (Transactions_Parameters_Oit.hasNext()) {
                    Transactions_Parameters_Oit.next();
                } else {
                    break;
                }
            }
        }
        Transactions_Oit.close();
        Transactions_Programs_Oit.close();
        Transactions_Parameters_Oit.close();
        transactions.finish();
    }

    /**
     * Reads system rows as source, system name and tool version from columns 0 to 2; with several
     * rows, the last row's values win. The model's metadata origin must already be attached.
     */
    private void readSystemInformation(MIRStoreModel model, MirUtil mirsri) throws MIRException {
        ObjectIterator SystemInfo = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.SystemInfo.TableName(), client);
        SystemInfo.open();
        while (SystemInfo.hasNext()) {
            String[] row = (String[]) SystemInfo.next();
            String source = R3ObjectContainerBase.tryGetValue(row, 0);
            String systemName = R3ObjectContainerBase.tryGetValue(row, 1);
            String toolVersion = R3ObjectContainerBase.tryGetValue(row, 2);
            model.setName(systemName);
            // get-write metadata origin
            MIRMetadataOrigin origin = model.getMetadataOrigin();
            origin.setSource(source);
            origin.setToolVersion(toolVersion);
        }
        SystemInfo.close();
    }

    /**
     * For each domain header, merges in its value rows, advancing only while the container accepts
     * the current row.
     */
    public void importDomains(MIRStoreModel model, MirUtil mirsri) throws MIRException {
        domains.initOrderIndex(client);
        ObjectIterator DomainValues = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.DomainValues.TableName(), client);

        ObjectIterator Domains = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Domain.TableName(), client);

        DomainValues.open();
        Domains.open();

        while (Domains.hasNext()) {
            String[] r1 = (String[]) Domains.next();
            domains.initDomains(r1, model, mirsri);

            while (domains.initDomainValues(DomainValues.current(), model, mirsri)) {
                if (DomainValues.hasNext()) {
                    DomainValues.next();
                } else {
                    break;
                }
            }
        }

        Domains.close();
        DomainValues.close();

        domains.finish();
    }

    /**
     * For each data element header, merges in its documentation lines, advancing only while the
     * container accepts the current line.
     */
    private void importDataElements(MIRStoreModel model, MirUtil mirsri) throws MIRException {
        dataElements.initOrderIndex(client);
        ObjectIterator DataElementDocumentation = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.Documentation.TableName(), client);

        ObjectIterator DataElements = ObjectIteratorFactory.getIterator(
                R3RepositoryStructure.DataElement.TableName(), client);

        DataElementDocumentation.open();
        DataElements.open();
        while (DataElements.hasNext()) {
            String[] r1 = (String[]) DataElements.next();
            dataElements.initDataElements(r1, model, mirsri);

            while (dataElements.initDocumentLine(DataElementDocumentation.current(), model,
                                                 mirsri)) {
                if (DataElementDocumentation.hasNext()) {
                    DataElementDocumentation.next();
                } else {
                    break;
                }
            }
        }
        DataElements.close();
        DataElementDocumentation.close();
        dataElements.finish();
    }

    /**
     * Turns the design package whose native id equals id into the model's only design package. The
     * profile id is changed first, so an id that matches nothing leaves only that change. The
     * found package is moved to top level, its imported elements become owned elements,
     * associations, joins and derived types they use are moved accordingly, and every other
     * top-level design package is deleted.
     */
    private void processSubjectArea(MIRStoreModel model, String id) throws MIRException {
        model.getMetadataOrigin().setProfileId(ProfileIds.META_INTEGRATION);

        PackageSearcher searcher = new PackageSearcher(id);
        model.depthTraversal(searcher);
        MIRDesignPackage result = searcher.getResult();

        if (result == null) {
            return;
        }

        // remove model as package
        result.removeNamespace();
        model.addDesignPackage(result);

        // unqualify all imported elements
        Set<MIRNamespaceElement> imported = new HashSet<MIRNamespaceElement>();
        for (MIRNamespaceElement element : result.getImportedNamespaceElements()) {
            element.removeNamespace();
            imported.add(element);
        }
        for (MIRNamespaceElement element : imported) {
            element.removeImportedByPackages();
            result.addNamespaceElementUniqueName(element);
        }

        // iterate all imported classes and views in search for type bodies and
        // associations
        for (MIRNamespaceElement element : imported) {
            if (element.getElementType() == MIRElementType.CLASS) {
                this.processSubjectAreaClass(model, (MIRClass) element, result);
            } else if (element.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
                this.processSubjectAreaView(model, (MIRSQLViewEntity) element, result);
            }
        }

        // drop all other design packages
        Set<MIRDesignPackage> packages = new HashSet<MIRDesignPackage>();
        for (MIRDesignPackage package1 : model.getDesignPackages()) {
            if (package1 != result) {
                packages.add(package1);
            }
        }
        for (MIRDesignPackage package1 : packages) {
            package1.delete();
        }
    }

    /**
     * Moves into the package each association that has this view as destination and a source
     * classifier already in the package, then moves the derived types of the view's fields out to
     * the model.
     */
    private void processSubjectAreaView(MIRStoreModel model, MIRSQLViewEntity view,
            MIRDesignPackage package1) {
        // update view associations
        for (MIRSQLViewAssociation association : view.getDestinationOfSQLViewAssociations()) {
            if (association.getSourceClassifier().getNamespace() == package1) {
                association.removeNamespace();
                package1.addNamespaceElement(association);
            }
        }

        // scan for derived types of view fields
        for (MIRFeature feature : view.getFeatures()) {
            this.processSubjectAreaDerivedType(model, package1, feature.getType());
        }
    }

    /**
     * An association is moved into the package only when every role's class is in the package;
     * otherwise the foreign key on this class's role, if any, is detached and deleted. A join is
     * moved only when every role's classifier is in the package and is otherwise left as is. Field
     * types are handled last.
     */
    private void processSubjectAreaClass(MIRStoreModel model, MIRClass class1,
            MIRDesignPackage package1) {
        // find foreign keys
        for (MIRAssociationRole association : class1.getAssociationRoles()) {
            MIRAssociation association1 = association.getAssociation();
            Set<MIRAssociationRole> roles2 = association1.getAssociationRoles();

            // check if all classes located in our package
            boolean add = true;
            for (MIRAssociationRole role : roles2) {
                if (role.getAssociatedClass().getNamespace() != package1) {
                    add = false;
                    break;
                }
            }
            if (add) {
                // all classes are located in our design package so add
                // association
                association1.removeNamespace();
                package1.addNamespaceElement(association1);
            } else {
                // remove corresponding foreign keys
                MIRForeignKey key = association.getForeignKey();
                if (key != null) {
                    key.removeAssociatedClass();
                    key.delete();
                }
            }
        }

        // find join relations
        for (MIRJoinRole joinrole : class1.getAssociatedJoinRoles()) {
            MIRJoin join = joinrole.getJoin();
            Set<MIRJoinRole> roles = join.getJoinRoles();

            boolean add = true;
            for (MIRJoinRole role : roles) {
                if (role.getClassifier().getNamespace() != package1) {
                    add = false;
                    break;
                }
            }
            if (add) {
                // all classes are located in our package
                join.removeNamespace();
                package1.addNamespaceElement(join);
            }
        }

        // scan for derived types of class fields
        for (MIRFeature feature : class1.getFeatures()) {
            this.processSubjectAreaDerivedType(model, package1, feature.getType());
        }
    }

    /**
     * Moves a derived type that sits in some namespace other than the package up to the model's
     * types, then follows its derived-from chain. It stops at null, a non-derived type, a type
     * without a namespace or one already in the package: field type D in package X derived from E
     * in X moves D, then E, then stops at E's base type.
     */
    public void processSubjectAreaDerivedType(MIRStoreModel model, MIRDesignPackage package1,
            MIRType type) {
        if (type == null || type.getElementType() != MIRElementType.DERIVED_TYPE) {
            return;
        }

        MIRDerivedType dtype = (MIRDerivedType) type;
        MIRNamespace namespace = dtype.getNamespace();
        if (namespace != null && namespace != package1) {
            // move out this derived type
            dtype.removeNamespace();
            model.addType(dtype);

            // recurse into derived from types
            this.processSubjectAreaDerivedType(model, package1, dtype.getDerivedFromConcreteType());
        }
    }

    /**
     * Fixed package id whose id part becomes the subject package's name and whose string form
     * becomes its native id.
     */
    private R3ObjectId subjectAreaId = new R3ObjectId(R3ObjectType.Package, "myTestSubjectArea");

    /**
     * Creates a subject package beside a fixed package looked up in R3ObjectManager, links that
     * package's classes and views into it as imported elements without moving them, and moves all
     * of its diagrams over. Diagrams are copied into a set first because removing each one changes
     * the source package's diagram collection.
     */
    private void imitateSubjectArea(MIRStoreModel model) {
        MIRDesignPackage package1 = (MIRDesignPackage) R3ObjectManager.getInstance().getObject(new R3ObjectId(R3ObjectType.Package, "AC_INT_ECS_PER_ACP"));
        MIRDesignPackage subject = new MIRDesignPackage();
        subject.setName(subjectAreaId.id);
        subject.setNativeId(subjectAreaId.toString());
        package1.getNamespace().addNamespaceElement(subject);

        // all classes and views move to subject area as links
        for (MIRNamespaceElement element : package1.getNamespaceElements()) {
            if (element.getElementType() == MIRElementType.CLASS || element.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
                subject.addImportedNamespaceElement(element);
            }
        }

        // update diagrams in same way
        Set<MIRDiagram> diagrams = new HashSet<MIRDiagram>();
        for (MIRDiagram diagram : package1.getDiagrams()) {
            diagrams.add(diagram);
        }
        for (MIRDiagram diagram : diagrams) {
            diagram.removeDesignPackage();
            subject.addDiagram(diagram);
        }
    }

    /**
     * Runs with the options given as "name=value" arguments (none gives empty BridgeOptions),
     * logging to the console.
     */
    public static void main(String[] args) {
        // Each argument is split at its first '=', so "A=b=c" gives name "A" and value "b=c"; an
        // argument without '=' makes substring throw. Import errors are printed and the resulting
        // model is discarded.
        MIRLogger.init(new PrintStreamLogEventHandler(System.out));
        MIRSapR3Import im = new MIRSapR3Import();
        MimbOptions mimbOptions = new MimbOptions();
        for (String arg : args) {
            mimbOptions.addOption(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1), "");
        }
        BridgeOptions options = new BridgeOptions(mimbOptions);
        try {
            im.run(options);
        } catch (MIRException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until run has called initTypeConverter.
     */
    @Override
    public MIRDataTypeConverter getMirTypeConverter() {
        return mirTypeConverter;
    }

    /**
     * Scans every type in the namespace for a base type with exactly this name; the loop does not
     * stop early, so with several matches the last one is returned. When none exists, a new base
     * type is created with data type and physical name taken from MIRBaseTypeList and added to the
     * namespace.
     */
    @Override
    public MIRBaseType getBaseType(MIRModel namespace, String baseName) {
        MIRBaseType type = null;
        Iterator<MIRType> types = namespace.getTypeIterator();
        while (types.hasNext()) {
            MIRType mt = types.next();
            if (mt instanceof MIRBaseType && mt.getName().equals(baseName)) {
                type = (MIRBaseType) mt;
            }
        }
        if (type == null) {
            type = new MIRBaseType();
            type.setName(baseName);
            type.setDataType(MIRBaseTypeList.getDataTypeName(baseName));
            type.setPhysicalName(MIRBaseTypeList.getDataTypeName(baseName));
            namespace.addType(type);
        }

        return type;
    }

    /**
     * Cache of derived types keyed "base_length_scale", so ("CHAR", 10, 0) gives "CHAR_10_0"; the
     * key holds only these three values, so a repeated call returns the first type created for
     * that key whatever namespace or package is passed.
     */
    Map<String, MIRDerivedType> dTypes = new HashMap<String, MIRDerivedType>();

    @Override
    public MIRDerivedType importDatatype(MIRModel namespace, String baseName, int length, int scale,
            MIRDesignPackage designPackage) {
        final String dTypeKey = String.format("%s_%d_%d", baseName, length, scale);
        {
            MIRDerivedType mType = dTypes.get(dTypeKey);
            if (mType != null) {
                return mType;
            }
        }
        // The converter builds the type from base name, length and scale; it is marked not
        // user-defined, added to the namespace and linked to the base type named by the logical
        // name of its data type before being cached.
        MIRDerivedType mType = mirTypeConverter.getImportType(baseName, length, scale, baseName);
        mType.setUserDefined(false);
        namespace.addType(mType);
        mType.addDerivedFromConcreteType(getBaseType(namespace,
                                                     MIRBaseTypeList.getLogicalName(mType.getDataType())));
        dTypes.put(dTypeKey, mType);
        return mType;
    }

    /**
     * A null feature gives null; otherwise the destination feature map is obtained from
     * MIRBridgeLib with the flag set to true.
     */
    @Override
    public MIRFeatureMap getFeatureMap(MIRFeature feature) {
        MIRFeatureMap objectFeatureMap = null;
        // only for non empty feature
        if (feature != null) {
            objectFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
        }
        return objectFeatureMap;
    }

    @Override
    public MIRClassifierMap getClassifierMap(MIRClassifier classifier) {
        MIRClassifierMap objectClassifierMap = null;
        // A null classifier gives null; otherwise the destination classifier map is obtained from
        // MIRBridgeLib with the flag set to true.
        if (classifier != null) {
            objectClassifierMap = MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
        }
        return objectClassifierMap;
    }

    @Override
    public String getStrUdp(MIRModel parent, MIRElement object, String tid) {
        // Looks up the "SAP R3" property type for this element type and tid as SQL_VARCHAR with
        // the last flag false, and returns "" when the element has no value for it.
        MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(parent,
                                                                   object.getElementType(), tid,
                                                                   (byte) 0, "SAP R3", "",
                                                                   "SQL_VARCHAR",
                                                                   false);
        MIRPropertyValue propertyValue = MIRUdpLib.getPropertyValue(propertyType, object);
        if (propertyValue != null) {
            return propertyValue.getValue();
        } else {
            return "";
        }
    }

    @Override
    public void setUdp(MIRModel parent, MIRElement object, String tid, Boolean value) {
        // Stores true as "Yes" and false as "No" with SQL_BOOLEAN; a null Boolean throws on
        // unboxing.
        _setUdp(parent, object, tid, value ? "Yes" : "No", "SQL_BOOLEAN");
    }

    @Override
    public void setUdp(MIRModel parent, MIRElement object, String tid, String value) {
        _setUdp(parent, object, tid, value, "SQL_VARCHAR");
    }

    private void _setUdp(MIRModel parent, MIRElement object, String tid, String value,
            String sqlType) {
        // Unlike getStrUdp, passes true as the last flag to fetchPropertyType before setting the
        // value.
        MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(parent,
                                                                   object.getElementType(), tid,
                                                                   (byte) 0, "SAP R3", "",
                                                                   sqlType, true);
        MIRUdpLib.setPropertyValue(propertyType, value, object);
    }

    @Override
    public void addSourceFeature(MIRFeatureMap map, MIRFeature feature) {
        MIRBridgeLib.addSourceFeature(map, feature);
    }

    @Override
    public void addSourceClassifier(MIRClassifierMap map, MIRClassifier source) {
        MIRBridgeLib.addSourceClassifier(map, source);
    }

    @Override
    public MIRAttribute getFeature(MIRClass class1, String id) {
        // Returns the first feature whose physical name equals id exactly, or null for a null
        // class or no match; each feature is cast to MIRAttribute, so a feature of another kind
        // throws ClassCastException.
        if (class1 == null)
            return null;
        for (MIRFeature f : class1.getFeatures()) {
            MIRAttribute a = (MIRAttribute) f;
            if (a.getPhysicalName().equals(id)) {
                return a;
            }
        }

        return null;
    }

    @Override
    public MIRModelElement getModelElement(MIRDiagram diagram, String id) {
        // Returns the first model element on the diagram whose physical name equals id exactly, or
        // null when none does.
        for (MIRModelElement element : diagram.getModelElements()) {
            if (element.getPhysicalName().equals(id)) {
                return element;
            }
        }
        return null;
    }

    /**
     * subject area helper
     */
    public class PackageSearcher implements MIR_Object.MIRTraversalOperation {

        /**
         * Id to match against design package native ids, and the first match found; traverse
         * returns whether to descend, true for the model and non-matching design packages, false
         * for any other element and for everything once a match is stored.
         */
        private String _id;
        private MIRDesignPackage _result;

        public PackageSearcher(String id) {
            _id = id;
        }

        @Override
        public boolean traverse(MIRObject object) throws MIRException {
            if (_result != null) {
                return false;
            }

            MIRDesignPackage package1;
            if (object.isInstanceOf(MIRElementType.MODEL)) {
                return true;
            }
            if (!object.isInstanceOf(MIRElementType.DESIGN_PACKAGE)) {
                return false;
            }
            package1 = (MIRDesignPackage) object;
            if (package1.getNativeId().equals(_id)) {
                _result = package1;
                return false;
            }
            return true;
        }

        public MIRDesignPackage getResult() {
            return _result;
        }

        /**
         * No work before or after visiting a node; the search is done entirely in traverse.
         */
        @Override
        public void pre_process(MIRObject object, boolean traverse) throws MIRException,
                                                                   MIRException {
        }

        @Override
        public void post_process(MIRObject object) throws MIRException, MIRException {
        }
    }
}
