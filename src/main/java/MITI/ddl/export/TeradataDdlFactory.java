package MITI.ddl.export;

import java.io.Writer;

/**
 * DDL script of Teradata: names in double quotes.
 */
public class TeradataDdlFactory extends DdlFactory
{
	public TeradataDdlFactory(Writer writer)
	{
		super(writer);
	}
}
