/*
 * Maps tool type numbers to display names and back, each number being the index of its name in one
 * fixed array, where an empty entry marks a number with no name.
 */
package MITI.expression;

/**
 * The tools whose expressions are parsed, by the numeric tool type the parser options carry.
 */
public final class MIRExpressionToolType
{
	private static final String[] NAMES = { "SQL", "Cognos", "Business Objects Reporter", "Business Objects Designer",
		"Business Objects Web Intelligence", "Microsoft SQL Server Analysis Services", "IBM Cube Views", "Oracle BI",
		"Crystal Reports", "", "Informatica", "IBM DataStage", "Talend", "Microsoft SQL Server Integration Services",
		"MicroStrategy", "Oracle Data Integrator", "Tableau", "QlikView", "Teradata BTEQ", "Teradata FastLoad",
		"Teradata FastExport", "Sqoop", "DAX", "SAS" };

	private MIRExpressionToolType()
	{
	}

	/**
	 * @param type a tool type
	 * @return its name, or the number itself when it is not a known type
	 */
	public static String getName(int type)
	{
		// The empty entry is treated like an unknown number, so type 9 gives "9".
		return type >= 0 && type < NAMES.length && !NAMES[type].isEmpty() ? NAMES[type] : String.valueOf(type);
	}

	/**
	 * @param name a tool name, in any case
	 * @return its tool type, or -1 when it is not a known tool
	 */
	public static int getByName(String name)
	{
		for (int type = 0; type < NAMES.length; type++)
		{
			// Skipping empty entries keeps an empty name from resolving to the unnamed slot; a
			// null name matches nothing and gives -1.
			if (!NAMES[type].isEmpty() && NAMES[type].equalsIgnoreCase(name))
				return type;
		}
		return -1;
	}
}
