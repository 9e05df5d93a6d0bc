/*
 * Adds a set of procedure names to the JDBC import options, built from subset expressions with the
 * same tokenizing as schemas.
 */
package MITI.bridges.jdbc4.Import.options;

import java.util.HashSet;
import java.util.Set;

public class SqlServerImportOptions extends JdbcImportOptions
{
	private static final long serialVersionUID = 8895288385275906586L;
	private final Set<String> procedures = new HashSet<String>();

	public SqlServerImportOptions(String className, String connectString)
	{
		super(className, connectString);
	}

	public void setProcedures(String procedures) 
	{
		// Names are added to the set instead of replacing earlier ones, and an expression of "%"
		// adds none.
		this.procedures.addAll(processSubsetExpression(procedures));
	}
	
	public Set<String> getProcedures() 
	{
		return this.procedures;
	}
}
