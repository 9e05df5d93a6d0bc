package MITI.bridges.oracle.odm.common;

/**
 * Shared constants for the Oracle Data Modeler bridge. The Rdbms_ID strings are the values
 * DatabaseMapping.targetDatabaseArray pairs with each database version, so editing one changes
 * which entry it belongs to. The SQL Server 2005 and 2008 ids differ only in their first two
 * characters, so a copy error between them is easy to miss. The logical and physical constants for
 * note, subviews and view hold the same strings, so they cannot be told apart by value, only by
 * which constant the code uses. The same holds for ODM_LOGICAL_FOLDER_VIEW and
 * ODM_PHYSICAL_FOLDER_VIEW. Both types directories end with "/", so appending ODM_TYPES_FILE gives
 * a path such as datamodeler/types/types.xml without adding a separator. The SQL Developer
 * directory differs only by its "oracle." prefix. The default class names are display strings and
 * may contain spaces, such as "Logical View" and "Relational Foreign Key".
 */
public class Common {
	
	/** Oracle Database 12c Rdbms_ID */
	public static final String RDBMS_ORACLE_DATABASE_12C = "3FD120B5-9F4E-6278-D5E2-746D192C8319";

	/** Oracle Database 11g Rdbms_ID */
	public static final String RDBMS_ORACLE_DATABASE_11G = "32076570-2523-435C-2E92-BF29817DFF70";
	
	/** Oracle Database 10g Rdbms_ID */
	public static final String RDBMS_ORACLE_DATABASE_10G = "D9582E4E-79E2-319F-387A-2ED963CB9D32";
	
	/** Oracle Database 9i Rdbms_ID */
	public static final String RDBMS_ORACLE_9I = "9807C1FA-0550-772D-1F14-16B19CA63681"; 
	
	/** Microsoft SQL Server 2008 (MSSQL 10.x) Rdbms_ID */
	public static final String RDBMS_SQL_SERVER_2008 = "22943E51-0387-1F2A-CED9-5FB738BA5A0C"; 

	/** Microsoft SQL Server 2005 (MSSQL 9.x) Rdbms_ID */
	public static final String RDBMS_SQL_SERVER_2005 = "B0943E51-0387-1F2A-CED9-5FB738BA5A0C"; 

	/** Microsoft SQL Server 2000 (MSSQL 8.x) Rdbms_ID */
	public static final String RDBMS_SQL_SERVER_2000 = "3424E3DB-6FE1-14EB-9311-F76EF3096E76"; 

	/** DB2/390 (8) Rdbms_ID */
	public static final String RDBMS_DB2_390_8 = "CC7FDCE5-F5A5-F2C0-C9A7-0C07C92C898D"; 

	/** DB2/390 (7) Rdbms_ID */
	public static final String RDBMS_DB2_390_7 = "26535E02-9B31-3EDE-24D5-4E3188C99288"; 
	
	/** DB2/UDB (9) Rdbms_ID */
	public static final String RDBMS_DB2_UDB_9 = "112220E5-3DBD-675C-4CE0-50DE0C486937";

	/** DB2/UDB (8.1) Rdbms_ID */
	public static final String RDBMS_DB2_UDB_8_1 = "2BAE410E-5CEB-5134-8F33-CCB20E003569";

	/** DB2/UDB (7.1) Rdbms_ID */
	public static final String RDBMS_DB2_UDB_7_1 = "BA6252DC-29CE-184D-7701-48F55E3954D4";
	
	/** Business Informations folder name */
	public static final String ODM_BUSINESSINFO_FOLDER = "businessinfo";
	
	/** Datatypes folder name */
	public static final String ODM_DATATYPES_FOLDER = "datatypes";
	
	/** Domains folder name */
	public static final String ODM_DOMAINS_FOLDER = "domains";

	/** Logical folder name */
	public static final String ODM_LOGICAL_FOLDER = "logical";
	
	/** PM folder name */
	public static final String ODM_PM_FOLDER = "pm";	

	/** Relational folder name */
	public static final String ODM_RELATIONAL_FOLDER = "rel";

	/** Identifies the XML Logical definition file within the DMD Model  */
	public static final String ODM_XML_LOGICAL_FILE = "Logical.xml";	
	
	/** Identifies the local DDL Selection XML definition file within the DMD Model  */
	public static final String ODM_XML_DDLSELECTION_FILE = "DDLSelection.local";	

	/** Identifies the local Objects XML definition file within the DMD Model  */
	public static final String ODM_XML_OBJECTS_FILE = "Objects.local";	
	
	/** Identifies the local Diagrams XML definition file within the DMD Model  */
	public static final String ODM_XML_DIAGRAMS_FILE = "Diagrams.local";	
	
	/** Identifies the Data Modeler settings XML definition file */
	public static final String ODM_XML_DL_SETTINGS_FILE = "dl_settings.xml";	

	/** Identifies the Logical Inheritance element XML definition folder */
	public static final String ODM_LOGICAL_FOLDER_INHERITANCE = "inheritance";
	
	/** Identifies the Logical Note element XML definition folder */
	public static final String ODM_LOGICAL_FOLDER_NOTE = "note";
	
	/** Identifies the Logical Relation element XML definition folder */
	public static final String ODM_LOGICAL_FOLDER_RELATION = "relation";
	
	/** Identifies the Logical Sub Views element XML definition folder */
	public static final String ODM_LOGICAL_FOLDER_SUBVIEWS = "subviews";

	/** Identifies the Logical Entity element XML definition folder */
	public static final String ODM_LOGICAL_FOLDER_ENTITY = "entity";

	/** Identifies the Logical View element XML definition folder */
	public static final String ODM_LOGICAL_FOLDER_VIEW = "view";
	
	/** Identifies the Physical Foreign Key element XML definition folder */
	public static final String ODM_PHYSICAL_FOLDER_FOREIGNKEY = "foreignkey";

	/** Identifies the Physical Note element XML definition folder */
	public static final String ODM_PHYSICAL_FOLDER_NOTE = "note";

	/** Identifies the Physical Schema element XML definition folder */
	public static final String ODM_PHYSICAL_FOLDER_SCHEMA = "schema";

	/** Identifies the Physical Sub Views element XML definition folder */
	public static final String ODM_PHYSICAL_FOLDER_SUBVIEWS = "subviews";

	/** Identifies the Physical Table element XML definition folder */
	public static final String ODM_PHYSICAL_FOLDER_TABLE = "table";

	/** Identifies the Physical View element XML definition folder */
	public static final String ODM_PHYSICAL_FOLDER_VIEW = "view";
	
	/** Directory where are stored the default Oracle Data Modeler menu types */
	public static final String ODM_TYPES_DIRECTORY = "datamodeler/types/";

	/** Directory where are stored the default Oracle SQL Developer menu types */
	public static final String SQLD_TYPES_DIRECTORY = "oracle.datamodeler/types/";

	/** Default Oracle Data Modeler menu types file */
	public static final String ODM_TYPES_FILE = "types.xml";

	/** Default Oracle Data Modeler Domains file */
	public static final String ODM_DEFAULT_DOMAINS_FILE = "defaultdomains.xml";

	/** ODM Default Entity Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_ENTITY = "Entity";

	/** ODM Default Logical View Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_LOGICAL_VIEW = "Logical View";

	/** ODM Default Relational Table Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_TABLE = "Table";

	/** ODM Default Relational View Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_RELATIONAL_VIEW = "Relational View";

	/** ODM Default Logical Relation Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_LOGICAL_RELATION = "Logical Relation";
	
	/** ODM Default Relational Foreign Key Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_RELATIONAL_FOREIGN_KEY = "Relational Foreign Key";

	/** ODM Default Logical Inheritance Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_LOGICAL_INHERITANCE = "Logical Inheritance";

	/** ODM Default Note Class Name */
	public static final String ODM_DEFAULT_CLASS_NAME_NOTE = "Note";
	
	/** ODM Default FontObjectType Title */
	public static final String ODM_DEFAULT_FONT_OBJECT_TYPE_TITLE = "Title";
	
}
