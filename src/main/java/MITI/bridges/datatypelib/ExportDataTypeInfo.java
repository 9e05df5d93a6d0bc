/*
 * Holds the one native type name that MIRDataTypeConverter.getExportType picks for a base type.
 */
package MITI.bridges.datatypelib;

/**
 * The data type a data store uses for a model's base type.
 */
public class ExportDataTypeInfo
{
	private String storeDatatype;

	public ExportDataTypeInfo(String storeDatatype)
	{
		this.storeDatatype = storeDatatype;
	}

	public String getStoreDatatype() { return storeDatatype; }
}
