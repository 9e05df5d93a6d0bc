/*
 * Reads a delimited text file through Hadoop's FileSystem, guesses its delimiter and header
 * layout, names its columns and infers a Type for each. read drives a fixed order: detect the
 * delimiter unless one was given, decide how many physical lines the header spans, read or
 * generate column names, pad the names to the widest data record, then sample values column by
 * column. Every scan rewinds by closing and reopening the file and skipping the start lines, so
 * the open reader is shared state that each step resets. A logical record may span several lines
 * while a quoted field is still open.
 */
package MITI.bridges.flatexcelfile.Import.flatfilereader;

import MITI.bridges.file.common.metadata.MetadataProcessorAbstract;
import MITI.bridges.flatexcelfile.Import.objects.Type;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class CSVReader  extends Reader {
	
	/**
	 * Column names in file order, taken from the header record or generated as Field1..FieldN,
	 * later padded by addColumnNames.
	 */
	ArrayList<String> columnNames = null;
	/**
	 * Column name to inferred Type, filled by readColumnDataTypes during read.
	 */
	Map<String,Type> types = null;
	
	/**
	 * Outer layer of the three readers opened by init; all record reading goes through its
	 * readLine.
	 */
	LineNumberReader fileReader;
	InputStreamReader inputStreamReader;
	FSDataInputStream fileInputStream;
	
	/**
	 * Prefix for generated names, so position 0 becomes Field1.
	 */
	private static String FIELD_NAME = "Field";
	
	/**
	*
	*   CSVReader constructor.
	*/
    public CSVReader(String fileName, CSVFormat format) 
    {
    	super(fileName, format);
    	init();
    }
	
    
	/**
	 * Opens absoluteFilePath for reading; on IOException it installs a reader over an empty
	 * string, so later readLine calls return null and every scan sees an empty file.
	 */
	private void init()
	{
		// This switches off the log4j root logger for the whole process, not only for this reader.
		org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.OFF);    			
    	try {									
			Path path = new Path(absoluteFilePath);
			Configuration conf = new Configuration(true);

			if (absoluteFilePath.startsWith("hdfs://")){
				String fs = MetadataProcessorAbstract.extractHDFSDefaultFS(absoluteFilePath);
				conf.set("fs.defaultFS", String.format("hdfs://%s/", fs));				
				// Makes the HDFS client reach datanodes by hostname rather than by the address the
				// namenode reports.
				conf.set("dfs.client.use.datanode.hostname", "true");
			}else if (absoluteFilePath.startsWith("s3a://")){
				String fs = MetadataProcessorAbstract.extractS3DefaultFS(absoluteFilePath);
				conf.set("fs.defaultFS", String.format("s3a://%s/", fs));
			}
			BLIB.DBG_DEBUG.log("Created fs.defaultFS = "+conf.get("fs.defaultFS"));
    		// FileSystem.get returns the filesystem named by fs.defaultFS, which is why that key
    		// is made to match the path's scheme and host above.
    		fileInputStream = FileSystem.get(conf).open(path);
    		inputStreamReader  = new InputStreamReader(fileInputStream, this.format.getEncoding());
    		fileReader = new LineNumberReader(inputStreamReader);
		} catch (IOException e) {
			fileReader = new LineNumberReader(new StringReader(""));
			MBI_FLATEXCL.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
	}	
	
	/**
	*
	*   Closes the underlying readers and stream.
	*/
    public void close()
    {
		   // All three closes share one try, so an IOException from one skips the rest.
		   try {
			   
			    if (fileReader != null)
			    {
			    	fileReader.close();
			    }
				if (inputStreamReader != null)
				{
					inputStreamReader.close();
				}					
				if (fileInputStream != null)
				{
					fileInputStream.close();  		
				}					
								
			} catch (IOException e) {
				MBI_FLATEXCL.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
				BLIB.DBG_DEBUG.log(e, e.getMessage());
			}
		   
    }    

    /**
     * Runs the detection steps in order and returns false only when no column names can be read or
     * no consistent data columns exist; each step rewinds the file itself.
     */
    public boolean read()
    {
    	MBI_FLATEXCL.MSG_CSV_TXT_LOADING_STARTED.log(absoluteFilePath);
		// The delimiter has to be known before hasHeaders, because that check splits the first
		// record into fields.
		if (!format.isDelimiterSpecified()){
			String separator = getColumnSeparator();
			format.setDelimiter(separator);
		}
		
		// A first record with no empty field is taken as the header; its row count is the number
		// of physical lines it spans.
		if (hasHeaders()){
			int headerRowCount = getHeaderRowCount();
			format.setHeaderRowCount(headerRowCount);
		}else{
			format.setHeaderRowCount(0);
		}
		
		if(! readColumnNames()){
			MBI_FLATEXCL.MSG_CSV_TXT_HEADER_IS_INVALID.log(absoluteFilePath);
			return false;
		}
		
		// True means data records were wider than the names read and Field names were appended;
		// this is logged but does not fail the read.
		if(addColumnNames()){
			MBI_FLATEXCL.MSG_CSV_TXT_MISSING_HEADER_NAMES.log(absoluteFilePath);
		}

		try {
			if(! readColumnDataTypes()){
				MBI_FLATEXCL.MSG_CSV_TXT_RECORD_IS_INVALID.log(absoluteFilePath);
				return false;
			}
		} catch(NullPointerException e){
			// A NullPointerException from type inference is logged as an invalid record, after
			// which read still reaches the finished message and returns true.
			MBI_FLATEXCL.MSG_CSV_TXT_RECORD_IS_INVALID.log(absoluteFilePath);
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
		MBI_FLATEXCL.MSG_CSV_TXT_LOADING_FINISHED.log(absoluteFilePath);	
		return true;	    	
    }
    
    
    @Override
    public Map<String,Type> getColumnDataTypes()
    {
    	return types;
    }
    
	/**
	 * Example with a comma delimiter on a,"b,c",d: the first comma sees two quotes ahead, an even
	 * count, so it splits; the comma inside the quotes sees one, so it does not; the result is
	 * three fields.
	 */
	private static String FLAT_FILE_REGULAR_EXPRESSION = "(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))"; // Matches only delimiters outside quoted fields.
	
    /**
     * Reads the first logical record after the start lines and counts the line breaks getRawRecord
     * kept while joining it; a header whose quoted name spans two lines has one break and so a
     * count of 2. read calls this only after hasHeaders found a non-null record.
     */
    private int getHeaderRowCount()
    {
    	skipToStart();
    	skipStartLines();
    	String record = getRawRecord();
    	
    	int numLines = record.length() - record.replace("\n", "").length();
    	return numLines + 1;  //heading lines is 1 + number of "\n"    	
    }    
    
	/**
	 * ESCAPED selects the quote-aware split with trailing empty fields kept; NONESCAPED selects a
	 * plain regex split.
	 */
	private enum FieldType
	{
		ESCAPED,
		NONESCAPED
	}	
	
    
    /**
     * Guesses the delimiter from the first logical record after the start lines; an empty file
     * yields the first candidate, a comma.
     */
    private String getColumnSeparator()
    {
		skipToStart();
		skipStartLines();
        String record = getRawRecord();
        if (record == null){
        	return COLUMN_SEPARATOR_ARRAY.get(0);
        }
    	
        // Counts escape characters in the record; an even nonzero count, such as the four in
        // "a";"b", selects the quote-aware split, and zero selects the plain split.
        int numberOfEscapeChars = record.length() - record.replace(format.getEscapeChar(), "").length();
        FieldType fieldTypeByEscape = FieldType.NONESCAPED;
        
        if (numberOfEscapeChars == 0){
    		fieldTypeByEscape = FieldType.NONESCAPED;
    	}
        else if ((numberOfEscapeChars & 1) == 0){
    		fieldTypeByEscape = FieldType.ESCAPED;
    	} //odd number of escape chars is invalid, it'll be FieldType.NONESCAPED
    	
    	String columnDelimiterByOccurence = getColumnSeparatorByOccurrence(record, fieldTypeByEscape);
    	
    	return columnDelimiterByOccurence;
    }     
    
	/**
	 * Candidates are regex patterns for String.split, so tab and pipe are written escaped; index 0
	 * is the fallback for an empty file.
	 */
	private static ArrayList<String> COLUMN_SEPARATOR_ARRAY = new ArrayList<>();
	static{
		Collections.addAll(COLUMN_SEPARATOR_ARRAY, new String[] { ",", ";", "\\t", "/", "\\|" });		
	}
	
	private enum SortOrder
	{
		ASC,
		DESC
	}
    
    /*
    * Determine delimiter as the candidate separator that splits the record into the most fields
    */
   private String getColumnSeparatorByOccurrence(String record, FieldType fieldTypeByEscape)
   {
	   List<?> list = null;
	  
	   //Count the occurrences of every candidate separator
	   Map<String, Integer> delimiterCount = new HashMap<String, Integer>();
	   for(int index = 0; index < COLUMN_SEPARATOR_ARRAY.size(); index++)
	   {
		   String returnString = COLUMN_SEPARATOR_ARRAY.get(index);
		   // Pieces minus one is the number of delimiter matches; for a;b;c a semicolon gives 2
		   // and a comma gives 0. The plain split drops trailing empty pieces, so trailing
		   // delimiters are not counted in that mode.
		   int fieldCount = getSplitString(record,returnString, fieldTypeByEscape).length - 1;
		   delimiterCount.put(returnString, fieldCount );
	   }   
	   
		// Sort in descending manner which find pattern occurrence..  
	   delimiterCount = sortByComparator(delimiterCount, SortOrder.DESC);
		
		list = new LinkedList<Object>( delimiterCount.entrySet());					
		Iterator<?> itr1 = list.iterator(); // return highest occurrence..
		
		// The map holds one entry per candidate, so next() has an element; if every count is zero,
		// whichever entry comes first is returned.
		Map.Entry<?,?> me1 = (Map.Entry<?,?>)itr1.next();

		return (String) me1.getKey();
   }
   
   /**
    * Returns a LinkedHashMap whose insertion order is the value order: ascending for ASC,
    * descending for DESC.
    */
   private static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap, final SortOrder order)
   {
       List<Entry<String, Integer>> list = new LinkedList<Entry<String, Integer>>(unsortMap.entrySet());

       Collections.sort(list, new Comparator<Entry<String, Integer>>()
       {
             public int compare(Entry<String, Integer> o1,
                     Entry<String, Integer> o2)
           {
               if (order == SortOrder.ASC)
               {
                   return o1.getValue().compareTo(o2.getValue());
               }
               else
               {
                   return o2.getValue().compareTo(o1.getValue());

               }
           }
       });

       Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
       for (Entry<String, Integer> entry : list)
       {
           sortedMap.put(entry.getKey(), entry.getValue());
       }

       return sortedMap;
   }   
   
   /**
    * Rewinds past the start and header lines and returns the largest field count among up to
    * getRecordCount data records, or 0 when there are none.
    */
   private int getColumnCountFromRecords()
   {
   		int maxFieldCount = 0;
   		skipToStart();
   		skipStartLines();
   		skipHeaderLines();
   		List<String> fields = null;   		
   		int index = 0;
   		String rawRecord = null;
   		while ((rawRecord = getRawRecord())!=null && index < format.getRecordCount() ) {
   			index++;
   			fields = getFields(rawRecord); 
   			if (fields!=null && fields.size() > maxFieldCount){
   				maxFieldCount = fields.size();
   			}
   		}
   		return maxFieldCount;
   }
   
   /**
    * Appends Field names for positions beyond the names read and updates columnCount here and in
    * the format. Example: a 3-name header with a 5-field widest record adds Field4 and Field5 and
    * sets the count to 5.
    */
   private boolean addColumnNames()
   {
   		int maxFieldCount = getColumnCountFromRecords();
   		//if it is mandatory to add default fields
   		if (columnCount < maxFieldCount){
   			//add default field names
   			for (int i = columnCount; i < maxFieldCount; i++){
   				columnNames.add(FIELD_NAME + Integer.toString(i+1));
   			}   			
   			this.columnCount = maxFieldCount;
   			this.format.setColumnCount(columnCount);
   			
   			return true;
   		}
   		return false;
   }
   
   /**
    * With no header lines the names are generated from the first record's width; otherwise the
    * first record is read as names.
    */
   private boolean readColumnNames()
   {
	   if (format.getHeaderRowCount()==0){
		   return readColumnNamesFromRecords();
	   }else{
		   return readColumnNamesFromHeader();
	   }	   
   }
   
   /**
    * Takes the first logical record after the start lines as names; false when the file has no
    * record there.
    */
   private boolean readColumnNamesFromHeader()
   {
	   	columnNames = new ArrayList<String>();
		skipToStart();		
		skipStartLines();
		
		List<String> fields = null;
		String rawRecord = getRawRecord();
		
		if (rawRecord == null){
			return false;
		}	
		
		fields = getFields(rawRecord);
		
		if (fields == null){
			return false;
		}
		
		if (containsDuplicate(fields)){
			MBI_FLATEXCL.MSG_CSV_TXT_HEADER_DUBLICATE_NAMES.log(absoluteFilePath);
	        // One pass can create a new clash, so it repeats: [a3, a, a] becomes [a3, a, a3] and
	        // then [a3, a, a33].
	        while(containsDuplicate(fields)) {
	            fields = getNonDublicateColumnNames(fields);
	        }				
		}
		
		columnNames.addAll(fields);					
		columnCount = fields.size();
		
		return true;
   }
   
   /**
    * Keeps the first occurrence of a name and appends the 1-based position to each later repeat;
    * the renamed value is not checked again in the same pass.
    */
   private List<String> getNonDublicateColumnNames(List<String> fields)
   {
	   int i=0;
	   List<String> result = new LinkedList<String>();
       for(String field : fields) 
       {
           if(!result.contains(field))
           {
               result.add(field);
           } else {
               field += Integer.toString(i+1);
               result.add(field);
           }
           i++;
       }
       return result;
   }
   
   /**
    * Returns true at the first name seen twice; comparison is exact and case-sensitive.
    */
   private boolean containsDuplicate(List<String> fields) 
   {
       HashSet<String> set = new HashSet<String>();
       for(String field : fields) 
       {
           if(!set.contains(field)) {
               set.add(field);
           } else {
               return true;
           }
       }
       return false;
   }
   
   /**
    * Uses the width of the first record after the start lines as the column count; false when
    * there is no such record.
    */
   private boolean readColumnNamesFromRecords()
   {
   		skipToStart();
   		skipStartLines();
   		List<String> fields = getRecord();
   		if (fields == null){
   			return false;
   		}   			
   		columnCount = fields.size();   	
   		generateColumnNames(columnCount);
   		return true;
   }    
        
   private void generateColumnNames(int columnCount)
   {
		columnNames = new ArrayList<String>();
		
		for (int i=0; i< columnCount; i++){
			columnNames.add(FIELD_NAME + Integer.toString(i+1));
		}
   }
   
   /**
    * Builds one Type per column from the values getColumns gathered; names and columns line up by
    * position because getColumns rejects any record whose width differs from the name count.
    */
   private boolean readColumnDataTypes()
   {
	      types = new HashMap<String,Type>();
	      
	      List<List<String>> columns  = getColumns();
	      
		  // Null covers both a width mismatch and a file with no data records, so a file holding
		  // only a header makes read return false.
		  if (columns== null){
			  return false;
		  }
		  
		  MBI_FLATEXCL.MSG_CSV_TXT_COLUMNS_COUNT.log(Integer.toString(columnCount)); 
	    
		  for(int i = 0; i < columnCount; i++)
		  {
			  String curColumnName = columnNames.get(i);
	          List<String> stringValues = columns.get(i);
	          
	          Type curType = new Type();
	          curType.setColumnDataType(stringValues);
	          
	          types.put(curColumnName, curType);
			  MBI_FLATEXCL.MSG_CSV_TXT_LOADED_COLUMN.log(curColumnName,curType.getName());
		  }

		  return true;
	   
   }
   
	/**
	 * Classifies each value on its own and returns the types in field order, one per value.
	 */
	public List<Type.DataType> getRecordDataTypes(List<String> record) 
	{
		List<Type.DataType> records = new LinkedList<Type.DataType>();
		for(String curValue : record)
		{
			Type tempType = new Type();
			Type.DataType curTypeString = tempType.getDataType(curValue);
			records.add(curTypeString);
		}
		return records;
	}
   
	/**
	 * Rewinds, then treats the first record as a header when it exists and none of its fields is
	 * empty after trimming and quote removal; a,b,c qualifies, a,,c does not.
	 */
	private boolean hasHeaders(){
        skipToStart();
		skipStartLines();
		List<String> record = this.getRecord();
		return record != null && !isAtLeastOneFieldEmpty(record);
    }

	private boolean isAtLeastOneFieldEmpty(List<String> record){
        
 		Iterator<String> iterator = record.iterator();
 		
 		while(iterator.hasNext()){
 			
 			String field = iterator.next();
 			if (field.isEmpty()){
 				return true;
 			}
 		}
 		
 		return false;
        
    }
    
    @Override
	public int getColumnCount() 
    {
    	return this.columnCount;
    }        
    
    /**
     * The file is read forward only, so rewinding means closing and reopening it; each call opens
     * the file again.
     */
    private void skipToStart()
    {
    	close();
    	init();
    }
    
    /**
     * Skips getHeaderStartRowNumber physical lines, not logical records, so a quoted value
     * spanning lines there counts as several.
     */
    private void skipStartLines()
    {
		try {
			for(int i=0; i < format.getHeaderStartRowNumber(); i++){
				fileReader.readLine();
			}
		} catch (IOException e) {
			MBI_FLATEXCL.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
    }
    
    /**
     * Skips as many physical lines as getHeaderRowCount, which counts every line of a multi-line
     * header, so reading resumes at the first data record.
     */
    private void skipHeaderLines()
    {
		try {
			for(int i=0; i < format.getHeaderRowCount(); i++){
				fileReader.readLine();
			}
		} catch (IOException e) {
			MBI_FLATEXCL.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
    }
    
    @Override
	public String getHeader(int columnIndex) {
        return columnNames.get(columnIndex);
    }
    
    /**
     * Returns the list itself, so a caller's changes alter this reader's names.
     */
    @Override    
	public List<String> getHeaders() {
        return columnNames;
    }    
    
    
	/**
	 * Returns the next logical record from the current position split into fields, or null at end
	 * of file; it does not rewind.
	 */
	public List<String> getRecord()
	{
		String record = getRawRecord();
		if(record == null)  //end of file reached
		{
			return null;
		}		
		List<String> fields = null;
		return fields = getFields(record);  
	}
	
	private String[] getSplitString(String record,String delimiter,FieldType fieldType)
	{
		String[] splitString = null;
		
		// The -1 limit keeps trailing empty fields, so a,b, gives three; the plain split without a
		// limit gives two.
		if (fieldType == FieldType.ESCAPED){
			splitString = record.split(delimiter+FLAT_FILE_REGULAR_EXPRESSION,-1);//Split the CSV content based on the pattern
		}
		else{
			splitString = record.split(delimiter);//Split the CSV content based on the pattern
		}
		return splitString;
		
	}
	
	/**
	 * Always uses the quote-aware split, which getFields relies on for every record.
	 */
	private String[] getSplitString(String record,String delimiter)
	{
		return getSplitString(record,delimiter,FieldType.ESCAPED);
	}

	/**
	 * With the double quote as escape: ""abc"" only has its doubled quotes halved, giving "abc";
	 * "a""b" loses its outer quotes and then its doubled quote, giving a"b; a value without
	 * surrounding quotes is returned unchanged.
	 */
	private String deleteQuotes(String item)
	{
		String escapeChar = format.getEscapeChar();
		
		if (item.length() > 2 * escapeChar.length() && item.startsWith(escapeChar + escapeChar ) && item.endsWith(escapeChar + escapeChar)){
			item = item.replace(escapeChar + escapeChar, escapeChar );
		}
		else{
			if (item.startsWith(escapeChar) && item.endsWith(escapeChar)){
				item = item.substring(1, item.length() - 1);
				item = item.replace(escapeChar + escapeChar,  escapeChar );
			}
		}
		return item;
	}
	
	/**
	 * Never returns null; an empty line yields one empty field.
	 */
	@Override
	public List<String> getFields(String record)
	{
		List<String> fields = new LinkedList<String>();
		
		//Split the CSV content based on the pattern
		String[] splitString = getSplitString(record, format.getDelimiter());
		
		for(int i=0;i<splitString.length;i++)
		{
			String item = splitString[i];	
			// Trimming comes first so spaces around a quoted value do not stop quote removal.
			item = item.trim();
			item = deleteQuotes(item); //delete quotes at the beginning and the end of field			
			fields.add(item);
		}
		return fields;		
	}	
	
	/**
	*
	*   Returns the current record as String.
	*   @return The current record as String.
	*/
	public String getRawRecord()
	{   	   	
	    String record = "";
	    try {
            String nextLine = "";
            int counter = 0;
            // keep joining lines while a quoted field is still open (odd number of escape chars)
	        while ((nextLine = fileReader.readLine()) != null) 
	        {
         		// The line break is put back between joined lines, so a quoted value spanning
         		// lines keeps it and getHeaderRowCount can count it.
         		if (counter!=0){
         			nextLine = '\n' + nextLine;
         		}
	        	counter++;
	            record += nextLine;	
	            
	            // Counts escape characters in the whole record so far; zero or an even count ends
	            // the record, an odd count reads another line. Example: 1,"x has one quote, so
	            // y",2 is joined after a line break and the two quotes end the record.
	            int numberOfEscapes = record.length() - record.replace(format.getEscapeChar(), "").length();
	            if (numberOfEscapes!=0){
	            	if ((numberOfEscapes & 1) == 0){
	            		break;
	            	}
	            }else{
	            	break;
	            }
	        }
	        // Reaching end of file, either with nothing read or with a quote still open, returns
	        // null and drops the partial text; on IOException the text gathered so far, possibly
	        // empty, is returned instead.
	        if(nextLine == null){
	        	return null;
	        }
		} catch (IOException e) {
			MBI_FLATEXCL.MSG_FILE_IO_ERROR.log(absoluteFilePath, e.toString());
			BLIB.DBG_DEBUG.log(e, e.getMessage());
		}
		
		return record;   	
	}
	 
	
	/**
	 * Collects up to getRecordCount records from the current position without rewinding, so the
	 * caller decides where reading starts.
	 */
	@Override
	public List<List<String>> getRecords() {
		List<List<String>> allRecords = new LinkedList<List<String>>();
		List<String> record = null;
		int index = 0;
		while ((record = getRecord())!=null && index < format.getRecordCount() ) {
			index++;
			allRecords.add(record);
		}
		return allRecords;
	}
	/**
	 * Rewinds past the start and header lines and collects one column's values; returns null as
	 * soon as a record's width differs from the name count.
	 */
	@Override
	public List<String> getColumn(int columnNumber) 
	{
		skipToStart();
    	skipStartLines();
    	skipHeaderLines();
		
		List<String> columnValues = new LinkedList<String>();
		List<String> fields = null;
		int index = 0;
		String rawRecord = null;
		while ((rawRecord = getRawRecord())!=null && index < format.getRecordCount() ) {
			index++;
			fields = getFields(rawRecord); 
			if (fields.size() != this.columnNames.size())
			{
				return null;
			}
			
			columnValues.add(fields.get(columnNumber));
		}
		return columnValues;
	}
	
	/**
	 * Like getRecords, but keeps each logical record as its joined text, reading from the current
	 * position.
	 */
	@Override
	public List<String> getRawRecords()
	{
		List<String> allRecords = new LinkedList<String>();
		String record = "";
		int index = 0;
		while ((record = getRawRecord())!=null && index < format.getRecordCount() ) {
			index++;
			allRecords.add(record);
		}
		return allRecords;
	}
	
	/**
	*   Returns list of columns which contains list of fields in separate column
	*   @return Return list of columns
	*/
	@Override
	public List<List<String>> getColumns()
	{
		// Rewinds past the start and header lines and turns rows into columns, reading at most
		// getRecordCount records.
		skipToStart();
    	skipStartLines();
    	skipHeaderLines();
		List<List<String>> columns = new LinkedList<List<String>>();
	
		List<String> fields = null;
		int index = 0;
		String rawRecord = null;
		while ((rawRecord = getRawRecord())!=null && index < format.getRecordCount() ) {
			index++;
			fields = getFields(rawRecord);

			if (fields==null)
			{
			   return null;
			}

			//field count of one of the records differs from the column count
			if (fields.size() != this.columnNames.size())
			{
				return null;
			}
			// Column lists are created on the first record, whose width every later record must
			// match.
			if (index == 1)
			{
			   for (int i=0;i<fields.size();i++)
			   {
				   columns.add(new LinkedList<String>());
			   }
			}
			for (int i=0;i<fields.size();i++)
			{
			   String field = fields.get(i);
			   columns.get(i).add(field);
			}
		}
		if (columns.isEmpty())
		{
			return null;
		}
		return columns;
	}

	
}
