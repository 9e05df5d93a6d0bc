/*
 * Groups data stores under one host name, and each store added here is given its back link to this
 * host. MappingHosts keeps a list of these and looks stores up by id through them.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import java.util.ArrayList;
import java.util.List;

/**
 * A host of the mapping definitions and the data stores it holds.
 */
public class HostInfo
{
	private final String imvName;
	private final List<DataStoreInfo> imvDataStores = new ArrayList<DataStoreInfo>();

	public HostInfo(String name)
	{
		imvName = name;
	}

	public String getName()
	{
		return imvName;
	}

	public List<DataStoreInfo> getDataStores()
	{
		return imvDataStores;
	}

	public void addDataStore(DataStoreInfo dataStore)
	{
		// The back link is set before the store is listed, so every store in the list answers
		// getHost with this host.
		dataStore.setHost(this);
		imvDataStores.add(dataStore);
	}

	/** The data store of this id, or null. */
	public DataStoreInfo getDataStore(String storeId)
	{
		for (DataStoreInfo dataStore : imvDataStores)
		{
			// The search is linear and returns the first store with an equal id, so when ids
			// repeat, later stores with the same id are never found here.
			if (dataStore.getId().equals(storeId))
				return dataStore;
		}
		return null;
	}
}
