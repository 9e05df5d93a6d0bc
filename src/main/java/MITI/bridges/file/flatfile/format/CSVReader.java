/*
 * Reads a delimited text file in two phases: detecting columns from a list of cached first lines,
 * then streaming the whole file into a data profiler. read() works only on the cached lines. It
 * decides whether the first record is a header, builds column names, widens them to the widest
 * sampled record, and infers a type per column. fillDataProfiler reopens the file stream and skips
 * the top rows, which read() has already increased by the header row count, so read() must run
 * first for the header to be skipped. A record continues across physical lines while its count of
 * escape characters is odd.
 */
package MITI.bridges.file.flatfile.format;

import MITI.bridges.bridgelib.SimpleTimer;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.flatfile.FlatFileImportOptions;
import MITI.dataquality.DataQualityException;
import MITI.dataquality.MIRDataProfiler;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFlatFile.MBI_FLAT;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Helper class needed to read CSV file
 * 
 */
public class CSVReader {
	/**
	 * Ordered column names, either taken from the header with duplicates renamed or generated as
	 * Field1..FieldN, and later extended when records have more fields than names.
	 */
	private ArrayList<String> columnNames = null; 
	/**
	 * Inferred type per column keyed by column name, filled by readColumnDataTypes; stays an empty
	 * map when the sampled records do not all have the same width.
	 */
	private Map <String, ColumnDataType> types = null;
	/**
	 * Type of each header name judged from the header text itself; built only when a header is
	 * detected.
	 */
	private HashMap<String, ColumnDataType> headerTypes;
	private LineNumberReader fileReader;
	private InputStreamReader inputStreamReader;
	private InputStream fileInputStream;
	private FileSystem fileSystem;
	private Path targetFile;
	private FlatFileImportOptions options;
	private static String FIELD_NAME = "Field";
	/**
	 * Built by decoding the UTF-8 bytes of U+FEFF with the platform default charset, so the text
	 * it matches depends on that charset.
	 */
	public static final String UTF8_BOM =  new String("\uFEFF".getBytes(StandardCharsets.UTF_8));

	/**
	 * Lines longer than this are cut to this length and split without the quote-aware lookahead.
	 */
	private static final int MAX_ROW_LENGTH = 50000;
	
	private int columnCount;
	private Format format;
	private String absoluteFilePath;
	/**
	 * Every detection pass reads these lines rather than the file.
	 */
	private List<String> cachedLines;
	/**
	 * Cursor into cachedLines; the value 0 means "start a new pass", which getCachedRawRecord
	 * turns into the first line after the top rows to skip.
	 */
	private int nextCachedLine;
	private boolean hasHeaders;

	/**
	 * Turns off the root logger output.
	 */
	public CSVReader(CSVFormat format, FileSystem fileSystem, Path targetFile, String[] lines, FlatFileImportOptions options) {
		// This changes the log4j root level for the whole process, not only for this class.
		Logger.getRootLogger().setLevel(Level.OFF);
		this.fileSystem = fileSystem;
		this.targetFile = targetFile;
		this.options = options;
		this.format = format;
		absoluteFilePath = targetFile.toString();
		cachedLines = Arrays.asList(lines);
	}

	private static String removeUTF8BOM(String s) {
		if (s.startsWith(UTF8_BOM)) {
			s = s.substring(UTF8_BOM.length());
		}
		return s;
	}

	Format getFormat() {
		return this.format;
	}

	/**
	 * Opens the file readers.
	 */
	void init() {
		try {
			// Errors are logged and not rethrown, so later reads run with whatever readers were
			// created.
			fileInputStream = MetadataReader.getStream(fileSystem, targetFile);
			inputStreamReader = new InputStreamReader(fileInputStream, format.getEncoding());
			fileReader = new LineNumberReader(inputStreamReader);
		} catch (IOException e) {
			MBI_FLAT.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}

	/**
	 * Closes all the opened streams by the reader.
	 */
	public void close() {
		try {
			if (fileReader != null) {
				fileReader.close();
			}
			if (inputStreamReader != null) {
				inputStreamReader.close();
			}
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		} catch (IOException e) {
			MBI_FLAT.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}

	/**
	 * Reads column names and column data types.
	 */
	public boolean read() {
		// The first record counts as a header when none of its fields is empty once control
		// characters are stripped.
		hasHeaders = hasHeaders();
		if (!readColumnNames()) {
			MBI_FLAT.MSG_CSV_TXT_HEADER_IS_INVALID.log(absoluteFilePath);
			return false;
		}

		if (addColumnNames()) {
			BLIB.DBG_DEBUG.log("Number of headers of csv/txt file is less then number of fields in records.");
		}

		// Header rows are added to the top rows to skip, so getColumns and fillDataProfiler pass
		// over them; calling read() a second time would add them again.
		if (hasHeaders) {
			int headerRowCount = getHeaderRowCount();
			this.format.setTopRowsToSkip(this.format.getTopRowsToSkip() + headerRowCount);
		}
			
		
		try {
			// The result is ignored, so read() returns true once names exist even if no types
			// could be built.
			if (!readColumnDataTypes()) {

			}
		} catch (NullPointerException npe) {
			BLIB.DBG_DEBUG.log("Found invalid record.");
			BLIB.DBG_DEBUG.log(npe, npe.getMessage());
		}
		return true;
	}

	public  Map<String, ColumnDataType> getColumnDataTypes() {
		return types;
	}

	public Map<String, ColumnDataType> getHeaderDataTypes() {
		return headerTypes;
	}
	
	
	/**
	 * Matches a delimiter only when an even number of double quotes follows it to the end of the
	 * line, so delimiters inside quotes are kept; with "," the line a,"b,c",d splits into a, "b,c"
	 * and d. The delimiter is inserted as regex text.
	 */
	private static String FLAT_FILE_REGULAR_EXPRESSION = "(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))";
	
	private int getHeaderRowCount() {
		nextCachedLine = 0;
		String cachedRawRecord = getCachedRawRecord();
		// Lines in the first raw record equal its newline count plus one; a header with one quoted
		// field spanning two lines gives 2.
		return (cachedRawRecord.length() - cachedRawRecord.replace("\n", "").length()) + 1;
	}

	private int getColumnCountFromRecords() {
		// The index starts at -1, so the first record gets index 0; records whose index is below
		// the top rows to skip are not counted.
		int currentRowNumber = -1;
		int recordsRead = 0;
		int maxFieldCount = 0;
		String currentRecord = null;
		nextCachedLine = 0;
		while ((currentRecord = getCachedRawRecord()) != null) {
			if (recordsRead < format.getRecordCount()) {
				currentRowNumber++;
				if (skipHeaderLines(currentRowNumber)) {
					continue;
				}
				List<String> record = getFields(currentRecord);
				if (null != record) {
					if (record.size() > maxFieldCount) {
						maxFieldCount = record.size();
					}
				}
				recordsRead++;
			} else {
				break;
			}
		}
		return maxFieldCount;
	}

	private boolean addColumnNames() {
		int recordSize = getColumnCountFromRecords();
		// Only widens the columns: three header names and a five-field record add Field4 and
		// Field5 and set the count to 5.
		if (columnCount < recordSize) {
			for (int i = columnCount; i < recordSize; i++) {
				columnNames.add(FIELD_NAME + Integer.toString(i + 1));
			}
			columnCount = recordSize;
			format.setColumnCount(columnCount);
			return true;
		}
		return false;
	}

	/**
	 * Reads the column names from the header or generates them from the records.
	 */
	private boolean readColumnNames() {
		if (hasHeaders) {
			return readColumnNamesFromHeader();
		} else {
			return readColumnNamesFromRecords();
		}
	}

	private boolean readColumnNamesFromHeader() {
		columnNames = new ArrayList<String>();
		headerTypes = new HashMap<>();
		nextCachedLine = 0;
		String record = getCachedRawRecord();
		if (record == null) {
			return false;
		}
		List<String> fields = getFields(record);
		if (fields == null) {
			return false;
		}
		
		if (containsDuplicate(fields)) {
			BLIB.DBG_DEBUG.log("Changed duplicate headers for " + absoluteFilePath);
			// Renaming repeats because a new name can clash with an existing one: [a, a3, a]
			// becomes [a, a3, a3] and then [a, a3, a33].
			while (containsDuplicate(fields)) {
				fields = getNonDublicateColumnNames(fields);
			}
		}
		
		columnNames.addAll(fields);
		columnCount = fields.size();
		for (String fieldName : fields) {
			ColumnDataType fieldType = new ColumnDataType(fieldName, fieldName, ColumnDataType.FieldType.UNDEFINED);
			List<String> values = new LinkedList<String>();
			values.add(fieldName);
			fieldType.setColumnDataType(values, true);
			headerTypes.put(fieldName, fieldType);
		}
		return true;
	}

	private List<String> getNonDublicateColumnNames(List<String> fields) {
		List<String> newHeaders = new ArrayList<String>();
		int i = 0;
		for (String val : fields) {
			if (!newHeaders.contains(val)) {
				newHeaders.add(val);
			} else {
				// The suffix is the 1-based position of the field, so [id, name, id] becomes [id,
				// name, id3].
				newHeaders.add(val + Integer.toString(i+1));
			}
			i++;
		}
		return newHeaders;
	}

	private boolean containsDuplicate(List<String> fields) {
		HashSet<String> hashset = new HashSet<String>();
		for (String val : fields) {
			if (!hashset.contains(val)) {
				hashset.add(val);
			} else {
				return true;
			}
		}
		return false;
	}

	private boolean readColumnNamesFromRecords() {
		// Names Field1..FieldN after the width of the first record following the skipped top rows.
		List<String> record = getCachedRecord();
		if (record == null) {
			return false;
		}
		columnCount = record.size();
		generateColumnNames(columnCount);
		return true;
	}

	private void generateColumnNames(int recordSize) {
		columnNames = new ArrayList<String>();
		for (int i = 0; i < recordSize; i++) {
			columnNames.add(FIELD_NAME + Integer.toString(i + 1));
		}
	}

	private boolean readColumnDataTypes() {
		types = new HashMap<String, ColumnDataType>();
		List<List<String>> columns = getColumns();
		if (columns == null) {
			return false;
		}
		// Columns line up with columnNames because getColumns rejects any record whose width
		// differs from theirs.
		for (int i = 0; i < columnCount; ++i) {
			final String header = columnNames.get(i);
			final List<String> column = columns.get(i);
			final ColumnDataType fieldType = new ColumnDataType(header, header, ColumnDataType.FieldType.UNDEFINED);
			fieldType.setColumnDataType(column, false);
			types.put(header, fieldType);
		}
		
		return true;
	}

	private boolean hasHeaders() {
		List<String> checkLine = getCachedRecord();
		// With no cached record the result is false, so names are generated instead.
		return !isAtLeastOneFieldEmpty(checkLine);
	}

	private boolean isAtLeastOneFieldEmpty(List<String> checkLine) {
		if (checkLine == null) {
			return true;
		}
		for (String field : checkLine) {
			// A field holding only control characters counts as empty.
			if (field.replaceAll("\\p{Cntrl}", "").isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns number of read columns
	 * 
	 * @return column count
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * The stream is reopened from the start rather than rewound.
	 */
	private void skipToStart() {
		close();
		init();
	}

	/**
	 * Skip header lines
	 */
	private void skipHeaderLines() {
		try {
			// Skips physical lines, not quoted multi-line records.
			for (int i = 0; i < format.getTopRowsToSkip(); i++)
				fileReader.readLine();
		} catch (IOException e) {
			MBI_FLAT.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}

	private boolean skipHeaderLines(int rowNumber) {
		if (rowNumber < format.getTopRowsToSkip()) {
			return true;
		}
		return false;
	}

	public String getHeader(int columnIndex) {
		return columnNames.get(columnIndex);
	}

	public List<String> getHeaders() {
		return columnNames;
	}

	public List<String> getRecord() {
		String line = getRawRecord();
		if (line == null) {
			return null;
		}
		List<String> record = null;
		record = getFields(line);
		return record;
	}
	
	public List<String> getCachedRecord() {
		// Resetting the cursor means this always returns the first record after the skipped rows.
		nextCachedLine = 0;
		String line = getCachedRawRecord();
		if (line == null) {
			return null;
		}
		List<String> record = null;
		record = getFields(line);
		return record;
	}

	private String[] getSplitString(String line, String delimiter) {
		if (line.length() > MAX_ROW_LENGTH) {
			String trimmedLine = line.substring(0, MAX_ROW_LENGTH);
			// Without a delimiter, the whole cut line becomes a single field.
			if (delimiter == null) {
				return new String[] { trimmedLine };
			} else {
				return trimmedLine.split(delimiter, -1);
			}
		}
		return Pattern.compile(delimiter + FLAT_FILE_REGULAR_EXPRESSION)
				.split(line, -1);
	}

	private String deleteQuotes(String field) {
		// The escape character acts as the quote character.
		String quoteEscapeChar = String.valueOf(format.getEscapeChar());
		// A field wrapped in doubled quotes keeps one outer pair: with '"', ""x"" becomes "x".
		if(field.length() > 2 && field.startsWith(quoteEscapeChar + quoteEscapeChar) && field.endsWith(quoteEscapeChar + quoteEscapeChar)) {
			field = field.replace(quoteEscapeChar + quoteEscapeChar, quoteEscapeChar);
		} else if (field.startsWith(quoteEscapeChar) && field.endsWith(quoteEscapeChar)) {
			// A quoted field loses its outer quotes and each doubled quote collapses: "a""b"
			// becomes a"b.
			field = field.substring(1,field.length() - 1).replace(quoteEscapeChar + quoteEscapeChar, quoteEscapeChar);
		}
		return field;
	}

	public List<String> getFields(String line) {
		List<String> record = new LinkedList<String>();
		String[] fields = getSplitString(line, format.getDelimiter());
		for (int fs = 0; fs < fields.length; ++fs) {
			String field = fields[fs];
			// Trimming before unquoting drops spaces around the quotes but keeps spaces inside
			// them.
			field = field.trim();
			field = deleteQuotes(field);
			if(fs == 0) {
				field = removeUTF8BOM(field);
			}
			
			record.add(field);
		}
			
		return record;
	}

	/**
	 * Appends the line to the raw record and tells whether the record goes on,
	 * i.e. whether the escape character count so far is odd.
	 */
	private boolean continueProcessingRawRecord(String newLine, int count, StringBuilder rawValue) {
		String line = newLine;
		// Only the first line of a record goes in without a leading newline; the increment below
		// affects only the local copy.
		if (count != 0) {
			line = '\n' + line;
		}
		count++;
		rawValue.append(line);
		// The whole accumulated record is counted each time: a,"b gives 1 (odd, keep reading), and
		// then a,"b plus a newline plus c",d gives 2, so the record ends.
		long matchCount = rawValue.codePoints().filter(ch -> ch == format.getEscapeChar()).count();
		if (matchCount == 0 || ((int) matchCount & 1) == 0) {
			return false;
		}
		return true;
	}

	
	/**
	 * Reads the next cached record, or null after the last one. A pass starts at nextCachedLine 0,
	 * after the top rows to skip, and always leaves at least the last cached line.
	 */
	public String getCachedRawRecord() {
		StringBuilder rawValue = new StringBuilder();
		int count = 0;
		if (nextCachedLine == 0) {
			nextCachedLine = Math.max(0, Math.min(format.getTopRowsToSkip(), cachedLines.size() - 1));
		}
		if (nextCachedLine >= cachedLines.size()) {
			return null;
		}
		// The loop body is empty; the condition both advances the cursor and appends lines.
		while (nextCachedLine < cachedLines.size() && continueProcessingRawRecord(cachedLines.get(nextCachedLine++), count++, rawValue)) {
		}
		return rawValue.toString();
	}
	
	public String getRawRecord() {
		StringBuilder rawValue = new StringBuilder();
		try {
			String line = "";
			int count = 0;
			while ((line = fileReader.readLine()) != null) {
				if (!continueProcessingRawRecord(line, count, rawValue)) {
					break;
				}
			}
			// When the file ends, even inside a record whose quote is still open, null is
			// returned.
			if (line == null) {
				return null;
			}
		} catch (IOException e) {
			MBI_FLAT.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			e.printStackTrace();
		}
		return rawValue.toString();
	}

	public boolean fillDataProfiler(MIRDataProfiler profiler) {
		// Reopening and then skipping the top rows puts the reader on the first data line, past
		// any header rows counted by read().
		skipToStart();
		skipHeaderLines();
		SimpleTimer profilerTimer = new SimpleTimer();
		profilerTimer.start();
		List<String> record;
		boolean cont = true;
		int rowCounter = 0;
		while ((record = getRecord()) != null && cont) {
			// A profile count of 0 means no limit; otherwise rows stop being analyzed after that
			// many.
			cont = (options.getProfileRecordsCount() != 0 && (rowCounter < options.getProfileRecordsCount()))
					|| (options.getProfileRecordsCount() == 0);
			if (!cont) {
				break;
			}
			// Extra trailing fields are dropped; shorter records are not analyzed but still count
			// toward rowCounter.
			for (int i = record.size() - 1; i >= columnCount; i--) {
				record.remove(i);
			}
			if (record.size() == columnCount) {
				String[] array = new String[record.size()];

				try {
					profiler.analyze((String[]) record.toArray(array));
				} catch (DataQualityException e) {
					MBI_FILEMCOM.ERR_PROFILER_FAILED.log(targetFile.toString());
					StringBuilder errorMsg = new StringBuilder();
					errorMsg.append("'" + e.getMessage() + "'\n Stack Trace:");
					for (StackTraceElement eElement : e.getStackTrace()) {
						errorMsg.append(eElement.toString() + "\n");
					}
					BLIB.DBG_DEBUG.log("Data Profilier failed with Errror: " + errorMsg.toString());
					BLIB.DBG_DEBUG.log(e, e.getMessage());
					break; // profiling stops at the first failure
				}
			}
			rowCounter++;
		}

		long timeTaken = profilerTimer.getElapsedTime();
		BLIB.DBG_DEBUG.log("Data Profiler analyzed " + rowCounter + " rows in " + timeTaken + " miliseconds");
		// Returns true even when profiling stopped on an error.
		return true;
	}

	public List<List<String>> getColumns() {
		List<List<String>> columnList = new LinkedList<List<String>>();
		int count = 0;
		String currentRecord = null;
		// Starts at 1 and is incremented before the test, so the first record gets index 2; with 3
		// rows to skip, that record is skipped and the next one is kept.
		int currentRowNumber = 1;
		nextCachedLine = 0;
		while ((currentRecord = getCachedRawRecord()) != null) {
			if (count < format.getRecordCount()) {
				currentRowNumber++;
				if (skipHeaderLines(currentRowNumber)) {
					continue;
				}
				List<String> record = getFields(currentRecord);
				if (null == record) {
					return null;
				}

				// One record of a different width makes the whole result null, leaving the types
				// empty.
				if (record.size() != columnNames.size()) {
					return null;
				}

				// The per-column lists are created from the first kept record.
				if (count == 0) {
					for (int i = 0; i < record.size(); i++) {
						columnList.add(new LinkedList<String>());
					}
				}
				for (int i = 0; i < record.size(); i++) {
					String val = record.get(i);
					columnList.get(i).add(val);
				}
				count++;
			} else {
				break;
			}
		}
		// Null when no record was kept, for example when every cached record was skipped.
		if (columnList.isEmpty()) {
			return null;
		}
		return columnList;
	}
}
