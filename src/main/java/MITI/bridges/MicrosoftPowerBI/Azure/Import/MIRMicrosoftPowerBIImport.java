package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.DateUtil;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class is responsible for importing components from the MicroSoft Power BI environment
 * to the MIRStoreModel. Components include Gateways, Dashboards, Reports and Datasets.
 */
public class MIRMicrosoftPowerBIImport extends JavaBridge implements MultiModelImport, ModelTest {

	// Used to save models and partial models.
	private MIRMixManager xmiManager = null;
	private MIRDirectoryStructureModel directoryStructure = null;
    private MIRFolder gatewaysFolder = null;
	private MIRLogger logger = MIRLogger.getLogger();

	// This is the datatype converter used when importing all PowerBI data sources from the PowerBI service.
	private MIRDataTypeConverter dotNetDataTypeConverter;

	// For improving runtime performance
	private MIMBCache cache = null;

	// Bridge options
	private String bo_server;
	private String bo_username;
	private String bo_password;
	private String bo_clientID;
	private boolean bo_incrementalImport;


	private RestClient restClient;

	// holds all gateways, gateway data sources and dataset/model contents by PowerBI id
	private Map<String, Gateway> gatewaysById = new TreeMap<>();
	private Map<String, GatewayDataSource> gatewayDataSourcesById = new TreeMap<>();
	private Map<String, MIRStoreContent> dataSourceContentsById = new TreeMap<>();
	private Map<String, DataSet> datasetsById = new TreeMap<>();
	private Map<String, MIRStoreContent> datasetContentsById = new TreeMap<>();
	private Map<String, MIRStoreContent> reportContentsById = new TreeMap<>();

    private static final String POWERBI_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	// converts strings in PowerBI timestamp format into MIRDate objects
	private static SimpleDateFormat dateFormat;


	/**
	 * Sets the MIRObjectCollections sdk case sensitive flag to false
	 * and initializes the dateFormat.
	 */
	public MIRMicrosoftPowerBIImport(){
		MIRObjectCollections.__setSdkCaseSensitive(false);

		// initialize a date formator matching PowerBi timestamp (Z suffix to denote Zulu timezone code)
		dateFormat = new SimpleDateFormat(POWERBI_DATE_FORMAT);
		// The pattern quotes Z as a literal, so SimpleDateFormat does not read it as a zone;
		// forcing UTC here is what makes the parsed PowerBI timestamps come out as UTC rather than
		// local time.
		dateFormat.setTimeZone(DateUtil.getUtcTimeZone());
	}

	/**
	 * This method is responsible for decoding the BridgeOptions that are passed in as
	 * parameters when running this program.
	 *
	 * @param options	The {@link MITI.bridges.javabridge.BridgeOptions}
	 * 					containing the options passed into the bridge
	 * 					when it is run.
	 *
	 * @throws MIRException
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException {

		// The server is hardcoded; the system property mimb.powerbi.url points it, and the sign-in
		// of AzureADClient, at another host
        this.bo_server = System.getProperty("mimb.powerbi.url", "https://api.powerbi.com");
		this.bo_username = options.getValue(MBI_PWBI.BP_LOGIN_USER);
		this.bo_password = options.getValue(MBI_PWBI.BP_LOGIN_PASSWORD);
		this.bo_clientID = options.getValue(MBI_PWBI.BP_CLIENTID);

		// for now, always true
		this.bo_incrementalImport = true;
	}

	/**
	 * Configures the Log4j root logger.
	 */
	private void configureLog4j() {
		// Create the appender wrapper around the decendent of the Log4j appender
		// This way all messages and exceptions are exposed to the logger
		Logger rootLogger = Logger.getRootLogger();
		rootLogger.setLevel(Level.INFO);
		rootLogger.addAppender(new Log4jAppender(logger));
	}

	/**
	 * This method is responsible for running the Power BI bridge
	 *
	 * @param options
	 * 		The {@link MITI.bridges.javabridge.BridgeOptions} containing
	 * 	 	the options passed into the bridge when it is run.
	 * @param xmiManager
	 * 			The {@link MITI.sdk.mix.MIRMixManager} user for handling the
	 * 			storing and loading of {@link MIRModel} object to the XMI file structure.
	 *
	 * @return A {@link MIRDirectoryStructureModel} representing the Power BI
	 * 			metadata catalog.
	 * @throws {@link MIRException}
	 * 		Any runtime exceptions encountered
	 */
	public MIRDirectoryStructureModel run(final BridgeOptions options, MIRMixManager xmiManager) throws MIRException {

		decodeOptions(options);

		// Record the xmi manager so it can be used to save partial models
		this.xmiManager = xmiManager;

		// Create the MIRDataType converter
		MIRDataStoreVersion dotNetDataStoreVersion = new MIRDataStoreVersion("MS DOT NET", 1, 0, 0);
		// The target data store of this converter is also set on every data source store model
		// created below.
		this.dotNetDataTypeConverter = new MIRDataTypeConverter(dotNetDataStoreVersion, "MIRGENERIC");

		configureLog4j();


		// check if we can connect to the service provider
		MBI_PWBI.AZURE_AUTHENTICATION.log(logger);
        // Built before the cache and the directory structure, and outside the try block, so its
        // exceptions are not wrapped into the bridge exception below.
        this.restClient = new RestClient(bo_server, bo_username, bo_password, bo_clientID, logger);

		// Check for reset of caches
		if (!bo_incrementalImport) {
            MIMBCache.setResetXmiCache(true);
            MIMBCache.setResetNativeCache(true);
        }

		// open the Bridge Cache
		cache = new MIMBCache("MicrosoftPowerBI", bo_server, 1, 1);

		try {
			
			// Create the structure model for the Power BI directory structure
			directoryStructure = new MIRDirectoryStructureModel();
			directoryStructure.setName(bo_server);
			directoryStructure.setType(MIRDirectoryStructureType.BUSINESS_INTELLIGENCE);
			setMetadataOrigin(directoryStructure, ProfileIds.MICROSOFT_POWER_BI__REPOSITORY);

			gatewaysFolder = new MIRFolder();
			gatewaysFolder.setName("Gateways");
			directoryStructure.addFolderContent(gatewaysFolder);


			// Step 1: Retrieve all workspaces and gateways
			MBI_PWBI.CONNECTING_TO_POWERBI_SERVICE.log(logger);
			List<Group> groups = restClient.getGroups();
			List<Gateway> gateways = restClient.getGateways();

			// Step 2: Import all gateways and data sources
			MBI_PWBI.IMPORTING_GATEWAYS_DATASOURCES.log(logger);
			// Gateways and their data sources are imported before any workspace, so that dataset
			// data sources routed through a gateway find the existing gateway data source content
			// in dataSourceContentsById instead of creating a second one.
			for (Gateway gateway : gateways) {
				importGateway(gateway);
			}

			// Importing groups (Workspaces)
			// import the default group first, it corresponds to the user profile ("my workspace"), has a null id
			importGroup(null);
			// The id maps are shared by all workspaces, so a report or tile can only link to
			// datasets of the same or an earlier imported workspace. The default workspace is
			// imported first, with a null group.
			for (Group group : groups) {
				importGroup(group);
			}

			// finally, remove the models from the collected store contents
			ObjectCollector treeObjectCollector = new ObjectCollector(new short[] { MIRElementType.CONTENT });
			// Runs after every import step. Each model has already been written through xmiManager
			// by then, so it can be detached from the collected contents before summarizing.
			directoryStructure.depthTraversal(treeObjectCollector);
			for (MIRContent modelContent : (Set<MIRContent>) (Set) treeObjectCollector.getObjects()) {
				modelContent.removeModel();
			}

			// Step 3: run bi summarizer
			new MIRBiSummarizer().run(directoryStructure, xmiManager);

		} catch (Throwable e) {
			// Always display it
			final int level = MIRLogger.getLogger().getLevel();
			// Temporarily lowered to DEBUG so the exception is logged whatever the configured
			// level. The previous level is restored before rethrowing.
			MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);  // Can't be anything higher than DEBUG
			MIRSDK.EXCEPTION.log(e, e.toString());
			MIRLogger.getLogger().setLocalLevel(level);
			// The rethrown MIRException carries only the text of the original throwable, not the
			// throwable itself.
			throw new MIRException(MBI_PWBI.EXCEPTION.getMessage(e.toString()));
		}

		return directoryStructure;
	}

	//-----------------------------------------------------------------------------
	//	Workspaces
	//-----------------------------------------------------------------------------


	private void importGroup(final Group group) throws MIRException {

		final MIRFolder groupFolder = new MIRFolder();
		if( group != null ) {
			MBI_PWBI.IMPORTING_GROUP.log(logger, group.getName(), group.getId());

			groupFolder.setName(group.getName());
			groupFolder.setNativeId(group.getId());
		} else {
			MBI_PWBI.IMPORTING_DEFAULT_GROUP.log(logger);

			groupFolder.setName("My Workspace");
			// The default workspace has no PowerBI id, so its folder gets an empty native id.
			groupFolder.setNativeId("");
		}
        groupFolder.setNativeType("Workspace");
		directoryStructure.addFolderContentUniqueName(groupFolder);

		// Import datasets
		MBI_PWBI.IMPORTING_DATASETS.log(logger);
		// Datasets are imported before reports because importReport looks up each report's dataset
		// in datasetsById and datasetContentsById.
		List<DataSet> datasets = restClient.getDataSets(group);
		MIRFolder datasetsFolder = new MIRFolder();
		datasetsFolder.setName("Datasets");
		groupFolder.addFolderContent(datasetsFolder);
        for(DataSet dataset : datasets) {
            importDataSet(group, dataset, datasetsFolder);
        }

		// Import reports
		MBI_PWBI.IMPORTING_REPORTS.log(logger);
		List<PowerBIReport> reports = restClient.getReports(group);
		MIRFolder reportsFolder = new MIRFolder();
		reportsFolder.setName("Reports");
		groupFolder.addFolderContent(reportsFolder);
        for(PowerBIReport report : reports) {
    		importReport(group, report, reportsFolder);
        }

		// Before importing dashboard, keep track of imports
        // enrich dataset and report content objects with creation and modification time info
		List<Import> imports = restClient.getImports(group);
        for(Import importObject : imports) {
        	MIRDate creationTime = convertDate(importObject.getCreatedDateTime());
        	MIRDate lastModificationTime = convertDate(importObject.getUpdatedDateTime());
        	for(PowerBIReport importedReport : importObject.getReports()) {
        		MIRStoreContent content = reportContentsById.get(importedReport.getId());
        		if (content != null) {
        			content.setCreationTime(creationTime);
        			content.setLastModificationTime(lastModificationTime);
        		}
        	}
        	for(DataSet importedDataset : importObject.getDatasets()) {
        		MIRStoreContent content = datasetContentsById.get(importedDataset.getId());
        		if (content != null) {
        			content.setCreationTime(creationTime);
        			content.setLastModificationTime(lastModificationTime);
        		}
        	}
        }

		// Import dashboards
		MBI_PWBI.IMPORTING_DASHBOARDS.log(logger);
		// Dashboards come last so their tiles can reference the dataset and report contents
		// recorded above.
		List<Dashboard> dashboards = restClient.getDashboards(group);
		MIRFolder dashboardsFolder = new MIRFolder();
		dashboardsFolder.setName("Dashboards");
		groupFolder.addFolderContent(dashboardsFolder);
        for(Dashboard dashboard : dashboards) {
    		importDashboard(group, dashboard, dashboardsFolder);
        }
	}

	private void importReport(final Group group, final PowerBIReport report, MIRFolder reportsFolder) throws MIRException {

		MBI_PWBI.IMPORTING_REPORT.log(logger, report.getName(), report.getId());

		// instantiate a report store content and store model (of as yet unknown kind)
		// TODO add report or dataset tags?
		MIRStoreContent reportContent = new MIRStoreContent();
		reportContent.setName(report.getName());
		reportContent.setNativeId(report.getId());
		reportContent.setNativeType("PowerBIReport");
		// Author and modifier stay empty unless the report is owned by the signed-in user.
		reportContent.setAuthor(report.isOwnedByMe() ? bo_username : "");
		reportContent.setCreationTime(MIRDate.getCurrentDate());
		reportContent.setModifier(report.isOwnedByMe() ? bo_username : "");
		reportContent.setLastModificationTime(MIRDate.getCurrentDate());
		reportsFolder.addFolderContentUniqueName(reportContent);
		// Lets the import timestamps and dashboard tiles attach to this report by its PowerBI id.
		reportContentsById.put(report.getId(), reportContent);


		// find report dataset
		String reportDatasetId = report.getDatasetId();
		// Only finds datasets from this or an earlier imported workspace. Otherwise both lookups
		// are null and no report-to-dataset connection is made.
		DataSet dataset = datasetsById.get(reportDatasetId);
		MIRStoreContent datasetContent = datasetContentsById.get(reportDatasetId);

		final File tempReportName = MIRBridgeLib.makeTempFile(report.getName(), ".pbix");
		// The exported PBIX file is removed only when the JVM exits, not after this import.
		tempReportName.deleteOnExit();
		// Step 1: export PWBI report to PBIX
		restClient.exportReport(group, report, tempReportName);


		// Step 2: import report from PBIX
		PowerBIReportImport reportImport = new PowerBIReportImport(logger, restClient, cache, dotNetDataTypeConverter, this, report, dataset);
		MIRModel newModel = reportImport.importPowerBiReport(reportContent);
		// add origin to model
		setMetadataOrigin(newModel, ProfileIds.MICROSOFT_POWER_BI__REPORT);
		xmiManager.saveModel(reportContent);
		// The model key is the saved file's modification time, so it must be read after saveModel.
		reportContent.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(xmiManager.getFile(reportContent))));

		// create report to dataset dependency
		if (datasetContent != null) {
			MIRConnection reportConnection= createConnection(reportContent, datasetContent);
			// TODO how to know if it goes through node report extension??
			reportConnection.setUsage(MIRConnectionUsageType.SOURCE);
		}

	}

	private MIRConnection createConnection(MIRContent clientContent, MIRStoreContent supplierContent) {
		// The connection is named after the supplier and links the client content to the supplier
		// store content.
		MIRConnection connection = new MIRConnection();
		connection.setName(supplierContent.getName());
		connection.addClientContent(clientContent);
		connection.addSupplierStoreContent(supplierContent);
		return connection;
	}



	private static final boolean isEmpty(String value) {
		return ((value==null) || (value.isEmpty()));
	}


	private void importDataSet(final Group group, final DataSet dataset, MIRFolder datasetsFolder) throws MIRException {

		MBI_PWBI.IMPORTING_DATASET.log(logger, dataset.getName(), dataset.getId());
		// instantiate a dataset store content and store model (of as yet unknown kind)
		MIRStoreContent datasetContent = new MIRStoreContent();
		datasetContent.setName(dataset.getName());
		datasetContent.setNativeId(dataset.getId());
		datasetContent.setNativeType("DataSet");
		datasetContent.setAuthor(dataset.getConfiguredBy());
		datasetContent.setCreationTime(MIRDate.getCurrentDate());
		datasetContent.setModifier(dataset.getConfiguredBy());
		datasetContent.setLastModificationTime(MIRDate.getCurrentDate());
		datasetsFolder.addFolderContentUniqueName(datasetContent);

		// remember dataset and dataset content
		datasetsById.put(dataset.getId(), dataset);
		datasetContentsById.put(dataset.getId(), datasetContent);

		// create store content for each data source
		List<DataSource> datasetDataSources = restClient.getDataSources(group, dataset);
		for(DataSource dataSource : datasetDataSources) {

    		String dataSourceId = dataSource.getId();
    		String gatewayId = dataSource.getGatewayId();

    		Gateway dataSourceGateway = null;
    		MIRStoreContent dataSourceContent = null;

    		// A gateway not seen yet is fetched once and stored even when the lookup returns null,
    		// so the containsKey check keeps a missing gateway from being requested again for
    		// every data source that names it.
    		if (!isEmpty(gatewayId)) {
	    		// locate the gateway of this data source
	    		dataSourceGateway = gatewaysById.get(gatewayId);
	    		// requires a new lookup?
	    		if ( (dataSourceGateway==null) && (!gatewaysById.containsKey(gatewayId))) {
	    			dataSourceGateway = restClient.getGateway(gatewayId);
	    			gatewaysById.put(gatewayId, dataSourceGateway);
	    			// add this gateway, import gateway datasources too
	    			if (dataSourceGateway!=null) {
	    				// importGateway also registers this gateway's data sources in
	    				// dataSourceContentsById, so the lookup below can find them.
	    				importGateway(dataSourceGateway);
	    			}
	    		}
    		}

    		// reuse the gateway datasources by id
    		if (!isEmpty(dataSourceId) && !isEmpty(gatewayId)) {
        		// Relies on the dataset data source having the same id as the gateway data source
        		// it goes through.
        		dataSourceContent = dataSourceContentsById.get(dataSourceId);
    		}

    		//Does the datasource content exist yet?
    		if (dataSourceContent == null) {

    			String thisUniqueDataSourceName = dataSource.computeConnectionName();

    			// search by data source id
				dataSourceContent = dataSourceContentsById.get(dataSourceId);
    			if (dataSourceContent == null) {
    				// create the store content, name it with unique name
    				dataSourceContent = new MIRStoreContent();
    				dataSourceContent.setName(thisUniqueDataSourceName);
    				dataSourceContent.setNativeId(dataSourceId);
    				dataSourceContent.setNativeType("Datasource");
    				dataSourceContent.setCreationTime(MIRDate.getCurrentDate());
    				dataSourceContent.setLastModificationTime(MIRDate.getCurrentDate());
    				directoryStructure.addConnectionStoreContentUniqueName(dataSourceContent);

    				// must have the datasource id
    				dataSourceContentsById.put(dataSourceId, dataSourceContent);

    				// add an empty model to the store content
    				MIRStoreModel newStoreModel = new MIRStoreModel();
    				newStoreModel.setName(thisUniqueDataSourceName);
    				newStoreModel.setNativeId(dataSourceId);
    				newStoreModel.setNativeType("Datasource");
    				newStoreModel.setStoreType(MIRStoreType.DATABASE);
    				MIRDataTypeLib.setDataStore(newStoreModel, dotNetDataTypeConverter.getTargetDataStore());
    				setMetadataOrigin(newStoreModel, ProfileIds.MICROSOFT_POWER_BI__DATASOURCE);
    				dataSourceContent.addModel(newStoreModel);

    				// save the partial model, without the model key
    				xmiManager.savePartialModel(dataSourceContent);
    				// Save the current time as the model key
    				dataSourceContent.setModelKey(MIRDate.getCurrentDate().toString());
    			}
    		}

    		// create dataset connection on data source
    		if (dataSourceContent != null) {
    			// Made for reused contents too, so a data source shared by several datasets gets
    			// one connection per dataset.
    			MIRConnection dsConnection = createConnection(datasetContent, dataSourceContent);
    			// TODO how to know if it goes through node report extension??
    			dsConnection.setUsage(MIRConnectionUsageType.SOURCE);
    		}
		}

		// get tables
		List dataSetTables = restClient.getTables(group, dataset);

		// import the tables
		DataSetImport datasetImport = new DataSetImport(logger, restClient, cache, dotNetDataTypeConverter, this, dataset);
		MIRModel newModel = datasetImport.importDataSet(datasetContent, datasetDataSources, dataSetTables);
		setMetadataOrigin(newModel, ProfileIds.MICROSOFT_POWER_BI__DATASET);
		xmiManager.saveModel(datasetContent);
		datasetContent.setModelKey(String.valueOf(MIRBridgeLib.getLastModificationTime(xmiManager.getFile(datasetContent))));

	}

	private void importGateway(final Gateway gateway) throws MIRException {

		// import gateway as folder in directory structure
		MIRFolder gatewayFolder = new MIRFolder();
		gatewayFolder.setName(gateway.getName());
		gatewayFolder.setNativeType("Gateway");
		gatewayFolder.setNativeId(gateway.getId());
		gatewaysFolder.addFolderContentUniqueName(gatewayFolder);
		// Registered before its data sources are fetched, so importDataSet never looks this
		// gateway up again.
		gatewaysById.put(gateway.getId(), gateway);

		// gateway machine property
		final String dataStringPropertyType = "SQL_VARCHAR";
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(this.directoryStructure, gatewayFolder.getElementType(), "Gateway Machine", (byte) 0, "BI", "", dataStringPropertyType, true, ""), gateway.getGatewayMachine(), gatewayFolder);

		// import gateway data sources
        for( GatewayDataSource gatewayDataSource : restClient.getDataSources(gateway) ) {
        	    importGatewayDataSource(gatewayDataSource, gatewayFolder);
        }

	}

	private void importGatewayDataSource(final GatewayDataSource gatewayDataSource, MIRFolder gatewayFolder) throws MIRException {

		MIRStoreContent gatewayDataSourceContent = new MIRStoreContent();
		gatewayDataSourceContent.setName(gatewayDataSource.getDatasourceName());
		gatewayDataSourceContent.setNativeId(gatewayDataSource.getId());
		gatewayDataSourceContent.setNativeType("GatewayDatasource");
		gatewayDataSourceContent.setCreationTime(MIRDate.getCurrentDate());
		gatewayDataSourceContent.setLastModificationTime(MIRDate.getCurrentDate());
		directoryStructure.addConnectionStoreContentUniqueName(gatewayDataSourceContent);	// put on the directory structure
		// The content is owned by the directory structure's connection contents; the gateway
		// folder only references it.
		gatewayFolder.addReferencedFolderContent(gatewayDataSourceContent);
		gatewayDataSourcesById.put(gatewayDataSource.getId(), gatewayDataSource);
		// Keyed by the gateway data source id, the same key importDataSet looks up for its own
		// data sources, which is how a dataset data source is matched to its gateway data source.
		dataSourceContentsById.put(gatewayDataSource.getId(), gatewayDataSourceContent);

		// add a (empty) model for the gateway data source model contents
		MIRStoreModel newStoreModel = new MIRStoreModel();
		newStoreModel.setName(gatewayDataSource.getDatasourceName());
		newStoreModel.setNativeId(gatewayDataSource.getId());
		newStoreModel.setNativeType("GatewayDatasource");
		newStoreModel.setStoreType(MIRStoreType.DATABASE);
		MIRDataTypeLib.setDataStore(newStoreModel, dotNetDataTypeConverter.getTargetDataStore());
		setMetadataOrigin(newStoreModel, ProfileIds.MICROSOFT_POWER_BI__DATASOURCE);
		gatewayDataSourceContent.addModel(newStoreModel);

		// save the partial model, without the model key, and set the modelKey in the store content
		xmiManager.savePartialModel(gatewayDataSourceContent);
		// Save the current time as the gateway datasource model key
		gatewayDataSourceContent.setModelKey(MIRDate.getCurrentDate().toString());

	}

	private void importDashboard(final Group group, final Dashboard dashboard, MIRFolder dashboardFolder) throws MIRException {

		// instantiate a folder for the dashboard
		MIRFolder singleDashboardFolder = new MIRFolder();
		singleDashboardFolder.setName(dashboard.getDisplayName());
		singleDashboardFolder.setNativeId(dashboard.getId());
		singleDashboardFolder.setNativeType("Dashboard");
		dashboardFolder.addFolderContentUniqueName(singleDashboardFolder);

		List<DashboardTile> dashboardTiles = restClient.getDashboardTiles(group, dashboard);
        for(DashboardTile tile : dashboardTiles) {
    		importDashboardTile(tile, singleDashboardFolder);
        }

	}

	private void importDashboardTile(final DashboardTile dashboardTile, MIRFolder singleDashboardFolder) {

		// TODO add folder for aspects, place aspects in aspect folder
		MIRFolder dashBoardTileFolder = new MIRFolder();
		// Title and subtitle are joined with a space: a subtitle alone gives a name starting with
		// a space, and neither gives an empty name.
		String thisTileName = "";
		if (dashboardTile.getTitle()!=null) {
			thisTileName += dashboardTile.getTitle();
		}
		if (dashboardTile.getSubTitle()!=null) {
			thisTileName += " "+ dashboardTile.getSubTitle();
		}
		dashBoardTileFolder.setName(thisTileName);
		dashBoardTileFolder.setNativeId(dashboardTile.getId());
		dashBoardTileFolder.setNativeType("Dashboard Tile");
		singleDashboardFolder.addFolderContentUniqueName(dashBoardTileFolder);

		// alternatives: dataset, report, image
		String bindDatasetId = dashboardTile.getDatasetId();
		if ((bindDatasetId!=null) && (!bindDatasetId.isEmpty())) {
			// Content is referenced only if the dataset was imported earlier in this run; an
			// unknown id still sets the native type.
			MIRStoreContent bindDatasetContent = datasetContentsById.get(bindDatasetId);
			if (bindDatasetContent != null) {
				dashBoardTileFolder.addReferencedFolderContent(bindDatasetContent);
			}
			dashBoardTileFolder.setNativeType("Dashboard Tile Dataset");
		}
		String bindReportId = dashboardTile.getReportId();
		if ((bindReportId!=null) && (!bindReportId.isEmpty())) {
			MIRStoreContent bindReportContent = reportContentsById.get(bindReportId);
			if (bindReportContent != null) {
				dashBoardTileFolder.addReferencedFolderContent(bindReportContent);
			}
			dashBoardTileFolder.setNativeType("Dashboard Tile Dataset");
		}
		String imageUrl = dashboardTile.getImageUrl();
		if ((imageUrl!=null) && (!imageUrl.isEmpty())) {
			dashBoardTileFolder.setDescription(imageUrl);
			dashBoardTileFolder.setNativeType("Dashboard Tile Image");
		}

	}



	/**
	 * This method is responsible for creating a {@link MIRClass} for a table in the data source store.
	 *
	 * @param storeConnection	The {@link MIRStoreConnection} that the new {@link MIRClass} is to be created into.
	 * @param schemaName			The name used for the {@link MIRConnectionPackage}.
	 * @param tableName			The name of the new {@link MIRClass} being created.
	 * @return	The {@link MIRClass} that was created.
	 */
	public MIRClass createTable(final MIRStoreConnection storeConnection, String schemaName, String tableName) {

		MIRConnectionPackage schemaPackage = getSchema(storeConnection, schemaName);
		// Only an element of type 13 is reused. An element of the same name with another type
		// stays, and a new class is added beside it.
		MIRNamespaceElement namespaceElement = schemaPackage.getNamespaceElement(tableName);
		// reuse an existing class of that name
		if ( (namespaceElement == null) || (namespaceElement.getElementType() != MIRElementType.CLASS) ) {

			// Create a new namespace element
			namespaceElement = new MIRClass();
			namespaceElement.setName(tableName);

			((MIRClass) namespaceElement).setCppPersistent(true);
			((MIRClass) namespaceElement).setCppClassType(MIRClassCategoryType.UNDEFINED);

			schemaPackage.addNamespaceElementUniqueName(namespaceElement);
		}

		return (MIRClass) namespaceElement;
	}

	/**
	 * This method is responsible for creating a {@link MIRAttribute} for a column in the data source store.
	 *
	 * @param newStoreModel 	The {@link MIRStoreModel} that the new {@link MIRAttribute} is to be created into.
	 * @param table			The {@link MIRClass} the new {@link MIRAttribute} is to be created into.
	 * @param columnName		The name of the new {@link MIRAttribute} being created.
	 * @return	The {@link MIRAttribute} that was created.
	 */
	public MIRAttribute createColumn(MIRStoreModel newStoreModel, MIRClass table, String columnName) {

		// See if the column already exists
		MIRAttribute column = (MIRAttribute) table.getFeature(columnName);
		// A feature of this name that is not an MIRAttribute makes the cast above fail with a
		// ClassCastException.
		if (column == null) {

			// Instantiate a new column object and setup its defaults
			column = new MIRAttribute();
			column.setName(columnName);
			// Position is the feature count before adding, so columns are numbered from 0 in
			// creation order. For example, a table with 3 features gives the new column position
			// 3.
			column.setPosition((short) table.getFeatureCount());
			column.setOptional(true);

			// Set the datatype
			column.addType(getBaseType("undefined", newStoreModel));

			// Add the column to the provided table
			table.addFeature(column);
		}

		return column;
	}

	public static MIRStoreConnection getStoreConnection(MIRStoreModel newStoreModel, String dataStoreName) {

		MIRStoreConnection storeConnection = null;
		SortedSet<MIRStoreConnection> storeConnections = (SortedSet<MIRStoreConnection>) (SortedSet) newStoreModel.getStoreConnections();
		for (MIRStoreConnection existingStoreConnection : storeConnections) {
			// Names are compared with String.equals, so the match is case-sensitive and the first
			// connection with that name wins.
			if (existingStoreConnection.getName().equals(dataStoreName)) {
				storeConnection = existingStoreConnection;
				break;
			}
		}

		// if new datastore, create one
		if (storeConnection == null) {
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(dataStoreName);
			newStoreModel.addStoreConnection(storeConnection);
		}

		return storeConnection;
	}

	private static MIRConnectionPackage getSchema(MIRStoreConnection storeConnection, String schemaName) {

		// See if the schema already exists
		MIRConnectionPackage schemaPackage = storeConnection.getConnectionPackage(schemaName);

		// Add the schema package if it does not exists
		if (schemaPackage == null) {
			schemaPackage = new MIRConnectionPackage();
			schemaPackage.setName(schemaName);

			storeConnection.addConnectionPackage(schemaPackage);
		}

		return schemaPackage;
	}


	private static MIRDate convertDate(final String dateStr) {
		// The format is static and created by the constructor, so this only works once an instance
		// exists.
		Date javaDate = DateUtil.parseDate(dateStr, dateFormat);
		return new MIRDate(javaDate);
	}


	/**
	 * Parses the DOT NET connection string and assigns name/value pairs to
	 * a Map of strings.
	 *
	 * @param details The connection string.
	 * @return A {@link Map} containing the name/value pairs.
	 */
	public static Map<String, String> parseConnectionString(String details) {
		Map<String, String> connectionStringMap = new TreeMap<>();

		// Now split the details into individual pairs
		String[] params = details.split(";");
		if (params != null) {
			for (String nameValueRecord : params) {
				// Splits at the first '=' only, so "k=a=b" maps k to "a=b". A token without '='
				// maps to itself, a repeated key keeps its last value, and keys keep their case
				// and spaces.
				int i = nameValueRecord.indexOf("=");
				if (i >= 0) {
					connectionStringMap.put(nameValueRecord.substring(0, i), nameValueRecord.substring(i + 1));
				} else {
					connectionStringMap.put(nameValueRecord, nameValueRecord);
				}
			}
		}
		return connectionStringMap;
	}

	/**
	 * This method is responsible for parsing a dotnet data type and creating the MIRDerivedType
	 * for it, derived from the matching base type of the model. For a null or empty data type
	 * the undefined base type is returned.
	 *
	 * @param dataType	The data type to be found or created
	 * @param newStoreModel	The {@link MIRStoreModel} in which this type should be found, or created
	 *
	 * @return The converted {@link MIRType} to be associated with the given data type argument
	 */
	public MIRType parseDataType(final String dataType, MIRStoreModel newStoreModel) {
		MIRType parsedDataType;

		// default for null or empty data type is UNDEFINED
		if (dataType == null || dataType.isEmpty()) {
			// Use the undefined type as the type of this attribute
			parsedDataType = getBaseType("undefined", newStoreModel);
		} else {

			// Convert the DOT NET data type to a MIRDerivedType
			MIRDerivedType derivedType = this.dotNetDataTypeConverter.getImportType(dataType, 0, 0, dataType);

			// An unknown type is only logged at debug level; it still gets a derived type like any
			// other.
			if (derivedType.getDataType().equals("undefined")) {
				BLIB.DBG_DEBUG.log(logger, "Unknown datatype: " + dataType);
			}

			MIRBaseType logicalType = getBaseType(MIRBaseTypeList.getLogicalName(derivedType.getDataType()), newStoreModel);

			// Each non-empty type adds the converter's derived type to the model and derives it
			// from the matching base type, creating that base type on first use.
			newStoreModel.addType(derivedType);
			derivedType.addDerivedFromConcreteType(logicalType);
			parsedDataType = derivedType;
		}

		return parsedDataType;
	}

	/**
	 * BaseType lookup/creation
	 *
	 * @param typeName The name of the data type to find or create
	 * @param newStoreModel The MIRStoreModel to create the data type in, if it
	 * 		is not found
	 * @return The found or created MIRType
	 */
	private MIRBaseType getBaseType(String typeName, MIRStoreModel newStoreModel) {

		// Finds the named type or creates and adds it, so later calls for the same name reuse it.
		// The cast assumes any type found is a base type.
		MIRType type = MIRTypeLib.getType(newStoreModel, typeName, MIRElementType.BASE_TYPE);
		if (type == null) {
			type = MIRTypeLib.createBaseType(typeName);
			newStoreModel.addType(type);
		}
		return (MIRBaseType) type;
	}

	/**
	 * This method is responsible for adding the {@link MIRMetadataOrigin}
	 * to the {@link MIRModel}.
	 *
	 * @param model	The {@link MIRModel} to add the {@link
	 * 		MIRMetadataOrigin} to.
	 * @param profileID	The ID for the type of profile used to
	 * 		generate this metadata origin.
	 */
	private void setMetadataOrigin(MIRModel model, int profileID) {
		MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
		model.addMetadataOrigin(metadataOrigin);
		// Every origin records the fixed service URL as its source, whatever the profile.
		metadataOrigin.setSource(bo_server);
		metadataOrigin.setEncoding("UTF-8");

		metadataOrigin.setProfileId(profileID);
	}

	/**
	 * This method is responsible for executing the logic that is associated with the "Test Bridge" button.
	 *
	 * @param options Includes the bridge options, the vale of each option is a string.
	 *
	 * @return Returns true if the Test Bridge completes without encountering issues, throws an exception if the test encounters a problem.
	 *
	 * @throws MIRException
	 */
	@Override public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		// Setup the log4j appender so it can be used by anything in the library
		configureLog4j();

		// check if we can connect to the service provider
		restClient = new RestClient(bo_server, bo_username, bo_password, bo_clientID, logger);

		// Returns true whenever the RestClient constructor returns; failures surface only as
		// exceptions from it.
		return true;
	}



	/** 
	 * Get the data source store content from an id
	 * 
	 * @param dataSourceId
	 * @return
	 */
	public MIRStoreContent getDataSourceContentById(String dataSourceId) {
		// Holds both gateway data source contents and those created for dataset data sources.
		return dataSourceContentsById.get(dataSourceId);
	}

	/**
	 * Get a GatewayDatasource object by its id
	 *
	 * @param dataSourceId The id of the datasource to find
	 *
	 * @return The matching GatewayDatasource or null if not found
	 */
	public GatewayDataSource getDataSourceById(String dataSourceId) {
		// Only gateway data sources are held here; a data source known only from a dataset returns
		// null.
		return gatewayDataSourcesById.get(dataSourceId);
	}


}
