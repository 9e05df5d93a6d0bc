/*
 * Adds nothing to SasObjectBase; its class alone marks the LIBRARY kind in SasObjectTypes.
 */
package MITI.bridges.sas.bi.Import.SasObjects;

/** A SAS library of a metadata repository. */
public class SasLibrary extends SasObjectBase
{
	public SasLibrary(String id, String name, String desc, String created, String updated, String repositoryId)
	{
		super(id, name, desc, created, updated, repositoryId);
	}
}
