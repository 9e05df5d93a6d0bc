/*
 * A common view of the OFSAA objects that carry a name.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public interface IOfsaaNamedObject
{
	String getName();
}
