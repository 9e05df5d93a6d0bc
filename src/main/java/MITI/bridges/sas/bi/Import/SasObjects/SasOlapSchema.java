/*
 * Its constructor takes no repository and passes an empty repository id to SasObjectBase.
 */
package MITI.bridges.sas.bi.Import.SasObjects;

/** An OLAP schema of a metadata repository. */
public class SasOlapSchema extends SasObjectBase
{
	public SasOlapSchema(String id, String name, String desc, String created, String updated)
	{
		super(id, name, desc, created, updated, "");
	}
}
