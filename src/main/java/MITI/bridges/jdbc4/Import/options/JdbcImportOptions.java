/*
 * Extends the generic import options with settings for a JDBC import: SQL texts for extraction,
 * synonyms and stored procedure text, a case sensitivity mode and a schemaless flag. Each SQL text
 * is cleaned with one shared compiled pattern before it is stored. setMiscellaneous runs the
 * parent's parsing before it reads the schemaless option.
 */
package MITI.bridges.jdbc4.Import.options;

import MITI.MIRException;
import MITI.util.Exec;

import java.util.Map;
import java.util.regex.Pattern;

public class JdbcImportOptions extends ImportOptions
{
	private static final long serialVersionUID = -8083845360195376759L;
	/**
	 * Compiled once in the static block and shared by all instances; each SQL setter removes every
	 * match of it from its input.
	 */
	private static Pattern IllegalSymbolsPattern;
	private boolean isSchemaless = false;
	private String extractSql = null;
	private String extractSynonym = null;
	/**
	 * This is zero until setCaseSensitive is called; the class stores it without interpreting it.
	 */
	private byte caseSensitiveMode = 0;
	private String extractProceduresSql;


	public JdbcImportOptions(String className, String connectString)
	{
		super(className, connectString);
	}

	static
	{
		IllegalSymbolsPattern = Pattern.compile("");
	}

	public String getExtractSql()
	{
		return extractSql;
	}

	public void setExtractSql(String extractSql)
	{
		// The stored text has every match of the pattern removed, so it can differ from the text
		// given.
		this.extractSql = IllegalSymbolsPattern.matcher(extractSql).replaceAll("");
	}

	public String getExtractSynonym()
	{
		return extractSynonym;
	}

	public void setExtractSynonym(String extractSynonym)
	{
		this.extractSynonym = IllegalSymbolsPattern.matcher(extractSynonym).replaceAll("");
	}

	public void setCaseSensitive(byte mode)
	{
		this.caseSensitiveMode = mode;
	}

	public byte getCaseSensitive()
	{
		return caseSensitiveMode;
	}

	public void setExtractStoredProceduresText(String textExtractSQl) {
		extractProceduresSql = IllegalSymbolsPattern.matcher(textExtractSQl).replaceAll("");
	}
	public String getExtractStoredProceduresText() {return extractProceduresSql;}

	@Override
	public void setMiscellaneous(String arguments) throws MIRException
	{
		super.setMiscellaneous(arguments);
		// The argument text is parsed again here, apart from the parent's map, which is kept from
		// the first call.
		Map<String, String> miscOptions = Exec.getMiscellaneousArguments(arguments);
		isSchemaless = miscOptions.get("-schemaless") != null;
	}

	public boolean isSchemaless()
	{
		return isSchemaless;
	}

	/**
	 * This can only turn the flag on; setMiscellaneous sets it on or off from the current
	 * arguments.
	 */
	public void setSchemaless() {
		isSchemaless = true;
	}
}
