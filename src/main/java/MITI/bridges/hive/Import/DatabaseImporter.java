/*
 * Base class for a JDBC metadata import. The constructor opens a read-only connection, records the
 * driver and database versions, the identifier-case flags and product details, then lets the
 * subclass load its properties. Public methods list schema names (reloading the schemas), remove
 * filtered schemas, initialize the remaining ones and run loadMetadata, which loads time
 * properties and classifiers through abstract methods and then closes the connection. Subclasses
 * fill the shared lists and the classifier table through the add methods, several of which are
 * synchronized for concurrent loaders. Helpers build statements, name formats, features and
 * wrapped exceptions.
 */
package MITI.bridges.hive.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.IndexMember;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.bridges.jdbc4.Import.DataQuality.IDatabaseNameFormatter;
import MITI.bridges.jdbc4.Import.database.FilterValidator;
import MITI.bridges.jdbc4.Import.database.IJDBCSessionClosable;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DatabaseImporter  implements FilterValidator.ISchemaNamesProvider, IJDBCSessionClosable, IDatabaseNameFormatter
{
	public final static String PROCEDURE = "PROCEDURE";
	public final static String FUNCTION = "FUNCTION";
	
	protected static final String TABLE_OWNER_PROPERTY= "Owner";
	protected static final String TABLE_CREATE_TIME_PROPERTY= "CreateTime";
	protected static final String TABLE_LAST_MODIFIED_TIME_PROPERTY = "last_modified_time";
	protected static final String TABLE_LOCATION_PROPERTY = "Location";
	protected static final String TABLE_SERDELIB_PROPERTY = "SerDe Library";
	protected static final String TABLE_INPUTFORMAT_PROPERTY= "InputFormat";
	protected static final String TABLE_OUTPUTFORMAT_PROPERTY= "OutputFormat";
	protected static final String TBLPROPERTIES_UDP= "TBLPROPERTIES";

	protected HiveImportOptions options = null;
	protected Connection dbConnection = null;

	private StringWriter driverLog = null;

	protected MIRDataTypeConverter typeConverter = null;
	protected String  hostName = "";
	protected String  domainName = "";
	protected String  dbName = "";	
	protected String  vendorName = "";
	protected String  productName = "";
	protected String  dbDescription = "";	
	protected String  dbType = "";
	protected int majorVersion = 0;
	protected int minorVersion = 0;
	protected String strVersion = "";
	private boolean storesLowerCase = false;
	private boolean storesLowerCaseQuoted = false;
	private boolean storesMixedCase = false;
	private boolean storesMixedCaseQuoted = false;
	private boolean storesUpperCase = false;
	private boolean storesUpperCaseQuoted = false;
	protected MIRDate creationDate = null;
	protected MIRDate modificationDate = null;

	private HashSet<String> catalogs = new HashSet<String>();
	protected ArrayList<Schema> schemas = new ArrayList<Schema>();
	protected Hashtable<Integer, Classifier> classifiers = new Hashtable<Integer, Classifier>();
	protected ArrayList<Feature> features = new ArrayList<Feature>();
	protected ArrayList<IndexMember> idxMembers = new ArrayList<IndexMember>();
	private ArrayList<SqlText> sqlTexts = new ArrayList<SqlText>();
	/**
	 * Shared by every importer in the process: once any statement rejects the fetch or timeout
	 * settings, createStatement stops applying them to all later statements.
	 */
	static boolean isDriverSupport = true;

	/**
	 * A statement for a query whose '?' parameters take the given values, in order.
	 */
	@SafeVarargs
	protected final PreparedStatement prepareStatement(Connection dbConnection, String query, List<String>... conditionValues) throws SQLException {
		PreparedStatement result = dbConnection.prepareStatement(query);
		// JDBC parameters are 1-based and values from all lists are bound in sequence, so lists
		// [a, b] and [c] fill parameters 1, 2 and 3. The total count must match the '?' markers.
		int index = 1;
		for (List<String> values : conditionValues)
			for (String value : values)
				result.setString(index++, value);
		return result;
	}

	protected Statement createStatement(Connection dbConnection) throws SQLException {
		Statement stmt = dbConnection.createStatement();
		if (isDriverSupport) {
			// Settings are applied in order. If one throws, the earlier ones stay on this
			// statement, the rest are skipped, and the statement is still returned.
			try {
				stmt.setFetchSize(options.getFetchSize());
				stmt.setFetchDirection(ResultSet.FETCH_FORWARD);
				stmt.setQueryTimeout(options.getQueryTimeout());
				stmt.setMaxFieldSize(0);
			} catch (Exception e) {
				isDriverSupport = false;
				BLIB.DBG_DEBUG.log("The Statement setQueryTimeout method is not supported by driver");
			}
		}
		return stmt;
	}

	protected final void addCatalog(String catalogName) {
		if (catalogName != null)
			catalogs.add(catalogName);
	}

	protected final void addSchema(Schema schema) {
		if (schema != null)
			schemas.add(schema);
	}

	public final List<Schema> getSchemas() {
		return schemas;
	}

	protected void initSchema(Connection dbConnection, Schema schema) {
	}

	@SuppressWarnings("deprecation")
	protected Integer buildTableHash(String schName, String clfName) {
		// The key is the hash of "schema.name", for example "sales.orders". Classifiers whose keys
		// are equal share one slot, so in addClassifier a later one replaces the earlier one.
		return new String(schName + "." + clfName).hashCode();
	}

	/**
	 * Synchronized so that concurrent loaders can add classifiers.
	 */
	protected synchronized final void addClassifier(Classifier classifier) {
		if (classifier != null)
			classifiers.put(buildTableHash(classifier.getSchemaName(),
					classifier.getName()), classifier);
	}

	public final List<Classifier> getClassifiers() {
		// Returns a copy of the values, so changes to the list do not affect the table. The order
		// is whatever the Hashtable gives, not insertion order.
		return new ArrayList<Classifier>(classifiers.values());
	}

	public final Classifier searchClassifier(Integer key) {
		return classifiers.get(key);
	}

	protected synchronized final void addFeature(Feature ftr) {
		if (ftr != null)
			features.add(ftr);
	}

	/**
	 * Returns the live list that addFeature appends to, not a copy; the other list getters behave
	 * the same way.
	 */
	public final List<Feature> getFeatures() {
		return features;
	}

	protected synchronized final void addIndexMember(IndexMember idxMem) {
		if (idxMem != null)
			idxMembers.add(idxMem);
	}

	public final List<IndexMember> getIndexMembers() {
		return idxMembers;
	}

	protected synchronized final void addSqlText(SqlText sqlText) {
		if (sqlText != null)
			sqlTexts.add(sqlText);
	}

	public final List<SqlText> getSqlTexts() {
		return sqlTexts;
	}

	public void loadMetadata() throws MIRException {
		// Order matters here. Both loaders use dbConnection, which is closed at the end, so any
		// call that needs the connection must run before this method.
		MBI_APCHHIVE.MSG_LOADING_METADATA_FROM_DBMS.log(getProductName());
		loadTimeProperties(dbConnection);
		MBI_APCHHIVE.MSG_LOADING_CLASSIFIERS.log();
		loadClassifiers(dbConnection, schemas);
		closeConnection(dbConnection);

	}

	public MIRDataTypeConverter getTypeConverter() {
		// Built lazily, once. If construction throws MIRException, the field stays null, null is
		// returned, and the next call tries again.
		if (typeConverter == null) {
			try {
				typeConverter = new MIRDataTypeConverter(
						new MIRDataStoreVersion(dbType, getMajorVersion(),
								getMinorVersion(), 0), "MIRGENERIC");
			} catch (MIRException e) {
			}
		}
		return typeConverter;
	}

	protected abstract boolean isCaseSensitive();

	protected abstract void loadProperties(Connection dbConnection)
			throws MIRException;

	protected abstract void loadSchemas(Connection dbConnection)
			throws MIRException;

	protected abstract void loadClassifiers(Connection dbConnection,
			Collection<Schema> schemas) throws MIRException;
	
	protected abstract void loadTimeProperties(Connection dbConnection)
			throws MIRException;

	protected abstract void loadFeatures(Connection dbConnection)
			throws MIRException;

	protected abstract void loadIndexes(Connection dbConnection)
			throws MIRException;

	public String getHostName() {
		return hostName;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getDbName() {
		return dbName;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getProductName() {
		return productName;
	}

	public String getDescription() {
		return dbDescription;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public int getSystemReleaseVersion() {
		int res = getMajorVersion();
		try {
			// Letters, whitespace and hyphens become '+', then a digit run between two '+' is
			// dropped, then any remaining '+' and other non-digits are removed. For example,
			// "1.2.0" becomes "120". The field itself is overwritten, so later calls work on the
			// reduced text.
			strVersion = strVersion.replaceAll("[A-z\\s-]", "+");
			strVersion = strVersion.replaceAll("\\+\\d+\\+", "");
			strVersion = strVersion.replaceAll("\\+", "");
			strVersion = strVersion.replaceAll("\\D", "");
			// If the reduced text is empty, too long for an int, or the field is null, an
			// exception is caught and the major version is returned instead.
			res = Integer.parseInt(strVersion);
		} catch (Exception ex) {
		}
		return res;
	}

	public boolean getStoresLowerCase() {
		return storesLowerCase;
	}

	public boolean getStoresLowerCaseQuoted() {
		return storesLowerCaseQuoted;
	}

	public boolean getStoresMixedCase() {
		return storesMixedCase;
	}

	public boolean getStoresMixedCaseQuoted() {
		return storesMixedCaseQuoted;
	}

	public boolean getStoresUpperCase() {
		return storesUpperCase;
	}

	public boolean getStoresUpperCaseQuoted() {
		return storesUpperCaseQuoted;
	}

	public final boolean testConnection() {
		return testConnection(dbConnection);
	}

	protected boolean testConnection(Connection dbConnection) {
		// Only checks for a non-null reference; no request reaches the server.
		return (dbConnection != null);
	}

	public void close(ResultSet rs) {
		// Errors on close are ignored, so cleanup never throws.
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
	}

	public void close(Statement st) {
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
			}
		}
	}

	protected void handleLoadingDbObjectException(Exception e, String message)
			throws MIRException {
		// Any buffered driver log text is written to the debug log and then cleared, so each
		// failure reports only its own driver output.
		if (driverLog != null) {
			StringBuffer buffer = driverLog.getBuffer();
			if (buffer.length() > 0) {
				BLIB.DBG_DEBUG.log(driverLog.getBuffer().toString());
			}
			buffer.delete(0, buffer.length());
		}

		MBI_APCHHIVE.SQL_EXCEPTION.log(e, e.getMessage());

		// Always throws, so callers never continue past this method.
		throw new MIRException(message, e);
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbType() {
		return dbType;
	}

	public DatabaseImporter(HiveImportOptions options) throws MIRException {
		this.options = options;
		try {
			// Driver logging is switched off before connecting.
			setLogWriter();
			dbConnection = createConnection();
			if (dbConnection == null) {
				throw new MIRException("Can't connect to '"
						+ options.getConnectionString() + "'");
			}

			DatabaseMetaData md = dbConnection.getMetaData();
			MBI_APCHHIVE.MSG_DRIVER_INFO.log(md.getDriverName(), md
					.getDriverVersion(), md.getDriverMajorVersion(), md
					.getDriverMinorVersion());

			// Drivers that do not report version numbers fall back to 1.0.
			try {
                majorVersion = md.getDatabaseMajorVersion();
            } catch (Exception e) {
                majorVersion = 1;
            }
            try {
                minorVersion = md.getDatabaseMinorVersion();
            } catch (Exception e) {
                minorVersion = 0;
            }
			
			// Raw product version text, later reduced by getSystemReleaseVersion.
			strVersion = md.getDatabaseProductVersion();
			// If any identifier-case query throws, flags already read keep their values and the
			// rest stay false.
			try {
				storesLowerCase = md.storesLowerCaseIdentifiers();
				storesLowerCaseQuoted = md.storesLowerCaseQuotedIdentifiers();
				storesMixedCase = md.storesMixedCaseIdentifiers();
				storesMixedCaseQuoted = md.storesMixedCaseQuotedIdentifiers();
				storesUpperCase = md.storesUpperCaseIdentifiers();
				storesUpperCaseQuoted = md.storesUpperCaseQuotedIdentifiers();
			} catch (Exception e) {
			}
			// This subclass hook is called from the base constructor, so subclass field
			// initializers have not yet run when it executes.
			loadProperties(dbConnection);
			MBI_JDBC4.MSG_DATABASE_INFO.log(productName, strVersion,
					majorVersion, minorVersion);
		} catch (SQLException e) {
			// Any SQLException during setup is logged and rethrown as MIRException, so
			// construction fails.
			handleLoadingDbObjectException(e, MBI_APCHHIVE.MSG_CONNECTION_FAILED
					.getMessage(options.getConnectionString(), e.getMessage()));
		}
		MBI_APCHHIVE.DBG_CONNECTED.log();
	}

	private void setLogWriter() {
		DriverManager.setLogWriter(null); // set null to disable driver logging
	}

	protected Connection createConnection() throws MIRException {
		String connString = options.getConnectionString();
		String userName = options.getUser();
		String password = options.getPassword();

		Connection connection = null;
		try {
			// With a null or empty user name only the URL is passed, so any credentials must be
			// inside it.
			if (userName != null && !userName.isEmpty()) {
				connection = DriverManager.getConnection(connString, userName,
						password);
			} else {
				connection = DriverManager.getConnection(connString);
			}
			try {
				// Read-only mode is requested, but drivers that reject it are tolerated.
				connection.setReadOnly(true);
			} catch (Exception e) {
			}

		} catch (NullPointerException ex) {
			throw new MIRException(ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new MIRException(ex.getMessage(), ex);
		}
		return connection;
	}

	protected static void closeConnection(Connection connection) {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
		}
	}

	public MIRDate getModificationDate() {
		// Each call made without a stored date builds a new date for the current time, so two
		// calls can return different values; getCreationDate works the same way.
		if (modificationDate == null) {
			return getDefaultDate();
		}
		return modificationDate;
	}

	public MIRDate getCreationDate() {
		if (creationDate == null) {
			return getDefaultDate();
		}
		return creationDate;
	}

	protected MIRDate getDefaultDate() {
		return new MIRDate(new Date());
	}

	protected MIRException prepareLoadDbObjectsException(String objectId,
			SQLException e) {
		return new MIRException(objectId, e);
	}

	protected Feature createFeature(String uid1,
			String schemaName, String classifierName, String ftrName, String comment,
			String typeName, String typeDisplayName, int size, int scale, int nullable,
			int position, String defaultValue) {
		Feature ftr = new Feature(schemaName, classifierName, ftrName);
		ftr.setComment(comment);
		ftr.setTypeName(typeName);
		ftr.setTypeDisplayName(typeDisplayName);
		ftr.setSize(size);
		ftr.setScale(scale);
		// a nullable flag of 0 means the column does not accept nulls
		if (nullable == 0) {
			ftr.setNullable(false);
		} else {
			ftr.setNullable(true);
		}
		ftr.setPosition(position);
		ftr.setDefaultValue(defaultValue);
		return ftr;		
	}

	public boolean validateSchemaOption() throws MIRException {
		// Passes this importer as the source of schema names. Returns true whenever validation
		// does not throw.
		FilterValidator fltValidator = new FilterValidator(options
				.getSchemasText());
		fltValidator.validateSchema(this, true);

		return true;
	}

	public void initSchemes() throws MIRException {
		for (Schema sch : schemas) {
			initSchema(dbConnection, sch);
		}
	}

	public Set<String> getAllSchemaNames() throws MIRException {
		// Schemas are rebuilt from scratch, so earlier filtering and initialization are lost. The
		// names come only from what loadSchemas adds to this list.
		schemas.clear();
		
		try {
			loadSchemas(dbConnection);
		} catch (MIRException ex) {
			// Routed through the common handler so that buffered driver log text is flushed before
			// the error is rethrown.
			handleLoadingDbObjectException(ex, ex.getMessage());
		}
		// Duplicate names collapse into one entry.
		Set<String> schemaNames = new java.util.HashSet<String>();
		for (Schema current : schemas) {
			schemaNames.add(current.getName());
		}
		return schemaNames;
	}

	public void clearFilteredSchemes(Set<String> filterdNames) {
		MBI_APCHHIVE.MSG_LOADING_SCHEMAS.log();
		// remove the schemas whose names are in the given set
		HashSet<Schema> removedSchemas = new HashSet<Schema>();
		// Matches are collected first and removed in a second pass, because removing from the list
		// while iterating over it would throw ConcurrentModificationException.
		for (Schema current : schemas) {
			if (filterdNames.contains(current.getName())) {
				removedSchemas.add(current);
			}
		}
		for (Schema current : removedSchemas) {
			schemas.remove(current);
		}
	}

	public Classifier unloadClassifier() {
		// Takes whichever key the Hashtable enumerates first. On an empty table, nextElement
		// throws NoSuchElementException, so callers must check for content first.
		Integer firstKey = classifiers.keys().nextElement();
		return classifiers.remove(firstKey);
	}

	public String buildQueryTableName(String schemaId, String entityName) {
		// For example, schema "sales" and entity "orders" give "sales.orders"; the parts are not
		// quoted.
		return String.format("%s.%s", schemaId, entityName);
	}

	public String buildQueryColumnName(String schemaId,
			String entityId, String attributeName) {

		// Schema and entity are ignored; only the bare column name is returned.
		return String.format("%s", attributeName);
	}

	/**
	 * Keyed by lower-case Hive type names, so lookups must use lower case. The types string and
	 * binary map to -1.
	 */
	protected static Map<String, Integer> defaultLength = new HashMap<String, Integer>();

	static {
		defaultLength.put("tinyint", 3);
		defaultLength.put("smallint", 5);
		defaultLength.put("int", 10);
		defaultLength.put("bigint", 19);
		defaultLength.put("boolean", 1);
		defaultLength.put("float", 7);
		defaultLength.put("double", 15);
		defaultLength.put("string", -1);
		defaultLength.put("binary", -1);
		defaultLength.put("timestamp", 30);
		defaultLength.put("decimal", 11);		
	}

}
