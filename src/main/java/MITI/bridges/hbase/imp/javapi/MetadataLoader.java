/*
 * Reads HBase metadata through the HBase client API. The constructor layers hbase-site.xml and
 * core-site.xml from the configured directories onto the default HBase configuration. loadTables
 * derives user table names by scanning the hbase:meta catalog, and loadColumnFamilies scans each
 * table's rows to collect family and qualifier pairs as columns. Each of these operations opens
 * its own connection from the shared config and closes it in a finally block, and IO failures are
 * logged at debug level and swallowed, keeping whatever was collected up to that point.
 */
package MITI.bridges.hbase.imp.javapi;

import MITI.MIRException;
import MITI.bridges.hbase.imp.AbstractMetadataLoader;
import MITI.bridges.hbase.imp.objects.Column;
import MITI.bridges.hbase.imp.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.Cell;
import org.apache.hadoop.hbase.CellUtil;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.client.Table;

public class MetadataLoader extends AbstractMetadataLoader {

    /**
     * Built once in the constructor and reused for every connection.
     */
    Configuration config = null;
	public MetadataLoader(ImportOptions options) throws MIRException {
        super(options);
        config = HBaseConfiguration.create();
        // Resources added later override earlier ones for the same keys, so the site files win
        // over the built-in defaults; ImportBridge passes the same directory for both files.
        config.addResource(new Path(options.getHBaseConfigDir(), "hbase-site.xml"));

        config.addResource(new Path(options.getHdfsConfigDir(), "core-site.xml"));

        // Logs the settings that decide where the client connects, which helps diagnose connection
        // problems.
        BLIB.DBG_DEBUG.log("Loaded configuration: ");
        BLIB.DBG_DEBUG.log("\tfs.defaultFS: " + config.get("fs.defaultFS"));
        BLIB.DBG_DEBUG.log("\tfs.hdfs.impl: " + config.get("fs.hdfs.impl"));
        BLIB.DBG_DEBUG.log("\tfs.file.impl: " + config.get("fs.file.impl"));
        BLIB.DBG_DEBUG.log("\thbase.rootdir: " + config.get("hbase.rootdir"));
        BLIB.DBG_DEBUG.log("\thbase.zookeeper.quorum: " + config.get("hbase.zookeeper.quorum"));
        BLIB.DBG_DEBUG.log("\thbase.zookeeper.property.clientPort: " + config.get("hbase.zookeeper.property.clientPort"));
        BLIB.DBG_DEBUG.log("\thbase.master: " + config.get("hbase.master"));

	}

	@Override
	public void loadTables() {
        Connection connection = null;
        try {
            connection = ConnectionFactory.createConnection(config);
            BLIB.DBG_DEBUG.log("Connencted");
            // The loaded metadata takes the HBase root directory setting as its name.
            this.name = this.config.get("hbase.rootdir");
            
            Scan scan = new Scan();
            // The catalog table holds one row per region, and each row key starts with the name of
            // the table that region belongs to.
            TableName tname = TableName.valueOf("hbase:meta");
            Table meta = connection.getTable(tname);
            BLIB.DBG_DEBUG.log("Metadata Table loaded");
 
            ResultScanner scanner = meta.getScanner(scan);
            BLIB.DBG_DEBUG.log("Rsult scanner created");
 
            try {
                final String prefix = "keyvalues={";
                final int prefixLen = prefix.length();
                 for (Result res = scanner.next(); res != null; res = scanner.next())
                {
                    // Parses each Result's string form, which starts with the prefix followed by
                    // the row key; the text up to the first comma is the table name, so
                    // 'keyvalues={ns1:orders,,1700.abc/info:...' gives 'ns1:orders'.
                    final String ns = res.toString();
                    final int pos = ns.indexOf(",");
                    // A string with no comma, or a comma at position 0, is skipped.
                    if (pos > 0)
                    {
                        String tableName = ns.substring(prefixLen, pos);
                        // Tables in the hbase system namespace, including the catalog itself, are
                        // left out.
                        if (tableName.startsWith("hbase:"))
                        {
                            BLIB.DBG_DEBUG.log("skipped system table '"+ tableName +"'");
                            continue;
                        }
                        // A table split into several regions produces several catalog rows, so the
                        // same name can reach addTable more than once.
                        if (this.options.getSchemaPrinter().isPrinted(tableName))
                        {
                            BLIB.DBG_DEBUG.log("found table '"+ tableName +"'");
                            addTable(tableName);
                        }
                        else
                        {
                            BLIB.DBG_DEBUG.log("filtered table '"+ tableName +"'");
                        }
                    }
                }
            } finally {
                // Make sure you close your scanners when you are done!
                // Thats why we have it inside a try/finally clause
                scanner.close();
            }

        } catch (IOException ie)
        {
            // Errors are only logged; the caller keeps the tables found before the failure.
            BLIB.DBG_DEBUG.log( ie, "IO Exception");
        }
        finally
        {
            closeConnection(connection);
        }
	}
    /**
     * Accepts null from a failed connect, and logs a close failure instead of throwing it.
     */
    private void closeConnection(Connection connection)
    {
        if (connection != null)
        {
            try
            {
                connection.close();
            }
            catch (IOException ce) {
                BLIB.DBG_DEBUG.log( ce, "IO Exception");
            }
        }

    }


    @Override
	public boolean test() {
        // True when a connection could be created; the cause of a failure is logged by
        // createConnection.
        Connection connection = createConnection();
        return connection != null;
	}

    @Override
	protected void loadColumnFamilies(HashSet<String> tables) {
        Connection connection = null;
        try
        {
            connection = createConnection();

            for (String table: tables)
            {
                // A name such as 'ns1:orders' splits into namespace 'ns1' and qualifier 'orders';
                // a name without a colon falls in the default namespace.
                TableName tname = TableName.valueOf(table);
                String namespce = tname.getNamespaceAsString();
                String tablew = tname.getQualifierAsString();

                Table tableInfo = connection.getTable(tname);

                // Columns are discovered from stored data: every row and cell of the table is
                // scanned, so the cost grows with table size and a column with no stored cells is
                // not found.
                ResultScanner scanner = tableInfo.getScanner(new Scan());
                Result res;
                for (res = scanner.next(); res != null; res = scanner.next())
                {
                    List<Cell> list = res.listCells();
                    for (Cell cell: list)
                    {
                        // Family and qualifier bytes are decoded with the platform default
                        // charset.
                        byte[] bname = CellUtil.cloneFamily(cell);
                        String family = new String(bname);
                        bname = CellUtil.cloneQualifier(cell);
                        String column = new String(bname);
                        // One Column is passed per cell, so a column present in many rows is
                        // passed many times.
                        addColumn(
                            new Column(
                                namespce,
                                tablew, 
                                family, 
                                column));

                    }
                }
                scanner.close();
            }
        } catch (IOException e) {
            BLIB.DBG_DEBUG.log( e, "IO Exception");
        } finally {
            closeConnection(connection);
        }

	}

    /**
     * Returns null instead of throwing when the connection cannot be made.
     */
    private Connection createConnection() {
        Connection connection = null;
        try {
            connection = ConnectionFactory.createConnection(config);        
        } catch (IOException e) {
            BLIB.DBG_DEBUG.log( e, "Can't connect to HBase");
        }
        return connection;
    }
}
