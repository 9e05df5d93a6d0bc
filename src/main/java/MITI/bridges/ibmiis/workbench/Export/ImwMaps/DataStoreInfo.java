/*
 * Holds one data store of the mapping definitions. It is either built from a model package by
 * createDefaultDataStore or read from the definitions file. When HostInfo.addDataStore adds it to
 * a host, it gets the back link that getQualifiedName puts in front of the database and schema.
 * Its id, name, schema and store type never change after construction, while usage and host are
 * set later.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

/**
 * A data store of the mapping definitions: the store id the mappings name, and the database and
 * schema of the Information Server host that its columns are qualified with.
 */
public class DataStoreInfo
{
	/** Whether the maps read the store or write it. */
	public enum USAGE
	{
		SOURCE, TARGET
	}

	private final String imvId;
	private final String imvName;
	private final String imvSchema;
	private final byte imvStoreType;
	/**
	 * Every store starts as a source, and one read from a definitions file without a usage
	 * attribute keeps this value.
	 */
	private USAGE imvUsage = USAGE.SOURCE;
	/**
	 * Set only by HostInfo.addDataStore, so it stays null until the store is added to a host, and
	 * until then the qualified name has no host part.
	 */
	private HostInfo imvHost;

	public DataStoreInfo(String id, String name, String schema, byte storeType)
	{
		imvId = id;
		imvName = name;
		imvSchema = schema;
		imvStoreType = storeType;
	}

	/**
	 * The data store of a package as the model names it: the database is its store connection or
	 * store model, the schema the package, or the default schema when the package has no name.
	 */
	public static DataStoreInfo createDefaultDataStore(String storeId, MIRDataPackage dataPackage)
	{
		// The root model's name is only a fallback, used when the package has no store connection;
		// a package with neither a connection nor a root model gets the empty database name.
		String database = dataPackage.getRootModel() != null ? dataPackage.getRootModel().getName() : "";
		// Stays 0 when the package is neither a connection package with a store connection nor the
		// package of a store model.
		byte storeType = 0;
		if (dataPackage instanceof MIRConnectionPackage && ((MIRConnectionPackage) dataPackage).getStoreConnection() != null)
		{
			MIRStoreConnection connection = ((MIRConnectionPackage) dataPackage).getStoreConnection();
			database = connection.getName();
			storeType = connection.getStoreType();
		}
		else if (dataPackage.getRootModel() instanceof MIRStoreModel)
		{
			storeType = ((MIRStoreModel) dataPackage.getRootModel()).getStoreType();
		}
		// A null or empty package name both fall back to the default schema, so such packages all
		// share one schema.
		String schema = ImwUtil.isEmpty(dataPackage.getName()) ? MIRIbmImwMapsExport.DEFAULT_SCHEMA : dataPackage.getName();
		return new DataStoreInfo(storeId, database, schema, storeType);
	}

	public String getId()
	{
		return imvId;
	}

	public String getName()
	{
		return imvName;
	}

	public String getSchema()
	{
		return imvSchema;
	}

	public byte getStoreType()
	{
		return imvStoreType;
	}

	public USAGE getUsage()
	{
		return imvUsage;
	}

	public void setUsage(USAGE usage)
	{
		imvUsage = usage;
	}

	public HostInfo getHost()
	{
		return imvHost;
	}

	void setHost(HostInfo host)
	{
		imvHost = host;
	}

	/** The prefix of the columns of the store: host, database and schema, as "HOST.SALES_DB.dbo". */
	public String getQualifiedName()
	{
		return (imvHost != null ? imvHost.getName() + '.' : "") + imvName + '.' + imvSchema;
	}
}
