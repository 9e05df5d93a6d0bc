/*
 * Maps one Tableau data source connection onto store connections, packages and classifiers in a
 * MIR store model, and reuses any object already registered under the same name. The static
 * factory picks a subclass from the connection class: a server proxy, a federated connection, a
 * file-based connection, or a relational connection for anything else. The factory then registers
 * or finds the store connection right away, so sConnection is set before callers ask for per-table
 * classifiers, the lazily built default package, or initial SQL handling. The federated variant
 * holds one child processor per named connection and forwards each call to those children.
 */
package MITI.bridges.Tableau.Import.file;

import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection;
import MITI.bridges.Tableau.Objects.TableauDataSourceTable;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.expression.analyzer.MIRExpressionAnalyzerHelper;
import MITI.expression.analyzer.engine.CollationMode;
import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStoredProcedure;

import java.util.HashMap;
import java.util.Map;

// Handles objects relating to specific connection of model.
abstract class ConnectionProcessor {
    final MIRStoreModel model;
    final TableauDataSource dataSource;
    final MIRDataTypeConverter converter;

    /**
     * Set by getOrCreateConnectionInternal and read by every other method. The federated variant
     * never sets its own copy; only its children do.
     */
    MIRStoreConnection sConnection;
    /**
     * Cache filled on the first getDefaultPackage call, so later calls return the same package.
     */
    MIRConnectionPackage defaultPackage;

    ConnectionProcessor(MIRStoreModel model, TableauDataSource dataSource, MIRDataTypeConverter typeConverter)
    {
        this.model = model;
        this.dataSource = dataSource;
        this.converter = typeConverter;
    }

    /**
     * Only the federated variant reads featureName, to choose a child when it has more than one.
     * The other variants ignore it, which is why the relational code can pass null.
     */
    abstract MIRConnectionPackage getDefaultPackage(String featureName);
    /**
     * Must run before the other abstract methods because they dereference sConnection. The factory
     * calls it before returning the processor.
     */
    abstract void getOrCreateConnectionInternal();
    /**
     * Returns the existing classifier for the table when one is found by name, otherwise creates
     * and attaches one. The federated variant returns null for an unknown connection key.
     */
    abstract MIRClassifier getOrCreateClassifier(TableauDataSourceTable dataSourceTable);
    abstract void processInitialSql(MIRPackage package_);

    static ConnectionProcessor getConnectionProcessor(MIRStoreModel model, TableauDataSource dataSource, MIRDataTypeConverter typeConverter)
    {
        ConnectionProcessor processor;
        // Needs a non-null connection on the data source, because the Tableau connection class id
        // is resolved to an enum value here.
        TableauDataStoreTypes connectionClass = TableauDataStoreTypes.getValueFromTableauId(dataSource.getConnection().getConnectionClass());
        if (connectionClass == TableauDataStoreTypes.TableauServer) {
            processor = new ProxyConnectionProcessor(model, dataSource, typeConverter);
        }
        else if (connectionClass == TableauDataStoreTypes.Federated) {
            processor = new FederatedConnectionProcessor(model, dataSource, typeConverter);
        }
        else if (isFile(connectionClass))
            processor = new FileConnectionProcessor(model, dataSource, typeConverter);
        else
            processor = new RelationalConnectionProcessor(model, dataSource, typeConverter);

        // For a federated source the children were already initialised in its constructor. This
        // call runs them again, and the second pass looks up the same store names and so finds the
        // connections the first pass added.
        processor.getOrCreateConnectionInternal();

        return processor;
    }

    /**
     * A no-op by default. Only the relational processor overrides it, to apply the collation mode
     * of its database.
     */
    void setCollationLineageOption(MIRObject classifier, boolean lineage) {

    }

    /**
     * Excel (both kinds), CSV, text, JSON and extract classes are the ones handled by the file
     * processor.
     */
    private static boolean isFile(TableauDataStoreTypes connectionClass) {
        if (connectionClass == TableauDataStoreTypes.MicrosoftExcel ||
            connectionClass == TableauDataStoreTypes.MicrosoftExcelDirect ||
            connectionClass == TableauDataStoreTypes.CsvFile ||
            connectionClass == TableauDataStoreTypes.TextFile ||
            connectionClass == TableauDataStoreTypes.JSONFile ||
            connectionClass == TableauDataStoreTypes.TableauDataExtract ) {
            return true;
        }
        return false;
    }

    static class FederatedConnectionProcessor extends ConnectionProcessor {

        /**
         * Keyed by the named-connection key. That key is matched against a table's getConnection()
         * value and against featureName.
         */
        Map<String, ConnectionProcessor> processors = new HashMap<String, ConnectionProcessor>();

        FederatedConnectionProcessor(MIRStoreModel model, TableauDataSource dataSource, MIRDataTypeConverter typeConverter)
        {
            super(model, dataSource, typeConverter);

            for (Map.Entry<String, TableauDataSourceConnection> entry : dataSource.getConnection().getNamedConnections().entrySet())
            {
                // Each child sees a data source built from the parent's name and caption, with
                // only this one named connection set.
                TableauDataSource source = new TableauDataSource(dataSource.getName(), dataSource.getCaption());
                source.setConnection(entry.getValue());
                // Recursive: a named connection that is itself federated produces a nested
                // federated processor.
                ConnectionProcessor connectionProcessor = getConnectionProcessor(model, source, typeConverter);
                processors.put(entry.getKey(), connectionProcessor);
            }
        }

        @Override
        void getOrCreateConnectionInternal() {
            for (ConnectionProcessor connectionProcessor : processors.values())
            {
                connectionProcessor.getOrCreateConnectionInternal();
            }
        }

        @Override
        MIRClassifier getOrCreateClassifier(TableauDataSourceTable dataSourceTable) {
            // Routes the table to the child for its connection key. A table whose key has no child
            // gets null.
            ConnectionProcessor connectionProcessor = processors.get(dataSourceTable.getConnection());
            if (connectionProcessor != null)
                return(connectionProcessor.getOrCreateClassifier(dataSourceTable));
            else
                return null;
        }

        @Override
        MIRConnectionPackage getDefaultPackage(String featureName) {
            // With exactly one child, that child is used whatever featureName holds. With children
            // "a" and "b", featureName "b" gives b's package, while null or "c" gives null.
            ConnectionProcessor connectionProcessor = processors.size() == 1 ? processors.values().iterator().next() : processors.get(featureName);
            if (connectionProcessor != null)
                return(connectionProcessor.getDefaultPackage(featureName));
            else
                return null;
        }

        @Override
        void processInitialSql(MIRPackage package_) {
            // Every child receives the same target package, so each child's initial SQL lands in
            // it.
            for(ConnectionProcessor connectionProcessor : processors.values())
            {
                connectionProcessor.processInitialSql(package_);
            }
        }
    }

    static class RelationalConnectionProcessor extends ConnectionProcessor {

        /**
         * Package name used when neither a schema nor, for Teradata, a user name is available.
         */
        private static final String DEFAULT_PACKAGE_NAME = "";
        /**
         * Filled by getOrCreateConnectionInternal and used when new tables are created. It stays
         * null until that method runs.
         */
        private CollationMode cMode;

        RelationalConnectionProcessor(MIRStoreModel model, TableauDataSource dataSource, MIRDataTypeConverter typeConverter){
            super(model, dataSource, typeConverter);
        }

        @Override
        void getOrCreateConnectionInternal() {
            TableauDataSourceConnection connection = dataSource.getConnection();
            String storeName = connection.getStoreName();
            // If there is no storeName, try to use the physical name
            if (storeName != null && storeName.length() > 0) {
                // Upper-casing makes "sales" and "Sales" resolve to the same connection "SALES".
                // The physical-name fallback is used as-is.
                storeName = storeName.toUpperCase();
            }
            else {
                storeName = dataSource.getPhysicalName();
            }
            // An existing connection with the same name is reused, so several data sources on one
            // database share one store connection.
            sConnection = model.getStoreConnection(storeName);
            if (sConnection == null){
                sConnection = new MIRStoreConnection();
                sConnection.setName(storeName);
                String nativeConnectionName = storeName;
                sConnection.setConnection(nativeConnectionName);
                sConnection.setComment(connection.toString());
                sConnection.setNativeType("Database");
                TableauDataStoreTypes dbType = TableauDataStoreTypes.getValueFromTableauId(connection.getConnectionClass());
                // The system type is the parser language id of the connection class. The collation
                // mode is later derived from it.
                sConnection.setSystemType(dbType.getParserLangId());
                sConnection.setDesignLevel(MIRDesignLevelType.LOGICAL_AND_PHYSICAL);
                model.addStoreConnection(sConnection);
            }
            // The collation mode comes from the parser language of the store connection's
            // database, whether this processor created the connection or found it.
            MIRParserOptions options = new MIRParserOptions(16, MIRExpressionAnalyzer.getExpressionDatabaseType(sConnection.getSystemType()));
            cMode = options.getCollationMode();
        }
        @Override
        MIRClassifier getOrCreateClassifier(TableauDataSourceTable dataSourceTable) {
            MIRClassifier classifier = null;
            // The package name comes from the import's helper for this data source and table, and
            // the table is looked up inside that package by its physical name.
            String packageName = MIRTableauImport.getPackageName(dataSource, dataSourceTable);
            MIRConnectionPackage connectionPackage = sConnection.getConnectionPackage(packageName);
            if (connectionPackage != null){
                MIRNamespaceElement ne = connectionPackage.getNamespaceElement(dataSourceTable.getPhysicalName());
                if (ne != null){
                    // The element found by name is assumed to be a classifier.
                    classifier = (MIRClassifier) ne;
                }
            }
            if (classifier == null) {
                // The package is created only when the table is missing and the package is also
                // absent. New packages are marked physical-only.
                if (connectionPackage == null) {
                    connectionPackage = new MIRConnectionPackage();
                    connectionPackage.setName(packageName);
                    connectionPackage.setPhysicalName(packageName);
                    connectionPackage.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
                    sConnection.addConnectionPackage(connectionPackage);
                }

                MIRClass table = new MIRClass();
                table.setName(dataSourceTable.getPhysicalName());
                table.setPhysicalName(dataSourceTable.getPhysicalName());
                // Set as cpp class
                table.setCppClassType(MIRClassCategoryType.UNDEFINED);
                table.setCppPersistent(true);
                // Dispatches to this class's override, so the table gets cMode; this relies on
                // getOrCreateConnectionInternal having run first.
                setCollationLineageOption(table, true);
                classifier = table;
                connectionPackage.addNamespaceElement(table);
            }
            return classifier;
        }

        @Override
        MIRConnectionPackage getDefaultPackage(String featureName) {
            if(defaultPackage != null)
                return defaultPackage;

            // Built once per processor. Later calls, including the one from processInitialSql,
            // return the cached package.
            defaultPackage = createDefaultPackage();

            return defaultPackage;
        }

        private MIRConnectionPackage createDefaultPackage() {
            String packageName;
            if((dataSource.getConnection() != null) &&
                    TableauDataStoreTypes.Teradata == TableauDataStoreTypes.getValueFromTableauId(dataSource.getConnection().getConnectionClass()))
            {
                // For Teradata the user name becomes the package, while other databases use the
                // schema. With user "etl" and schema "dw", Teradata yields package "etl" and any
                // other database yields "dw".
                packageName = (dataSource.getConnection().getUserName() != null) ? dataSource.getConnection().getUserName() : DEFAULT_PACKAGE_NAME;

            } else {
                packageName = (dataSource.getConnection() != null) && (dataSource.getConnection().getSchema() != null) ?
                        dataSource.getConnection().getSchema() : DEFAULT_PACKAGE_NAME;
            }

            // An existing package of that name is reused. A new one gets only a name, with no
            // physical name or design level, unlike table packages.
            MIRConnectionPackage connectionPackage = sConnection.getConnectionPackage(packageName);
            if (connectionPackage == null){
                connectionPackage = new MIRConnectionPackage();
                connectionPackage.setName(packageName);
                sConnection.addConnectionPackage(connectionPackage);
            }
            return connectionPackage;
        }

        @Override
        void processInitialSql(MIRPackage package_) {
            TableauDataSourceConnection connection = dataSource.getConnection();
            // Nothing is added when the initial SQL is null or empty.
            if (connection.getInitialSql() != null && (!connection.getInitialSql().isEmpty()))
            {
                MIRStoredProcedure storedProcedure = new MIRStoredProcedure();
                storedProcedure.setSemantics(connection.getInitialSql());
                // For a store connection named SALES the procedure is called "Initial SQL
                // (SALES)".
                storedProcedure.setName(String.format("%s (%s)", "Initial SQL", sConnection.getName()));
                // The procedure is owned by the caller's package under a unique name, and it is
                // also imported into this connection's default package, which is created if
                // needed.
                package_.addNamespaceElementUniqueName(storedProcedure);
                getDefaultPackage(null).addImportedNamespaceElementUniqueName(storedProcedure);
            }
        }

        @Override
        void setCollationLineageOption(MIRObject classifier, boolean lineage) {
            // Applies the collation mode of this connection's database type
            MIRExpressionAnalyzerHelper.setCollationLineageOption(classifier, lineage, cMode);
        }
    }

    static class ProxyConnectionProcessor extends ConnectionProcessor {

        private static final String DEFAULT_PACKAGE_NAME = "";

        ProxyConnectionProcessor(MIRStoreModel model, TableauDataSource dataSource, MIRDataTypeConverter typeConverter){
            super(model, dataSource, typeConverter);
        }

        @Override
        void getOrCreateConnectionInternal() {
            TableauDataSourceConnection connection = dataSource.getConnection();
            // Unlike the relational variant, the database name is not upper-cased.
            String storeName = connection.getDbName();
            // If there is no storeName, try to use the physical name
            if (storeName == null || storeName.length() == 0) {
                storeName = dataSource.getPhysicalName();
            }
            sConnection = model.getStoreConnection(storeName);
            if (sConnection == null){
                sConnection = new MIRStoreConnection();
                sConnection.setName(storeName);
                sConnection.setStoreType(MIRStoreType.OLAP);  // Tableau Server
                // Since this is a proxy, the connection name should be the data source name
                sConnection.setConnection(dataSource.getName());
                // Add the database name as the physical name
                sConnection.setPhysicalName(connection.getDbName());
                sConnection.setComment(connection.toString());
                sConnection.setNativeType("Database");
                TableauDataStoreTypes dbType = TableauDataStoreTypes.getValueFromTableauId(connection.getConnectionClass());
                sConnection.setSystemType(dbType.getParserLangId());
                sConnection.setDesignLevel(MIRDesignLevelType.LOGICAL_AND_PHYSICAL);
                model.addStoreConnection(sConnection);
            }
        }

        @Override
        MIRClassifier getOrCreateClassifier(TableauDataSourceTable dataSourceTable) {
            // Proxy tables hang directly off the store connection as connection classifiers, with
            // no package in between, and are found by physical name.
            MIRConnectionClassifier classifier = sConnection.getConnectionClassifier(dataSourceTable.getPhysicalName());
            if (classifier == null){
                classifier = new MIRConnectionClassifier();
                classifier.setName(dataSourceTable.getPhysicalName());
                classifier.setPhysicalName(dataSourceTable.getPhysicalName());
                sConnection.addConnectionClassifier(classifier);
            }
            // Casting through Object leaves the type check to run time.
            return (MIRClassifier) (Object) classifier;
        }

        @Override
        MIRConnectionPackage getDefaultPackage(String featureName) {
            if(defaultPackage != null)
                return defaultPackage;

            defaultPackage = createDefaultPackage();

            return defaultPackage;
        }

        private MIRConnectionPackage createDefaultPackage() {
            // Proxies always use the single empty-named package.
            MIRConnectionPackage connectionPackage = sConnection.getConnectionPackage(DEFAULT_PACKAGE_NAME);
            if (connectionPackage == null){
                connectionPackage = new MIRConnectionPackage();
                connectionPackage.setName(DEFAULT_PACKAGE_NAME);
                sConnection.addConnectionPackage(connectionPackage);
            }
            return connectionPackage;
        }

        @Override
        void processInitialSql(MIRPackage package_) {
        }
    }

    static class FileConnectionProcessor extends ConnectionProcessor {

        /**
         * Resolved once from the connection class in the constructor. It drives store naming and
         * which classifier kind gets built.
         */
        TableauDataStoreTypes dsType;

        FileConnectionProcessor(MIRStoreModel model, TableauDataSource dataSource, MIRDataTypeConverter typeConverter){
            super(model, dataSource, typeConverter);
            dsType = TableauDataStoreTypes.getValueFromTableauId(dataSource.getConnection().getConnectionClass());
        }

        @Override
        void getOrCreateConnectionInternal() {
            // The store name is the display name of the type's data store version, so all files of
            // one type share one connection.
            String storeName = dsType.getMirDataStoreVersion().getDisplayName();
            // An extract that is neither in an OLAP model nor published is grouped under the fixed
            // store name "TDE FILES".
            if (dsType == TableauDataStoreTypes.TableauDataExtract && !isDatasource())
                storeName = "TDE FILES";

            sConnection = model.getStoreConnection(storeName);
            if (sConnection == null){
                sConnection = new MIRStoreConnection();
                sConnection.setName(storeName);
                sConnection.setConnection(sConnection.getName());
                sConnection.setComment(dataSource.getConnection().toString());
                sConnection.setNativeType("Database");
                // Excel connections and extracts treated as data sources keep the default store
                // type; every other file type is marked FILE.
                if (!isExcel() && !(dsType == TableauDataStoreTypes.TableauDataExtract && isDatasource()))
                    sConnection.setStoreType(MIRStoreType.FILE);
                // The store name doubles as the system type.
                sConnection.setSystemType(storeName);
                sConnection.setDesignLevel(MIRDesignLevelType.LOGICAL_AND_PHYSICAL);
                model.addStoreConnection(sConnection);
            }
        }

        @Override
        MIRClassifier getOrCreateClassifier(TableauDataSourceTable dataSourceTable) {

            // For Excel, the package is named after the connection's store name and each table
            // becomes a class inside it.
            if (isExcel()) {
                String packageName = dataSource.getConnection().getStoreName();
                MIRConnectionPackage connectionPackage = sConnection.getConnectionPackage(packageName);
                if (connectionPackage != null){
                    MIRNamespaceElement ne = connectionPackage.getNamespaceElement(dataSourceTable.getPhysicalName());
                    if (ne != null){
                        return  (MIRClassifier) ne;
                    }
                }

                if (connectionPackage == null) {
                    connectionPackage = new MIRConnectionPackage();
                    connectionPackage.setName(packageName);
                    connectionPackage.setPhysicalName(packageName);
                    connectionPackage.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
                    sConnection.addConnectionPackage(connectionPackage);
                }

                MIRClass table = new MIRClass();
                table.setCppClassType(MIRClassCategoryType.UNDEFINED);
                table.setCppPersistent(true);
                table.setName(dataSourceTable.getPhysicalName());
                table.setPhysicalName(dataSourceTable.getPhysicalName());
                connectionPackage.addNamespaceElement(table);
                return table;
            }

            // Extracts that count as data sources become classes named from the repository
            // directory; every other file type becomes a flat text file.
            if (dsType == TableauDataStoreTypes.TableauDataExtract && isDatasource())
                return getOrCreateExtractClassifier(dataSourceTable);
            else
                return getOrCreateFlatFile(dataSourceTable);
        }

        MIRClassifier getOrCreateExtractClassifier(TableauDataSourceTable dataSourceTable) {
            // Needs at least two entries: the first names the package and the second names the
            // class.
            String[] repositoryDirectory = dataSource.getConnection().getRepositoryDirectory();
            final String connectionName = repositoryDirectory[0];
            final String classifierName = repositoryDirectory[1];

            MIRConnectionPackage connectionPackage = sConnection.getConnectionPackage(connectionName);

            if (connectionPackage == null) {
                connectionPackage = new MIRConnectionPackage();
                connectionPackage.setName(connectionName);
                connectionPackage.setDesignLevel(MIRDesignLevelType.PHYSICAL_ONLY);
                sConnection.addConnectionPackage(connectionPackage);
            }
            else{
                // The class is looked up by the repository name, not by the table, so every table
                // of this data source maps to the same class.
                MIRNamespaceElement ne = connectionPackage.getNamespaceElement(classifierName);
                if (ne != null){
                    return (MIRClassifier) ne;
                }
            }
            MIRClass table = new MIRClass();
            table.setCppClassType(MIRClassCategoryType.UNDEFINED);
            table.setCppPersistent(true);
            table.setName(classifierName);
            connectionPackage.addNamespaceElement(table);
            return table;
        }

        MIRClassifier getOrCreateFlatFile(TableauDataSourceTable dataSourceTable) {
            String directory = dataSource.getConnection().getDirectory();
            String fileName = dataSource.getConnection().getFileName();

            // An extract with no directory or file name falls back to its database name, split at
            // the last backslash. "C:\d\x.tde" gives directory "C:\d" and file "x.tde"; a name
            // with no backslash, or one only at position 0, becomes the file name whole.
            if (directory == null && fileName == null && dsType == TableauDataStoreTypes.TableauDataExtract) {
                String name = dataSource.getConnection().getDbName();
                int fileNameIndex = name.lastIndexOf('\\');
                if (fileNameIndex > 0 && directory == null) {
                    directory = name.substring(0, fileNameIndex);
                    fileName = name.substring(fileNameIndex + 1);
                }
                else fileName = name;
            }

            // An empty directory keeps the namespace lookup below from receiving null.
            if (directory == null)
                directory = "";

            // The data source name is used when no file name could be found.
            if (fileName == null || fileName.isEmpty())
                fileName = dataSource.getName();

            // The namespace for the directory comes from the bridge library, and an existing
            // element with the same file name there is returned instead of a new one.
            MIRConnectionNamespace connectionNamespace = MIRBridgeLib.getConnectionNamespace(model, directory, null);
            if (connectionNamespace != null) {
                MIRNamespaceElement ne = connectionNamespace.getNamespaceElement(fileName);
                if (ne != null){
                    return  (MIRClassifier) ne;
                }
            }

            MIRFlatTextFile flatFile = new MIRFlatTextFile();
            // CSV files get a comma-delimited descriptor. Text, JSON and non-data-source extracts
            // get a fixed-width descriptor.
            if (dsType == TableauDataStoreTypes.CsvFile) {
                MIRDelimitedFileDescriptor descriptor = new MIRDelimitedFileDescriptor();
                descriptor.setDelimiter(",");
                flatFile.addFlatFileDescriptor(descriptor);
            }
            else {
                flatFile.addFlatFileDescriptor(new MIRFixedWidthFileDescriptor());
            }

            flatFile.setName(fileName);
            connectionNamespace.addNamespaceElement(flatFile);
            return flatFile;
        }

        @Override
        MIRConnectionPackage getDefaultPackage(String featureName) {
            if(defaultPackage != null)
                return defaultPackage;

            defaultPackage = createDefaultPackage();

            return defaultPackage;
        }

        private MIRConnectionPackage createDefaultPackage() {
            // Named after the connection's store name, the same name the Excel branch uses for its
            // table package.
            String packageName = dataSource.getConnection().getStoreName();
            MIRConnectionPackage connectionPackage = sConnection.getConnectionPackage(packageName);
            if (connectionPackage == null){
                connectionPackage = new MIRConnectionPackage();
                connectionPackage.setName(packageName);
                sConnection.addConnectionPackage(connectionPackage);
            }
            return connectionPackage;
        }

        private boolean isExcel() {
            return (dsType == TableauDataStoreTypes.MicrosoftExcel || dsType == TableauDataStoreTypes.MicrosoftExcelDirect);
        }

        private boolean isDatasource() {
            // A file source counts as a data source when the whole model is OLAP or the source is
            // published.
            return model.getStoreType() == MIRStoreType.OLAP || dataSource.isPublished();
        }

        @Override
        void processInitialSql(MIRPackage package_) {
        }
    }
}
