/*
 * Holds the parameters of a Cassandra import as strings fixed by the constructor and read through
 * getters. During an import, CassandraDatabaseImporter.loadSchemas splits the keyspaces string on
 * ';'. Only the Miscellaneous parser can be replaced after construction.
 */
package MITI.bridges.cassandra.Import;

/**
 * The parameters of an import from Apache Cassandra: where the cluster is, who connects, the SSL
 * stores, the keyspaces to import (names separated by ';') and the Miscellaneous option.
 */
public class CassandraImportOptions
{
	private final String url;
	private final String port;
	private final String user;
	private final String password;
	/**
	 * The keyspaces to import, such as "ks1;ks2", matched exactly against the cluster's names.
	 */
	private final String schemas;
	private final String truststore;
	private final String storepass;
	private final String keystore;
	private final String keypass;
	/**
	 * Starts as a parser of an empty string, so the field is set even when setMiscellaneous is
	 * never called.
	 */
	private MiscellaneousParser miscellaneous = new MiscellaneousParser("");

	/**
	 * @param url			- the host of a node of the cluster
	 * @param port			- its native protocol port, empty for the driver's default
	 * @param truststore	- the JKS truststore that turns SSL on, empty for none
	 * @param keystore		- the JKS keystore of the client's certificate, empty for none
	 */
	public CassandraImportOptions(String url, String port, String user, String password, String schemas, String truststore, String storepass,
		String keystore, String keypass)
	{
		this.url = url;
		this.port = port;
		this.user = user;
		this.password = password;
		this.schemas = schemas;
		this.truststore = truststore;
		this.storepass = storepass;
		this.keystore = keystore;
		this.keypass = keypass;
	}

	public String getUrl()
	{
		return url;
	}

	public String getPort()
	{
		return port;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}

	public String getSchemas()
	{
		return schemas;
	}

	public String getTruststore()
	{
		return truststore;
	}

	public String getStorepass()
	{
		return storepass;
	}

	public String getKeystore()
	{
		return keystore;
	}

	public String getKeypass()
	{
		return keypass;
	}

	/**
	 * The metadata comes from the driver's schema, so none of the options parsed (fetch size,
	 * memory, java arguments) changes the import; the parser logs what it finds.
	 */
	public void setMiscellaneous(String miscellaneous)
	{
		// Each call replaces the previous parser; nothing of the earlier one is kept.
		this.miscellaneous = new MiscellaneousParser(miscellaneous);
	}
}
