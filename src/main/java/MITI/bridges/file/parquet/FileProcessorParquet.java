package MITI.bridges.file.parquet;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.SimpleTimer;
import MITI.bridges.file.common.bridge.FileSystemDataProfiler;
import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.parquet.format.FileFormatRecognizerParquet;
import MITI.dataquality.DataAnalyzerType;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRParquet.MBI_PARQUET;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IOUtils;
import org.apache.parquet.column.page.PageReadStore;
import org.apache.parquet.example.data.Group;
import org.apache.parquet.example.data.simple.convert.GroupRecordConverter;
import org.apache.parquet.format.converter.ParquetMetadataConverter;
import org.apache.parquet.hadoop.ParquetFileReader;
import org.apache.parquet.hadoop.metadata.ParquetMetadata;
import org.apache.parquet.io.ColumnIOFactory;
import org.apache.parquet.io.MessageColumnIO;
import org.apache.parquet.io.RecordReader;
import org.apache.parquet.schema.MessageType;
import org.apache.parquet.schema.Type;

/*Handles Parquet files.
	
	The intricacies:
	
	Streams that are not plain Hadoop input streams (e.g. compressed containers) are copied
	to a local temporary file so Parquet can read them. Files above the size limit are only listed.
	
	Parquet list structures ("list" / "element") are flattened into their parent columns.
	
	The Parquet format skips null values. Therefore, we need to create "dummy" empty values so that
	all values match the actual columns when profiling data. */
public class FileProcessorParquet extends FileProcessorAbstract {

	//Parquet files hold a given structure for field names that hold lists that is outside of the original file schema
	//we need to be able to detect this structure.
	final String PARQUET_RESERVERD_LIST_NAME = "list";
	//similiarly, this is the name of the only column inside the previous list column.
	final String PARQUET_RESERVERD_ELEMENT_NAME = "element";
	
	/*Used when building field names for parquet files with an arbitrarely deep set
	of fields.*/
	private static final String PATH_SEPARATOR = " | ";

	//folder the current file belongs to
	private FolderData lastFolder = null;

	//used to flatten certain columns on parquet
	private Queue<ColumnData> cleanedColumnsQueue = new LinkedList<ColumnData>();
	
	/*Leaf field paths of the current file's schema. */
	private ArrayList<String> currentSchemaFieldList = new ArrayList<String>();
	
	private ImportOptions options;
	
	public FileFormatRecognizer getFileFormatRecognizer() {
		return new FileFormatRecognizerParquet();
	}

	public FileProcessorParquet(Configuration hadoopConfiguration, ImportOptions options) {
		this.hadoopConfiguration = hadoopConfiguration;
		this.options = options;
	}
	
	/**
	 * Sort alphabetically the collection of ColumnData.
	 */
	public static class AlphabeticalColumnNamesComparator implements Comparator<ColumnData> {
		/**
		 * The comparison is case-sensitive, so "Zeta" sorts before "alpha"; a null name throws.
		 */
		public int compare(ColumnData o1, ColumnData o2) {
			return (o1.getName().compareTo(o2.getName()));
		}
	}

	/*Reads the file schema (and optionally profiles its data). If the stream is not a plain
	Hadoop input stream, it is first copied to a local temporary file so Parquet can read it.
	*/ 
	public boolean processFile() {
		// System.out is swapped for a discarding stream for the whole method. Both return paths
		// restore it, and since every Throwable is caught below, the final restore is always
		// reached.
		PrintStream originalOut = System.out;
		//prevent cmd output for parquet
		System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
            }
        }));

		try {
			InputStream stream = MetadataReader.getStream(fileSystem, targetFile);
			Configuration readConfiguration = hadoopConfiguration;
			if (!(stream instanceof FSDataInputStream)) {
				// This check applies only to streams that are not FSDataInputStream. Above
				// 10,000,000 bytes the file is recorded by name with no columns and false is
				// returned; every other path returns true.
				if (fileSystem.getFileStatus(targetFile).getLen() > 10000000) {
					FileData fileData = new FileData(lastFolder, targetFile.getName());
					addFileData(lastFolder, fileData);
					addFolderData(lastFolder);
					MBI_PARQUET.MSG_COMPRESSED_FILE_LIMIT.log(targetFile.toString());
					System.setOut(originalOut);
					return false;
				}
				/*Packed into a compressed container, we need to do our best to
				  get it back into disk*/
				File holderFolder = MIRBridgeLib.makeTempDir("ParquetExtract");
				File holderFile = new File(holderFolder, targetFile.getName()+"_extract");
				BLIB.DBG_DEBUG.log("Extracting file to "+holderFile.getPath()+" of "+fileSystem.getFileStatus(targetFile).getLen()+" bytes");
				// From here the field targetFile is overwritten and stays
				// so on this processor. The copy is closed before the footer is read from it.
				OutputStream streamOut = new FileOutputStream(holderFile);
				//use a default hadoop configuration for the extracted local file
				readConfiguration = new Configuration();
				IOUtils.copyBytes(stream, streamOut, 1024);
				streamOut.close();
				//point the local file to the expanded page
				targetFile = new Path(holderFile.getPath());
			}
			stream.close();
			
			
			//Parquet reading start
			/*reads the file footer, which holds the schema needed to parse the data*/
			ParquetMetadata readFooter = ParquetFileReader.readFooter(readConfiguration, targetFile, ParquetMetadataConverter.NO_FILTER);
			MessageType schema = readFooter.getFileMetaData().getSchema();
			String schemaName = schema.getName();
			// The file is named after the schema, not after the file on disk as in the oversized
			// case above.
			FileData fileData = new FileData(lastFolder, schemaName);
			addFileData(lastFolder, fileData);
			addFolderData(lastFolder);

			short position = 1;
			currentSchemaFieldList.clear();
			//for each schema entry <=> parquet field/column
			for (Type field : schema.getFields()) {
				//parse the entire tree for each entry
				ColumnData columnData = buildColumnBranchRecursive(field, field.getName(), position++);
				// Flattening runs before the column is added. When two top-level fields share a
				// name, only the first is kept.
				cleanColumnBranchRecursive(columnData);
				if (fileData.getColumnByName(columnData.getName()) == null) {
					addColumnData(fileData, columnData);
				}
			}
			if (options.isDataProfilingEnabled()) {
				FileSystemDataProfiler dp = new FileSystemDataProfiler(null,null, 10, DataAnalyzerType.values());
				fileData.setDataProfiler(dp);

				ParquetFileReader r = new ParquetFileReader(readConfiguration, targetFile, readFooter);
				PageReadStore pages = null;

				long srcId = 0;
				SimpleTimer profilerDataTimers = new SimpleTimer();
				profilerDataTimers.start();
				
				// Zero means every row group is read. Otherwise rows are counted in srcId across
				// all row groups.
				long batchMax = options.getProfileRecordsCount();

				boolean limitFileRead = true;
				// readNextRowGroup is evaluated before limitFileRead, so once the limit is reached
				// one more row group is still fetched before the loop ends.
				while ((pages = r.readNextRowGroup()) != null && limitFileRead) {
					
					if(batchMax != 0)
						limitFileRead = (srcId < batchMax);
					else
						limitFileRead = true;

					long rows = pages.getRowCount();
					MessageColumnIO columnIO = new ColumnIOFactory().getColumnIO(schema);
					RecordReader<?> recordReader = columnIO.getRecordReader(pages, new GroupRecordConverter(schema));
					for (int i = 0; i < rows; i++) {
						srcId++;
						if(batchMax != 0)
							limitFileRead = (srcId < batchMax);
						else
							limitFileRead = true;
						if(!limitFileRead)
							break;
						
						Group g = null;
						g = (Group) recordReader.read();
						ArrayList<String> colValues = new ArrayList<String>();
						// This yields one value per leaf column in schema order, so every row
						// passed to the profiler has the same width.
						readGroup(g, "", colValues);
						// A row the profiler rejects is logged and skipped, and reading continues
						// with the next row.
						try {
							String[] values = new String[colValues.size()];
							dp.analyze(colValues.toArray(values));
						} catch (Throwable e) {
							BLIB.DBG_DEBUG.log(e.getMessage());
						}
					}
				}
				BLIB.DBG_DEBUG.log("Data Profiler analyzed " + srcId + " rows in " + profilerDataTimers.getElapsedTime() + " miliseconds");

				r.close();
			}
		}
		catch (Throwable t) {
			// Any failure, including an unreadable footer, is only logged. Columns already added
			// stay, and true is still returned.
			BLIB.DBG_DEBUG.log("Failed to load "+targetFile.toString());
		}
		
		//restore cmd output
		System.setOut(originalOut);
		return true;
	}

	//we need to know the number of leaf columns on a given inner column - recursive.
	private long countNullCols(final Type base) {
		// Counts primitive leaves at any depth; an empty group counts 0. For a{b, c{d, e}} the
		// result is 3.
		long nullCols = 0;
		for (Type t : base.asGroupType().getFields()) {
			if (t.isPrimitive()) {
				nullCols++;
			} else {
				nullCols += countNullCols(t);
			}
		}
		return nullCols;
	}

	//flatten the values of a record into the row array, using empty values for missing fields
	private void readGroup(final Group base, final String prefix, ArrayList<String> colValues) {
		// Absent fields (repetition count 0) get one empty string per leaf, so values stay aligned
		// with columns. Only the first repetition of each field is read; further values are
		// ignored.
		int fields = base.getType().getFieldCount();
		for (int i = 0; i < fields; i++) {
			String fullFieldName = prefix;
			int number = base.getFieldRepetitionCount(i);
			Type fieldBase = base.getType().getType(i);
			String name = fieldBase.getName();
			if (number == 0) {
				if (!fieldBase.isPrimitive()) {
					long nullCols = countNullCols(fieldBase);
					for (int c = 0; c < nullCols; c++) {
						colValues.add("");
					}
				} else {
					colValues.add("");
				}
			} else if (!fieldBase.isPrimitive()) {
				readGroup(base.getGroup(name, 0), fullFieldName + "/" + name, colValues);
			} else {
				String v = base.getValueToString(i, 0);
				colValues.add(v);
			}
		}
	}

	//recursively extract all string field names inside a given type
	private ColumnData buildColumnBranchRecursive(Type top, String curFieldName, short position) {
		// Leaf paths are added depth-first, joined with " | ", as in "tags | list | element", and
		// readGroup emits values in the same order. Positions start at 1 on each level.
		ColumnData rootColumnData = new ColumnData(top.getName());
		rootColumnData.setPosition(position);
		if (top.isPrimitive()) {
			currentSchemaFieldList.add(curFieldName);
			
			ColumnDataType.FieldType columnType = ColumnDataType.FieldType
					.getFieldType(top.asPrimitiveType().getPrimitiveTypeName().toString().toUpperCase());
			ColumnDataType cdt = new ColumnDataType(columnType);
			rootColumnData.setType(cdt);
		} else {
			rootColumnData.setArrayObject(true);
			short p = 1;
			for (Type child : top.asGroupType().getFields()) {
				// p advances even when a child with a repeated name is dropped, so positions can
				// skip numbers.
				ColumnData newrootColumnData = buildColumnBranchRecursive(child, curFieldName + PATH_SEPARATOR + child.getName(), p++);
				if (rootColumnData.getNestedColumnByName(newrootColumnData.getName()) == null)
					rootColumnData.addNestedColumnData(newrootColumnData);
			}
		}
		return rootColumnData;
	}

	//flatten the column by recursive search
	private void cleanColumnBranchRecursive(ColumnData columnData) {
		// A column named "list" or "element" hands its children to its own parent and then calls
		// removeParentColumnData. Moved children are queued, so a list > element chain collapses
		// into the field above it. The queue is a shared field, drained by calls of the first kind
		// before they return.
		if (!(columnData.getName().equals(PARQUET_RESERVERD_LIST_NAME) || columnData.getName().equals(PARQUET_RESERVERD_ELEMENT_NAME))) {
			cleanedColumnsQueue.addAll(columnData.getNestedColumns());
			while (!cleanedColumnsQueue.isEmpty()) {
				cleanColumnBranchRecursive(cleanedColumnsQueue.remove());
			}
		} else {
			//a fresh iterator each pass, since the nested columns are modified inside the loop
			while (columnData.getNestedColumns().iterator().hasNext()) {
				ColumnData bota = (ColumnData) columnData.getNestedColumns().iterator().next();
				columnData.removeNestedColumnData(bota);
				columnData.getParentColumnData().addNestedColumnData(bota);
				cleanedColumnsQueue.add(bota);
			}
			columnData.removeParentColumnData();
		}
	}
	
	//make each folder into a "data model": a set of data, usually.
	public void preProcessFolder(String srcDir) {
		// processFile attaches every file to the folder set here; before the first call lastFolder
		// is null.
		lastFolder = new FolderData(srcDir);
	}

}
