/*
 * Source node of a calculation view with a kind, schema name, object name and alias. The kind is
 * parsed case-insensitively from its string form. setResourceUri derives the schema and object
 * name from a resource string for calculation view and table function sources.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class DataSource extends ClassifierNode {
    private String schemaName;
    private String columnObjectName;// resourceURI depending upon the type
    private String alias;
    private DataSourceType type;
	
	public enum DataSourceType  { DATA_BASE_TABLE,DATA_BASE_VIEW,CALCULATION_VIEW,TABLE_FUNCTION };

    public DataSource(String id,String type) {
        setId(id);
        setType(type);
    }
    public DataSource() {

    }

    public void setSchemaName(String schemaName) {
        this.schemaName=schemaName;
    }
    public String getSchemaName() {
        return schemaName;
    }
    public void setColumnObjectName(String columnName) {
        this.columnObjectName=columnName;
    }
    public String getColumnObjectName() {
        return columnObjectName;
    }
    public void setAlias(String alias) {
        this.alias=alias;
    }
    public String getAlias() {
        return alias;
    }
    public void setType(String type) {
        // Unmatched text leaves type unchanged, which is null for a new instance; null text throws
        // NullPointerException.
        if (type.equalsIgnoreCase("DATA_BASE_VIEW")) {
            this.type=DataSourceType.DATA_BASE_VIEW;
        }
        else if (type.equalsIgnoreCase("DATA_BASE_TABLE")) {
            this.type=DataSourceType.DATA_BASE_TABLE;
        }
        else if (type.equalsIgnoreCase("CALCULATION_VIEW")) {
            this.type=DataSourceType.CALCULATION_VIEW;
        }
        else if (type.equalsIgnoreCase("TABLE_FUNCTION")) {
            this.type=DataSourceType.TABLE_FUNCTION;
        }

    }
    public DataSourceType getType() {
        return type;
    }
    public void setResourceUri(String type,DataSourceType dsType) {
        if(dsType == DataSourceType.CALCULATION_VIEW) {
            // For calculation views, the schema is the text from the second character up to the
            // next slash, and the object name follows the slash after that. For example, "/s/x/v"
            // gives loc 2 and loc1 4, so the schema is "s" and the name is "v".
            int loc=type.indexOf('/',1);
            int loc1=type.indexOf('/',loc+1);
            this.schemaName=type.substring(1,loc);
            this.columnObjectName=type.substring(loc1+1);
        }else if (dsType == DataSourceType.TABLE_FUNCTION ) {
            // Table functions keep the whole string as the object name and get no schema; other
            // kinds leave both fields unchanged.
            this.schemaName=null;
            this.columnObjectName=type;
        }
    }

}
