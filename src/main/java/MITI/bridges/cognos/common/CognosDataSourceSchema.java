/*
 * Carries the catalog and schema of a data source schema beside the inherited CognosObject fields.
 * ConnectionsList writes both as XML attributes and reads them back.
 */
package MITI.bridges.cognos.common;

/**
 * A schema of a data source connection, as a data module names it.
 */
public class CognosDataSourceSchema extends CognosObject
{
	private String catalog = "";
	private String schema = "";

	public String getCatalog() { return catalog; }
	public void setCatalog(String catalog) { this.catalog = catalog; }
	public String getSchema() { return schema; }
	public void setSchema(String schema) { this.schema = schema; }
}
