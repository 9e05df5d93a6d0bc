/*
 * Holds connection and import settings for JSON database bridges. Host and port come either from
 * explicit setters or from parsing an http or https connection string. Flags for samples output,
 * SSL, JSON validation and value masking are read from the miscellaneous text. A collections
 * filter text and its matching printer are stored for the bridge to filter collection names.
 */
package MITI.bridges.json.database.common;

import MITI.MIRException;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonDatabaseImportOptionsCommon extends ImportOptions {
	
	/** database host name */
	private String host = null;
	/** port to connect */
	private int port = 0;
	/** database user */
	private String user = null;
	/** database user password */
	private String password = null;
	private String connectString = "";
	/** filter by database names*/
	private String dbNamesList = null;
	private String collections = null;
	
	private String mongoJsonPath = null;
	private JdbcSqlFilterPrinter collectionsFilterPrn;
	private String databaseJsonSamplesPath;
	/**
	 * enable json document validation
	 */
	private boolean isJsonDocValidate = false;
	private boolean isMaskJsonValues = false;

	public void setHost(String hostName) {
		this.host = hostName;		
	}
	
	public String getHost() {
		return host;
	}
	
	public void setPort(String sPort) {
		try {
			// Non-numeric or null input throws NumberFormatException, which is caught, so the port
			// falls back to 0.
			this.port = Integer.parseInt(sPort);
		} catch (NumberFormatException ex) {
			BLIB.DBG_DEBUG.log("Error port value parsing. Reset it to 0");
			this.port = 0;
		}
	}
	
	public int getPort() {
		return port;
	}
	
	public void setUser(String dbUser) {
		this.user = dbUser;
	}
	
	public String getUser() {
		return user;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setDatabasesFilter(String dbNames) {
		this.dbNamesList = dbNames;
	}
	
	public String getDatabasesFilter() {
		return dbNamesList;
	}
	
	public void setCollections(String sqlFilter) {
		this.collections = sqlFilter;
	}
	
	public String getCollections() {
		return collections;
	}

	
	@Override
	public void setMiscellaneous(String miscellaneous) throws MIRException
	{
		super.setMiscellaneous(miscellaneous);
		Map miscellaneousArgs= Exec.getMiscellaneousArguments(miscellaneous);	
		// The value after "-zip" becomes the folder where run copies exported JSON samples.
		databaseJsonSamplesPath = (String) miscellaneousArgs.get("-zip");
		if (mongoJsonPath != null && databaseJsonSamplesPath != null) {
			File f = new File (databaseJsonSamplesPath );
			File[] files = f.listFiles();
			// listFiles returns null when the path is not an existing folder, so the mongo JSON
			// path is cleared only when the samples folder already holds files.
			if (files != null && files.length > 0 ) {
				BLIB.DBG_DEBUG.log(databaseJsonSamplesPath);
				mongoJsonPath = null;
				
			}		
		}
		Object sslEnable = miscellaneousArgs.get("-ssl");
		// Flags such as "-ssl", "-jv" and "-mask" are on when present, whatever value follows
		// them.
		this.isSslEnabled = sslEnable != null;
		isJsonDocValidate = (miscellaneousArgs.get("-jv") != null);
		isMaskJsonValues = (miscellaneousArgs.get("-mask") != null);
		BLIB.DBG_DEBUG.log(String.format("JSON validate option is %s", isJsonDocValidate ? "ON" : "OFF"));
	}

	public String getMongoJsonPath() {
		return mongoJsonPath;
	}

	public void setMongoJsonPath(String mongoJsonPath) {
		this.mongoJsonPath = mongoJsonPath;
	}
	
	
	public void setCollectionsPrinter(JdbcSqlFilterPrinter printer) {
		this.collectionsFilterPrn = printer;
	}
	
	public JdbcSqlFilterPrinter getCollectionsPrinter() {
		return collectionsFilterPrn;
	}

	/**
	 * Group 1 is "p" or "ps", group 2 the host, group 3 either ":port" or "/", and group 4 the
	 * port digits.
	 */
	final String urlTemplate = "htt(p|ps):\\/\\/([^:\\/]*)(:(\\d+)|\\/).*";
    Pattern urlPattern = Pattern.compile(urlTemplate);
	private boolean isSslEnabled;
	
	public void setConnectionString(String connectString) {
		this.connectString = connectString;
		Matcher urlMatcher = urlPattern.matcher(this.connectString);
		
		if (urlMatcher.matches()) {
				this.host = urlMatcher.group(2);
				
				//if URL string regexp group 4 is not valid port
				if ((urlMatcher.groupCount() == 4) && (!urlMatcher.group(3).equals("/")) ) {
					this.port = Integer.valueOf(urlMatcher.group(4));
				} else {
					this.port = "ps".equals(urlMatcher.group(1)) ? 443 : 80;
				}
		} 

	}

	public String getConnectionString() {
		return this.connectString;
	}

	public String getDatabaseJsonSamplesPath() {
		return databaseJsonSamplesPath;
	}
	
	public boolean isSslEnabled() {
		return this.isSslEnabled;
	}
	
	public boolean isJsonDocValidate() {
		return isJsonDocValidate;
	}
	
	public boolean isMaskJsonValues() {
		return isMaskJsonValues;
	}
}
