/*
 * Holds the settings for a JDBC metadata import: driver and connection string, credentials,
 * catalog and schema names, SQL filter printers for schemas, tables and procedures, and a bit set
 * of optional object kinds. The optional kinds are bits in importModeOptional, indexed by the
 * ordinal of OptionalObjectTypes, and both the setters and setMiscellaneous change them.
 * setMiscellaneous parses the option text into a map and from it sets the fetch size, several
 * bits, the difference level, the zip paths and the profiling options, so it overrides earlier
 * setter calls for those bits. The filter printers are transient, so after deserialization every
 * filter getter returns empty results.
 */
package MITI.bridges.jdbc4.Import.options;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.dataquality.MiscOptionHelper;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.io.File;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ImportOptions implements Serializable, IJDBConnectionOptions
{

	private static final long serialVersionUID = -2276281827906683623L;
	private String className = null;
	private String connectString = "";
	private String schemaFilters = "";
	private Set<String> catalogs = new HashSet<String>();
	private Set<String> schemas = new HashSet<String>();
	private static final String DELIMITERS = ";,";
	private String exportZipFilePath = null;
	private String importZipFilePath = null;
	/**
	 * BigInteger is immutable, so every change below reassigns the field; it starts at zero, so
	 * every optional kind is off until set.
	 */
	BigInteger          importModeOptional = BigInteger.valueOf(0);
	/**
	 * The order of these constants fixes the bit positions, and the three stored procedure
	 * constants must stay adjacent in signature, code, lineage order.
	 */
	public enum OptionalObjectTypes {	
		KEY,
		INDEX,
		SYSOBJ,
		TYPE,
		STORED_PROCEDURES_SIGNATURE,
		STORED_PROCEDURES_CODE,
		STORED_PROCEDURES_LINEAGE,
		PUBLIC_SYNONYM
	}
	/**
	 * This is the signature bit, ordinal 4; the code and lineage bits are the next two.
	 */
	public final static int      StoredProcedureStartIndex = OptionalObjectTypes.STORED_PROCEDURES_SIGNATURE.ordinal();

	/**
	 * Triggers and sequences are loaded unless turned off.
	 */
	private boolean isTriggerSupported = true;
	private boolean isSequencesSupported = true;
	/**
	 * Transient fields are not serialized; while a printer is null its filter getter returns an
	 * empty string and its parameter getter an empty list.
	 */
	private transient SqlFilterPrinter schemaPrn = null;
	private transient SqlFilterPrinter tablesPrn = null;
	private transient SqlFilterPrinter proceduresPrn=null;
	/**
	 * This stays null until setMiscellaneous runs.
	 */
	private DifferenceDetectionLevel diffLevel = null;

	private DataQualityOptions profileOptions = new DataQualityOptions();

	public ImportOptions(String className, String connectString)
	{
		this.className = className;
		this.connectString = connectString;
	}

	@Override
	public String getDriverClassName()
	{
		return className;
	}

	@Override
	public String getConnectionString()
	{
		return connectString;
	}

	public boolean isImportStoredProcedures() {
		return importModeOptional.testBit(OptionalObjectTypes.STORED_PROCEDURES_SIGNATURE.ordinal());
	}
	public boolean isImportStoredProceduresCode() {
		return importModeOptional.testBit(OptionalObjectTypes.STORED_PROCEDURES_CODE.ordinal());
	}
	public boolean isImportStoredProceduresLineage() {
		return importModeOptional.testBit(OptionalObjectTypes.STORED_PROCEDURES_LINEAGE.ordinal());
	}

	/**
	 * 0 clears the stored procedure bits; higher levels also imply the lower ones.
	 */
	public void setImportStoredProcedures(
			final int value)
	{
		// All three bits are cleared first, so a lower level replaces a higher one instead of
		// adding to it.
		importModeOptional = importModeOptional.clearBit(StoredProcedureStartIndex);
		importModeOptional = importModeOptional.clearBit(StoredProcedureStartIndex+1);
		importModeOptional = importModeOptional.clearBit(StoredProcedureStartIndex+2);
		if ( value == 0) return;
		// Levels 1 to 3 map to bits 4 to 6. For value 3, pos is 4+3-1=6, the lineage bit, and the
		// branch below also sets bits 4 and 5. Value 2 gives pos 5 and adds bit 4, and value 1
		// sets only bit 4.
		int pos = StoredProcedureStartIndex+value-1;
		importModeOptional = importModeOptional.setBit(pos);
		if (pos == OptionalObjectTypes.STORED_PROCEDURES_LINEAGE.ordinal()) {
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.STORED_PROCEDURES_SIGNATURE.ordinal());
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.STORED_PROCEDURES_CODE.ordinal());
		}else if (pos == OptionalObjectTypes.STORED_PROCEDURES_CODE.ordinal()) {
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.STORED_PROCEDURES_SIGNATURE.ordinal());
		}
	}

	/**
	 * Only the index bit changes; the other bits keep their values.
	 */
	public void setImportIndexes(boolean flag) {
		if (flag)
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.INDEX.ordinal());
		else
			importModeOptional = importModeOptional.clearBit(OptionalObjectTypes.INDEX.ordinal());
	}

	public void setImportPublicSynonyms(boolean flag) {
		if (flag)
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.PUBLIC_SYNONYM.ordinal());
		else
			importModeOptional = importModeOptional.clearBit(OptionalObjectTypes.PUBLIC_SYNONYM.ordinal());
	}
	public void setImportKeys(boolean flag) {
		if (flag)
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.KEY.ordinal());
		else
			importModeOptional = importModeOptional.clearBit(OptionalObjectTypes.KEY.ordinal());
	}
	public boolean isImportIndexes() {
		return importModeOptional.testBit(OptionalObjectTypes.INDEX.ordinal());
	}
	public boolean isImportKeys()   {
		return importModeOptional.testBit(OptionalObjectTypes.KEY.ordinal());
	}
	public boolean isImportTypes() {
		return importModeOptional.testBit(OptionalObjectTypes.TYPE.ordinal());
	}
	public boolean isImportPublicSynonyms() {
		return importModeOptional.testBit(OptionalObjectTypes.PUBLIC_SYNONYM.ordinal());
	}
	public boolean isSystemObjectsImport() {
		return importModeOptional.testBit(OptionalObjectTypes.SYSOBJ.ordinal());

	}
	@Override
	public void setUser(String name) { user = name; }
	@Override
	public String getUser() { return user; }

	@Override
	public void setPassword(String name) { password = name; }
	@Override
	public String getPassword() { return password; }

	public void setCatalogs(String catalogString)
	{
		// Names are split on semicolons only, trimmed, and blank ones skipped; new names are added
		// to those already held, not put in their place.
		String[] parts = catalogString.split(";");
		for (String part : parts)
		{
			String catalog = part.trim();
			if (catalog.isEmpty())
				continue;
			catalogs.add(catalog);
		}
	}

	public String getCatalog()
	{
		// With several catalogs, which one is returned depends on HashSet iteration order, so it
		// is not fixed.
		if (catalogs.isEmpty())
			return null;
		return catalogs.iterator().next();
	}

	public Set<String> getCatalogs()
	{
		return catalogs;
	}

	private String user;
	private      String password;

	public void setSchemas(String schemaText)
	{
		// Null or blank text keeps both the previous raw text and the previous schema set.
		if (schemaText == null || schemaText.trim().isEmpty())
			return;

		schemaFilters = schemaText;

		// Non-blank text replaces the whole set rather than adding to it.
		schemas.clear();
		schemas.addAll(processSubsetExpression(schemaText));
	}

	@Override
	public Set<String> getSchemas()
	{
		return schemas;
	}

	public void setSchemasFilter(SqlFilterPrinter expression) {
		schemaPrn = expression;
	}

	public String getSchemasFilter(String schemaColumnName) {
		if (schemaPrn == null)
			return "";
		return schemaPrn.getSQLFilter(schemaColumnName);
	}

	/** The values of the "?" of getSchemasFilter, in order. */
	public List<String> getSchemasFilterParameters() {
		// A fresh empty list comes back when no printer is set, so callers can loop over it
		// without a null check.
		return schemaPrn == null ? new ArrayList<String>() : schemaPrn.getSQLFilterParameters();
	}

	public void setTableFilter(SqlFilterPrinter expression) {
		tablesPrn = expression;
	}
	public String getTableFilter(String tableColumnName) {
		if (tablesPrn == null)
			return "";
		return tablesPrn.getSQLFilter(tableColumnName);
	}

	/** The values of the "?" of getTableFilter, in order. */
	public List<String> getTableFilterParameters() {
		return tablesPrn == null ? new ArrayList<String>() : tablesPrn.getSQLFilterParameters();
	}

	public void setProceduresFilter(SqlFilterPrinter proceduresPrn)
	{
		this.proceduresPrn = proceduresPrn;
	}
	public String getProceduresFilter(
			String pattern)
	{
		if (proceduresPrn == null)
			return "";
		return proceduresPrn.getSQLFilter(pattern);
	}

	/** The values of the "?" of getProceduresFilter, in order. */
	public List<String> getProceduresFilterParameters() {
		return proceduresPrn == null ? new ArrayList<String>() : proceduresPrn.getSQLFilterParameters();
	}

	/**
	 * Static, so it is shared by every instance; this class only appends to it, and
	 * getTableFilters returns the live list itself.
	 */
	private static List<String> regexpTablesFilters = new ArrayList<String>();
	/**
	 * Tables filtering
	 */
	public static void addTableFilter(String regexFilter)
	{
		regexpTablesFilters.add(regexFilter);
	}
	public static List<String> getTableFilters()
	{
		return regexpTablesFilters;
	}

	/**
	 * Set if to load triggers
	 */
	public void setIsLoadTriggers(boolean isLoadTriggers)
	{
		isTriggerSupported = isLoadTriggers;
	}

	public boolean getIsLoadTriggers()
	{
		return isTriggerSupported;
	}

	/**
	 * Set if to load sequences
	 */
	public void setIsLoadSequences(boolean isLoadSequences)
	{
		isSequencesSupported = isLoadSequences;
	}

	public boolean getIsLoadSequences()
	{
		return isSequencesSupported;
	}

	protected Set<String> processSubsetExpression(String expression)
	{
		Set result = new HashSet<String>();
		// An expression of just "%", ignoring case and surrounding spaces, yields an empty set.
		if (expression.trim().equalsIgnoreCase("%"))
			return result;

		String[] parts = expression.split("");
		for (String part : parts)
		{
			String token = part.trim();
			// Tokens are trimmed, blank ones and those matching the regular expression are
			// skipped, and duplicates collapse in the set.
			if (token.isEmpty() || token.matches(""))
				continue;

			result.add(token);
		}

		return result;
	}
	public int getFetchSize() { return fetchSize;}
	/**
	 * The default of 10 equals fetchSizeDefault, which setMiscellaneous falls back to when no
	 * fetch size option is given.
	 */
	private int fetchSize = 10;
	private int dataVolume = 0;
	private static final int fetchSizeDefault = 10;

	public void setFetchSize(int size)
	{
		fetchSize = size;
	}
	/**
	 * Filled on the first setMiscellaneous call and reused after that.
	 */
	protected Map<String, String> miscOptionsMap = null;

	public void setMiscellaneous(String arguments) throws MIRException {
		// Parsed only once: a later call with different arguments still reads this first map,
		// while profileOptions is given the new arguments.
		if (miscOptionsMap == null)
			miscOptionsMap = Exec.getMiscellaneousArguments(arguments);
		Integer fetchSize = MiscOptionHelper.getIntegerOptionValue(miscOptionsMap, "");
		if (fetchSize != null)
			setFetchSize(fetchSize);
		else
			setFetchSize(fetchSizeDefault);

		// The system object bit follows whether the option is present: set when it is, cleared
		// when it is not.
		if (miscOptionsMap.get("") != null)
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.SYSOBJ.ordinal());
		else
			importModeOptional = importModeOptional.clearBit(OptionalObjectTypes.SYSOBJ.ordinal());

		// A missing -diff option gives a null level, which DifferenceDetectionLevel treats as
		// checking everything.
		String diffPar = miscOptionsMap.get("-diff");
		diffLevel = new DifferenceDetectionLevel(diffPar);

		if (miscOptionsMap.get("") != null)
			importModeOptional = importModeOptional.setBit(OptionalObjectTypes.TYPE.ordinal());
		else
			importModeOptional = importModeOptional.clearBit(OptionalObjectTypes.TYPE.ordinal());

		exportZipFilePath = miscOptionsMap.get("-zip");
		importZipFilePath = miscOptionsMap.get("-import");
		// The import path is kept only if its parent folder is a directory with entries. An empty
		// folder clears it, while a parent that is not a directory is only logged and the path
		// stays set.
		if(importZipFilePath!=null){
			File file = new File(importZipFilePath);
			File folder = file.getAbsoluteFile().getParentFile();
			if(folder.isDirectory()){
				if(folder.listFiles().length==0){
					BLIB.DBG_DEBUG.log("Specified empty folder to import metadata files. The 'import' flag is ignored.");
					importZipFilePath=null;
				}
			} else {
				BLIB.DBG_DEBUG.log("Specified file instead folder to import metadata files. The 'import' flag is ignored.");
			}
		}

		// The profiling options parse the raw argument text themselves.
		profileOptions.setMiscellaneous(arguments);

		// Public synonyms are imported by default; the presence of -synonyms turns them off.
		if (miscOptionsMap.get("-synonyms") != null)
			setImportPublicSynonyms(false);
		else
			setImportPublicSynonyms(true);
		isImportSchemaDependencies = (miscOptionsMap.get("") != null);
	}
	public SqlFilterPrinter getSchemaPrinter() {return schemaPrn;}
	public SqlFilterPrinter getTablesPrinter() { return tablesPrn;}
	public DifferenceDetectionLevel getDifferenceDetectionLevel() { return diffLevel;}

	public String  getExportPath() { return exportZipFilePath;}
	public String  getImportPath() { return importZipFilePath;}
	public String  getSchemasText() {return schemaFilters;}
	public boolean isImportProfilingData() {return profileOptions.isImportProfilngData();}
	public int  getProfilingDataVolume() { return dataVolume;}
	public DataQualityOptions getProfileOptions() { return profileOptions;}
	private boolean isImportSchemaDependencies;
	public boolean isImportSchemaDependencies()
	{
		return isImportSchemaDependencies;
	}
	/**
	 * This stays null until the first addDriverOption call, so getDriverProperties can return
	 * null.
	 */
	private Properties driverOptions = null;
	public void addDriverOption(String name, String value) {
		if(driverOptions == null)
			driverOptions = new Properties();
		// Null values are skipped because Properties, being a Hashtable, rejects them; the
		// Properties object is still created for a null value.
		if(value != null)
			driverOptions.put(name, value);
	}
	@Override
	public Properties getDriverProperties() {
		return driverOptions;
	}
}
