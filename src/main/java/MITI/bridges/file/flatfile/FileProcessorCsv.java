package MITI.bridges.file.flatfile;

import MITI.bridges.file.common.bridge.FileSystemDataProfiler;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.flatfile.format.CSVFormat;
import MITI.bridges.file.flatfile.format.CSVReader;
import MITI.bridges.file.flatfile.format.FileFormatRecognizerCsv;
import MITI.dataquality.DataAnalyzerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;

/**
 * Builds the FileData for one delimited file, with one ColumnData per column, and adds it to the
 * folder set by the last preProcessFolder call.
 */
public class FileProcessorCsv extends FileProcessorAbstract
{
	/**
	 * Keeps the last processed Directory object
	 */
	private FolderData lastFolder = null;

	private FlatFileImportOptions options = null;

	private CSVFormat csvFormat = new CSVFormat();

	int headerRowCount = 0;
	
	/**
	 * Static, so all instances share it; each processFile call replaces it with a reader for the
	 * current file.
	 */
	private static CSVReader reader = null;

	public FileProcessorCsv(Configuration hadoopConfiguration, FlatFileImportOptions options)
	{
		this.hadoopConfiguration = hadoopConfiguration;
		this.options = options;
	}

	@Override
	public FileFormatRecognizer getFileFormatRecognizer()
	{
		return new FileFormatRecognizerCsv();
	}

	@Override
	public boolean processFile()
	{
		// The cast requires formatRecognizer to be the FileFormatRecognizerCsv created by
		// getFileFormatRecognizer.
		FileFormatRecognizerCsv.FileDelimitersStatistic fileDelimitersStatistic = ((FileFormatRecognizerCsv) formatRecognizer)
				.getFileDelimitersStatistic();

		Map<String, String> miscOptionsMap = options.getMiscOptionsMap();
		
		String topRowsSkipValue = miscOptionsMap.get("-delimited.top_rows_skip");
		String bottomRowsSkipValue = miscOptionsMap.get("-delimited.bottom_rows_skip");
		
		String fileName = targetFile.getName();
		String columnSeparator = options.getColumnSeparator();
		
		// Values under "-delimited.top_rows_skip" and "-delimited.bottom_rows_skip" take
		// precedence over the typed options; a non-numeric value throws NumberFormatException.
		int topRowsToSkip = (topRowsSkipValue != null) ? Integer.valueOf(topRowsSkipValue) : options.getTopRowsToSkip();
		int bottomRowsToSkip = (bottomRowsSkipValue != null) ? Integer.valueOf(bottomRowsSkipValue) : options.getBottomRowsToSkip();
		int rowNumber = options.getRowNumber();
		String encoding = options.getEncoding();

		// preProcessFolder must run before this, since lastFolder is used both as the parent and
		// for the detected delimiter property.
		FileData fileData = new FileData(lastFolder, fileName);
		addFileData(lastFolder, fileData);

		// Add FolderData for the current Directory path
		addFolderData(lastFolder);

		// Read column data
		// Read first row of file
		// The row might be a header or data row
		List<String> headers = new ArrayList<>();
		Map<String, ColumnDataType> columnDataTypes = new HashMap<>();
		Map<String, ColumnDataType> headerDataTypes = new HashMap<>();

		// No separator given: use the one detected by the format recognizer
		if ((columnSeparator == null) || (columnSeparator.equals("")))
		{
			columnSeparator = fileDelimitersStatistic.getDelimiter();
			lastFolder.addUdp("Delimiter", columnSeparator);
		}

		// Escape the separator so it can be used as a regex
		if ((columnSeparator != null) && !columnSeparator.startsWith("\\"))
			columnSeparator = "\\" + columnSeparator;

		// Set format properties

		csvFormat.setDelimiter(columnSeparator);
		csvFormat.setTopRowsToSkip(topRowsToSkip);
		csvFormat.setBottomRowsToSkip(bottomRowsToSkip);
		csvFormat.setRecordCount(rowNumber);
		csvFormat.setEncoding(encoding);
		
		reader = new CSVReader(
				csvFormat,
				fileSystem,
				targetFile,
				((FileFormatRecognizerCsv) formatRecognizer).getLines(),
				options);
		
		boolean readSuccess = reader.read();
		if (readSuccess)
		{
			headers = reader.getHeaders();
			columnDataTypes = reader.getColumnDataTypes();
			headerDataTypes = reader.getHeaderDataTypes();
		}
		
		// Trying to understand if the format is with headers
		// 1. Each column should have the 'general' equal format
		// 2. Header column generic type should be different
		// 3. If all columns are of string or undefined type, the first row
		// is treated as a header
		boolean noHeader = true;
		// The first row counts as data (noHeader) only if every column keeps the same type family
		// in the first row and in the data rows. For example, first row "1,2" over integer data
		// gives columns Field1 and Field2. Missing header types, or all-text columns, always mean
		// the first row is a header.
		boolean allColumnsText = true;
		for (Map.Entry<String, ColumnDataType> entry : columnDataTypes.entrySet())
		{
			if (!entry.getValue().getFieldType().equals(ColumnDataType.FieldType.STRING) &&
					!entry.getValue().getFieldType().equals(ColumnDataType.FieldType.UNDEFINED))
				allColumnsText = false;

			if (headerDataTypes != null)
			{
				ColumnDataType tempType = headerDataTypes.get(entry.getKey());
				if ((tempType == null) || !entry.getValue().getTypeFamily().equals(tempType.getTypeFamily()))
					noHeader = false;
			}
		}

		if ((headerDataTypes == null) || headerDataTypes.isEmpty())
			noHeader = false;

		if (allColumnsText)
			noHeader = false;
		
		// Positions are 1-based and match the "FieldN" names given when there is no header.
		short pos = 1;
		for (String col : headers)
		{
			ColumnData column = new ColumnData(col);

			ColumnDataType columnDataType = columnDataTypes.get(col);
			// Falls back to the first-row type when the data rows produced no type for this
			// column.
			if ((columnDataType == null) && (headerDataTypes != null))
				columnDataType = headerDataTypes.get(col);

			if (noHeader)
				column.setName("Field" + pos);

			column.setType(columnDataType);
			column.setPosition(pos);

			fileData.addColumn(column);
			pos++;
		}

		if (options.isDataProfilingEnabled())
		{
			FileSystemDataProfiler profiler = new FileSystemDataProfiler(null, null, 10,
					DataAnalyzerType.values());

			// Fill the data analyzer
			if (reader.fillDataProfiler(profiler))
				fileData.setDataProfiler(profiler); // Add data analysis
		}

		reader.close();
		// Returns true even when read failed; the file is then added with no columns.
		return true;
	}

	@Override
	public void preProcessFolder(String folder)
	{
		// Later files are attached to this folder until the next call.
		lastFolder = new FolderData(folder);
	}
}
