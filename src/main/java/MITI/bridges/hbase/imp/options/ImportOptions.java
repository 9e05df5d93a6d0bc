/*
 * Holds the settings for one HBase import: the HBase and HDFS configuration directories fixed at
 * construction, a set of plain table names and an optional SQL filter printer. setTables splits
 * its argument on ';' or ',', trims each piece and keeps only non-empty names without wildcard or
 * bracket characters. Repeated calls add to the same set.
 */
package MITI.bridges.hbase.imp.options;

import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;

import java.util.HashSet;
import java.util.Set;

public class ImportOptions {

    private String hBaseConfigDirectory;
    private String hdfsConfigDirectory;
    private final String delimiters = ";,"; // set of delimiters

    private  Set<String> tables = new HashSet<String>();
    JdbcSqlFilterPrinter tablesFilterPrn;

    public ImportOptions(String hBaseConfigDirectory,  String hdfsConfigDirectory ){
        this.hBaseConfigDirectory = hBaseConfigDirectory;
        this.hdfsConfigDirectory = hdfsConfigDirectory;
    }
    public void setTables(String tablesFilter){
        // add multiple table filter by list
        String[] tables = tablesFilter.split("["+delimiters+"]");
        // only plain table names, entries with wildcards are skipped:
        for(String tbl : tables){
            String tbls = tbl.trim();
            // For example "a; b%,,c" yields {"a","c"}: "b%" holds a wildcard and the empty piece
            // between the commas is dropped.
            if(!tbls.isEmpty() && !tbls.matches(".*[%?\\[\\]\\(\\)].*")){
                this.tables.add(tbls);
            }
        }
    }
    public Set<String> getTables(){
        // Returns the live set, so changes made by a caller alter these options.
        return this.tables;
    }
    public String getHBaseConfigDir(){
        return hBaseConfigDirectory;
    }
    public String getHdfsConfigDir(){ return hdfsConfigDirectory; }
    public void setSchemaPrinter(JdbcSqlFilterPrinter printer){
        tablesFilterPrn = printer;
    }
    public JdbcSqlFilterPrinter getSchemaPrinter(){
        return tablesFilterPrn;
    }
}
