/*
 * Declares the texts of the Apache Cassandra import: the connection, SSL and keyspace options, and
 * the messages for connecting, securing the connection and loading. First use of any literal
 * initializes the class. The fields are assigned top to bottom before the static block loads the
 * localizations. The overrides give the collection its prefix, document id and literal list.
 */
package MITI.messages.MIRApacheCassandra;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_APCHCASS message catalogue. Translations are read from conf/MIRI18n/MIRApacheCassandra_MBI_APCHCASS*.xml.
 */
public final class MBI_APCHCASS extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_HOST = new BridgeOptionLiteral("MBI_APCHCASS_BP_HOST", "Host", "Host", "The host name or address of a node of the cluster");
	/**
	 * Per its description, an empty port stands for 9042.
	 */
	public static final BridgeOptionLiteral BP_PORT = new BridgeOptionLiteral("MBI_APCHCASS_BP_PORT", "Port", "Port", "The native protocol port of the node; empty for the default, 9042");
	public static final BridgeOptionLiteral BP_USER = new BridgeOptionLiteral("MBI_APCHCASS_BP_USER", "User", "User", "The user name, for a cluster that authenticates its users");
	public static final BridgeOptionLiteral BP_PASSWORD = new BridgeOptionLiteral("MBI_APCHCASS_BP_PASSWORD", "Password", "Password", "The password of the user");
	public static final BridgeOptionLiteral BP_KEYSPACES = new BridgeOptionLiteral("MBI_APCHCASS_BP_KEYSPACES", "Keyspaces", "Keyspaces", "The keyspaces to import, separated by semicolons");
	/**
	 * Going by the descriptions, setting the truststore is what turns on SSL. The keystore is
	 * needed only when the cluster asks the client for a certificate, and its password also opens
	 * its key.
	 */
	public static final BridgeOptionLiteral BP_TRUSTSTORE = new BridgeOptionLiteral("MBI_APCHCASS_BP_TRUSTSTORE", "Truststore", "Truststore", "A JKS truststore of the certificates to trust: when set, the connection uses SSL");
	public static final BridgeOptionLiteral BP_TRUSTSTORE_PASSWORD = new BridgeOptionLiteral("MBI_APCHCASS_BP_TRUSTSTORE_PASSWORD", "Truststore Password", "Truststore Password", "The password of the truststore");
	public static final BridgeOptionLiteral BP_KEYSTORE = new BridgeOptionLiteral("MBI_APCHCASS_BP_KEYSTORE", "Keystore", "Keystore", "A JKS keystore holding the certificate of the client, for a cluster that asks for one");
	public static final BridgeOptionLiteral BP_KEYSTORE_PASSWORD = new BridgeOptionLiteral("MBI_APCHCASS_BP_KEYSTORE_PASSWORD", "Keystore Password", "Keystore Password", "The password of the keystore and of its key");
	/**
	 * This is the only option here with an empty description.
	 */
	public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral("MBI_APCHCASS_BP_MISCELLANEOUS", "Miscellaneous", "Miscellaneous", "");
	/**
	 * DEBUG is used only here, for a success, while most failures are ERROR and the test and
	 * loading progress are INFO.
	 */
	public static final MessageLiteral DBG_CONNECTED = new MessageLiteral("MBI_APCHCASS_DBG_CONNECTED", MessageLiteral.DEBUG, "Connected to Apache Cassandra");
	public static final MessageLiteral MSG_CONNECTION_FAILED = new MessageLiteral("MBI_APCHCASS_MSG_CONNECTION_FAILED", MessageLiteral.ERROR, "Could not connect to Apache Cassandra at {0}: {1}");
	/**
	 * Logged at INFO with no argument, unlike MSG_CONNECTION_FAILED, which takes the address as
	 * {0} and the reason as {1}.
	 */
	public static final MessageLiteral MSG_CONNECTION_TEST_FAILED = new MessageLiteral("MBI_APCHCASS_MSG_CONNECTION_TEST_FAILED", MessageLiteral.INFO, "The connection test failed");
	/**
	 * Each SSL, keystore and truststore message takes one argument, {0}, which goes after the
	 * colon.
	 */
	public static final MessageLiteral MSG_KEYSTORE_RECOVERED_IOE = new MessageLiteral("MBI_APCHCASS_MSG_KEYSTORE_RECOVERED_IOE", MessageLiteral.ERROR, "The key of the keystore could not be recovered: {0}");
	public static final MessageLiteral MSG_LOADING_CLASSIFIERS = new MessageLiteral("MBI_APCHCASS_MSG_LOADING_CLASSIFIERS", MessageLiteral.INFO, "Loading the tables and materialized views");
	public static final MessageLiteral MSG_LOADING_METADATA_FROM_DBMS = new MessageLiteral("MBI_APCHCASS_MSG_LOADING_METADATA_FROM_DBMS", MessageLiteral.INFO, "Loading the metadata from {0}");
	public static final MessageLiteral MSG_LOAD_KEYSTORE_IOE = new MessageLiteral("MBI_APCHCASS_MSG_LOAD_KEYSTORE_IOE", MessageLiteral.ERROR, "The keystore or truststore could not be read: {0}");
	/**
	 * This is INFO with no argument; WRN_WRONG_KEYSPACE_NAME is the WARNING that names the
	 * Keyspaces option as the cause.
	 */
	public static final MessageLiteral MSG_SCHEMAS_LIST_LOAD_FAILED = new MessageLiteral("MBI_APCHCASS_MSG_SCHEMAS_LIST_LOAD_FAILED", MessageLiteral.INFO, "No keyspace was found");
	public static final MessageLiteral MSG_SSL_SOCKET_FACTORY_KME = new MessageLiteral("MBI_APCHCASS_MSG_SSL_SOCKET_FACTORY_KME", MessageLiteral.ERROR, "The SSL context could not be initialized: {0}");
	public static final MessageLiteral MSG_SSL_SOCKET_FACTORY_NSAE = new MessageLiteral("MBI_APCHCASS_MSG_SSL_SOCKET_FACTORY_NSAE", MessageLiteral.ERROR, "The SSL algorithm is not available: {0}");
	public static final MessageLiteral MSG_TEST_EXECUTED = new MessageLiteral("MBI_APCHCASS_MSG_TEST_EXECUTED", MessageLiteral.INFO, "Testing the connection to Apache Cassandra");
	public static final MessageLiteral MSG_TRANSPORT_INIT_TE = new MessageLiteral("MBI_APCHCASS_MSG_TRANSPORT_INIT_TE", MessageLiteral.ERROR, "The connection to Apache Cassandra failed: {0}");
	public static final MessageLiteral MSG_TRUSTED_CA_CERTIFICATES_CE = new MessageLiteral("MBI_APCHCASS_MSG_TRUSTED_CA_CERTIFICATES_CE", MessageLiteral.ERROR, "The trusted CA certificates could not be loaded: {0}");
	public static final MessageLiteral MSG_TRUSTED_CA_CERTIFICATES_KSE = new MessageLiteral("MBI_APCHCASS_MSG_TRUSTED_CA_CERTIFICATES_KSE", MessageLiteral.ERROR, "The truststore could not be opened: {0}");
	public static final MessageLiteral WRN_WRONG_KEYSPACE_NAME = new MessageLiteral("MBI_APCHCASS_WRN_WRONG_KEYSPACE_NAME", MessageLiteral.WARNING, "The Keyspaces option is empty or names a keyspace that the cluster does not have");
	// -- end of literals --

	static
	{
		// Placed after the literals because static initializers run in textual order, so any
		// literal declared below would still be null when loadLocalizations runs.
		new MBI_APCHCASS().loadLocalizations();
	}

	/**
	 * The prefix also opens every key here, as in MBI_APCHCASS_BP_HOST.
	 */
	public static String prefix() { return "MBI_APCHCASS"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The package name, an underscore and the prefix: MIRApacheCassandra_MBI_APCHCASS.
	 */
	@Override
	protected String getDocumentId() { return "MIRApacheCassandra_MBI_APCHCASS"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_APCHCASS.class); }
}
