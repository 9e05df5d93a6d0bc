/*
 * Loads an .xlsx workbook from the local file system with Apache POI and describes each sheet as
 * an ExcelSheet whose ExcelColumns carry a position, a name and a Type. read runs loadSheets,
 * which for each sheet works out the data row range, counts the columns, takes names from the row
 * above the data when every column has one, and types each column from its cell values. Results
 * are reached through getExcelSheets; the record, column and header accessors inherited from
 * Reader return null here.
 */
package MITI.bridges.flatexcelfile.Import.flatfilereader;

import MITI.bridges.flatexcelfile.Import.excel.ExcelColumn;
import MITI.bridges.flatexcelfile.Import.excel.ExcelSheet;
import MITI.bridges.flatexcelfile.Import.objects.Type;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelReader extends Reader {
	

	/**
	 * Each ExcelReader instance holds its own file path, stream and row settings, and close
	 * closes this reader's stream.
	 */
	private String docFilePath;
	private InputStream inputStream;
	private Workbook workbook;
	/**
	 * Cap on data rows, compared with the sheet's last row index in loadSheetColumns.
	 */
	private int rowsToRead;
	/**
	 * Offset from the sheet's first row to the first data row; the header row is the one just
	 * before it.
	 */
	private int headerLineNum;
	/**
	 * Never cleared, so each read call appends another full set of sheets.
	 */
	private List<ExcelSheet> excelSheets = new ArrayList<>();
	Map<String,Type> types = null;
	
	public List<ExcelSheet> getExcelSheets() {
		return excelSheets;
	}

public ExcelReader(String fileName, Format format, int totalRowsToRead, int headRowNumber) {
	super(fileName, format);
	init(fileName, totalRowsToRead, headRowNumber);
}

/**
 * On any failure the error is logged and workbook stays null, which makes read return false.
 */
private void init(String fileName, int totalRowsToRead, int headRowNumber)
{
	this.docFilePath = fileName;
	this.rowsToRead = totalRowsToRead;
	this.headerLineNum = headRowNumber;
	
	try {
		inputStream = new FileInputStream(docFilePath);
		workbook = new XSSFWorkbook(inputStream);
	}
	catch (Exception ex) {
		MBI_FLATEXCL.MSG_FILE_IO_ERROR.log(docFilePath,ex.getMessage());
	} 
	
}	

/**
 * Returns false if the workbook could not be opened, otherwise true.
 */
@Override
public boolean read() {
	if (workbook == null) {
		return false;
	}
	this.loadSheets();
	return true;
}

private void loadSheets() {
	int sheetsToLoad = workbook.getNumberOfSheets();
	MBI_FLATEXCL.MSG_EXCEL_SHEETS_COUNT.log(Integer.toString(sheetsToLoad));	
	
	for (int i = 0; i < sheetsToLoad; i++) {
		ExcelSheet excelSheet = new ExcelSheet();
		Sheet sheet = workbook.getSheetAt(i);
		String sheetName = sheet.getSheetName();
		excelSheet.setDocFilePath(docFilePath);
		excelSheet.setName(sheetName);
		MBI_FLATEXCL.MSG_EXCEL_LOADING_SHEET_STARTED.log(sheetName);
		loadSheetColumns(sheet, excelSheet);
		excelSheets.add(excelSheet);
		MBI_FLATEXCL.MSG_EXCEL_LOADING_SHEET_FINISHED.log(sheetName);
	}
}

private void loadSheetColumns(Sheet sheet, ExcelSheet excelSheet)  {
	// Example: first row 0 and headerLineNum 1 put the data at row 1 and the header at row 0.
	int rowToReadFirst = sheet.getFirstRowNum() + headerLineNum;
	int headersRowNum = rowToReadFirst - 1;  //the row with column headers
	
	
	int rowToReadLast = sheet.getLastRowNum(); 
	// When the last row index exceeds rowsToRead, the range is cut to rowsToRead rows past the
	// first; with first row 1, rowsToRead 100 and last row 500, rows 1 to 101 inclusive are read.
	if (rowToReadLast > rowsToRead) {
		rowToReadLast = rowToReadFirst + rowsToRead;
	}
	int columnsToLoad = getColumnsCount(sheet, rowToReadFirst, rowToReadLast);
	
	MBI_FLATEXCL.MSG_EXCEL_COLUMNS_COUNT.log(Integer.toString(columnsToLoad));

	//try to load column headers
	List<String> headersNames = extractHeadersNames(sheet, columnsToLoad, headersRowNum);
	// Names are used only if every column produced a non-empty header cell; one blank header cell
	// sends all columns to the generated names.
	boolean isHeaderExist = headersDetected(columnsToLoad, headersNames.size());
	
	for (int i = 0; i < columnsToLoad; i++) {
		ExcelColumn excelColumn = new ExcelColumn();
		excelColumn.setPosition(i);
		// Generated names are zero-based: Column 0, Column 1, and so on.
		excelColumn.setName(isHeaderExist ? headersNames.get(i) : "Column " + i);
		excelColumn.setDataType(determineColumnType(sheet, rowToReadFirst, rowToReadLast, i));
		excelSheet.addColumn(excelColumn);
		MBI_FLATEXCL.MSG_EXCEL_LOADED_COLUMN.log(excelColumn.getName(), excelColumn.getDataType().getName());
	}
}

/**
 * Gathers the text of every existing cell in the column over the inclusive row range; missing rows
 * and cells are skipped, blank cells add an empty string.
 */
private Type determineColumnType(Sheet sheet, int rowToReadFirst, int rowToReadLast, int columnIndex) {
	Type columnType = new Type();
	//collect values for data type determination
	List<String> values = new ArrayList<>(); 

	for (int rowIndex = rowToReadFirst; rowIndex <= rowToReadLast; rowIndex++) {
		Row row = sheet.getRow(rowIndex);
		if (row != null) {
			Cell cell = row.getCell(columnIndex);
			if (cell != null) {
				values.add(getCellValuesAsString(cell));			
			}
		}
	}
	
	columnType.setColumnDataType(values);
	return columnType;
}


/**
 * Numeric cells go through String.valueOf(double), so 5 becomes 5.0; formula cells give the
 * formula text, not its result; error cells give the numeric error code.
 */
private String getCellValuesAsString(Cell cell) {
	String result = "";
	CellType cellType = cell.getCellTypeEnum();

	if (cellType == CellType.NUMERIC) {
		result = String.valueOf(cell.getNumericCellValue());
	}
	else {
		if (cellType == CellType.STRING) {
			result = cell.getStringCellValue();
		} 
		else {
			if (cellType == CellType.FORMULA) {
				result = cell.getCellFormula();
			}
			else {
				if (cellType == CellType.BLANK) {
					// blank cells stay empty
				}
				else {
					if (cellType == CellType.BOOLEAN) {
						result = String.valueOf(cell.getBooleanCellValue());
					}
					else {
						if (cellType == CellType.ERROR) {
							result = String.valueOf(cell.getErrorCellValue());
						}
					}
				}
			}
		}
	 }
	return result;
}

/**
 * getLastCellNum is one past the last cell index, so it equals the row's column count; the widest
 * row in range wins and a range with no rows gives 0.
 */
private int getColumnsCount(Sheet sheet, int rowToReadFirst, int rowToReadLast) {
	short maxColsNum = 0; 
	for (int rowIndex = rowToReadFirst; rowIndex <= rowToReadLast; rowIndex++) {  
		Row row = sheet.getRow(rowIndex);
		if (row != null) {
			short colsNum = row.getLastCellNum();
			if (colsNum > maxColsNum) {
				maxColsNum = colsNum;
			}
		}
	}
	return maxColsNum;
}

/**
 * Reads the header row cell by cell; empty or missing cells are skipped, and a repeated name gets
 * a space and its column index, so A, B, A becomes A, B, A 2.
 */
private List<String> extractHeadersNames(Sheet sheet, int columnsToLoad, int headersRowNum) {
	List<String> internalHeadersNames = new ArrayList<>(columnsToLoad);
	Row row = sheet.getRow(headersRowNum);
	
	if (row != null) {
		for (int i = 0; i < columnsToLoad; i++ ) {
			Cell cell = row.getCell(i);
			if (cell != null) {
				String value = getCellValuesAsString(cell);
				if (value != null && !value.isEmpty()){
					if (internalHeadersNames.contains(value)) {
						value += " " + i;
					}
					internalHeadersNames.add(value);
				}
			}
		}
	}
	
	return internalHeadersNames;
}

private boolean headersDetected(int columnsToLoad, int headersNamesFound) {
	return columnsToLoad == headersNamesFound;
}

/**
 * The Reader accessors from here on return null; sheet data is reached through getExcelSheets.
 */
@Override
public List<String> getHeaders() {
	return null;
}

@Override
protected String getHeader(int columnNumber) {
	return null;
}

@Override
public Map<String, Type> getColumnDataTypes() {
	return null;
}


@Override
public void close() {
	// The workbook reference is dropped and this reader's stream is closed.
	if ( workbook != null ) {
		workbook = null;		
	}
	
	// The stream is closed even when the workbook was never created.
	ExcelReader.close(inputStream);
}

/**
 * Ignores a null resource and logs a close failure with an empty file path.
 */
private static void close( Closeable streamResource ) {
	if ( streamResource == null ) return;
	
	try {
		streamResource.close();
	}
	catch (IOException e) {
		MBI_FLATEXCL.MSG_FILE_IO_ERROR.log("", e.getMessage());
	}
}

@Override
protected List<String> getRecord() {
	return null;
}

@Override
protected String getRawRecord() {
	return null;
}

@Override
protected List<String> getFields(String rawRecord) {
	return null;
}

@Override
protected List<String> getColumn(int columnNumber) {
	return null;
}

@Override
protected List<List<String>> getRecords() {
	return null;
}

@Override
protected List<String> getRawRecords() {
	return null;
}

@Override
protected List<List<String>> getColumns() {
	return null;
}
}
