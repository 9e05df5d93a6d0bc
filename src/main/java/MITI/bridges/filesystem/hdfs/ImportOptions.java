/*
 * Holds the settings of an HDFS import as plain values. The server is fixed when the object is
 * made; the configuration folder, keytab, user and proxy user are set afterwards and read back
 * through their getters.
 */
package MITI.bridges.filesystem.hdfs;

/**
 * Options of the HDFS import: the NameNode URI or the folder of the Hadoop configuration files,
 * and the Kerberos keytab, user and proxy user.
 */
public class ImportOptions extends MITI.bridges.filesystem.ImportOptions {

	private final String hadoopServer;
	/**
	 * This stays null until setConfigDirectory is called, and the same holds for the keytab, user
	 * and proxy user below.
	 */
	private String configDirectory;
	private String keyTabFile;
	private String user;
	private String userProxy;

	public ImportOptions(String hadoopServer) {
		this.hadoopServer = hadoopServer;
	}

	public String getHadoopServer() {
		return hadoopServer;
	}

	public String getConfigDirectory() {
		return configDirectory;
	}

	public void setConfigDirectory(String configDirectory) {
		this.configDirectory = configDirectory;
	}

	public String getKeyTabFile() {
		return keyTabFile;
	}

	public void setKeyTabFile(String keyTabFile) {
		this.keyTabFile = keyTabFile;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserProxy() {
		return userProxy;
	}

	public void setUserProxy(String userProxy) {
		this.userProxy = userProxy;
	}
}
