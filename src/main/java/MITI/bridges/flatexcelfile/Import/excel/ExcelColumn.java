/*
 * Holds what is read about one sheet column. A new column has position 0 and a null name and data
 * type until they are set.
 */
package MITI.bridges.flatexcelfile.Import.excel;

import MITI.bridges.flatexcelfile.Import.objects.Type;

/**
 * A column of an Excel sheet: its 0-based position, its header and the type read from its cells.
 */
public class ExcelColumn {
    private int position = 0;
    private String name = null;
    private Type dataType = null;

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Type getDataType() { return dataType; }
    public void setDataType(Type dataType) { this.dataType = dataType; }
}
