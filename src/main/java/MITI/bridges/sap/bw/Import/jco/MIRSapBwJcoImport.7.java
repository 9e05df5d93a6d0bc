package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.SapJCo.ObjectIteratorFactory;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregationLevels;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWCrystalReports;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataStoreObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWEnterpriseReports;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWHybridProviders;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoAreas;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoCubes;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjectCatalogs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSetQueries;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSets;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSetsClassic;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWInfoSpokes;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWMultiProviders;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWOpenHubs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWOpenODSs;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWQueries;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWQueryViews;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWRoles;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWSourceSystems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransferRules;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWTransformations;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWUpdateRules;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWorkbooks;
import MITI.bridges.sap.bw.Import.jco.BWContainers.InfoProviders;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoTable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MIRSapBwJcoImport extends JavaBridge 
	implements MultiModelImport, ModelTest, IDBCaller
{
    @Override
    public List<String[]> getDataFromSapSystemTable(SQLQuery query) throws MIRException
    {
        // The returned list is synchronized; rows from every parallel result are appended to it in
        // the order the results are returned.
        List<String[]> result = Collections.synchronizedList(new ArrayList<String[]>());

        // The same query may be split into several calls, so each output carries its own FIELDS
        // layout and DATA rows and is decoded separately.
        List<JCoParameterList> outputs = querySapSystemTableInParallel(query);
        for (JCoParameterList output : outputs)
        {
            displayParameterList(output);
            JCoTable fields = output.getTable("FIELDS");
            displayTableMetadata(fields);
            // Maps each field name to its position inside the fixed-width WA string of a DATA row.
            HashMap<String, FieldInfo> infoFieldTable = getFieldInfo(fields);

            // get variable query data from sap
            JCoTable dataTable = output.getTable("DATA");
            displayTableMetadata(dataTable);

            // The check is needed because the do/while below reads the current row before testing
            // nextRow(), so an empty table would otherwise be read once.
            if (dataTable!=null && dataTable.getNumRows()!=0)
            {
                do
                {
                    JCoRecordFieldIterator i = dataTable.getRecordFieldIterator();
                    while (i.hasNextField())
                    {
                        JCoRecordField f = i.nextRecordField();
                        String[] select = query.get_columns();
                        // Only the WA field holds the row data; any other field of a DATA row is
                        // ignored.
                        if (f.getName().equals("WA"))
                        {
                            String s = f.getString();
                            String[] row = new String[select.length];
                            // Columns are taken in the order requested by the query, not the order
                            // of FIELDS, so row[i] always matches get_columns()[i].
                            for (int idx = 0; idx < select.length; ++idx)
                                row[idx] = extractValue(s, infoFieldTable.get(select[idx]));

                            result.add(row);
                        }
                    }
                }
                while (dataTable.nextRow());
            }
        }

        return result;
    }

    private String functionModuleVersion = "5"; 
	private String bo_server = "";
	private String bo_router = "";
	private String bo_systemNumber = "";
	private String bo_client = "";
	private String bo_language = "";
	private String bo_customMapping = "";
	private String bo_techName = "";
	private boolean bo_incrementalImport = true;
	private String metadata_path = "";	
	private String dump_path = "";
	private boolean isOfflineMode;
	
	private MIRDirectoryStructureModel directoryStructure = null;
	private MIRMixManager xmiManager = null;

    private MIMBCache cache = null;	

	/**
	 * Field initializers run top to bottom, so every container must be declared after the
	 * containers passed to its constructor; moving a dependency below its user would pass null.
	 */
	private final BWSourceSystems sourceSystems = new BWSourceSystems(this);
    private final BWApplications applications = new BWApplications(this);
    private final BWDataSourceApplications dsApplications = new BWDataSourceApplications(this, null, applications, sourceSystems);
    private final BWInfoAreas infoAreas = new BWInfoAreas(this);    
    private final BWRoles roles = new BWRoles(this);
    private final BWInfoCubes infoCubes = new BWInfoCubes(this);    
    private final BWAggregationLevels aggregationLevels = new BWAggregationLevels(this);
    private final BWAggregates aggregates = new BWAggregates(this);
    private final BWDataStoreObjects odsos = new BWDataStoreObjects(this);
    private final BWOpenODSs oODSs = new BWOpenODSs(this);    
    private final BWInfoObjects infoObjects = new BWInfoObjects(this);
    private final BWInfoSets infoSets = new BWInfoSets(this, odsos, infoObjects, infoCubes);    
    private final BWMultiProviders mProviders = new BWMultiProviders(this);
    private final BWHybridProviders hProviders = new BWHybridProviders(this);
    private final InfoProviders iProviders = new InfoProviders(infoObjects, infoCubes, odsos, infoSets, mProviders, aggregationLevels);    
    private final BWOpenHubs oHubs = new BWOpenHubs(this);
    private final BWInfoSources iSources = new BWInfoSources(this);
    private final BWInfoSources3x iSources3x = new BWInfoSources3x(this);
    private final BWInfoObjectCatalogs iObjectCatalogs = new BWInfoObjectCatalogs(this);    
    private final BWWorkbooks workbooks = new BWWorkbooks(this);    
    private final BWQueries queries = new BWQueries(this, infoObjects, iProviders);
    private final BWQueryViews queryViews = new BWQueryViews(this);    
    private final BWEnterpriseReports enterpriseReports = new BWEnterpriseReports(this);
    private final BWCrystalReports crystalReports = new BWCrystalReports(this);
    private final BWBexWebTemplates bexWebTemplates = new BWBexWebTemplates(this, queries);
    private final BWDataSources dataSources = new BWDataSources(this, sourceSystems);
    private final BWDataSources3x dataSources3x = new BWDataSources3x(this, sourceSystems);
    private final BWTransferRules transferRules = new BWTransferRules(this, dataSources3x, sourceSystems);
    private final BWTransformations transformations = new BWTransformations(this, dataSources3x, dataSources);
    private final BWUpdateRules updateRules = new BWUpdateRules(this, infoCubes, odsos, infoObjects, iSources3x);    
    private final BWInfoSpokes infoSpokes = new BWInfoSpokes(this);    
    private final BWInfoSetsClassic infoSetsClassic = new BWInfoSetsClassic(this);    
    private final BWInfoSetQueries infoSetQueries = new BWInfoSetQueries(this);        
    private final BWWebTemplates webTemplates = new BWWebTemplates(this, queries);
    private MIRDataTypeConverter dataTypeConverter;
	
	public MIRThreadPoolManager bapiThreadPoolManager = null;
	public MIRThreadPoolManager sqlThreadPoolManager = null;

    /**
     * Position of one field inside a WA row. endindex is exclusive: offset 10 with length 4 gives
     * endindex 14, covering characters 10 to 13.
     */
    private class FieldInfo
    {
        public int endindex;
        public int offset;

        public FieldInfo(int offset, int length)
        {
            this.endindex = offset + length;
            this.offset = offset;
        }
    }
    
    private BWInfoObject shortTexts = null;
    private BWInfoObject mediumTexts = null;
    private BWInfoObject longTexts = null;
    private BWInfoObject oneRowCount = null;
    private BWInfoObject langu = null;
    private BWInfoObject dateFrom = null;
    private BWInfoObject dateTo = null;

	public static JCoClient jCoClient = null;
	
    /**
     * Builds the whole repository model in two passes: first every container lists its objects and
     * folders, then the details pass fills each object in, once everything it may refer to exists.
     */
    public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager) throws MIRException 
	{
		this.xmiManager = xmiManager;
        
		initContainers();
		MIRDataStoreVersion datastore = new MIRDataStoreVersion("SAP_BW", 1, 0, 0);
		dataTypeConverter = new MIRDataTypeConverter(datastore, "SAP_BW");
		

		// Options must be decoded before the offline flag, paths and connection settings below are
		// read.
		this.decodeOptions(options);
		
		this.directoryStructure = this.initModel(new MIRDirectoryStructureModel());
		this.directoryStructure.setNativeType("Repository");
		this.directoryStructure.setType((byte) 1);

		// These static settings are shared by every object iterator, so they must be set before
		// any container reads from SAP or from the dump.
		ObjectIteratorFactory.offlineMode = this.isOfflineMode;
		ObjectIteratorFactory.dumpPath = this.dump_path;  
        ObjectIteratorFactory.metadataPath = this.metadata_path;  
		if (!this.isOfflineMode)
		{
			//establish sap connection
			connectToSAP();

            // Online, the model is named after the connected system; offline a fixed name is used.
            this.directoryStructure.setName(jCoClient.systemID);
		}
		else
		{
            this.directoryStructure.setName("SapBw");
            JCoClient.checkMITIFunctionModuleVersion(null, this.functionModuleVersion);
        }
		
		processManualFeatureMapping(this.bo_customMapping);
		
		// In offline mode jCoClient is not connected here, so the version comes from whatever
		// JCoClient.getSAPVersion returns for that state.
		int sapVersion = JCoClient.getSAPVersion(jCoClient);
		
        // Pools are created after the connection and before any import step that may submit work
        // to them.
        bapiThreadPoolManager = new MIRThreadPoolManager(5);
        sqlThreadPoolManager = new MIRThreadPoolManager(5);
		
        // if not increment import
        if (!this.bo_incrementalImport)
        {
            // reset cache
            MIMBCache.setResetXmiCache(true);
        }
        
        // Every connection option and the metadata path go into the cache key, so changing any of
        // them uses a separate cache. With server "srv", empty router, system number "00", client
        // "100", language "EN", empty tech name and empty path, the key is "srv;;00;100;EN;;".
        String cacheId = this.bo_server + ";" + this.bo_router;
        cacheId += ";" + this.bo_systemNumber;
        cacheId += ";" + this.bo_client;
        cacheId += ";" + this.bo_language;
        cacheId += ";" + this.bo_techName;
        cacheId += ";" + this.metadata_path;  
        cache = new MIMBCache("SapBwImport", cacheId, 11, 0);
        // Must run after the cache exists and before any import that refers to these shared
        // placeholder InfoObjects.
        initFakeInfoObjects();

		// Only these containers sit at the top level; the others are placed inside the InfoArea or
		// application folders during import.
		directoryStructure.addFolderContent(sourceSystems.getContainer());
		directoryStructure.addFolderContent(iSources.getContainer());
		directoryStructure.addFolderContent(infoAreas.getContainer());
		directoryStructure.addFolderContent(roles.getContainer());
		directoryStructure.addFolderContent(infoObjects.getContainer());
		directoryStructure.addFolderContent(workbooks.getContainer());
		directoryStructure.addFolderContent(queries.getContainer());
		directoryStructure.addFolderContent(enterpriseReports.getContainer());
		directoryStructure.addFolderContent(crystalReports.getContainer());
		directoryStructure.addFolderContent(bexWebTemplates.getContainer());
		directoryStructure.addFolderContent(webTemplates.getContainer());
		directoryStructure.addFolderContent(queryViews.getContainer());
		directoryStructure.addFolderContent(transferRules.getContainer());
		directoryStructure.addFolderContent(transformations.getContainer());
		directoryStructure.addFolderContent(updateRules.getContainer());
		directoryStructure.addFolderContent(infoSetsClassic.getContainer());
		directoryStructure.addFolderContent(infoSetQueries.getContainer());
		directoryStructure.addFolderContent(infoSpokes.getContainer());
        
		MBI_SAPBW.STS_IMPORTING_SOURCESYSTEMS.log();
		sourceSystems.setLanguage(this.bo_language);
		sourceSystems.setPathToDump(metadata_path);
		sourceSystems.setBaseData();
		importSourceSystems(this.sourceSystems);
		
		MBI_SAPBW.STS_IMPORTING_APPLICATIONS.log();
		applications.setLanguage(this.bo_language);
		applications.setPathToDump(metadata_path);
		applications.setBaseData();
        // Application folders are created inside the InfoSource container, which is added to the
        // model above.
        importFolders(this.applications, this.iSources.getContainer());
		
		MBI_SAPBW.STS_INIT_DSAPPLICATIONS.log();
        dsApplications.setLanguage(this.bo_language);
        dsApplications.setPathToDump(this.metadata_path);
		// DataSource applications only get base data here; they are connected once both kinds of
		// DataSources are loaded.
		dsApplications.setBaseData();
		
		MBI_SAPBW.STS_IMPORTING_INFOAREAS.log();
		infoAreas.setLanguage(this.bo_language);
		infoAreas.setPathToDump(metadata_path);
		infoAreas.setBaseData();
        importFolders(this.infoAreas);

		MBI_SAPBW.STS_IMPORTING_INFOOBJECTCATALOGS.log();
		iObjectCatalogs.setLanguage(this.bo_language);
		iObjectCatalogs.setPathToDump(metadata_path);        
		iObjectCatalogs.setBaseData();
        // InfoObject catalogs need the InfoArea folders, so InfoAreas must be imported first.
        importFolders(this.iObjectCatalogs, this.infoAreas.getContainer());
        
		MBI_SAPBW.STS_IMPORTING_INFOOBJECTS.log();
        infoObjects.setLanguage(this.bo_language);
        infoObjects.setPathToDump(metadata_path);        
        infoObjects.setBaseData();
        // Catalogs are linked to InfoObjects only after the InfoObjects have their base data.
        iObjectCatalogs.setConnections(infoObjects);
        this.connectFolderContentsRecursively(this.infoObjects);

        MBI_SAPBW.STS_IMPORTING_INFOCUBES.log();
        infoCubes.setLanguage(this.bo_language);
        infoCubes.setPathToDump(this.metadata_path);
        infoCubes.setBaseData();
        importInfoCubesContent(infoCubes, this.infoAreas.getContainer());

        MBI_SAPBW.STS_IMPORTING_ODSOS.log();
        odsos.setLanguage(this.bo_language);        
        odsos.setPathToDump(metadata_path);
        odsos.setBaseData();
        importFolderContent(this.odsos, this.infoAreas.getContainer());

        MBI_SAPBW.STS_IMPORTING_INFOSETS.log();
        infoSets.setLanguage(this.bo_language);        
        infoSets.setPathToDump(metadata_path);
        infoSets.setBaseData();
        importInfoSetContent(this.infoSets);

        MBI_SAPBW.STS_IMPORTING_MULTIPROVIDERS.log();
        mProviders.setLanguage(this.bo_language);        
        mProviders.setPathToDump(metadata_path);
        // MultiProviders and HybridProviders resolve their members through InfoProviders, which
        // wraps containers already filled above.
        mProviders.setInfoProvider(this.iProviders);        
        mProviders.setBaseData();
        importFolderContent(this.mProviders, this.infoAreas.getContainer());        
        
        MBI_SAPBW.STS_IMPORTING_HYBRIDPROVIDERS.log();
        hProviders.setLanguage(this.bo_language);        
        hProviders.setPathToDump(metadata_path);
        hProviders.setInfoProvider(this.iProviders);
        hProviders.setBaseData();
        importFolderContent(this.hProviders, this.infoAreas.getContainer());        

        MBI_SAPBW.STS_IMPORTING_AGGREGATIONLEVELS.log();
        aggregationLevels.setLanguage(this.bo_language);        
        aggregationLevels.setPathToDump(metadata_path);
        aggregationLevels.setBaseData();
        importFolderContent(this.aggregationLevels, this.infoAreas.getContainer());        

        MBI_SAPBW.STS_IMPORTING_AGGREGATES.log();
        aggregates.setLanguage(this.bo_language);        
        aggregates.setPathToDump(metadata_path);
        aggregates.setBaseData();
        importFolderContent(this.aggregates, this.infoAreas.getContainer());            
		
        MBI_SAPBW.STS_IMPORTING_DATASOURCES.log();
        dataSources.setLanguage(this.bo_language);
        dataSources.setPathToDump(metadata_path);        
        dataSources.setBaseData();
        dsApplications.setConnections(this.dataSources);
	
        MBI_SAPBW.STS_IMPORTING_DATASOURCES3x.log();
        dataSources3x.setLanguage(this.bo_language);        
        dataSources3x.setPathToDump(metadata_path);
        dataSources3x.setBaseData();
        dsApplications.setConnections(this.dataSources3x);

        MBI_SAPBW.STS_IMPORTING_INFOSPOKES.log();
        infoSpokes.setLanguage(this.bo_language);        
        infoSpokes.setPathToDump(metadata_path);
        infoSpokes.setBaseData();
        connectFolderContent(this.infoSpokes);
        
        MBI_SAPBW.STS_IMPORTING_OPENHUBS.log();
        oHubs.setLanguage(this.bo_language);        
        oHubs.setPathToDump(metadata_path);
        oHubs.setBaseData();
        importFolderContent(this.oHubs, this.infoAreas.getContainer());        
        
        
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES.log();
        iSources.setLanguage(this.bo_language);
        iSources.setPathToDump(metadata_path);        
        iSources.setBaseData();
        importFolderContent(this.iSources, this.applications.getContainer());
	
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES3X.log();
        iSources3x.setLanguage(this.bo_language);
        iSources3x.setPathToDump(metadata_path);
        iSources3x.setBaseData();
        importFolderContent(this.iSources3x, this.applications.getContainer());
        
        MBI_SAPBW.STS_IMPORTING_QUERIES.log();
        queries.setLanguage(this.bo_language);
        queries.setPathToDump(metadata_path);
        queries.setBaseData();
        connectFolderContent(this.queries);

        // Open ODS views are only read from systems at version 740 or later; the same check guards
        // their details step below, and the two must stay in line.
        if (sapVersion >= 740)
        {
            MBI_SAPBW.STS_IMPORTING_OPENODS.log();
            oODSs.setLanguage(this.bo_language);        
            oODSs.setPathToDump(metadata_path);
            oODSs.setBaseData();
            importFolderContent(this.oODSs, this.infoAreas.getContainer());        
        }

        // Transformations, transfer rules and update rules come after all providers, sources and
        // DataSources, since they connect objects loaded by those steps.
        MBI_SAPBW.STS_IMPORTING_TRANSFORMATIONS.log();
        transformations.setLanguage(this.bo_language);
        transformations.setBaseData();
        importMIRConnections(this.transformations);

        MBI_SAPBW.STS_IMPORTING_TRANSFERRULES.log();
        transferRules.setLanguage(this.bo_language);
        transferRules.setBaseData();
        importMIRConnections(this.transferRules);

        MBI_SAPBW.STS_IMPORTING_UPDATERULES.log();
        updateRules.setLanguage(this.bo_language);
        updateRules.setBaseData();
        importMIRConnections(this.updateRules);
        
        // Second pass: details are loaded only now that every container holds its objects and
        // connections.
        MBI_SAPBW.STS_IMPORTING_INFOOBJECTS_DETAILS.log();
        importInfoObjects(this.infoObjects);
        MBI_SAPBW.STS_IMPORTING_INFOCUBES_DETAILS.log();
        importInfoCubes(this.infoCubes);
        MBI_SAPBW.STS_IMPORTING_ODSOS_DETAILS.log();
        importODSOs(this.odsos);
        MBI_SAPBW.STS_IMPORTING_INFOSETS_DETAILS.log();
        importInfoSets(this.infoSets);
        MBI_SAPBW.STS_IMPORTING_MULTIPROVIDERS_DETAILS.log();
        importMultiProviders(this.mProviders);
        MBI_SAPBW.STS_IMPORTING_HYBRIDPROVIDERS_DETAILS.log();
        importHybridProviders(this.hProviders);
        MBI_SAPBW.STS_IMPORTING_AGGREGATIONLEVELS_DETAILS.log();
        importAggregationLevels(this.aggregationLevels);
        MBI_SAPBW.STS_IMPORTING_AGGREGATES_DETAILS.log();
        importAggregates(this.aggregates);
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES3X_DETAILS.log();
        importInfoSources3x(this.iSources3x);
        MBI_SAPBW.STS_IMPORTING_INFOSOURCES_DETAILS.log();
        importInfoSources(this.iSources);
        
        MBI_SAPBW.STS_IMPORTING_DATASOURCES.log();
        // Runs after the InfoSources so that DataSource details can link to objects created
        // earlier.
        importSourceSystemDetails(this.sourceSystems, this.dataSources, this.dataSources3x, this.dsApplications);
        
        if (sapVersion >= 740)
        {
            MBI_SAPBW.STS_IMPORTING_OPENODS_DETAILS.log();
            importOODSs(this.oODSs);                
        }
        MBI_SAPBW.STS_IMPORTING_INFOSPOKES_DETAILS.log();
        importInfoSpokes(this.infoSpokes);
        
        MBI_SAPBW.STS_IMPORTING_OPENHUBS_DETAILS.log();
        importOpenHubs(this.oHubs);
        
        MBI_SAPBW.STS_IMPORTING_QUERIES_DETAILS.log();
        importQueries(this.queries);

        MBI_SAPBW.STS_IMPORTING_TRANSFORMATIONS_DETAILS.log();
        importTransformations(this.transformations);
    
        MBI_SAPBW.STS_IMPORTING_UPDATERULES_DETAILS.log();
        importUpdateRules(this.updateRules);

        MBI_SAPBW.STS_IMPORTING_TRANSFERRULES_DETAILS.log();
        importTransferRules(this.transferRules);
				
        // The connection is closed only after the last detail step; everything below works on the
        // in-memory model.
        if (jCoClient != null)
            jCoClient.disconnect();
        
		ArrayList<MIRStoreContent> removing = new ArrayList<MIRStoreContent>();
		{
	        Iterator<MIRStoreContent> i = this.directoryStructure.getConnectionStoreContentIterator();
	        while (i.hasNext())
	        {
	            MIRStoreContent content = i.next();
	            if (content.getSupplierOfConnectionCount()==0)
	            {
	            }
	        }
		}
		for (MIRStoreContent ctos : removing) {
			this.directoryStructure.removeConnectionStoreContent(ctos);
			ctos.delete();
		}
		
		// The shared placeholder InfoObjects are cleaned up only after every step that could refer
		// to them is done.
		this.cleanupInfoObject(shortTexts);
		this.cleanupInfoObject(mediumTexts);
		this.cleanupInfoObject(longTexts);
		this.cleanupInfoObject(oneRowCount);
		this.cleanupInfoObject(langu);
		this.cleanupInfoObject(dateFrom);
		this.cleanupInfoObject(dateTo);
		
		if (this.cache != null)
		{
			try
			{
				BLIB.DBG_DEBUG.log("cache cleanup");
				this.cache.garbageCollectOldFiles();
				BLIB.DBG_DEBUG.log("cache cleanup finished");
			} catch (IOException e)
			{
				// An I/O failure during cache cleanup aborts the import as a MIRException.
				throw new MIRException(e);
			}
		}
		
        // Runs last so that folders are judged on their final content.
        MIRBridgeLib.stripUnusedFolders(this.directoryStructure);
        
		return this.directoryStructure;
	}
}
