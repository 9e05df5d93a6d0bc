/*
 * Maps Talend component names to the converter objects that translate each component, and pairs
 * each writer component with the reader component that reads the same data back. A static
 * initializer fills two lookup tables once, when the class is initialized, and the public methods
 * shown here only read them. getConverter resolves a node to its registered converter, or falls
 * back to the joblet converter or a fresh GenericComponent, and getTransformationType asks that
 * converter for the node's type. getReaderConverter goes through the writer-to-reader table and
 * then the converter table. gettRowConnection picks a connection-properties class for a row
 * component's converter by its node's component name.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AS400Connection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AccessConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DB2Connection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.DBConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GreenplumConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.InformixConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MSSQLConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MySqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.NetezzaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.OracleConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PostgresqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SAPHanaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SQLiteConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SybaseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.TeradataConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.VectorWiseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.tHiveConfiguration;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.tHiveConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.GenericBulkExec;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.hana.tSAPHanaInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.hana.tSAPHanaOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPBapi;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPDSOInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPDSOOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPDataSourceOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPDataSourceReceiver;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPIDocOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPIDocReceiver;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPInfoCubeInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPInfoObjectInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPInfoObjectOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.sap.tSAPTableInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tAS400Input;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tAS400Output;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tAccessInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tAccessOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tAmazonAuroraInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tAmazonAuroraOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tBigQueryInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tBigQueryOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tCassandraInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tCassandraOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tDB2Input;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tDB2Output;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tDB2SCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tDBInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tDBOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tGenericRow;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tGenericRowReader;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tGreenplumInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tGreenplumOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tGreenplumRow;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tGreenplumSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tHBaseInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tHBaseOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tInformixInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tInformixOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tInformixSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tJDBCInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tJDBCOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tMSSqlInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tMSSqlOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tMSSqlSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tMySqlInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tMySqlOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tMysqlSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tNetezzaInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tNetezzaOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tNetezzaSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tOracleInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tOracleOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tOracleSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tPostgresqlInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tPostgresqlOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tPostgresqlSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tPubSubInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tPubSubOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tRedShiftInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tRedShiftOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSQLiteInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSQLiteOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSalesforceInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSalesforceOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSnowflakeInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSnowflakeOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSybaseInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSybaseOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tSybaseSCD;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tTeradataInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tTeradataOutput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tVectorWiseInput;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.tVectorWiseOutput;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tDB2SP;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tInformixSP;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tJDBCSP;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tMSSqlSP;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tMysqlSP;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tOracleSP;
import MITI.bridges.Talend.Import.ComponentConverters.StoredProcedure.tSybaseSP;
import MITI.bridges.Talend.Import.ComponentConverters.kafka.tKafkaInput;
import MITI.bridges.Talend.Import.ComponentConverters.kafka.tKafkaOutput;
import MITI.bridges.Talend.Import.ProjectStructure;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the class keeps no instance state, so callers use the static methods
 * directly and never need an instance.
 */
public class ConverterFactory {

    /**
     * Maps a writer component name to its reader component name, matched exactly with case, so
     * "tMysqlOutput" and "tMySqlOutput" are different keys. Several writers can share one reader;
     * for example, tTeradataOutput and tTeradataFastLoad both map to tTeradataInput. Every reader
     * name stored here also has an entry in _converterList, which is what lets getReaderConverter
     * return a converter for every mapped writer, so keep both tables in step when adding a pair.
     */
    private static Map<String, String> _writerReader = new HashMap<String, String>();
    /**
     * Maps a component name to its converter instance. Each entry is built once in the static
     * block, and that same object is returned for every node with that name, so one converter
     * serves many nodes. Some names hold separate instances of one class, such as tMSSqlOutput and
     * tMSSqlOutputBulkExec: they convert alike but do not share an object.
     */
    private static Map<String, AbstractComponentConverter> _converterList;

    static {
        // Table writers pair with the matching table reader. The value must equal the reader's key
        // in _converterList character for character, or getReaderConverter returns null for that
        // writer.
        _writerReader.put("tDB2Output", "tDB2Input");
        _writerReader.put("tMSSqlOutput", "tMSSqlInput");
        _writerReader.put("tOracleOutput", "tOracleInput");
        _writerReader.put("tAccessOutput", "tAccessInput");
        _writerReader.put("tAS400Output", "tAS400Input");
        _writerReader.put("tMysqlOutput", "tMysqlInput");
        _writerReader.put("tInformixOutput", "tInformixInput");
        _writerReader.put("tPostgresqlOutput", "tPostgresqlInput");
        _writerReader.put("tSybaseOutput", "tSybaseInput");
        _writerReader.put("tSQLiteOutput", "tSQLiteInput");
        _writerReader.put("tDBOutput", "tDBInput");
        _writerReader.put("tFileOutputDelimited", "tFileInputDelimited");
        _writerReader.put("tFileOutputPositional", "tFileInputPositional");
        _writerReader.put("tNetezzaOutput", "tNetezzaInput");
        _writerReader.put("tTeradataOutput", "tTeradataInput");
        // A second writer for the same reader: looking up either tTeradataOutput or
        // tTeradataFastLoad yields "tTeradataInput".
        _writerReader.put("tTeradataFastLoad", "tTeradataInput");

        _writerReader.put("tVectorWiseOutput", "tVectorWiseInput");

        // Row components map to a RowReader name rather than an Input name. In _converterList
        // every one of these RowReader names resolves to a tGenericRowReader, while the row names
        // themselves resolve to tGenericRow, with tGreenplumRow the one exception.
        _writerReader.put("tTeradataRow", "tTeradataRowReader");
        _writerReader.put("tDB2Row", "tDB2RowReader");
        _writerReader.put("tMSSqlRow", "tMSSqlRowReader");
        _writerReader.put("tOracleRow", "tOracleRowReader");
        _writerReader.put("tAccessRow", "tAccessRowReader");
        _writerReader.put("tAS400Row", "tAS400RowReader");
        _writerReader.put("tMysqlRow", "tMysqlRowReader");
        _writerReader.put("tPostgresqlRow", "tPostgresqlRowReader");
        _writerReader.put("tSybaseRow", "tSybaseRowReader");
        _writerReader.put("tSQLiteRow", "tSQLiteRowReader");
        _writerReader.put("tDBSQLRow", "tDBSQLRowReader");
        _writerReader.put("tNetezzaRow", "tNetezzaRowReader");
        _writerReader.put("tVectorWiseRow", "tVectorWiseRowReader");
        _writerReader.put("tInformixRow", "tInformixRowReader");
        _writerReader.put("tGreenplumRow", "tGreenplumRowReader");
        _writerReader.put("tGreenplumOutput", "tGreenplumInput");
        _writerReader.put("tHDFSOutput", "tHDFSInput");
        _writerReader.put("tAvroOutput", "tAvroInput");
        _writerReader.put("tFileOutputJSON", "tFileInputJSON");
        _writerReader.put("tFileOutputParquet", "tFileInputParquet");
        _writerReader.put("tFileOutputXML", "tFileInputXML");
        // The MR delimited writer shares the plain delimited reader, so getReaderConverter returns
        // the same tFileInputDelimited instance for both delimited writers.
        _writerReader.put("tFileOutputDelimitedMR", "tFileInputDelimited");
        _writerReader.put("tJDBCOutput", "tJDBCInput");
        _writerReader.put("tS3Output", "tS3Input");
        _writerReader.put("tFileOutputExcel", "tFileInputExcel");
        _writerReader.put("tRedshiftOutput", "tRedshiftInput");
        _writerReader.put("tAmazonAuroraOutput", "tAmazonAuroraInput");
		_writerReader.put("tSalesforceOutput", "tSalesforceInput");
        _writerReader.put("tHiveOutput", "tHiveInput");
        _writerReader.put("tHBaseOutput", "tHBaseInput");
        _writerReader.put("tSAPHanaOutput", "tSAPHanaInput");
        _writerReader.put("tPubSubOutput", "tPubSubInput");
        _writerReader.put("tSnowflakeOutput", "tSnowflakeInput");
        
        // If any constructor call below throws, class initialization fails: the first use of
        // ConverterFactory throws ExceptionInInitializerError, and every later use throws
        // NoClassDefFoundError.
        _converterList = new HashMap<String, AbstractComponentConverter>();

        // Hive has input, output and create-table converters here; tHiveRow and tHiveLoad are
        // registered further down.
        _converterList.put("tHiveInput", new tHiveInput());
        _converterList.put("tHiveOutput", new tHiveOutput());
        _converterList.put("tHiveCreateTable", new tHiveCreateTable());

        _converterList.put("tDB2Input", new tDB2Input());
        _converterList.put("tDB2Output", new tDB2Output());
        // Bulk-exec names get a GenericBulkExec wrapping a fresh output converter of the same
        // database, plus a string key: DB2, Informix and Oracle pass "DATA", MSSQL passes
        // "REMOTE_FILENAME", and Greenplum GPLoad passes "DATA_FILE". The one-argument form is
        // used for Access, MySQL, PostgreSQL, Sybase, Netezza and Greenplum bulk exec.
        _converterList.put("tDB2BulkExec", new GenericBulkExec(new tDB2Output(), "DATA"));
        _converterList.put("tDB2SCD", new tDB2SCD());

        _converterList.put("tMSSqlInput", new tMSSqlInput());
        _converterList.put("tMSSqlOutput", new tMSSqlOutput());
        // The OutputBulkExec name uses the plain output converter and the OutputBulk name uses a
        // tFileOutputDelimited. The same pattern repeats for Informix, Oracle, Access, MySQL,
        // PostgreSQL, Sybase, Greenplum and Salesforce.
        _converterList.put("tMSSqlOutputBulkExec", new tMSSqlOutput());
        _converterList.put("tMSSqlOutputBulk", new tFileOutputDelimited());
        _converterList.put("tMSSqlBulkExec", new GenericBulkExec(new tMSSqlOutput(), "REMOTE_FILENAME"));
        _converterList.put("tMSSqlSCD", new tMSSqlSCD());

        _converterList.put("tInformixInput", new tInformixInput());
        _converterList.put("tInformixOutput", new tInformixOutput());
        _converterList.put("tInformixOutputBulkExec", new tInformixOutput());
        _converterList.put("tInformixOutputBulk", new tFileOutputDelimited());
        _converterList.put("tInformixBulkExec", new GenericBulkExec(new tInformixOutput(), "DATA"));
        _converterList.put("tInformixSCD", new tInformixSCD());

        _converterList.put("tOracleInput", new tOracleInput());
        _converterList.put("tOracleOutput", new tOracleOutput());
        _converterList.put("tOracleOutputBulkExec", new tOracleOutput());
        _converterList.put("tOracleOutputBulk", new tFileOutputDelimited());
        _converterList.put("tOracleBulkExec", new GenericBulkExec(new tOracleOutput(), "DATA"));
        _converterList.put("tOracleSCD", new tOracleSCD());

        _converterList.put("tAccessInput", new tAccessInput());
        _converterList.put("tAccessOutput", new tAccessOutput());
        _converterList.put("tAccessOutputBulkExec", new tAccessOutput());
        _converterList.put("tAccessOutputBulk", new tFileOutputDelimited());
        _converterList.put("tAccessBulkExec", new GenericBulkExec(new tAccessOutput()));

        // AS400 registers only input and output, so names such as an AS400 bulk or SCD component
        // miss here and getConverter gives them a GenericComponent.
        _converterList.put("tAS400Input", new tAS400Input());
        _converterList.put("tAS400Output", new tAS400Output());

        // Keys are spelled "Mysql" while the classes are spelled "MySql". The key spelling is what
        // node component names and _writerReader values are matched against.
        _converterList.put("tMysqlInput", new tMySqlInput());
        _converterList.put("tMysqlOutput", new tMySqlOutput());
        _converterList.put("tMysqlOutputBulkExec", new tMySqlOutput());
        _converterList.put("tMysqlOutputBulk", new tFileOutputDelimited());
        _converterList.put("tMysqlBulkExec", new GenericBulkExec(new tMySqlOutput()));
        _converterList.put("tMysqlSCD", new tMysqlSCD());

        _converterList.put("tPostgresqlInput", new tPostgresqlInput());
        _converterList.put("tPostgresqlOutput", new tPostgresqlOutput());
        _converterList.put("tPostgresqlOutputBulkExec", new tPostgresqlOutput());
        _converterList.put("tPostgresqlOutputBulk", new tFileOutputDelimited());
        _converterList.put("tPostgresqlBulkExec", new GenericBulkExec(new tPostgresqlOutput()));
        _converterList.put("tPostgresqlSCD", new tPostgresqlSCD());

        _converterList.put("tSybaseInput", new tSybaseInput());
        _converterList.put("tSybaseOutput", new tSybaseOutput());
        _converterList.put("tSybaseOutputBulkExec", new tSybaseOutput());
        _converterList.put("tSybaseOutputBulk", new tFileOutputDelimited());
        _converterList.put("tSybaseBulkExec", new GenericBulkExec(new tSybaseOutput()));
        _converterList.put("tSybaseSCD", new tSybaseSCD());

        _converterList.put("tSQLiteInput", new tSQLiteInput());
        _converterList.put("tSQLiteOutput", new tSQLiteOutput());

        _converterList.put("tDBInput", new tDBInput());
        _converterList.put("tDBOutput", new tDBOutput());

        _converterList.put("tVectorWiseInput", new tVectorWiseInput());
        _converterList.put("tVectorWiseOutput", new tVectorWiseOutput());

        _converterList.put("tGreenplumInput", new tGreenplumInput());
        _converterList.put("tGreenplumOutput", new tGreenplumOutput());
        _converterList.put("tGreenplumOutputBulkExec", new tGreenplumOutput());
        _converterList.put("tGreenplumOutputBulk", new tFileOutputDelimited());
        // tGEGreenplumGPLoad converts as a plain Greenplum output, while tGreenplumGPLoad is
        // wrapped in GenericBulkExec with "DATA_FILE" and tGreenplumBulkExec uses the one-argument
        // wrapper.
        _converterList.put("tGEGreenplumGPLoad", new tGreenplumOutput());
        _converterList.put("tGreenplumGPLoad", new GenericBulkExec(new tGreenplumOutput(), "DATA_FILE"));
        _converterList.put("tGreenplumBulkExec", new GenericBulkExec(new tGreenplumOutput()));
        _converterList.put("tGreenplumSCD", new tGreenplumSCD());


        _converterList.put("tNetezzaInput", new tNetezzaInput());
        _converterList.put("tNetezzaOutput", new tNetezzaOutput());
        _converterList.put("tNetezzaBulkExec", new GenericBulkExec(new tNetezzaOutput()));
        _converterList.put("tNetezzaSCD", new tNetezzaSCD());

        // Keys are spelled "tRedshift" to match _writerReader, even though the classes are spelled
        // tRedShift.
        _converterList.put("tRedshiftInput", new tRedShiftInput());
        _converterList.put("tRedshiftOutput", new tRedShiftOutput());

        _converterList.put("tAmazonAuroraOutput", new tAmazonAuroraOutput());
        _converterList.put("tAmazonAuroraInput", new tAmazonAuroraInput());

        // Processing components, each with its own converter. The tJoblet entry is also the
        // converter getConverter falls back to for unregistered nodes whose FAMILY is Joblets.
        _converterList.put("tAggregateRow", new tAggregateRow());
        _converterList.put("tFilterRow", new tFilterRow());
        _converterList.put("tJoin", new tJoin());
        _converterList.put("tUnite", new tUnite());
        _converterList.put("tMap", new tMap());
        _converterList.put("tSortRow", new tSortRow());
        _converterList.put("tRunJob", new tRunJob());
        _converterList.put("tJoblet", new tJoblet());
        _converterList.put("tFixedFlowInput", new tFixedFlowInput());

        _converterList.put("tFileInputDelimited", new tFileInputDelimited());
        _converterList.put("tFileOutputDelimited", new tFileOutputDelimited());
        _converterList.put("tFileInputPositional", new tFileInputPositional());
        _converterList.put("tFileOutputPositional", new tFileOutputPositional());

        _converterList.put("tTeradataInput", new tTeradataInput());
        _converterList.put("tTeradataOutput", new tTeradataOutput());
        // FastLoad converts as a regular Teradata output, in its own instance.
        _converterList.put("tTeradataFastLoad", new tTeradataOutput());

        _converterList.put("tJava", new tJava());
        // tJavaRow uses the tJava converter class, in a separate instance from the tJava entry.
        _converterList.put("tJavaRow", new tJava());

        // Every SQL row component except Greenplum's maps to a tGenericRow. The database-specific
        // part comes from gettRowConnection, which dispatches on the node's component name, not on
        // the converter class.
        _converterList.put("tTeradataRow", new tGenericRow());
        _converterList.put("tDB2Row", new tGenericRow());
        _converterList.put("tMSSqlRow", new tGenericRow());
        _converterList.put("tOracleRow", new tGenericRow());
        _converterList.put("tAccessRow", new tGenericRow());
        _converterList.put("tAS400Row", new tGenericRow());
        _converterList.put("tMysqlRow", new tGenericRow());
        _converterList.put("tPostgresqlRow", new tGenericRow());
        _converterList.put("tSybaseRow", new tGenericRow());
        _converterList.put("tSQLiteRow", new tGenericRow());
        _converterList.put("tDBSQLRow", new tGenericRow());
        _converterList.put("tNetezzaRow", new tGenericRow());
        _converterList.put("tVectorWiseRow", new tGenericRow());
        _converterList.put("tInformixRow", new tGenericRow());
        _converterList.put("tGreenplumRow", new tGreenplumRow());
        _converterList.put("tHiveRow", new tGenericRow());
        // tSqlRow is the only row entry built with an argument, "SQL_QUERY". The others use the
        // no-argument constructor.
        _converterList.put("tSqlRow", new tGenericRow("SQL_QUERY"));
        _converterList.put("tSAPHanaRow", new tGenericRow());


        // These reader names appear as values in _writerReader, so getReaderConverter reaches them
        // from the matching Row writer. A node carrying one of these names would also get the same
        // shared instance from getConverter.
        _converterList.put("tTeradataRowReader", new tGenericRowReader());
        _converterList.put("tDB2RowReader", new tGenericRowReader());
        _converterList.put("tMSSqlRowReader", new tGenericRowReader());
        _converterList.put("tOracleRowReader", new tGenericRowReader());
        _converterList.put("tAccessRowReader", new tGenericRowReader());
        _converterList.put("tAS400RowReader", new tGenericRowReader());
        _converterList.put("tMysqlRowReader", new tGenericRowReader());
        _converterList.put("tPostgresqlRowReader", new tGenericRowReader());
        _converterList.put("tSybaseRowReader", new tGenericRowReader());
        _converterList.put("tSQLiteRowReader", new tGenericRowReader());
        _converterList.put("tDBSQLRowReader", new tGenericRowReader());
        _converterList.put("tNetezzaRowReader", new tGenericRowReader());
        _converterList.put("tVectorWiseRowReader", new tGenericRowReader());
        _converterList.put("tInformixRowReader", new tGenericRowReader());
        _converterList.put("tGreenplumRowReader", new tGenericRowReader());



        // File and storage formats. tFileInputFullRow and tFileInputRegex have no writer paired
        // with them, so getReaderConverter never returns them.
        _converterList.put("tHDFSInput", new tHDFSInput());
        _converterList.put("tHDFSOutput", new tHDFSOutput());
        _converterList.put("tAvroInput", new tAvroInput());
        _converterList.put("tAvroOutput", new tAvroOutput());
        _converterList.put("tFileInputFullRow", new tFileInputFullRow());
        _converterList.put("tFileInputJSON", new tFileInputJSON());
        _converterList.put("tFileOutputJSON", new tFileOutputJSON());
        _converterList.put("tFileInputParquet", new tFileInputParquet());
        _converterList.put("tFileOutputParquet", new tFileOutputParquet());
        _converterList.put("tFileInputRegex", new tFileInputRegex());
        _converterList.put("tFileInputXML", new tFileInputXML());
        _converterList.put("tFileOutputXML", new tFileOutputXML());
        _converterList.put("tJDBCInput", new tJDBCInput());
        _converterList.put("tJDBCOutput", new tJDBCOutput());
        _converterList.put("tS3Input", new tS3Input());
        _converterList.put("tS3Output", new tS3Output());

        // Hash and buffer components have no pair in _writerReader, so getReaderConverter returns
        // a GenericComponent for their output names.
        _converterList.put("tHashOutput", new tHashOutput());
        _converterList.put("tHashInput", new tHashInput());
        _converterList.put("tBufferOutput", new tBufferOutput());
        _converterList.put("tBufferInput", new tBufferInput());
        _converterList.put("tFileInputExcel", new tFileInputExcel());
        _converterList.put("tFileOutputExcel", new tFileOutputExcel());

        // Stored-procedure converters, one per database, each reached only through its exact
        // component name.
        _converterList.put("tMSSqlSP", new tMSSqlSP());
        _converterList.put("tOracleSP", new tOracleSP());
        _converterList.put("tMysqlSP", new tMysqlSP());
        _converterList.put("tJDBCSP", new tJDBCSP());
        _converterList.put("tDB2SP", new tDB2SP());
        _converterList.put("tInformixSP", new tInformixSP());
        _converterList.put("tSybaseSP", new tSybaseSP());

        _converterList.put("tParseRecordSet", new tParseRecordSet());
        _converterList.put("tHiveLoad", new tHiveLoad());

        _converterList.put("tMongoDBInput", new tMongoDBInput());
        _converterList.put("tMongoDBOutput", new tMongoDBOutput());

        _converterList.put("tExtractJSONFields", new tExtractJSONFields());

        _converterList.put("tWriteJSONField", new tWriteJsonField());
        _converterList.put("tFileOutputRaw", new tFileOutputRaw());

        _converterList.put("tExtractXMLField", new tExtractXMLField());
        _converterList.put("tWriteXMLField", new tWriteXMLField());
        _converterList.put("tXMLMap", new tXMLMap());

        _converterList.put("tMDMInput", new tMDMInput());
        _converterList.put("tMDMOutput", new tMDMOutput());

        _converterList.put("tCassandraOutput", new tCassandraOutput());
        _converterList.put("tCassandraInput", new tCassandraInput());

        _converterList.put("tMDMViewSearch", new tMDMViewSearch());
        _converterList.put("tMDMRestInput", new tMDMRestInput());
        _converterList.put("tBigQueryInput", new tBigQueryInput());
        _converterList.put("tBigQueryOutput", new tBigQueryOutput());
		
		_converterList.put("tSalesforceInput", new tSalesforceInput());
        _converterList.put("tSalesforceOutput", new tSalesforceOutput());

        _converterList.put("tSalesforceOutputBulkExec", new tSalesforceOutput());
        // The Salesforce bulk writer and bulk exec are both given
        // "PROPERTIES/bulkFilePath/storedValue". The Wave bulk exec is given "LOAD_DATA_PATH"
        // instead, and the Wave OutputBulkExec converts as a plain tSalesforceOutput.
        _converterList.put("tSalesforceOutputBulk", new tFileOutputDelimited("PROPERTIES/bulkFilePath/storedValue"));
        _converterList.put("tSalesforceBulkExec", new GenericBulkExec(new tSalesforceOutput(), "PROPERTIES/bulkFilePath/storedValue"));
		
        _converterList.put("tSalesforceWaveBulkExec", new GenericBulkExec(new tSalesforceOutput(), "LOAD_DATA_PATH"));
        _converterList.put("tSalesforceWaveOutputBulkExec", new tSalesforceOutput());
		
        _converterList.put("tS3Put", new tS3Put());
        _converterList.put("tS3Get", new tS3Get());
        _converterList.put("tFileCopy", new tFileCopy());
        // SAP, HBase, SAP HANA, Pub/Sub, Snowflake and Kafka converters. Only the HBase, HANA,
        // Pub/Sub and Snowflake outputs are paired with readers in _writerReader.
        _converterList.put("tSAPTableInput", new tSAPTableInput());
        _converterList.put("tSAPInfoCubeInput", new tSAPInfoCubeInput());
        _converterList.put("tSAPDSOInput", new tSAPDSOInput());
        _converterList.put("tSAPDSOOutput", new tSAPDSOOutput());
        _converterList.put("tSAPInfoObjectInput", new tSAPInfoObjectInput());
        _converterList.put("tSAPInfoObjectOutput", new tSAPInfoObjectOutput());
        _converterList.put("tSAPDataSourceOutput", new tSAPDataSourceOutput());
        _converterList.put("tSAPDataSourceReceiver", new tSAPDataSourceReceiver());
        _converterList.put("tSAPIDocReceiver", new tSAPIDocReceiver());
        _converterList.put("tSAPIDocOutput", new tSAPIDocOutput());
        _converterList.put("tSAPBapi", new tSAPBapi());
        _converterList.put("tHBaseOutput", new tHBaseOutput());
        _converterList.put("tHBaseInput", new tHBaseInput());
        _converterList.put("tSAPHanaInput", new tSAPHanaInput());
        _converterList.put("tSAPHanaOutput", new tSAPHanaOutput());
        _converterList.put("tSurviveFields", new tSurviveFields());
        _converterList.put("tPubSubInput", new tPubSubInput());
        _converterList.put("tPubSubOutput", new tPubSubOutput());
        _converterList.put("tFileInputRaw", new tFileInputRaw());
        _converterList.put("tSnowflakeInput", new tSnowflakeInput());
        _converterList.put("tSnowflakeOutput", new tSnowflakeOutput());
        _converterList.put("tKafkaInput", new tKafkaInput());
        _converterList.put("tKafkaOutput", new tKafkaOutput());
        _converterList.put("tExtractDelimitedFields", new tExtractDelimitedFields());
        _converterList.put("tUnpivotRow", new tUnpivotRow());
                
    }

    /**
     * Resolves the converter through getConverter, so a disabled or unknown node gets whatever
     * GenericComponent reports, and an unregistered joblet node gets what tJoblet reports. type
     * must be non-null, since getConverter calls type.isEnabled() first.
     */
    public static AbstractComponentConverter.eTransformationType getTransformationType(INodeType type) {
        return getConverter(type).getTransformationType(type);
    }

    /**
     * Returns only the paired reader name: "tOracleOutput" gives "tOracleInput", and "tSybaseRow"
     * gives "tSybaseRowReader". A name with no pair, including a reader name itself, gives null,
     * as does a null componentName, since HashMap.get accepts a null key.
     */
    public static String getReaderNativeType(String componentName) {
        return _writerReader.get(componentName);
    }

    /**
     * Two-step lookup: writer name to reader name, then reader name to the shared reader
     * converter. For example, "tFileOutputDelimitedMR" gives "tFileInputDelimited" and then that
     * instance. A name missing from _writerReader gets a new GenericComponent on each call rather
     * than null, so callers cannot use null to detect an unpaired writer.
     */
    public static AbstractComponentConverter getReaderConverter(String componentName) {
        if (_writerReader.containsKey(componentName)) {
            String readerName = _writerReader.get(componentName);
            return _converterList.get(readerName);
        } else {
            return new GenericComponent();
        }
    }

    /**
     * Disabled nodes get a fresh GenericComponent even when their name is registered. Otherwise
     * the exact component name is looked up. On a miss, a FAMILY parameter equal to "Joblets" in
     * any case, such as "JOBLETS", selects the shared tJoblet converter, and anything else gets a
     * fresh GenericComponent. The result is never null.
     */
    public static AbstractComponentConverter getConverter(INodeType type) {
        if (!type.isEnabled()) {
            return new GenericComponent();
        }
        // The lookup is case-sensitive: "tMysqlInput" hits, while "tMySqlInput" misses and falls
        // to the FAMILY check below.
        AbstractComponentConverter converter = _converterList.get(type.getComponentName());
        if (converter == null) {
            // FAMILY is consulted only for names that are not registered, so a registered name
            // keeps its own converter even when its family is Joblets. A null parameter value
            // counts as no match.
            if (type.isParameterExists("FAMILY")) {
                String value = type.getParameter("FAMILY").getValue();
                if (value != null && value.compareToIgnoreCase("Joblets") == 0) {
                    converter = _converterList.get("tJoblet");
                }
            }
            // This runs both when FAMILY is absent and when it holds something other than Joblets,
            // so every miss ends with a non-null converter.
            if (converter == null) {
                converter = new GenericComponent();
            }
        }
        return converter;
    }

    /**
     * Builds new connection properties on each call, dispatching on the converter's node component
     * name in a fixed order. Names not listed, such as tDBSQLRow, fall to the final DBConnection,
     * which is the same class the explicit tDBRow branch returns. converter must have a node and a
     * parentJobItem, because both are dereferenced before any branch.
     */
    public static AbstractConnectionProperties gettRowConnection(AbstractComponentConverter converter)
    {
        // Only for tSqlRow in a job whose framework is anything other than None: the first
        // tHiveConfiguration node in the process, in getNodes order, supplies the properties, and
        // later ones are ignored. If no such node exists, control falls through to the name chain,
        // where tSqlRow has no branch and ends at DBConnection.
        if(converter.parentJobItem.getFramework() != ProjectStructure.Framework.None  && converter.getNode().getComponentName().equals("tSqlRow")) {
            for (INodeType oNode : converter.getNode().getProcess().getNodes()) {
                if (oNode.getComponentName().equals("tHiveConfiguration")) {
                    // Built from the configuration node itself, together with the converter's
                    // project structure and context processor, rather than from the row node.
                    return new tHiveConfiguration(oNode,converter.GetProjectStructure(),converter.getContextProcessor());
                }
            }
        }
        if(converter.getNode().getComponentName().equals("tTeradataRow"))
        {
            return new TeradataConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tDB2Row"))
        {
            return new DB2Connection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tMSSqlRow"))
        {
            return new MSSQLConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tOracleRow"))
        {
            // Oracle is the only branch that passes an extra constructor argument, false. Every
            // other class here takes just the converter.
            return new OracleConnection(converter,false);
        }
        else if(converter.getNode().getComponentName().equals("tAccessRow"))
        {
            return new AccessConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tAS400Row"))
        {
            return new AS400Connection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tMysqlRow"))
        {
            return new MySqlConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tPostgresqlRow"))
        {
            return new PostgresqlConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tSybaseRow"))
        {
            return new SybaseConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tSQLiteRow"))
        {
            return new SQLiteConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tDBRow"))
        {
            return new DBConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tNetezzaRow"))
        {
            return new NetezzaConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tVectorWiseRow"))
        {
            return new VectorWiseConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tInformixRow"))
        {
            return new InformixConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tGreenplumRow"))
        {
            return new GreenplumConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tHiveRow"))
        {
            // tHiveRow uses tHiveConnection built from the converter, unlike tSqlRow, whose
            // tHiveConfiguration is built from a separate configuration node.
            return new tHiveConnection(converter);
        }
        else if(converter.getNode().getComponentName().equals("tSAPHanaRow"))
        {
            return new SAPHanaConnection(converter);
        }
        else
        {
            // Fallback for every name not matched above, including tSqlRow when no Hive
            // configuration was found and any non-row component passed in.
            return new DBConnection(converter);
        }


    }
}
