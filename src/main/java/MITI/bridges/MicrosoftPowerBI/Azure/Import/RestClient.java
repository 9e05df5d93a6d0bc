/*
 * Fetches Power BI resources over REST and turns each JSON response into lists of model objects,
 * with a few write calls alongside. Each read method follows the same path: prepareUrl builds the
 * URL (the group-scoped path when a Group is given, the /myorg path without a group when it is
 * null), executeGetRequest writes the body to a temporary file, JsonUtil parses it, and each
 * object in the "value" array is wrapped. If the body carries an "error" object, the method then
 * throws. Request failures are only logged at debug level, so a service error reaches the caller
 * through that error check on the parsed body. The logger passed to the constructor is the only
 * state this class adds to the parent client, and every method uses it for that logging.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Thin wrapper around the common Power BI REST client to provide
 * Azure Power BI-specific functionality.
 * 
 */
public class RestClient extends MITI.bridges.MicrosoftPowerBI.Common.RestClient
{
	/**
	 * Set once in the constructor and used by every method to log failed requests at debug level
	 * instead of propagating them.
	 */
	private MIRLogger logger ;
	
	public RestClient(String login, String password, String clientId, String secret, MIRLogger logger) throws MIRException
	{
		// The four credential values go to the parent client, which supplies prepareUrl,
		// executeGetRequest and executePostRequest used throughout.
		super(login, password, clientId, secret) ;
		
		this.logger = logger ;
	}
	
	/**
	 * Obtain a list of groups
	 * 
	 * @return a list of groups
	 * @throws MIRException
	 */
	public List<Group> getGroups() throws MIRException
	{
		List<Group> groups = new ArrayList<Group>() ;
		
		String url = prepareUrl("/v1.0/myorg/groups") ;
		
		// The response is written to a temp file, not held in memory. deleteOnExit removes it only
		// when the JVM exits normally, so the file stays on disk for the rest of the run.
		File f = MIRBridgeLib.makeTempFile("Groups", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			// A failed request is logged, not rethrown. Control always falls through to parsing,
			// so whatever ends up in the file decides the outcome.
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		// If parsing yields null, the whole block is skipped and an empty list comes back with no
		// exception.
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			// A missing or non-array "value" leaves the list empty. Array entries that are not
			// JSON objects are skipped silently rather than failing the call.
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisGroup : (JSONArray)value)
				{
					if(thisGroup instanceof JSONObject)
					{
						groups.add(new Group((JSONObject)thisGroup)) ;
					}
				}
			}
			
			// The error check runs after the items are collected. A body holding both "value" and
			// "error" still throws, and the collected items are discarded.
			Object error = json.get("error") ;
			
			if(error != null)
			{
				// The casts assume "error" is an object whose code and message are strings. A
				// missing key concatenates as the text "null", e.g. code absent and message
				// "Unauthorized" gives "null: Unauthorized".
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return groups ;
	}
	
	/**
	 * Obtain a list of dashboards belonging to a particular group
	 * 
	 * @param group
	 * @return a list of dashboards
	 * @throws MIRException
	 */
	public List<Dashboard> getDashboards(Group group) throws MIRException
	{
		List<Dashboard> dashboards = new ArrayList<Dashboard>() ;
		
		String url = null ;
		
		// A null group selects /v1.0/myorg/dashboards. Otherwise the group's id is inserted as a
		// path segment, so a non-null group must have a usable id.
		if(group != null)
		{
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/dashboards") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/dashboards") ;
		}
		
		File f = MIRBridgeLib.makeTempFile("Dashboards", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisGroup : (JSONArray)value)
				{
					if(thisGroup instanceof JSONObject)
					{
						dashboards.add(new Dashboard((JSONObject)thisGroup)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return dashboards ;
	}
	
	/**
	 * Obtain a list of gateways
	 * 
	 * @return a list of gateways
	 * @throws MIRException
	 */
	public List<Gateway> getGateways() throws MIRException
	{
		List<Gateway> gateways = new ArrayList<Gateway>() ;
		
		// Gateways are listed only at the /myorg level. This method has no group-scoped variant.
		String url = prepareUrl("/v1.0/myorg/gateways") ;
		
		File f = MIRBridgeLib.makeTempFile("Gateways", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						gateways.add(new Gateway((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return gateways ;
	}
	
	/**
	 * Get a particular gateway by id
	 * 
	 * @param id
	 * @return a gateway by id
	 * @throws MIRException
	 */
	public Gateway getGateway(String id) throws MIRException
	{
		Gateway gateway = null ;
		
		// The id is concatenated directly into the path, so it must already be a valid path
		// segment.
		String url = prepareUrl("/v1.0/myorg/gateways/" + id) ;
		
		File f = MIRBridgeLib.makeTempFile("Gateways", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			// The entire body, not a "value" entry, is wrapped as one Gateway. The wrapping
			// happens before the error test, so on an error response the object is built and then
			// dropped by the throw.
			gateway = new Gateway(json) ;
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return gateway ;
	}
	
	/**
	 * Get a list of data sources for a particular gateway
	 * 
	 * @param gateway
	 * @return a list of data sources
	 * @throws MIRException
	 */
	public List<GatewayDataSource> getDataSources(Gateway gateway) throws MIRException
	{
		List<GatewayDataSource> gatewayDataSources = new ArrayList<GatewayDataSource>() ;
		
		// The gateway must be non-null because its id is read unconditionally. Unlike the DataSet
		// overload, there is no branch on a group here.
		String url = prepareUrl("/v1.0/myorg/gateways/" + gateway.getId() + "/dataSources") ;
		
		File f = MIRBridgeLib.makeTempFile("GatewayDataSources", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						gatewayDataSources.add(new GatewayDataSource((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return gatewayDataSources ;
	}
	
	/**
	 * Get a list of tiles for a particular dashboard
	 * 
	 * @param group
	 * @param dashboard
	 * @return a list of dashboard tiles
	 * @throws MIRException
	 */
	public List<DashboardTile> getDashboardTiles(Group group, Dashboard dashboard) throws MIRException
	{
		List<DashboardTile> dashboardTiles = new ArrayList<DashboardTile>() ;
		
		String url ;
		// Only the group may be null. The dashboard's id is needed in both branches, so a null
		// dashboard fails before any request is made.
		if(group != null)
		{
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/dashboards/" + dashboard.getId() + "/tiles") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/dashboards/" + dashboard.getId() + "/tiles") ;
		}
		
		File f = MIRBridgeLib.makeTempFile("DashboardTiles", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						dashboardTiles.add(new DashboardTile((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return dashboardTiles ;
	}
	
	/**
	 * Get a list of reports
	 * 
	 * @param group
	 * @return a list of reports
	 * @throws MIRException
	 */
	public List<PowerBIReport> getReports(Group group) throws MIRException
	{
		List<PowerBIReport> reports = new ArrayList<PowerBIReport>() ;
		
		String url ;
		// A null group lists reports at /myorg; a non-null group lists that workspace's reports.
		if(group != null)
		{
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/reports") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/reports") ;
		}
		
		File f = MIRBridgeLib.makeTempFile("Reports", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						reports.add(new PowerBIReport((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return reports ;
	}
	
	/**
	 * Get a list of datasets
	 * 
	 * @param group
	 * @return a list of datasets
	 * @throws MIRException
	 */
	public List<DataSet> getDataSets(Group group) throws MIRException
	{
		List<DataSet> datasets = new ArrayList<DataSet>() ;
		
		String url ;
		// Same group/no-group choice as getReports. The DataSet objects returned here are what
		// getTables and both dataset-based source lookups expect as input.
		if(group != null)
		{
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/datasets") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/datasets") ;
		}
		
		File f = MIRBridgeLib.makeTempFile("DataSets", ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						datasets.add(new DataSet((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return datasets ;
	}
	
	/**
	 * Get a list of data sources for a particular data set
	 * 
	 * @param group
	 * @param dataset
	 * @return a list of data sources
	 * @throws MIRException
	 */
	public List<DataSource> getDataSources(Group group, DataSet dataset) throws MIRException
	{
		List<DataSource> datasources = new ArrayList<DataSource>() ;
		
		String url ;
		if(group != null)
		{
			// The dataset must be non-null in both branches. Only the group segment is optional.
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/datasets/" + dataset.getId() + "/dataSources") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/datasets/" + dataset.getId() + "/dataSources") ;
		}
		
		// The full request URL is used as the temp-file prefix, unlike the fixed names such as
		// "Groups" in the methods above.
		File f = MIRBridgeLib.makeTempFile(url, ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						datasources.add(new DataSource((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return datasources ;
	}
	
	/**
	 * Get a list of gateway data sources for a particular data set
	 * 
	 * @param group
	 * @param dataset
	 * @return a list of gateway data sources
	 * @throws MIRException
	 */
	@Deprecated
	public List<GatewayDataSource> getBoundGatewayDataSources(Group group, DataSet dataset) throws MIRException
	{
		// Yields the same GatewayDataSource type as getDataSources(Gateway), but reaches the
		// entries through a dataset rather than a gateway.
		List<GatewayDataSource> gatewaydatasources = new ArrayList<GatewayDataSource>() ;
		
		String url ;
		if(group != null)
		{
			// The path ends in the Default.GetBoundGatewayDataSources action name instead of a
			// plain collection. It is still fetched with a GET.
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/datasets/" + dataset.getId() + 
					"/Default.GetBoundGatewayDataSources") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/datasets/" + dataset.getId() + "/Default.GetBoundGatewayDataSources") ;
		}
		
		File f = MIRBridgeLib.makeTempFile(url, ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						gatewaydatasources.add(new GatewayDataSource((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return gatewaydatasources ;
	}
	
	/**
	 * Get a list of tables for a particular data set
	 * 
	 * @param group
	 * @param dataset
	 * @return a list of tables
	 * @throws MIRException
	 */
	public List<Table> getTables(Group group, DataSet dataset) throws MIRException
	{
		List<Table> tables = new ArrayList<Table>() ;
		
		String url ;
		if(group != null)
		{
			// Both the group and the dataset ids go into the path when a group is given. Without
			// one, only the dataset id is used.
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/datasets/" + dataset.getId() + "/tables") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/datasets/" + dataset.getId() + "/tables") ;
		}
		
		File f = MIRBridgeLib.makeTempFile(url, ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						tables.add(new Table((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return tables ;
	}
	
	/**
	 * Get a list of imports for a particular group
	 * 
	 * @param group
	 * @return a list of imports
	 * @throws MIRException
	 */
	public List<Import> getImports(Group group) throws MIRException
	{
		List<Import> imports = new ArrayList<Import>() ;
		
		String url ;
		if(group != null)
		{
			// The null-group case lists imports at /myorg, mirroring the other collection lookups.
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/imports") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/imports") ;
		}

		File f = MIRBridgeLib.makeTempFile(url, ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			executeGetRequest(url, f) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			Object value = json.get("value") ;
			
			if(value != null && value instanceof JSONArray)
			{
				for(Object thisItem : (JSONArray)value)
				{
					if(thisItem instanceof JSONObject)
					{
						imports.add(new Import((JSONObject)thisItem)) ;
					}
				}
			}
			
			Object error = json.get("error") ;
			
			if(error != null)
			{
				String code = (String)((JSONObject)error).get("code") ;
				String message = (String)((JSONObject)error).get("message") ;
				
				throw new MIRException(MBI_PWBI.ERROR_RECEIVED_FROM_URL.getMessage(url, code + ": " + message)) ;
			}
		}
		
		return imports ;
	}
	
	/**
	 * Downloads a report export straight into the caller's file, with no temp file and no JSON
	 * parsing. The method declares no exception, so a failed request is only logged. The caller
	 * learns of a failure only from what the file contains afterwards.
	 */
	public void exportReport(Group group, PowerBIReport report, File filename)
	{
		String url ;
		if(group != null)
		{
			// The report's id is always read, so report must be non-null. Only group may be null.
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/reports/" + report.getId() + "/Export") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/reports/" + report.getId() + "/Export") ;
		}
		
		try
		{
			// The caller owns this file. It is not scheduled for deletion, unlike the temp files
			// used by the other methods.
			executeGetRequest(url, filename) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
	}

	/**
	 * Posts the caller's JSON text to create a dataset and wraps the parsed response as a DataSet.
	 * No "error" key is checked here, so whatever object parses is wrapped. Null is returned only
	 * when parsing yields nothing.
	 */
	public DataSet createDataSet(Group group, String data) throws MIRException
	{
		String url ;
		if(group != null)
		{
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/datasets") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/datasets") ;
		}

		File f = MIRBridgeLib.makeTempFile(url, ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			// expects HTTP 201 Created
			executePostRequest(url, data, f, 201) ;
		}
		catch(MIRException me)
		{
			// As with the GET calls, a failed POST is only logged. The response file is still
			// parsed afterwards.
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			// The DataSet is built from the whole response body, as getGateway does, not from a
			// "value" array.
			DataSet dataset = new DataSet(json) ;
			
			return dataset ;
		}
		
		return null ;
	}

	/**
	 * Posts row data to one named table of a dataset. The table name is concatenated into the path
	 * between "tables/" and "/rows". For example, a table named Sales in a dataset without a group
	 * gives /v1.0/myorg/datasets/<id>/tables/Sales/rows.
	 */
	public DataSet addDataSetRows(Group group, DataSet dataset, String tableName, String data) throws MIRException
	{
		String url ;
		if(group != null)
		{
			url = prepareUrl("/v1.0/myorg/groups/" + group.getId() + "/datasets/" + dataset.getId() + "/tables/" + tableName + "/rows") ;
		}
		else
		{
			url = prepareUrl("/v1.0/myorg/datasets/" + dataset.getId() + "/tables/" + tableName + "/rows") ;
		}

		// The full URL again serves as the temp-file prefix.
		File f = MIRBridgeLib.makeTempFile(url, ".json") ;
		f.deleteOnExit() ;
		
		try
		{
			// expects HTTP 200 OK
			executePostRequest(url, data, f, 200) ;
		}
		catch(MIRException me)
		{
			BLIB.DBG_DEBUG.log(logger, me, me.getMessage()) ;
		}
		
		// The response is parsed, but nothing is built from it. Both branches below return null,
		// so callers always receive null from this method.
		JSONObject json = JsonUtil.parseJsonTemporaryFile(f, url) ;
		
		if(json != null)
		{
			return null ;
		}

		return null ;
	}
}
