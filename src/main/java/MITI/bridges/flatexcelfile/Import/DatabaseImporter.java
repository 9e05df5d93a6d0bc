/*
 * Abstract base for flat-file importers that collects metadata into in-memory lists of catalogs,
 * schemas, classifiers and features. The constructor copies the import options into fields. The
 * final loadMetadata then sets the descriptive names and calls the subclass hooks
 * loadRootClassifier and loadFeatures, in that order. Subclasses report what they find through
 * addSchema, addClassifier and addFeature, and callers read the results through getters that
 * return the live lists. Vendor, version and date values fall back to defaults when unset, and a
 * generic type converter is built lazily and cached per instance.
 */
package MITI.bridges.flatexcelfile.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.flatexcelfile.Import.objects.Classifier;
import MITI.bridges.flatexcelfile.Import.objects.Feature;
import MITI.bridges.flatexcelfile.Import.objects.Schema;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.io.File;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DatabaseImporter
{
    public static final String PROCEDURE = "PROCEDURE";
    public static final String FUNCTION = "FUNCTION";
    protected FlatExcelFileImportOptions options = null;

    private Connection dbConnection = null;

    private StringWriter driverLog = null;

    protected MIRDataTypeConverter typeConverter = null;

    protected String hostName = "";
    protected String domainName = "";
    protected String vendorName = "";
    protected String productName = "";
    protected String dbDescription = "";
    protected String dbType = "";
    protected boolean isDirectory = true;

    protected int majorVersion = 0;
    protected int minorVersion = 0;
    protected String strVersion = "";

    protected MIRDate creationDate = null;
    protected MIRDate modificationDate = null;


    private HashSet<String> catalogs = new HashSet<String>();

    private ArrayList<Schema> schemas = new ArrayList<Schema>();
    private ArrayList<Classifier> classifiers = new ArrayList<Classifier>();
    private ArrayList<Feature> features = new ArrayList<Feature>();

    /**
     * Static, so it is shared by every importer in the JVM: once any statement rejects the
     * settings below, later createStatement calls skip them for all instances.
     */
    static boolean isDriverSupport = true;

    /**
     * @see java.sql.Statement for more details
     */
    protected Statement createStatement(Connection connection) throws SQLException
    {
        Statement statement = connection.createStatement();
        if (isDriverSupport)
        {
            try
            {
                // Forward-only fetching and a max field size of 0 (no limit under JDBC) are
                // attempted. If the driver rejects either, the exception is swallowed and the
                // statement is still returned with driver defaults.
                statement.setFetchDirection(ResultSet.FETCH_FORWARD);
                statement.setMaxFieldSize(0);
            }
            catch (Exception e)
            {

                isDriverSupport = false;
                BLIB.DBG_DEBUG.log("The Statement setQueryTimeout method is not supported by driver");
            }
        }
        return statement;
    }

    /**
     * The constructor always overwrites this with the options' row number, so 1000 does not
     * survive construction.
     */
    protected int rowCount = 1000;

    protected String directoryName;

    protected String wildcard;

    protected String columnSeparator = null;

    protected int headerLineNumber = 1;

    protected String encoding;


    protected ArrayList<File> files;

    protected static ArrayList<String> COLUMN_SEPARATOR_ARRAY = new ArrayList<String>();

    public DatabaseImporter(FlatExcelFileImportOptions options) throws MIRException
    {
        this.options = options;
        // A path naming an existing regular file is rejected. A directory, or a path that does not
        // exist at all, passes, and its absolute form is kept in directoryName.
        File file = new File(options.getDirectory());
        if (file.isFile()) {
            throw new MIRException(MBI_FLATEXCL.MSG_DIRECTORY_ERROR.getMessage(file.getAbsolutePath()));
        }
        directoryName = file.getAbsolutePath();
        wildcard = options.getWildcard();
        columnSeparator = options.getColumnSeparator();
        headerLineNumber = options.getHeaderLineNumber();
        rowCount = options.getRowNumber();
        encoding = options.getEncoding();
    }

    public final void loadMetadata() throws MIRException
    {
        // Host, domain and vendor get one shared label. The root classifier is then loaded from
        // the raw option directory, not the absolute directoryName, before features are loaded.
        hostName = "Flat file";
        domainName = "Flat file";
        vendorName = "Flat file";
        loadRootClassifier(options.getDirectory());
        loadFeatures();
    }

    protected abstract void loadClassifiers(String fullTableName, Classifier classifier);

    protected abstract void loadClassifier(File path, Classifier classifier);

    protected abstract void loadRootClassifier(String path);

    protected abstract void loadFeatures();

    /**
     * @return the directory name
     */
    public String getFileDirectory()
    {
        // isDirectory starts true and nothing in this class changes it, so subclasses decide when
        // the fixed remote prefix replaces directoryName.
        if (isDirectory) {
            return directoryName;
        } else {
            return "s3a://files.example/";
        }
    }

    /**
     * set the file directory
     *
     * @param fileDirectory
     *
     */
    public void setFileDirectory(String fileDirectory)
    {
        this.directoryName = fileDirectory;
    }

    /**
     * Add a catalog to the importer list
     *
     * @param catalog
     *             the catalog to add
     */
    protected final void addCatalog(String catalog)
    {
        if (catalog != null) {
            catalogs.add(catalog);
        }
    }

    /**
     * Add a schema to the importer list
     *  @param schema
     *             the schema to add
     */
    protected final void addSchema(Schema schema)
    {
        if (schema != null) {
            schemas.add(schema);
        }
    }

    /**
     * Returns the internal list itself, so callers see later additions and can also modify it.
     */
    public final List<Schema> getSchemas()
    {
        return schemas;
    }

    /**
     * Collects every schema name into a set, so duplicate names appear once. When not browsing,
     * initSchema also runs for each schema whose name is selected, and a null selection means all
     * schemas.
     */
    public final Set<String> getSchemaNames(Set<String> selectedObjects, boolean browsing) throws MIRException
    {
        Set<String> result = new HashSet<String>();
        for (Schema schema : schemas) {
            result.add(schema.getName());
            if (!browsing) {
                if (selectedObjects == null || selectedObjects.contains(schema.getName()))
                    initSchema(dbConnection, schema);
            }
        }
        return result;
    }

    /**
     * Hook with an empty default; getSchemaNames calls it only outside browsing, for the selected
     * schemas.
     */
    protected void initSchema(Connection connection, Schema schema) {

    }

    /**
     * Synchronized, unlike addSchema and addCatalog, so classifiers and features can be added from
     * several threads; a null argument is ignored.
     */
    protected final synchronized void addClassifier(Classifier classifier)
    {
        if (classifier != null) {
            classifiers.add(classifier);
        }
    }

    public final ArrayList<Classifier> getClassifiers()
    {
        return classifiers;
    }

    protected final synchronized void addFeature(Feature feature)
    {
        if (feature != null) {
            features.add(feature);
        }
    }

    public final List<Feature> getFeatures()
    {
        return features;
    }

    /**
     * check if single input thread
     *
     * @return default false
     */
    protected boolean isSingleThreaded()
    {
        return false;
    }

    public MIRDataTypeConverter getTypeConverter()
    {
        // Built on first use and cached. If construction throws, the field stays null, null is
        // returned, and the next call tries again.
        if (typeConverter == null) {
            try
            {
                final MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion("CSV", 1, 0, 0);
                typeConverter = new MIRDataTypeConverter(dataStoreVersion, "MIRGENERIC");
            }
            catch (MIRException e)
            {
                // Fall through
            }
        }
        return typeConverter;
    }

    protected abstract boolean isCaseSensitive();

    public String getVendorName()
    {
        return vendorName;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getDescription()
    {
        return dbDescription;
    }

    public int getMajorVersion()
    {
        return majorVersion;
    }

    public int getMinorVersion()
    {
        return minorVersion;
    }

    public int getSystemReleaseVersion()
    {
        int releaseVersion = getMajorVersion();
        try
        {
            // Reduces the version text to one integer. Characters in the A-z range, whitespace and
            // hyphens become '+', a '+'-wrapped number is dropped, and all non-digits are removed.
            // For example, "10 beta 2 x" becomes "10++++++2++", loses "+2+", and parses as 10.
            // Empty or digit-free text makes parseInt throw, so the major version is returned
            // instead. strVersion itself is rewritten, so later calls parse the already stripped
            // text.
            strVersion = strVersion.replaceAll("[A-z\\s-]", "+");
            strVersion = strVersion.replaceAll("\\+\\d+\\+", "");
            strVersion = strVersion.replaceAll("\\+", "");
            strVersion = strVersion.replaceAll("\\D", "");//remove non digit
            releaseVersion = Integer.parseInt(strVersion);
        }
        catch (Exception e)
        {

        }
        return releaseVersion;
    }

    protected void handleLoadingDbObjectException(Exception e, String message) throws MIRException
    {
        // Always ends by throwing a MIRException that wraps e. Any captured driver log text is
        // first written to the debug log and the buffer is cleared, so the next failure shows only
        // its own output.
        if (driverLog != null) {
            StringBuffer buffer = driverLog.getBuffer();
            if (buffer.length() > 0) {
                BLIB.DBG_DEBUG.log(driverLog.getBuffer().toString());
            }
            buffer.delete(0, buffer.length());
        }
        throw new MIRException(message, e);
    }

    public void setDbType(String dbType)
    {
        this.dbType = dbType;
    }

    public String getDbType()
    {
        return dbType;
    }

    public MIRDate getModificationDate()
    {
        // With no stored date, a fresh current-time date is built on every call, so two calls can
        // return different values.
        if (modificationDate == null) {
            return getDefaultDate();
        }
        return modificationDate;
    }


    public MIRDate getCreationDate()
    {
        if (creationDate == null) {
            return getDefaultDate();
        }
        return creationDate;
    }

    protected MIRDate getDefaultDate()
    {
        return new MIRDate(new Date());
    }

    protected MIRException prepareLoadDbObjectsException(String message, SQLException se)
    {
        return new MIRException(message, se);
    }

    public boolean directory() {
        return isDirectory;
    }
}
