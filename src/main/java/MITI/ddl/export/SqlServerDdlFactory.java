package MITI.ddl.export;

import MITI.MIRException;
import MITI.sdk.MIRIdentity;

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

	/** CREATE SCHEMA stands alone in its batch, so it is run by EXEC where the schema is missing (dbo is there). */
	@Override
	protected String createSchema(String schema)
	{
		return "IF SCHEMA_ID(N'" + schema.replace("'", "''") + "') IS NULL EXEC(N'CREATE SCHEMA " + quote(schema).replace("'", "''") + "')";
	}

	/** VARCHAR and NVARCHAR take a length: without, SQL Server reads 1. */
	@Override
	protected boolean needsLength()
	{
		return true;
	}

	/** NCHAR and NVARCHAR take 4000 characters, CHAR and VARCHAR 8000. */
	@Override
	protected int maxLength(String dataType)
	{
		return dataType.startsWith("SQL_W") ? 4000 : 8000;
	}

	/** IDENTITY(start, increment), each 1 unless the model gives it. */
	@Override
	protected String identity(MIRIdentity identity, String typeName)
	{
		return " " + typeName + " IDENTITY" + (identity.getStartValue().isEmpty() && identity.getIncrementValue().isEmpty() ? ""
			: "(" + (identity.getStartValue().isEmpty() ? "1" : identity.getStartValue()) + "," + (identity.getIncrementValue().isEmpty() ? "1" : identity.getIncrementValue()) + ")");
	}

	/** It has no CURRENT_DATE nor CURRENT_TIME: the timestamp is converted. */
	@Override
	protected String now(String kind, String typeName)
	{
		return "CURRENT_TIMESTAMP";
	}

	/** GETUTCDATE() on a DATETIME, else SYSUTCDATETIME(), of the finer fractions. */
	@Override
	protected String utcNow(String typeName)
	{
		return typeName.matches("(SMALL)?DATETIME") ? "GETUTCDATE()" : "SYSUTCDATETIME()";
	}
}
