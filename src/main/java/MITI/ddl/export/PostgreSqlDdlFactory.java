package MITI.ddl.export;

import MITI.MIRException;
import MITI.sdk.MIRIdentity;

import java.io.Writer;

/**
 * DDL script of PostgreSQL: names in double quotes.
 */
public class PostgreSqlDdlFactory extends DdlFactory
{
	public PostgreSqlDdlFactory(Writer writer) throws MIRException
	{
		super(writer, "POSTGRESQL");
	}

	@Override
	protected String createSchema(String schema)
	{
		return "CREATE SCHEMA IF NOT EXISTS " + quote(schema);
	}

	@Override
	protected int maxLength(String dataType)
	{
		return 10485760;
	}

	/** Its binary type, BYTEA, takes no length. */
	@Override
	protected boolean takesLength(String dataType)
	{
		return !dataType.equals("SQL_BINARY") && !dataType.equals("SQL_VARBINARY") && super.takesLength(dataType);
	}

	@Override
	protected String utcNow(String typeName)
	{
		return "(now() AT TIME ZONE 'utc')";
	}

	/** A serial type numbers the column itself; another identity is of an integer type (a NUMERIC(10) BIGINT). */
	@Override
	protected String identity(MIRIdentity identity, String typeName)
	{
		return typeName.matches("(?i)(SMALL|BIG)?SERIAL[248]?") ? " " + typeName : super.identity(identity, identityType(typeName));
	}

	@Override
	protected String identityType(String typeName)
	{
		return typeName.matches("(?i)(SMALL|BIG)?INT(EGER|[248])?") ? typeName : "BIGINT";
	}
}
