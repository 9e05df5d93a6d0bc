/*
 * Holds import settings passed in as strings and read back through typed getters. The sample
 * document count defaults to 1000. The miscellaneous string is parsed into a memory option and a
 * Java options value.
 */
package MITI.bridges.file.parquet;

import MITI.MIRException;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.util.Exec;

import java.util.Map;

public class ImportOptions {
    private String dbName = null;
    private String collections = null;
    private int sampleDocsNumber = 1000;
    private String rootFolderPath = null;
    private String memoryOption = null;
    private String javaOptions = null;

    private JdbcSqlFilterPrinter collectionsFilterPrn;

    public void setDatabaseName(String dbName) {
        this.dbName = dbName;
    }

    public String getDatabaseName() {
        return dbName;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getCollections() {
        return collections;
    }

    public void setSampleDocumentsNumber(String sampleDocumentsNumber) {
        // Null or empty input keeps the current count, initially 1000. Non-numeric text throws
        // NumberFormatException from Integer.parseInt.
        if (null != sampleDocumentsNumber && !sampleDocumentsNumber.isEmpty()) {
            this.sampleDocsNumber = Integer.parseInt(sampleDocumentsNumber);
        }
    }

    public int getSampleDocumentsNumber() {
        return sampleDocsNumber;
    }

    public void setMiscellaneous(String miscellaneous) throws MIRException {
        // Both fields are overwritten on every call. A key that is missing from the arguments
        // leaves its field null, because Map.get returns null for absent keys.
        Map miscellaneousArguments = Exec.getMiscellaneousArguments(miscellaneous);
        this.memoryOption = (String)miscellaneousArguments.get("-m");
        this.javaOptions = (String)miscellaneousArguments.get("-j");
    }

    public String getRootFolderPath() {
        return rootFolderPath;
    }

    public void setFolderRootPath(String rootFolderPath) {
        this.rootFolderPath = rootFolderPath;
    }

    public void setCollectionsPrinter(JdbcSqlFilterPrinter collectionsFilterPrn) {
        this.collectionsFilterPrn = collectionsFilterPrn;
    }

    public JdbcSqlFilterPrinter getCollectionsPrinter() {
        return collectionsFilterPrn;
    }

    public String getMemoryOption() { return memoryOption; }

    public String getJavaOptions() { return javaOptions; }
}
