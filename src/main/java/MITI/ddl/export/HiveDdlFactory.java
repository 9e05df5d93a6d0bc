package MITI.ddl.export;

import MITI.MIRException;

import java.io.Writer;

/**
 * DDL script of Apache Hive: names in back quotes, no key constraints.
 */
public class HiveDdlFactory extends DdlFactory
{
	public HiveDdlFactory(Writer writer) throws MIRException
	{
		super(writer, "HIVE");
	}

	@Override
	protected String quote(String name)
	{
		return "`" + name.replace("`", "``") + "`";
	}

	@Override
	protected String createSchema(String schema)
	{
		return "CREATE SCHEMA IF NOT EXISTS " + quote(schema);
	}

	@Override
	protected boolean writesConstraints()
	{
		return false;
	}

	/** Its string and binary types take no length. */
	@Override
	protected boolean takesLength(String dataType)
	{
		return dataType.equals("SQL_CHAR") || dataType.equals("SQL_WCHAR") || dataType.equals("SQL_DECIMAL") || dataType.equals("SQL_NUMERIC");
	}
}
