package MITI.bridges.flatexcelfile.Import;

/**
 * Flat File Importer Options
 */
public class FlatExcelFileImportOptions
{
    /**
     * directory of the flat file
     */
    private String directory;

    /**
     * wildcard mask
     */
    private String wildcard;

    /**
     * columnSeparator
     */
    private String columnSeparator;

    /**
     *
     * @return directory
     */
    public String getDirectory()
    {
        return directory;
    }

    /**
     * set directory
     * @param directory
     */
    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    /**
     * get wildcard mask
     * @return wildcard mask
     */
    public String getWildcard() {
        return wildcard;
    }

    /**
     * set wildcard mask
     * @param wildcard wildcard mask
     */
    public void setWildcard(String wildcard) {
        this.wildcard = wildcard;
    }

    /**
     * Way to get header from file. 1 - use first line; 2 - use second line....
     */
    private int headerLineNumber = 1;

    /**
     * row number, we use to find table meta data.
     */
    private int rowNumber;

    /**
     * File encoding
     */
    private String encoding;

    public int getHeaderLineNumber() {
        return headerLineNumber;
    }

    public void setHeaderLineNumber(int headerLineNumber) {
        this.headerLineNumber = headerLineNumber;
    }


    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /**
     * get the Column Separator that identify fields
     * @return Column Separator
     */
    public String getColumnSeparator() {
        return columnSeparator;
    }

    /**
     *  set the Column Separator that identify fields
     * @param columnSeparator
     */
    public void setColumnSeparator(String columnSeparator) {
        this.columnSeparator = columnSeparator;
    }

    /**
     * get the file encoding
     * @return file encoding
     */
    public String getEncoding()
    {
        return encoding;
    }

    /**
     * set the file encoding
     * @param encoding
     */
    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }
}
