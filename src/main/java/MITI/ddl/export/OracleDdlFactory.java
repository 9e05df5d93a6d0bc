package MITI.ddl.export;

import MITI.MIRException;

import java.io.Writer;

/**
 * DDL script of Oracle Database: names in double quotes.
 */
public class OracleDdlFactory extends DdlFactory
{
	public OracleDdlFactory(Writer writer) throws MIRException
	{
		super(writer, "ORACLE");
	}

	/** VARCHAR2 and NVARCHAR2 take a length. */
	@Override
	protected boolean needsLength()
	{
		return true;
	}

	/** RAW takes 2000 bytes, VARCHAR2 and NVARCHAR2 4000. */
	@Override
	protected int maxLength(String dataType)
	{
		return dataType.endsWith("BINARY") ? 2000 : 4000;
	}

	/** SYSDATE on a DATE, else SYSTIMESTAMP: it has no CURRENT_TIME. */
	@Override
	protected String now(String kind, String typeName)
	{
		return typeName.equals("DATE") ? "SYSDATE" : "SYSTIMESTAMP";
	}

	/** The current timestamp at UTC. */
	@Override
	protected String utcNow(String typeName)
	{
		return "SYS_EXTRACT_UTC(SYSTIMESTAMP)";
	}
}
