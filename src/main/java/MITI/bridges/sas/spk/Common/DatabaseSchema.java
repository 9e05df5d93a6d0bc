/*
 * Adds the schema's name within the database to a RelationalSchema; the field starts empty, never
 * null, until it is set.
 */
package MITI.bridges.sas.spk.Common;

/**
 * A schema of a database, used by the SAS library that reads it.
 */
public class DatabaseSchema extends RelationalSchema
{
    private String SchemaName = "";

    public String getSchemaName()
    {
        return this.SchemaName;
    }

    public void setSchemaName(String value)
    {
        this.SchemaName = value;
    }
}
