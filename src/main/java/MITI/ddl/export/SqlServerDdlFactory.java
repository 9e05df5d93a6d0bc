package MITI.ddl.export;

import MITI.MIRException;

import java.io.Writer;

/**
 * DDL script of Microsoft SQL Server: names in brackets, each statement ended by GO.
 */
public class SqlServerDdlFactory extends DdlFactory
{
	public SqlServerDdlFactory(Writer writer) throws MIRException
	{
		super(writer, "MICROSOFT SQL SERVER");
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

	@Override
	protected int maxLength()
	{
		return 8000;
	}
}
