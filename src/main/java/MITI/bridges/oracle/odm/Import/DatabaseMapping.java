package MITI.bridges.oracle.odm.Import;

import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.oracle.odm.common.Common;

/**
 * The DatabaseMapping class for the Oracle Data Modeler Relational Bridge
 */

public class DatabaseMapping extends MIRDataStoreVersion {
	
	/** System uuid for this Physical Database Model */
	String Rdbms_ID;
	
	/** Physical Database Model name */
	String TargetName;
	
	/** Specific Database Target version */
	String DataSourceDBMSVersion;
	
	
	/**
	 * The DatabaseMapping constructor
	 * 
	 * @param dataStoreName The Database product name
	 * @param majorVersion The Database major version
	 * @param minorVersion The Database minor version
	 * @param step The Database step version
	 * @param Rdbms_ID System uuid for this Physical Database Model
	 * @param TargetName Physical Database Model name
	 * @param DataSourceDBMSVersion Specific Database Target version
	 */
	private DatabaseMapping(String dataStoreName, int majorVersion, int minorVersion, int step, String Rdbms_ID, String TargetName, String DataSourceDBMSVersion)  {
		// The constructor is private, so targetDatabaseArray below holds the only instances. Each
		// entry pairs a data store name and a major.minor.step version with one Rdbms_ID constant
		// from Common.
		super(dataStoreName, majorVersion, minorVersion, step);
		this.Rdbms_ID = Rdbms_ID;
		// TargetName and DataSourceDBMSVersion can differ for the same entry. For example, the
		// Oracle 11 entry has "ORACLE 11.x" and "Oracle Database 11g", and DB2/UDB 7.1 has
		// "DB2/UDB 7" and "DB2/UDB 7.1". They are equal only for some entries, such as 12c and the
		// SQL Server ones.
		this.TargetName = TargetName;
		this.DataSourceDBMSVersion = DataSourceDBMSVersion;
	}

	
	/**
	 * Array containing all the DatabaseMapping objects for the Oracle Data Modeler Bridge
	 */
	public static DatabaseMapping[] targetDatabaseArray = {  
		new DatabaseMapping("ORACLE", 9, 0, 0, Common.RDBMS_ORACLE_9I, "ORACLE 9.x", "Oracle9i"),  
		new DatabaseMapping("ORACLE", 10, 0, 0, Common.RDBMS_ORACLE_DATABASE_10G, "ORACLE 10.x", "Oracle Database 10g"),  
		new DatabaseMapping("ORACLE", 11, 0, 0, Common.RDBMS_ORACLE_DATABASE_11G, "ORACLE 11.x", "Oracle Database 11g"),  
		new DatabaseMapping("ORACLE", 12, 0, 0, Common.RDBMS_ORACLE_DATABASE_12C, "Oracle Database 12c", "Oracle Database 12c"), 
		new DatabaseMapping("MICROSOFT SQL SERVER", 8, 0, 0, Common.RDBMS_SQL_SERVER_2000, "SQL Server 2000", "SQL Server 2000"), 
		new DatabaseMapping("MICROSOFT SQL SERVER", 9, 0, 0, Common.RDBMS_SQL_SERVER_2005, "SQL Server 2005", "SQL Server 2005"), 
		new DatabaseMapping("MICROSOFT SQL SERVER", 10, 0, 0, Common.RDBMS_SQL_SERVER_2008, "SQL Server 2008", "SQL Server 2008"), 
		new DatabaseMapping("DB2/390", 7, 0, 0, Common.RDBMS_DB2_390_7, "DB2/390 7", "DB2/390 7"), 
		new DatabaseMapping("DB2/390", 8, 0, 0, Common.RDBMS_DB2_390_8, "DB2/390 8", "DB2/390 8"), 
		new DatabaseMapping("DB2/UDB", 7, 1, 0, Common.RDBMS_DB2_UDB_7_1, "DB2/UDB 7", "DB2/UDB 7.1"), 
		new DatabaseMapping("DB2/UDB", 8, 1, 0, Common.RDBMS_DB2_UDB_8_1, "DB2/UDB 8", "DB2/UDB 8.1"), 
		new DatabaseMapping("DB2/UDB", 9, 0, 0, Common.RDBMS_DB2_UDB_9, "DB2/UDB 9", "DB2/UDB 9"), 
	};
}
