/*
 * Holds the metadata gathered from an HBase source. Subclasses fill the table set through addTable
 * in loadTables, and loadColumnFamilies then turns those tables into Column entries through
 * addColumn. ModelProcessor reads the descriptive fields, dates and columns back. loadMetadata
 * fixes that order and skips the column pass when no table was found. Both collections are hash
 * sets, so a table name added twice is kept once.
 */
package MITI.bridges.hbase.imp;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.hbase.imp.objects.Column;
import MITI.bridges.hbase.imp.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.util.Date;
import java.util.HashSet;

/**
 * The class AbstractMetadataLoader is the abstract superclass for the specific
 * metadata importing implementations.
 *
 */
public abstract class AbstractMetadataLoader {

	protected ImportOptions options = null;
	protected MIRDataTypeConverter typeConverter = null;

	protected String uri = "";
	protected String name = "";
	protected String vendorName = "";
	protected String productName = "";
	protected String description = "";
	protected int majorVersion = 0;
	protected int minorVersion = 0;
	protected String strVersion = "";
	protected MIRDate creationDate = null;
	protected MIRDate modificationDate = null;

	private HashSet<String> tables = new HashSet<>();
	private HashSet<Column> columns = new HashSet<>();


	public abstract boolean test();
	protected abstract void loadColumnFamilies(
			HashSet<String> tables) ;


	public abstract void loadTables();

	public AbstractMetadataLoader(ImportOptions options) throws MIRException {
		this.options = options;
		// These are defaults that subclasses may overwrite through the protected fields; with 2
		// and 5, strVersion becomes "2.5".
		majorVersion = 2;
		minorVersion = 5;
		strVersion = majorVersion + "." + minorVersion;
	}

	public final void loadMetadata() throws MIRException {

		loadTables();
		if (tables.size() > 0) {
			loadColumnFamilies(tables);
		}
	}

	public String getURI() {
		return uri;
	}

	public String getName() {
		return name;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getProductName() {
		return productName;
	}

	public String getDescription() {
		return description;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}


	/**
	 * Replaces every single quote for ''.
	 *
	 * @param value the text to escape, may be null
	 * @return the escaped text, or null
	 */
	protected String escapeQuotes(String value) {
		// replaceAll treats its pattern as a regex, but a lone quote has no special meaning there,
		// so "it's" becomes "it''s".
		return (value == null) ? null : value.replaceAll("'", "''");
	}


	public String getDbType() {
		return "HBASE";
	}


	public MIRDate getModificationDate() {
		// When no date was set, the current time is returned, built fresh on each call, so two
		// calls can give different values.
		if (modificationDate == null) {
			return getDefaultDate();
		}
		return modificationDate;
	}

	public MIRDate getCreationDate() {
		if (creationDate == null) {
			return getDefaultDate();
		}
		return creationDate;
	}

	protected MIRDate getDefaultDate() {
		return new MIRDate(new Date());
	}

	public void addTable(String table) {
		tables.add(table);
	}

	public void addColumn(Column column) {
		columns.add(column);
	}

	/**
	 * Returns the field itself, not a copy, so changes made through it are seen by loadMetadata
	 * and ModelProcessor.
	 */
	public HashSet<String> getTables() {
		return tables;
	}

	public HashSet<Column> getColumns() {
		return columns;
	}

	public void debug() {
		BLIB.DBG_DEBUG.log("Loaded " + tables.size() + " tables and " + columns.size() + " columns");

		for (Column col : columns) {
			BLIB.DBG_DEBUG.log("\t" + col.getFullName());
		}
	}
}
