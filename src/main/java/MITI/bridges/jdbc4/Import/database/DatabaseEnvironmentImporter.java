/*
 * Opens a JDBC connection when constructed and reads the database's metadata once: product name,
 * default schema, driver and JDBC versions, database versions, product version string and how
 * identifiers are stored by case. It logs these values and keeps them for the getters. Most reads
 * are wrapped so that a failure is only logged and leaves the field at its default (-1, empty
 * string, false or null). The isSupported* and isCaseSensitivePropertiesLoaded methods report
 * whether a value was actually obtained. The connection field is transient, so it is not part of
 * default Java serialization, but the cached values are.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.options.IJDBConnectionOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Gets the environment on the database side (option params, db connection)
 */
public final class DatabaseEnvironmentImporter extends JdbcCommonSerializable
{
	private static final long serialVersionUID = -9182699097760004637L;
	
	
	/**
	 * Set by loadDatabaseVerion and returned by getDbConnection. Nothing in this class ever closes
	 * it.
	 */
	private transient Connection dbConnection = null;
	/** Marks a version value that is not set. */
    public final static transient int NOT_SET = -1;
    /**
     * Supplies the connection string, credentials, driver properties, driver class name and schema
     * list to the connection and default-schema steps.
     */
    protected IJDBConnectionOptions options = null;
    /**
     * Both version fields are overwritten during construction. If the metadata call throws, the
     * major version falls back to 1 and the minor version to 0.
     */
    private int databaseMajorVersion = 0;
    private int databaseMinorVersion = 0;
    /**
     * Read after the version check and outside any try block, so a SQLException here escapes from
     * the constructor.
     */
    private String strVersion = "";
    
    private String productName = "";
    
    // Minimum supported database version; not checked while NOT_SET
    private int majorVersionMin = NOT_SET;
    private int minorVersionMin = NOT_SET;

    private boolean storesLowerCase = false;
    private boolean storesLowerCaseQuoted = false;
    private boolean storesMixedCase = false;
    private boolean storesMixedCaseQuoted = false;
    private boolean storesUpperCase = false;
    private boolean storesUpperCaseQuoted = false;
    /**
     * Becomes true only after all six stores* calls succeed. If a later call throws, the flags
     * read before it keep their values while this stays false.
     */
    private boolean isCaseSensitivePropertiesLoaded = false;
    
    private String driverName = "";
    private String driverVersion = "";
    
    /**
     * -1 means the value could not be read. The isSupportedJdbc*Version methods test for it.
     */
    private int jdbcMajorVersion = -1;
    private int jdbcMinorVersion = -1;

    private int driverMajorVersion = -1;
    private int driverMinorVersion = -1;
    
    /**
     * Stays null when the connection reports no schema and none could be set from the options.
     */
    private String defaultSchemaName = null;
    
    
    /**
     * Gets the environment on the database side (option params, db connection)
     * @param options
     * @throws MIRException
     * @throws SQLException 
     */
    public DatabaseEnvironmentImporter(IJDBConnectionOptions options)
    		throws MIRException, SQLException  {    	
    	// options must be assigned before loadDatabaseVerion runs, because createConnection reads
    	// it.
    	this.options = options;
    	loadDatabaseVerion();
    }
    
    private void loadDatabaseVerion() throws MIRException, SQLException {  
    	BLIB.DBG_DEBUG.log(String.format("Initializing database environment ..."));
        
		// Init connection to DB
        setLogWriter();
        // Any SQLException or NullPointerException from opening the connection has already become
        // a MIRException here.
        dbConnection = createConnection();
        
        // Get database product name
        try
        {
            // This metadata read is not guarded like the later ones. A failure stops construction
            // with a MIRException.
            productName = dbConnection.getMetaData().getDatabaseProductName();
        }
        catch (SQLException e)
        {
        	throw new MIRException(e);
        }

		if (dbConnection == null){
			throw new MIRException("Can't connect to '" + options.getConnectionString() + "'");
		}
		
		// Catching Throwable also covers Errors, such as a driver that does not implement
		// getSchema or setSchema. Any failure just leaves defaultSchemaName as it was.
		try{
			defaultSchemaName = dbConnection.getSchema();
			if (defaultSchemaName == null){
				BLIB.DBG_DEBUG.log("Default schema is not set");
				if(!options.getSchemas().isEmpty()) {
					// Takes the first schema in the options' iteration order. The schema is read
					// back afterwards, so the field shows what the driver actually applied, which
					// may still be null.
					String schemaToSet = options.getSchemas().stream().findFirst().get();
					BLIB.DBG_DEBUG.log("Set default schema to "+schemaToSet);
					dbConnection.setSchema(schemaToSet);
					defaultSchemaName = dbConnection.getSchema();
				}
			}
		}
		catch (Throwable e){}
		
		if (defaultSchemaName == null){
			BLIB.DBG_DEBUG.log("Can't load default schema name");
		}else{
			BLIB.DBG_DEBUG.log("Default schema is '"+defaultSchemaName+"'");
		}
        
        // Get and check driver info
        DatabaseMetaData metaData = dbConnection.getMetaData();
        // All fields are set in order inside one try. If, for example, getJDBCMajorVersion throws,
        // the driver name and version are kept, the remaining fields stay -1 and MSG_DRIVER_INFO
        // is not logged.
        try {
        	driverName = metaData.getDriverName();
        	driverVersion = metaData.getDriverVersion();
        	jdbcMajorVersion = metaData.getJDBCMajorVersion();
        	jdbcMinorVersion = metaData.getJDBCMinorVersion();
       	
        	driverMajorVersion = metaData.getDriverMajorVersion();
        	driverMinorVersion = metaData.getDriverMinorVersion();
        	
        	MBI_JDBC4.MSG_DRIVER_INFO.log(driverName, 
        			driverVersion,
        			driverMajorVersion,
        			driverMinorVersion,
        			options.getDriverClassName()); 
		}		
		catch (Throwable e){
			BLIB.DBG_DEBUG.log("Can't load driver info");
		}

        // Get database verion
		try {
			databaseMajorVersion = metaData.getDatabaseMajorVersion();
		} catch (Throwable e) {
			databaseMajorVersion = 1;
			BLIB.DBG_DEBUG.log("Can't determine driver major verion");
		}

		try {
			databaseMinorVersion = metaData.getDatabaseMinorVersion();
		} catch (Throwable e) {
			databaseMinorVersion = 0;
			BLIB.DBG_DEBUG.log("Can't determine driver minor verion");

		}
		
		// Used only in the database info message, and stays empty if the driver cannot report it.
		String dbProductVersion = "";		 
		try {
         	dbProductVersion = metaData.getDatabaseProductVersion();
		} catch (Throwable e) {			
			BLIB.DBG_DEBUG.log("Can't determine database verion");
		}
       	MBI_JDBC4.MSG_DATABASE_INFO.log(productName, 
       			dbProductVersion,
       			databaseMajorVersion,
       			databaseMinorVersion); 

       	// Check version of DB
		if(majorVersionMin != NOT_SET) {
			if (databaseMajorVersion < majorVersionMin) {
				MBI_JDBC4.WRN_UNSUPPORTED_MINVERSION.log(majorVersionMin,
						(minorVersionMin == NOT_SET) ? 0 : minorVersionMin,
						databaseMajorVersion, 
						databaseMinorVersion);
			} else
				if (databaseMajorVersion == majorVersionMin && databaseMinorVersion < minorVersionMin) {
					MBI_JDBC4.WRN_UNSUPPORTED_MINVERSION.log(majorVersionMin, (minorVersionMin == NOT_SET) ? 0
							: minorVersionMin, databaseMajorVersion, databaseMinorVersion);
				}
		}
		
		strVersion = metaData.getDatabaseProductVersion();                       

		// Check case sensitive parameters    					
		try {
			storesLowerCase = metaData.storesLowerCaseIdentifiers();
			storesLowerCaseQuoted = metaData.storesLowerCaseQuotedIdentifiers();
			storesMixedCase = metaData.storesMixedCaseIdentifiers();
			storesMixedCaseQuoted = metaData.storesMixedCaseQuotedIdentifiers();
			storesUpperCase = metaData.storesUpperCaseIdentifiers();
			storesUpperCaseQuoted = metaData.storesUpperCaseQuotedIdentifiers();
			isCaseSensitivePropertiesLoaded = true;
			
			// Lists only the true flags, in a fixed order. For example, if only upper case and
			// lower-case quoted are true, the result is "stores lower case quoted, stores upper
			// case".
			StringBuilder supportedCaseList = new StringBuilder();
			contactMsg(storesLowerCase, supportedCaseList, "stores lower case");
			contactMsg(storesLowerCaseQuoted, supportedCaseList, "stores lower case quoted");
			contactMsg(storesMixedCase, supportedCaseList, "stores mixed case");
			contactMsg(storesMixedCaseQuoted, supportedCaseList, "stores mixed case quoted");
			contactMsg(storesUpperCase, supportedCaseList, "stores upper case");
			contactMsg(storesUpperCaseQuoted, supportedCaseList, "stores upper case quoted");
			
			BLIB.DBG_DEBUG.log("Supported case sensitive modes: " + supportedCaseList.toString());
		} catch (Exception ignore) {}
		
		BLIB.DBG_DEBUG.log(String.format("Database environment initialized"));
    }	
    
    /**
     * Adds msgString only when ifStatement is true, and puts ", " before it only when the builder
     * already has text.
     */
    private void contactMsg(boolean ifStatement, StringBuilder sb, String msgString )
    {
        if (ifStatement) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(msgString);
        }
    }
        
    
    /**
     * Create DB connection
     * 
     * @return database connection
     * @throws MIRException 
     */
    public Connection createConnection() throws MIRException
    {
        Connection result = null;
        String strConnectionString = options.getConnectionString();
        String user = options.getUser();     
        String password = options.getPassword();
        
       	BLIB.DBG_DEBUG.log("Connecting to " + strConnectionString + "...");
		try {
			result = getConnection(strConnectionString, user, password);
			try{
				// Read-only mode and read-uncommitted isolation are requested on a best-effort
				// basis. A driver that rejects either still yields a usable connection, because
				// the exception is ignored.
				result.setReadOnly(true);
				result.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			}catch (Exception ignore){}
			MBI_JDBC4.DBG_CONNECTED.log();
		} catch (NullPointerException e) {
			throw new MIRException(e.getMessage(),e);				
		} catch (SQLException e) {
			throw new MIRException(e.getMessage(),e);			
		}
		
        return result;
    }
    
	/**
	 * Opens the JDBC connection.
	 * @param strConnectionString
	 * @param user
	 * @param password
	 * @return connection
	 * @throws SQLException
	 */
	protected Connection getConnection(String strConnectionString, String user, String password) throws SQLException {
		Connection result = null;
		
		// When driver properties exist, they are used in place of the user and password arguments.
		// The options' user and password are added only for keys the properties lack.
		Properties driverProperties = options.getDriverProperties();
		if (driverProperties != null) {
			if (driverProperties.getProperty("user") == null && options.getUser() != null)
				driverProperties.put("user", options.getUser());
			if (driverProperties.getProperty("password") == null && options.getPassword() != null)
				driverProperties.put("password", options.getPassword());
			result = DriverManager.getConnection(strConnectionString, driverProperties);
		} else {
			// Without driver properties, the user and password are passed only when the user is
			// non-empty. Otherwise only the URL is used and the password is ignored.
			if (user != null && !user.isEmpty()){
				result = DriverManager.getConnection(strConnectionString, user, password);
			}
			else{
				result = DriverManager.getConnection(strConnectionString);
			}
		}
			
		return result;
	}
	
    /**
     * DriverManager is static, so clearing its log writer affects every JDBC connection in the
     * JVM, not only this one.
     */
    private void setLogWriter()
    {
    	// Disable DriverManager logging
    	DriverManager.setLogWriter(null);
    }
        

	/**
	 * Gets the database connection.
	 * 
	 * @return the database connection.
	 */
	public Connection getDbConnection()
	{
		return this.dbConnection;
	}
	

	/**
	 * Database major version
	 * 
	 * @return
	 */
	public int getDatabaseMajorVersion()
	{
		return databaseMajorVersion;
	}
	

	/**
	 * Database minor version
	 * @return
	 */
	public int getDatabaseMinorVersion()
	{
		return databaseMinorVersion;
	}
	

	/** 
	 * Database product version
	 * @return
	 */
	public String getStrVersion() 
	{
		return strVersion;
	}
	

	/**
	 * If JDBC DatabaseMetaData.storesLowerCaseIdentifiers() is True
	 * @return
	 */
	public boolean getStoresLowerCase()
	{
		return storesLowerCase;
	}
	

	/** 
	 * If JDBC DatabaseMetaData.storesLowerCaseQuotedIdentifiers() is True
	 * @return
	 */
	public boolean getStoresLowerCaseQuoted() 
	{
		return storesLowerCaseQuoted;
	}
	
	/**
	 * If JDBC DatabaseMetaData.storesMixedCaseIdentifiers() is True
	 * @return
	 */
	public boolean getStoresMixedCase()
	{
		return storesMixedCase;
	}

	/**
	 * If JDBC DatabaseMetaData.storesMixedCaseQuotedIdentifiers() is True
	 * @return
	 */
	public boolean getStoresMixedCaseQuoted()
	{
		return storesMixedCaseQuoted;
	}

	/**
	 * If JDBC DatabaseMetaData.storesUpperCaseIdentifiers() is True
	 * @return
	 */
	public boolean getStoresUpperCase() 
	{
		return storesUpperCase;
	}
	
	/**
	 * If JDBC DatabaseMetaData.storesUpperCaseQuotedIdentifiers() is True
	 * @return
	 */
	public boolean getStoresUpperCaseQuoted() 
	{
		return storesUpperCaseQuoted;
	}

	/**
	 * @return DatabaseMetaData.getDatabaseProductName();
	 */
	public String getProductName() { return productName; }

	public String getDriverName() {
		return driverName;
	}

	public String getDriverVersion() {
		return driverVersion;
	}

	public int getJdbcMajorVersion() {
		return jdbcMajorVersion;
	}

	public int getJdbcMinorVersion() {
		return jdbcMinorVersion;
	}

	/**
	 * -1 is the initial value, and it stays -1 when reading the driver info failed.
	 */
	public boolean isSupportedJdbcMajorVersion() {
		return jdbcMajorVersion != -1;
	}

	public boolean isSupportedJdbcMinorVersion() {
		return jdbcMinorVersion != -1;
	}
	
	/**
	 * The driver name and version stay empty when reading the driver info failed, and so does the
	 * product name when it is never read.
	 */
	public boolean isSupportedDriverName() {
		return !driverName.isEmpty();
	}

	public boolean isSupportedDriverVersion() {
		return !driverVersion.isEmpty();
	}

	public boolean isSupportedProductName() { return !productName.isEmpty(); }

	public String getDefaultSchemaName() {
		return defaultSchemaName;
	}

	public boolean isCaseSensitivePropertiesLoaded() {
		return isCaseSensitivePropertiesLoaded;
	}
	
	/**
	 * Like the JDBC versions, these stay -1 when the driver info block failed.
	 */
	public int getDriverMajorVersion() {
		return driverMajorVersion;
	}

	public int getDriverMinorVersion() {
		return driverMinorVersion;
	}	
}
