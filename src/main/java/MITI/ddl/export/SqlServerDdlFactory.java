package MITI.ddl.export;

import java.io.Writer;

/**
 * DDL script of Microsoft SQL Server: names in brackets, each statement ended by GO.
 */
public class SqlServerDdlFactory extends DdlFactory
{
	public SqlServerDdlFactory(Writer writer)
	{
		super(writer);
	}

	@Override
	protected String quote(String name)
	{
		return "[" + name.replace("]", "]]") + "]";
	}

	@Override
	protected String terminator()
	{
		return "\nGO\n\n";
	}
}
