package MITI.ddl.export;

import MITI.MIRException;

import java.io.Writer;

/**
 * DDL script of Teradata: names in double quotes.
 */
public class TeradataDdlFactory extends DdlFactory
{
	public TeradataDdlFactory(Writer writer) throws MIRException
	{
		super(writer, "TERADATA");
	}

	/** VARCHAR takes a length. */
	@Override
	protected boolean needsLength()
	{
		return true;
	}

	@Override
	protected int maxLength(String dataType)
	{
		return 64000;
	}
}
