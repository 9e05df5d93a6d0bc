/*
 * Builds column metadata from an XLSX workbook, turning each sheet that yields at least one column
 * into a FileData inside one FolderData named after the file. For every sheet, the reader locates
 * the header row from the header line and bounds the sampled data rows by the row limit. It counts
 * columns as the widest sampled row, names them from the header, infers each column type from the
 * sampled cell text, and can feed the same rows to a data profiler. read must run before
 * getFolderData holds any sheets.
 */
package MITI.bridges.file.excelfile.format;

import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.excelfile.ExcelFileImportOptions;
import MITI.dataquality.DataAnalyzerType;
import MITI.dataquality.DataQualityException;
import MITI.dataquality.MIRDataProfiler;
import MITI.messages.MIRExcelFile.MBI_EXCL;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.fs.Path;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelReader
{
    private Workbook workbook;
    /**
     * Static, so these limits are shared by all ExcelReader instances and the latest constructor
     * call wins.
     */
    private static int rowsToRead = 0;
    private static int headerLineNum = 0;
    private FolderData folderData;
    ExcelFileImportOptions options;

    /**
     * XSSFWorkbook reads the whole stream here but leaves it open, so the caller closes it. A
     * parsing failure is logged instead of thrown, which leaves workbook null.
     */
    public ExcelReader(Path targetFile, InputStream is, int numberOfRows, int headerLineNumber, ExcelFileImportOptions opt)
    {
        rowsToRead = numberOfRows;
        headerLineNum = headerLineNumber;
        options = opt;

        // create a Workbook object
        try
        {
            workbook = new XSSFWorkbook(is);
        }
        catch (Exception e)
        {
            MBI_EXCL.MSG_FILE_IO_ERROR.log(targetFile.toString(), e.getMessage());
            BLIB.DBG_DEBUG.log(e, e.getMessage());
        }

        folderData = new FolderData(targetFile.toString());
    }

    public FolderData getFolderData()
    {
        return folderData;
    }

    public boolean read()
    {
        loadSheets();
        return true;
    }

    private void loadSheets()
    {
        int sheetNumber = workbook.getNumberOfSheets();

        for (int s=0; s<sheetNumber; s++)
        {
            Sheet sheet = workbook.getSheetAt(s);
            String name = sheet.getSheetName();
            FileData fileData = new FileData(folderData, name);

            fileData.setNativeType("ExcelSheet");
            int totalColumnsCount = loadSheetColumns(sheet, fileData);

            // Sheets that yield zero columns, such as empty sheets, are left out of the folder.
            if (totalColumnsCount != 0) folderData.addFile(fileData);
        }
    }

    //Returns count of columns read
    private int loadSheetColumns(Sheet sheet, FileData fileData)
    {
        int firstRow = sheet.getFirstRowNum() + headerLineNum;
        int headerRow = firstRow-1;
        int lastRow = sheet.getLastRowNum();

        if (lastRow>rowsToRead)
            lastRow = firstRow + rowsToRead;

        int totalColumns = getColumnsCount(sheet, firstRow, lastRow);
        List<String> headers = extractHeadersNames(sheet, totalColumns, headerRow);

        for (short col = 0; col < totalColumns; col++)
        {
            short columnPosition = (short) (col + 1);
            // Header names are used only when their count equals the column count. One blank or
            // missing header cell shortens the list, so every column then falls back to "Column
            // n", with n starting at 1.
            String name = headersDetected(totalColumns, headers.size()) ? headers.get(col) : "Column " + columnPosition ;
            ColumnData column = new ColumnData(name);

            column.setPosition(columnPosition);
            ColumnDataType columnDataType = determineColumnType(sheet, firstRow, lastRow, col);

            column.setType(columnDataType);
            fileData.addColumn(column);
        }

        // Profiling revisits the same row range, collecting cells 0 through totalColumns as text,
        // with empty strings for missing cells. It stops at the first row index above a non-zero
        // profile record count or at the first profiler failure, and the profiler is attached
        // either way.
        if (options.isDataProfilingEnabled())
        {
            MIRDataProfiler dataProfiler = new MIRDataProfiler(null, null, 10, DataAnalyzerType.values());
            long profileRecords = options.getProfileRecordsCount();

            rowIteration:
                for (int i = firstRow; i <= lastRow; i++)
                {
                    // The limit is compared with the sheet row index, not with a count of profiled
                    // rows; zero means no limit.
                    if((profileRecords != 0 && i <= profileRecords) || profileRecords == 0)
                    {
                        Row row = sheet.getRow(i);
                        if (row == null) continue;

                        ArrayList<String> profiledRow = new ArrayList<String>();

                        for (int j = 0; j <= totalColumns; j++)
                        {
                            Cell cell = row.getCell(j);

                            if (cell != null)
                                profiledRow.add(getCellValuesAsString(cell));
                            else
                                profiledRow.add("");
                        }

                        try
                        {
                            dataProfiler.analyze(profiledRow.toArray(new String[profiledRow.size()]));
                        }
                        catch (DataQualityException e)
                        {
                            MBI_FILEMCOM.ERR_PROFILER_FAILED.log(options.getFilePath());
                            StringBuilder traceStr = new StringBuilder();
                            traceStr.append("'" + e.getMessage() + "'" + "\n Stack Trace:");

                            //Log stack Trace
                            for (StackTraceElement trace : e.getStackTrace())
                            {
                                traceStr.append(trace.toString() + "\n");
                            }
                            BLIB.DBG_DEBUG.log("Data Profilier failed with Errror: " + traceStr.toString());
                            BLIB.DBG_DEBUG.log(e, e.getMessage());
                            break rowIteration;
                        }
                    }
                    else
                        break rowIteration;
                }
            fileData.setDataProfiler(dataProfiler);
        }
        return totalColumns;
    }

    /**
     * Collects the text of every existing cell in the column over the sampled rows, skipping
     * missing rows and cells, and lets ColumnDataType derive the type from that list. The type
     * starts as UNDEFINED.
     */
    private ColumnDataType determineColumnType(Sheet sheet, int firstRow, int lastRow, int columnIndex)
    {
        ColumnDataType columnDataType = new ColumnDataType(ColumnDataType.FieldType.UNDEFINED);
        List<String> list = new ArrayList<>();

        for (int index = firstRow; index <= lastRow; index++)
        {
            // Find cells in the specified row.
            Row row = sheet.getRow(index);
            if (row != null)
            {
                // Find cell where the location is taken from the arguments of this method.
                Cell cell = row.getCell(columnIndex);

                if (cell != null)
                {
                    // Read the cell value
                    String value = getCellValuesAsString(cell);
                    list.add(value);
                }
            }
        }

        columnDataType.setColumnDataType(list, false);
        return columnDataType;
    }

    /**
     * SimpleDateFormat keeps mutable state, so this per-instance formatter must not be shared
     * across threads.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");

    /**
     * Numeric cells go through String.valueOf, so 5 becomes "5.0", while date-formatted numeric
     * cells use the pattern above. Formula cells give the formula text, not its result, and blank
     * or other cell types give an empty string.
     */
    private String getCellValuesAsString(Cell cell)
    {
        String cellValueAsString = "";

        CellType cellType = cell.getCellType();

        if (cellType == CellType.NUMERIC)
            {
                if (DateUtil.isCellDateFormatted(cell))
                    cellValueAsString = simpleDateFormat.format(cell.getDateCellValue());
                else
                    cellValueAsString = String.valueOf(cell.getNumericCellValue());
            }
        else if (cellType == CellType.STRING)
            cellValueAsString = cell.getStringCellValue();
        else if (cellType == CellType.FORMULA)
            cellValueAsString = cell.getCellFormula();
        else if (cellType == CellType.BOOLEAN)
            cellValueAsString = String.valueOf(cell.getBooleanCellValue());
        else if (cellType == CellType.ERROR)
            cellValueAsString = String.valueOf(cell.getErrorCellValue());

        return cellValueAsString;
    }

    /**
     * Takes the widest sampled row from getLastCellNum, which is one past the last cell index, so
     * a last cell at index 4 counts as 5 columns. When data would start beyond the last row, as in
     * a header-only sheet, scanning restarts at row 0 so the header row sets the width.
     */
    private int getColumnsCount(Sheet sheet, int firstRow, int lastRow)
    {
        short totalColumns = 0;

        if (firstRow>lastRow)
            firstRow = 0;

        for(int index = firstRow; index <= lastRow; index++)
        {
            Row currentRow = sheet.getRow(index);

            if(currentRow != null)
            {
                //There is no way to retrieve the number of columns
                //hence count values in current row and compare to existing columnCount
                //Keep the max value
                short cellNum = currentRow.getLastCellNum();

                if (cellNum > totalColumns)
                    totalColumns = cellNum;
            }
        }
        return totalColumns;
    }

    //There is no way to retrieve existing names of columns
    //hence retrieve them from header for reference
    private List<String> extractHeadersNames(Sheet sheet, int totalColumns, int headerLine)
    {
        // Empty header cells add nothing, so the list can be shorter than totalColumns. A repeated
        // name gets its zero-based column index appended, so a second "Id" in column 3 becomes "Id
        // 3".
        List<String> headers = new ArrayList<>(totalColumns);
        Row headersRow = sheet.getRow(headerLine);

        if (headersRow != null)
        {
            for (int i = 0; i < totalColumns; i++)
            {
                Cell cell = headersRow.getCell(i);
                if (cell != null)
                {
                    String value = getCellValuesAsString(cell);

                    if (value != null && !value.isEmpty())
                    {
                        //make duplicate headers unique by appending the column index
                        if (headers.contains(value))
                            value = value + " " + i;
                        headers.add(value);
                    }
                }
            }
        }

        return headers;
    }

    private boolean headersDetected(int totalColumns, int totalHeaders)
    {
        if (totalColumns == totalHeaders)
            return true;
        else // There are columns (unnamed) without names
            return false;
    }

    /**
     * Only drops the workbook reference; the caller closes the input stream separately.
     */
    public void close()
    {
        // close resources.
        if (workbook != null)
            workbook = null;
    }
}
