/*
 * Converts one object returned by the metadata client into a T; the parameter is untyped, so each
 * implementation decides which client objects it accepts.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;

import com.sas.metadata.remote.MdException;

import java.rmi.RemoteException;

/** Makes the object of a kind from the metadata client's object. */
public interface SasTypeConverter<T extends SasObjectBase>
{
	T convert(Object object) throws RemoteException, MdException;
}
