/*
 * Builds the bridge list as static literals. Each entry calls bridge(), which turns a short code
 * and its names into a full specification and derives the literal id, the summary and the metadata
 * coverage flags. The flags come from the nested Coverage table, keyed by the same code. Coverage
 * is initialized on its first use, and of() then maps a code's flag names onto a boolean array in
 * fixed order, which bridge() spreads over the constructor's coverage arguments. After every entry
 * is built, the static block loads translations, and the overrides name the prefix, document and
 * literal list.
 */
package MITI.messages.MIRBridgeConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import MITI.util.text.BridgeSpecificationLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The bridge list: one specification a bridge, with its id, direction, display name, whether it
 * is enabled, and the vendor and tool it works with. MIRModelBridges builds the list of bridges
 * from it when no conf/ModelBridgeList.xml exists. Translations are read from
 * conf/MIRI18n/MIRBridgeConstants_MBLST*.xml.
 */
public final class MBLST extends TextLiteralsCollection
{
	/**
	 * This first call to bridge() touches Coverage, which starts that class's initialization.
	 * BY_CODE is therefore full before any of() lookup returns, and the order of the entries below
	 * does not matter to that.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ALTERYX_IMPORT = bridge("ALTERYX_IMPORT", "Alteryx", "Import", "Alteryx", true, "Alteryx", "Alteryx", "Alteryx Designer", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_AMAZONGLUE_IMPORT = bridge("AMAZONGLUE_IMPORT", "AmazonGlue", "Import", "Amazon Web Services (AWS) Glue Data Catalog", true, "Amazon", "Amazon", "AWS Glue Data Catalog", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_AMAZONS3_IMPORT = bridge("AMAZONS3_IMPORT", "AmazonS3", "Import", "Amazon Web Services (AWS) Simple Storage Service (S3)", true, "Amazon", "Amazon", "AWS Simple Storage Service (S3)", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEATLAS_IMPORT = bridge("APACHEATLAS_IMPORT", "ApacheAtlas", "Import", "Apache Atlas", true, "Apache", "Apache", "Atlas", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEHDFSWEB_IMPORT = bridge("APACHEHDFSWEB_IMPORT", "ApacheHdfsWeb", "Import", "Apache Hadoop HDFS (WebHDFS)", true, "Apache", "Apache", "Hadoop HDFS", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEHDFS_IMPORT = bridge("APACHEHDFS_IMPORT", "ApacheHdfs", "Import", "Apache Hadoop HDFS", true, "Apache", "Apache", "Hadoop HDFS", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEHIVEMETASTORE_IMPORT = bridge("APACHEHIVEMETASTORE_IMPORT", "ApacheHiveMetastore", "Import", "Apache Hive Metastore", true, "Apache", "Apache", "Hive Metastore", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEHIVE_IMPORT = bridge("APACHEHIVE_IMPORT", "ApacheHive", "Import", "Apache Hive", true, "Apache", "Apache", "Hive", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEKAFKA_IMPORT = bridge("APACHEKAFKA_IMPORT", "ApacheKafka", "Import", "Apache Kafka", true, "Apache", "Apache", "Kafka", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHEORC_IMPORT = bridge("APACHEORC_IMPORT", "ApacheOrc", "Import", "Apache ORC File", true, "Apache", "Apache", "ORC", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_APACHESPARK_IMPORT = bridge("APACHESPARK_IMPORT", "ApacheSpark", "Import", "Apache Spark", true, "Apache", "Apache", "Spark", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COUCHDB_IMPORT = bridge("COUCHDB_IMPORT", "ApacheCouchDb", "Import", "Apache CouchDB Database", true, "Apache", "Apache", "CouchDB", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ASCENTIALDATASTAGE_IMPORT = bridge("ASCENTIALDATASTAGE_IMPORT", "AscentialDataStage", "Import", "IBM InfoSphere DataStage", true, "IBM", "IBM", "InfoSphere DataStage", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_AVRO_IMPORT = bridge("AVRO_IMPORT", "Avro", "Import", "Apache Avro File", true, "Apache", "Apache", "Avro", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOANALYTIC_IMPORT = bridge("BOANALYTIC_IMPORT", "BoAnalytic", "Import", "SAP BusinessObjects Analysis", true, "SAP", "SAP", "BusinessObjects Analysis", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOCRYSTALREPORTRASFILE_IMPORT = bridge("BOCRYSTALREPORTRASFILE_IMPORT", "BoCrystalReportRasFile", "Import", "SAP BusinessObjects Crystal Reports (File)", true, "SAP", "SAP", "BusinessObjects Crystal Reports", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOCRYSTALREPORTRASREPO_IMPORT = bridge("BOCRYSTALREPORTRASREPO_IMPORT", "BoCrystalReportRasRepo", "Import", "SAP BusinessObjects Crystal Reports (Repository)", true, "SAP", "SAP", "BusinessObjects Crystal Reports", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLREPO_IMPORT = bridge("BOINFORMATIONDESIGNTOOLREPO_IMPORT", "BoInformationDesignToolRepo", "Import", "SAP BusinessObjects Information Design Tool (Repository)", true, "SAP", "SAP", "BusinessObjects Information Design Tool", "Business Intelligence");
	/**
	 * An export and an import of the same tool share the bridge id, display name and tool. Only
	 * the code, and with it the literal id and the direction, tells them apart. Each code has its
	 * own Coverage row: this export sets one flag, and the import below sets three.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_EXPORT = bridge("BOINFORMATIONDESIGNTOOLUNX_EXPORT", "BoInformationDesignToolUnx", "Export", "SAP BusinessObjects Information Design Tool (UNX File)", true, "SAP", "SAP", "BusinessObjects Information Design Tool", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOINFORMATIONDESIGNTOOLUNX_IMPORT = bridge("BOINFORMATIONDESIGNTOOLUNX_IMPORT", "BoInformationDesignToolUnx", "Import", "SAP BusinessObjects Information Design Tool (UNX File)", true, "SAP", "SAP", "BusinessObjects Information Design Tool", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOREPOSITORY11_IMPORT = bridge("BOREPOSITORY11_IMPORT", "BoRepository11", "Import", "SAP BusinessObjects Repository", true, "SAP", "SAP", "BusinessObjects Enterprise", "Business Intelligence");
	/**
	 * Code BOWEBINTELLIGENCE_IMPORT gives id MBLST_BRIDGE_SPEC_BOWEBINTELLIGENCE_IMPORT, the key
	 * under which MBI_BOWEB defines this bridge's description. Its Coverage row sets f[19], f[21]
	 * and f[22], the report relational source, report expression parsing and report structure.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_BOWEBINTELLIGENCE_IMPORT = bridge("BOWEBINTELLIGENCE_IMPORT", "BoWebIntelligence", "Import", "SAP BusinessObjects Web Intelligence", true, "SAP", "SAP", "BusinessObjects Web Intelligence", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_CAERWIN8XML_EXPORT = bridge("CAERWIN8XML_EXPORT", "CaErwin8Xml", "Export", "CA ERwin Data Modeler r8 (XML)", true, "CA", "CA", "ERwin Data Modeler", "Data Modeling");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT = bridge("CLOUDERAIMPALA_IMPORT", "ClouderaImpala", "Import", "Cloudera Impala", true, "Cloudera", "Cloudera", "Impala", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_CLOUDERANAVIGATOR_EXPORT = bridge("CLOUDERANAVIGATOR_EXPORT", "ClouderaNavigator", "Export", "Cloudera Navigator", true, "Cloudera", "Cloudera", "Navigator", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_CLOUDERANAVIGATOR_IMPORT = bridge("CLOUDERANAVIGATOR_IMPORT", "ClouderaNavigator", "Import", "Cloudera Navigator", true, "Cloudera", "Cloudera", "Navigator", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COBOLCOPYBOOK_IMPORT = bridge("COBOLCOPYBOOK_IMPORT", "CobolCopybook", "Import", "COBOL Copybook File", true, "COBOL", "COBOL", "Copybook", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSDATAMODULE_IMPORT = bridge("COGNOSDATAMODULE_IMPORT", "CognosDataModule", "Import", "IBM Cognos Analytics Data Module", true, "IBM", "IBM", "Cognos Analytics", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSEXPLORATION_IMPORT = bridge("COGNOSEXPLORATION_IMPORT", "CognosExploration", "Import", "IBM Cognos Analytics Exploration", true, "IBM", "IBM", "Cognos Analytics", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSRNFRAMEWORKMANAGER2_IMPORT = bridge("COGNOSRNFRAMEWORKMANAGER2_IMPORT", "CognosRnFrameworkManager2", "Import", "IBM Cognos Framework Manager", true, "IBM", "IBM", "Cognos Framework Manager", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSRNMODELREPOSITORY_IMPORT = bridge("COGNOSRNMODELREPOSITORY_IMPORT", "CognosRnModelRepository", "Import", "IBM Cognos Content Manager (Model)", true, "IBM", "IBM", "Cognos Content Manager", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSRNQUERYSTUDIO_IMPORT = bridge("COGNOSRNQUERYSTUDIO_IMPORT", "CognosRnQueryStudio", "Import", "IBM Cognos Query Studio", true, "IBM", "IBM", "Cognos Query Studio", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSRNREPORTREPOSITORY_IMPORT = bridge("COGNOSRNREPORTREPOSITORY_IMPORT", "CognosRnReportRepository", "Import", "IBM Cognos Content Manager (Report)", true, "IBM", "IBM", "Cognos Content Manager", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_COGNOSRNREPOSITORY_IMPORT = bridge("COGNOSRNREPOSITORY_IMPORT", "CognosRnRepository", "Import", "IBM Cognos Content Manager", true, "IBM", "IBM", "Cognos Content Manager", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLHIVE_IMPORT = bridge("DDLHIVE_IMPORT", "DdlHive", "Import", "Apache Hive DDL Script", true, "Apache", "Apache", "Hive", "Database");
	/**
	 * The same pattern holds for each export and import pair below: same bridge id, one code per
	 * direction, each with its own row. The import rows add view expression parsing to what the
	 * export rows set.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_EXPORT = bridge("DDLMICROSOFTSQLSERVER_EXPORT", "DdlMicrosoftSqlServer", "Export", "Microsoft SQL Server DDL Script", true, "Microsoft", "Microsoft", "SQL Server", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLMICROSOFTSQLSERVER_IMPORT = bridge("DDLMICROSOFTSQLSERVER_IMPORT", "DdlMicrosoftSqlServer", "Import", "Microsoft SQL Server DDL Script", true, "Microsoft", "Microsoft", "SQL Server", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLORACLE_EXPORT = bridge("DDLORACLE_EXPORT", "DdlOracle", "Export", "Oracle Database DDL Script", true, "Oracle", "Oracle", "Database", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLORACLE_IMPORT = bridge("DDLORACLE_IMPORT", "DdlOracle", "Import", "Oracle Database DDL Script", true, "Oracle", "Oracle", "Database", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLPOSTGRESQL_EXPORT = bridge("DDLPOSTGRESQL_EXPORT", "DdlPostgreSql", "Export", "PostgreSQL DDL Script", true, "PostgreSQL", "PostgreSQL", "PostgreSQL", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLPOSTGRESQL_IMPORT = bridge("DDLPOSTGRESQL_IMPORT", "DdlPostgreSql", "Import", "PostgreSQL DDL Script", true, "PostgreSQL", "PostgreSQL", "PostgreSQL", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLTERADATA_EXPORT = bridge("DDLTERADATA_EXPORT", "DdlTeradata", "Export", "Teradata DDL Script", true, "Teradata", "Teradata", "Database", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDLTERADATA_IMPORT = bridge("DDLTERADATA_IMPORT", "DdlTeradata", "Import", "Teradata DDL Script", true, "Teradata", "Teradata", "Database", "Database");
	/**
	 * The generic export's row is DDL alone, so only f[4], the physical data model, is true.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_DDL_EXPORT = bridge("DDL_EXPORT", "Ddl", "Export", "Database DDL Script", true, "Standard", "Standard", "SQL DDL", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_EXCELFILE_IMPORT = bridge("EXCELFILE_IMPORT", "ExcelFile", "Import", "Microsoft Excel File", true, "Microsoft", "Microsoft", "Excel", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_FILESYSTEM_IMPORT = bridge("FILESYSTEM_IMPORT", "FileSystem", "Import", "File System", true, "Standard", "Standard", "File System", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_FLATEXCELFILE_IMPORT = bridge("FLATEXCELFILE_IMPORT", "FlatExcelFile", "Import", "Microsoft Excel Flat File", true, "Microsoft", "Microsoft", "Excel", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_FLATFILE_IMPORT = bridge("FLATFILE_IMPORT", "FlatFile", "Import", "Delimited Flat File", true, "Standard", "Standard", "Delimited Text File", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT = bridge("GOOGLEBIGQUERY_IMPORT", "GoogleBigQuery", "Import", "Google BigQuery", true, "Google", "Google", "BigQuery", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_HBASE_IMPORT = bridge("HBASE_IMPORT", "HBase", "Import", "Apache HBase", true, "Apache", "Apache", "HBase", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_HYPERIONESSBASE_IMPORT = bridge("HYPERIONESSBASE_IMPORT", "HyperionEssbase", "Import", "Oracle Hyperion Essbase", true, "Oracle", "Oracle", "Hyperion Essbase", "Business Intelligence");
	/**
	 * One of the three codes in Coverage.MULTI_MODEL, so bridge() passes true in the multi-model
	 * argument here. Every entry not in that list gets false there.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_IBMIMWMAPS_EXPORT = bridge("IBMIMWMAPS_EXPORT", "IbmImwMaps", "Export", "IBM InfoSphere Information Governance Catalog (Mapping)", true, "IBM", "IBM", "InfoSphere Information Governance Catalog", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_IBMINFOSPHEREDISCOVERY_IMPORT = bridge("IBMINFOSPHEREDISCOVERY_IMPORT", "IbmInfoSphereDiscovery", "Import", "IBM InfoSphere Discovery", true, "IBM", "IBM", "InfoSphere Discovery", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_IBMOPENIGC_EXPORT = bridge("IBMOPENIGC_EXPORT", "IbmOpenIgc", "Export", "IBM InfoSphere Information Governance Catalog (OpenIGC)", true, "IBM", "IBM", "InfoSphere Information Governance Catalog", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_IBMRATIONALSOFTWAREARCHITECT_IMPORT = bridge("IBMRATIONALSOFTWAREARCHITECT_IMPORT", "IbmRationalSoftwareArchitect", "Import", "IBM Rational Software Architect", true, "IBM", "IBM", "Rational Software Architect", "Object Modeling");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT = bridge("INFORMATICAPOWERCENTER_IMPORT", "InformaticaPowerCenter", "Import", "Informatica PowerCenter (File)", true, "Informatica", "Informatica", "PowerCenter", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_INFORMATICAPOWERCENTERREPOSITORY_IMPORT = bridge("INFORMATICAPOWERCENTERREPOSITORY_IMPORT", "InformaticaPowerCenterRepository", "Import", "Informatica PowerCenter (Repository)", true, "Informatica", "Informatica", "PowerCenter", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT = bridge("JDBCMICROSOFTSQLSERVER_IMPORT", "JdbcMicrosoftSqlServer", "Import", "Microsoft SQL Server Database (JDBC)", true, "Microsoft", "Microsoft", "SQL Server", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCMYSQL_IMPORT = bridge("JDBCMYSQL_IMPORT", "JdbcMySql", "Import", "MySQL Database (JDBC)", true, "Oracle", "Oracle", "MySQL", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCNETEZZA_IMPORT = bridge("JDBCNETEZZA_IMPORT", "JdbcNetezza", "Import", "IBM Netezza Database (JDBC)", true, "IBM", "IBM", "Netezza", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCORACLE_IMPORT = bridge("JDBCORACLE_IMPORT", "JdbcOracle", "Import", "Oracle Database (JDBC)", true, "Oracle", "Oracle", "Database", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCREDSHIFT_IMPORT = bridge("JDBCREDSHIFT_IMPORT", "JdbcRedShift", "Import", "Amazon Redshift Database (JDBC)", true, "Amazon", "Amazon", "Redshift", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCSAPHANA_IMPORT = bridge("JDBCSAPHANA_IMPORT", "JdbcSAPHana", "Import", "SAP HANA Database (JDBC)", true, "SAP", "SAP", "HANA", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT = bridge("JDBCSNOWFLAKE_IMPORT", "JdbcSnowflake", "Import", "Snowflake Database (JDBC)", true, "Snowflake", "Snowflake", "Snowflake", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBCTERADATA_IMPORT = bridge("JDBCTERADATA_IMPORT", "JdbcTeradata", "Import", "Teradata Database (JDBC)", true, "Teradata", "Teradata", "Database", "Database");
	/**
	 * Category "Database" and an explicit row of DDL plus view and stored procedure parsing: f[4],
	 * f[7] and f[8]. The row, not the category, decides the flags.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JDBC_IMPORT = bridge("JDBC_IMPORT", "Jdbc", "Import", "Database (JDBC)", true, "Standard", "Standard", "JDBC", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_JSON_IMPORT = bridge("JSON_IMPORT", "Json", "Import", "JSON File", true, "Standard", "Standard", "JSON", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MARKLOGIC_IMPORT = bridge("MARKLOGIC_IMPORT", "MarkLogic", "Import", "MarkLogic Database", true, "MarkLogic", "MarkLogic", "MarkLogic", "Database");
	/**
	 * The row for this code is empty, so all 24 flags are false.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_METAINTEGRATIONGLOSSARY_EXPORT = bridge("METAINTEGRATIONGLOSSARY_EXPORT", "MetaIntegrationGlossary", "Export", "MITI Glossary", true, "MITI", "MITI", "Glossary", "Metadata Management");
	/**
	 * This code is in MULTI_MODEL and in the loop that gives it every flag, so both its
	 * multi-model argument and all its coverage flags are true.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_EXPORT = bridge("METAINTEGRATIONMULTIMODELXML_EXPORT", "MetaIntegrationMultiModelXml", "Export", "MITI Multi-Model (XML)", true, "MITI", "MITI", "Multi-Model XML", "Metadata Management");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_METAINTEGRATIONMULTIMODELXML_IMPORT = bridge("METAINTEGRATIONMULTIMODELXML_IMPORT", "MetaIntegrationMultiModelXml", "Import", "MITI Multi-Model (XML)", true, "MITI", "MITI", "Multi-Model XML", "Metadata Management");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT = bridge("METAINTEGRATIONXML_EXPORT", "MetaIntegrationXml", "Export", "MITI Model (XML)", true, "MITI", "MITI", "Model XML", "Metadata Management");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_METAINTEGRATIONXML_IMPORT = bridge("METAINTEGRATIONXML_IMPORT", "MetaIntegrationXml", "Import", "MITI Model (XML)", true, "MITI", "MITI", "Model XML", "Metadata Management");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSOFTAZUREBLOBSTORAGE_IMPORT = bridge("MICROSOFTAZUREBLOBSTORAGE_IMPORT", "MicrosoftAzureBlobStorage", "Import", "Microsoft Azure Blob Storage", true, "Microsoft", "Microsoft", "Azure Blob Storage", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSOFTAZUREDATALAKESTORAGE_IMPORT = bridge("MICROSOFTAZUREDATALAKESTORAGE_IMPORT", "MicrosoftAzureDataLakeStorage", "Import", "Microsoft Azure Data Lake Storage", true, "Microsoft", "Microsoft", "Azure Data Lake Storage", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT = bridge("MICROSOFTAZUREPOWERBI_IMPORT", "MicrosoftAzurePowerBI", "Import", "Microsoft Power BI", true, "Microsoft", "Microsoft", "Power BI", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSOFTPOWERBIREPORTSERVER_IMPORT = bridge("MICROSOFTPOWERBIREPORTSERVER_IMPORT", "MicrosoftPowerBIReportServer", "Import", "Microsoft Power BI Report Server", true, "Microsoft", "Microsoft", "Power BI Report Server", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT = bridge("MICROSOFTSQLSERVERAS_IMPORT", "MicrosoftSqlServerAs", "Import", "Microsoft SQL Server Analysis Services", true, "Microsoft", "Microsoft", "SQL Server Analysis Services", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSOFTSQLSERVERREPOSITORYIS_IMPORT = bridge("MICROSOFTSQLSERVERREPOSITORYIS_IMPORT", "MicrosoftSqlServerRepositoryIs", "Import", "Microsoft SQL Server Integration Services (Repository)", true, "Microsoft", "Microsoft", "SQL Server Integration Services", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MICROSTRATEGY_IMPORT = bridge("MICROSTRATEGY_IMPORT", "MicroStrategy", "Import", "MicroStrategy", true, "MicroStrategy", "MicroStrategy", "MicroStrategy", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_MONGODB_IMPORT = bridge("MONGODB_IMPORT", "MongoDb", "Import", "MongoDB Database", true, "MongoDB", "MongoDB", "MongoDB", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_OMGUML2XMI_EXPORT = bridge("OMGUML2XMI_EXPORT", "OmgUml2Xmi", "Export", "OMG UML 2.x XMI 2.x", true, "OMG", "OMG", "UML 2 XMI", "Object Modeling");
	/**
	 * The vendor and vendor id are the same text for most entries. Where the vendor name holds a
	 * space, as here and in the data integration entry a few lines below, the id is that name with
	 * the space removed.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_OPENAPI_IMPORT = bridge("OPENAPI_IMPORT", "OpenApi", "Import", "OpenAPI (Swagger) JSON File", true, "OpenAPI Initiative", "OpenAPIInitiative", "OpenAPI (Swagger)", "Data Modeling");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ORACLEBIANSWERS_IMPORT = bridge("ORACLEBIANSWERS_IMPORT", "OracleBIAnswers", "Import", "Oracle Business Intelligence Answers", true, "Oracle", "Oracle", "Business Intelligence Answers", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ORACLEBISERVER_IMPORT = bridge("ORACLEBISERVER_IMPORT", "OracleBIServer", "Import", "Oracle Business Intelligence Server", true, "Oracle", "Oracle", "Business Intelligence Server", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ORACLEDATAMODELER4_IMPORT = bridge("ORACLEDATAMODELER4_IMPORT", "OracleDataModeler4", "Import", "Oracle SQL Developer Data Modeler", true, "Oracle", "Oracle", "SQL Developer Data Modeler", "Data Modeling");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ORACLEFSAAREPORTING_IMPORT = bridge("ORACLEFSAAREPORTING_IMPORT", "OracleFSAAReporting", "Import", "Oracle Financial Services Analytical Applications (Reporting)", true, "Oracle", "Oracle", "Financial Services Analytical Applications", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_ORACLEFSAA_IMPORT = bridge("ORACLEFSAA_IMPORT", "OracleFSAA", "Import", "Oracle Financial Services Analytical Applications", true, "Oracle", "Oracle", "Financial Services Analytical Applications", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_PARQUET_IMPORT = bridge("PARQUET_IMPORT", "Parquet", "Import", "Apache Parquet File", true, "Apache", "Apache", "Parquet", "File System");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_PENTAHODATAINTEGRATION_IMPORT = bridge("PENTAHODATAINTEGRATION_IMPORT", "PentahoDataIntegration", "Import", "Pentaho Data Integration", true, "Hitachi Vantara", "HitachiVantara", "Pentaho Data Integration", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_QLIKSENSEFILES_IMPORT = bridge("QLIKSENSEFILES_IMPORT", "QlikSenseFiles", "Import", "Qlik Sense (Files)", true, "Qlik", "Qlik", "Qlik Sense", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_QLIKSENSESERVER_IMPORT = bridge("QLIKSENSESERVER_IMPORT", "QlikSenseServer", "Import", "Qlik Sense Server", true, "Qlik", "Qlik", "Qlik Sense", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_QLIKSENSE_IMPORT = bridge("QLIKSENSE_IMPORT", "QlikSense", "Import", "Qlik Sense", true, "Qlik", "Qlik", "Qlik Sense", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT = bridge("SALESFORCEOBJECTS_IMPORT", "SalesForceObjects", "Import", "Salesforce Objects", true, "Salesforce", "Salesforce", "Salesforce", "Database");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_SAPBODATASERVICES_IMPORT = bridge("SAPBODATASERVICES_IMPORT", "SapBoDataServices", "Import", "SAP BusinessObjects Data Services", true, "SAP", "SAP", "BusinessObjects Data Services", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_SASBI_IMPORT = bridge("SASBI_IMPORT", "SasBi", "Import", "SAS Business Intelligence", true, "SAS", "SAS", "Business Intelligence", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_SQLSCRIPTTERADATA_IMPORT = bridge("SQLSCRIPTTERADATA_IMPORT", "SqlScriptTeradata", "Import", "Teradata SQL Script", true, "Teradata", "Teradata", "SQL", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_SQLSCRIPT_IMPORT = bridge("SQLSCRIPT_IMPORT", "SqlScript", "Import", "SQL Script", true, "Standard", "Standard", "SQL", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT = bridge("TABLEAUEXTRACT_IMPORT", "TableauExtract", "Import", "Tableau Extract File", true, "Tableau", "Tableau", "Tableau", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TABLEAUSERVER_IMPORT = bridge("TABLEAUSERVER_IMPORT", "TableauServer", "Import", "Tableau Server", true, "Tableau", "Tableau", "Tableau Server", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TALENDDATAPREPARATION_IMPORT = bridge("TALENDDATAPREPARATION_IMPORT", "TalendDataPreparation", "Import", "Talend Data Preparation", true, "Talend", "Talend", "Data Preparation", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TALEND_IMPORT = bridge("TALEND_IMPORT", "Talend", "Import", "Talend Data Integration", true, "Talend", "Talend", "Data Integration", "Data Integration");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TIBCOSPOTFIREDOCUMENT_IMPORT = bridge("TIBCOSPOTFIREDOCUMENT_IMPORT", "TibcoSpotfireDocument", "Import", "TIBCO Spotfire Analysis File", true, "TIBCO", "TIBCO", "Spotfire", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TIBCOSPOTFIRESBDF_IMPORT = bridge("TIBCOSPOTFIRESBDF_IMPORT", "TibcoSpotfireSbdf", "Import", "TIBCO Spotfire Binary Data File", true, "TIBCO", "TIBCO", "Spotfire", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_TIBCOSPOTFIRESERVER_IMPORT = bridge("TIBCOSPOTFIRESERVER_IMPORT", "TibcoSpotfireServer", "Import", "TIBCO Spotfire Server", true, "TIBCO", "TIBCO", "Spotfire Server", "Business Intelligence");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_W3COWL_IMPORT = bridge("W3COWL_IMPORT", "W3cOwl", "Import", "W3C Web Ontology Language (OWL)", true, "W3C", "W3C", "OWL", "Data Modeling");
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_W3CXMLSCHEMA_IMPORT = bridge("W3CXMLSCHEMA_IMPORT", "W3cXmlSchema", "Import", "W3C XML Schema (XSD)", true, "W3C", "W3C", "XML Schema", "XML Modeling");
	/**
	 * The last entry. The static block that loads translations comes after it, so new entries
	 * belong above the end-of-literals marker.
	 */
	public static final BridgeSpecificationLiteral BRIDGE_SPEC_W3CXML_IMPORT = bridge("W3CXML_IMPORT", "W3cXml", "Import", "W3C XML File", true, "W3C", "W3C", "XML", "File System");
	// -- end of literals --

	/**
	 * A specification with the given names. A database bridge covers physical data models; the
	 * other coverage flags are left unset. Its description is looked up in the bridge's own
	 * catalogue under the id of this literal.
	 */
	private static BridgeSpecificationLiteral bridge(String code, String bridgeId, String direction, String displayName,
		boolean enabled, String vendor, String vendorId, String tool, String category)
	{
		// The id is "MBLST_BRIDGE_SPEC_" plus the code. For example, FLATFILE_IMPORT gives
		// MBLST_BRIDGE_SPEC_FLATFILE_IMPORT, which is the field's own name behind the MBLST_
		// prefix. It is passed first and again next to last, with the bare code last.
		String id = "MBLST_BRIDGE_SPEC_" + code;
		// Direction comes first. For example, "Import" and "Delimited Flat File" give "Import of
		// Delimited Flat File", which is passed as the third argument and again just before the
		// category.
		String summary = direction + " of " + displayName;
		// f holds one value per name in Coverage.FLAGS, in that order. The call reads all of f[0]
		// to f[23], in four runs each preceded by an empty string: f[0] on its own, f[1] to f[8],
		// f[9] to f[12], then f[13] to f[23].
		boolean[] f = Coverage.of(code, category);
		// The constructor is positional: the display name appears twice, and every argument that
		// is not a parameter, f or the multi-model check is a fixed empty string or false. A
		// change to the constructor's parameter order therefore has to be matched here, slot by
		// slot.
		return new BridgeSpecificationLiteral(id, displayName, summary, null,
			displayName, direction, bridgeId, enabled, false, false, false, false, false, Coverage.MULTI_MODEL.contains(code), false, false, false, "", "",
			vendor, vendorId, "",
			tool, "", "", "",
			summary, category,
			"", f[0],
			f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8],
			"", f[9], f[10], f[11], f[12],
			"", f[13], f[14], f[15], f[16], f[17], f[18], f[19], f[20], f[21], f[22], f[23],
			"", "", "",
			id, code);
	}

	/**
	 * The kinds of metadata the models of a bridge hold (its metadata coverage flags, which the
	 * metamodel mapping compares), by bridge code, from what the bridge's code builds. A bridge
	 * not listed covers the physical data model when it is a database. A class of its own, so that
	 * its table is ready whenever an entry above calls bridge().
	 */
	private static final class Coverage
	{
		/** The coverage flags in the order of the BridgeSpecificationLiteral constructor. */
		private static final List<String> FLAGS = Arrays.asList("Repository",
			"DataStore_RecordModel", "DataStore_XmlSchemas", "DataStore_ObjectModel", "DataStore_PhysicalDataModel",
			"DataStore_LogicalDataModel", "DataStore_DimensionalModel", "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing",
			"DataIntegrationProcess_SourceTargetDataStore", "DataIntegrationProcess_TransformationLineage",
			"DataIntegrationProcess_ExpressionParsing", "DataIntegrationProcess_ExpressionConversion",
			"BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_OlapSource",
			"BusinessIntelligenceProcess_Design_DimensionalTarget", "BusinessIntelligenceProcess_Design_TransformationLineage",
			"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Design_ExpressionConversion",
			"BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_DimensionalSource",
			"BusinessIntelligenceProcess_Report_ExpressionParsing", "BusinessIntelligenceProcess_Report_ReportStructure",
			"ModelGraphicalLayout");
		/**
		 * Maps a code to its row of flag names. It is written only by put() while Coverage is
		 * being initialized, which the JVM does once and before of() can return, and it is only
		 * read afterwards, so lookups need no locking.
		 */
		private static final Map<String, List<String>> BY_CODE = new HashMap<String, List<String>>();

		/** The exports that read a whole multi-model, which ExportAction then leaves one. */
		private static final List<String> MULTI_MODEL = Arrays.asList("IBMIMWMAPS_EXPORT", "IBMOPENIGC_EXPORT", "METAINTEGRATIONMULTIMODELXML_EXPORT");

		/**
		 * Shared base rows that many codes start from, with their own extra names added by put().
		 * RECORDS sets f[1], FILE_SYSTEM sets f[0] and f[1], and DATA_INTEGRATION sets f[9] and
		 * f[10].
		 */
		private static final String[] RECORDS = { "DataStore_RecordModel" };
		private static final String[] FILE_SYSTEM = { "Repository", "DataStore_RecordModel" };
		private static final String[] DATA_INTEGRATION = { "DataIntegrationProcess_SourceTargetDataStore", "DataIntegrationProcess_TransformationLineage" };
		/**
		 * DDL sets only f[4]. It is also what of() falls back on for an unlisted Database bridge,
		 * so editing it changes the listed DDL-based rows and the fallback alike.
		 */
		private static final String[] DDL = { "DataStore_PhysicalDataModel" };

		/**
		 * This block must stay below FLAGS, BY_CODE and the four arrays, because static
		 * initializers run top to bottom. Placed above them, put() would get null arrays,
		 * Arrays.asList would throw, and MBLST's own initialization would fail with it. Only the
		 * four model-file codes in the loop below set ModelGraphicalLayout, the OLAP source, the
		 * report dimensional source and the two expression-conversion flags.
		 */
		static
		{
			// A row is the code, a base array, then any extra names. This one sets f[9] and f[10]
			// from DATA_INTEGRATION, plus Repository at f[0] and data integration expression
			// parsing at f[11].
			put("ALTERYX_IMPORT", DATA_INTEGRATION, "Repository", "DataIntegrationProcess_ExpressionParsing");
			put("AMAZONGLUE_IMPORT", DATA_INTEGRATION, "Repository", "DataStore_PhysicalDataModel");
			put("AMAZONS3_IMPORT", FILE_SYSTEM);
			put("APACHEATLAS_IMPORT", DATA_INTEGRATION, "Repository", "DataStore_PhysicalDataModel");
			put("APACHEHDFSWEB_IMPORT", FILE_SYSTEM);
			put("APACHEHDFS_IMPORT", FILE_SYSTEM);
			// DDL plus view expression parsing: f[4] and f[7].
			put("APACHEHIVEMETASTORE_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("APACHEHIVE_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("APACHEKAFKA_IMPORT", FILE_SYSTEM);
			put("APACHEORC_IMPORT", RECORDS);
			put("APACHESPARK_IMPORT", DATA_INTEGRATION, "Repository", "DataIntegrationProcess_ExpressionParsing");
			put("ASCENTIALDATASTAGE_IMPORT", DATA_INTEGRATION, "DataIntegrationProcess_ExpressionParsing");
			put("AVRO_IMPORT", RECORDS);
			// Rows with no base pass an empty array, so every flag comes from the extra names.
			// Here they are f[19], the report relational source, and f[22], the report structure.
			put("BOANALYTIC_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ReportStructure");
			put("BOCRYSTALREPORTRASFILE_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("BOCRYSTALREPORTRASREPO_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("BOINFORMATIONDESIGNTOOLREPO_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing");
			put("BOINFORMATIONDESIGNTOOLUNX_EXPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource");
			put("BOINFORMATIONDESIGNTOOLUNX_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing");
			// One of the fullest business intelligence rows: Repository f[0], design source f[13],
			// design lineage f[16], design expression parsing f[17], and report flags f[19], f[21]
			// and f[22], seven in all.
			put("BOREPOSITORY11_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("BOWEBINTELLIGENCE_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("CAERWIN8XML_EXPORT", DDL, "DataStore_LogicalDataModel");
			put("CLOUDERAIMPALA_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("CLOUDERANAVIGATOR_EXPORT", DATA_INTEGRATION, "Repository", "DataStore_PhysicalDataModel");
			put("CLOUDERANAVIGATOR_IMPORT", DATA_INTEGRATION, "Repository", "DataStore_PhysicalDataModel");
			put("COBOLCOPYBOOK_IMPORT", RECORDS);
			put("COGNOSDATAMODULE_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing");
			put("COGNOSEXPLORATION_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ReportStructure");
			put("COGNOSRNFRAMEWORKMANAGER2_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource",
				"BusinessIntelligenceProcess_Design_TransformationLineage", "BusinessIntelligenceProcess_Design_ExpressionParsing");
			put("COGNOSRNMODELREPOSITORY_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing");
			put("COGNOSRNQUERYSTUDIO_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("COGNOSRNREPORTREPOSITORY_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("COGNOSRNREPOSITORY_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("COUCHDB_IMPORT", RECORDS);
			put("DDLHIVE_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("DDLMICROSOFTSQLSERVER_EXPORT", DDL);
			put("DDLMICROSOFTSQLSERVER_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("DDLORACLE_EXPORT", DDL);
			put("DDLORACLE_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("DDLPOSTGRESQL_EXPORT", DDL);
			put("DDLPOSTGRESQL_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("DDLTERADATA_EXPORT", DDL);
			put("DDLTERADATA_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("DDL_EXPORT", DDL);
			put("EXCELFILE_IMPORT", RECORDS);
			put("FILESYSTEM_IMPORT", FILE_SYSTEM);
			put("FLATEXCELFILE_IMPORT", RECORDS);
			put("FLATFILE_IMPORT", RECORDS);
			put("GOOGLEBIGQUERY_IMPORT", DDL, "DataStore_ViewExpressionParsing");
			put("HBASE_IMPORT", DDL);
			// The dimensional model alone, f[6].
			put("HYPERIONESSBASE_IMPORT", new String[0], "DataStore_DimensionalModel");
			put("IBMIMWMAPS_EXPORT", DATA_INTEGRATION);
			put("IBMINFOSPHEREDISCOVERY_IMPORT", DATA_INTEGRATION, "DataStore_PhysicalDataModel");
			put("IBMOPENIGC_EXPORT", DATA_INTEGRATION);
			put("IBMRATIONALSOFTWAREARCHITECT_IMPORT", new String[0], "DataStore_ObjectModel");
			// The JDBC rows add stored procedure parsing to the DDL base: f[4], f[7] and f[8].
			put("JDBCMICROSOFTSQLSERVER_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("JDBCMYSQL_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("JDBCNETEZZA_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("JDBCORACLE_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("JDBCREDSHIFT_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			// This row takes the dimensional model instead of stored procedure parsing: f[4], f[6]
			// and f[7].
			put("JDBCSAPHANA_IMPORT", DDL, "DataStore_DimensionalModel", "DataStore_ViewExpressionParsing");
			put("JDBCSNOWFLAKE_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("JDBCTERADATA_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("INFORMATICAPOWERCENTER_IMPORT", DATA_INTEGRATION, "DataStore_PhysicalDataModel", "DataIntegrationProcess_ExpressionParsing");
			put("INFORMATICAPOWERCENTERREPOSITORY_IMPORT", DATA_INTEGRATION, "Repository", "DataStore_PhysicalDataModel", "DataIntegrationProcess_ExpressionParsing");
			put("JDBC_IMPORT", DDL, "DataStore_ViewExpressionParsing", "DataStore_StoredProcedureExpressionParsing");
			put("JSON_IMPORT", RECORDS);
			put("MARKLOGIC_IMPORT", RECORDS);
			// An explicit empty row. of() returns all false for it, the same as the fallback would
			// give, since its category is not "Database".
			put("METAINTEGRATIONGLOSSARY_EXPORT", new String[0]);
			// the model files hold every kind of metadata
			for (String code : new String[] { "METAINTEGRATIONMULTIMODELXML_EXPORT", "METAINTEGRATIONMULTIMODELXML_IMPORT", "METAINTEGRATIONXML_EXPORT", "METAINTEGRATIONXML_IMPORT" })
				put(code, FLAGS.toArray(new String[0]));
			put("MICROSOFTAZUREBLOBSTORAGE_IMPORT", FILE_SYSTEM);
			put("MICROSOFTAZUREDATALAKESTORAGE_IMPORT", FILE_SYSTEM);
			// Repository plus the report relational source and structure: f[0], f[19] and f[22].
			put("MICROSOFTAZUREPOWERBI_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("MICROSOFTPOWERBIREPORTSERVER_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			// The design source, dimensional target and lineage: f[13], f[15] and f[16].
			put("MICROSOFTSQLSERVERAS_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource",
				"BusinessIntelligenceProcess_Design_DimensionalTarget", "BusinessIntelligenceProcess_Design_TransformationLineage");
			put("MICROSOFTSQLSERVERREPOSITORYIS_IMPORT", DATA_INTEGRATION, "Repository", "DataIntegrationProcess_ExpressionParsing");
			put("MICROSTRATEGY_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("MONGODB_IMPORT", RECORDS);
			put("OMGUML2XMI_EXPORT", new String[0], "DataStore_ObjectModel");
			put("OPENAPI_IMPORT", new String[0], "DataStore_ObjectModel");
			put("ORACLEBIANSWERS_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			// The order of the extra names does not matter, because of() tests membership. The
			// dimensional target listed last still sets f[15].
			put("ORACLEBISERVER_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Design_DimensionalTarget");
			put("ORACLEDATAMODELER4_IMPORT", DDL, "DataStore_LogicalDataModel");
			put("ORACLEFSAAREPORTING_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ReportStructure");
			// A base array with one extra name: f[9], f[10] and f[0].
			put("ORACLEFSAA_IMPORT", DATA_INTEGRATION, "Repository");
			put("PARQUET_IMPORT", RECORDS);
			put("PENTAHODATAINTEGRATION_IMPORT", DATA_INTEGRATION);
			put("QLIKSENSEFILES_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("QLIKSENSESERVER_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("QLIKSENSE_IMPORT", new String[0], "BusinessIntelligenceProcess_Design_RdbmsSource", "BusinessIntelligenceProcess_Design_TransformationLineage",
				"BusinessIntelligenceProcess_Design_ExpressionParsing", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			// A row with no extra names. The varargs array is empty, and the row is just DDL's
			// f[4].
			put("SALESFORCEOBJECTS_IMPORT", DDL);
			put("SAPBODATASERVICES_IMPORT", DATA_INTEGRATION, "Repository");
			put("SASBI_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ReportStructure");
			put("SQLSCRIPTTERADATA_IMPORT", DATA_INTEGRATION, "Repository", "DataIntegrationProcess_ExpressionParsing");
			put("SQLSCRIPT_IMPORT", DATA_INTEGRATION, "Repository", "DataIntegrationProcess_ExpressionParsing");
			// RECORDS plus Repository: f[1] and f[0].
			put("TABLEAUEXTRACT_IMPORT", RECORDS, "Repository");
			put("TABLEAUSERVER_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("TALENDDATAPREPARATION_IMPORT", DATA_INTEGRATION, "Repository");
			put("TALEND_IMPORT", DATA_INTEGRATION, "Repository", "DataIntegrationProcess_ExpressionParsing");
			put("TIBCOSPOTFIREDOCUMENT_IMPORT", new String[0], "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			put("TIBCOSPOTFIRESBDF_IMPORT", RECORDS);
			put("TIBCOSPOTFIRESERVER_IMPORT", new String[0], "Repository", "BusinessIntelligenceProcess_Report_RelationalSource", "BusinessIntelligenceProcess_Report_ExpressionParsing",
				"BusinessIntelligenceProcess_Report_ReportStructure");
			// The logical data model alone, f[5].
			put("W3COWL_IMPORT", new String[0], "DataStore_LogicalDataModel");
			// Both XML rows set only f[2], the XML schemas flag.
			put("W3CXMLSCHEMA_IMPORT", new String[0], "DataStore_XmlSchemas");
			put("W3CXML_IMPORT", new String[0], "DataStore_XmlSchemas");
		}

		/**
		 * Records one row. A name that is not in FLAGS is stored but never matches in of(), so it
		 * sets nothing, and a misspelled name is ignored without error.
		 */
		private static void put(String code, String[] kinds, String... more)
		{
			// Arrays.asList returns a fixed-size view of the array, and addAll on it throws when
			// there are extra names. Copying into an ArrayList first gives each row its own
			// growable list.
			List<String> flags = new ArrayList<String>(Arrays.asList(kinds));
			flags.addAll(Arrays.asList(more));
			// HashMap.put replaces any earlier row for the same code, so a code listed twice keeps
			// only its later row.
			BY_CODE.put(code, flags);
		}

		/**
		 * Returns one boolean per FLAGS name, true where the code's row holds that name. For
		 * example, JSON_IMPORT's row is [DataStore_RecordModel], so only values[1] is true.
		 * category is read only when the code has no row, so a null category throws only for an
		 * unlisted code.
		 */
		static boolean[] of(String code, String category)
		{
			List<String> flags = BY_CODE.get(code);
			if (flags == null)
				flags = category.equals("Database") ? Arrays.asList(DDL) : new ArrayList<String>();
			boolean[] values = new boolean[FLAGS.size()];
			// The loop runs over FLAGS, not over the row, so the array always has FLAGS.size()
			// slots whatever the row holds. Duplicate names in a row change nothing.
			for (int i = 0; i < values.length; i++)
				values[i] = flags.contains(FLAGS.get(i));
			// A new array on every call, so no two entries share one.
			return values;
		}
	}

	/**
	 * Runs after every literal above and so after Coverage's initialization, which the first
	 * literal started.
	 */
	static
	{
		// The single instance made here serves only to load translations for the static literals.
		new MBLST().loadLocalizations();
	}

	/**
	 * Every id built in bridge() begins with this prefix and an underscore.
	 */
	public static String prefix() { return "MBLST"; }

	@Override
	public String getPrefix() { return prefix(); }

	/**
	 * The same text as the base of the translation file names given in the class comment.
	 */
	@Override
	protected String getDocumentId() { return "MIRBridgeConstants_MBLST"; }

	/**
	 * Passes this class itself, so the set of literals in the catalogue is decided from the class
	 * rather than from a list kept here.
	 */
	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBLST.class); }
}
