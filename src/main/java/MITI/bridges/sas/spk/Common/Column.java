/*
 * Holds a physical column: begin and end positions, nullability, SAS names and types, length,
 * precision and scale, and the table it belongs to. It adds these to the name, type and format
 * that LogicalColumn already carries. All access goes through plain getters and setters, with no
 * validation and no derived values.
 */
package MITI.bridges.sas.spk.Common;

public class Column extends LogicalColumn
{
    /**
     * Numeric fields default to 0 or 0.0 until they are set, so a zero can mean either "unset" or
     * a real zero.
     */
    private int BeginPosition = 0;

    private int EndPosition = 0;

    private boolean IsDiscrete = false;

    private boolean IsNullable = false;

    /**
     * String fields start as "" rather than null, but the setters accept null and store it as
     * given.
     */
    private String SASAttribute = "";

    private int SASColumnLength = 0;

    private String SASColumnName = "";

    private String SASColumnType = "";

    private String SASExtendedColumnType = "";

    private double SASExtendedLength = 0.0;

    private double SASPrecision = 0.0;

    private double SASScale = 0.0;

    /**
     * Back-reference to the owning table, null until set. setTable does not add this column to the
     * table's Columns list, and DataTable does not set this field, so callers must keep the two
     * sides in step.
     */
    private DataTable Table = null;

    public int getBeginPosition()
    {
        return this.BeginPosition;
    }

    public void setBeginPosition(int value)
    {
        this.BeginPosition = value;
    }

    public int getEndPosition()
    {
        return this.EndPosition;
    }

    public void setEndPosition(int value)
    {
        this.EndPosition = value;
    }

    /**
     * The accessor name repeats the "Is" prefix because it is built from the field name
     * IsDiscrete.
     */
    public boolean isIsDiscrete()
    {
        return this.IsDiscrete;
    }

    public void setIsDiscrete(boolean value)
    {
        this.IsDiscrete = value;
    }

    public boolean isIsNullable()
    {
        return this.IsNullable;
    }

    public void setIsNullable(boolean value)
    {
        this.IsNullable = value;
    }

    public String getSASAttribute()
    {
        return this.SASAttribute;
    }

    public void setSASAttribute(String value)
    {
        this.SASAttribute = value;
    }

    public int getSASColumnLength()
    {
        return this.SASColumnLength;
    }

    public void setSASColumnLength(int value)
    {
        this.SASColumnLength = value;
    }

    public String getSASColumnName()
    {
        return this.SASColumnName;
    }

    public void setSASColumnName(String value)
    {
        this.SASColumnName = value;
    }

    public String getSASColumnType()
    {
        return this.SASColumnType;
    }

    public void setSASColumnType(String value)
    {
        this.SASColumnType = value;
    }

    public String getSASExtendedColumnType()
    {
        return this.SASExtendedColumnType;
    }

    public void setSASExtendedColumnType(String value)
    {
        this.SASExtendedColumnType = value;
    }

    public double getSASExtendedLength()
    {
        return this.SASExtendedLength;
    }

    public void setSASExtendedLength(double value)
    {
        this.SASExtendedLength = value;
    }

    public double getSASPrecision()
    {
        return this.SASPrecision;
    }

    public void setSASPrecision(double value)
    {
        this.SASPrecision = value;
    }

    public double getSASScale()
    {
        return this.SASScale;
    }

    public void setSASScale(double value)
    {
        this.SASScale = value;
    }

    public DataTable getTable()
    {
        return this.Table;
    }

    public void setTable(DataTable value)
    {
        this.Table = value;
    }

}
