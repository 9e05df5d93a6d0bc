/*
 * Fits Apache Cassandra into ImportBridge. createOptions reads the bridge parameters into a
 * CassandraImportOptions and adds the Miscellaneous option. getDatabaseImporter hands the options
 * field to a new CassandraDatabaseImporter, which does the loading.
 */
package MITI.bridges.cassandra.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRApacheCassandra.MBI_APCHCASS;

/**
 * Model Bridge for importing the keyspaces of Apache Cassandra through the DataStax Java driver
 */
public class CassandraImportBridge extends ImportBridge
{
	@Override
	protected CassandraImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException
	{
		// The values must follow the constructor's order (host, port, user, password, keyspaces,
		// truststore and its password, keystore and its password). All are strings, so a swap
		// would still compile.
		CassandraImportOptions cassandraOptions = new CassandraImportOptions(bridgeOptions.getValue(MBI_APCHCASS.BP_HOST, true),
			bridgeOptions.getValue(MBI_APCHCASS.BP_PORT, false), bridgeOptions.getValue(MBI_APCHCASS.BP_USER, false),
			bridgeOptions.getValue(MBI_APCHCASS.BP_PASSWORD, false), bridgeOptions.getValue(MBI_APCHCASS.BP_KEYSPACES, false),
			bridgeOptions.getValue(MBI_APCHCASS.BP_TRUSTSTORE, false), bridgeOptions.getValue(MBI_APCHCASS.BP_TRUSTSTORE_PASSWORD, false),
			bridgeOptions.getValue(MBI_APCHCASS.BP_KEYSTORE, false), bridgeOptions.getValue(MBI_APCHCASS.BP_KEYSTORE_PASSWORD, false));
		setMiscellaneous(bridgeOptions, cassandraOptions);
		return cassandraOptions;
	}

	/** Browsing lists the keyspaces for the keyspaces option */
	@Override
	protected boolean isSchemaParameter(String path)
	{
		// Only the keyspaces parameter is browsed, listing the cluster's keyspaces; any other path
		// gives false.
		return MBI_APCHCASS.BP_KEYSPACES.getParameterId().equals(path);
	}

	@Override
	protected DatabaseImporter getDatabaseImporter() throws MIRException
	{
		return new CassandraDatabaseImporter(options);
	}

	@Override
	public String getSystemType()
	{
		return "Apache Cassandra";
	}
}
