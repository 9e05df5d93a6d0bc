/*
 * Configures the bundled PostgreSQL instance under home/postgresql. The constructor reads the
 * service name and default port from scripts/postgresql.properties. Once a data directory exists,
 * it takes the port from data/miti.conf and the enabled flag from whether the OS service exists.
 * Callers change the port or service flag through the setters and then call save. Save stops the
 * service, runs initdb for a new instance and writes miti.conf. It then either registers and
 * starts the service, or starts the server just long enough to run the schema script and
 * unregisters the service.
 */
package MITI.tools.config;

import MITI.tools.config.log.ConfigLog;
import MITI.tools.config.util.ConfigUtil;
import MITI.util.file.PropertyFile;

import java.io.File;
import java.io.IOException;

public class EmbeddedDatabase {
	private static final String DB_SERVICE_PORT = "DB_CONNECTOR_PORT";
	private static final String DB_SERVICE_NAME = "DB_SERVICE_NAME";
	private static final String DB_SERVICE_DISPLAY_NAME = "DB_SERVICE_DISPLAYNAME";
	private static final String USER_NAME = "mirpostgresql";

	private File dbDir;
	private PropertyFile service;
	private PropertyFile conf;
	private String serviceName;

	private boolean serviceEnabled;
	private int port;

	/**
	 * The port first comes from postgresql.properties and is replaced by the one in miti.conf once
	 * the instance exists, so a saved port survives reloads. Before the data directory exists,
	 * serviceEnabled stays false.
	 */
	private EmbeddedDatabase(File dbDir)
	{
		this.dbDir = dbDir;
		service = new PropertyFile(new File(this.dbDir, "scripts/postgresql.properties"));
		serviceName = service.getStringProperty(DB_SERVICE_NAME);
		port = service.getIntProperty(DB_SERVICE_PORT);
		conf = new PropertyFile(new File(this.dbDir, "data/miti.conf"));
		
		if(isServerCreated()) {
			serviceEnabled = ConfigUtil.checkService(serviceName);
			port = conf.getIntProperty("port");
		}
	}
	
	/**
	 * Returns null unless home/postgresql is a directory holding a readable
	 * scripts/postgresql.properties file.
	 */
	public static EmbeddedDatabase get(File home)
	{
		File dbDir = new File(home, "postgresql");
		if(dbDir.exists() && dbDir.isDirectory()) {
			File file = new File(dbDir, "scripts/postgresql.properties");
			if(file.exists() && file.isFile() && file.canRead()) {
				return new EmbeddedDatabase(dbDir);
			}
		}
		return null;
	}
	
	public void save() throws IOException
	{
		// Both states are captured before anything changes. For example, dbExisted false means
		// initdb runs now and createMIRDB.sql runs later, even though the data directory exists by
		// then.
		boolean serviceExisted = ConfigUtil.checkService(serviceName);
		boolean dbExisted = isServerCreated();
		if(serviceExisted) {
			ConfigLog.logInfo("Stopping the service");
			ConfigUtil.stopService(serviceName); 
		}
		if(!dbExisted) {
			ConfigLog.logInfo("Creating the database instance");
			// initdb creates the data directory with superuser USER_NAME, trust authentication and
			// UTF-8 encoding. miti.conf is written only after this, because it lives in that
			// directory.
			String cmd[] = { 
					new File(dbDir, "bin/initdb.exe").getPath(), 
					"-U", USER_NAME, 
					"-A", "trust",
					"-E", "utf8", 
					new File(dbDir, "data").getPath()
			};
			ConfigUtil.exec(cmd, dbDir);
		}
		ConfigLog.logInfo("Saving the configuration file");
		conf.setProperty("listen_addresses", "localhost");
		conf.setProperty("port", String.valueOf(port));
		conf.save();
		
		// psql runs createMIRDB.sql against the postgres database on localhost at the saved port.
		// With -w it never prompts, relying on the trust authentication initdb set. It needs a
		// running server, so both branches start one before running it.
		String createCmd[] = { 
				new File(dbDir, "bin/psql.exe").getPath(),
				"-h", "localhost",
				"-w", "-U", USER_NAME, "-p", String.valueOf(port), 
				"-d", "postgres",
				"-f",  new File(dbDir, "scripts/createMIRDB.sql").getPath() 
		};
		if(serviceEnabled) {
			// A service is registered only when none existed at the start, with automatic start
			// and the display name from postgresql.properties.
			if(!serviceExisted) {
				ConfigLog.logInfo("Create the service");
				String cmd[] = { 
						new File(dbDir, "bin/pg_ctl.exe").getPath(), 
						"register", "-N", serviceName, 
						"-D", new File(dbDir, "data").getPath(),
						"-S", "auto" 
				};
				ConfigUtil.exec(cmd, dbDir);
				ConfigUtil.configureService(serviceName, "DisplayName=", service.getStringProperty(DB_SERVICE_DISPLAY_NAME));
			}
			ConfigLog.logInfo("Starting the service");
			ConfigUtil.startService(serviceName);
			if(!dbExisted) {
				ConfigLog.logInfo("Creating the user and schema");
				ConfigUtil.exec(createCmd, dbDir);
			}
		} else {
			// Without a service, a new instance is started with pg_ctl start -w (logging to
			// data/startup.log), given its schema and stopped again.
			if(!dbExisted) {
				ConfigLog.logInfo("Creating the user and schema");
				String dataPath = new File(dbDir, "data").getPath();
				String startCmd[] = { 
						new File(dbDir, "bin/pg_ctl.exe").getPath(), 
						"start", "-w", "-D", dataPath,
						"-l", new File(dbDir, "data/startup.log").getPath()
				};
				ConfigUtil.exec(startCmd, dbDir);
				ConfigUtil.exec(createCmd, dbDir);
				String stopCmd[] = { 
						new File(dbDir, "bin/pg_ctl.exe").getPath(), 
						"stop", "-w", "-D", dataPath
				};
				ConfigUtil.exec(stopCmd, dbDir);
			}
			// Unregistering runs whenever the service is disabled, whether or not one existed.
			ConfigLog.logInfo("Removing the service");
			String cmd[] = { 
					new File(dbDir, "bin/pg_ctl.exe").getPath(), 
					"unregister", "-N", serviceName
			};
			ConfigUtil.exec(cmd, dbDir);
		}
	}

	/**
	 * The existence of the data directory is the only test for a created instance.
	 */
	public boolean isServerCreated()
	{
		File dataDir = new File(dbDir, "data");
		return dataDir.exists() && dataDir.isDirectory();
	}
	
	public boolean isServiceEnabled() {
		return serviceEnabled;
	}

	public void setServiceEnabled(boolean serviceEnabled)
	{
		this.serviceEnabled = serviceEnabled;
	}

	public int getPortNumber()
	{
		return port;
	}
	
	public void setPortNumber(int port)
	{
		this.port = port;
	}
}
