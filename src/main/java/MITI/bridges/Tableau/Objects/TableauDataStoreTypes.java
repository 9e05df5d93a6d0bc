/*
 * Maps the class attribute of a Tableau connection to an enum constant that carries two strings:
 * the Tableau class id and the name of the system type. getValueFromTableauId scans the constants
 * in declaration order and falls back to Unknown. getMirDataStoreVersion wraps the system type in
 * a MIRDataStoreVersion.
 */
package MITI.bridges.Tableau.Objects;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * The kinds of data store a Tableau connection names in its class attribute, each with the
 * system type of its store connection (also the language of its expressions) and its data store.
 */
public enum TableauDataStoreTypes
{
	TableauServer("sqlproxy", "TABLEAU"),
	Federated("federated", "Tableau"),
	MicrosoftExcel("excel", "Microsoft Excel"),
	MicrosoftExcelDirect("excel-direct", "Microsoft Excel"),
	CsvFile("textscan", "Delimited Text File"),
	TextFile("textclean", "Text File"),
	JSONFile("semistructpassivestore-direct", "JSON File"),
	TableauDataExtract("dataengine", "Tableau Data Extract"),
	Teradata("teradata", "Teradata Database"),
	Oracle("oracle", "Oracle Database"),
	SqlServer("sqlserver", "Microsoft SQL Server"),
	PostgreSql("postgres", "PostgreSQL"),
	MySql("mysql", "MySQL"),
	Db2("db2", "IBM DB2"),
	Redshift("redshift", "Amazon Redshift"),
	Hive("hadoophive", "Apache Hive"),
	Snowflake("snowflake", "Snowflake"),
	/**
	 * Its empty id matches only an empty class. A null class matches no constant and also ends at
	 * Unknown through the fallback.
	 */
	Unknown("", "Database");

	private final String tableauId;
	private final String parserLangId;

	TableauDataStoreTypes(String tableauId, String parserLangId)
	{
		this.tableauId = tableauId;
		this.parserLangId = parserLangId;
	}

	/**
	 * The type a connection class names, found ignoring case; Unknown when none matches.
	 */
	public static TableauDataStoreTypes getValueFromTableauId(String tableauId)
	{
		for (TableauDataStoreTypes type : values())
		{
			// Case is ignored, so "Excel-Direct" gives MicrosoftExcelDirect. The first constant
			// that matches wins, so the ids must stay distinct.
			if (type.tableauId.equalsIgnoreCase(tableauId))
				return type;
		}
		return Unknown;
	}

	public String getTableauId()
	{
		return tableauId;
	}

	/**
	 * The system type of the store connection, which also selects the language of its expressions.
	 */
	public String getParserLangId()
	{
		return parserLangId;
	}

	public MIRDataStoreVersion getMirDataStoreVersion()
	{
		// A new object is built on each call, with zero for each version number.
		return new MIRDataStoreVersion(parserLangId, 0, 0, 0);
	}
}
