/*
 * Loads SAS library objects from one metadata repository and turns each one into a MIR folder.
 * readData sends an XMLSELECT query with a template to the OMI utility. It passes each object it
 * gets back through convert and gives the result to the inherited addItem. printMirFolder then
 * builds a folder for a given library and hangs it under a parent folder when there is one. Only
 * the single shared instance is handed out, so every caller works with the same container.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.MirUtil;
import MITI.bridges.sas.bi.Import.SasObjects.SasLibrary;
import MITI.messages.MIRSas.MBI_SASBI;
import MITI.sdk.MIRFolder;

import com.sas.metadata.remote.MdException;
import com.sas.metadata.remote.MdFactoryImpl;
import com.sas.metadata.remote.MdObjectStore;
import com.sas.metadata.remote.Root;
import com.sas.metadata.remote.SASLibrary;

import java.rmi.RemoteException;
import java.util.Iterator;

public class SasLibraries extends SasContainerBase<SasLibrary> 
	implements SasTypeConverter<SasLibrary>, SasDataReader<SasLibrary>, MirContainerWriter<SasLibrary>

{
	private SasLibraries()
	{
	}
	
	/**
	 * Created when the class loads; with the private constructor above, getInstance always returns
	 * this one object.
	 */
	private static SasLibraries _instance = new SasLibraries();
	
	public static SasLibraries getInstance()
	{
		return _instance;
	}

	@Override
	public MIRFolder printMirFolder(SasLibrary sasLib, MIRFolder mirFolder, MirUtil mirUtil) 
	{
		MIRFolder mir = new MIRFolder();
		mirUtil.setCommon(mir, sasLib);
		// With no parent, the new folder is still returned but is left unattached, and a warning
		// records the library name and type.
		if (mirFolder != null)
			mirFolder.addFolderContent(mir);
		else
			MBI_SASBI.WRN_NOPARENTFOLDER.log(sasLib.getName(), mirUtil.getTypeName(sasLib));
		return(mir);	
	}

	@Override
	public void readData(String repositoryId, MdFactoryImpl mdFactory) throws RemoteException, MdException
	{
		// A null or empty repository id makes this a no-op: no object store is created and no
		// items are added.
		if (null != repositoryId && repositoryId.length() != 0) 
		{
			MdObjectStore objectStore = mdFactory.createObjectStore();

			String query = "<XMLSELECT Search=\"*[@PublicType='Library']\"/>";
			// The template asks for the identity, description and timestamp attributes plus the
			// Trees association with only each tree's Id, which is what convert reads.
			query += "<Templates><SASLibrary Id='' Name='' Desc='' MemberType='' MetadataCreated='' MetadataUpdated=''><Trees/></SASLibrary><Tree Id=''/></Templates>";
			// 388: metadata retrieval flags for the XMLSELECT/template query
			Object[] omiLibraries = mdFactory.getOMIUtil().getMetadataObjectsSubset( objectStore, repositoryId, "SASLibrary",388,query);
			for (Object omiLib : omiLibraries)
			{
				SasLibrary sasLib = convert( omiLib );
				// Overwrites the repository id copied in convert with the id that was actually
				// queried.
				sasLib.setRepositoryId(repositoryId);
				addItem(sasLib);
			}
			objectStore.dispose();
		}
	}

	@Override
	public SasLibrary convert(Object object) throws RemoteException, MdException 
	{
		SasLibrary sasLib = null;
		// Throws ClassCastException if the element is not a SASLibrary.
		SASLibrary omiSasLib = (SASLibrary) object;
		sasLib = new SasLibrary(omiSasLib.getId(), omiSasLib.getName(), omiSasLib.getDesc(), 
				omiSasLib.getMetadataCreated(), omiSasLib.getMetadataUpdated(), omiSasLib.getRepositoryID());
		
		// Tree ids are added in the order the association yields them, and each element is cast to
		// Root.
		for(Iterator i = omiSasLib.getTrees().iterator(); i.hasNext(); )
		{
			Root r = (Root) i.next();
			sasLib.addTree(r.getId());
		}
		
		return sasLib;
	}
}
