/*
 * Turns the ELT components of one Talend process into MIRSqlQuery objects in a MIRDiModel.
 * importELT links each enabled node whose component name contains "ELT" into a graph of ImportItem
 * records, then makes ordered passes over it. Map nodes become queries, with nested input maps as
 * sub-queries; output nodes wrap those queries in queries of their own; map conditions add joins,
 * filters, sorts and group-bys; and each query left without a parent gets store connections for
 * its inputs and outputs. The fields set at the start of importELT are read by the later steps,
 * and getSqlQuery afterwards maps component ids to the top-level query that covers them.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Common.Wrappers.ConnectionTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.Db.DBMapperTableEntryWrapper;
import MITI.bridges.Talend.Common.Wrappers.Db.DbInputTableWrapper;
import MITI.bridges.Talend.Common.Wrappers.Db.DbMapDataWrapper;
import MITI.bridges.Talend.Common.Wrappers.Db.DbOutputTableWrapper;
import MITI.bridges.Talend.Common.Wrappers.Db.FilterEntryWrapper;
import MITI.bridges.Talend.Common.Wrappers.ElementParameterTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Common.Wrappers.ProcessTypeWrapper;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.GreenplumConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.JDBCConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MSSQLConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.MySqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.NetezzaConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.OracleConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.PostgresqlConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.SybaseConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.TeradataConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.tHiveConnection;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryGroupBy;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQuerySort;
import MITI.sdk.MIRQuerySortItem;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ELTImport
{
	/**
	 * Process, model, project structure and context are assigned at the start of importELT and
	 * read by the conversion steps that follow; before that call they are null or unset.
	 */
	ProcessTypeWrapper process = null;
	MIRDiModel model = null;
	/**
	 * Filled only at the end of importELT: each component id in a top-level query's connected item
	 * graph maps to that query, and a later query reaching the same id replaces the earlier entry.
	 */
	Map<String,MIRSqlQuery> componentId2Query = new HashMap<>();
	ProjectStructure projectStructure;
	ContextProcessor context;

	/**
	 * Graph node for one Talend node, holding its neighbours by data connection and the query
	 * built for it. buildItem creates bare items for neighbours, so an item can exist before its
	 * own links are filled.
	 */
	private class ImportItem
	{
		/**
		 * Items whose nodes feed this one through input data connections; processOutputs and
		 * buildConnections follow only the first element the iterator returns.
		 */
		Set<ImportItem>input = new HashSet<>();
		Set<ImportItem> outputs = new HashSet<>();
		INodeType node;
		/**
		 * Set once buildItem has linked this item's input and output neighbours, so a second visit
		 * to the same node does not link them again.
		 */
		boolean imported = false;
		/**
		 * Query built by fromMap for a map or by processOutputs for an output; stays null for
		 * input nodes and for items no pass has handled.
		 */
		MIRSqlQuery sqlQuery = null;
		/**
		 * Output metadata to the query table built from it, filled by fromMap and processOutputs.
		 */
		Map<IMetadata,MIRQueryTable> metadata2Table = new HashMap<>();
		ImportItem(INodeType node)
		{
			this.node = node;
		}
	}
	
	/**
	 * One item per node, keyed by node; buildItem adds entries and nothing removes them, so items
	 * from an earlier importELT call on the same instance remain.
	 */
	private Map<INodeType,ImportItem> importItems = new HashMap<>();
	
	/**
	 * Builds a debug listing: each node's debug id followed by its input and output neighbours,
	 * one per CRLF-terminated line, in HashMap order.
	 */
	public String dump()
	{
		String str = "";
		for ( Map.Entry<INodeType, ImportItem> entry : importItems.entrySet() )
		{
			str += "->\r\nNode: " + entry.getKey().getDebugId() + "\r\n";
			str += "\tInputs:\r\n";
			for ( ImportItem item : entry.getValue().input )
				str += "\t\t" + item.node.getDebugId() + "\r\n";
			str += "\tOutputs:\r\n";
			for ( ImportItem item : entry.getValue().outputs )
				str += "\t\t" + item.node.getDebugId() + "\r\n";
		}
		return str;
	}
	
	/**
	 * Runs the whole conversion and returns the output activity connections of the enabled ELT
	 * nodes it visited. Each pass runs over all items before the next begins, because later passes
	 * read the queries that earlier passes set on the items.
	 */
	public List<ConnectionTypeWrapper> importELT( ProcessTypeWrapper process, MIRDiModel model, ProjectStructure projectStructure, ContextProcessor context )
	{
		BLIB.DBG_DEBUG.log( "Processing ELT components for " + model.getName() );
		this.process = process;
		this.model = model;
		this.projectStructure = projectStructure;
		this.context = context;
		
		List<ConnectionTypeWrapper> builtConnections = new ArrayList<>();
		Set<INodeType> eltNodes = getELTNodes( process );
		if ( eltNodes.size() > 0 )
		{
			BLIB.DBG_DEBUG.log( "Found " + eltNodes.size() + " ELT nodes" );
			
			for ( INodeType node : eltNodes )
			{
				// Disabled ELT nodes get no links of their own, though they can still appear as a
				// bare neighbour item of an enabled node.
				if ( ! node.isEnabled() )
					continue;
				
				BLIB.DBG_DEBUG.log( "Building import item for node " + node.getDebugId() );
						
				buildItem( node );
				
				builtConnections.addAll( node.getOutputActivityConnections() );
			}
			
			String importStr = dump();
			BLIB.DBG_DEBUG.log( importStr );

			BLIB.DBG_DEBUG.log( "Processing ELT maps..." );
			// Maps go first because processOutputs reads the map query on an output's input item.
			// fromMap may already have built a map's query while nesting it in a downstream map,
			// and processMaps then leaves it in place.
			for ( ImportItem item : importItems.values() )
				processMaps( item );
			
			BLIB.DBG_DEBUG.log( "Processing ELT Outputs..." );
			// Outputs wrap map queries. The first output fed by a map creates a query that holds
			// the map query as a sub-query. An output whose input map query already has a parent
			// adds its table to that parent instead. After this pass, a query with a parent is
			// nested and one without is top-level.
			for ( ImportItem item : importItems.values() )
				processOutputs( item );
			
			BLIB.DBG_DEBUG.log( "Processing ELT Maps conditions..." );
			// Joins and filters attach to the output tables and source tables that fromMap built
			// for each map query.
			for ( ImportItem item : importItems.values() )
			{
				processMapConditions( item );
			}
			
			// create connection
			for ( ImportItem item : importItems.values() )
			{
				// Only top-level queries get a unique name, store connections and the id mapping;
				// nested queries are reached through their parent, and processInputTables walks
				// the sub-queries.
				if ( item.sqlQuery != null && item.sqlQuery.getParent() == null )
				{
					model.addTransformationUniqueName( item.sqlQuery );
					
					buildConnections( item );
					
					Set<String> componentIds = new HashSet<>();
					// Collects every component id connected to this item by input or output links,
					// so getSqlQuery answers for any component of the flow, such as the input, the
					// map and the output behind one query.
					collectIds( item, componentIds );
					
					for ( String id : componentIds )
					{
						componentId2Query.put( id, item.sqlQuery );
					}
				}
			}
			
			// Runs once, after every top-level query has its connection packages attached.
			ETLProcessor2.setSourceTargetConnections( model );
		}
		else
			BLIB.DBG_DEBUG.log( "No ELT nodes found" );
			
		return builtConnections;
	}
	
	/**
	 * Returns the top-level query registered for the component id by importELT, or null when the
	 * id was not reached or importELT has not run.
	 */
	public MIRSqlQuery getSqlQuery(String componentId)
	{
		return componentId2Query.get( componentId );
	}

	/**
	 * Attaches database connection packages to a top-level query's data sets. The properties are
	 * built from the nearest map node, found by following first inputs backwards, while the
	 * database kind comes from the top-level item's own component name.
	 */
	private void buildConnections(ImportItem item)
	{
		ImportItem mapItem = item;
		// Precondition: a map must be reachable through first inputs; an item that has no input
		// before a map is reached makes next() throw NoSuchElementException.
		while ( !mapItem.node.getComponentName().contains("Map") )
		{
			mapItem = mapItem.input.iterator().next();
		}

		AbstractConnectionProperties connectionProperties = null;
		// The tests do not stop at the first hit, so a name containing more than one of these
		// substrings keeps the later match. A name matching none leaves the query without
		// connections.
		if ( item.node.getComponentName().contains("Hive") )
			connectionProperties = new tHiveConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Mysql") )
			connectionProperties = new MySqlConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("MSSql") )
			connectionProperties = new MSSQLConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Greenplum") )
			connectionProperties = new GreenplumConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("JDBC") )
			connectionProperties = new JDBCConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Netezza") )
			connectionProperties = new NetezzaConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Oracle") )
			connectionProperties = new OracleConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Postgresql") )
			connectionProperties = new PostgresqlConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Sybase") )
			connectionProperties = new SybaseConnection(mapItem.node, projectStructure, context);
		if ( item.node.getComponentName().contains("Teradata") )
			connectionProperties = new TeradataConnection(mapItem.node, projectStructure, context);
		
		if ( connectionProperties != null )
		{
			// Store name of the connection in this model, used both to find the MIRStoreConnection
			// and to place the schema package.
			String connectionStoreName = connectionProperties.getStoreContent( model ).getName();

			for ( MIRTransformationDataSet mtds : item.sqlQuery.getOutputTransformationDataSets() )
			{
				// Only data sets with a non-empty physical name are tied to the store.
				if ( !mtds.getPhysicalName().isEmpty() )
				{
					MIRConnectionPackage cp = getConnectionPackage( connectionProperties.getSchema(), connectionStoreName );
					mtds.addConnectionDataPackage( cp );
					
					MIRStoreConnection sc = model.getStoreConnection( connectionStoreName );
					// The store is registered as a destination at most once, however many outputs
					// share it.
					if ( sc != null && !model.getDestinationStoreConnections().contains( sc ))
						model.addDestinationStoreConnection( sc );
				}
			}

			// Inputs of this query and of every nested sub-query are tied to the same store and
			// schema.
			processInputTables( item.sqlQuery, connectionStoreName, connectionProperties.getSchema() );
		}
	}

	/**
	 * Recursively gives every input data set with a physical name in the query tree the store's
	 * schema package, and records the store as a source connection once per store.
	 */
	private void processInputTables(MIRSqlQuery sqlQuery, String connectionStoreName, String schema)
	{
		for ( MIRTransformationDataSet mtds : sqlQuery.getInputTransformationDataSets() )
		{
			if ( !mtds.getPhysicalName().isEmpty() )
			{
				MIRConnectionPackage cp = getConnectionPackage( schema, connectionStoreName );
				mtds.addConnectionDataPackage( cp );

				MIRStoreConnection sc = model.getStoreConnection( connectionStoreName );
				if ( sc != null && !model.getSourceStoreConnections().contains( sc ) )
					model.addSourceStoreConnection( sc );
			}
		}
			
		for ( MIRSqlQuery subQuery : sqlQuery.getSubSqlQueries() )
			processInputTables( subQuery, connectionStoreName, schema );
	}

	/**
	 * Finds the package named after the schema in the store connection, creating and adding it on
	 * first use so that later data sets share one package. Returns null when the model has no
	 * store connection under that name.
	 */
	private MIRConnectionPackage getConnectionPackage(String schema, String connectionStoreName)
	{
		MIRStoreConnection sc = model.getStoreConnection( connectionStoreName );
		MIRConnectionPackage cp = null;
		if ( sc != null )
		{
			cp = sc.getConnectionPackage( schema );
			if ( cp == null )
			{
				cp = new MIRConnectionPackage();
				cp.setName( schema );
				sc.addConnectionPackage( cp );
			}
		}
		
		return cp;
	}


	/**
	 * Depth-first walk over both input and output links. An id is added before recursing, so
	 * cycles and shared neighbours are visited once. Returns the same set that was passed in.
	 */
	private Set<String> collectIds(ImportItem item, Set<String> componentIds)
	{
		if ( !componentIds.contains(item.node.getId()) )
		{
			componentIds.add( item.node.getId() );
			for ( ImportItem inputItem : item.input )
				collectIds( inputItem, componentIds );

			for ( ImportItem outputItem : item.outputs )
				collectIds( outputItem, componentIds );
		}
			
		return componentIds;
	}

	/**
	 * A map is any node whose component name contains Map, checked as a plain substring.
	 */
	private boolean isMap(ImportItem item)
	{
		return item.node.getComponentName().contains("Map");
	}

	/**
	 * Builds the join condition for one mapper input table from its column expressions, each
	 * written as expression==table.column and joined with &&. For example, table o with column
	 * CUST_ID and expression "c.ID;" gives c.ID==o.CUST_ID; adding column REGION with expression
	 * c.REGION gives c.ID==o.CUST_ID && c.REGION==o.REGION. Columns with null or blank expressions
	 * are left out, so a table with none gives an empty string.
	 */
	private String buildJoinOperation(DbInputTableWrapper inputWrapper)
	{
		List<DBMapperTableEntryWrapper> columns = inputWrapper.getColumn();
		
		String operation = "";
		String tableName = inputWrapper.getName();
		for ( DBMapperTableEntryWrapper dbMapColumn : columns )
		{
			String columnName = dbMapColumn.getName();
			String code = dbMapColumn.getExpression();
			if ( code != null && !code.trim().isEmpty() )
			{
				code = code.trim();
				// Only one trailing semicolon is removed, after trimming.
				if ( code.endsWith( ";" ))
					code = code.substring( 0, code.length() - 1);
					
				String statement = code + "==" + tableName + "." + columnName;
				
				if ( operation.isEmpty() )
					operation = statement;
				else
					operation +=  " && " + statement;
			}
		}

		return operation;
	}

	/**
	 * Looks up a table by the name the mapper uses. It searches the query's input data sets first,
	 * then the source classifiers of the query's first classifier map by name, then those
	 * classifiers by physical name, where a later match overwrites an earlier one. Returns null
	 * when nothing matches.
	 */
	private MIRTransformationDataSet findSourceTable(MIRSqlQuery sqlQuery, String tableName)
	{
		MIRTransformationDataSet mTransformationDataSet = sqlQuery.getInputTransformationDataSet( tableName );
		if ( mTransformationDataSet == null )
		{
			MIRClassifierMap cm = (MIRClassifierMap)sqlQuery.getClassifierMaps().first();
			if ( cm != null )
			{
				mTransformationDataSet = (MIRTransformationDataSet)cm.getSourceClassifier( tableName );
				
				if ( mTransformationDataSet == null )
				{
					for ( MIRClassifier c : cm.getSourceClassifiers() )
						if ( c.getPhysicalName().equals( tableName ))
							mTransformationDataSet = (MIRTransformationDataSet) c;
				}
			}
		}
		return mTransformationDataSet;
	}

	/**
	 * Maps the mapper's join type text to the byte code passed to MIRQueryJoin.setJoinType.
	 * INNER_JOIN and JOIN share one code, LEFT_OUTER_JOIN and LEFT_SEMI_JOIN share another, and
	 * any unlisted text falls to the default return.
	 */
	private byte getJoinType(String joinType)
	{
		switch ( joinType )
		{
		case "INNER_JOIN":
		case "JOIN":
			return 0;
			
		case "LEFT_OUTER_JOIN":
		case "LEFT_SEMI_JOIN":
			return 2;
			
		case "RIGHT_OUTER_JOIN":
			return 3;

		case "FULL_OUTER_JOIN":
			return 1;
		}
		return 4;
	}

	/**
	 * Returns a wrapper over the first nodeData element whose xsi:type attribute is DBMapData, or
	 * null when there is none. The mapper's input tables, output tables and column expressions are
	 * all read through it.
	 */
	public DbMapDataWrapper getDbMapperData( INodeType node )
	{
		List<INodeParameter> nodeData = node.getElementsByTag("nodeData");
		for ( INodeParameter nodeDataParam : nodeData )
		if ( nodeDataParam.getAttribute("xsi:type").equals( "DBMapData" ))
			return new DbMapDataWrapper( (ElementParameterTypeWrapper)nodeDataParam );

		return null;
	}
	
	/**
	 * Adds joins and filters to a map's query from its mapper data. It runs only for maps whose
	 * query was built, and adds nothing when the node has no mapper data.
	 */
	private void processMapConditions( ImportItem importItem )
	{
		if ( !isMap( importItem ) )
			return;

		if ( importItem.sqlQuery == null )
			return;
		
		BLIB.DBG_DEBUG.log( "Processing conditions for " + importItem.node.getComponentName() );
		
		DbMapDataWrapper dbMapDataWrapper = getDbMapperData( importItem.node );
		
		if ( dbMapDataWrapper != null )
		{
			List<DbInputTableWrapper> inputTables = dbMapDataWrapper.getInputTables();
			// A join needs at least two mapper input tables; with one table only the filters below
			// apply.
			if ( inputTables.size() > 1 )
			{
				// Each output table gets its own join chain, because joins are added as features
				// of the output data set.
				for ( MIRTransformationDataSet outTable : importItem.sqlQuery.getOutputTransformationDataSets() )
				{
					BLIB.DBG_DEBUG.log( "Creating JOINs for " + importItem.node.getComponentName() );

					// The first mapper input table is the left side of the join; its own column
					// expressions are not used as a condition.
					DbInputTableWrapper inputWrapper = inputTables.get(0);
					MIRTransformationDataSet sourceTable = findSourceTable( importItem.sqlQuery, inputWrapper.getName() );  
					MIRQueryJoin queryJoin = new MIRQueryJoin();
					queryJoin.addLeftQueryTable( (MIRQueryTable) sourceTable );
					queryJoin.setName( "JOIN" );
					
					outTable.addFeatureUniqueName( queryJoin );
					
					MIRClassifierMap cm = outTable.getDestinationOfClassifierMap();
					MIRFeatureMap fm = new MIRFeatureMap();
					cm.addFeatureMap( fm );
					fm.addDestinationFeature( queryJoin );
					
					// Condition, right table and join type all come from the second table. With
					// tables a, b and c the chain is (a JOIN b) JOIN c, where processJoins joins
					// each later table to the previous join.
					inputWrapper = inputTables.get(1);
					fm.setOperation( buildJoinOperation( inputWrapper ) );
					sourceTable = findSourceTable( importItem.sqlQuery, inputWrapper.getName() );  
					if ( sourceTable != null )
						queryJoin.addRightQueryTable( (MIRQueryTable) sourceTable );
					
					queryJoin.setJoinType( getJoinType(inputWrapper.getJoinType()) );
					
					if ( inputTables.size() > 2 )
						processJoins( outTable, importItem.sqlQuery, queryJoin, inputTables, 2 );
				}
			}
				
			// Input-table filters are built once and prefixed to the filter expression of every
			// output table.
			String inputFilter = collectInputFilters( inputTables );
			
			List<DbOutputTableWrapper> outputWrappers = dbMapDataWrapper.getOutputTables();
			for ( DbOutputTableWrapper outWrapper : outputWrappers )
			{
				MIRTransformationDataSet mOutputDataSet = importItem.sqlQuery.getOutputTransformationDataSet( outWrapper.getName() );
				if ( mOutputDataSet == null )
					continue;
				
				List<FilterEntryWrapper> filterWrappers = outWrapper.getFilterEntries();
				if ( filterWrappers.size() > 0 )
					BLIB.DBG_DEBUG.log( "Creating conditions for " + importItem.node.getComponentName() );
				
				String filterExpr = inputFilter; 
				for ( FilterEntryWrapper fw : filterWrappers )
				{
					String str = fw.getExpression();
					
					if ( str.isEmpty() )
						continue;
					
					// matches tests the whole string, so an entry counts as a sort or group only
					// when it starts with order by or group by, in any case; anything else becomes
					// a filter.
					String orderBy = "(?i)order\\s+by.+";
					String groupBy = "(?i)group\\s+by.+";
					
					if ( str.matches( orderBy ) )
					{
						BLIB.DBG_DEBUG.log( "order by -" + str );
						createSortItems( str, (MIRQueryTable)mOutputDataSet );
					}
					else if ( str.matches( groupBy ) )
					{
						BLIB.DBG_DEBUG.log( "group by -" + str );
						createQueryGroupBy( str, (MIRQueryTable)mOutputDataSet );
					}
					else
					{
						BLIB.DBG_DEBUG.log( "filter -" + str );
						// Filters are ANDed, each in parentheses: an input filter (t.AGE > 18)
						// plus the entry t.NAME <> '' gives (t.AGE > 18) AND (t.NAME <> '').
						if ( !filterExpr.isEmpty() )
							filterExpr += " AND ";

						filterExpr += "(" + str + ")";
					}
				}

				// The filter is added only when the output table is the destination of a
				// classifier map, which holds the expression as the operation of a feature map.
				if ( !filterExpr.isEmpty() )
				{
					MIRClassifierMap cm = mOutputDataSet.getDestinationOfClassifierMap();
					if ( cm != null )
					{
						MIRQueryFilter queryFilter = new MIRQueryFilter();
						queryFilter.setName( "Filter" );
						MIRFeatureMap fm = new MIRFeatureMap();
						cm.addFeatureMap( fm );
					
						fm.setOperation( filterExpr );
						mOutputDataSet.addFeature( queryFilter );
						fm.addDestinationFeature( queryFilter );
					}
				}
			}
		}	
	}

	/**
	 * Turns mapper input columns that are not join keys but carry an operator into (table.column
	 * operator expression) terms joined with AND. For example, table t, column ID, operator = and
	 * expression 5 give (t.ID == 5). Returns an empty string when no column qualifies.
	 */
	private String collectInputFilters(List<DbInputTableWrapper> inputTables)
	{
		String filterExpr = "";
		for ( DbInputTableWrapper dbInputWrapper : inputTables )
		{
			List<DBMapperTableEntryWrapper> columns = dbInputWrapper.getColumn();
			for ( DBMapperTableEntryWrapper columnEntry : columns )
			{
				if ( !columnEntry.isJoin() && columnEntry.getOperator() != null && !columnEntry.getOperator().isEmpty() )
				{
					if ( !filterExpr.isEmpty() )
						filterExpr += " AND ";
					
					String operator = convertOperator( columnEntry.getOperator() );
					
					filterExpr += "(" + dbInputWrapper.getName() + "." + columnEntry.getName()+ " " + operator + " " + columnEntry.getExpression() + ")";
				}
			}
		}
		return filterExpr;
	}

	/**
	 * Rewrites SQL comparison operators in the ==/!= style used by the other generated operations.
	 * IS NULL and IS NOT NULL become ==null and !=null, and any other operator is returned
	 * unchanged.
	 */
	private String convertOperator(String operator)
	{
		switch ( operator )
		{
		case "=":
			return "==";
		case "<>":
			return "!=";
		case "IS NULL":
			return "==null";
		case "IS NOT NULL":
			return "!=null";
		case "":
			return "";
		}
		
		return operator;
	}

	/**
	 * Adds one MIRQuerySort to the output table, with an item per order by column. A column found
	 * among the table's features gets its sort item directly. A column that is not found, such as
	 * an expression, gets a new placeholder column named sort, whose feature map carries the
	 * column text as its operation.
	 */
	private void createSortItems(String str, MIRQueryTable queryTable)
	{
		List<String> sortColumns = getSortItems(str);
		if ( sortColumns.size() > 0 )
		{
			int position = 0;
			MIRQuerySort querySort = new MIRQuerySort();
			
			queryTable.addQuerySort( querySort );
			
			for ( String sortColumn : sortColumns )
			{
				// test for 'asc' or 'desc'
				Pattern patternAscDesc = Pattern.compile( "(?i)(.+)\\s+(asc|desc)\\s*\\z" );
				Matcher matcher = patternAscDesc.matcher( sortColumn );
				
				String column = "";
				String direction = "ASC";
				
				// For example, "b desc" gives column b and direction DESC, while "a" does not
				// match and keeps ASC.
				if ( matcher.find() )
				{
					column = matcher.group(1).trim();
					direction = matcher.group(2).trim().toUpperCase();
				}
				else
					column = sortColumn.trim();
				
				if ( !column.isEmpty() )
				{
					MIRQuerySortItem sortItem = new MIRQuerySortItem();
					// The direction is compared in upper case, so only DESC gives a descending
					// item.
					sortItem.setAscending( direction.equals("ASC") );

					MIRFeature f = queryTable.getFeature( column );
					if ( f != null )
					{
						MIRQueryColumn queryColumn = (MIRQueryColumn)f;
						queryColumn.addQuerySortItem( sortItem );
					}
					else
					{
						BLIB.DBG_DEBUG.log( "Can not find 'order by' column '" + column + "'" ); 
						
						MIRQueryColumn debugQueryColumn = new MIRQueryColumn();
						debugQueryColumn.setName("sort");
						queryTable.addFeatureUniqueName( debugQueryColumn );
						
						sortItem.setName( "debug sort" );
						sortItem.setPosition( position++ );
						
						debugQueryColumn.addQuerySortItem( sortItem );
						
						MIRClassifierMap cm = queryTable.getDestinationOfClassifierMap();
						if ( cm != null )
						{
							MIRFeatureMap fm = new MIRFeatureMap();
							
							fm.addDestinationFeature(debugQueryColumn);
							fm.setOperation( column );
							
							cm.addFeatureMap( fm );
						}
					}
					
					// Every parsed column ends up in the sort, whether it was resolved or not.
					querySort.addQuerySortItem( sortItem );
				}					
			}
		}
		else
		{
			// Reached when nothing usable follows order by, for example "order byname" with no
			// space after by, or only commas after it.
			BLIB.DBG_DEBUG.log( "Failed to parse 'order by' expression '" + str + "'" );
		}
	}

	/**
	 * Adds one MIRQueryGroupBy listing each group by column. Unresolved columns get a placeholder
	 * column named groupby, whose feature map holds the column text. The group-by is attached only
	 * when it holds at least one column.
	 */
	private void createQueryGroupBy(String str, MIRQueryTable queryTable)
	{
		List<String> groupByColumns = getGroupByColumnNames(str);
		if ( groupByColumns.size() > 0 )
		{
			MIRQueryGroupBy querGroupBy = new MIRQueryGroupBy();
			
			for ( String column : groupByColumns )
			{
				MIRFeature f = queryTable.getFeature( column );
				if ( f != null )
				{
					MIRQueryColumn queryColumn = (MIRQueryColumn)f;
					querGroupBy.addQueryColumn( queryColumn );
				}
				else
				{
					BLIB.DBG_DEBUG.log( "Can not find group by column '" + column + "'" );
					
					MIRQueryColumn queryColumn = new MIRQueryColumn();
					queryColumn.setName( "groupby" );
					queryTable.addFeatureUniqueName( queryColumn );
					querGroupBy.addQueryColumn( queryColumn );
					
					MIRClassifierMap cm = queryTable.getDestinationOfClassifierMap();
					if ( cm != null )
					{
						MIRFeatureMap fm = new MIRFeatureMap();
						
						fm.addDestinationFeature(queryColumn);
						fm.setOperation( column );
						
						cm.addFeatureMap( fm );
					}
				}
				
			}
			
			if ( querGroupBy.getQueryColumnCount() > 0 )
				queryTable.addQueryGroupBy( querGroupBy );
		}				
		else
		{
			BLIB.DBG_DEBUG.log( "Failed to parse group by expression '" + str + "'" );
		}
	}

	/**
	 * Splits the text after group by on commas, trimming parts and dropping empty ones, so "GROUP
	 * BY a, b" gives [a, b]. Returns an empty list when the text has no group by followed by
	 * whitespace.
	 */
	private static List<String> getGroupByColumnNames(String str)
	{
		List<String> groupByColumns = new ArrayList<>();
		
		// test for 'group by'
		Pattern pattern = Pattern.compile( "(?i)group\\s+by\\s+(.+)" );
		Matcher matcher = pattern.matcher( str );
		
		if ( matcher.find() )
		{
			String sortColumnsStr = matcher.group(1);
			String[] sortColumnsArr = sortColumnsStr.split( "," );
			for ( String column : sortColumnsArr )
			{
				column = column.trim();
				if ( !column.isEmpty() )
					groupByColumns.add( column );
			}
		}
		return groupByColumns;
	}

	/**
	 * Same split for order by; each part keeps any asc or desc suffix for createSortItems to
	 * parse, so "order by a, b DESC" gives [a, b DESC].
	 */
	private static List<String> getSortItems(String str)
	{
		List<String> sortColumns = new ArrayList<>();
		
		// test for 'order by'
		Pattern pattern = Pattern.compile( "(?i)order\\s+by\\s+(.+)" );
		Matcher matcher = pattern.matcher( str );
		
		if ( matcher.find() )
		{
			String sortColumnsStr = matcher.group(1);
			String[] sortColumnsArr = sortColumnsStr.split( "," );
			for ( String column : sortColumnsArr )
			{
				column = column.trim();
				if ( !column.isEmpty() )
					sortColumns.add( column );
			}
		}
		return sortColumns;
	}

	/**
	 * Extends the join chain from index onward. Each new join takes the previous join as its left
	 * side and the table at index as its right side, with that table's condition and join type,
	 * then recurses with index + 1 until the list is used up.
	 */
	private void processJoins( MIRTransformationDataSet outputDataSet, MIRSqlQuery sqlQuery, MIRQueryJoin previousJoin, List<DbInputTableWrapper> inputTables, int index )
	{
		if ( inputTables.size() <= index )
			return;
		
		MIRQueryJoin queryJoin = new MIRQueryJoin();
		queryJoin.setName( "JOIN" );
		
		outputDataSet.addFeatureUniqueName( queryJoin );
		queryJoin.addLeftQueryJoin( previousJoin );

		// The output table's classifier map receives a feature map that holds this join's
		// condition.
		MIRClassifierMap cm = outputDataSet.getDestinationOfClassifierMap();
		MIRFeatureMap fm = new MIRFeatureMap();
		cm.addFeatureMap( fm );
		fm.addDestinationFeature( queryJoin );
		
		DbInputTableWrapper inputWrapper = inputTables.get(index);

		fm.setOperation( buildJoinOperation( inputWrapper ) );
		MIRTransformationDataSet sourceTable = findSourceTable( sqlQuery, inputWrapper.getName() );  
		if ( sourceTable != null )
			queryJoin.addRightQueryTable( (MIRQueryTable) sourceTable );
		
		queryJoin.setJoinType( getJoinType(inputWrapper.getJoinType()) );
		
		processJoins( outputDataSet, sqlQuery, queryJoin, inputTables, index + 1 );
	}

	/**
	 * Sets the query type from the upper-cased DATA_ACTION. OVERWRITE and UPDATE share a code, and
	 * values not listed leave the type as it was.
	 */
	private void setOutputQueryType(MIRSqlQuery sqlQuery, String dataAction)
	{
		switch (dataAction )
		{
		case "INSERT": 
			sqlQuery.setType( (byte) 2 );
			break;
		case "OVERWRITE":  
		case "UPDATE": 
			sqlQuery.setType( (byte) 3 );
			break;
		case "DELETE": 
			sqlQuery.setType( (byte) 4 );
			break;
		case "SELECT": 
			sqlQuery.setType( (byte) 0 );
			break;
		}
	}

	/**
	 * Builds or finds the query for an output node, adds the output table, and maps it column by
	 * column from the matching output table of the input's query. It recurses up through chained
	 * outputs so the upstream output is processed first. Returns null for non-output items, items
	 * already done and outputs with no input.
	 */
	private MIRSqlQuery processOutputs( ImportItem importItem )
	{
		MIRSqlQuery sqlQuery = null;
		
		if ( !importItem.node.getComponentName().contains("Output") )
			return null;

		// Already set by an earlier call, including the recursive call made for a downstream
		// output.
		if ( importItem.sqlQuery != null )
			return null;
		
		// process Outputs
		BLIB.DBG_DEBUG.log( "Processing ETL output " + importItem.node.getDebugId() );
			
		if ( importItem.input.size() > 0 )
		{
			// Only the first input item is used.
			ImportItem inputImportItem = importItem.input.iterator().next();
			if ( inputImportItem.sqlQuery == null && inputImportItem.node.getComponentName().contains("Output"))
				sqlQuery = processOutputs( inputImportItem );
			else if ( inputImportItem.sqlQuery != null )
				sqlQuery = (MIRSqlQuery)inputImportItem.sqlQuery.getParent();
			
			// A new query is made when no parent query was found, and always when the input is
			// another output, so each output in a chain gets its own query holding the upstream
			// one as a sub-query.
			if ( sqlQuery == null || inputImportItem.node.getComponentName().contains("Output"))
			{
				sqlQuery = new MIRSqlQuery();
				sqlQuery.setNativeType( "ELT" );
				
				if ( importItem.node.isParameterExists("DATA_ACTION") )
				{
					// The query type comes from DATA_ACTION on this output node.
					String dataAction = importItem.node.getParameter("DATA_ACTION").getValue().toUpperCase();
					setOutputQueryType( sqlQuery, dataAction );
				}
				// Named by node id, while fromMap names map queries by node label.
				sqlQuery.setName( importItem.node.getId() );
				
				if ( inputImportItem.sqlQuery != null )
					sqlQuery.addSubSqlQuery( inputImportItem.sqlQuery );
			}
			
			importItem.sqlQuery = sqlQuery;
			
			// build output data-set
			IMetadata metadata = inputImportItem.node.getOutputMetadataType( "TABLE" );
			MIRQueryTable outputQueryTable = (MIRQueryTable)AbstractComponentConverter.convertToDataSetStatic( model, false, new MIRQueryTable(), metadata, importItem.node );
			importItem.metadata2Table.put( metadata, outputQueryTable );
			
			String tableName = null;
			// A different table name set on the node takes precedence, after context variables in
			// it are resolved against the input node.
			if ( importItem.node.isParameterExists( "USE_DIFFERENT_TABLE" ) && importItem.node.getParameter( "USE_DIFFERENT_TABLE" ).asBool() )
			{
				if ( importItem.node.isParameterExists( "DIFFERENT_TABLE_NAME" ) )
				{
					String rawTableName = importItem.node.getParameter( "DIFFERENT_TABLE_NAME" ).getValue();
					tableName = context.parseContextEntries( inputImportItem.node, rawTableName);
				}
			}
			
			// Otherwise the table name is the label of the link from the input node, used only
			// when exactly one such connection exists; in every other case the name stays null.
			if ( tableName == null )
			{
				List<ConnectionTypeWrapper> connections = process.getConnections( null, inputImportItem.node.getId(), importItem.node.getId() );
				if ( connections.size() == 1 )
				{
					ConnectionTypeWrapper connection = connections.get(0);
					tableName = connection.getLabel();
				}
			}
			
			outputQueryTable.setPhysicalName( tableName );
			outputQueryTable.setName( tableName );
			
			sqlQuery.addOutputTransformationDataSetUniqueName( outputQueryTable );
			
			MIRClassifierMap cm = new MIRClassifierMap();
			sqlQuery.addClassifierMap( cm );
			cm.addDestinationClassifier( outputQueryTable );
			
			// The source table comes from the first input data connection: its connector and
			// metaname pick the source node's output metadata, and that metadata's label names the
			// output table in the input's query.
			List<ConnectionTypeWrapper> inputConnections = getInputConnections( importItem );
			
			MIRTransformationDataSet sourceDataSet = null;
			if ( inputConnections.size() > 0 )
			{
				ConnectionTypeWrapper inputConnection = inputConnections.get(0);
		
				if ( inputImportItem.sqlQuery != null )
				{
					String columnName = "";
					INodeType sourceNode = inputConnection.getSourceNode();
					IMetadata sourceMetadata = sourceNode.getOutputMetadataType(inputConnection.getConnectorName(), inputConnection.getMetaname());
					if ( sourceMetadata != null )
					{
						String inputTableName = sourceMetadata.getLabel();

						sourceDataSet = inputImportItem.sqlQuery.getOutputTransformationDataSet( inputTableName );
					}
					else
						BLIB.DBG_DEBUG.log( "Could not find Output metadata for '" + inputConnection.getConnectorName() + "' '" + inputConnection.getMetaname() + "' in subquery '" + inputConnection.getSourceNode().getDebugId() + "'" );
				}
			}
			
			if ( sourceDataSet != null )
			{
				cm.addSourceClassifier( sourceDataSet );
				
				SortedSet<MIRFeature> sourceFeatures = sourceDataSet.getFeatures();
				// Columns are linked by equal name; source columns with no match in the output
				// table get no feature map.
				for ( MIRFeature sourceFeature : sourceFeatures )
				{
					MIRFeature destinationColumn = outputQueryTable.getFeature( sourceFeature.getName() );
					if ( destinationColumn != null )
					{
						MIRFeatureMap fm = new MIRFeatureMap();
						cm.addFeatureMap( fm );
						
						fm.addSourceFeature( sourceFeature );
						fm.addDestinationFeature( destinationColumn );
					}
				}
			}
			
			createELTOutputFilter( importItem.node, outputQueryTable );
		}
		
		return sqlQuery;
	}

	/**
	 * Adds a Filter feature holding the node's WHERE_CLAUSE, after context variables are resolved,
	 * as the operation of a feature map on the output table's classifier map. Nothing is added for
	 * an INSERT action, an empty resolved clause or a node lacking either parameter.
	 */
	private void createELTOutputFilter(INodeType node, MIRTransformationDataSet outputQueryTable)
	{
		if ( node.isParameterExists( "DATA_ACTION" ) && node.isParameterExists( "WHERE_CLAUSE" ) )
		{
			String dataAction = node.getParameter("DATA_ACTION").getValue().toUpperCase();
			String filterExpression = node.getParameter( "WHERE_CLAUSE" ).getValue();

			// ignore 'insert' action
			if ( dataAction.equals( "INSERT" ))
				return;
			
			filterExpression = context.parseContextEntries( node, filterExpression );
			
			if ( filterExpression.isEmpty() )
				return;

			MIRQueryFilter queryFilter = new MIRQueryFilter();
			
			queryFilter.setName( "Filter" );
			outputQueryTable.addFeature( queryFilter );
			
			MIRClassifierMap cm = outputQueryTable.getDestinationOfClassifierMap();
			if ( cm != null )
			{
				MIRFeatureMap fm = new MIRFeatureMap();
				fm.setOperation( filterExpression );
				cm.addFeatureMap( fm );
				fm.addDestinationFeature( queryFilter );
			}
		}
	}

	/**
	 * Builds the query of a map node, unless fromMap already built it while nesting it inside a
	 * downstream map.
	 */
	private void processMaps( ImportItem importItem )
	{
		if ( !isMap( importItem ) )
			return;
		
		// process Maps
		BLIB.DBG_DEBUG.log( "Processing ETL map " + importItem.node.getDebugId() );
			
		if ( importItem.sqlQuery == null )
			importItem.sqlQuery = fromMap( importItem );
	}

	/**
	 * Converts one map node into a query. It builds an output table per output metadata with
	 * column expressions as feature maps, and an input table per connected input node. Each
	 * connected input map becomes a recursively built sub-query whose output table is added as a
	 * source. Input tables are made sources of the classifier maps already present, so the outputs
	 * are built first.
	 */
	private MIRSqlQuery fromMap(ImportItem importItem)
	{
		MIRSqlQuery sqlQuery = new MIRSqlQuery();
		
		sqlQuery.setNativeType( "ELT" );
		
		sqlQuery.setName( importItem.node.getLabel() );
		
		DbMapDataWrapper dbMapDataWrapper = getDbMapperData( importItem.node );
		
		List<IMetadata> outputMetadata = importItem.node.getOutputMetadataList();
		// With no output metadata the query has no output tables or classifier maps, and the input
		// tables added later are attached to none.
		if ( outputMetadata.size() == 0 )
			MBI_TALEND.WARN_COULD_NOT_FIND_OUTPUT_METADATA.log( importItem.node.getDebugId(), model.getName() );
		
		for ( IMetadata metadata : outputMetadata )
		{
			MIRQueryTable outputTable = (MIRQueryTable)AbstractComponentConverter.convertToDataSetStatic( model, false, new MIRQueryTable(), metadata, importItem.node );
			importItem.metadata2Table.put( metadata, outputTable );

			MIRClassifierMap cm = new MIRClassifierMap();
			cm.addDestinationClassifier( outputTable );
			sqlQuery.addClassifierMap( cm );

			// Without a label the table keeps its converted name and gets no column expressions.
			if ( metadata.getLabel() != null )
			{
				outputTable.setName( metadata.getLabel() );
				
				if ( dbMapDataWrapper != null )
				{
					// The mapper output is looked up by metadata name, while the table is named by
					// the metadata label.
					DbOutputTableWrapper outputWrapper = dbMapDataWrapper.getOutputTableByName( metadata.getName() );

					if ( outputWrapper != null )
					{
						SortedSet<MIRFeature> features = outputTable.getFeatures();
						for ( MIRFeature feature : features )
						{
							DBMapperTableEntryWrapper outputColumn = outputWrapper.getColumn( feature.getName() );
							if ( outputColumn != null )
							{
								// Each output column with a mapper entry gets a feature map whose
								// operation is the entry's expression text, unparsed.
								MIRFeatureMap fm = new MIRFeatureMap();
								cm.addFeatureMap( fm );
								
								fm.addDestinationFeature( feature );
								fm.setOperation(outputColumn.getExpression());
								fm.setDescription( "ELT" );
							}
						}
					}
				}
			}
			
			sqlQuery.addOutputTransformationDataSetUniqueName( outputTable );
			
			importItem.metadata2Table.put( metadata, outputTable );
		}

		Map<MIRTransformationDataSet, IMetadata> transformationDataSet2Metadata = new HashMap<MIRTransformationDataSet, IMetadata>();	

		// process inputs
		for ( ImportItem inputItem : importItem.input )
		{
			// A component name can contain both Input and Map; the two branches are not exclusive.
			if ( inputItem.node.getComponentName().contains("Input") )
			{
				// build input data-set
				IMetadata metadata = inputItem.node.getOutputMetadataType( "TABLE" );
				// Falls back to TABLE_REF metadata when the input node has no TABLE metadata.
				if ( metadata == null )
					metadata = inputItem.node.getOutputMetadataType( "TABLE_REF" );
				
				MIRQueryTable inputQueryTable = (MIRQueryTable)AbstractComponentConverter.convertToDataSetStatic( model, false, new MIRQueryTable(), metadata, inputItem.node );
				transformationDataSet2Metadata.put( inputQueryTable, metadata );
				
				List<ConnectionTypeWrapper> outputDataConnections = inputItem.node.getOutputDataConnections();
				// Precondition: the input node has at least one output data connection, or next()
				// throws NoSuchElementException. The label of that connection is the name the
				// mapper uses for the table.
				ConnectionTypeWrapper outputDataConnection = outputDataConnections.iterator().next();
				String inputTableName = outputDataConnection.getLabel();
				
				if ( inputTableName != null )
				{
					DbInputTableWrapper inputWrapper = null;
					
					if ( dbMapDataWrapper != null )
						inputWrapper = dbMapDataWrapper.getInputTable( inputTableName );
					
					if ( inputWrapper != null )
					{
						// The alias, when present, becomes the data set name that join and filter
						// expressions refer to; the physical name is the mapper's table name.
						inputTableName = inputWrapper.getAlias() != null && !inputWrapper.getAlias().isEmpty() ? inputWrapper.getAlias() : inputWrapper.getName();
						inputQueryTable.setPhysicalName( inputWrapper.getTableName() );
					}
					else
						BLIB.DBG_DEBUG.log( "Unable to find input table '" + inputTableName + "' in '" + importItem.node.getDebugId() + "'" );
					
					inputQueryTable.setName(inputTableName);
				}
				
				sqlQuery.addInputTransformationDataSet( inputQueryTable );
				
				SortedSet<MIRClassifierMap> classifierMaps = sqlQuery.getClassifierMaps();
				// Every output's classifier map gets this input as a source.
				for ( MIRClassifierMap cm : classifierMaps )
					cm.addSourceClassifier( inputQueryTable );
			}

			if ( inputItem.node.getComponentName().contains("Map") )
			{
				MIRSqlQuery q = inputItem.sqlQuery;
				
				if ( q == null )
				{
					// Built recursively and stored on the input item, so processMaps does not
					// build it again.
					q = fromMap( inputItem );
					inputItem.sqlQuery = q;
				}
				
				if ( q != null )
				{
					sqlQuery.addSubSqlQuery( q );

					String outputTableLabel = "";
					MIRTransformationDataSet sourceTable = null;
					
					List<ConnectionTypeWrapper> connections = process.getConnections( null, inputItem.node.getId(), importItem.node.getId() );
					if ( connections.size() > 0 )
					{
						ConnectionTypeWrapper connection = connections.get(0);
						
						// The connection's metaname picks which of the sub-query's outputs feeds
						// this map; the connection label is used when no metadata name matches.
						String outputMetadataName = connection.getMetaname();
						outputTableLabel = connection.getLabel();
						String inputTableName = outputTableLabel;
						
						List<IMetadata> outputMetaList = inputItem.node.getOutputMetadataList();
						for ( IMetadata mt : outputMetaList )
						{
							if ( mt.getName().equals(outputMetadataName) )
								outputTableLabel = mt.getLabel();
						}
						
						sourceTable = q.getOutputTransformationDataSet( outputTableLabel );

						if ( sourceTable != null )
						{
							// add to SELECT
							SortedSet<MIRTransformationDataSet> transformationDataSets = sqlQuery.getOutputTransformationDataSets();
							for ( MIRTransformationDataSet destinationTable : transformationDataSets )
							{
								MIRClassifierMap cm = destinationTable.getDestinationOfClassifierMap();
								if ( cm == null )
								{
									cm = new MIRClassifierMap();
									sqlQuery.addClassifierMap( cm );
									cm.addDestinationClassifier( destinationTable );
								}
								
								// Each destination adds the sub-query table as a source only once.
								// The table is then renamed to the mapper's alias for it, or to
								// the mapper name when there is no alias, so expressions in this
								// map refer to it by that name.
								if ( !cm.containsSourceClassifier( sourceTable ) )
								{
									cm.addSourceClassifier( sourceTable );
								
									if ( dbMapDataWrapper != null )
									{
										DbInputTableWrapper inputTableWrapper = dbMapDataWrapper.getInputTable( inputTableName );
										if ( inputTableWrapper != null )
											sourceTable.setName( inputTableWrapper.getAlias() == null || inputTableWrapper.getAlias().isEmpty() ? inputTableWrapper.getName() : inputTableWrapper.getAlias() );
									}
								}
							}
						}
						else
							BLIB.DBG_DEBUG.log( "Could not find '" + outputTableLabel + "'output of subquery '" + inputItem.node.getDebugId() + "'" );
					}
				}
			}
		}

		// add other input data sets
		if ( dbMapDataWrapper != null )
		{
			// Looks up each mapper input table's table name among the query's input data sets.
			// When a data set is found there but its name differs from the mapper's name for the
			// table, a further data set is built from the same metadata. It takes the table name
			// as physical name and the mapper name as name, and is made a source of every
			// classifier map.
			List<DbInputTableWrapper> inputTables = dbMapDataWrapper.getInputTables();
			for ( DbInputTableWrapper inputTableWrapper : inputTables )
			{
				String sourceTableName = inputTableWrapper.getTableName();
				String aliasName = inputTableWrapper.getName();
				
				boolean exists = false;
				MIRTransformationDataSet sourceTable = sqlQuery.getInputTransformationDataSet( sourceTableName );
				exists = sourceTable != null && sourceTable.getName().equals( aliasName );
					
				if ( !exists && sourceTable != null )
				{
					IMetadata metadata = transformationDataSet2Metadata.get( sourceTable );
					MIRQueryTable inputQueryTable = (MIRQueryTable)AbstractComponentConverter.convertToDataSetStatic( model, false, new MIRQueryTable(), metadata, importItem.node );
					inputQueryTable.setPhysicalName( sourceTableName );
					inputQueryTable.setName( aliasName );
					sqlQuery.addInputTransformationDataSet( inputQueryTable );
					
					SortedSet<MIRClassifierMap> classifierMaps = sqlQuery.getClassifierMaps();
					for ( MIRClassifierMap cm : classifierMaps )
						cm.addSourceClassifier( inputQueryTable );
				}
			}
		}
		
		return sqlQuery;
	}

	/**
	 * Data connections only; activity connections are not followed when linking items.
	 */
	static List<ConnectionTypeWrapper> getInputConnections(ImportItem item)
	{
		return item.node.getInputDataConnections();
	}

	static List<ConnectionTypeWrapper> getOutputConnections(ImportItem item)
	{
		return item.node.getOutputDataConnections();
	}

	/**
	 * Returns the item for the node, creating it when needed. On the first visit it links the item
	 * to items for every source of an input data connection and every target of an output data
	 * connection, creating bare items for them. A bare neighbour gets its own links only if
	 * buildItem is later called on it, which importELT does only for enabled ELT nodes.
	 */
	private ImportItem buildItem( INodeType node )
	{
		ImportItem importItem = null;
		
		if ( !importItems.containsKey( node ) )
		{
			importItem = new ImportItem( node );
			importItems.put( node, importItem );
		}
		else
			importItem = importItems.get( node );
				
		if ( !importItem.imported )
		{
			importItem.imported = true;
			
			// process inputs
			List<ConnectionTypeWrapper> inputConnections = getInputConnections( importItem );
			for ( ConnectionTypeWrapper connection : inputConnections )
			{
				INodeType sourceNode = connection.getSourceNode();
				ImportItem sourceImportItem = importItems.get( sourceNode );
				if ( sourceImportItem == null )
				{
					sourceImportItem = new ImportItem( sourceNode );
					importItems.put( sourceNode, sourceImportItem );
				}
				importItem.input.add( sourceImportItem );
			}
	
			// process outputs
			List<ConnectionTypeWrapper> outputConnections = getOutputConnections( importItem );
			for ( ConnectionTypeWrapper connection : outputConnections )
			{
				INodeType targetNode = connection.getTargetNode();
				ImportItem targetImportItem = importItems.get( targetNode );
				if ( targetImportItem == null )
				{
					targetImportItem = new ImportItem( targetNode );
					importItems.put( targetNode, targetImportItem );
				}
				importItem.outputs.add( targetImportItem );
			}
		}
		
		return importItem;
	}

	/**
	 * Selects nodes by the substring ELT in the component name; the returned set holds each node
	 * once and has no fixed order.
	 */
	private Set<INodeType> getELTNodes(ProcessTypeWrapper process )
	{
		Set<INodeType> eltNodes = new HashSet<>();
		List<INodeType> nodes = process.getNodes();
		for ( INodeType node : nodes )
		{
			if ( node.getComponentName().contains( "ELT" ) )
				eltNodes.add( node );
		}
		
		return eltNodes;
	}
}
