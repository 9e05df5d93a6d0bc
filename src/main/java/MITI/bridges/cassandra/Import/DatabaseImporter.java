package MITI.bridges.cassandra.Import;

import MITI.MIRException;
import MITI.bridges.cassandra.Import.objects.Classifier;
import MITI.bridges.cassandra.Import.objects.Feature;
import MITI.bridges.cassandra.Import.objects.IndexMember;
import MITI.bridges.cassandra.Import.objects.KeyColumn;
import MITI.bridges.cassandra.Import.objects.Schema;
import MITI.bridges.cassandra.Import.objects.SqlText;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRApacheCassandra.MBI_APCHCASS;
import MITI.sdk.MIRDate;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.JdkSSLOptions;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.exceptions.TransportException;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Class DatabaseImporter for loading database objects from Apache Cassandra
 */
public abstract class DatabaseImporter
{
	/* Objects to establish connect to Apache Cassandra and load metadata */

	protected Cluster cluster = null;
	/**
	 * Taken from the cluster in the constructor and passed to every load method. It stays set
	 * after closeConnection, unlike cluster.
	 */
	private Metadata metadata = null;

	/** Class of the bridge options */
	protected CassandraImportOptions options = null;
	/** The data type converter - to get the default data type for import */
	protected MIRDataTypeConverter typeConverter = null;

	/**
	 * This class assigns none of these except dbType (through setDbType) and strVersion (in
	 * getSystemReleaseVersion). The getters return the initial "" or 0 unless a subclass sets
	 * them.
	 */
	protected String hostName = "";
	protected String domainName = "";
	protected String dbName = "";
	protected String vendorName = "";
	protected String productName = "";
	protected String dbDescription = "";
	protected String dbType = "";
	protected int majorVersion = 0;
	protected int minorVersion = 0;
	protected String strVersion = "";

  /**
   * Apache Cassandra identifier comparison rules settings
   */
  /** If true, unquoted identifiers are stored in lower case */
  private boolean storesLowerCase = false;
  /** If true, quoted identifiers are stored in lower case */
  private boolean storesLowerCaseQuoted = false;
  /** If true, unquoted identifiers are stored in mixed case */
  private boolean storesMixedCase = false;
  /** If true, quoted identifiers are stored in mixed case */
  private boolean storesMixedCaseQuoted = false;
  /** If true, unquoted identifiers are stored in upper case */
  private boolean storesUpperCase = false;
  /** If true, quoted identifiers are stored in upper case */
  private boolean storesUpperCaseQuoted = false;

  protected MIRDate creationDate = null;
  protected MIRDate modificationDate = null;

	private HashSet <String> catalogs = new HashSet <> ();

	/**
	 * Filled by the abstract loaders through the add methods. The getters hand out these same
	 * lists, not copies, so a caller's changes affect the importer.
	 */
	private ArrayList <Schema> schemas = new ArrayList <> ();
	private ArrayList <Classifier> classifiers = new ArrayList <> ();
	private ArrayList <Feature> features = new ArrayList <> ();
	private ArrayList <IndexMember> idxMembers = new ArrayList <> ();
	private ArrayList <KeyColumn> primaryKeyColumns = new ArrayList <> ();
	private ArrayList <SqlText> sqlTexts = new ArrayList <> ();

	/**
	 * Constructor DatabaseImporter to create connection to the Apache Cassandra
	 *
	 * @param options - The bridge options ({@link CassandraImportOptions} object)
	 *
	 * @throws MITI.MIRException
	 */
	public DatabaseImporter(final CassandraImportOptions options) throws MIRException
	{
		this.options = options;

		/* Get connection parameters values */

		String url = options.getUrl();
		// User and store settings are trimmed, so a whitespace-only truststore or keystore path
		// counts as empty and switches that part of SSL off. The password is passed exactly as
		// entered.
		String user = (options.getUser()).trim();
		String password = options.getPassword();
		String truststore = (options.getTruststore()).trim();
		String storepass = (options.getStorepass()).trim();
		String keystore = (options.getKeystore()).trim();
		String keypass = (options.getKeypass()).trim();
		// -1 is only a placeholder. withPort is called only when a port string is given; otherwise
		// the driver's default port is used.
		Integer port = -1;
		String strPort = options.getPort();
	    if(!strPort.isEmpty())
		{
	    	port = Integer.parseInt(strPort);
	    }

		try
		{
			Cluster.Builder builder = Cluster.builder();
			builder.addContactPoints(new String[] {url});
			if(!strPort.isEmpty())
			{
				builder.withPort(port);
			}
			builder.withCredentials(user, password);

	        // SSL is enabled only when a truststore is given. A keystore without a truststore is
	        // ignored.
	        if(!truststore.isEmpty())
			{
	            FileInputStream tsf = new FileInputStream(truststore);

	            KeyStore ts = KeyStore.getInstance("JKS");
	            // storepass opens the truststore. keypass below both opens the keystore and
	            // unlocks its private key, so those two passwords must match.
	            ts.load(tsf, storepass.toCharArray());

	            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	            tmf.init(ts);
	            SSLContext sslCtx = SSLContext.getInstance("SSL");

		    	// With a keystore the client also presents its own certificate. Without one, only
		    	// the server is verified.
		    	if(!keystore.isEmpty())
				{
		            FileInputStream kmf = new FileInputStream(keystore);
		            KeyStore ks = KeyStore.getInstance("JKS");
		            ks.load(kmf, keypass.toCharArray());

		            KeyManagerFactory kmfact = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		            kmfact.init(ks, keypass.toCharArray());
		            sslCtx.init(kmfact.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
				}
				else
				{
					// Null key managers mean no client certificate is sent.
					sslCtx.init(null, tmf.getTrustManagers(), new SecureRandom());
				}
		            JdkSSLOptions.Builder oBuilder = new JdkSSLOptions.Builder();
		            oBuilder.withSSLContext(sslCtx);
		            JdkSSLOptions opt = oBuilder.build();
		            builder.withSSL(opt);
			}
			// build() does not connect. getMetadata() initializes the cluster, so connection
			// failures such as TransportException surface on that call.
			cluster = builder.build();
			metadata = cluster.getMetadata();

			// loadProperties is abstract and runs during this constructor, before subclass field
			// initializers. An override must not rely on subclass fields.
			setLogWriter();
			loadProperties();
	    }
		catch(KeyStoreException kse)
		{
            // Each catch maps a failure to its own message. The specific types come before
            // IOException and Exception so those do not absorb them. A missing store file
            // (FileNotFoundException) lands under IOException.
            handleLoadingDbObjectException(kse, MBI_APCHCASS.MSG_TRUSTED_CA_CERTIFICATES_KSE.getMessage(kse.getMessage()));
		}
         catch(CertificateException ce)
         {
             handleLoadingDbObjectException(ce,MBI_APCHCASS.MSG_TRUSTED_CA_CERTIFICATES_CE.getMessage(ce.getMessage())); 
         } 
         catch(NoSuchAlgorithmException nsae)
         {
              handleLoadingDbObjectException(nsae,MBI_APCHCASS.MSG_SSL_SOCKET_FACTORY_NSAE.getMessage(nsae.getMessage()));
         }
         catch(KeyManagementException kme)
         {
              handleLoadingDbObjectException(kme,MBI_APCHCASS.MSG_SSL_SOCKET_FACTORY_KME.getMessage(kme.getMessage()));
         }
         catch(TransportException te)
         {
              handleLoadingDbObjectException(te,MBI_APCHCASS.MSG_TRANSPORT_INIT_TE.getMessage(te.getMessage()));
         }
         catch(IOException ioe)
         {
              handleLoadingDbObjectException(ioe,MBI_APCHCASS.MSG_LOAD_KEYSTORE_IOE.getMessage(ioe.getMessage()));
         }
         catch(UnrecoverableKeyException uke)
         {
              handleLoadingDbObjectException(uke,MBI_APCHCASS.MSG_KEYSTORE_RECOVERED_IOE.getMessage(uke.getMessage()));
         }
         catch(Exception e)
		{
         	// connection establishing exception
		    handleLoadingDbObjectException(e, MBI_APCHCASS.MSG_CONNECTION_FAILED.getMessage(url, e.getMessage()));
		}

		// Reached only on success while handleLoadingDbObjectException throws. An override that
		// returns would log this after a failure.
		MBI_APCHCASS.DBG_CONNECTED.log();
	}

	/** Clears the driver manager log writer */
	private void setLogWriter()
	{
		// Setting the DriverManager log writer to null turns off JDBC driver manager logging for
		// the whole JVM, not only for this importer.
		DriverManager.setLogWriter(null);
	}

	/**
	 * Adds a catalog name
	 *
	 * @param catalogName - catalog name to add
	 */
	protected final void addCatalog(final String catalogName)
	{
		// add the specified catalog value
		if(catalogName != null)
		{
			// Catalogs are kept in a set, so a repeated name is stored once. Null is ignored.
			catalogs.add(catalogName);
		}
	}

	/**
	 * Tells loadSchemas whether it loads the keyspace list for browsing or for a full import.
	 */
	public enum KeyspacesLoadingType
	{
		KEYSPACE_IMPORT,
		KEYSPACE_BROWSING
	}

	/** Loads the schema objects and returns the list of schema names */
	public final Set<String> getSchemaNames() throws MIRException
	{
		// reset already loaded schemas
		schemas.clear();

		// The list was cleared above, so repeated calls rebuild it instead of appending. A failure
		// is rethrown with the same message.
		try
		{
			// load schemas
			loadSchemas(metadata,KeyspacesLoadingType.KEYSPACE_BROWSING);
		}
		catch (MIRException e)
		{
			handleLoadingDbObjectException(e, e.getMessage());
		}

		// Duplicate names collapse here and order is lost. An empty set means no keyspaces were
		// loaded.
		Set<String> schemaNames = new HashSet<>();
		for(Schema schema : schemas)
		{
			schemaNames.add(schema.getName());
		}

		return schemaNames;
	}

	/**
	 * Adds a new schema
	 *
	 * @param toAdd		- the schema to add
	 */
	protected final void addSchema(final Schema toAdd)
	{
		// add the specified schema object
		if (toAdd != null)
			schemas.add(toAdd);
	}

	/**
	 * Gets the loaded schemas
	 *
	 * @return - the schema list with all shemas objects loaded
	 */
	public final List <Schema> getSchemas()
	{
		return schemas;
	}

	/**
	 * Adds a new classifier to the list of classifiers loaded.
	 *
	 * @param toAdd		- The classifer to add
	 */
	protected final synchronized void addClassifier(final Classifier toAdd)
	{
		// Synchronized so loaders on several threads can add classifiers at once; null is ignored.
		// The getter is not synchronized, so read the list only after loading has finished.
		if (toAdd != null)
			classifiers.add(toAdd);
	}

	/**
	 * Gets the loaded classifiers
	 *
	 * @return list of classifier object to create
	 */
	public final List <Classifier> getClassifiers()
	{
		return classifiers;
	}

	/** Returns the loaded primary key columns */
	public final List <KeyColumn> getPrimaryKeyColumns()
	{
		return primaryKeyColumns;
	}

	/**
	 * Adds a primary key column to the list of loaded ones.
	 *
	 * @param toAdd		- The key column to add
	 */
	protected final void addPrimaryKeyColumn(final KeyColumn toAdd)
	{
		// Not synchronized, unlike addClassifier and addFeature, so key columns must not be added
		// from several threads at once.
		if (toAdd != null)
			primaryKeyColumns.add(toAdd);
	}

	/**
	 * Adds a feature object to a list
	 *
	 * @param toAdd	- Feature object
	 */
	protected final synchronized void addFeature(final Feature toAdd)
	{
		// add the specified feature
		if (toAdd != null)
		{
			// Synchronized like addClassifier. Null is ignored.
			features.add(toAdd);
		}
	}

	/**
	 * Gets the loaded Feature objects
	 *
	 * @return - list of Feature objects loaded
	 */
	public final List <Feature> getFeatures()
	{
		return features;
	}

	/**
	 * Adds a new index member to the list of index members loaded.
	 *
	 * @param toAdd		- The index member to add
	 */
	protected final void addIndexMember(final IndexMember toAdd)
	{
		if (toAdd != null)
		{
			idxMembers.add(toAdd);
		}
	}

	/**
	 * Returns index members
	 *
	 * @return - list of index members
	 */
	public final List <IndexMember> getIndexMembers()
	{
		return idxMembers;
	}

	/**
	 * Adds a newly created sql text to the list of one.
	 *
	 * @param toAdd		- The SqlText to add
	 */
	protected final void addSqlText(final SqlText toAdd)
	{
		if (toAdd != null)
			sqlTexts.add(toAdd);
	}
	/**
	 * Returns sql texts
	 *
	 * @return the list of SqlTexts
	 */
	public final List <SqlText> getSqlTexts()
	{
		return sqlTexts;
	}

	/**
	 * Specifies if the loading processes must be executed in a single thread.
	 *
	 * @return true if the loading processes must be executed in a single thread, false otherwise
	 */
	protected boolean isSingleThreaded()
	{
		// Subclasses return true when their loaders must run on one thread.
		return false;
	}

	/**
	 * Loads all objects (schemas, classifiers, features, key columns, index members, sql texts) from metadata database
	 * and closes the connection
	 *
	 * @param importedSchemas - Set of schema names to import
	 * @throws MITI.MIRException
	 */
	public final void loadMetadata(Set<String> importedSchemas) throws MIRException
	{
		MBI_APCHCASS.MSG_LOADING_METADATA_FROM_DBMS.log(getProductName());

		// load different time properties
		loadTimeProperties();

		// The loaders run in this fixed order, and the connection is closed only after the last
		// one.
		loadSchemas(metadata,KeyspacesLoadingType.KEYSPACE_IMPORT);

		// load classifiers
		MBI_APCHCASS.MSG_LOADING_CLASSIFIERS.log();
		loadClassifiers(metadata);

		// load features
		loadFeatures(metadata);

		// load key columns
		loadKeyColumns(metadata);

		// load index members
		loadIndexMembers(metadata);

		// load sql texts
		loadSqlTexts(metadata);

		// cluster is null afterwards, so loadMetadata cannot run a second time on the same
		// importer.
		closeConnection();
	}

	/**
	 * Gets the data type converter to determinate default data type
	 *
	 * @return closest default data type for the data type object from the component version
	 */
	public MIRDataTypeConverter getTypeConverter()
	{
		// Created lazily. If construction throws MIRException, the field stays null, this returns
		// null and the next call tries again.
		if (typeConverter == null)
		{
			try
			{
				typeConverter = new MIRDataTypeConverter(new MIRDataStoreVersion("APACHE CASSANDRA", 1, 0, 0), "MIRGENERIC");
			}
			catch (MITI.MIRException e)
			{
				// ignore exception
			}
		}

		return typeConverter;
	}

	/**
	 * Returns the value that represents that the Apache Cassandra catalog object names is case sensitive or not.
	 *
	 * @return true if the Apache Cassandra catalog object names are case sensitive or false for otherwise
	 */
	protected abstract boolean isCaseSensitive();

	/**
	 * Loads different limitations and special properties from component version.
	 *
	 * @throws MITI.MIRException
	 */
	protected abstract void loadProperties() throws MIRException;

	/**
	 * Loads different time properties from component version.
	 *
	 * @throws MITI.MIRException
	 */
	protected abstract void loadTimeProperties() throws MIRException;

	/**
	 * Loads schema objects
	 *
	 * @param metadata
	 * @param keyspacesLoadingType
	 * @throws MIRException
	 */
	protected abstract void loadSchemas(Metadata metadata, KeyspacesLoadingType keyspacesLoadingType) throws MIRException;

	/**
	 * Loads classifiers
	 *
	 * @throws MITI.MIRException
	 */
	protected abstract void loadClassifiers(Metadata metadata) throws MIRException;

	/**
	 * Loads features
	 *
	 * @throws MITI.MIRException
	 */

	protected abstract void loadFeatures(Metadata metadata) throws MIRException;

	/**
	 * Loads key columns
	 *
	 * @throws MITI.MIRException
	 */
	protected abstract void loadKeyColumns(Metadata metadata) throws MIRException;

	/**
	 * Loads index members
	 *
	 * @param metadata
	 * @throws MITI.MIRException
	 */
	protected abstract void loadIndexMembers(Metadata metadata) throws MIRException;

	/**
	 * Loads sql texts objects
	 *
	 * @param metadata
	 * @throws MITI.MIRException
	 */
	protected abstract void loadSqlTexts(Metadata metadata) throws MIRException;

	/**
	 * Gets the name of machine where the server is installed
	 *
	 * @return name of machine or an empty string if the machine name cannot be retrieved
	 */
	public String getHostName()
	{
		return hostName;
	}

	/**
	 * Gets the domain name
	 *
	 * @return domain name
	 */
	public String getDomainName()
	{
		return domainName;
	}

	/**
	 * Gets the database name
	 *
	 * @return - the database name
	 */
	public String getDbName()
	{
		return dbName;
	}

	/**
	 * Gets the vendor name
	 *
	 * @return vendor name
	 */
	public String getVendorName()
	{
		return vendorName;
	}

	/**
	 * Get the product name
	 *
	 * @return the product name
	 */
	public String getProductName()
	{
		return productName;
	}

	/**
	 * Get the description
	 *
	 * @return the description
	 */
	public String getDescription()
	{
		return dbDescription;
	}

	/**
	 * Gets the major version number
	 *
	 * @return major version number
	 */
	public int getMajorVersion()
	{
		return majorVersion;
	}

	/**
	 * Gets the minor version number
	 *
	 * @return minor version number
	 */
	public int getMinorVersion()
	{
		return minorVersion;
	}

	/**
	 * Gets the system release version
	 *
	 * @return the system release version
	 */
	public int getSystemReleaseVersion()
	{
		// set the result value
		int majVersion = getMajorVersion();
		// Falls back to the major version when parseInt throws, which happens when no digits
		// remain or the digits do not fit in an int. Example: "3.11.4" has no letters, so only \D
		// acts and removes the dots, giving 3114.
		try
		{
			// the version string is reduced to its digits in place
			strVersion = strVersion.replaceAll("[A-z\\s-]", "+");
			// Removes a number enclosed by + markers, i.e. one standing between words. Example:
			// "1.0 build 7 final" becomes "1.0++++++++7++++++". Here "+7+" is removed, and the
			// remaining steps give 10.
			strVersion = strVersion.replaceAll("\\+\\d+\\+", "");
			strVersion = strVersion.replaceAll("\\+", "");
			strVersion = strVersion.replaceAll("\\D", "");
			majVersion = Integer.parseInt(strVersion);
		}
		catch(Exception e)
		{
			// ignore exceptions
		}

		return majVersion;
	}


    /**
     * Gets the behavior of the Apache Cassandra - are unquoted identifiers treated as case insensitive and stored in lower case?
     *
     * @return true if so
     */
    public boolean getStoresLowerCase()
    {
      return storesLowerCase;
    }

    /**
     * Gets the behavior of the Apache Cassandra - are quoted identifiers treated as case insensitive and stored in lower case?
     *
     * @return true if so
     */
    public boolean getStoresLowerCaseQuoted()
    {
      return storesLowerCaseQuoted;
    }

    /**
     * Gets the behavior of the Apache Cassandra - are unquoted identifiers treated as case insensitive and stored in mixed case?
     *
     * @return true if so
     */
    public boolean getStoresMixedCase()
    {
      return storesMixedCase;
    }

    /**
     * Gets the behavior of the Apache Cassandra - are quoted identifiers treated as case insensitive and stored in mixed case?
     *
     * @return true if so
     */
    public boolean getStoresMixedCaseQuoted()
    {
      return storesMixedCaseQuoted;
    }

    /**
     * Gets the behavior of the Apache Cassandra - are unquoted identifiers treated as case insensitive and stored in upper case?
     *
     * @return true if so
     */
    public boolean getStoresUpperCase()
    {
      return storesUpperCase;
    }

    /**
     * Gets the behavior of the Apache Cassandra - are quoted identifiers treated as case insensitive and stored in upper case?
     *
     * @return true if so
     */
    public boolean getStoresUpperCaseQuoted()
    {
      return storesUpperCaseQuoted;
    }

    /**
     * Escapes single-quotes character sequences in the specified string.
     *
     * @param str	- String to be escaped
     * @return escaped string
     */
	protected String escapeQuotes(final String str)
	{
		// Doubles each single quote for use inside a quoted literal: O'Neil becomes O''Neil. Null
		// stays null.
		return (str == null) ? null : str.replaceAll("'", "''");
	}

	/**
	* Forms a string representation of source data as single-quoted & comma-separated list
    *
    * @param sourceData
    * @return list as a string
    */
    protected String getSchemaList(final Collection<Schema> sourceData)
    {
		// Each schema is written through its toString().
		return getCommaSeparatedList(sourceData);
    }

	/**
	 * Forms a string representation of the source data as single-quoted & comma-separated list
	 *
	 * @param sourceData	- collection of source data
	 * @return comma-separated list (an empty string if the collection is empty)
	 */
	protected <T> String getCommaSeparatedList(final Collection <T> sourceData)
	{
		// initialize the result
		StringBuilder result = new StringBuilder();

		// source data loop
		for (Object object : sourceData)
		{
			// add comma separator
			if (result.length() != 0)
				result.append(",");

			// escape the object string representation
			String str = escapeQuotes(object.toString());

			// append the escaped, single-quoted object string representation
			if (str != null)
				result.append("'").append(str).append("'");
		}

		// Example: a and b'c give 'a','b''c'. An empty collection gives "".
		return result.toString();
	}

	/**
	 * Handles exceptions that occurs within "load..." methods
	 *
	 * @param exception	- exception that occurs
	 * @param message	- message to be log
	 *
	 * @throws MIRException
	 */
	protected void handleLoadingDbObjectException(final Exception exception, final String message) throws MIRException
	{
		// prepare exception
		throw new MIRException(message, exception);
	}

	/**
	 * ImportBridge sets this from getSystemType.
	 */
	public void setDbType(String dbType)
	{
		this.dbType = dbType;
	}
	public String getDbType()
	{
		return dbType;
	}
	private void closeConnection()
	{
		cluster.close();
		cluster = null;
	}

	/**
	 * Gets the date of last object modification
	 *
	 * @return modification date
	 */
	public MIRDate getModificationDate()
	{
		// Without a loaded date, the current time is returned as a new value on each call, so two
		// calls can differ.
		if (modificationDate == null)
			return getDefaultDate();

		return modificationDate;
	}

	/**
	 * Gets the creation date
	 *
	 * @return creation date
	 */
	public MIRDate getCreationDate()
	{
		// Same fallback as getModificationDate.
		if (creationDate == null)
			return getDefaultDate();

		return creationDate;
	}

	/**
	 * Gets a default date in case the 'last modification' date of an object is
	 * NULL (not specified)
	 *
	 * @return date
	 */
	protected MIRDate getDefaultDate()
	{
		return new MIRDate(new Date());
	}

	/**
	 * Prepares exception for errors during a database objects loading
	 *
	 * @param caption	- additional information for the exception message
	 * @param exception	- source exception
	 *
	 * @return prepared exception with extended message
	 */
	protected MIRException prepareLoadDbObjectsException(String caption, SQLException exception)
	{
		// Returns the exception without throwing it. The caller must throw it.
		return (new MIRException(caption, exception));
	}
}
