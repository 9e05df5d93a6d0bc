/*
 * Collects a sheet's name, the path of its workbook file and its columns.
 */
package MITI.bridges.flatexcelfile.Import.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of an Excel workbook and the columns read from it.
 */
public class ExcelSheet {
    private String docFilePath = null;
    private String name = null;
    private List<ExcelColumn> columns = new ArrayList<>();

    public String getDocFilePath() { return docFilePath; }
    public void setDocFilePath(String docFilePath) { this.docFilePath = docFilePath; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Returns the list itself, not a copy, so changes the caller makes show in the sheet.
     */
    public List<ExcelColumn> getColumns() { return columns; }

    public void addColumn(ExcelColumn column) {
        // Columns are appended in call order with no duplicate check.
        columns.add(column);
    }
}
