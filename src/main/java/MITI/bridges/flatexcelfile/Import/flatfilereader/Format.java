/*
 * Holds the layout settings a flat file reader needs. Every field has a default, so a new Format
 * means: no known delimiter or escape character, no header, zero records and columns, and UTF-8.
 */
package MITI.bridges.flatexcelfile.Import.flatfilereader;

/**
 * How a flat file is laid out: its delimiter (a split pattern) and escape character, the lines
 * before and in its header, the number of data records to read, and its encoding.
 */
public class Format {
    protected String delimiterChar = null;
    /**
     * No setter here changes this flag, setDelimiter included. Being protected, this flag and
     * escapeChar can be set only from this package or a subclass.
     */
    protected boolean delimiterSpecified = false;
    protected String escapeChar = null;
    private int headerStartRowNumber = 0;
    private int headerRowCount = 0;
    private int recordCount = 0;
    private int columnCount = 0;
    /**
     * A charset name; this default holds until setEncoding is called.
     */
    private String encoding = "UTF-8";

    public Format() {
    }

    public String getDelimiter() { return delimiterChar; }
    public void setDelimiter(String delimiter) { this.delimiterChar = delimiter; }
    public boolean isDelimiterSpecified() { return delimiterSpecified; }
    public String getEscapeChar() { return escapeChar; }
    public int getHeaderStartRowNumber() { return headerStartRowNumber; }
    public void setHeaderStartRowNumber(int headerStartRowNumber) { this.headerStartRowNumber = headerStartRowNumber; }
    public int getHeaderRowCount() { return headerRowCount; }
    public void setHeaderRowCount(int headerRowCount) { this.headerRowCount = headerRowCount; }
    public int getRecordCount() { return recordCount; }
    public void setRecordCount(int recordCount) { this.recordCount = recordCount; }
    public int getColumnCount() { return columnCount; }
    public void setColumnCount(int columnCount) { this.columnCount = columnCount; }
    public String getEncoding() { return encoding; }
    public void setEncoding(String encoding) { this.encoding = encoding; }
}
