/*
 * Queries each listed metadata type in one repository and turns every returned object into the
 * matching object of a shared SASMetadata. It recurses through associations, so linked objects are
 * created too. convert looks up the id before creating, so an object reached twice, by a query and
 * through an association, is built once and then reused.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;
import MITI.bridges.sas.spk.Common.Root;
import MITI.bridges.sas.spk.xml.SASMetadata;

import com.sas.metadata.remote.MdException;
import com.sas.metadata.remote.MdFactoryImpl;
import com.sas.metadata.remote.MdObjectStore;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Reads the objects of a repository that a SAS BI import uses (folders, servers, connections,
 * libraries, tables and reports) into the same SASMetadata a package file gives, with the
 * objects they are associated with: attributes and associations go by their metadata names.
 */
public class SasMetadataReader implements SasDataReader<SasObjectBase>
{
	/**
	 * The types are queried in this order; objects of other types enter only when reached through
	 * an association.
	 */
	private static final String[] TYPES = { "SoftwareComponent", "Tree", "ServerContext", "SASClientConnection", "SASLibrary",
		"DatabaseSchema", "PhysicalTable", "Transformation" };

	private final SASMetadata _sasMetadata;

	public SasMetadataReader(SASMetadata sasMetadata)
	{
		_sasMetadata = sasMetadata;
	}

	@Override
	public void readData(String repositoryId, MdFactoryImpl mdFactory) throws RemoteException, MdException
	{
		MdObjectStore objectStore = mdFactory.createObjectStore();
		for (String type : TYPES)
			for (Object object : mdFactory.getOMIUtil().getMetadataObjectsSubset(objectStore, repositoryId, type, 388, "<XMLSELECT Search=\"*\"/>"))
				convert((com.sas.metadata.remote.Root) object);
		objectStore.dispose();
	}

	/** The object read before under this id, or a new one of its type; null for a type the import does not use. */
	private Root convert(com.sas.metadata.remote.Root object)
	{
		Root root = _sasMetadata.getObjectById(object.getId());
		// An object found here is returned as is, without reading its attributes or associations
		// again.
		if (root == null)
		{
			root = _sasMetadata.CreateObject(object.getId(), object.getType());
			// A null from CreateObject returns at once with nothing set, and the caller below then
			// drops its link to it.
			if (root == null)
				return null;
			// Values are passed as text; setProperty converts them for number and flag setters and
			// returns false for names this object has no setter for.
			for (Map.Entry<String, String> attribute : object.getAttributes().entrySet())
				root.setProperty(attribute.getKey(), attribute.getValue());
			for (Map.Entry<String, List<com.sas.metadata.remote.Root>> association : object.getAssociations().entrySet())
				for (com.sas.metadata.remote.Root associated : association.getValue())
				{
					Root target = convert(associated);
					if (target != null)
						root.setProperty(association.getKey(), target);
				}
		}
		return root;
	}
}
