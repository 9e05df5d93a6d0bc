/*
 * Generic callback that turns one repository object of type T into a folder below the given
 * parent, with a MirUtil passed along; it returns the folder it writes.
 */
package MITI.bridges.sas.bi.Import.SasContainers;

import MITI.bridges.sas.bi.Import.MirUtil;
import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;
import MITI.sdk.MIRFolder;

/** Writes an object read from a repository as a folder under a parent folder. */
public interface MirContainerWriter<T extends SasObjectBase>
{
	MIRFolder printMirFolder(T item, MIRFolder mirFolder, MirUtil mirUtil);
}
