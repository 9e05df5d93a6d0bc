/*
 * Loads OLAP schema objects from one SAS metadata repository and turns each one into a MIR folder,
 * in the same way as the library container. readData queries with a template, converts each
 * returned object and stores it through the inherited addItem. printMirFolder creates a folder,
 * fills in its common attributes through MirUtil, and attaches it to the parent when one is given.
 * The single eager instance is the only one handed out, so all loaded schemas collect in one
 * shared container.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.MirUtil;
import MITI.bridges.sas.bi.Import.SasObjects.SasOlapSchema;
import MITI.messages.MIRSas.MBI_SASBI;
import MITI.sdk.MIRFolder;

import com.sas.metadata.remote.MdException;
import com.sas.metadata.remote.MdFactoryImpl;
import com.sas.metadata.remote.MdObjectStore;
import com.sas.metadata.remote.OLAPSchema;
import com.sas.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.Iterator;

public class SasOlapSchemas extends SasContainerBase<SasOlapSchema> 
	implements SasTypeConverter<SasOlapSchema>, SasDataReader<SasOlapSchema>, MirContainerWriter<SasOlapSchema>
{
	private SasOlapSchemas()
	{
	}
	
	/**
	 * Built when the class loads; the private constructor keeps this the only instance.
	 */
	private static SasOlapSchemas _instance = new SasOlapSchemas();
	
	public static SasOlapSchemas getInstance()
	{
		return _instance;
	}

	@Override
	public MIRFolder printMirFolder(SasOlapSchema sasOlapSchema, MIRFolder mirFolder, MirUtil mirUtil) 
	{
		MIRFolder mir = new MIRFolder();
		mirUtil.setCommon(mir, sasOlapSchema);
		// When mirFolder is null the folder is still returned, unattached, and a warning names the
		// schema and its type.
		if (mirFolder != null)
			mirFolder.addFolderContent(mir);
		else
		{
			MBI_SASBI.WRN_NOPARENTFOLDER.log(sasOlapSchema.getName(), mirUtil.getTypeName(sasOlapSchema));
		}
			
		return(mir);	
	}

	@Override
	public void readData(String repositoryId, MdFactoryImpl mdFactory)
			throws RemoteException, MdException
	{
		// Null or empty repository id skips the query entirely, leaving the container unchanged.
		if (null != repositoryId && repositoryId.length() != 0) 
		{
			MdObjectStore objectStore = mdFactory.createObjectStore();

			String query = "<XMLSELECT Search=\"*[@PublicType='OLAPSchema']\"/>";
			// Only the Id of each tree is requested, which is all convert needs to link trees to
			// the schema.
			query += "<Templates><OLAPSchema Id='' Name='' Desc='' MemberType='' MetadataCreated='' MetadataUpdated=''><Trees/></OLAPSchema><Tree Id=''/></Templates>";
			// 388: metadata retrieval flags for the XMLSELECT/template query
			Object[] omiOlapSchemas = mdFactory.getOMIUtil().getMetadataObjectsSubset( objectStore, repositoryId, "OLAPSchema",388,query);
			for (Object omiOlapSchema : omiOlapSchemas)
			{
				SasOlapSchema sasSchema = convert( omiOlapSchema );
				// The repository id is set only here, since convert does not pass one to the
				// SasOlapSchema constructor.
				sasSchema.setRepositoryId(repositoryId);
				addItem(sasSchema);
			}
			objectStore.dispose();
		}
	}

	@Override
	public SasOlapSchema convert(Object object) throws RemoteException,	MdException {
		SasOlapSchema sasOlapSchema = null;
		// Throws ClassCastException for anything that is not an OLAPSchema.
		OLAPSchema omiSasOlapSchema = (OLAPSchema) object;
		sasOlapSchema = new SasOlapSchema(omiSasOlapSchema.getId(), omiSasOlapSchema.getName(), omiSasOlapSchema.getDesc(), 
				omiSasOlapSchema.getMetadataCreated(), omiSasOlapSchema.getMetadataUpdated());
		
		// Each associated tree must be a Root; its id is recorded in iteration order.
		for(Iterator i = omiSasOlapSchema.getTrees().iterator(); i.hasNext(); )
		{
			Root r = (Root) i.next();
			sasOlapSchema.addTree(r.getId());
		}
		
		return sasOlapSchema;
	}
	
}
