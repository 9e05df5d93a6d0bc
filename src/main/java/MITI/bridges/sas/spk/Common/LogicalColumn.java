/*
 * Extends Feature with a column name, length, integer type code, and SAS format and informat
 * strings. Each has a default, 0 or "", and a plain accessor pair.
 */
package MITI.bridges.sas.spk.Common;

public class LogicalColumn extends Feature
{

    private int ColumnLength = 0;

    private String ColumnName = "";

    /**
     * Default 0; this class attaches no meaning to any code value.
     */
    private int ColumnType = 0;

    private String SASFormat = "";

    private String SASInformat = "";

    public int getColumnLength()
    {
        return this.ColumnLength;
    }

    public void setColumnLength(int value)
    {
        this.ColumnLength = value;
    }

    public String getColumnName()
    {
        return this.ColumnName;
    }

    /**
     * No checks are made, so null or empty names are stored as given.
     */
    public void setColumnName(String value)
    {
        this.ColumnName = value;
    }

    public int getColumnType()
    {
        return this.ColumnType;
    }

    public void setColumnType(int value)
    {
        this.ColumnType = value;
    }

    public String getSASFormat()
    {
        return this.SASFormat;
    }

    public void setSASFormat(String value)
    {
        this.SASFormat = value;
    }

    public String getSASInformat()
    {
        return this.SASInformat;
    }

    public void setSASInformat(String value)
    {
        this.SASInformat = value;
    }

}
