/*
 * Maps language type numbers to display names and back, each number being the index of its name in
 * one fixed array.
 */
package MITI.expression;

/**
 * The languages of expressions, by the numeric language type the parser options carry.
 */
public final class MIRExpressionLangType
{
	private static final String[] NAMES = { "SQL", "Oracle", "Microsoft SQL Server", "IBM DB2", "Teradata", "PostgreSQL",
		"ODBC", "Java", "Basic", "Tool", "MySQL", "Hive", "Microsoft Access", "Actian Vector", "Oracle BI", "Cassandra",
		"Vertica", "SalesForce", "SAP HANA", "Presto", "Snowflake" };

	private MIRExpressionLangType()
	{
	}

	/**
	 * @param type a language type
	 * @return its name, or the number itself when it is not a known type
	 */
	public static String getName(int type)
	{
		// Negative or too large numbers come back as text: 42 gives "42".
		return type >= 0 && type < NAMES.length ? NAMES[type] : String.valueOf(type);
	}

	/**
	 * @param name a language name, in any case
	 * @return its language type, or -1 when it is not a known language
	 */
	public static int getByName(String name)
	{
		for (int type = 0; type < NAMES.length; type++)
		{
			// equalsIgnoreCase is false for null, so a null name gives -1.
			if (NAMES[type].equalsIgnoreCase(name))
				return type;
		}
		return -1;
	}
}
