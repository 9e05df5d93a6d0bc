/*
 * A deployed data package with a list of its tables, which setProperty fills one table at a time
 * without duplicates.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A package of tables; its Tables are the tables whose TablePackage it is.
 */
public class RelationalSchema extends DeployedDataPackage
{
    private List<DataTable> Tables = new ArrayList<DataTable>();

    public List<DataTable> getTables()
    {
        return this.Tables;
    }

    public void setTables(List<DataTable> value)
    {
        this.Tables = value;
    }
}
