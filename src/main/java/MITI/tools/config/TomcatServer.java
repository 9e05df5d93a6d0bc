/*
 * Holds the editable settings of the bundled Tomcat application: data directory, browse paths,
 * connector port, SSL key material, maximum memory, harvesting-only mode and the Windows service.
 * The constructor reads conf/conf.properties, tomcat/conf/tomcat.properties and the
 * Service/Connector settings of server.xml. The setters change only fields until save. Save
 * removes any existing service, writes the properties, rebuilds the keystores and connector
 * attributes, rewrites the shortcut, renames the web application files, and reinstalls and starts
 * the service.
 */
package MITI.tools.config;

import MITI.tools.config.log.ConfigLog;
import MITI.tools.config.util.ConfigKeyStore;
import MITI.tools.config.util.ConfigUtil;
import MITI.tools.config.util.ConfigXmlFile;
import MITI.util.MachineInfo;
import MITI.util.config.MitiConfig;
import MITI.util.file.FileUtil;
import MITI.util.file.PropertyFile;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class TomcatServer {
	private static final String DATA_DIRECTORY = "M_DATA_DIRECTORY";
	private static final String BROWSE_PATH = "M_BROWSE_PATH";

	private static final String CONNECTOR_PORT = "M_CONNECTOR_PORT";
	private static final String SHUTDOWN_PORT = "M_SHUTDOWN_PORT";
	private static final String SERVER_FQDN = "M_SERVER_FQDN";
	private static final String MAX_MEMORY = "M_MAX_MEMORY";
	private static final String SERVICE_NAME = "M_SERVICE_NAME";
	
	private static final String SSL_ENABLED = "SSLEnabled";
	private static final String KEY_PASSWORD = "keyPass";
	
	/**
	 * getAbsolutePath returns just "*", so save writes the wildcard literally instead of resolving
	 * it against the working directory. The constructor adds this same instance for "*" entries.
	 */
	public static final File STAR_FILE = new File("*"){
		@Override
		public String getAbsolutePath()
		{
			return getName();
		}
	};
	
	private File tomcatDir;
	private File url;
	private PropertyFile conf;
	private PropertyFile tomcat;
	private ConfigXmlFile server;
	
	private File dataDir;
	private ArrayList<File> browsePaths = new ArrayList<>();
	private int port;
	private boolean ssl;
	private File certFile;
	private File keyFile;
	private String keyPassword;
	private File chainFile;
	
	private int memory;
	
	/**
	 * True when webapps/MM.war was absent at load time.
	 */
	private boolean mimbOnly;
	
	private boolean serviceEnabled;
	private String serviceName;
			
	private TomcatServer(File home)
	{
		tomcatDir = new File(home, "tomcat");
		url = new File(home, "Metadata Management.url");
		conf = new PropertyFile(new File(home, "conf/conf.properties"));
		// An empty M_DATA_DIRECTORY leaves dataDir null. getDataDirectory then falls back to
		// <home>/data, and save leaves the property unwritten.
		if(!conf.getStringProperty(DATA_DIRECTORY).isEmpty()) {
			dataDir = new File(conf.getStringProperty(DATA_DIRECTORY));
		}
		// Entries are split on commas or semicolons and empty pieces are dropped, e.g. "/a ; * ,,"
		// gives [/a, STAR_FILE].
		for(String value: conf.getStringProperty(BROWSE_PATH).split("[,;]")) {
			value = value.trim();
			if(value.equals(STAR_FILE.getName())) {
				browsePaths.add(STAR_FILE);
				continue;
			}
			if(!value.isEmpty()) {
				browsePaths.add(new File(value));
			}
		}
		
		tomcat = new PropertyFile(new File(tomcatDir, "conf/tomcat.properties"));
		server = new ConfigXmlFile(new File(tomcatDir, "conf/server.xml"), "Service/Connector");

		port = tomcat.getIntProperty(CONNECTOR_PORT);
		// SSL counts as on only when the attribute is exactly "true". The key password is read so
		// a later save can write it back.
		ssl = "true".equals(server.getProperty(SSL_ENABLED));
		keyPassword = server.getProperty(KEY_PASSWORD);
		
		memory = tomcat.getIntProperty(MAX_MEMORY);
		
		// The service name is read only where services are available; elsewhere serviceName stays
		// null and serviceEnabled false.
		if(isServiceAvailable()) {
			serviceName = tomcat.getStringProperty(SERVICE_NAME);
			serviceEnabled = ConfigUtil.checkService(serviceName);
		}
		mimbOnly = !(new File(tomcatDir, "webapps/MM.war")).exists();
	}
	
	/**
	 * Returns null unless tomcat.properties exists, is a file, and is readable and writable; each
	 * failing check is logged.
	 */
	public static TomcatServer get(File home)
	{
		File file = new File(home, "tomcat/conf/tomcat.properties");
		if(!file.exists()) {
			ConfigLog.logError("Missing file: " + file.getPath());
		} else if(!file.isFile()) {
			ConfigLog.logError("Invalid directory: " + file.getPath());
		} else if(!file.canRead()) {
			ConfigLog.logError("Cannot read file: " + file.getPath());
		} else if(!file.canWrite()) {
			ConfigLog.logError("Cannot read file: " + file.getPath());
		} else {
			return new TomcatServer(home);
		}
		return null;
	}
	
	public void save() throws GeneralSecurityException, IOException
	{
		// Any existing service is always removed before changes, and serviceExisted is reset to
		// false. The install branch below therefore runs whenever the service is enabled, and the
		// remove branch there never fires.
		boolean serviceExisted = false;
		if(isServiceAvailable()) {
			serviceExisted = ConfigUtil.checkService(serviceName); 
			if(serviceExisted) {
				ConfigUtil.stopService(serviceName);
				String cmd[] = { 
						new File(tomcatDir, "bin/service.bat").getPath(), 
						"remove" 
				};
				ConfigUtil.exec(cmd, null);
				serviceExisted = false;
			}
		}
		if(dataDir != null) {
			dataDir.mkdirs();
			conf.setProperty(DATA_DIRECTORY, dataDir.getAbsolutePath());
		}
		// Paths are joined with commas, e.g. [/a, STAR_FILE] gives "/a,*", which the constructor's
		// split reads back.
		StringBuilder sb = new StringBuilder();
		for(File path: browsePaths) {
			if(sb.length() > 0) {
				sb.append(",");
			}
			sb.append(path.getAbsolutePath());
		}
		conf.setProperty(BROWSE_PATH, sb.toString());
		conf.save();
		
		tomcat.setProperty(CONNECTOR_PORT, String.valueOf(getConnectorPort()));
		// The shutdown port is not stored; it is always the connector port plus one, e.g. 8080
		// gives 8081.
		tomcat.setProperty(SHUTDOWN_PORT, String.valueOf(getServerPort()));
		tomcat.setProperty(MAX_MEMORY, String.valueOf(getMaxMemory()));
		tomcat.save();
		
		if(ssl) {
			// With SSL on but no new certificate, conf/keystore is left as is and only the
			// connector attributes are rewritten.
			if(certFile != null) {
				File keystoreFile =  new File(tomcatDir, "conf/keystore");
				// The keystore is deleted and rebuilt holding only tomcat-key. keyFile falls back
				// to certFile when the key sits in the certificate file.
				keystoreFile.delete();
				ConfigKeyStore tomcatKeyStore = new ConfigKeyStore(keystoreFile);
				tomcatKeyStore.load("changeit");
				String commonName = tomcatKeyStore.addKey("tomcat-key", keyPassword, certFile, chainFile,
						keyFile != null? keyFile : certFile);
				tomcatKeyStore.save("changeit");
				
				// The common name returned by addKey becomes M_SERVER_FQDN, so tomcat.properties
				// is saved a second time.
				if(commonName != null) {
					tomcat.setProperty(SERVER_FQDN, commonName);
					tomcat.save();
				}
				
				// The JRE reads jssecacerts in place of cacerts when it exists, so copying cacerts
				// first keeps the default roots alongside the added certificate.
				MitiConfig config = MitiConfig.load(MMConfiguration.getDir());
				File cacerts = new File(config.getJavaHome(), "lib/security/jssecacerts");
				if(!cacerts.exists()) {
					FileUtil.copy(new File(config.getJavaHome(), "lib/security/cacerts"), cacerts);;
				}
				ConfigKeyStore javaKeyStore = new ConfigKeyStore(cacerts);
				javaKeyStore.load("changeit");
				javaKeyStore.addRootCertificate("tomcat-cert", certFile, chainFile);
				javaKeyStore.save("changeit");
			}
			
			server.setProperty("maxThreads", "200");
			server.setProperty("clientAuth", "false");
			server.setProperty("sslProtocol", "TLS");
			server.setProperty("sslEnabledProtocols", "TLSv1.2,TLSv1.1,TLSv1");
			// The port attribute holds the literal placeholder, not a number, in both branches.
			server.setProperty("port", "${connector.port}");
			server.setProperty("scheme", "https");
			server.setProperty("secure", "true");
			server.setProperty(SSL_ENABLED, "true");
			server.setProperty("keystoreFile", "conf/keystore");
			server.setProperty("keystorePass", "changeit");
			// A null password removes keyPass instead of writing an empty value.
			if(keyPassword == null) 
				server.removeProperty(KEY_PASSWORD);
			else
				server.setProperty(KEY_PASSWORD, keyPassword);
			server.setProperty("keyAlias", "tomcat-key");
		} else {
			// Without SSL, every connector attribute except port and maxPostSize is removed.
			for(String name: server.getPropertyNames()) {
				if(name.equals("port") || name.equals("maxPostSize")) continue;
				server.removeProperty(name);
			}
			server.setProperty("port", "${connector.port}");
		}
		server.save();
		
		if(url.exists()) {
			StringBuilder sb1 = new StringBuilder();
			sb1.append("[InternetShortcut]").append("\r\n");
			sb1.append("URL=").append(ssl ? "https" : "http").append("://localhost:").append(getConnectorPort()).append("/MM").append("\r\n");
			sb1.append("IconFile=").append(ssl ? "https" : "http").append("://localhost:").append(getConnectorPort()).append("/MM/images/miti.ico").append("\r\n");
			sb1.append("IconIndex=1").append("\r\n");
			FileUtil.writeContent(url, sb1.toString(), FileUtil.UTF8);
		}
		// Metadata Harvesting
		if(mimbOnly) {
			ConfigUtil.rename(tomcatDir, "webapps/MM", "war", "bkp");
			ConfigUtil.rename(tomcatDir, "conf/MetaIntegration/localhost/MM", "xml", "bkp");
		} else {
			ConfigUtil.rename(tomcatDir, "webapps/MM", "bkp", "war");
			ConfigUtil.rename(tomcatDir, "conf/MetaIntegration/localhost/MM", "bkp", "xml");
		}
		if(isServiceAvailable()) {
			if(serviceEnabled && !serviceExisted) {
				String cmd[] = { 
						new File(tomcatDir, "bin/service.bat").getPath(), 
						"install" 
				};
				ConfigUtil.exec(cmd, null);
			} else if(!serviceEnabled && serviceExisted){
				String cmd[] = { 
						new File(tomcatDir, "bin/service.bat").getPath(), 
						"remove" 
				};
				ConfigUtil.exec(cmd, null);
			}
			// The service is started on every save while enabled.
			if(serviceEnabled) {
				ConfigUtil.startService(serviceName);
			}
		}
	}
	
	public File getDataDirectory()
	{
		// The fallback is computed on each call and never stored, so save writes no data directory
		// for it.
		return (dataDir != null)? dataDir : new File(MMConfiguration.getDir(), "data");
	}
	
	public void setDataDirectory(File dir)
	{
		dataDir = dir;
	}
	
	public List<File> getBrowsePaths()
	{
		// Returns the live list, so a caller's changes to it are what save writes.
		return browsePaths;
	}
	
	public void addBrowsePath(File path)
	{
		browsePaths.add(path);
	}

	public void removeBrowsePath(File path)
	{
		// Removes the first entry equal to path; STAR_FILE matches the instance the constructor
		// added.
		browsePaths.remove(path);
	}
	
	public void setConnectorPort(int port)
	{
		this.port = port;
	}
	
	public int getConnectorPort()
	{
		return port;
	}
	
	public int getServerPort()
	{
		return port + 1;
	}
	
	public boolean isSslEnabled()
	{
		return ssl;
	}
	
	public void setSslEnabled(boolean enabled)
	{
		ssl = enabled;
	}
	
	public void setCertFile(File file)
	{
		certFile = file;
	}

	public void setKeyFile(File file)
	{
		keyFile = file;
	}

	public void setKeyPassowrd(String password)
	{
		keyPassword = password;
	}

	public void setChainFile(File file)
	{
		chainFile = file;
	}	
	
	public int getMaxMemory()
	{
		return memory;
	}

	public void setMaxMemory(int memory)
	{
		this.memory = memory;
	}

	public boolean isMetadataHarvestingOnly()
	{
		return mimbOnly;
	}
	
	public void setMetadataHarvestingOnly(boolean enable)
	{
		this.mimbOnly = enable;
	}
	
	/**
	 * Services are supported only on Windows; everywhere else the service fields are ignored by
	 * save.
	 */
	public boolean isServiceAvailable() {
		return MachineInfo.isWindows();
	}

	public boolean isServiceEnabled() {
		return serviceEnabled;
	}

	public void setServiceEnabled(boolean serviceEnabled) {
		this.serviceEnabled = serviceEnabled;
	}	

}
