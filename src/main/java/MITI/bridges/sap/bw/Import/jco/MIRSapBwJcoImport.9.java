package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWAggregationLevels;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebItems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWBexWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWCrystalReports;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSourceApplications;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataSources3x;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWDataStoreObjects;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWEnterpriseReportElements;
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
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWebTemplateItems;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWebTemplates;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWWorkbooks;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWHybridProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoCube;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWInfoSet;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWMultiProvider;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObjectId;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.BWObjects.IDBCaller;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreContent;
import java.util.Collection;
import java.util.Iterator;

/**
 * Import bridge that turns SAP BW repository containers into folders, store content and stitched
 * connections. Every container is built with this bridge as its caller.
 */
public class MIRSapBwJcoImport extends JavaBridge implements MultiModelImport, ModelTest, IDBCaller {
    private MIRDirectoryStructureModel directoryStructure = null;

    private final BWSourceSystems sourceSystems = new BWSourceSystems(this);
    private final BWApplications applications = new BWApplications(this);
    /**
     * Field initializers run in textual order, so a container passed to another constructor must
     * be declared above it. Otherwise the constructor would receive null. The same holds for
     * infoSets, transferRules, transformations, updateRules and webTemplates.
     */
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
    private final BWHybridProviders  hProviders = new BWHybridProviders(this);
    private final BWOpenHubs oHubs = new BWOpenHubs(this);

    /** SERP scenario content */
    private final BWInfoSources iSources = new BWInfoSources(this);
    private final BWInfoSources3x iSources3x = new BWInfoSources3x(this);
    private final BWInfoObjectCatalogs iObjectCatalogs = new BWInfoObjectCatalogs(this);

    /** Office scenario content */
    private final BWWorkbooks workbooks = new BWWorkbooks(this);

    /** BEX scenario content */
    private final BWQueries queries = new BWQueries(this, infoObjects, iProviders);
    private final BWQueryViews queryViews = new BWQueryViews(this);

    /** Enterprise Reporting scenario content */
    private final BWEnterpriseReports enterpriseReports = new BWEnterpriseReports(this);
    private final BWCrystalReports crystalReports = new BWCrystalReports(this);

    /** Bex web Template scenario content */
    private final BWBexWebTemplates bexWebTemplates = new BWBexWebTemplates(this, queries);

    /** DataSources and related objects */
    private final BWDataSources dataSources = new BWDataSources(this, sourceSystems);
    private final BWDataSources3x dataSources3x = new BWDataSources3x(this, sourceSystems);
    private final BWTransferRules transferRules = new BWTransferRules(this, dataSources3x, sourceSystems);
    private final BWTransformations transformations = new BWTransformations(this, dataSources3x, dataSources);
    private final BWUpdateRules updateRules = new BWUpdateRules(this, infoCubes, odsos, infoObjects, iSources3x);

    /** 3x Spoke related content */
    private final BWInfoSpokes infoSpokes = new BWInfoSpokes(this);

    /* For ClassicInfoSet Support */
    private final BWInfoSetsClassic infoSetsClassic  = new BWInfoSetsClassic(this);
    private final BWInfoSetQueries infoSetQueries    = new BWInfoSetQueries(this);

    /* For BexWeb Items Support */
    private final BWBexWebItems bexWebItems = new BWBexWebItems(this);
    private final BWEnterpriseReportElements enterpriseReportElements = new BWEnterpriseReportElements(this);
    private final BWWebTemplateItems webTemplateItems = new BWWebTemplateItems(this);
    private final BWWebTemplates webTemplates = new BWWebTemplates(this, queries);

    private final IndexManager indexes = new IndexManager();

    /**
     * Registers each container with its object type in the index manager. A container left out
     * here is not registered.
     */
    private void initContainers()
    {
        indexes.addBWContainer(sourceSystems, BWObjectType2.SOURCESYSTEM);
        indexes.addBWContainer(applications, BWObjectType2.APPLICATION);
        indexes.addBWContainer(dsApplications, BWObjectType2.DSAPPLICATION);
        indexes.addBWContainer(infoAreas, BWObjectType2.INFOAREA);
        indexes.addBWContainer(roles, BWObjectType2.ROLE);
        indexes.addBWContainer(infoCubes, BWObjectType2.INFOCUBE);
        indexes.addBWContainer(aggregates, BWObjectType2.AGGREGATE);
        indexes.addBWContainer(aggregationLevels, BWObjectType2.AGGREGATIONLEVEL);

        indexes.addBWContainer(odsos, BWObjectType2.DATASTOREOBJECT);
        indexes.addBWContainer(infoObjects, BWObjectType2.INFOOBJECT);
        indexes.addBWContainer(infoSets, BWObjectType2.INFOSET);
        indexes.addBWContainer(mProviders, BWObjectType2.MULTIPROVIDER);
        indexes.addBWContainer(hProviders, BWObjectType2.HYBRIDPROVIDER);
        indexes.addBWContainer(oHubs, BWObjectType2.OPENHUBDEST);

        /** SERP scenario content */
        indexes.addBWContainer(iSources, BWObjectType2.INFOSOURCE);
        indexes.addBWContainer(iSources3x, BWObjectType2.INFOSOURCE3X);
        indexes.addBWContainer(iObjectCatalogs, BWObjectType2.INFOOBJECTCATALOG);

        /** Office scenario content */
        indexes.addBWContainer(workbooks, BWObjectType2.EXCELWORKBOOK);

        /** BEX scenario content */
        indexes.addBWContainer(queries, BWObjectType2.QUERYELEMENT);
        indexes.addBWContainer(queryViews, BWObjectType2.QUERYVIEW);

        /** Enterprise Reporting scenario content */
        indexes.addBWContainer(enterpriseReports, BWObjectType2.ENTERPRISEREPORT);
        indexes.addBWContainer(crystalReports, BWObjectType2.CRYSTALREPORT);

        /** Bex web Template scenario content */
        indexes.addBWContainer(bexWebTemplates, BWObjectType2.BEXWEBTEMPLATE);

        /** DataSources related content */
        indexes.addBWContainer(dataSources, BWObjectType2.DATASOURCE);
        indexes.addBWContainer(dataSources3x, BWObjectType2.DATASOURCE3X);
        indexes.addBWContainer(transferRules, BWObjectType2.TRANSFERRULES);
        indexes.addBWContainer(transformations, BWObjectType2.TRANSFORMATION);
        indexes.addBWContainer(updateRules, BWObjectType2.UPDATERULE);

        /** 3x Spoke related content */
        indexes.addBWContainer(infoSpokes, BWObjectType2.INFOSPOKE);

        indexes.addBWContainer(infoSetsClassic, BWObjectType2.CLASSICINFOSET);     // For ClassicInfoSet Support
        indexes.addBWContainer(infoSetQueries, BWObjectType2.INFOSETQUERY);
        indexes.addBWContainer(bexWebItems, BWObjectType2.BEXWEBITEM);
        indexes.addBWContainer(enterpriseReportElements, BWObjectType2.ENTERPRISEREPORTELEMENT);
        indexes.addBWContainer(webTemplateItems, BWObjectType2.WEBITEM3X);
        indexes.addBWContainer(webTemplates, BWObjectType2.WEBTEMPLATE3X);
        indexes.addBWContainer(oODSs, BWObjectType2.OPENODS);

    }

    /**
     * With no folder given, the container's own folder is the last fallback for dependents that
     * cannot be resolved.
     */
    private void importFolders(final BWContainerBase<?> container) throws MIRException {
        importFolders(container,null);
    }

    // ========================================================================================================
    //
    // Folder import routines
    //
    // ========================================================================================================

     /**
     * This function import the content of the given container into the model as MIRFolders.
     * In a second step the dependencies between them will be stitched.
     *
     * @param container - the repository container with all objects of the given type
     * @param folder - the fallback folder used when no folder of a dependent is found; the container's folder if null
     *
     * @throws MIRException
     */
    private void importFolders(final BWContainerBase<?> container, final MIRFolder folder) throws MIRException {
        // first create all the objects as model elements in memory
        for (Iterator it = container.getItems().iterator(); it.hasNext();) {
            // The first pass creates and indexes a folder for every item before any stitching.
            // This way the second pass finds dependents from the same container whatever their
            // iteration order.
            final BWObject object = (BWObject) it.next();
            importFolder(object);
        }
        // now stitch them between each other (and subfolders)
        for (Iterator it = container.getItems().iterator(); it.hasNext();) {
            final BWObject object = (BWObject) it.next();
            // The object's own folder was created in the first pass, so this lookup is expected to
            // find it.
            MIRFolder parent = (MIRFolder) getMIRFolderContent(object);
            //Iterate through the dependents and add the folder to each of them
            for(BWObjectDependency child : object.getDependents()) {
                MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);
                //if bo is not found
                if (child1 == null && !child.getType().equals(object.getType())) {
                    // The NODESNOTCONNECTED id is looked up with the dependent's type, so each
                    // type has its own placeholder folder.
                    child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                }
                if (child1 == null) {
                    child1 = (folder == null) ? container.getContainer() : folder;
                }
                // The object's folder is added under each dependent's folder, so a dependent acts
                // as the parent. An object with several dependents is added once per dependent.
                child1.addFolderContentUniqueName(parent);
            }
        }
    }

    /**
     * Creates a folder element for the given object and registers it in the index.
     *
     * @param object - the SAP BW object which will be get imported
     */
    private void importFolder(final BWObject object) {
        MIRFolder folder = new MIRFolder();
        setCommon(folder, object);
        // The index entry lets getMIRFolderContent resolve this object, and dependencies naming
        // it, to the new folder.
        setIndex(object, folder);
    }

    // ========================================================================================================
    //
    // Source Systems
    //
    // ========================================================================================================

    /**
     * Imports all BWSourceSystems of the given container.
     * 
     * @param sourceSystems - the repository container with all SourceSystems objects
     * @throws MIRException
     */
    private void importSourceSystems(final BWSourceSystems sourceSystems) throws MIRException {
        final MIRFolder container = sourceSystems.getContainer();
        // Each source system becomes connection store content. The container folder is passed on
        // but not used when adding.
        for (final BWSourceSystem sourceSystem: sourceSystems.getItems()) {
            importSourceSystem(sourceSystem, container);
        }
    }

    /**
     * Each constant's id is the property name written on the source system element. Renaming an id
     * changes the stored property name.
     */
    private enum SourceSystemUDP
    {
        ConnInfo("ConnInfo"),
        Dbms("Dbms"),
        UserName("UserName"),
        Password("Password"),
        IsPermanent("IsPermanent"),
        MaxConnections("MaxConnections"),
        OptConnections("OptConnections"),
        Type("Type"),
        ConnectionType("ConnectionType"),
        RFCDestination("RFCDestination");

        private String _id;

        private SourceSystemUDP(String id) {
            _id = id;
        }

        @Override
        public String toString() { return _id; }
    }


    private void setUdpForSourceSystem(MIRModel mirModel, final MIRElement mirElement, final SourceSystemUDP key, final String value) {
        // A null value creates no property at all. An empty string is still stored.
        if (value == null) { return; }

        String category = "SAP BW";
        String subcategory = "";
        String dataType = "SQL_VARCHAR";
        boolean isCaseSensitive = true;
        final byte dataSize = 0;
        // Every source system property is fetched as a case-sensitive SQL_VARCHAR under category
        // "SAP BW". The enum's toString supplies the property name.
        final MIRPropertyType propType = MIRUdpLib.fetchPropertyType(mirModel, mirElement.getElementType(), key.toString(), dataSize, category, subcategory, dataType, isCaseSensitive);
        MIRUdpLib.setPropertyValue(propType, value, mirElement);
    }

    /**
     * Imports a BWSourceSystem as connection store content of the directory structure.
     *
     * @param sourceSystem - the SAP BW source system object which will be imported
     * @throws MIRException
     */
    private void importSourceSystem(final BWSourceSystem sourceSystem, final MIRFolder container) throws MIRException {
        final MIRStoreContent mpc = new MIRStoreContent();
        // Common attributes are set before the element is added to the directory structure and
        // indexed.
        setCommon(mpc, sourceSystem);

        // directoryStructure starts as null and is not assigned in this class, so it must be set
        // before any source system is imported. The source system's properties are then created
        // against this model.
        directoryStructure.addConnectionStoreContent(mpc);
        // Indexing makes the source system findable by getMIRFolderContent for later stitching.
        setIndex(sourceSystem, mpc);
        setSourceSystemUDPs(directoryStructure, sourceSystem, mpc);
    }

    /**
     * Sets the connection-related properties of a source system on the given element of the given
     * model. Each null attribute is left unset.
     */
    public void setSourceSystemUDPs(MIRModel mirModel, BWSourceSystem sourceSystem, final MIRElement mirElement) {
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.ConnInfo, sourceSystem.getConnInfo());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.Dbms, sourceSystem.getDbms());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.UserName, sourceSystem.getUserName());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.Password, sourceSystem.getPassword());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.IsPermanent, sourceSystem.getIsPermanent());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.MaxConnections, sourceSystem.getMaxConnections());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.OptConnections, sourceSystem.getOptConnections());
        setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.RFCDestination, sourceSystem.getDestination());

        // When the type object is null, the Type property is omitted rather than written empty.
        if (sourceSystem.getSourceSystemType() != null) {
            // Type is stored as "code (description)", e.g. code "A" and description "Desc" give "A
            // (Desc)". A null description would be formatted as the text "null".
            String value = String.format("%s (%s)", sourceSystem.getSourceSystemType().getCode(), sourceSystem.getSourceSystemType().getDescription());
            setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.Type, value);
        }
        if (sourceSystem.getRfcType() != null) {
            // ConnectionType uses the same "id (description)" format as Type.
            String value = String.format("%s (%s)", sourceSystem.getRfcType().getId(), sourceSystem.getRfcType().getDescription());
            setUdpForSourceSystem(mirModel, mirElement, SourceSystemUDP.ConnectionType, value);
        }
    }

    /**
     * Creates a stiching between each infoset and the sources of its table items.
     *
     * @param infoSets - the repository container with all InfoSet objects.
     * @throws MIRException
     */
    private void importInfoSetContent(final BWInfoSets infoSets) throws MIRException {
        long time = System.currentTimeMillis();

        // InfoSets without a parent folder are placed under the InfoAreas root, not under the
        // InfoSets container.
        final MIRFolder infoHome = infoAreas.getContainer();
        for (final BWInfoSet infoSet: infoSets.getItems()) {
            final MIRContent mpc = importBWItemWithModelBase(infoSet);

            MIRStoreContent dpc;
            MIRConnection mpcon;

            BWInfoSet.TableItem ti;
            BWObjectDependency dep;
            for (Iterator<BWInfoSet.TableItem> it = infoSet.getTableItems().iterator(); it.hasNext();) {
                ti=it.next();
                dep = null;
                // A table item is linked to the first receiveDataFrom dependency with the same
                // name. Items without a matching dependency get no connection and no warning.
                for (final BWObjectDependency dep1 : infoSet.getReceiveDataFrom()) {
                    if (ti.getName().equals(dep1.getName())) {
                        dep = dep1;
                        break;  // we've found it -> exit loop
                    }
                }
                if (dep != null) {
                    dpc = (MIRStoreContent) getMIRFolderContent(dep);
                    // An indexed source is cast to MIRStoreContent. A missing one only logs a
                    // warning, and the remaining table items are still processed.
                    if (dpc == null) {
                        MBI_SAPBW.WRN_CONNECTION_NO_SOURCE.log(dep.getName(),dep.getType(),infoSet.getName(),infoSet.getType());
                    } else {
                        // The connection name is the InfoSet native id and the item alias, e.g.
                        // "IS1" and "T1" give "IS1:T1".
                        mpcon = createStitching(dpc, mpc, getInfoSetConnectioName(mpc, ti.getAlias()));
                        mpcon.setUsage((byte) 0);
                    }
                }
            }
            // An InfoSet with no dependents goes directly to the InfoArea root.
            if (infoSet.getDependents().size() == 0){
                infoHome.addFolderContentUniqueName(mpc);
            } else {               
                // The loop breaks after the first dependent, so only that one becomes the parent
                // folder. If neither the dependent nor a NODESNOTCONNECTED folder of its type is
                // found, the InfoSet goes to the InfoArea root.
                for(Iterator<BWObjectDependency> i = infoSet.getDependents().iterator(); i.hasNext();) {
                    BWObjectDependency child = (BWObjectDependency) i.next();
                    MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);
                    //If no folder found then temporary folder else directory root folder
                    if (child1 == null) {
                        child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                    }
                    if (child1 == null) {
                        child1 = infoHome;
                    }
                    child1.addFolderContentUniqueName(mpc);
                    break;
                }
            }
        }
        // Elapsed milliseconds for the whole InfoSet pass are logged for performance tracing.
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("importInfoSetContent",String.valueOf(time));
    }

    /**
     * Builds the stitching name from the InfoSet native id and the given alias, separated by a
     * colon.
     */
    private String getInfoSetConnectioName(final MIRContent mpc, final String infoObjectName) {
        return String.format("%s:%s", mpc.getNativeId(), infoObjectName);
    }

    /**
     * Adds each item of the given container to the root folder. And creates as well
     * the stitching of the items between each other.
     *
     * @param container - the repository container with all objects of the given type
     * @param folder - the root folder container into which the content of the container will be imported
     *
     * @throws MIRException
     */
    private void importFolderContent(final BWContainerBase<?> container, final MIRFolder folder) throws MIRException {
        long time = System.currentTimeMillis();
        for (final Iterator it = container.getItems().iterator(); it.hasNext();) {
            final BWObject object = (BWObject) it.next();
            importFolderContent(folder, object);
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("importFolderContent",String.valueOf(time));
    }

    /**
     * Creates the model object for the given object, stitches it to its sources
     * and adds it to its parent folder.
     * <p>
     * Without dependents it is added to the given folder.
     *
     * @param folder - the current folder content to which the created element should be added
     * @param object - the SAP BW object with all required information
     *
     * @return The created model object.
     * @throws MIRException
     */
    private MIRContent importFolderContent(final MIRFolder folder, final BWObject object) throws MIRException {
        // The element is created and stitched to its sources before it is placed in a folder.
        final MIRContent mpc = importBWItemWithModelBase(object);

        importReferences(mpc,object,object.getReceiveDataFrom(),true);
        
        // Without dependents the element goes straight into the given folder. Otherwise the given
        // folder is only the last fallback, after the NODESNOTCONNECTED folder of the dependent's
        // type.
        if(object.getDependents().size() == 0){
            folder.addFolderContentUniqueName(mpc);
        } else {
            //Only the first dependent is used as parent folder
            Iterator<BWObjectDependency> i = object.getDependents().iterator();
            // Further dependents are ignored, so the element has exactly one parent folder.
            if (i.hasNext()) {
                BWObjectDependency child = i.next();
                MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);               
                //If no folder found then temporary folder else directory root folder
                if (child1 == null) {
                    child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                } 
                if (child1 == null) {
                    child1 = folder;
                }
                child1.addFolderContentUniqueName(mpc);
            }
        }       
        return mpc;
    }

    // ========================================================================================================
    //
    // Datamart Objects Import
    //
    // ========================================================================================================

    /**
     * Creates a stiching between InfoCubes and other cubes or info objects.
     *
     * @param container - the repository container with all InfoCube objects
     * @param infoRepository - the root folder container into which the content of the container will be imported
     *
     * @throws MIRException
     */
    private void importInfoCubesContent(final BWInfoCubes container, final MIRFolder infoRepository) throws MIRException {
        long time = System.currentTimeMillis();

        for (final BWInfoCube infoCube: container.getItems()) {
            // MultiProviders and HybridProviders are stitched through their receiveDataFrom
            // sources and placed under their first dependent. Plain InfoCubes are stitched to each
            // of their InfoObjects instead.
            if (infoCube instanceof BWMultiProvider || infoCube instanceof BWHybridProvider) {
                final MIRContent mpc = importBWItemWithModelBase(infoCube);

                importReferences(mpc, infoCube, infoCube.getReceiveDataFrom(), true);

                // A provider without dependents is placed at the repository root.
                if (infoCube.getDependents().size() == 0) {
                    infoRepository.addFolderContentUniqueName(mpc);
                } else {
                    Iterator<BWObjectDependency> i = infoCube.getDependents().iterator();
                    if (i.hasNext()) {
                        BWObjectDependency child = (BWObjectDependency) i.next();
                        MIRFolder child1 = (MIRFolder) getMIRFolderContent(child);

                        //If no folder found then temporary folder else directory root folder
                        if (child1 == null) {
                            child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", child.getType()));
                        }
                        if (child1 == null) {
                            child1 = infoRepository;
                        }
                        child1.addFolderContentUniqueName(mpc);
                    }
                }
            } else {       
                final MIRContent mpc = importBWItemWithModelBase(infoCube);
                MIRStoreContent dpc;
                MIRConnection mpcon;

                for (final BWObjectDependency dep: infoCube.getInfoObjects()) {
                    dpc = (MIRStoreContent) getMIRFolderContent(dep);
                    // InfoObjects without an indexed model element are skipped silently, unlike
                    // the InfoSet sources, which log a warning.
                    if (dpc != null) {
                        // The connection name joins both native ids, e.g. cube "C1" and InfoObject
                        // "IO1" give "C1:IO1".
                        mpcon = createStitching(dpc, mpc, String.format("%s:%s", mpc.getNativeId(), dpc.getNativeId()));
                        mpcon.setUsage((byte) 0);
                    }
                }
                // A cube without dependents is placed at the repository root.
                if (infoCube.getDependents().size() == 0) {
                    infoRepository.addFolderContentUniqueName(mpc);
                } else {                   
                    // Only the first dependent is used, because of the break below. The fallback
                    // order is the dependent's folder, then the NODESNOTCONNECTED folder of its
                    // type, then infoRepository.
                    for (Iterator<BWObjectDependency> n = infoCube.getDependents().iterator(); n.hasNext();) {
                        BWObjectDependency dep = n.next();
                        MIRFolder child1 = (MIRFolder) getMIRFolderContent(dep);

                        //If no folder found then temporary folder else directory root folder
                        if (child1 == null) {
                            child1 = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", dep.getType()));
                        }
                        if (child1 == null) {
                            child1 = infoRepository;
                        }
                        child1.addFolderContentUniqueName(mpc);
                        break;
                    }
                }
            }
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("importInfoCubesContent",String.valueOf(time));
    }

    /**
     * Imports all items of the given BW container and created the required stiching between each other.
     *
     * @param container - the repository container with all objects of a given type.
     *
     * @throws MIRException
     */
    private void connectFolderContent(final BWContainerBase<? extends BWObject> container) throws MIRException {
        long time = System.currentTimeMillis();

        final Collection<? extends BWObject> items = container.getItems();
        final MIRFolder rootFolder = container.getContainer();
        MIRFolder dependentFolder;
        for (final BWObject item: items) {
            final MIRContent modelElement = importBWItemWithModelBase(item);
            // The element is added to the root folder before its references are created.
            rootFolder.addFolderContentUniqueName(modelElement);

            importReferences(modelElement, item, item.getReceiveDataFrom(), true);

            // Unlike the other import routines, every item here always lands in the container's
            // own root folder. Each dependent folder only gets a reference to it, so one element
            // can be reachable from several folders.
            for (final BWObjectDependency dependency: item.getDependents()) {
                dependentFolder = (MIRFolder) getMIRFolderContent(dependency);

                //If no folder found then temporary folder, otherwise the dependency is skipped
                if (dependentFolder == null) {
                    dependentFolder = (MIRFolder) getMIRFolderContent(new BWObjectId("NODESNOTCONNECTED", dependency.getType()));
                }
                // A dependent with neither its own folder nor a NODESNOTCONNECTED folder for its
                // type is skipped, with no fallback folder and no warning.
                if (dependentFolder != null) {
                    dependentFolder.addReferencedFolderContent(modelElement);
                }
            }
        }
        time = System.currentTimeMillis()-time;
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log("connectFolderContent",String.valueOf(time));
    }
}
