/*
 * Reads a database's catalog metadata over JDBC into in-memory lists of schemas, tables and views,
 * columns, keys, indexes, procedures, arguments, synonyms, SQL texts, triggers, sequences and
 * constraints. Construction sets up a database environment unless the static connection flag is
 * off, checks the driver against the expected name and versions and checks metadata-table
 * permissions, then resets the stores. Subclasses supply the abstract load methods, which fill the
 * stores through the protected add methods. loadMetadata runs each loader inside a SqlThread, one
 * after another on the shared connection or concurrently on their own connections, logs progress,
 * rethrows a captured failure and finally closes the shared connection. Helpers build SQL
 * fragments, prepared statements and quoted name lists, and split bracket-qualified names.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.jdbc4.Import.DataQuality.IDatabaseNameFormatter;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Constraint;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.jdbc4.Import.options.JdbcImportOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.util.Tuple;
import MITI.util.log.LogContext;
import MITI.util.log.MIRLogger;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DatabaseImporter extends JdbcCommonSerializable implements FilterValidator.ISchemaNamesProvider, IJDBCSessionClosable, IDatabaseNameFormatter {

	private static final long serialVersionUID = -5722018888567459342L;
	
	public static final transient String PROCEDURE = "PROCEDURE";
	public static final transient String FUNCTION = "FUNCTION";
	
	
	/**
	 * Each value is a distinct power of two, so values can be OR-ed into a bit mask such as
	 * loadClassifierTargets and tested with AND.
	 */
	protected enum DatabaseObjectType {
		Table(1),
		View(2),			
		Column(4),
		Procedure(8),
		Argument(16),
		PrimaryKey(32),
		ForeignKey(64),
		Index(128),
		Synonym(256),
		Statement(512),
		Sequence(1024),
		Trigger(2048),
		Depemdency(1024 * 4);
		
		private final int id;
		private DatabaseObjectType(int value) {
			id = value;
		}
		
		public int getInt() { return id; }
	}
	
	/**
	 * Holds the driver name and the minimum driver and JDBC versions expected, and collects
	 * readable mismatch lines for the log.
	 */
	protected class JdbcDriverInfo extends JdbcCommonSerializable {
		
		private static final long serialVersionUID = 8512116139280030108L;
		
		private String driverName;
		private int bridgeOfficialDriverMajorVersion = -1;
		private int bridgeOfficialDriverMinorVersion = -1;
		
		private int bridgeOfficialJdbcMajorVersion = -1;
		private int bridgeOfficialJdbcMinorVersion = -1;
		
		/**
		 * Never cleared, so lines from repeated compareTo or getErrorMessage calls on the same
		 * instance accumulate.
		 */
		StringBuilder errors = new StringBuilder();
		
		public JdbcDriverInfo(String driver, 
							int major, int minor,
							int jdbcmajor, int jdbcminor) {
			
			driverName = driver;
			bridgeOfficialDriverMajorVersion = major;
			bridgeOfficialDriverMinorVersion = minor;
			
			bridgeOfficialJdbcMajorVersion = jdbcmajor;
			bridgeOfficialJdbcMinorVersion = jdbcminor;
			
		}
		
		/**
		 * The name is compared case-insensitively. Each version pair passes when the actual major
		 * is higher, or the majors are equal and the actual minor is at least the expected one.
		 * All three checks always run, so every mismatch is recorded, not just the first.
		 */
		public boolean compareTo(DatabaseEnvironmentImporter driver) {
			String driverName = driver.getDriverName();
			int jdbcMajorVersion = driver.getJdbcMajorVersion();
			int jdbcMinorVersion = driver.getJdbcMinorVersion();
			int driverMajorVersion = driver.getDriverMajorVersion();
			int driverMinorVersion = driver.getDriverMinorVersion();
			boolean result = true;
			if (!this.driverName.equalsIgnoreCase(driverName)) {
				errors.append(String.format("	- Driver name is '%s' while '%s' is expected.\n", driverName, this.driverName));
				result = false;
			}
			
			// With 4.2 expected: actual 3.9 fails here because 4 > 3; actual 4.1 fails in the next
			// branch because 4 >= 4 and 2 > 1; actual 5.0 passes both because 4 > 5 and 4 >= 5 are
			// false.
			if (bridgeOfficialDriverMajorVersion > driverMajorVersion) {
				registerDriverVersionError(driverMajorVersion, driverMinorVersion);
				result = false;
			} else if (bridgeOfficialDriverMajorVersion >= driverMajorVersion
						&& bridgeOfficialDriverMinorVersion > driverMinorVersion ) {
				registerDriverVersionError(driverMajorVersion, driverMinorVersion);
				result = false;
			}
			
			if (bridgeOfficialJdbcMajorVersion > jdbcMajorVersion) {
				registerJdbcDriverVersionError(jdbcMajorVersion, jdbcMinorVersion);
				result = false;
			} else if (bridgeOfficialJdbcMajorVersion >= jdbcMajorVersion
					&& bridgeOfficialJdbcMinorVersion > jdbcMinorVersion ) {
				registerJdbcDriverVersionError(jdbcMajorVersion, jdbcMinorVersion);
				result = false;
			}
			
			return result;
		}
		
		private void registerDriverVersionError(int major, int minor) {
			errors.append(String.format("	- Driver version is '%s.%s' while '%s.%s' is expected.\n", major, minor,
					bridgeOfficialDriverMajorVersion, bridgeOfficialDriverMinorVersion));
		}
		
		public void registerJdbcDriverVersionError(int major, int minor) {
			errors.append(String.format("	- JDBC Level is '%s.%s' while '%s.%s' is expected.\n", major, minor,
					bridgeOfficialJdbcMajorVersion, bridgeOfficialJdbcMinorVersion));
		}
		
		/**
		 * Adds a line for each metadata call the environment reports as unsupported and returns
		 * everything collected so far. Because the set is a HashSet, these lines come out in no
		 * fixed order.
		 */
		public String getErrorMessage(DatabaseEnvironmentImporter driver) {
			
			Set<String> functionsSet = new HashSet<String>();
			if (!driver.isSupportedJdbcMajorVersion()) {
				functionsSet.add("getJDBCMajorVersion");
			}
			if (!driver.isSupportedJdbcMinorVersion()) {
				functionsSet.add("getJDBCMinorVersion");
			}
			if (!driver.isSupportedDriverName()) {
				functionsSet.add("getDriverName");
			}
			if (!driver.isSupportedDriverVersion()) {
				functionsSet.add("getDriverVersion");
			}
			if (!driver.isSupportedProductName()) {
				functionsSet.add("getDatabaseProductName");
			}
			
			for( String func : functionsSet ) {
				errors.append(String.format("	- Function '%s' is missing\n", func));
			}
			return errors.toString();
		}
	}
	
	/**
	 * Read through getJdbcDriverInfo during construction. A subclass that assigns it in its own
	 * constructor body does so after validation has already run, so it must override
	 * getJdbcDriverInfo or set the value earlier.
	 */
	protected JdbcDriverInfo driverInfo = null;
	
	/**
	 * this array must be initialized inside setMetadataTables() method
	 */
	String[] metadataTables = null;
	
	/**
	 * use to postpone DB connection creation
	 */
	public static boolean isRequireDatabaseConnection = true;
	
	/**
	 * Set first in init. Later steps, such as loading the driver class, read their settings from
	 * it.
	 */
	protected ImportOptions options = null;
	
	private transient StringWriter driverLog = null;
	protected MIRDataTypeConverter typeConverter = null;
	
	protected String hostName = "";
	protected String domainName = "unknown.domain";
	protected String dbName = "";
	protected String vendorName = "";
	protected String dbDescription = "";
	private String  dbType = "";
	protected transient MIRDate creationDate = null;
	protected transient MIRDate modificationDate = null;	

	/**
	 * These stores are transient and null until metadataStoresInit runs, so add and get calls
	 * before that throw NullPointerException.
	 */
	private transient HashSet<String> 				catalogs = null;
	private transient ArrayList<Schema> 			schemas = null;

	private transient ArrayList<Classifier>  		classifiers = null;
	private transient ArrayList<Feature>     		features = null;
	private transient ArrayList<KeyColumn>   		ckColumns = null;
	private transient ArrayList<Association> 		fkColumns = null;
	private transient ArrayList<IndexMember> 		idxMembers = null;
	private transient ArrayList<Procedure> 			procedures = null;
	private transient ArrayList<Argument> 			arguments = null;
	private transient ArrayList<Synonym> 			privateSynonyms = null;
	private transient ArrayList<Synonym> 			publicSynonyms = null;
	private transient ArrayList<SqlText> 			sqlTexts = null;
	private transient ArrayList<Trigger> 			triggers = null;
	private transient ArrayList<Sequence> 			sequences = null;
	private transient ArrayList<Constraint> 		constraints = null;
	
	protected boolean supportsOperationsOverloading = false;
	/**
	 * Bit mask of DatabaseObjectType values. The default is Table | View = 1 | 2 = 3; adding
	 * Procedure would give 11. The classifier thread's progress output checks it.
	 */
	protected int loadClassifierTargets = DatabaseObjectType.Table.getInt() | DatabaseObjectType.View.getInt();
	
	private boolean isSchemalessSystem = false;
	
	protected abstract String getDatatypeMappingCode();
	
	protected abstract int getCaseSensitive();
	
	public boolean isSchemalessSystem() {
		return isSchemalessSystem;
	}

	public void setIsSchemalessSystem(boolean value) {
		isSchemalessSystem = value;
	}

	/**
	 * Loads sequences; does nothing by default.
	 */
	protected void loadSequences(Connection connection, Collection<Schema> schemas) throws MIRException{
	}
	/**
	 * Loads triggers; does nothing by default.
	 */
	protected void loadTriggers(Connection connection, Collection<Schema> schemas) throws MIRException{
	}
	/***
	 * All data stores should be cleaned before metadata loading.
	 */
	public void metadataStoresInit() {
		// Replaces every store with a new empty collection instead of clearing it, so a list
		// obtained earlier from a getter keeps its old contents.
		catalogs = new HashSet<String>();
        schemas = new ArrayList<Schema>();
        classifiers = new ArrayList<Classifier>();
        features = new ArrayList<Feature>();
        ckColumns = new ArrayList<KeyColumn>();
        fkColumns = new ArrayList<Association>(); 
        idxMembers = new ArrayList<IndexMember>();
        procedures = new ArrayList<Procedure>();
        arguments = new ArrayList<Argument>();
        privateSynonyms = new ArrayList<Synonym>();
		publicSynonyms = new ArrayList<Synonym>();
		sqlTexts = new ArrayList<SqlText>();
        triggers = new ArrayList<Trigger>();
        sequences = new ArrayList<Sequence>();
        constraints = new ArrayList<Constraint>();
	}
	
	/**
	 * Its initializer runs before any constructor body, so the two-argument constructor's
	 * assignment overrides it before init reads it.
	 */
	private boolean isNeedDriverValidate = true;
	public DatabaseImporter(ImportOptions l_options) throws MIRException {
		init(l_options);
	}
	public DatabaseImporter(ImportOptions l_options, boolean isNeedDriverValidate) throws MIRException {
		this.isNeedDriverValidate  = isNeedDriverValidate;
		init(l_options);
	}
	/**
	 * Passing an existing environment makes init skip creating one; it still validates and checks
	 * permissions against it.
	 */
	public DatabaseImporter(ImportOptions l_options, DatabaseEnvironmentImporter dbEnv) throws MIRException {
		this.dbEnv = dbEnv;
		init(l_options);
	}

	/**
	 * This runs from the constructors, so any overridden hooks it calls (setMetadataTables,
	 * getJdbcDriverInfo) run before subclass fields are initialized. When the static
	 * isRequireDatabaseConnection is false, only the stores are reset and no connection,
	 * validation or permission check happens.
	 */
	public void init(ImportOptions l_options) throws MIRException {
		options = l_options;
		
		if (isRequireDatabaseConnection) {
	
			if (dbEnv == null) {
				dbEnv = createDatabaseEnvironment();
			} else {
				BLIB.DBG_DEBUG.log(String.format("Reused database environment for %s %s",
						dbEnv.getProductName(), dbEnv.getStrVersion()));
			}
			
			// A driver mismatch is only logged; the import continues.
			if (isNeedDriverValidate) {
				String validateMessage = validateDatabaseEnvironment(dbEnv);
				if (!validateMessage.isEmpty()) {
					MBI_JDBC4.MSG_VALIDATE_DRIVER_FAILED.log(l_options.getDriverClassName(), validateMessage);
				}
			}		
			// Must run before the PermissionValidator is built, since the validator receives the
			// metadataTables array this call is expected to fill.
			setMetadataTables();
			
			PermissionValidator validator = new PermissionValidator(dbEnv.getDbConnection(), metadataTables, this);
			
			// Unlike a driver mismatch, missing access to the metadata tables stops construction.
			if (!validator.validate()) {
				throw new MIRException(MBI_JDBC4.ERR_METADATA_ISNT_ACCESSIBLE.getText());
			}
		}
		metadataStoresInit();
	}

	/**
	 * Returns an empty string when the driver matches and the collected messages otherwise. A null
	 * driver info is treated as a programming error, not a validation failure.
	 */
	private String validateDatabaseEnvironment(DatabaseEnvironmentImporter driver) {
		JdbcDriverInfo driverInfo = getJdbcDriverInfo();
		
		if (driverInfo == null) {
			throw new IllegalStateException(
					String.format("Driver info was not provided. Driver - %s; version - %s",
									driver.getDriverName(), driver.getDriverVersion()));
		}
		String validateMessage = "";
		if (!driverInfo.compareTo(driver)) {
			validateMessage = driverInfo.getErrorMessage(driver);
		} 
		return validateMessage;
	}
	
	/**
	 * Returns the field, which is null unless a subclass has set it or overrides this method.
	 */
	protected JdbcDriverInfo getJdbcDriverInfo() {
		return driverInfo;
	}
	
	private transient boolean isDriverLoaded = false; 
	/**
	 * Loads the driver class once per importer instance, then opens a new environment. Both
	 * class-loading errors become a MIRException, which the outer catch rewraps with a
	 * connection-failed reason through handleLoadingDbObjectException. Because that handler always
	 * throws, this method either returns an environment or throws; it does not return null after a
	 * failure.
	 */
	private DatabaseEnvironmentImporter createDatabaseEnvironment() throws MIRException {
		DatabaseEnvironmentImporter databaseEnv = null;
		try {
			// Each importer loads the driver class of its own options, so runs of several bridges in
			// one process each find their driver.
			if (!isDriverLoaded) {
				try {
					Class.forName(options.getDriverClassName());
				} catch (ClassNotFoundException e) {
					throw new MIRException(MBI_JDBC4.MSG_LOAD_DRIVER_FAILED.getMessage( options.getDriverClassName()));
				} catch (NoClassDefFoundError e) {
					throw new MIRException(MBI_JDBC4.MSG_LOAD_DRIVER_FAILED.getMessage( options.getDriverClassName()));
				}
	      	  	BLIB.DBG_DEBUG.log( String.format("Loaded JDBC driver (%s)", options.getDriverClassName()));
	      	  	isDriverLoaded = true;
			}

	      	databaseEnv = new DatabaseEnvironmentImporter(options);
		} catch (SQLException|MIRException ex) {
			String reason = MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage( options.getConnectionString(), ex.getMessage());
			handleLoadingDbObjectException(ex, reason);
		}
		return databaseEnv;
	}
	
	public void loadProperties() throws MIRException {
		loadProperties(dbEnv.getDbConnection());
	}

	public boolean isImportStoredProceduresLineage() {
		return options.isImportStoredProceduresLineage();
	}

	protected boolean isParseSqlViews() {
		return true;
	}

	protected abstract void loadProperties(Connection connection) throws MIRException;
	protected abstract void loadCatalogs(Connection connection) throws MIRException;
	protected abstract void loadSchemas(Connection connection) throws MIRException;
	protected abstract void loadClassifiers(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadFeatures(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadCandidateKeyColumns(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadForeignKeyColumns(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadIndexMembers(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadProcedures(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadArguments(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadSynonyms(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadSqlTexts(Connection connection, Collection<Schema> schemas) throws MIRException;
	protected abstract void loadTimeProperties(Connection connection, Collection<Schema> schemas) throws MIRException;
	
	
	protected final void addCatalog(String value)  {
		if (value != null)
			catalogs.add(value);
	}

	/**
	 * Loads catalogs lazily on first use. If the database has none, the set stays empty and every
	 * later call queries again.
	 */
	protected final Set<String> getCatalogs() throws MIRException {
		if (catalogs.isEmpty()) {
			try {
				loadCatalogs(dbEnv.getDbConnection());
			} catch (MIRException ex) {
				handleLoadingDbObjectException(ex, ex.getMessage());
			}
		}
		return catalogs;
	}
	
	protected final void addSchema(Schema s) {
		if (s != null)
			schemas.add(s);
	}
	
	public final List<Schema> getSchemas() {
		return schemas;
	}
	
	protected void initSchema(Connection conn, Schema destination) {
		
	}
	
	/**
	 * Clears the procedure store, reloads schemas and procedures on the shared connection, and
	 * returns one (name, native type) tuple for each distinct name. The placeSchemas flag is not
	 * read here.
	 */
	public final  List<Tuple<String, String>> getProcedureNames(boolean placeSchemas) throws MIRException {
		procedures.clear();

		try {
			loadSchemas(dbEnv.getDbConnection());
			loadProcedures(dbEnv.getDbConnection(), schemas);
		} catch (MIRException ex) {
			handleLoadingDbObjectException(ex, ex.getMessage());
		}

		Set<String> names = new HashSet<String>();
		List<Tuple<String, String>> result = new ArrayList<Tuple<String, String>>();
		for (Procedure p : procedures) {
			// HashSet.add returns false for a name already seen, so for overloaded procedures only
			// the first one loaded supplies the native type.
			if (names.add(p.getName())) {
				result.add(new Tuple<String, String>(p.getName(), p.getNativeType()));
			}
		}

		return result;
	}
	
	protected final void addClassifier(Classifier c) {
		if (c != null) {
			classifiers.add(c);
		}
	}
	
	public final List<Classifier> getClassifiers() {
		return classifiers;
	}
	
	protected final void addFeature(Feature f) {
		if (f != null) {
			features.add(f);
		}

	}
	
	public final List<Feature> getFeatures() {
		return features;
	}
	
	public void updateFeatureAsIdentity(Feature item, String seed, String increment, String maxValue) {
		item.setIsIdentity(true);
		item.setStartValue(seed);
		item.setIncrement(increment);
		item.setMaxValue(maxValue);
	}
	
	protected final void addCandidateKeyColumn(KeyColumn key) {
		if (key != null) {
			ckColumns.add(key);
		}
	}
	
	public final List<KeyColumn> getCandidateKeyColumns() {
		return ckColumns;
	}
	
	protected final void addForeignKeyColumn(Association key) {
		if (key != null)
			fkColumns.add(key);
	}
	
	public final List<Association> getForeignKeyColumns() {
		return fkColumns;
	}
	
	protected final void addIndexMember(IndexMember idx) {
		if (idx != null){
			idxMembers.add(idx);
		}
	}
	
	public final List<IndexMember> getIndexMembers() {
		return idxMembers;
	}
	
	protected final void addProcedure(Procedure p) {
		if (p != null)
			procedures.add(p);
	}
	
	public final List<Procedure> getProcedures() {
		return procedures;
	}
	
	public final List<Trigger> getTriggers() {
		return triggers;
	}
	
	protected final void addArgument(Argument a) {
		if (a != null)
			arguments.add(a);
	}
	
	public final List<Argument> getArguments() {
		return arguments;
	}
	
	/**
	 * Any synonym whose type is not PUBLIC, including a null type, goes to the private list.
	 */
	protected final void addSynonym(Synonym synonym) {
		if (synonym != null)
		{
			if (synonym.getSynonymType() == Synonym.SynonymType.PUBLIC)
			{
				publicSynonyms.add(synonym);
			}
			else
			{
				privateSynonyms.add(synonym);
			}
		}
	}
	
	public final List<Synonym> getPrivateSynonyms() {
		return privateSynonyms;
	}
	
	public final List<Synonym> getPublicSynonyms() {
		return publicSynonyms;
	}
	
	protected final void addSqlText(SqlText text) {
		if (text != null)
			sqlTexts.add(text);
	}
	
	public final List<SqlText> getSqlTexts() {
		return sqlTexts;
	}
	
	/**
	 * Uses the iterator's remove, because removing from the list inside a for-each loop would
	 * throw ConcurrentModificationException.
	 */
	protected final void clearViewsSqlTexts() {
	
		Iterator<SqlText> iter = sqlTexts.iterator();
		while( iter.hasNext() ) {
			SqlText item = iter.next();
			if( item.getObjectType().equals( SqlText.ObjectType.VIEW)) {
				iter.remove();
			}
		}
	}
	
	/**
	 * Subclasses return true to run all loaders one after another on the shared connection instead
	 * of concurrently on separate ones.
	 */
	protected boolean isSingleThreaded() {
		return false;
	}
	
	/**
	 * Wraps one loader call with a progress notifier. The notifier calls updateLog with Start,
	 * Progress and Stop, and the thread reports the size of its target collection. A MIRException
	 * from the loader is kept and rethrown later on the caller's thread through handleException.
	 */
	private abstract class SqlThread extends Thread implements ProgressNotifier.IProgressNotifier {
		
		protected Connection threadConnection = null;
		private MIRLogger logger = null;
		private MIRException e = null;
		ProgressNotifier notifier = null;
		
		// messages
		MBI_JDBC4.MessageInstance msgStartLoading = null;
		MBI_JDBC4.MessageInstance_int msgLoading = null;
		MBI_JDBC4.MessageInstance_int msgFinishedLoading = null;
	
		/**
		 * Passed to ProgressNotifier together with this thread as the callback target.
		 */
		private static final int statusMessageTimeout = 300; // ms
		private ArrayList<?> targetCollection = null;
			
		private boolean isOperationCanceled = false;
		/**
		 * Starts at -1 so the first progress tick never counts as a stall, since collection sizes
		 * are never negative.
		 */
		private long previousObjectsCount = -1;
		int errCnt = 0;
		
		public SqlThread( ArrayList<?> target,
							MBI_JDBC4.MessageInstance start,
							MBI_JDBC4.MessageInstance_int loading,
							MBI_JDBC4.MessageInstance_int finished
							) {
			
			logger = MIRLogger.getLogger();
			targetCollection = target;
			msgStartLoading = start;
			msgLoading = loading;
			msgFinishedLoading = finished;
			
			// init progress notifier
			notifier = new ProgressNotifier(this, statusMessageTimeout);
		}

		/**
		 * Rethrows the captured loader failure through the shared handler, which logs it and wraps
		 * it in a new MIRException. Does nothing if the loader succeeded.
		 */
		public void handleException() throws MIRException {
			if (e!=null) {
				handleLoadingDbObjectException(e, e.getMessage());
			}
		}
		
		/**
		 * Returns -1 when there is no target list. A Progress tick then logs nothing, and Stop
		 * logs -1.
		 */
		protected long getImportedItemsCount() {
			if (targetCollection==null) {
				return -1;
			}
			return targetCollection.size();
		}
		
		/**
		 * The logger is captured in the constructor on the creating thread and installed here, so
		 * messages from this worker go to the same logger.
		 */
		@Override
		public void run() {
			try {
				LogContext.getLogContext().setLogger(logger);
				preprocess();
				// In single-threaded mode the shared connection is used and left open here;
				// otherwise a new environment is created and its connection is closed in the
				// finally block.
				if (isSingleThreaded()) {
					threadConnection = dbEnv.getDbConnection();
				} else {
					threadConnection = createConnection();
				}
				load();
			}
			catch(MIRException e)
			{
				this.e = e;
			}
			finally {
				if (!isSingleThreaded()) {
					closeConnection(threadConnection);
				}
				postprocess();
			}
		}
		
		private Connection createConnection() throws MIRException {
			DatabaseEnvironmentImporter tmpDbEnv = createDatabaseEnvironment();
			return tmpDbEnv.getDbConnection();
		}
		
		private void preprocess() {
			if (notifier != null) {
				notifier.start();
			}
		}
		
		private void postprocess() {
			if (notifier != null) {
				notifier.stop();
			}
		}
		
		public abstract void load() throws MIRException;
 
		/**
		 * Does nothing after cancelImport. On each Progress tick, a count equal to the previous
		 * tick's count increments errCnt, and errCnt is never reset.
		 */
		public void showProgressMessage( ProgressNotifier.Operation oper ) {
			
			if (isOperationCanceled) {
				return;
			}
			
			long objectsCount = getImportedItemsCount();
			
			switch(oper)
			{
			case Start:
				msgStartLoading.log();
				break;
			case Progress:
				// For a count stuck at 10: the first tick sets previous to 10, the next four ticks
				// raise errCnt to 4, and the tick after that logs 10 and throws.
				if (errCnt > 3) {
					msgLoading.log((int)objectsCount);
					throw new IllegalStateException(MBI_JDBC4.ERR_MULTIPLE_IMPORT_ERRORS.generateLogEvent(null, errCnt).getText());
				}
				if (objectsCount == previousObjectsCount) {
					errCnt++;
				}
				// Counts of zero or -1 produce no intermediate message.
				if (objectsCount > 0) {
					msgLoading.log((int)objectsCount);
				}
				previousObjectsCount = objectsCount;
				break;
			case Stop:
				msgFinishedLoading.log((int)objectsCount);
				break;
			default :
				break;		
			}
		}
		
		@Override
		public void updateLog( ProgressNotifier.Operation oper ) {
			if (isOperationCanceled) {
				return;
			}
			showProgressMessage( oper );
		}
		/**
		 * Used when the options switch a loader off; all later progress messages for this thread
		 * are then suppressed.
		 */
		protected void cancelImport() {
			isOperationCanceled = true;
		}
	}
	
	/**
	 * Reports progress across both synonym lists, so it passes no single target collection.
	 */
	private abstract class SynonymSqlThread extends SqlThread {

		public SynonymSqlThread(MBI_JDBC4.MessageInstance start,
				MBI_JDBC4.MessageInstance_int loading, MBI_JDBC4.MessageInstance_int finished) {
			super(null, start, loading, finished);
			// target collection is null due to two separate targets 
			if (privateSynonyms==null && publicSynonyms == null) {
				throw new IllegalStateException();
			}
		}
		
		@Override
		protected long getImportedItemsCount() {
			// public and private collection need to be unioned
			return privateSynonyms.size() + publicSynonyms.size();
		}
		
	}
	
	/**
	 * Builds one SqlThread per object kind, chooses which to run from the options, runs them, and
	 * rethrows a captured loader failure. The shared connection is closed in every case, so later
	 * calls that use dbEnv's connection depend on how the environment handles a closed connection.
	 */
	final public void loadMetadata(Set<String> schemasFilter) throws MIRException {
		boolean importProfilingData = options.isImportProfilingData();
		
		MBI_JDBC4.MSG_LOADING_METADATA_FROM_DBMS.log( getProductName() );
		
		// Has no target list, so the item count is fixed at 2 for its messages.
		SqlThread propertiesThread = new SqlThread( null,
				MBI_JDBC4.MSG_START_LOADING_PROPERTIES,
				MBI_JDBC4.MSG_LOADING_PROPERTIES,
				MBI_JDBC4.MSG_FINISHED_LOADING_PROPERTIES ) {
			
			@Override
			public void load() throws MIRException {
				loadTimeProperties( threadConnection, schemas );
			}

			@Override
			protected long getImportedItemsCount() {
				return 2;
			}
		};
		
		SqlThread classifiersThread = new SqlThread( classifiers,
				MBI_JDBC4.MSG_START_LOADING_CLASSIFIERS,
				MBI_JDBC4.MSG_LOADING_CLASSIFIERS,
				MBI_JDBC4.MSG_FINISHED_LOADING_CLASSIFIERS ) {
			
			@Override
			public void load() throws MIRException {
				loadClassifiers(threadConnection, schemas );
			}

			// Replaces the default progress output so that, besides classifiers, procedure and
			// trigger counts are also logged during Progress. This override does no stall counting
			// and ignores cancelImport.
			@Override
			public void showProgressMessage(ProgressNotifier.Operation oper) {
				switch(oper)
				{
				case Start:
					MBI_JDBC4.MSG_START_LOADING_CLASSIFIERS.log();
					break;
				case Progress:
					int count = classifiers.size();
					if (count > 0) {
						MBI_JDBC4.MSG_LOADING_CLASSIFIERS.log(count);
					}
					// Both the procedure count here and the trigger count below are logged only
					// when the Procedure bit is set in loadClassifierTargets.
					if ((loadClassifierTargets & DatabaseObjectType.Procedure.getInt()) == DatabaseObjectType.Procedure.getInt()) {
						count = procedures.size();
						MBI_JDBC4.MSG_LOADING_PROCEDURES.log(count);
					}
					if ((loadClassifierTargets & DatabaseObjectType.Procedure.getInt()) == DatabaseObjectType.Procedure.getInt()) {
						count = triggers.size();
						MBI_JDBC4.MSG_LOADING_TRIGGERS.log(count);
					}
					break;
				case Stop:
					count = classifiers.size();
					MBI_JDBC4.MSG_FINISHED_LOADING_CLASSIFIERS.log(count);
					break;
				default :
					break;		
				}
			}
		};
	
		SqlThread featuresThread = new SqlThread(features, 
				MBI_JDBC4.MSG_START_LOADING_FEATURES, 
				MBI_JDBC4.MSG_LOADING_FEATURES, 
				MBI_JDBC4.MSG_FINISHED_LOADING_FEATURES){
			
			@Override
			public void load() throws MIRException {
				loadFeatures(threadConnection, schemas);
			}
		};

		SqlThread proceduresThread = new SqlThread(procedures, 
				MBI_JDBC4.MSG_START_LOADING_PROCEDURES, 
				MBI_JDBC4.MSG_LOADING_PROCEDURES, 
				MBI_JDBC4.MSG_FINISHED_LOADING_PROCEDURES){
			
			@Override
			public void load() throws MIRException {
				loadProcedures(threadConnection, schemas);
			}
		};
		
		SqlThread argumentsThread = new SqlThread(arguments, 
				MBI_JDBC4.MSG_START_LOADING_ARGUMENTS, 
				MBI_JDBC4.MSG_LOADING_ARGUMENTS, 
				MBI_JDBC4.MSG_FINISHED_LOADING_ARGUMENTS){
			
			@Override
			public void load() throws MIRException {
				loadArguments(threadConnection, schemas);
			}
		};
		
		
		SqlThread triggersThread = new SqlThread(triggers, 
				MBI_JDBC4.MSG_START_LOADING_TRIGGERS, 
				MBI_JDBC4.MSG_LOADING_TRIGGERS, 
				MBI_JDBC4.MSG_FINISHED_LOADING_TRIGGERS){
			
			@Override
			public void load() throws MIRException {
				// The thread is always added with stored procedures but loads nothing when
				// triggers are switched off; cancelImport then suppresses its progress messages.
				if (options.getIsLoadTriggers()) {
					loadTriggers(threadConnection, schemas);
				} else {
					cancelImport();
				}
			}
		};
		
		SqlThread keysThread = new SqlThread(ckColumns, 
				MBI_JDBC4.MSG_START_LOADING_PK, 
				MBI_JDBC4.MSG_LOADING_PK, 
				MBI_JDBC4.MSG_FINISHED_LOADING_PK){
			
			@Override
			public void load() throws MIRException {
				loadCandidateKeyColumns(threadConnection, schemas);
			}
		};
		
		SqlThread foreignKeysThread = new SqlThread(fkColumns, 
				MBI_JDBC4.MSG_START_LOADING_FK, 
				MBI_JDBC4.MSG_LOADING_FK,
				MBI_JDBC4.MSG_FINISHED_LOADING_FK){
			
			@Override
			public void load() throws MIRException {
				loadForeignKeyColumns(threadConnection, schemas);
			}
		};
		
		SqlThread indexesThread = new SqlThread(idxMembers, 
				MBI_JDBC4.MSG_START_LOADING_INDEXES, 
				MBI_JDBC4.MSG_LOADING_INDEXES,
				MBI_JDBC4.MSG_FINISHED_LOADING_INDEXES){
			
			@Override
			public void load() throws MIRException {
				loadIndexMembers(threadConnection, schemas);
			}
		};
		
		SynonymSqlThread synonymsThread = new SynonymSqlThread( 
				MBI_JDBC4.MSG_START_LOADING_SYNONYMS, 
				MBI_JDBC4.MSG_LOADING_SYNONYMS,
				MBI_JDBC4.MSG_FINISHED_LOADING_SYNONYMS ){
			
			@Override
			public void load() throws MIRException {
				loadSynonyms(threadConnection, schemas);
			}
			
			@Override
			protected long getImportedItemsCount() {
				return privateSynonyms.size() + publicSynonyms.size(); 
			}
		};
		
		SqlThread statementsThread = new SqlThread(sqlTexts, 
				MBI_JDBC4.MSG_START_LOADING_STATEMENT, 
				MBI_JDBC4.MSG_LOADING_STATEMENT,
				MBI_JDBC4.MSG_FINISHED_LOADING_STATEMENT){
			
			@Override
			public void load() throws MIRException {
				loadSqlTexts(threadConnection, schemas);
			}
		};
		
		SqlThread sequencesThread = new SqlThread(sequences, 
				MBI_JDBC4.MSG_START_LOADING_SEQUENCES, 
				MBI_JDBC4.MSG_LOADING_SEQUENCES, 
				MBI_JDBC4.MSG_FINISHED_LOADING_SEQUENCES){
			
			@Override
			public void load() throws MIRException {
				if (options.getIsLoadSequences()) {
					loadSequences(threadConnection, schemas);
				} else {
					cancelImport();
				}
			}
		};
			
		// In single-threaded mode this list order is also the load order: properties, classifiers
		// and features come first, and statements last.
		ArrayList<SqlThread> threads = new ArrayList<SqlThread>();
		threads.add( propertiesThread );
		threads.add( classifiersThread );
		threads.add( featuresThread );
		
		// Profiling imports load only properties, classifiers, features and SQL statements.
		if (importProfilingData) {
			BLIB.DBG_DEBUG.log("Loading profiling data - ignored stored procedures, idexes, keys, synonyms, sequences and triggers");
		} else {
			if (options.isImportStoredProcedures()) {
				threads.add( proceduresThread);
				threads.add( argumentsThread);
				threads.add( triggersThread);
			}
			 
			if (options.isImportIndexes()) {
				threads.add( indexesThread );
			}
			
			// Only JdbcImportOptions can switch keys off; with any other options type, primary and
			// foreign keys are always loaded.
			if (options instanceof JdbcImportOptions) {
				JdbcImportOptions jdbcOptions = (JdbcImportOptions)options;
				 
				if (jdbcOptions.isImportKeys()) {
					threads.add( keysThread );
					threads.add( foreignKeysThread );
				}
			} else { 
				threads.add( keysThread );
				threads.add( foreignKeysThread );
			}
			
			 if (options.isImportPublicSynonyms()) {
				 threads.add( synonymsThread );
			 }
			 // Added whenever profiling is off; whether anything is loaded is decided inside by
			 // the sequences option.
			 threads.add( sequencesThread );
		}
			
		threads.add( statementsThread );
		
		try {
			for( SqlThread thread : threads ) {
				thread.start();
				// Each thread is started and joined before the next one starts, and a captured
				// failure is rethrown at once, so threads after a failed one never start.
				if (isSingleThreaded()) {
					try {
						thread.join(); // it will not release the exception
					} 
					catch (InterruptedException ex)
					{
						
					}
					thread.handleException();
				}
			}

			// Polls every 50 ms until no thread is alive. The inner loop stops at the first live
			// thread, so the outer loop continues while any thread runs. An interrupt is ignored
			// and polling goes on.
			if (!isSingleThreaded()) {
				boolean bThreadRunning = true;
				while( bThreadRunning ) {
					try {
						 Thread.sleep( 50 );
					} 
					catch (InterruptedException e)
					{
						
					}

					bThreadRunning = false;
					for( SqlThread thread : threads ) {
						bThreadRunning = thread.isAlive();
						if (bThreadRunning ) {
							break;
						}
					}
				}
				
				// All threads have ended by now, so the joins return at once. Failures are
				// rethrown in list order, so only the first failed thread's error reaches the
				// caller.
				for( SqlThread thread : threads ) {
					try {
						thread.join();
					} 
					catch (InterruptedException e)
					{
						
					}
					
					thread.handleException();
				}
			}
		}
		finally {
			closeConnection(dbEnv.getDbConnection());
		}
		
		MBI_JDBC4.MSG_METADATA_LOADED.log();
	}
	
	
	/**
	 * Builds the converter lazily from the mapping code and the database major and minor versions.
	 * If construction fails, the failure is only logged and null is returned; the next call tries
	 * again.
	 */
	public MIRDataTypeConverter getTypeConverter() {
		if (typeConverter == null) {
			try {
				typeConverter = new MIRDataTypeConverter( new MIRDataStoreVersion(getDatatypeMappingCode(),
																getMajorVersion() ,
																getMinorVersion(),
																0),
															"MIRGENERIC");
			} catch (MIRException e) {
				BLIB.DBG_DEBUG.log( "Failed DataTypeConverter initialization");
			}
		}
		return typeConverter;
	}	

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
		return dbEnv.getProductName();
	}

	public String getDescription() {
		return dbDescription;
	}
	
	public int getMajorVersion() {
		return dbEnv.getDatabaseMajorVersion();
	}
	
	public int getMinorVersion() {
		return dbEnv.getDatabaseMinorVersion();
	}
	
	public String getStrVersion() {
		return dbEnv.getStrVersion();
	}
	
	/**
	 * Strips text from the version string and parses the digits that remain. If nothing usable
	 * remains, parseInt throws and the database major version is returned instead.
	 */
	public int getSystemReleaseVersion() {
		int systemReleaseVersion = getMajorVersion();
		try {
			// For "Release 12.2": the seven letters and the space become "+", giving
			// "++++++++12.2". No "+digits+" run exists because "12" is followed by ".", so only
			// the plus signs are then removed, then the ".", leaving "122".
			String minorVersion = getStrVersion().replaceAll("[A-z\\s-]", "+").replaceAll("\\+\\d+\\+","").replaceAll("\\+","")
					.replaceAll("\\D", "");
			systemReleaseVersion = Integer.parseInt(minorVersion);
		} catch (Exception ignored) {
			// nop
		}
		
		return systemReleaseVersion;
	}

	public final boolean testConnection() {
		return testConnection(dbEnv.getDbConnection());
	}	
	
	/**
	 * Only checks that a connection object exists; the database is not queried.
	 */
	protected boolean testConnection(Connection connection) {
		if (connection != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Doubles single quotes for use inside an SQL string literal, so o'x becomes o''x. Null stays
	 * null.
	 */
	protected String escapeQuotes(String name) {
		
		String result = null;
		if (name != null) {
			result = name.replaceAll("'", "''");
		}
		
		return result;
	}
	
	protected String getSchemaList(Collection<Schema> sc) {
		return getCommaSeparatedList(sc);
	}
	
	/**
	 * Joins each element's toString as a quoted, escaped SQL literal; for ["HR", "o'x"] the result
	 * is 'HR','o''x'. An empty collection gives an empty string, which the caller must handle
	 * before using it inside IN (...).
	 */
	protected<T> String getCommaSeparatedList(Collection<T> sc) {
		
		StringBuilder result = new StringBuilder();		
		Iterator<T> iter = sc.iterator();

		while (iter.hasNext()) {
			T schema = iter.next();
			
			if (result.length() != 0) {
				result.append(",");
			}
			
			String schemaName = schema.toString();
			schemaName = escapeQuotes( schemaName );
			if (schemaName != null) {
				result.append("'").append(schemaName).append("'");
			}
		}

		return result.toString();
	}
	
	@Override
	public void close(ResultSet res) {
		if (res != null) {
			try {
				res.close();
			} catch (SQLException sqlException) {
				
			}
		}
	}
	
	@Override
	public void close(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException sqlException) {
				
			}
		}		
	}
	

	/**
	 * Logs the exception, then always throws a MIRException carrying the given reason and the
	 * original as its cause, so code after a call to this method does not run.
	 */
	protected void handleLoadingDbObjectException(Exception ex, String reason) throws MIRException {
		if (driverLog != null) {
			StringBuffer buff = driverLog.getBuffer();
			if (buff.length() > 0) {
				BLIB.DBG_DEBUG.log( driverLog.getBuffer().toString() );
			}
			buff.delete(0, buff.length());
		}

		MBI_JDBC4.SQL_EXCEPTION.log( ex, ex.getMessage() );
		throw new MIRException( reason, ex );
	}
	
	public void setDbType(String type) { dbType = type; }
	public String getDbType() { return dbType; }

	protected void setMetadataTables(String[] l_metadataTables) { metadataTables = l_metadataTables; }

	protected void setMetadataTables() { }
	
	/**
	 * Null-tolerant. A failure while closing is ignored, so the finally blocks that call it cannot
	 * replace an exception already being thrown.
	 */
	private static void closeConnection(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			
		}
	}

	/**
	 * When no modification date was loaded, returns a new current-time date on each call, so two
	 * calls can return different values.
	 */
	public MIRDate getModificationDate()
	{
		if (modificationDate == null) {
			return getDefaultDate();
		}
		else {
			return modificationDate;
		}	
	}
	
	public MIRDate getCreationDate() {
		if (creationDate == null) {
			return  getDefaultDate();
		}
		else {
			return creationDate;
		}
	}
	
	protected MIRDate getDefaultDate() {
		return new MIRDate(new Date());
	}
	
	protected final void addTrigger(Trigger t) {
		if (t != null) {
			triggers.add(t);
		}
	}
	
	/**
	 * Always returns true. When SQL text is given, it is also stored as a TRIGGER SqlText at
	 * position 0 under the owning object's name and the trigger name.
	 */
	protected boolean registerTrigger( Trigger.TriggerOwnerType ownerType, String catalog, String schema, String comment,
			String objectName, String triggerName, byte timingPoint, Trigger.TriggerEventType eventType,  String sqlText, boolean isDisabled ) {

		Trigger trigger = new Trigger(null, catalog, schema, ownerType, null, objectName, triggerName,
				timingPoint, eventType);
		trigger.setComment(comment);	
		trigger.setDisabled(isDisabled);
		
		addTrigger(trigger);

		if (sqlText != null) {
			SqlText text = new SqlText(null, catalog, schema, objectName, triggerName);

			text.setObjectType(SqlText.ObjectType.TRIGGER);
			text.setSqlText(sqlText);
			text.setPosition(0);
			addSqlText(text);
		}
		return true;
	}
	
	
	public ArrayList<Sequence> getSequences() {
		return sequences;
	}
	
	protected final void addSequence(Sequence s) {
		if (s != null) {
			sequences.add(s);
		}
	}
	
	public ArrayList<Constraint> getConstraints() {
		return constraints;
	}
	
	protected final void addConstraint(Constraint c) {
		if (c != null) {
			constraints.add(c);
		}
	}
	
	/**
	 * The filter text is padded with spaces on both sides, so it can be concatenated into a query
	 * without extra separators.
	 */
	protected String buildSchemaCondition(String schemaColumn) {
		return  " " + options.getSchemasFilter(schemaColumn) + " ";
	}
	
	protected String buildTableCondition(String tableColumn) {
		return " " + options.getTableFilter(tableColumn) + " ";
	}	

	/**
	 * A statement for a query holding conditions of buildSchemaCondition and buildTableCondition,
	 * with the values of their "?" bound in the order given: each list holds the values of one
	 * condition (options.getSchemasFilterParameters(), options.getTableFilterParameters()).
	 */
	@SafeVarargs
	protected final PreparedStatement prepareStatement(Connection connection, String query, List<String>... conditionValues) throws SQLException {
		PreparedStatement result = connection.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		result.setFetchSize(options.getFetchSize());
		// Placeholders are numbered from 1 in the order the lists are passed. With schema values
		// [A, B] and table values [T], A, B and T bind to ?1, ?2 and ?3, so the lists must follow
		// the order in which the conditions appear in the query text.
		int index = 1;
		for (List<String> values : conditionValues)
			for (String value : values)
				result.setString(index++, value);
		return result;
	}
	
	/**
	 * Returns a single space when system objects are imported; otherwise an AND clause such as "
	 * AND s.name <> 'x'" for the arguments ("s.name", "<>", "'x'"), so it is appended after an
	 * existing WHERE condition.
	 */
	protected String buildSystemObjectsCondition(String firstPart, String separator,  String secondPart ) {
		StringBuilder result = new StringBuilder();
		
		if (options.isSystemObjectsImport()) {
			result.append(" "); // start
		} else {
			// not interested in system objects 
			result.append(" AND ");
			result.append( firstPart );
			result.append(" ");
			result.append( separator ); 
			result.append(" ");
			result.append( secondPart );
		}
		
		return result.toString();
	}
	
	/**
	 * Builds the exception without throwing it; the message carries both the driver's error text
	 * and the failing SQL.
	 */
	protected MIRException prepareLoadDbObjectsException( String sqlCommand, SQLException ex ) {

		return new MIRException( MBI_JDBC4.ERR_SQL_QUERY_FAILED.generateLogEvent(null,
																ex.getMessage(),
																sqlCommand).getText(), ex);
	}
	
	/**
	 * Upper-cases using the default locale; subclasses override this for databases that fold names
	 * differently.
	 */
	protected String getNameCanonicalForm(String name) {
		
		if (name == null) {
			return null;
		}
		
		return name.toUpperCase();
	}
	
	
	/**
	 * Splits a bracket-quoted name of one to four parts into server, catalog, schema and table.
	 * Fields stay null and hasValidState stays false when the input is null, empty or does not
	 * match.
	 */
	protected class CatalogQualifier {
		/**
		 * The alternatives are tried from four parts down to one. The one-part form uses .*, so a
		 * name with more than four parts, such as [a].[b].[c].[d].[e], matches it as a single
		 * table named a].[b].[c].[d].[e.
		 */
		private final String regexText = 
				"^\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]|" +
						"\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]|" +
						"\\[([^\\[\\]]*)\\]\\.\\[([^\\[\\]]*)\\]|" +
						"\\[(.*)\\]";
		
		
		private final Pattern sqlServerTemplate = Pattern.compile(regexText);
		
		private String server = null;
		private String catalog = null;
		private String schema = null;
		private String table = null;
		private boolean isValid = false;
		
		public String getServer() {
			return server;
		}
		public String getCatalog() {
			return catalog;
		}
		public String getSchema() {
			return schema;
		}
		public String getTable() {
			return table;
		}
		
		public boolean hasValidState() {
			return isValid;
		}
		
		/**
		 * Each branch is chosen by the first non-null group: [s].[c].[d].[t] fills groups 1 to 4,
		 * [c].[d].[t] groups 5 to 7, [d].[t] groups 8 and 9. A single [t] takes its schema from
		 * defaultSchema, and [] yields an empty, still valid table name.
		 */
		public CatalogQualifier(String name, String defaultSchema) {
			
			if (name != null && !name.isEmpty()) {
				Matcher m = sqlServerTemplate.matcher(name);
				if (m.matches()) {
					if (m.group(1) != null) {
						server = m.group(1);
						catalog = m.group(2);
						schema = m.group(3);
						table = m.group(4);
						isValid = server != null && catalog != null &&
								  schema != null && table != null; 
					} else if (m.group(5) != null) {
						catalog = m.group(5);
						schema = m.group(6);
						table = m.group(7);
						isValid = catalog != null && schema != null && table != null; 
					} else if (m.group(8) != null) {
						schema = m.group(8);
						table = m.group(9);
						isValid = schema != null && table != null;
					} else if (m.group(10) != null) {
						schema = defaultSchema;
						table = m.group(10);
						isValid = table != null;
					}
				}
			}
		}
	}
	
	
	protected boolean isInheritsLineageOptions() { return false; }

	protected final <T extends DbObject> void addDbObject(List<T> collection, T value) {
		if (value != null) {
			collection.add(value);
		}
	}
	
	/**
	 * Forward-only, read-only statement using the options' fetch size, the same settings
	 * prepareStatement uses.
	 */
	protected Statement createStatement(Connection connection) throws SQLException {
		Statement result = null;
		result = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
		
		result.setFetchSize( options.getFetchSize());
		
		return result;
	}
	
	/**
	 * Validates the schemas text from the options with this importer as the schema-name provider;
	 * the importer and profiling arguments are not read.
	 */
	public Set<String> validateSchemaOption(DatabaseImporter importer, boolean isCheckInProfiling) throws MIRException {

		String schemasText = options.getSchemasText();
		FilterValidator validator = new FilterValidator(schemasText);
		Set<String> filterSchemas = validator.validateSchema(this, true);

		return filterSchemas;
	}
	
	/**
	 * Loads schemas on the shared connection and returns their names; duplicate names collapse to
	 * a single entry.
	 */
	@Override
	public Set<String> getAllSchemaNames() throws MIRException {
		try {
			MBI_JDBC4.MSG_LOADING_SCHEMAS.log();
			loadSchemas(dbEnv.getDbConnection());
		} catch (MIRException ex) {
			handleLoadingDbObjectException(ex, ex.getMessage());
		}

		Set<String> result = new HashSet<String>();
		for (Schema s : schemas) {
			result.add(s.getName());
		}
		return result;
	}

	/**
	 * Removes from the schema store every schema whose name is in the given set. Matches are
	 * gathered first and removed afterwards, so the list is not changed while it is being
	 * iterated.
	 */
	@Override
	public void clearFilteredSchemes(Set<String> acceptedSchemas) {
		
		HashSet<Schema> schemasToRemove = new HashSet<Schema>();

		for (Schema s : schemas) {
			if (acceptedSchemas.contains(s.getName())) {
				schemasToRemove.add(s);
			}
		}

		for (Schema s : schemasToRemove) {
			schemas.remove(s);
		}
	}

	//dbEnv shared between threads
	protected DatabaseEnvironmentImporter dbEnv = null;
	
	public DatabaseEnvironmentImporter getDatabaseEnvironment() {
		return dbEnv;
	}

	/**
	 * Returns the table name unchanged; the catalog name is not used.
	 */
	@Override
	public String buildQueryTableName(String catalogName, String tableName) {
		
		return String.format("%s", tableName);
	}

	/**
	 * Returns only the table alias; the object and column names are not used.
	 */
	@Override
	public String buildQueryColumnName(String objectName, String columnName, String tableAlias) {
		
		return String.format("%s", tableAlias);
	}
	
	/**
	 * Returns a new empty list each call.
	 */
	public List<Schema> getSchemasWithDependencies() throws MIRException {
		return new ArrayList<Schema>();
	}
}
