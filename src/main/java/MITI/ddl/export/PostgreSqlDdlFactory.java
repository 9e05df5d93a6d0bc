package MITI.ddl.export;

import java.io.Writer;

/**
 * DDL script of PostgreSQL: names in double quotes.
 */
public class PostgreSqlDdlFactory extends DdlFactory
{
	public PostgreSqlDdlFactory(Writer writer)
	{
		super(writer);
	}
}
