/*
 * Adds the SAS table name to a data table; MIRSasReportImport uses it as the physical name of the
 * report's copy of the table.
 */
package MITI.bridges.sas.spk.Common;

/**
 * A table stored in a library or schema, under its SAS table name.
 */
public class PhysicalTable extends DataTable
{
    private String SASTableName = "";

    public String getSASTableName()
    {
        return this.SASTableName;
    }

    public void setSASTableName(String value)
    {
        this.SASTableName = value;
    }
}
