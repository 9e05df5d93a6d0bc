/*
 * Holds one data source read from JSON: name, connection string, type, id, gateway id and a map of
 * connection details. The constructor copies only the string-valued entries of a nested
 * connectionDetails object into that map, leaving it empty when the object is missing or not a
 * JSON object. computeConnectionName builds a name from the type and those details, and
 * DataSetImport uses it to name store connections.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

public class DataSource {

	private String id;
	private String name;
	private String connectionString;
	private String datasourceType;
	private String gatewayId;
	/**
	 * Starts as an empty map, so lookups in computeConnectionName work even when the JSON had no
	 * connectionDetails.
	 */
	private Map<String, String> connectionDetails = new HashMap<String, String>();

	public DataSource(JSONObject jsonObject) {

		name = (String) jsonObject.get( "name" );
		connectionString = (String) jsonObject.get( "connectionString" );
		datasourceType = (String) jsonObject.get( "datasourceType" );
		// The id comes from the datasourceId key, not id.
		id = (String) jsonObject.get( "datasourceId" );
		gatewayId = (String) jsonObject.get( "gatewayId" );

		Object nestedJsonObject = jsonObject.get( "connectionDetails" );

		// the object is a JSONObject
		if (nestedJsonObject instanceof JSONObject ) {
			JSONObject jObj = (JSONObject) nestedJsonObject;
			// A raw Set because json-simple's JSONObject is a raw Map.
			Set keys = jObj.keySet();

			// keep only string keys with string values
			for (Object key : keys) {
				Object value = jObj.get( key );
				if ( !( key instanceof String ) ) continue;
				if ( value instanceof String ) {
					connectionDetails.put( (String)key, (String)value );
				}
			}
		}

	}

	public String getName( ) {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getConnectionString( ) {
		return connectionString;
	}

	public void setConnectionString( String connectionString ) {
		this.connectionString = connectionString;
	}

	public String getDatasourceType( ) {
		return datasourceType;
	}

	public void setDatasourceType( String datasourceType ) {
		this.datasourceType = datasourceType;
	}

	public Map<String, String> getConnectionDetails( ) {
		return connectionDetails;
	}

	public void setConnectionDetails( Map<String, String> connectionDetails ) {
		this.connectionDetails = connectionDetails;
	}

	/**
	 * With type Sql, server srv and database db this returns srv;db. A missing server or database
	 * is concatenated as the text null, as in srv;null. Web returns the url, which may be null.
	 * Extension returns a path only when kind is DataLake, otherwise an empty string. Any other
	 * type falls back to the name.
	 */
	public String computeConnectionName() {
		Map<String, String> connectionDetails = getConnectionDetails();

		// each value is null when its key is absent
		String server = connectionDetails.get( "server" );
		String database = connectionDetails.get( "database" );
		String path = connectionDetails.get( "path" );
		String url = connectionDetails.get( "url" );

		// the name depends on the data source type
		//
		String retVal = "";
		// A null datasourceType throws NullPointerException here; for File, appending a missing
		// path to the empty string yields null as text.
		if ( this.datasourceType.equals( "File" ) ) {
			retVal += path;
		} else if ( this.datasourceType.equals( "Sql" ) || this.datasourceType.equals("AnalysisServices") ) {
			retVal += server + ";" + database;
		} else if ( this.datasourceType.equals( "Web" ) ) {
			retVal = url;
		} else if ( this.datasourceType.equals( "Extension" ) ) {
			String kind = connectionDetails.get( "kind" );
			// An Extension source whose details lack kind throws NullPointerException on this
			// call.
			if ( kind.equals( "DataLake" ) ) {
				retVal = connectionDetails.get( "path" );
			}
		} else {
			retVal = this.name;
		}

		return retVal;
	}

	public String getGatewayId( ) {
		return this.gatewayId;
	}

	public void setGatewayId( String gatewayId ) {
		this.gatewayId = gatewayId;
	}

	public String getId( ) {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

}
