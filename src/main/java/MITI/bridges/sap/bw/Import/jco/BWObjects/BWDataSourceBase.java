/*
 * Holds the state shared by DataSource objects: source system, type, application, InfoSource, file
 * path, table, schema and an ordered field list. Every string field except filePath starts as an
 * empty string, and filePath starts as null. Subclasses set _isDbTable and implement
 * getPhysicalTableName to derive a table name from this state.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.ArrayList;
import java.util.List;

public abstract class BWDataSourceBase extends BWObject
{
	public BWDataSourceBase(String name, BWObjectType2 type) {
		super(name, type);
	}

	private String dataSource = "";
	private String sourceSystem = "";
	private String dataSourceType = "";
	private String application = "";			/** RSDS.APPLNM */
	private String infoSourceName = "";
	/**
	 * Never replaced; getDataSourceFields returns this same list, so callers fill it in place.
	 */
	private List<BWField> dataSourceFields = new ArrayList<BWField>();
	/**
	 * Protected so subclasses can set it in their constructors; it is false unless one does, and
	 * isDbTable reports it unchanged.
	 */
	protected boolean _isDbTable;
	
	private String filePath;					/** This is a filePath for Flat-files */
	private String dbTable = ""; 				/** this is based on RSDSFIELDS.IOBJNM */
	private String dbSchema = "";				/** RSDSFIELDS.TABNM */

	public void setDbTable(String dbTable) { this.dbTable = dbTable; }
	public String getDbTable() { return this.dbTable; }

	public void setDbSchema(String dbSchema) { this.dbSchema = dbSchema; }
	public String getDbSchema() { return this.dbSchema; }

	public void setFilePath(String filePath) { this.filePath = filePath; }
	public String getFilePath() { return this.filePath; }

	public void setDataSource(String dataSource) { this.dataSource = dataSource; }
	public String getDataSource() { return this.dataSource; }

	public void setSourceSystem(String sourceSystem) { this.sourceSystem = sourceSystem; }
	public String getSourceSystem() { return this.sourceSystem; }

	public void setDataSourceType(String dataSourceType) { this.dataSourceType = dataSourceType; }
	public String getDataSourceType() { return this.dataSourceType; }

	public void setApplication(String application) { this.application = application; }
	public String getApplication() { return this.application; }

	public void setInfoSourceName(String infoSourceName) { this.infoSourceName = infoSourceName; }
	public String getInfoSourceName() { return this.infoSourceName; }

	public List<BWField> getDataSourceFields() { return this.dataSourceFields; }
	public boolean isDbTable() { return _isDbTable; }
	
	/**
	 * This is to make unique names of data sources
	 */
	public static String getDataSourceName(String name, String dst)
	{
		// Left-justifies the trimmed name in 30 characters and appends the trimmed dst. For
		// example, "ZDS" and "SYS1" give "ZDS", then 27 spaces, then "SYS1". Names longer than 30
		// characters are not cut, and both arguments must be non-null for trim to be called.
		return String.format("%-30s%s", name.trim(), dst.trim());
	}
	
	/**
	 * This will get metatable for given data source.
	 */
	public abstract String getPhysicalTableName();
}
