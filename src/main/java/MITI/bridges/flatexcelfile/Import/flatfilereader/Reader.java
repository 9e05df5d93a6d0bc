/*
 * Defines the contract for readers that load a tabular file at a path under a Format and then
 * expose its headers, records, columns and per-column inferred types. The importer calls read()
 * first and queries headers and types only when it returns true. Subclasses are expected to fill
 * columnCount, which getColumnCount returns.
 */
package MITI.bridges.flatexcelfile.Import.flatfilereader;

import MITI.bridges.flatexcelfile.Import.objects.Type;

import java.util.List;
import java.util.Map;

public abstract class Reader {
    protected Format format;
    protected String absoluteFilePath;
    protected  int columnCount;

    public Reader(String filePath, Format format) {
        this.format = format;
        this.absoluteFilePath = filePath;
    }

    Format getFormat() {
        return format;
    }

    public abstract boolean read() ;
    public abstract List<String> getHeaders();

    protected int getColumnCount() {
        return columnCount;
    }

    protected abstract String getHeader(int columnIndex);
    public abstract Map<String, Type> getColumnDataTypes();
    public abstract void close();
    protected abstract List<String> getRecord();
    protected abstract String getRawRecord();
    protected abstract List<String> getFields(String delimiter);
    protected abstract List<String> getColumn(int columnIndex);
    protected abstract List<List<String>> getRecords();
    protected abstract List<String> getRawRecords();
    protected abstract List<List<String>> getColumns();
}
