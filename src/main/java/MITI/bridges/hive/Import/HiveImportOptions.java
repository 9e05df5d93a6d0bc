/*
 * Holds the settings for a Hive metadata import and exposes them through the JDBC connection
 * options interface. One constructor parses a miscellaneous argument string for user, password,
 * URL, keytab and proxy user; the other takes these values directly, and both use the user as the
 * Kerberos user. setMiscellaneous parses a second argument string for fetch size, index import,
 * Kerberos debug, an export folder, external-file skipping, profiling and difference detection.
 * The importer reads the fetch size and the query timeout when it creates statements.
 */
package MITI.bridges.hive.Import;

import MITI.MIRException;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.jdbc4.Import.options.DifferenceDetectionLevel;
import MITI.bridges.jdbc4.Import.options.IJDBConnectionOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class HiveImportOptions  implements IJDBConnectionOptions {

	private String[] driverClassNameList = null;
	private String selecteDriverClassName = "";
	private String connectString = "";
	private boolean importIndexes = false;

	private String keytabFile;

	private String kerberosProxyUser;

	private String kerberosUser;
	
	/**
	 * Default number of rows per fetch, overridden by the -f option.
	 */
	private int fetchSize = 10;
	
	public boolean debugIsON = false; 
	
	private int maxWorkerThreads = 0;

	private String hiveQlPath = null;

	private SqlFilterPrinter schemaFilterPrn = null;
	private String schemasText;
	
	private List<String> serDeJars = new ArrayList<String>();
	
	private String metastoreDatabaseName;
	
	private boolean ignoreExternalFiles = false;

	private JdbcSqlFilterPrinter tableFilterPrn;
	
	private DataQualityOptions profileOptions = new DataQualityOptions();
	private DifferenceDetectionLevel diffLevel;
	
	// from IJDBConnectionOptions
	String user;
	String password;

	
	@Override
	public Set<String> getSchemas()
	{
	  // Returns a new empty set on each call, so these options never supply a schema list.
	  return new HashSet<String>();
	}

	public HiveImportOptions(String[] driverClassNameList, String arguments)  {
		// obtain arguments
		Map<String, String> options = Exec.getMiscellaneousArguments(arguments);
		
		// When -dpUser is absent, user stays null, and so does the Kerberos user.
		String user = options.get("-dpUser");
		if (user != null) {
			this.setUser(user);
		}
		String encodePassword = options.get("-dpPassword");
		if (encodePassword != null) {
			String password = this.decode(encodePassword);
			this.setPassword(password);
		}
		
		// obtain user, proxy user and keytab file
		this.driverClassNameList = driverClassNameList;
		this.connectString =  options.get("-dpUrl");
		// dpKrb5Config is ignored
		options.get("-dpKrb5Config");
		this.keytabFile = options.get("-dpKeytab");
		this.kerberosProxyUser = options.get("-dpProxyUser");
		this.kerberosUser = user;
	}
	/**
	 * Returns its input as is, so the stored password equals the -dpPassword value.
	 */
	private String decode(String encodePassword) {
		return encodePassword;
	}
	public HiveImportOptions(String[] driverClassNameList, String connectString,
			String keytabFile, String kerberosUser, String kerberosProxyUser, String password) {
		this.driverClassNameList = driverClassNameList;
		this.connectString = connectString;
		this.keytabFile = keytabFile;
		this.kerberosProxyUser = kerberosProxyUser;
		this.kerberosUser = kerberosUser;
		this.setUser(kerberosUser);
		this.setPassword(password);
	}

	public String getKeytabFile()
	{
		return keytabFile;
	}

	public String getKerberosProxyUser()
	{
		return kerberosProxyUser;
	}

	public String getKerberosUser()
	{
		return kerberosUser;
	}

	public List<String> getSerDeJars()
	{
		return serDeJars;
	}

	public void setSerDeJars(String serDeJarsList)
	{
		// Splits on ';', so "a.jar;b.jar" gives two entries. Trailing empty pieces are dropped,
		// and the list has a fixed size, so adding to it throws.
		serDeJars = Arrays.asList(serDeJarsList.split(";"));
	}

	public String getDriverClassName() {
		// Empty until setDriverClassName is called.
		return selecteDriverClassName;
	}

	public String[] getDriversClassName() {
		return driverClassNameList;
	}

	@Override
	public String getConnectionString() {
		return connectString;
	}

	public void setImportIndexes(boolean importIndexes) {
		this.importIndexes = importIndexes;
	}

	public boolean isImportIndexes() {
		return importIndexes;
	}

	public int getFetchSize()
	{
		return fetchSize;
	}
	public void setFetchSize(int fetchSize)
	{
		this.fetchSize = fetchSize;
	}
	

	public void setMaxWorkerThreads(String maxWorkerThreads) throws MIRException {
		this.maxWorkerThreads = MIRThreadPoolManager.computeWorkerThreadsCount(maxWorkerThreads, false);
	}
	
	public void setMiscellaneous(String miscellaneous) throws MIRException {
		Map<String, String> options = Exec.getMiscellaneousArguments(miscellaneous);
		
		// An unparseable -f value is logged and ignored, which keeps the previous fetch size.
		Integer intParam = getIntegerOptionValue(options, "-f");
		if (intParam != null) {
			this.setFetchSize(intParam);
		}
		// Options -i, -d and -noext act on presence alone; their values are not read.
		if (options.get("-i") != null)
		{
			this.setImportIndexes(true);
		}
		
		if (options.get("-d") != null) { 
				debugIsON = true;
				// Sets a JVM-wide system property, so Kerberos debugging turns on for the whole
				// process, not just for this import.
				System.setProperty("sun.security.krb5.debug", "true");
				BLIB.DBG_DEBUG.log("sun.security.krb5.debug = true");
		}

		hiveQlPath = options.get("-zip");
		if (hiveQlPath != null) {
			File dir = new File(hiveQlPath);
			// The folder is created if missing. It is kept only when it can be listed and is
			// empty; otherwise a warning is logged and the export is disabled.
			dir.mkdirs();
			File[] files = dir.listFiles();
			if(files == null || files.length > 0) {
				MBI_APCHHIVE.WRN_NON_EMPTY_EXPORT_DIRECTORY.log(hiveQlPath);
				hiveQlPath = null;
			}
		}
		
		ignoreExternalFiles = options.get("-noext") != null; 
		
		// The profiling options parse the same full string for their own keys.
		profileOptions.setMiscellaneous(miscellaneous);
		
		String param = options.get("-diff");
		// Built even when -diff is absent, in which case the parameter is null.
		diffLevel = new DifferenceDetectionLevel(param);
	}

	private Integer getIntegerOptionValue(Map<String, String> options, String key) {
		Integer value = null;
		String strValue = (String) options.get(key);
		if (strValue != null) {
			try {
				value = Integer.valueOf(strValue);

			} catch (NumberFormatException e) {
				BLIB.DBG_DEBUG.log("Wrong '" + key + "' value " + strValue);
			}
		}
		return value;
	}

public int getMaxWorkerThreads() {
    return maxWorkerThreads;
}

public String getHqlExportFolder() {
	return hiveQlPath;
}

	public int getQueryTimeout() {
		// Passed to Statement.setQueryTimeout, where 0 means no time limit.
		return 0;
	}
	
	public void setSchemaPrinter(SqlFilterPrinter schemaFilterPrn) {
		this.schemaFilterPrn = schemaFilterPrn;
	}

	public SqlFilterPrinter getSchemaPrinter() {
		return schemaFilterPrn;
	}
	
	public void setTablePrinter(JdbcSqlFilterPrinter tableFilterPrn) {
		this.tableFilterPrn = tableFilterPrn;
	}

	public JdbcSqlFilterPrinter getTablePrinter() {
		return tableFilterPrn;
	}

	public void setSchemasText(String schemasText) {
		this.schemasText = schemasText;
	}

	public String getSchemasText() {
		return schemasText;
	}

	public void setMetastoreDatabaseName(String metastoreDatabaseName) {
		this.metastoreDatabaseName = metastoreDatabaseName;
	}
	
	public String getMetastoreDatabaseName() {
		return metastoreDatabaseName;
	}	

	public boolean getIgnoreExternalFiles() {
		return ignoreExternalFiles;
	}

	public boolean isImportProfilingData() {
		return profileOptions.isImportProfilngData();
	}
	
	public DataQualityOptions getProfileOptions() {
		return profileOptions;
	}

	public void setDriverClassName(String text) {
		this.selecteDriverClassName = text;
		
	}

	public String getUser() {
		return user;
	}


	public String getPassword() {
		return password;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Properties getDriverProperties(){
		// no driver properties are used
		return null;
	}

	public DifferenceDetectionLevel getDifferenceDetectionLevel() {
		return diffLevel;
	}

}
