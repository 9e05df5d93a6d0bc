/*
 * Holds a fixed table that pairs each target database display name, kept in boType, with a data
 * store type string and a major, minor and patch version passed to MIRDataStoreVersion. The
 * constructor is private, so the only instances are the entries of the static targetDatabaseArray,
 * built once when the class is initialized. Entries are listed in their own order rather than
 * sorted by type or version: for example, "DB2 v9" comes before "DB2 UDB v7". Several display
 * names share one type and version. For example, "Netezza Server 7" and "Netezza Server" are both
 * NETEZZA 7.0.0, and every "MS Excel" entry is ODBC 2.0.0.
 */
package MITI.bridges.bo.InformationDesignTool.Import;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * Defines the supported databases in the InformationDesignTool.
 */
public class DatabaseMapping extends MIRDataStoreVersion {
	/** Name of the target data base */
	public String boType;


	/**
	 * Only the static array below calls this, so every instance is one of the listed entries.
	 * aBoType is the display name, and the remaining arguments describe the data store that name
	 * stands for. The version numbers do not have to match the numbers in the name: "MS SQL Server
	 * 2000" maps to 8.0.0, "Teradata V2 R6" to 2.6.0, and "Apache Hadoop Hive 0.12" to 1.0.0.
	 */
	private DatabaseMapping(String aBoType, String aType, int aMajorVersion, int aMinorVersion, int aPatchVersion) {
		// Java requires the superclass constructor to run first. The type and the three version
		// parts are passed through unchanged, so "MaxDB 7.7" gives type ADABAS D with major 7,
		// minor 7, patch 0.
		super(aType, aMajorVersion, aMinorVersion, aPatchVersion);
		// The name is stored exactly as given, with no check for null or for another entry that
		// uses the same type and version. Different names such as "Oracle 11", "Oracle Exadata"
		// and "Oracle EBS" therefore resolve to the same ORACLE 11.0.0 data store while staying
		// distinct entries.
		boType = aBoType;
	}


	/** List of the supported target databases */
	public static DatabaseMapping targetDatabaseArray[] = {
			new DatabaseMapping("DB2 v9", "DB2/UDB", 9, 0, 0),
			new DatabaseMapping("DB2 UDB v7", "DB2/UDB", 7, 0, 0),
			new DatabaseMapping("DB2 UDB v8", "DB2/UDB", 8, 0, 0),
			new DatabaseMapping("DB2 UDB for OS/390 v7", "DB2/390", 7, 0, 0),
			new DatabaseMapping("DB2 for z/OS v9", "DB2/ZOS", 9, 0, 0),
			new DatabaseMapping("DB2 for z/OS v11", "DB2/ZOS", 11, 0, 0),
			new DatabaseMapping("DB2 10 for LUW", "DB2/UDB", 10, 0, 0),
			new DatabaseMapping("DB2 10.5 for LUW", "DB2/UDB", 10, 5, 0),
			new DatabaseMapping("DB2 10 for z/OS", "DB2/ZOS", 10, 0, 0),
			new DatabaseMapping("DB2 UDB for iSeries v5", "AS/400", 5, 0, 0),
			new DatabaseMapping("DB2 for i v6", "AS/400", 6, 0, 0),
			new DatabaseMapping("DB2 for i v7", "AS/400", 7, 0, 0),
			new DatabaseMapping("Apache Hadoop HIVE", "HIVE", 1, 0, 0),
			new DatabaseMapping("Apache Hadoop Hive 0.12", "HIVE", 1, 0, 0),
			new DatabaseMapping("Amazon EMR HIVE", "HIVE", 1, 0, 0),
			new DatabaseMapping("Derby 10 Embedded", "DERBY", 10, 0, 0),
			new DatabaseMapping("Generic JDBC datasource", "JDBC", 3, 0, 0),
			new DatabaseMapping("GreenPlum 3", "POSTGRESQL", 3, 0, 0),
			new DatabaseMapping("GreenPlum 4", "POSTGRESQL", 4, 0, 0),
			new DatabaseMapping("HP Neoview", "NONSTOP SQL", 1, 0, 0),
			new DatabaseMapping("HSQLDB 1.8 Embedded", "JDBC", 3, 0, 0),
			new DatabaseMapping("Informix Dynamic Server 11", "INFORMIX", 11, 0, 0),
			new DatabaseMapping("Ingres Database 9", "INGRES", 9, 0, 0),
			new DatabaseMapping("MS SQL Server 7.x", "MICROSOFT SQL SERVER", 7, 0, 0),
			new DatabaseMapping("MS SQL Server 2000", "MICROSOFT SQL SERVER", 8, 0, 0),
			new DatabaseMapping("MS SQL Server 2005", "MICROSOFT SQL SERVER", 9, 0, 0),
			new DatabaseMapping("MS SQL Server 2008", "MICROSOFT SQL SERVER", 10, 0, 0),
			new DatabaseMapping("MS SQL Server 2012", "MICROSOFT SQL SERVER", 11, 0, 0),
			new DatabaseMapping("Netezza Server 4", "NETEZZA", 4, 0, 0),
			new DatabaseMapping("Netezza Server 5", "NETEZZA", 5, 0, 0),
			new DatabaseMapping("Netezza Server 6", "NETEZZA", 6, 0, 0),
			new DatabaseMapping("Netezza Server 7", "NETEZZA", 7, 0, 0),
			new DatabaseMapping("Netezza Server", "NETEZZA", 7, 0, 0),
			new DatabaseMapping("MySQL 5", "MYSQL", 5, 0, 0),
			new DatabaseMapping("Oracle 9", "ORACLE", 9, 0, 0),
			new DatabaseMapping("Oracle 10", "ORACLE", 10, 0, 0),
			new DatabaseMapping("Oracle 11", "ORACLE", 11, 0, 0),
			new DatabaseMapping("Oracle 12", "ORACLE", 12, 0, 0),
			new DatabaseMapping("Oracle Exadata", "ORACLE", 11, 0, 0),
			new DatabaseMapping("PostgreSQL 8", "POSTGRESQL", 8, 0, 0),
			new DatabaseMapping("PostgreSQL 9", "POSTGRESQL", 9, 0, 0),
			new DatabaseMapping("Progress OpenEdge 10", "PROGRESS", 10, 0, 0),
			new DatabaseMapping("MaxDB 7.7", "ADABAS D", 7, 7, 0),
			new DatabaseMapping("SAP HANA database 1.0", "JDBC", 3, 0, 0),
			new DatabaseMapping("Sybase Adaptive Server Enterprise 15", "SYBASE AS ENTERPRISE", 15, 0, 0),
			new DatabaseMapping("Sybase Adaptive Server Enterprise 15.5", "SYBASE AS ENTERPRISE", 15, 5, 0),
			new DatabaseMapping("Sybase ASIQ 12", "SYBASE IQ", 12, 0, 0),
			new DatabaseMapping("Sybase IQ 15", "SYBASE IQ", 15, 0, 0),
			new DatabaseMapping("Sybase IQ 16", "SYBASE IQ", 16, 0, 0),
			new DatabaseMapping("Sybase SQL Anywhere 10", "SYBASE SQL ANYWHERE", 10, 0, 0),
			new DatabaseMapping("Sybase SQL Anywhere 11", "SYBASE SQL ANYWHERE", 11, 0, 0),
			new DatabaseMapping("Sybase SQL Anywhere 12", "SYBASE SQL ANYWHERE", 12, 0, 0),
			new DatabaseMapping("Sybase SQL Anywhere 16", "SYBASE SQL ANYWHERE", 16, 0, 0),
			new DatabaseMapping("Teradata V2 R6", "TERADATA", 2, 6, 0),
			new DatabaseMapping("Teradata 12", "TERADATA", 12, 0, 0),
			new DatabaseMapping("Teradata 13", "TERADATA", 13, 0, 0),
			new DatabaseMapping("Teradata 14", "TERADATA", 14, 0, 0),
			new DatabaseMapping("Generic ODBC datasource", "ODBC", 2, 0, 0),
			new DatabaseMapping("Generic ODBC3 datasource", "ODBC", 3, 0, 0),
			new DatabaseMapping("MS Access 2000", "ACCESS", 9, 0, 0),
			new DatabaseMapping("MS Access 2003", "ACCESS", 11, 0, 0),
			new DatabaseMapping("MS Access 2007", "ACCESS", 12, 0, 0),
			new DatabaseMapping("MS Access 2010", "ACCESS", 14, 0, 0),
			new DatabaseMapping("MS Access 2013", "ACCESS", 15, 0, 0),
			new DatabaseMapping("MS Excel 2003", "ODBC", 2, 0, 0),
			new DatabaseMapping("MS Excel 2007", "ODBC", 2, 0, 0),
			new DatabaseMapping("MS Excel 2010", "ODBC", 2, 0, 0),
			new DatabaseMapping("MS Excel 2013", "ODBC", 2, 0, 0),
			new DatabaseMapping("Text Files", "FILE", 1, 0, 0),
			new DatabaseMapping("OpenAccess for Salesforce", "ODBC", 2, 0, 0),
			new DatabaseMapping("Generic OLEDB Provider", "ODBC", 2, 0, 0),
			new DatabaseMapping("Oracle EBS", "ORACLE", 11, 0, 0),
			new DatabaseMapping("Data Federator Server XI R4", "ODBC", 2, 0, 0),
			new DatabaseMapping("mySAP ERP 2004", "SAP_R3", 9, 0, 0),
			new DatabaseMapping("SAP ERP 6", "SAP_R3", 6, 0, 0),
			new DatabaseMapping("SAP R/3 Release 4", "SAP_R3", 4, 0, 0),
			new DatabaseMapping("SAP Netweaver BI 7.x", "SAP_BW", 7, 0, 0),
			new DatabaseMapping("MS Analysis Services 2005", "MICROSOFT SSAS API", 9, 0, 0),
			new DatabaseMapping("Microsoft Analysis Services 2005", "MICROSOFT SSAS API", 9, 0, 0),
			new DatabaseMapping("Microsoft Analysis Services 2008", "MICROSOFT SSAS API", 10, 0, 0),
			new DatabaseMapping("Microsoft Analysis Services 2012", "MICROSOFT SSAS API", 11, 0, 0),
			new DatabaseMapping("Hyperion Essbase 9", "ORACLE HYPERION EIS", 9, 0, 0),
			new DatabaseMapping("Hyperion Essbase 11.x", "ORACLE HYPERION EIS", 11, 0, 0),
			new DatabaseMapping("Web Services (WSDL 1.1)", "ODBC", 2, 0, 0), };
}
