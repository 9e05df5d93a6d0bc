/*
 * Holds the eight metastore table names in quoted form and rewrites @ placeholders into the quote
 * mark of the backing database. Subclasses only supply the quote style.
 */
package MITI.bridges.hive.Import.metastore;

abstract public class TableNameFormatter {

	
	public TableNameFormatter()
	{
		// Calls the subclass's format before the subclass's constructor body runs, so format must
		// not rely on subclass fields.
		init();
	}

	protected void init() {

		for( int i = 0; i < metadataTables.length; i++)
			metadataTables[i] = format(metadataTables[i]);
	}

	protected abstract String format(String s);
	

	
	public boolean isMetadataTable(String tableName) {
		// Uppercases the name before quoting, so "tbls" matches the stored `TBLS`.
		tableName = format(tableName.toUpperCase());
		for( String metadataTable: this.metadataTables) 
			if(metadataTable.equals(tableName))
				return true;
		return false;
	}
	
	public String[] getTableNames()
	{
		return metadataTables;
	}
	final String[] metadataTables = { 
			    "DBS", 
	            "TBLS", 
	            "COLUMNS_V2", 
	            "TABLE_PARAMS",
	            "SERDES",
	            "SDS",
	            "PARTITION_KEYS",
	            "DATABASE_PARAMS"
	};

	public String formatQuery(String query) {
		// Replaces every '@', including any inside literals, e.g. "@DBS@" becomes "DBS" quoted.
		return query.replace("@", getQuoteMark());
	}

	protected abstract String getQuoteMark();
}
