package MITI.ddl.export;

import java.io.Writer;

/**
 * DDL script of Apache Hive: names in back quotes, no key constraints.
 */
public class HiveDdlFactory extends DdlFactory
{
	public HiveDdlFactory(Writer writer)
	{
		super(writer);
	}

	@Override
	protected String quote(String name)
	{
		return "`" + name.replace("`", "``") + "`";
	}

	@Override
	protected boolean writesConstraints()
	{
		return false;
	}
}
