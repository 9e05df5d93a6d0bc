/*
 * Supplies the shared naming rules that process builders use to turn Atlas datasets into store,
 * schema and table names, plus a case-insensitive type enum and a check for certain Hive statement
 * forms. Subclasses keep the API and root folder given at construction and implement build. The
 * name helpers read the dataset type and the process command-line options. They catch their own
 * parsing errors, so a bad identifier falls back to a default instead of failing.
 */
package MITI.bridges.atlas.builders;

import MITI.MIRException;
import MITI.bridges.atlas.GenericUtils;
import MITI.bridges.atlas.api.AbstractAtlasApi;
import MITI.bridges.atlas.metadata.objects.AtlasProcess;
import MITI.bridges.atlas.metadata.objects.Dataset;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRFolder;

import java.util.ArrayList;

import org.json.simple.JSONObject;

public abstract class BuilderBase {
    public enum AtlasTypes {
        Asset, DataSet, Taxonomy, Process, Referenceable, falcon_cluster, falcon_feed, falcon_feed_creation,
        falcon_feed_replication, falcon_process, fs_path, hbase_table, hdfs_path, hive_column, hive_db, hive_process,
        hive_storagedesc, hive_table, Infrastructure, jms_topic, kafka_topic, sqoop_dbdatastore, sqoop_process,
        storm_bolt, storm_node, storm_spout, hive_column_lineage, storm_topology;

        /**
         * Compares the argument to the constant's name ignoring case, so "HIVE_TABLE" matches
         * hive_table; a null argument throws NullPointerException because the call is made on it.
         */
        public boolean isEqual(String type) {
            return type.equalsIgnoreCase(this.toString());
        }
    }

    protected AbstractAtlasApi api;
    protected MIRFolder rootFolder;
    /**
     * One instance per builder, built with three fixed statement prefixes; subclasses consult it
     * to decide how a process is mapped.
     */
    protected HiveNotSupportedSyntax hiveNotSupportedSyntax = new HiveNotSupportedSyntax();

    public BuilderBase(AbstractAtlasApi api, MIRFolder rootFolder) {
        this.api = api;
        this.rootFolder = rootFolder;
    }

    public abstract void build() throws MIRException;

    /**
     * The table name is not identical to the table id in some
     * cases, so the table name is extracted from the id here.
     */
    protected String generateTableName(String tableId, String tableType, String tableName) {
        // Only sqoop_dbdatastore is rewritten; every other type returns tableId unchanged. A
        // non-empty tableName wins; otherwise everything after "--table" is kept, so "import
        // --table orders --where x" becomes "orders --where x". With no "--table", indexOf gives
        // -1, substring throws, and the catch logs and returns the id as given.
        if (AtlasTypes.sqoop_dbdatastore.isEqual(tableType)) {
            if (tableName != null && !tableName.isEmpty())
                return tableName;

            String searchString = "--table";
            try {
                tableId = (tableId.substring(Integer.valueOf(tableId.indexOf(searchString))));
                tableId = tableId.replace(searchString, "").trim();
            } catch (Throwable e) {
                BLIB.DBG_DEBUG.log("Can't generate asset name for " + tableType + " : " + tableId);
            }
        }

        return tableId;
    }

    protected String generateDbName(Dataset dataset, AtlasProcess process) {
        String dbConnect = null;
        String tableType = dataset.getType();
        // The dataset type is the default database name, so all non-sqoop datasets of one type
        // share one store connection name.
        String dbName = tableType;

        JSONObject commandlineOptions = process.getCommandlineOptions();
        if (commandlineOptions != null) {
            dbConnect = GenericUtils.toStringOrDefault(commandlineOptions.get("db.connect.string"), "");
        }

        // Only a sqoop_dbdatastore with a non-empty "db.connect.string" option takes the
        // connection string; other types ignore the options.
        if (AtlasTypes.sqoop_dbdatastore.isEqual(tableType)
                && dbConnect != null && !dbConnect.isEmpty()) {
            dbName = dbConnect;
        }

        return dbName;
    }

    protected String generateSchemaName(Dataset dataset, AtlasProcess process) {
        String schemaName = "default";
        String username = null;
        String tableId = dataset.getQualifiedName();
        String tableType = dataset.getType();


        JSONObject commandlineOptions = process.getCommandlineOptions();
        if (commandlineOptions != null) {
            username = GenericUtils.toStringOrDefault(commandlineOptions.get("db.username"), "");
        }

        try {
            // For hive_table the part before the first dot is the schema: "sales.orders@c1" gives
            // "sales"; a leading dot or no dot leaves "default".
            if (AtlasTypes.hive_table.isEqual(tableType)) {
                int dotPos = tableId.indexOf(".");
                if (dotPos > 0)
                    schemaName = tableId.substring(0, dotPos);
            }

            if (AtlasTypes.sqoop_dbdatastore.isEqual(tableType)
                    && username != null && !username.isEmpty()) {
                schemaName = username;
            }

            // For hdfs_path the parent path is used: "/data/in/a.csv" gives "/data/in"; with no
            // slash, substring(0, -1) throws and the catch keeps "default".
            if (AtlasTypes.hdfs_path.isEqual(tableType)) {
                schemaName = tableId.substring(0, Integer.valueOf(tableId.lastIndexOf("/")));
            }
        } catch (Throwable e) {
            BLIB.DBG_DEBUG.log("Can't generate schema name for " + tableType + " : " + tableId);
            BLIB.DBG_DEBUG.log(e.getMessage());
        }

        return schemaName;
    }

     byte getStoreTypeByTableType(String tableType) {
        // Returns 2 for hdfs_path and 0 for every other type; createSchema stores this on each new
        // store connection.
        byte storeType = 0;
        if (AtlasTypes.hdfs_path.isEqual(tableType)) {
            storeType = 2;
        }
        return storeType;
    }

    String getSystemTypeByTableType(String tableType) {
        // Chooses "FILE" for hdfs_path, a separate label for sqoop_dbdatastore, and the Hive label
        // for everything else, unknown types included.
        if(AtlasTypes.hdfs_path.isEqual(tableType))
            return "FILE";
        else if(AtlasTypes.sqoop_dbdatastore.isEqual(tableType))
            return "ORACLE";
        else return "HIVE";
    }

    static class HiveNotSupportedSyntax {
        protected ArrayList<String> hiveHardmappedSyntaxes = new ArrayList<>();

        public HiveNotSupportedSyntax() {
            hiveHardmappedSyntaxes.add("load data inpath ");
            hiveHardmappedSyntaxes.add("load data local ");
            hiveHardmappedSyntaxes.add("create external table ");
        }

        /**
         * Both sides are lower-cased, so matching ignores case, and each prefix keeps its trailing
         * space: "LOAD DATA INPATH '/x' INTO TABLE t" matches, but a bare "load data inpath" does
         * not. Returns true on the first match.
         */
        public Boolean checkQuery(String processName) {
            for (String syntax : hiveHardmappedSyntaxes) {
                if (processName.toLowerCase().contains(syntax.toLowerCase())) return true;
            }
            return false;
        }
    }
}
