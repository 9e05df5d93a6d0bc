/*
 * Writes one XMI document, built in memory, for the data stores that the given connection packages
 * refer to. Each package's store id is looked up in MappingHosts; unknown ids are logged and
 * skipped. Host, database or folder, and schema or file elements are reused through three maps, so
 * packages that share a store write into the same schema. Table and column names come from the
 * matching store-model objects that ImwUtil finds. Element xmi:ids are numbered from a counter on
 * the instance, and a write failure is logged before it is rethrown.
 */
package MITI.bridges.ibmiis.workbench.Export.ImwMaps;

import MITI.MIRException;
import MITI.messages.MIRIbmImwMaps.MBC_IBMIMW;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the data stores the mappings name as an Information Server common model file (XMI) for
 * the metadata asset manager: a host system per host of the definitions, a database or data file
 * per data store, its schema, and the tables and columns of the data sets of its packages, named
 * as in the store models they were stitched to.
 */
public class DataStoreExport
{
	private static final String XMI_NS = "http://www.omg.org/XMI";

	private final MappingHosts imvMappingHosts;
	private final ImwUtil imvUtil;
	/**
	 * Pre-incremented on every element, so ids start at 1 and keep growing across calls on the
	 * same instance.
	 */
	private int imvId = 0;

	public DataStoreExport(MappingHosts mappingHosts, ImwUtil util)
	{
		imvMappingHosts = mappingHosts;
		imvUtil = util;
	}

	public void saveDataStoreModel(Set<MIRConnectionPackage> dataPackages, String fileName) throws MIRException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) document.appendChild(document.createElementNS(XMI_NS, "xmi:XMI"));
			root.setAttribute("xmlns:ASCLModel", "http:///ASCLModel.ecore");
			root.setAttributeNS(XMI_NS, "xmi:version", "2.0");
			// One host element per HostInfo, schemas by qualified store name across all hosts, and
			// for each host its database or folder elements keyed by tag and name.
			Map<HostInfo, Element> hosts = new HashMap<HostInfo, Element>();
			Map<String, Element> schemas = new TreeMap<String, Element>();
			Map<Element, Map<String, Element>> databases = new HashMap<Element, Map<String, Element>>();
			for (MIRConnectionPackage dataPackage : dataPackages)
			{
				String storeId = ImwUtil.getStoreId(dataPackage);
				DataStoreInfo dataStore = imvMappingHosts.findDataStore(storeId);
				if (dataStore == null)
				{
					// The store id is logged and this package is skipped, so the file is still
					// written for the other packages.
					MBC_IBMIMW.ERR_CONNECTION_DETAILS.log(storeId);
					continue;
				}
				Element host = hosts.get(dataStore.getHost());
				if (host == null)
				{
					host = element(root, "ASCLModel:HostSystem", dataStore.getHost().getName());
					hosts.put(dataStore.getHost(), host);
					databases.put(host, new HashMap<String, Element>());
				}
				// A store type of 2 switches every level to the file tags: folder, data file and
				// record instead of database, schema and collection.
				boolean file = dataStore.getStoreType() == 2;
				Element schema = schemas.get(dataStore.getQualifiedName());
				if (schema == null)
				{
					String databaseTag = file ? "hosts_DataFileFolder" : "hosts_DataStore";
					// The key joins tag and name, e.g. "hosts_DataStore:SALES", so a database and
					// a file folder with the same name under one host stay separate elements.
					Element database = databases.get(host).get(databaseTag + ":" + dataStore.getName());
					if (database == null)
					{
						database = element(host, databaseTag, dataStore.getName());
						databases.get(host).put(databaseTag + ":" + dataStore.getName(), database);
					}
					schema = element(database, file ? "contains_DataFile" : "contains_DataSchema", dataStore.getSchema());
					schemas.put(dataStore.getQualifiedName(), schema);
				}
				for (MIRClassifier dataSet : ImwUtil.getDataSets(dataPackage))
				{
					// Each data set always gets a new table element; only the levels above it are
					// shared between packages.
					Element table = element(schema, file ? "contains_DataFileRecord" : "contains_DataCollection", name(dataSet));
					for (MIRFeature feature : dataSet.getFeatures())
					{
						Element field = element(table, "contains_DataField", name(feature));
						field.setAttribute("position", Integer.toString(feature.getPosition()));
						// A feature without a type gets no dataType attribute.
						if (feature.getType() != null)
							field.setAttribute("dataType", feature.getType().getName());
					}
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
		}
		catch (Exception e)
		{
			// The file name and cause are logged before the exception is wrapped, so callers get
			// both the log entry and the MIRException.
			MBC_IBMIMW.ERR_FAILED_TO_WRITE_FILE.log(fileName, e.getMessage());
			throw new MIRException(e);
		}
	}

	/** The physical name of the object of the store model the object stands for, or its own. */
	private String name(MIRObject object)
	{
		// When no stitched object is found, the object's own physical name is used.
		MIRObject same = imvUtil.findSameObject(object);
		return ImwUtil.getPhysicalName(same != null ? same : object);
	}

	private Element element(Element parent, String tag, String name)
	{
		Element element = (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
		element.setAttributeNS(XMI_NS, "xmi:id", Integer.toString(++imvId));
		element.setAttribute("name", name);
		return element;
	}
}
