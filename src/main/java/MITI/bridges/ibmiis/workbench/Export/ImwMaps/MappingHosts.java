/*
 * Keeps the list of hosts that the mappings export resolves store ids against, and reads or writes
 * it as a DOM document. load parses the file and adds a HostInfo per Host element with its
 * DataStore children. store rebuilds the whole document from the list and writes it indented.
 * Lookups go host by host and stop at the first host holding the id, so the same id under two
 * hosts resolves to the earlier one.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import MITI.MIRException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data store definitions of the mappings: the hosts and the data stores the store ids of the
 * model stand for. They are written to the definitions file with the model's own names, for a user
 * to change to those of the Information Server, and read back from it on later runs:
 * {@code <MappingDataStoreDefinitions><Host name=".."><DataStore id=".." name=".." schema=".." storeType="0" usage="SOURCE"/></Host>}.
 */
public class MappingHosts
{
	private final List<HostInfo> imvHosts = new ArrayList<HostInfo>();

	public List<HostInfo> getHosts()
	{
		return imvHosts;
	}

	public void addHost(HostInfo host)
	{
		imvHosts.add(host);
	}

	public HostInfo findHostByStoreId(String storeId)
	{
		for (HostInfo host : imvHosts)
		{
			// The first host holding the id is returned, in the order hosts were added.
			if (host.getDataStore(storeId) != null)
				return host;
		}
		return null;
	}

	public DataStoreInfo findDataStore(String storeId)
	{
		// Finding the host then asking it again for the store gives the same result as searching
		// all hosts for the store; null when no host has the id.
		HostInfo host = findHostByStoreId(storeId);
		return host != null ? host.getDataStore(storeId) : null;
	}

	public void load(String fileName) throws MIRException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
			// getElementsByTagName finds elements at any depth, not only children of the root, and
			// the hosts found are added to those already held, not put in their place.
			NodeList hosts = document.getElementsByTagName("Host");
			for (int i = 0; i < hosts.getLength(); i++)
			{
				Element hostElement = (Element) hosts.item(i);
				HostInfo host = new HostInfo(hostElement.getAttribute("name"));
				NodeList dataStores = hostElement.getElementsByTagName("DataStore");
				for (int j = 0; j < dataStores.getLength(); j++)
				{
					Element store = (Element) dataStores.item(j);
					// A missing attribute reads as "" in DOM, so a store without storeType gets 0;
					// a value that is not a byte throws and is wrapped like every other failure.
					String storeType = store.getAttribute("storeType");
					DataStoreInfo dataStore = new DataStoreInfo(store.getAttribute("id"), store.getAttribute("name"), store.getAttribute("schema"),
						storeType.isEmpty() ? 0 : Byte.parseByte(storeType));
					// Usage is set only when present, and it must spell a USAGE constant exactly,
					// such as "TARGET"; anything else throws.
					if (!store.getAttribute("usage").isEmpty())
						dataStore.setUsage(DataStoreInfo.USAGE.valueOf(store.getAttribute("usage")));
					host.addDataStore(dataStore);
				}
				// A host is added after all its stores are read, so a failure part way leaves the
				// hosts already added in place.
				addHost(host);
			}
		}
		catch (Exception e)
		{
			throw new MIRException(e);
		}
	}

	public void store(String fileName) throws MIRException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) document.appendChild(document.createElement("MappingDataStoreDefinitions"));
			for (HostInfo host : imvHosts)
			{
				Element hostElement = (Element) root.appendChild(document.createElement("Host"));
				hostElement.setAttribute("name", host.getName());
				for (DataStoreInfo dataStore : host.getDataStores())
				{
					Element store = (Element) hostElement.appendChild(document.createElement("DataStore"));
					store.setAttribute("id", dataStore.getId());
					store.setAttribute("name", dataStore.getName());
					store.setAttribute("schema", dataStore.getSchema());
					store.setAttribute("storeType", Byte.toString(dataStore.getStoreType()));
					// Usage is always written, so a file this writes reads back with the same
					// usage for every store.
					store.setAttribute("usage", dataStore.getUsage().name());
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
		}
		catch (Exception e)
		{
			throw new MIRException(e);
		}
	}
}
