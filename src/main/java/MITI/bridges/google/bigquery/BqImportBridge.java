/*
 * Imports BigQuery metadata into a MIR store model, and also answers connection tests and browse
 * requests for projects and datasets. Each entry point first builds an authenticated client with
 * createBQDriver from the service-account id and key file options. For an import, run turns the
 * optional dataset option into a schema filter and calls execute. execute calls createModel to
 * register one derived type per name in BQ_DATA_TYPES and fill typesCache, then pages through
 * datasets and tables, turning tables and views into classifiers whose columns look up their types
 * in that cache. IOException and GeneralSecurityException from the client are rethrown as
 * MIRException with the same message.
 */
package MITI.bridges.google.bigquery;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRGoogleBigQuery.MBI_GOOG_BQ;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRType;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.bigquery.Bigquery;
import com.google.api.services.bigquery.model.DatasetList;
import com.google.api.services.bigquery.model.ProjectList;
import com.google.api.services.bigquery.model.Table;
import com.google.api.services.bigquery.model.TableFieldSchema;
import com.google.api.services.bigquery.model.TableList;
import com.google.api.services.bigquery.model.TableReference;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class BqImportBridge extends JavaBridge implements ModelImport, Browse, ModelTest {
    /**
     * The order of entries does not matter for lookups, but the last entry "undefined" must stay,
     * because execute falls back to it for any column type name not listed here.
     */
    private String BQ_DATA_TYPES[] = { "STRING", "INTEGER", "FLOAT", "BOOLEAN", "RECORD", "TIMESTAMP", "DATE", "TIME", "DATETIME", "BYTES", "NUMERIC", "GEOGRAPHY", "undefined" };
    /**
     * Keyed by the exact BigQuery type name. createModel fills it and execute reads it, so
     * createModel must run for a model before that model's columns are built. It is an instance
     * field, so a second import on the same object replaces the entries with the types of the new
     * model.
     */
    private HashMap<String, MIRDerivedType> typesCache = new HashMap();

    private static final String SCOPE = "https://www.googleapis.com/auth/bigquery";
    /**
     * The transport and JSON factory are static and shared by every client and credential this
     * class builds.
     */
    private static final HttpTransport TRANSPORT = (HttpTransport) new NetHttpTransport();
    private static final JsonFactory JSON_FACTORY = new JacksonFactory();
    /**
     * Holds the single BigQuery scope; the static block adds it when the class loads, before any
     * credential is built.
     */
    private static Collection<String> scopes = new ArrayList<String>();

    static {
        scopes.add(SCOPE);
    }


    @Override
    public boolean test(BridgeOptions bridgeOptions) throws MIRException {
        try {
            createBQDriver(
                    bridgeOptions.getValue(MBI_GOOG_BQ.BP_BQ_SERVICE_CLIENT_ID, true),
                    bridgeOptions.getValue(MBI_GOOG_BQ.BP_KEY_FILE, true));
        } catch (GeneralSecurityException ex) {
            throw new MIRException(ex.getMessage(), ex);
        } catch (IOException ex) {
            throw new MIRException(ex.getMessage(), ex);
        }

        return true; // reached only if the driver could be created
    }

    @Override
    public MIRDirectoryStructureModel browse(String s, BridgeOptions bridgeOptions) throws MIRException {

        String clientId = bridgeOptions.getValue(MBI_GOOG_BQ.BP_BQ_SERVICE_CLIENT_ID, true);
        String keyFile = bridgeOptions.getValue(MBI_GOOG_BQ.BP_KEY_FILE, true);
        try {
            Bigquery bigquery = createBQDriver(clientId, keyFile);

            MIRDirectoryStructureModel browseTree = new MIRDirectoryStructureModel();
            browseTree.setName("Google Big Query");
            browseTree.setImportDate(MIRDate.getCurrentDate());
            browseTree.addMetadataOrigin(generateMetadataOrigin());
            browseTree.getMetadataOrigin().setProfileId(ProfileIds.GOOGLE_BIGQUERY__BROWSING);
            if (s.equals(MBI_GOOG_BQ.BP_PROJECT_ID.getParameterId())) {
                ProjectList projectList = bigquery.projects().list().execute();
                // the list is null when there are no projects
                if (projectList.getProjects() != null)
                for ( ProjectList.Projects projects : projectList.getProjects()) {
                    MIRStoreContent content = new MIRStoreContent();
                    // Each project entry shows its friendly name and uses its numeric id as the
                    // native id.
                    content.setName(projects.getFriendlyName());
                    content.setNativeId(projects.getNumericId().toString());
                    browseTree.addFolderContent(content);
                }
            } else
                if (s.equals(MBI_GOOG_BQ.BP_DATASET_ID.getParameterId())) {
                    String projectIdString = bridgeOptions.getValue(MBI_GOOG_BQ.BP_PROJECT_ID, true);
                    DatasetList datasetList = bigquery.datasets().list(projectIdString).execute();
                    // the list is null when the project has no datasets
                    if (datasetList.getDatasets() != null)
                    for (DatasetList.Datasets datasets : datasetList.getDatasets()) {
                        // Datasets use the bare dataset id as both name and native id, unlike the
                        // import, which stores the dataset resource id as the native id.
                        String dsName = datasets.getDatasetReference().getDatasetId();
                        MIRStoreContent content = new MIRStoreContent();
                        content.setName(dsName);
                        content.setNativeId(dsName);
                        browseTree.addFolderContent(content);
                    }
                }
            return browseTree;
        } catch (GeneralSecurityException ex) {
            throw new MIRException(ex.getMessage(), ex);
        } catch (IOException ex) {
            throw new MIRException(ex.getMessage(), ex);
        }
    }


    @Override
    public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {
        String clientId = bridgeOptions.getValue(MBI_GOOG_BQ.BP_BQ_SERVICE_CLIENT_ID, true);
        String keyFile = bridgeOptions.getValue(MBI_GOOG_BQ.BP_KEY_FILE, true);
        String projectIdString = bridgeOptions.getValue(MBI_GOOG_BQ.BP_PROJECT_ID, true);

        String schemaFilter = bridgeOptions.getValue(MBI_GOOG_BQ.BP_DATASET_ID, false);
        JdbcSqlFilterPrinter printer = new JdbcSqlFilterPrinter(new SqlFilterParser(schemaFilter), SqlFilterPrinter.TargetType.Schema);
        return execute(projectIdString, printer, clientId, keyFile);
    }


    /**
     * Datasets and tables are both read page by page. The outer loop ends when a page has no
     * dataset list or no next page token, and the inner loop does the same for tables. Each next
     * page reuses the same list request with the token set on it.
     */
    private MIRStoreModel execute(String project, final JdbcSqlFilterPrinter schemaFilterPrinter, String clientId, String keyFile) throws MIRException {
        try {
            final Bigquery bigquery = createBQDriver(clientId, keyFile);

            MIRStoreModel model = createModel(project);

            DatasetList datasetList;
            Bigquery.Datasets.List datasets = bigquery.datasets().list(project);

                datasetList = datasets.execute();
                // A page with a null dataset list ends paging at once, so a project with no
                // datasets yields a model that holds only the registered types.
                while (datasetList.getDatasets() != null ) { // paging

                    for (DatasetList.Datasets costumDataset : datasetList.getDatasets()) {

                        String dsId = costumDataset.getDatasetReference().getDatasetId();
                        // Datasets the filter rejects are skipped before any table listing, so no
                        // table request is made for them.
                        if (!schemaFilterPrinter.isPrinted(dsId))
                            continue;
                        MIRDatabaseSchema root = new MIRDatabaseSchema();

                        root.setName(dsId);
                        // The native id is the dataset resource id from the list entry, while the
                        // name is the bare dataset id.
                        root.setNativeId(costumDataset.getId());

                        model.addDataPackage(root);
                        TableList tableList;

                        Bigquery.Tables.List tables = bigquery.tables().list(project, dsId);

                        tableList = tables.execute();
                        while (tableList.getTables() != null) { // paging
                            for (TableList.Tables table : tableList.getTables()) {
                                MIRClassifier ret = null;
                                // The table type from the list entry decides the classifier,
                                // compared without regard to case: "TABLE" gives a persistent
                                // MIRClass and "VIEW" gives a MIRSQLViewEntity.
                                String type = table.getType();
                                String name = table.getTableReference().getTableId();
                                if (type.equalsIgnoreCase("TABLE")) {
                                    ret = new MIRClass();
                                    ((MIRClass) ret).setCppClassType(MIRClassCategoryType.UNDEFINED);
                                    ((MIRClass) ret).setCppPersistent(true);
                                } else if (type.equalsIgnoreCase("VIEW")) {
                                    ret = new MIRSQLViewEntity();
                                    final TableReference tableRef = table.getTableReference();
                                    // The list entry does not carry the view's SQL, so the full
                                    // table resource is fetched through the entry's own reference,
                                    // and its view query is stored as the view statement.
                                    String query = new Callable<Table>() {
                                        @Override
                                        public Table call() throws IOException {
                                            return bigquery.tables().get(tableRef.getProjectId(), tableRef.getDatasetId(), tableRef.getTableId()).execute();
                                        }
                                    }.call().getView().getQuery();

                                    ((MIRSQLViewEntity) ret).setViewStatement(query);
                                } else {
                                    // Tables of any other type are logged and skipped before they
                                    // are named or added, so they leave nothing in the model.
                                    BLIB.DBG_DEBUG.log("Usupported table type " + type + " will be ignored for '" + name + "'");
                                    continue;
                                }
                                ret.setName(name);
                                ret.setNativeId(table.getId());
                                ret.setNativeType(type);
                                root.addNamespaceElement(ret);
                                // The column schema also comes from the full table resource,
                                // fetched with the import's project, the dataset id and the table
                                // name just set.
                                Table tableDescriptor = bigquery.tables().get(project, dsId, ret.getName()).execute();
                                // Only top-level fields become features. A RECORD column gets the
                                // RECORD type, and its nested fields are not walked.
                                for (TableFieldSchema column : (List<TableFieldSchema>) tableDescriptor.getSchema().getFields()) {
                                    MIRStructuralFeature feature = null;
                                    // Only TABLE and VIEW reach this point, so every non-TABLE
                                    // classifier is a view and gets view attributes.
                                    if( type.equalsIgnoreCase("TABLE") )
                                        feature = new MIRAttribute();
                                    else
                                        feature = new MIRSQLViewAttribute();

                                    feature.setName(column.getName());
                                    // Any mode other than "REQUIRED", including no mode at all,
                                    // marks the column optional: "NULLABLE" and "REPEATED" both
                                    // give optional true, and "REQUIRED" gives false.
                                    feature.setOptional(!"REQUIRED".equals(column.getMode()));
                                    String colType = column.getType();
                                    // The lookup is exact and case sensitive. "STRING" finds its
                                    // type, while a name missing from BQ_DATA_TYPES, or one
                                    // written in another case, falls back to the "undefined" type
                                    // after a debug log.
                                    MIRDerivedType colTypeDerived = typesCache.get(column.getType());
                                    if (colTypeDerived == null) {
                                        BLIB.DBG_DEBUG.log("Undefined Data type name " + colType);
                                        colTypeDerived = typesCache.get("undefined");

                                    }

                                    feature.addType(colTypeDerived);
                                    ret.addFeature(feature);

                                }
                            }
                            if (tableList.getNextPageToken() == null)
                                break;

                            tableList = tables.setPageToken(tableList.getNextPageToken()).execute();
                        }
                    }
                    if (datasetList.getNextPageToken() == null)
                        break;
                    datasetList = datasets.setPageToken(datasetList.getNextPageToken()).execute();
                }


            MIRTypeLib.factorizeTypes(model);
            return model;
        } catch (GeneralSecurityException ex) {
            throw new MIRException(ex.getMessage(), ex);
        } catch (IOException ex) {
            throw new MIRException(ex.getMessage(), ex);
        }
    }


    /**
     * Builds a service-account credential from the client id and a P12 key file with the BigQuery
     * scope. It then builds a client that also uses that credential as its request initializer, so
     * every call is authorized.
     */
    private Bigquery createBQDriver(String clientId, String keyFile) throws GeneralSecurityException, IOException {
        GoogleCredential.Builder credentialBuilder = new GoogleCredential.Builder().setTransport(TRANSPORT)
                        .setJsonFactory(JSON_FACTORY)
                        .setServiceAccountId(clientId)
                        .setServiceAccountScopes(scopes)
                        .setServiceAccountPrivateKeyFromP12File(new File(keyFile));
        // The system property mimb.bigquery.url points the service, and its token server at
        // /token under it, at another host than Google's.
        String rootUrl = System.getProperty("mimb.bigquery.url");
        // For example, a root of X gives the token server X/token here and the service root X/
        // below; when the property is unset, both keep the library defaults.
        if (rootUrl != null)
            credentialBuilder.setTokenServerEncodedUrl(rootUrl + "/token");
        GoogleCredential credential = credentialBuilder.build();
                Bigquery.Builder builder = new Bigquery.Builder(TRANSPORT, JSON_FACTORY, credential).setApplicationName("BigQuery-Service-Accounts/0.1")
                        .setHttpRequestInitializer(credential);
                if (rootUrl != null)
                    builder.setRootUrl(rootUrl + "/");
                return builder.build();
    }

    /**
     * Creates the model named after the project, with system type "GOOGLE BIGQUERY" and version
     * 2.0.0, and registers one derived type for each entry of BQ_DATA_TYPES.
     */
    private MIRStoreModel createModel(String catalog) throws MIRException {
        MIRStoreModel model = new MIRStoreModel();

        model.setSystemMajorVersion(2);
        model.setSystemMinorVersion(0);
        model.setSystemReleaseVersion(0);
        model.setSystemType("GOOGLE BIGQUERY");


        model.setName(catalog);

        model.addMetadataOrigin(generateMetadataOrigin());
        model.getMetadataOrigin().setProfileId(ProfileIds.GOOGLE_BIGQUERY__PROJECT);

            /*
              Create the data types listed in BQ_DATA_TYPES.
             */
        MIRDataTypeConverter converter = new MIRDataTypeConverter(new MIRDataStoreVersion("GOOGLE BIGQUERY", 2, 0, 0));
        // Each name gets a base type from the converter's import type name, reused if already
        // present. It also gets a derived type built with both numeric arguments set to 0 and the
        // BigQuery name itself. The derived type is added to the model, linked to its base and
        // cached under the BigQuery name.
        for ( String tmp : BQ_DATA_TYPES) {
            MIRBaseType baseType = getOrCreateBaseType(model, converter.getImportTypeName(tmp));
            MIRDerivedType derivedType = converter.getImportType(tmp, 0, 0, tmp);
            model.addType(derivedType);
            derivedType.addDerivedFromConcreteType(baseType);
            typesCache.put(tmp, derivedType);
        }

        return model;
    }


    /**
     * Resolves the MIR type name to a logical base-type name and reuses a type already in the
     * model under that name, so BigQuery types that map to one logical name share one base type.
     * If a non-base type holds that name, IllegalStateException is raised.
     */
    private MIRBaseType getOrCreateBaseType(MIRStoreModel model, String mirTypeName) {

        String baseTypeLogicalName = MIRBaseTypeList.getLogicalName(mirTypeName);
        String baseTypeDataTypeName = MIRBaseTypeList.getDataTypeName(baseTypeLogicalName);

        MIRBaseType baseType = null;
        MIRType type = (MIRType) model.getType(baseTypeLogicalName);
        if (type == null) {
            baseType = new MIRBaseType();
            baseType.setName(baseTypeLogicalName);
            baseType.setDataType(baseTypeDataTypeName);
            model.addType(baseType);
        } else
            if (type instanceof MIRBaseType) {
                baseType = (MIRBaseType) type;
            } else {
                throw new IllegalStateException(String.format("Found inconsistent base type '%s' for MIR type '%s'.", new Object[] { baseTypeLogicalName, mirTypeName }));
            }

        return baseType;
    }

}
