/*
 * A named table that owns a list of Column objects and may point to the RelationalSchema that
 * contains it.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

public class DataTable extends Classifier
{
    private String TableName = "";

    private List<Column> Columns = new ArrayList<Column>();

    private RelationalSchema TablePackage = null;

    public String getTableName()
    {
        return this.TableName;
    }

    public void setTableName(String value)
    {
        this.TableName = value;
    }

    /**
     * Returns the live list, so adding or removing items here changes this table directly.
     */
    public List<Column> getColumns()
    {
        return this.Columns;
    }

    /**
     * Stores the given list reference without copying it and without setting each column's table.
     */
    public void setColumns(List<Column> value)
    {
        this.Columns = value;
    }

    public RelationalSchema getTablePackage()
    {
        return this.TablePackage;
    }

    public void setTablePackage(RelationalSchema value)
    {
        this.TablePackage = value;
    }

}
