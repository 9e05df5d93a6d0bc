/*
 * Holds string constants for property metadata. The usage constants are values for a property
 * type's usage; the property name constants under each usage name the properties of that group;
 * the value constants list allowed values for some of those properties. PROPERTY_USAGE_USER
 * matches the "USER" default of MIRPropertyType and is the usage getFullName leaves out of the
 * prefix. Names are unique only within a usage: "compress" and "Label" each appear under two
 * usages.
 */
package MITI.sdk;

/**
 * Every member is a static final String set from a literal, which makes it a compile-time constant
 * that javac copies into calling classes. Changing a value therefore means recompiling its users.
 */
public class MIRPropertyTypeList
	{
	// Property Usage

	// General property for all MIR Objects
	public  static final String   PROPERTY_USAGE_USER = "USER";

	// All properties for all MIR Objects
	public  static final String   PROPERTY_USAGE_ALL = "ALL";
		//property name
		public  static final String   PROPERTY_NAME_ALL_CONSTRAINT = "constraint";
		/**
		 * Names in the ALL group mix lowercase forms and capitalized forms with spaces. Matches
		 * must use the exact string, because String.equals is case-sensitive.
		 */
		public  static final String   PROPERTY_NAME_ALL_SOURCE_FILE = "source_file";
		public  static final String   PROPERTY_NAME_ALL_CREATOR = "Creator";
		public  static final String   PROPERTY_NAME_ALL_CREATION_DATE = "Creation Date";
		public  static final String   PROPERTY_NAME_ALL_MODIFIER = "Modifier";
		public  static final String   PROPERTY_NAME_ALL_MODIFICATION_DATE = "Modification Date";
		public  static final String   PROPERTY_NAME_ALL_REVISION_NUMBER = "Revision Number";
		/**
		 * "Generate Constraint" and "constraint" are separate names despite the shared word.
		 */
		public  static final String   PROPERTY_NAME_ALL_GENERATE_CONSTRAINT = "Generate Constraint";

	// SQL Server
	public  static final String   PROPERTY_USAGE_SQLSERVER = "SQLSERVER";
		//property name
		public  static final String   PROPERTY_NAME_SQLSERVER_COLLATION = "collation";

	// SAS
	public  static final String   PROPERTY_USAGE_SAS = "SAS";
		//property name
		public  static final String   PROPERTY_NAME_SAS_FORMAT = "Format";
		/**
		 * Format and Informat both belong to the SAS usage.
		 */
		public  static final String   PROPERTY_NAME_SAS_INFORMAT = "Informat";

	// NCR Teradata
	public  static final String   PROPERTY_USAGE_NCR = "NCR";
		//property name
		public  static final String   PROPERTY_NAME_NCR_COMPRESS = "compress";
		/**
		 * "format" here differs from SAS "Format" only by case, so the two names never compare
		 * equal.
		 */
		public  static final String   PROPERTY_NAME_NCR_FORMAT = "format";
		public  static final String   PROPERTY_NAME_NCR_CASE = "case";
		//property value - ** used for Case
		public  static final String   PROPERTY_VALUE_UPPERCASE = "U";
		/**
		 * Value constants are not prefixed with their usage. Their place under the case name is
		 * the only thing tying them to it.
		 */
		public  static final String   PROPERTY_VALUE_CASESPECIFIC = "C";
		public  static final String   PROPERTY_VALUE_NOTCASESPECIFIC = "NC";
		/**
		 * This name has a space in it, like several other names, so it must be used exactly as
		 * written.
		 */
		public  static final String   PROPERTY_NAME_NCR_CHARACTERSET = "character set";
		//property value - ** used for Character Set
		public  static final String   PROPERTY_VALUE_LATIN = "Latin";
		public  static final String   PROPERTY_VALUE_UNICODE = "Unicode";
		public  static final String   PROPERTY_VALUE_KANJI_SHIFTJIS = "Kanji-Shift JIS";
		public  static final String   PROPERTY_VALUE_GRAPHIC = "Graphic";
		public  static final String   PROPERTY_VALUE_KANJI1 = "Kanji1";
		//property name
		public  static final String   PROPERTY_NAME_NCR_INDEX_PARTITION_EXPRESSION = "partition expression";
		/**
		 * The values listed next, multiset and set, belong to this row control name.
		 */
		public  static final String   PROPERTY_NAME_NCR_TABLE_ROW_CONTROL = "row control";
		//property value - ** used for Row control
		public  static final String   PROPERTY_VALUE_MULTISET = "multiset";
		public  static final String   PROPERTY_VALUE_SET = "set";
		//property name
		public  static final String   PROPERTY_NAME_NCR_TITLE = "title";

	// DB2
	public  static final String   PROPERTY_USAGE_DB2 = "DB2";
		//property name
		public  static final String   PROPERTY_NAME_DB2_ROSHARE = "roshare";
		//property value - ** used by roshare
		public  static final String   PROPERTY_VALUE_NONE = "None";
		/**
		 * None, Owner and Read are the values for roshare. Value constants share one namespace
		 * across all usages, so each new one needs a unique constant name.
		 */
		public  static final String   PROPERTY_VALUE_OWNER = "Owner";
		public  static final String   PROPERTY_VALUE_READ = "Read";
		public  static final String   PROPERTY_NAME_DB2_SEGSIZE = "segsize";
		/**
		 * The same string as the NCR compress name. Only the usage tells the two properties apart.
		 */
		public  static final String   PROPERTY_NAME_DB2_COMPRESS = "compress";
		public  static final String   PROPERTY_NAME_DB2_VCAT = "vcat";
		public  static final String   PROPERTY_NAME_DB2_PASSWORD = "password";
		public  static final String   PROPERTY_NAME_DB2_CLOSERULE = "closerule";
		/**
		 * The four values that follow belong to this "default" name.
		 */
		public  static final String   PROPERTY_NAME_DB2_DEFAULT = "default";
		//property value - ** used by default
		public  static final String   PROPERTY_VALUE_SYSTEM_GENERATED = "System Generated";
		public  static final String   PROPERTY_VALUE_NULL = "Null";
		/**
		 * "User" differs from the usage constant "USER" in case, so comparing one with the other
		 * gives false.
		 */
		public  static final String   PROPERTY_VALUE_USER = "User";
		public  static final String   PROPERTY_VALUE_CURRENT_SQLID = "Current SQLID";
		//property name
		public  static final String   PROPERTY_NAME_DB2_LOCKSIZE = "locksize";
		//property value - ** used by locksize
		public  static final String   PROPERTY_VALUE_ANY = "Any";
		/**
		 * Page, TableSpace, Table and Row, along with Any, are the locksize values.
		 */
		public  static final String   PROPERTY_VALUE_PAGE = "Page";
		public  static final String   PROPERTY_VALUE_TABLESPACE = "TableSpace";
		public  static final String   PROPERTY_VALUE_TABLE = "Table";
		public  static final String   PROPERTY_VALUE_ROW = "Row";
		/**
		 * Its values are the two type constants that follow.
		 */
		public  static final String   PROPERTY_NAME_DB2_INDEX_TYPE = "indextype";
		//property value - ** used by indextype
		public  static final String   PROPERTY_VALUE_TYPE1 = "Type 1";
		public  static final String   PROPERTY_VALUE_TYPE2 = "Type 2";
		public  static final String   PROPERTY_NAME_DB2_PERCENTFREE = "PercentFree";
		/**
		 * Equal to the DataModeling label name "Label". The usage keeps them distinct.
		 */
		public  static final String   PROPERTY_NAME_DB2_LABEL = "Label";
		public  static final String   PROPERTY_NAME_DB2_HEADING = "Heading";
		/**
		 * The Yes and No values that follow are listed for this name.
		 */
		public  static final String   PROPERTY_NAME_DB2_SYSTEM_NAME = "System name";
		//property value - ** used by System name
		public  static final String   PROPERTY_VALUE_YES = "Yes";
		public  static final String   PROPERTY_VALUE_NO = "No";

	// XML
	public  static final String   PROPERTY_USAGE_XML = "XML";

	// HL7
	public  static final String   PROPERTY_USAGE_HL7 = "HL7";

	// ERwin
	public  static final String   PROPERTY_USAGE_ERWIN = "ERwin";
		//property name
		public  static final String   PROPERTY_NAME_ERWIN_LOGICAL_NOTATION = "Logical Notation";
		/**
		 * Logical and physical notation take the same three values below.
		 */
		public  static final String   PROPERTY_NAME_ERWIN_PHYSICAL_NOTATION = "Physical Notation";
		//property values  ** used by logical and physical notation
		public  static final String   PROPERTY_VALUE_NOTATION_IDEF1X = "IDEF1X";
		public  static final String   PROPERTY_VALUE_NOTATION_IE = "IE";
		/**
		 * The constant name ends in DM, and the value is "DM".
		 */
		public  static final String   PROPERTY_VALUE_NOTATION_DM = "DM";
		//property name
		public  static final String   PROPERTY_NAME_ERWIN_NOT_RULE = "NOT Rule";
		//property value  ** used by not rule
		public  static final String   PROPERTY_VALUE_NOT_RULE = "NOT";
		/**
		 * Its two values follow directly, with no marker comment of their own.
		 */
		public  static final String   PROPERTY_NAME_ERWIN_GENERATE_AS = "Generate as";
		public  static final String   PROPERTY_VALUE_SQL92_INLINE = "SQL-92 inline";
		public  static final String   PROPERTY_VALUE_TRANSACTSQL_BIND = "Transact-SQL binding";

	// BI
	public  static final String   PROPERTY_USAGE_BI = "BI";
		//property name
		public  static final String   PROPERTY_NAME_BI_PERSONAL_DATABASE_MODEL = "personalDataBaseModel";
		/**
		 * Both BI names use camel case with no spaces, unlike most other groups.
		 */
		public  static final String   PROPERTY_NAME_BI_DYNAMIC_SOURCE = "dynamicSource";

	// Datamodeling
	public  static final String   PROPERTY_USAGE_DATA_MODELING = "DataModeling";
		//property name
		public  static final String   PROPERTY_NAME_DATA_MODELING_LABEL = "Label";

	// JsonDb
	public  static final String   PROPERTY_USAGE_JSON_DB = "JsonDb";
		//property name
		public  static final String   PROPERTY_NAME_DATABASE_REF = "db-ref";
		/**
		 * The constant is named COLLECTION_REF but holds "schema-ref". Search for the string
		 * itself when matching stored data.
		 */
		public  static final String   PROPERTY_NAME_COLLECTION_REF = "schema-ref";

	// Volumetrics
	public static final String PROPERTY_USAGE_VOLUMETRICS = "Volumetrics";
		// property name
		public static final String PROPERTY_NAME_VOLUMETRICS_INITIAL_ROWS = "initial rows";
		/**
		 * The volumetrics names are lowercase and contain spaces.
		 */
		public static final String PROPERTY_NAME_VOLUMETRICS_MAX_ROWS = "max rows";
		public static final String PROPERTY_NAME_VOLUMETRICS_GROWTH_BY = "growth by";
		public static final String PROPERTY_NAME_VOLUMETRICS_GROWTH_TYPE = "growth type";
			/**
			 * The extra indent marks percent and rows as values of growth type.
			 */
			public static final String PROPERTY_VALUE_VOLUMETRICS_PERCENT = "percent";
			public static final String PROPERTY_VALUE_VOLUMETRICS_ROWS = "rows";
		public static final String PROPERTY_NAME_VOLUMETRICS_GROWTH_PERIOD = "growth period";
			/**
			 * Day, week, month, quarter and year are the values for growth period.
			 */
			public static final String PROPERTY_VALUE_VOLUMETRICS_DAY = "day";
			public static final String PROPERTY_VALUE_VOLUMETRICS_WEEK = "week";
			public static final String PROPERTY_VALUE_VOLUMETRICS_MONTH = "month";
			public static final String PROPERTY_VALUE_VOLUMETRICS_QUARTER = "quarter";
			public static final String PROPERTY_VALUE_VOLUMETRICS_YEAR = "year";

	// Diagram
	public static final String PROPERTY_USAGE_DIAGRAM = "Diagram";
		// property name
		public static final String PROPERTY_NAME_DISPLAY_LINES_ON_TOP = "Display lines on top";
	}
