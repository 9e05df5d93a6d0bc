/*
 * Holds the catalog and schema of a base module on top of the fields inherited from CognosObject.
 * Both start as empty strings rather than null.
 */
package MITI.bridges.cognos.common;

/**
 * A base module of a data source connection: the catalog and schema a data module reads.
 */
public class CognosBaseModule extends CognosObject
{
	private String catalog = "";
	private String schema = "";

	public String getCatalog() { return catalog; }
	public void setCatalog(String catalog) { this.catalog = catalog; }
	public String getSchema() { return schema; }
	public void setSchema(String schema) { this.schema = schema; }
}
