/*
 * Contract for loading one repository's objects through a metadata factory; implementations may
 * pass on the metadata client's remote and metadata exceptions.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;

import com.sas.metadata.remote.MdException;
import com.sas.metadata.remote.MdFactoryImpl;

import java.rmi.RemoteException;

/** Reads objects of a repository of the connected metadata server. */
public interface SasDataReader<T extends SasObjectBase>
{
	void readData(String repositoryId, MdFactoryImpl mdFactory) throws RemoteException, MdException;
}
