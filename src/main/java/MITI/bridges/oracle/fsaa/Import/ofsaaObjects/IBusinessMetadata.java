/*
 * The name, id, type, description and data type that business metadata objects share.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public interface IBusinessMetadata extends IOfsaaNamedObject
{
	String getId();

	String getType();

	String getDescription();

	String getDataType();
}
