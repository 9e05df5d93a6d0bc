/*
 * Holds a report-server data source item read from a JSON object, adding a connection string, a
 * type, a subtype and four flags to what CatalogItem reads from the same object. The fields are
 * filled once in the constructor and afterwards change only through the plain setters.
 */
package MITI.bridges.MicrosoftPowerBI.ReportServer.Import;

import org.json.simple.JSONObject;

public class DataSource extends CatalogItem {
	/**
	 * Taken as-is from the JSON; no parsing or validation happens here.
	 */
	private String connectionString;
	private String dataSourceType;
	private String dataSourceSubType;
	private boolean isConnectionStringOverridden;
	private boolean isEnabled;
	private boolean isOriginalConnectionStringExpressionBased;
	private boolean isReference;
	
	/**
	 * The three strings are left null when their keys are absent, but the four boolean keys must
	 * be present and hold JSON booleans, because the Boolean casts and unboxing throw otherwise.
	 */
	public DataSource(JSONObject json) {
		super(json);
		connectionString = (String)json.get("ConnectionString");
		dataSourceType = (String)json.get("DataSourceType");
		dataSourceSubType = (String)json.get("DataSourceSubType");
		isConnectionStringOverridden = (Boolean)json.get("IsConnectionStringOverridden");
		isEnabled = (Boolean)json.get("IsEnabled");
		isOriginalConnectionStringExpressionBased = (Boolean)json.get("IsOriginalConnectionStringExpressionBased");
		isReference = (Boolean)json.get("IsReference");
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	public String getDataSourceSubType() {
		return dataSourceSubType;
	}

	public void setDataSourceSubType(String dataSourceSubType) {
		this.dataSourceSubType = dataSourceSubType;
	}

	public boolean isConnectionStringOverridden() {
		return isConnectionStringOverridden;
	}

	public void setConnectionStringOverridden(boolean isConnectionStringOverridden) {
		this.isConnectionStringOverridden = isConnectionStringOverridden;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean isOriginalConnectionStringExpressionBased() {
		return isOriginalConnectionStringExpressionBased;
	}

	public void setOriginalConnectionStringExpressionBased(boolean isOriginalConnectionStringExpressionBased) {
		this.isOriginalConnectionStringExpressionBased = isOriginalConnectionStringExpressionBased;
	}

	public boolean isReference() {
		return isReference;
	}

	public void setReference(boolean isReference) {
		this.isReference = isReference;
	}
}
