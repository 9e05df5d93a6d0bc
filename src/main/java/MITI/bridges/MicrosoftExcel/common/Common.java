package MITI.bridges.MicrosoftExcel.common;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.util.ObjectCollector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;

public class Common {
	public final static String     blankFileName = "Standard-Blank.xlsx";
    public final static String  addInName        = "Standard-AddIn.xlam";
	/**
	 * Twelve-hour clock with an AM/PM marker and no leading zeros on month, day or hour.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy h:mm:ss a");
	/**
	 * Excel's limit on the number of characters in one cell.
	 */
	public static final int MAX_CELL_LENGTH = 32767;	
	public static final String SQL_VIEW_MISSING_STATEMENT = "SQL View statement is not defined.";
	public static final String LOGICAL_SYSTEM_TYPE = "_logical_";
	public static final String STR_LOGICAL = "Logical";
	public static final String STR_PHYSICAL = "Physical";	
	public static final String NATIVE_TYPE_LOGICAL_MODEL = "LogicalModel";
	public static final String NATIVE_TYPE_PHYSICAL_MODEL = "PhysicalModel";
	public static final String NATIVE_TYPE_FILE = "File";
	public static final String NATIVE_TYPE_SOURCE_TABLE = "SourceTable";
	public static final String NATIVE_TYPE_TARGET_TABLE = "TargetTable";
	public static final String NATIVE_TYPE_SOURCE_COLUMN = "SourceColumn";
	public static final String NATIVE_TYPE_TARGET_COLUMN = "TargetColumn";

	public static final String STR_DIAGRAM = "(diagram)";
	public static final String STR_COMMA_SPACE = ", ";
	public static final String STR_ASC = "Asc";
	public static final String STR_DESC = "Desc";

	public static final String STR_GEND = "(generated)";
	public static final String STR_GENERATED= "Generated";
	public static final String STR_DATABASE = "Database";
	public static final String STR_USER = "User";

	public static final String STR_NUMBER= "Number";
	public static final String STR_STRING = "String";
	public static final String STR_TRUE = "TRUE";
	public static final String STR_FALSE = "FALSE";
		
	public static final String STR_INPUT = "input";
	public static final String STR_OUTPUT= "output";

	public static final String STR_RELTYPE_AGG = "Aggregation";
	public static final String STR_RELTYPE_GEN = "Generalization";
	public static final String STR_RELTYPE_ASS = "Association";

	public static final String STR_DATATYPE_LENGTH_MAX = "max";

	public static final String GENERATED_PREFIX = "_system_generated_";
	public static final String FILE_TYPE_CSV = "Csv";
	public static final String FILE_TYPE_HIERARCHICAL = "Hierarchical";

	public static final String FILE_EXTENSION_CSV = ".csv";
	public static final String FILE_EXTENSION_JSON = ".json";
	public static final String FILE_EXTENSION_XML = ".xml";
	public static final String FILE_EXTENSION_XLSX = ".xlsx";
	public static final String FILE_EXTENSION_TXT = ".txt";
	public static final String FILE_EXTENSION_CFD = ".cfd"; 

	public static final short MODEL_TYPE_DATA_MODELING = 1;
	public static final short MODEL_TYPE_MAPPING = 2;

	public static final String STR_AGGREGATE = "Aggregate";

	public static final String NO_NAME_SCHEMANAME = "_no_name_";
	public static final String NO_SCHEMA_SCHEMANAME = "_no_schema_";

	public static final String STR_MAIN_SUBJECT_AREA = "<Main Subject Area>";
	
	public static final String BOOLEAN_YES = "Yes";
	public static final String BOOLEAN_NO  = "No";
	/**
	 * Find a type using the type's name.
	 * 
	 * @param model The model that contains the requested type.
	 * @param name The requested type's name. If empty, it doesn't matter.
	 * @param physicalName The requested type's physical name. If empty, it doesn't matter.
	 * @param elementType The MIR type element type.
	 * @return The requested type, null if not found.
	 */
	public static MIRType getType(MIRModel model, String name, String physicalName, short elementType) {
		for (Iterator<MIRType> iterator = model.getTypeIterator(); iterator.hasNext();) {
			MIRType type = iterator.next();
			
			// An empty name or physical name acts as a wildcard; both must be non-null. The first
			// match in iterator order wins.
			if ((type.getElementType() == elementType) && 
				(name.isEmpty() || name.equals(type.getName())) && 
				(physicalName.isEmpty() || physicalName.equals(type.getPhysicalName()))) {
				return type;
			}
		}
		
		return null;
	}
	
	/**
	 * Get the last feature position of a classifier. 0 indicates no feature.
	 * 
	 * @param classifier The classifier.
	 * @return The last feature position.
	 */
	public static short getLastPositionOfFeature(MIRClassifier classifier) {
		short index = 0;
		List<MIRFeature> featureList = classifier.getFeatureByPosition();
		
		if (featureList.size() > 0) {
			// Returns the position of the last list element, which is the largest only if the list
			// is ordered by position.
			index = ((MIRFeature)featureList.get(featureList.size() - 1)).getPosition();
		}
		
		return index;
	}
	
	public static boolean isDatabaseModel(MIRStoreModel model) {
		// Collects elements of the two listed element types; an empty collection makes the method
		// return true.
		ObjectCollector oc = new ObjectCollector(new short[]{MIRElementType.CLASS, MIRElementType.SQL_VIEW_ENTITY});
		Set<MIRClassifier> classifierList = (Set<MIRClassifier>) (Set) oc.collect(model);
	
		// In a database model every classifier's namespace is its data package.
		for (MIRClassifier aClassifier : classifierList) {
			// Compares by reference, so the package must be the very same object as the namespace.
			if (aClassifier.getDataPackage() != aClassifier.getNamespace()) return false;
		}
		
		return true;
	}
	
	public static boolean isFileModel(MIRStoreModel model) {
		// The system type must match exactly and case-sensitively.
		if (!model.getSystemType().equals("FILE")) return false;
		
		return true;
	}
	
	public static boolean isXMLModel(MIRStoreModel model) {
		if (!model.getSystemType().equals("W3C XML XSD")) return false;
		
		return true;
	}
	
	/**
	 * Create a cell if it doesn't exist.
	 * 
	 * @param sheet The sheet that contains the cell.
	 * @param rowIndex The cell's row index. Starting from 0.
	 * @param columnIndex The cell's offset from first column. Starting from 0.
	 * @return A cell object or null if the input is invalid.
	 */
	public static Cell createCell(Sheet sheet, int rowIndex, int columnIndex) {
		// Existing rows and cells are reused, so any content already in the cell is kept.
		if ((rowIndex < 0) || (columnIndex < 0)) return null;
				
		Row row = sheet.getRow(rowIndex);
		
		if (row == null) {
			row = sheet.createRow(rowIndex);
		}
		
		Cell cell = row.getCell(columnIndex);
		
		if (cell == null) {
			cell = row.createCell(columnIndex);
		}
		
		return cell;
	}
	
	/**
	 * Get a cell string value from a sheet.
	 * 
	 * @param sheet The sheet.
	 * @param rowIndex The cell's row index. Starting from 0.
	 * @param columnIndex The cell's offset from first column. Starting from 0.
	 * @return The cell's string or empty if invalid.
	 */
	public static String getCellValue(Sheet sheet, int rowIndex, int columnIndex) {
		// A missing sheet, row or cell reads as an empty string rather than null.
		if ((sheet == null) || (rowIndex < 0) || (columnIndex < 0)) return "";
				
		Row row = sheet.getRow(rowIndex);
		
		if (row == null) return "";
		
		if (row.getCell(columnIndex) == null) return "";
		
		// Expects a text or blank cell; POI throws IllegalStateException when asked for the string
		// of a numeric cell.
		return row.getCell(columnIndex).getStringCellValue();
	}

	/**
	 * Parse a cell to get its string value
	 * 
	 * @param cell The cell.
	 * @return The parsed String value.
	 */
	public static String getCellValueAsString(Cell cell){
		// Unlike getCellValue, a missing cell gives null here, not an empty string.
		if(cell == null){
			return null;
		}
		String value = null;
		
		// Catch the exception in case that some wrong formulas exist in the cell.
		try	{
			switch(cell.getCellTypeEnum()){
				case NUMERIC:
					if(DateUtil.isCellDateFormatted(cell)){
						value = Common.simpleDateFormat.format(cell.getDateCellValue());
					}else {
						// Non-date numbers are cast to long, which drops the fraction, so 42.9
						// gives "42".
						value = Long.toString((long)cell.getNumericCellValue());
					}
					break;
				case STRING:
					value = cell.getStringCellValue();
					break;
				case BOOLEAN:
					value = Boolean.toString(cell.getBooleanCellValue());
					break;
				case FORMULA:
					// A formula cell yields its formula text, such as "SUM(A1:A3)", not the
					// computed result.
					value = cell.getCellFormula();
					break;
			}
		} catch(IllegalStateException se){}
		
		return value;
	}
	
	/**
	 * Get a sheet by a given named range. The named range can only cover one contiguous range. One named name range may cover multiple worksheets.
	 * 
	 * @param workbook The workbook.
	 * @param sheetNamedRange The sheet's named range.
	 * @return The first sheet that matched the named range input or null. If multiple sheet matched, only one will be returned.
	 */
	public static Sheet getFirstSheet(Workbook workbook, String sheetNamedRange) {
		ArrayList<Sheet> sheetsArray = getSheetsArray(workbook, sheetNamedRange);
		
		if (sheetsArray.isEmpty()) return null;
		
		return sheetsArray.get(0);
	}
	
	  /**
     * Get the sheets by a given named range. The named range can only cover one contiguous range. One named range may cover multiple worksheets.
     * 
     * @param workbook The workbook.
     * @param sheetNamedRange The sheets' named range.
     * @return The sheets that match the named range input.
     */
    public static ArrayList<Sheet> getSheetsArray(Workbook workbook, String sheetNamedRange) {
            Sheet        worksheet;
            int          worksheetIndex;
            String       refersFormula;
            Name         namedRange;
            
            ArrayList<Sheet> sheetsArray = new ArrayList<Sheet>(3);
            
            if(workbook == null) return sheetsArray;
            
            // The loop index counts defined names, not worksheets. Names match exactly and
            // case-sensitively, and non-contiguous names are skipped.
            for(worksheetIndex = 0; worksheetIndex < workbook.getNumberOfNames(); ++worksheetIndex) {
                    namedRange    = workbook.getNameAt(worksheetIndex);
                    refersFormula = namedRange.getRefersToFormula();
                    
                    if((namedRange.getNameName().equals(sheetNamedRange)) &&
                        (AreaReference.isContiguous(refersFormula))) {
                            AreaReference aref = new AreaReference(namedRange.getRefersToFormula(), workbook.getSpreadsheetVersion());
                            CellReference[] crefs = aref.getAllReferencedCells();
                            
                            // A range with no cells is skipped so crefs[0] is never read out of
                            // bounds.
                            if(crefs.length == 0) continue;
                            
                        	// Each match contributes the sheet of its first referenced cell, so a
                        	// name defined on several sheets yields several entries, in
                        	// defined-name order.
                        	worksheet = workbook.getSheet(crefs[0].getSheetName());
                        	
                        	sheetsArray.add(worksheet);
                    } // if ranged name match
            } // for each defined name
            
            return sheetsArray;
    }

	/**
	 * Get a column number by a given named range.
	 * 
	 * @param workbook The workbook.
	 * @param sheet The sheet associated with the named range.
	 * @param columnNamedRange The column's named range.
	 * @return The first column number that matched the named range and the sheet on specified the workbook or a minus number. If multiple matched, only one will be returned.
	 */
	public static int getColumnNumber(Workbook workbook, Sheet sheet, String columnNamedRange) {
		// A null columnNamedRange throws here; only an empty one returns -1.
		if ((workbook == null) || (sheet == null) || (columnNamedRange.length() == 0)) return -1;
		
		Sheet refWorksheet;
		int columnIndex;
		
		for (int nameIndex = 0; nameIndex < workbook.getNumberOfNames(); ++nameIndex) {
		    Name    namedRange    = workbook.getNameAt(nameIndex);
		    String refersFormula = namedRange.getRefersToFormula();
		    
		    if ((namedRange.getNameName().equals(columnNamedRange)) &&
		        (AreaReference.isContiguous(refersFormula))) {
		        	AreaReference aref = new AreaReference(namedRange.getRefersToFormula(), workbook.getSpreadsheetVersion());
		            CellReference[] crefs = aref.getAllReferencedCells();
		            
		            if(crefs.length == 0) continue;
		            
		        	refWorksheet = workbook.getSheet(crefs[0].getSheetName());
		        	
		        	if (sheet == refWorksheet) {
		        		// Found the target sheet and return the column index.
		        		columnIndex = refWorksheet.getRow(crefs[0].getRow()).getCell(crefs[0].getCol()).getColumnIndex();
		        		
		        		return columnIndex;
		        	}
		    } // if ranged name match
		} // for each defined name
		
		return -1;
	}

	/**
	 * Get a cell's address.
	 * 
	 * @param cell The cell to get its address.
	 * @return The address.
	 */
	public static String getCellAddress(Cell cell) {
		if(cell == null){
			return "";
		}
		// Column index 2 and row index 4 on "Sheet1" give "Sheet1!C5"; rows are shown 1-based.
		return cell.getSheet().getSheetName() + "!" + CellReference.convertNumToColString(cell.getColumnIndex()) + (cell.getRowIndex()+1);
	}
	
	/**
	 * Ensure the given text is a number.
	 * 
	 * @param text The text.
	 * @return Return true if this is a number.
	 */
	public static boolean isNumeric(String text) {
		if ((text == null) || (text.isEmpty())) return false;
	
		// Return true if the given text matches the number pattern.
		return text.matches("[\\x00-\\x20]*[+-]?((\\p{Digit}+)(\\.)?((\\p{Digit}+)?)([eE][+-]?(\\p{Digit}+))?)|(\\.((\\p{Digit}+))([eE][+-]?(\\p{Digit}+))?)[\\x00-\\x20]*");
	}
	
	/**
	 * Ensure the last path separator is a file separator;
	 * 
	 * @param path The folder path to be checked.
	 * @return The valid path.
	 */
	public static String validateLastPathSeparator(String path) {
		// Checking.
		if (!path.isEmpty()) {
			char pathSeparator = getPathSeparator(path);
			
			// Make sure the last separator of the path is a file separator.
			if (path.charAt(path.length() - 1) != pathSeparator) path += pathSeparator;
		}
		
		return path;
	}
	
	public static String removeLastPathSeparator(String path) {
		// Checking.
		if (!path.isEmpty()) {
			char pathSeparator = getPathSeparator(path);
			
			// Make sure the last separator of the path is not a file separator and remove it.
			if (path.charAt(path.length() - 1) == pathSeparator) path = path.substring(0, path.length() - 1);
		}
		
		return path;
	}
	
	private static char getPathSeparator(String path) {
		char pathSeparator = '\\';
		
		// Figure out which separator is used in the path.
		if (path.lastIndexOf("\\") != -1) {
			pathSeparator = '\\';
		} else if (path.lastIndexOf("/") != -1) {
			pathSeparator = '/';
		}

		return pathSeparator;
	}
	
	public static String[] getFolders(String path) {
		// Splits on either separator. "/a/b" gives "", "a", "b", and trailing empty parts are
		// dropped by String.split.
		return path.split("[\\\\/]");
	}
	
	public static String getFileModelType(String fileName) {
		// Matching is case-sensitive, so "DATA.XML" is treated as Csv; any other name, including
		// none with an extension, is Csv.
		if (fileName.endsWith(FILE_EXTENSION_JSON) ||
			fileName.endsWith(FILE_EXTENSION_XML) ||
			fileName.endsWith(FILE_EXTENSION_XLSX) ||
			fileName.endsWith(FILE_EXTENSION_TXT) ||
			fileName.endsWith(FILE_EXTENSION_CFD)
			) {
			return FILE_TYPE_HIERARCHICAL;
		} else {
			return FILE_TYPE_CSV;
		}
	}
}
