/*
 * Converts one SAS job's metadata into a MIRDiModel. importModel walks the job's custom
 * associations, and each TransformationStep's transformations become generic connected
 * transformations (for classifier maps) or embedded call steps (for nested jobs, which are also
 * recorded in the caller's master-to-child map). Each physical table a classifier map reads or
 * writes becomes a transformation data set paired with a connection data set, joined by a
 * name-matched classifier map and attached to store connections, connection packages and store
 * contents. Work tables chain transformations through a cache of output data sets keyed by work
 * table id, so a writer must be imported before its readers. Column lineage comes from SAS feature
 * maps, with subquery placeholders resolved to real columns, or from an all-inputs-to-each-output
 * fill for some transform roles.
 */
package MITI.bridges.sas.spk.di;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sas.spk.Common.Classifier;
import MITI.bridges.sas.spk.Common.ClassifierMap;
import MITI.bridges.sas.spk.Common.Column;
import MITI.bridges.sas.spk.Common.CustomAssociation;
import MITI.bridges.sas.spk.Common.DataTable;
import MITI.bridges.sas.spk.Common.DatabaseSchema;
import MITI.bridges.sas.spk.Common.DeployedComponent;
import MITI.bridges.sas.spk.Common.DeployedDataPackage;
import MITI.bridges.sas.spk.Common.Directory;
import MITI.bridges.sas.spk.Common.Feature;
import MITI.bridges.sas.spk.Common.FeatureMap;
import MITI.bridges.sas.spk.Common.Job;
import MITI.bridges.sas.spk.Common.PhysicalTable;
import MITI.bridges.sas.spk.Common.RelationalSchema;
import MITI.bridges.sas.spk.Common.Root;
import MITI.bridges.sas.spk.Common.SASClientConnection;
import MITI.bridges.sas.spk.Common.SASLibrary;
import MITI.bridges.sas.spk.Common.ServerContext;
import MITI.bridges.sas.spk.Common.Transformation;
import MITI.bridges.sas.spk.Common.TransformationStep;
import MITI.bridges.sas.spk.Common.WorkTable;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Holds per-job state (model, jobId, unknownBaseType) that importModel resets, plus a work table
 * cache that is created once per instance and kept across importModel calls.
 */
public class MIRSasJobImport {
    /**
     * The masterToChildJobs map belongs to the caller and is filled in place. The bridge supplies
     * the directory structure that receives store contents and sets their metadata origin.
     */
    public MIRSasJobImport(MIRLogger logger, Map<String, List<String>> masterToChildJobs, MIRSasDiImport bridge, MIRDataTypeConverter datatypeConverter) {
        this.logger = logger;
        this.masterToChildJobs = masterToChildJobs;
        this.bridge = bridge;
        this.datatypeConverter = datatypeConverter;
    }

    /**
     * Must run before any other method, because they all write into the model and read the jobId
     * set here. Only associated objects that are TransformationSteps are imported; every other
     * kind is ignored.
     */
    public MIRDiModel importModel(Job sasJob) throws MIRException {
        String name = sasJob.getName();
        String type = sasJob.getPublicType();
        jobId = sasJob.getId();
        model = new MIRDiModel();
        model.setName(name);
        model.setDescription(sasJob.getDesc());
        model.setNativeId(jobId);
        model.setNativeType(type);
        model.setSystemType("SAS");
        // Fallback type for columns whose SAS type code is not recognized. It is looked up against
        // the new model, so it is fetched again on each call.
        unknownBaseType = MIRTypeLib.getUndefinedBaseType(model);
        
        Iterator<CustomAssociation> associations = sasJob.getCustomAssociations().iterator();
        while (associations.hasNext()) {
            CustomAssociation association = associations.next();
            for (Root associatedObject : association.getAssociatedObjects()) {
                if (associatedObject instanceof TransformationStep) {
                    TransformationStep step = (TransformationStep)associatedObject;
                    importTransformationStep(step);
                }
            }            
        }
        return model;
    }

    /**
     * ClassifierMap is tested before Job. Transformations of any other kind, and null entries in
     * the step's list, add nothing to the model.
     */
    private void importTransformationStep(TransformationStep sasTransformationStep) throws MIRException {
        Iterator<Transformation> stepTransformations = sasTransformationStep.getTransformations().iterator();
        while (stepTransformations.hasNext()) {
            Transformation transformation = stepTransformations.next();
            if (transformation == null) {
                continue;
            }
            if (transformation instanceof ClassifierMap) {
                importClassifier(transformation);
            } else if (transformation instanceof Job) {
                // A nested job is modelled as an embedded call step named after that job and
                // carrying its id. Its contents are not imported here.
                MIREmbeddedCallStep callStep = new MIREmbeddedCallStep();
                rootToMIRElement(transformation, callStep);
                model.addActivityStepUniqueName(callStep);
                
                // The child list is created on first use and keyed by the master job's id. For
                // example, master A calling B and then C gives A -> [B, C]. A child called twice
                // is appended twice.
                List<String> childJobs = masterToChildJobs.get(jobId);
                if (childJobs == null) {
                    childJobs = new ArrayList<String>();
                    masterToChildJobs.put(jobId, childJobs);
                }
                childJobs.add(transformation.getId());
            }
        }
    }

    /**
     * importTransformation builds the data sets first. rootToMIRElement then gives the
     * transformation the SAS name, description and id. Setting the native type last makes the
     * transform role the stored native type.
     */
    private void importClassifier(Transformation transformation) throws MIRException {
        MIRTransformation mirTransformation = importTransformation(transformation);
        rootToMIRElement(transformation, mirTransformation);
        mirTransformation.setNativeType(transformation.getTransformRole());
        model.addTransformationUniqueName(mirTransformation);
    }

    /**
     * The cast holds because the only caller reaches this method from the ClassifierMap branch.
     * Inputs are processed before outputs, and feature maps are processed only after both, because
     * connectFeatureMap looks up data sets that must already be attached.
     */
    private MIRTransformation importTransformation(Transformation transformation) throws MIRException {
        ClassifierMap sasClassifierMap = (ClassifierMap)transformation;
        MIRGenericConnectedTransformation mirConnectedTransformation = new MIRGenericConnectedTransformation();
        Iterator<Classifier> inputClassifiers = sasClassifierMap.getClassifierSources().iterator();
        while (inputClassifiers.hasNext()) {
            Classifier classifier = inputClassifiers.next();
            // getClass() compares exact classes, so a subclass of PhysicalTable or WorkTable
            // matches neither branch and is skipped.
            if (classifier.getClass() == PhysicalTable.class) {
                PhysicalTable sourcePhysicalTable = (PhysicalTable)classifier;
                // The same SAS table is imported twice, as an input transformation data set and as
                // a connection data set, so each gets its own features. The classifier map makes
                // data flow from the connection data set into the input data set.
                MIRTransformationDataSet sourceTransformationDataSet = (MIRTransformationDataSet) importClassifier(classifier, new MIRTransformationDataSet());
                mirConnectedTransformation.addInputTransformationDataSetUniqueName(sourceTransformationDataSet);
                
                MIRConnectionDataSet connectionDataSet = (MIRConnectionDataSet) importClassifier(classifier, new MIRConnectionDataSet());
                mirConnectedTransformation.addConnectionDataSet(connectionDataSet);
                MIRClassifierMap importedClassifierMap = connectTwoClassifier(sourceTransformationDataSet, connectionDataSet);
                mirConnectedTransformation.addClassifierMap(importedClassifierMap);
                
                // The returned connection is not used. When no store connection or package can be
                // derived, the connection data set stays attached only to the transformation.
                createConnection(sourcePhysicalTable, connectionDataSet);
            } else if (classifier.getClass() == WorkTable.class) {
                WorkTable sasWorkTable = (WorkTable) classifier;
                MIRTransformationDataSet sourceTransformationDataSet = (MIRTransformationDataSet) importClassifier(classifier, new MIRTransformationDataSet());
                mirConnectedTransformation.addInputTransformationDataSetUniqueName(sourceTransformationDataSet);
                // This finds a data set only if an earlier transformation on this instance listed
                // the work table as a target. Because the map links two different transformations,
                // it is added to the model rather than to this transformation.
                MIRTransformationDataSet destinationTransformationDataSet = outputWorkTable.get(sasWorkTable.getId());
                if (destinationTransformationDataSet != null) {
                    MIRClassifierMap importedClassifierMap = connectTwoClassifier(sourceTransformationDataSet, destinationTransformationDataSet);
                    model.addClassifierMap(importedClassifierMap);
                } else {
                    BLIB.DBG_DEBUG.log(logger,
                            "Cannot find source Worktable with id=" + sasWorkTable.getId() +
                            " (job name:" + model.getName() +
                            ", transformation name:" + transformation.getName()
                    );
                }
                // A TransformationStep2 with no targets at all gets a System connection data set
                // as the destination of each work table it reads. Without it, that data would flow
                // nowhere.
                if (transformation.getTransformRole().equals("TransformationStep2")) {
                    List<Classifier> outputClassifiers = sasClassifierMap.getClassifierTargets();
                    if (outputClassifiers.size() == 0) {
                        createSystemDB(transformation, mirConnectedTransformation, classifier, sourceTransformationDataSet);
                    }
                }
            }
        }
        Iterator<Classifier> outputClassifiers = sasClassifierMap.getClassifierTargets().iterator();
        while (outputClassifiers.hasNext()) {
            Classifier classifier = outputClassifiers.next();
            if (classifier.getClass() == PhysicalTable.class) {
                PhysicalTable sourcePhysicalTable = (PhysicalTable)classifier;
                MIRTransformationDataSet transformationDataSet = (MIRTransformationDataSet) importClassifier(classifier, new MIRTransformationDataSet());
                mirConnectedTransformation.addOutputTransformationDataSetUniqueName(transformationDataSet);
                
                MIRConnectionDataSet connectionDataSet = (MIRConnectionDataSet) importClassifier(classifier, new MIRConnectionDataSet());
                mirConnectedTransformation.addConnectionDataSet(connectionDataSet);
                // The argument order is reversed from the input branch. Data flows from the output
                // data set into the connection data set.
                MIRClassifierMap importedClassifierMap = connectTwoClassifier(connectionDataSet, transformationDataSet);
                mirConnectedTransformation.addClassifierMap(importedClassifierMap);
                
                createConnection(sourcePhysicalTable, connectionDataSet);
            } else if (classifier.getClass() == WorkTable.class) {
                WorkTable sasWorkTable = (WorkTable) classifier;
                MIRTransformationDataSet outputTransformationDataSet = (MIRTransformationDataSet) importClassifier(classifier, new MIRTransformationDataSet());
                mirConnectedTransformation.addOutputTransformationDataSetUniqueName(outputTransformationDataSet);
                // This registers the output for later readers of the same work table id. A later
                // writer of the same id replaces the entry.
                outputWorkTable.put(sasWorkTable.getId(), outputTransformationDataSet);
            }
        }
        // ModelScoring ignores the SAS feature maps and uses only the cartesian fill.
        // BusinessRule, below, first applies the feature maps and then runs the fill, which
        // touches only outputs still lacking sources.
        if (transformation.getTransformRole().equals("ModelScoring")) {
            connectFeaturesCartisian(mirConnectedTransformation);
        } else {
            Iterator<FeatureMap> sasFeatureMaps = sasClassifierMap.getFeatureMaps().iterator();
            while (sasFeatureMaps.hasNext()) {
                FeatureMap sasFeatureMap = sasFeatureMaps.next();
                // Subquery sources must be appended before connectFeatureMap reads the same source
                // list. Otherwise features fed through a subquery would get no lineage.
                addSubqueryColumnSourcesToFeatureMap(sasClassifierMap, sasFeatureMap);
                connectFeatureMap(mirConnectedTransformation, sasFeatureMap);
            }
        }
        
        if (transformation.getTransformRole().equals("BusinessRule")) {
            connectFeaturesCartisian(mirConnectedTransformation);
        }
        return mirConnectedTransformation;
    }

    /**
     * A source column with no table and an empty name is a subquery placeholder. Resolved columns
     * are collected in a separate list and added only after the loop, so the list being iterated
     * is never changed mid-iteration. The placeholders stay in the list, and connectFeatureMap
     * skips them because their table is null.
     */
    private void addSubqueryColumnSourcesToFeatureMap(ClassifierMap sasClassifierMap, FeatureMap sasFeatureMap) {
        List<Column> directSources = new ArrayList<Column>();
        Iterator<Feature> sourceFeatures = sasFeatureMap.getFeatureSources().iterator();
        while (sourceFeatures.hasNext()) {
            Feature sasFeature = sourceFeatures.next();
            if (sasFeature instanceof Column) {
                Column sasColumn = (Column) sasFeature;
                if (sasColumn.getTable() == null && sasColumn.getName().isEmpty()) {
                    // this is a column from subquery
                    lookForSubqueryColumnSource(sasClassifierMap, sasColumn, directSources);
                }
            }
        }
        if (directSources.size() > 0) {
            sasFeatureMap.getFeatureSources().addAll(directSources);
        }
    }

    @SuppressWarnings("unchecked")
    private void lookForSubqueryColumnSource(ClassifierMap sasClassifierMap, Column column, List<Column> directSources) {
        List<Column> mappedColumns = (List<Column>)(
                sasClassifierMap.getSubquerySourceMap().get(column.getId())
        );
        if (mappedColumns != null) {
            Iterator<Column> it = mappedColumns.iterator();
            while (it.hasNext()) {
                Column mappedColumn = (Column) it.next();
                if (mappedColumn.getTable() == null && mappedColumn.getName().isEmpty()) {
                    // this is a column from subquery
                    lookForSubqueryColumnSource(sasClassifierMap, mappedColumn, directSources);
                } else {
                    directSources.add(mappedColumn);
                }
            }
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void connectFeaturesCartisian(MIRGenericConnectedTransformation transformation) {
        for (
                MIRTransformationDataSet outputDataSet : (SortedSet<MIRTransformationDataSet>)(SortedSet)transformation.getOutputTransformationDataSets()
        ) {
            MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(outputDataSet, true);
            for (MIRFeature feature : (SortedSet<MIRFeature>)(SortedSet)outputDataSet.getFeatures()) {
                if (
                        feature.getDestinationOfFeatureMap() == null ||
                        feature.getDestinationOfFeatureMap().getSourceFeatureCount() == 0
                ) {
                    MIRFeatureMap featureMap = new MIRFeatureMap();
                    classifierMap.addFeatureMap(featureMap);
                    featureMap.addDestinationFeature(feature);
                    for (MIRTransformationDataSet inputDataSet : (SortedSet<MIRTransformationDataSet>)(SortedSet)transformation.getInputTransformationDataSets()) {
                        MIRBridgeLib.addSourceClassifier(classifierMap, inputDataSet);
                        for (MIRFeature sourceFeature : (SortedSet<MIRFeature>)(SortedSet)inputDataSet.getFeatures()) {
                            featureMap.addSourceFeature(sourceFeature);
                        }
                    }
                }
            }
        }
    }

    /**
     * The connection data set takes the transformation's name instead of the work table's. It is
     * placed in a package named after the job, inside a store connection called System. Each of
     * these is created on first use and reused by name afterwards.
     */
    private void createSystemDB(
            Transformation transformation, 
            MIRGenericConnectedTransformation mirConnectedTransformation,
            Classifier systemDB, 
            MIRTransformationDataSet transformationDataSet) throws MIRException {
        MIRConnectionDataSet connectionDataSet = (MIRConnectionDataSet) importClassifier(systemDB, new MIRConnectionDataSet());
        mirConnectedTransformation.addConnectionDataSet(connectionDataSet);

        MIRClassifierMap importedClassifierMap = connectTwoClassifier(connectionDataSet, transformationDataSet);
        mirConnectedTransformation.addClassifierMap(importedClassifierMap);
        connectionDataSet.setName(transformation.getName());
        connectionDataSet.setPhysicalName(transformation.getName());
 
        MIRStoreConnection mirStoreConnection = null;
        String systemDBName = "System";
        String systemType = "SAS";
        byte storeType = 0;
        // The store content lives in the bridge's shared directory structure, while the store
        // connection belongs to this model. Both are looked up by the same name, so each job gets
        // its own connection that refers to one shared content.
        createStoreContent(systemDBName, storeType, systemType);

        mirStoreConnection = model.getStoreConnection(systemDBName);
        if (mirStoreConnection == null) {
            mirStoreConnection = new MIRStoreConnection();
            mirStoreConnection.setName(systemDBName);
            mirStoreConnection.setSystemType(systemType);
            mirStoreConnection.setStoreType(storeType);
            model.addStoreConnection(mirStoreConnection);
        }
        MIRConnectionPackage mirConnectionPackage = createConnectionPackage(model.getName(), mirStoreConnection);
        mirConnectionPackage.addClassifier(connectionDataSet);
    }

    /**
     * The choice depends on the table's package: a SAS library or a database schema. Any other
     * package, or none, returns null and leaves the data set without a connection package.
     */
    private MIRStoreConnection createConnection(PhysicalTable sourcePhysicalTable, MIRConnectionDataSet connectionDataSet) throws MIRException {
        RelationalSchema rs = sourcePhysicalTable.getTablePackage();
        MIRStoreConnection mirStoreConnection = null;
        if (rs instanceof SASLibrary) {
            mirStoreConnection = createConnectionFromLibrary(connectionDataSet, rs);
        } else if (rs instanceof DatabaseSchema) {
            mirStoreConnection = createConnectionFromSchema(connectionDataSet, rs);
        }
        return mirStoreConnection;
    }

    @SuppressWarnings("unchecked")
    private MIRStoreConnection createConnectionFromSchema(MIRConnectionDataSet connectionDataSet, RelationalSchema rs) throws MIRException {
        DatabaseSchema databaseSchema = (DatabaseSchema)rs;
        List<DeployedDataPackage> usedByPackages = databaseSchema.getUsedByPackages();
        MIRStoreConnection existingConnection = null;
        if (usedByPackages.size() == 1) {
            DeployedDataPackage ddp = (DeployedDataPackage)usedByPackages.get(0);
            if (ddp instanceof SASLibrary) {
                SASLibrary library = (SASLibrary)ddp;
                existingConnection = createConnection(library);
                if (existingConnection != null) {
                    MIRConnectionPackage mirConnectionPackage = createConnectionPackage(databaseSchema.getSchemaName(), existingConnection);
                    mirConnectionPackage.addClassifier(connectionDataSet);
                }
            }
        }
        return existingConnection;
    }

    @SuppressWarnings("unchecked")
    private MIRStoreConnection createConnectionFromLibrary(MIRConnectionDataSet connectionDataSet, RelationalSchema rs) throws MIRException {
        SASLibrary library = (SASLibrary) rs;
        MIRStoreConnection mirStoreConnection = createConnection(library);
        if (mirStoreConnection != null) {
            List<DeployedDataPackage> usingPackages = library.getUsingPackages();
            DeployedDataPackage usedByObject = null;
            if (usingPackages.size() == 1) {
                usedByObject = (DeployedDataPackage) usingPackages.get(0);
            }
            if (usedByObject != null) {
                if (usedByObject instanceof DatabaseSchema) {
                    DatabaseSchema usedBySchema = (DatabaseSchema) usedByObject;
                    MIRConnectionPackage mirConnectionPackage = createConnectionPackage(
                            usedBySchema.getSchemaName(),
                            mirStoreConnection);
                    mirConnectionPackage.addClassifier(connectionDataSet);
                } else if (usedByObject instanceof Directory) {
                    MIRConnectionPackage mirConnectionPackage = createConnectionPackage(library.getLibRef(),
                            mirStoreConnection);
                    mirConnectionPackage.addClassifier(connectionDataSet);
                }
            }
        }
        return mirStoreConnection;
    }

    /**
     * This gets or creates a package by name, so repeated calls for the same name on one
     * connection return the same package.
     */
    private MIRConnectionPackage createConnectionPackage(String packageName, MIRStoreConnection mirStoreConnection) {
        MIRConnectionPackage mirConnectionPackage = mirStoreConnection.getConnectionPackage(packageName);
        if (mirConnectionPackage == null) {
            mirConnectionPackage = new MIRConnectionPackage();
            mirConnectionPackage.setName(packageName);
            mirStoreConnection.addConnectionPackage(mirConnectionPackage);
        }
        return mirConnectionPackage;
    }

    /**
     * A library with its own client connection takes precedence. Otherwise the connection comes
     * from its server context, which can yield null.
     */
    private MIRStoreConnection createConnection(SASLibrary library) throws MIRException {
        SASClientConnection clientConn = library.getLibraryConnection();
        if (clientConn != null) {
            return createStoreConnectionFromClientConnection(library, clientConn);
        }

        return createStoreConnectionFromServerContext(library);
    }

    /**
     * This succeeds only when the library has exactly one deployed component and that component is
     * a ServerContext; otherwise it returns null. The engine BASE gives system type SAS and any
     * other engine gives ODBC. The connection and content take the server context's name.
     */
    private MIRStoreConnection createStoreConnectionFromServerContext(SASLibrary library) throws MIRException {
        String systemType = "ODBC";
        @SuppressWarnings("unchecked")
        List<DeployedComponent> deployedComponents = library.getDeployedComponents();
        if (deployedComponents.size() == 1) {
            DeployedComponent deployedComponent = (DeployedComponent)deployedComponents.get(0);
            if (deployedComponent instanceof ServerContext) {
                ServerContext serverContext = (ServerContext)deployedComponent;
                if (library.getEngine().equals("BASE")) {
                    systemType = "SAS";
                }
                String contentName = serverContext.getName();
                createStoreContent(contentName, (byte) 0, systemType);
                MIRStoreConnection mirStoreConnection = model.getStoreConnection(contentName);
                if (mirStoreConnection == null) {
                    mirStoreConnection = new MIRStoreConnection();
                    mirStoreConnection.setName(contentName);
                    mirStoreConnection.setStoreType((byte) 0);
                    mirStoreConnection.setSystemType(systemType);
                    model.addStoreConnection(mirStoreConnection);
                }
                return mirStoreConnection;
            }
        }
        return null;
    }

    private MIRStoreConnection createStoreConnectionFromClientConnection(SASLibrary library,
            SASClientConnection clientConn) throws MIRException {
        // Only the TERADATA engine changes the system type; every other engine maps to ODBC. Store
        // contents and connections are shared by name, so two libraries with the same client
        // connection name end up in one store connection.
        String systemType = "ODBC";
        if (library.getEngine().equals("TERADATA")) {
            systemType = "TERADATA";
        }
        
        String contentName = clientConn.getName();
        createStoreContent(contentName, (byte) 0, systemType);

        MIRStoreConnection mirStoreConnection = model.getStoreConnection(contentName);
        if (mirStoreConnection == null) {
            mirStoreConnection = new MIRStoreConnection();
            mirStoreConnection.setName(contentName);
            mirStoreConnection.setSystemType(systemType);
            mirStoreConnection.setStoreType((byte) 0);
            model.addStoreConnection(mirStoreConnection);
        }
        return mirStoreConnection;
    }

    /**
     * Maps each feature of the destination classifier to the source feature with the same physical name,
     * or, failing that, the same name.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private MIRClassifierMap connectTwoClassifier(MIRClassifier destinationClassifier, MIRClassifier sourceClassifier) {
        // The destination classifier comes first in the parameters, and data flows from the source
        // to it. Every destination feature gets a feature map, even when no source feature
        // matches. Both classifiers are normally built from the same SAS table, so their features
        // line up by physical name.
        MIRClassifierMap classifierMap = new MIRClassifierMap();
        classifierMap.addSourceClassifier(sourceClassifier);
        classifierMap.addDestinationClassifier(destinationClassifier);
        for (MIRFeature destinationFeature : (SortedSet<MIRFeature>)(SortedSet)destinationClassifier.getFeatures()) {
            MIRFeatureMap featureMap = new MIRFeatureMap();
            classifierMap.addFeatureMap(featureMap);
            featureMap.addDestinationFeature(destinationFeature);
            MIRFeature sourceFeature = sourceClassifier.getFeature(destinationFeature.getPhysicalName());
            if (sourceFeature == null) {
                sourceFeature = sourceClassifier.getFeature(destinationFeature.getName());
            }
            featureMap.addSourceFeature(sourceFeature);
        }
        return classifierMap;
    }

    /**
     * For each SAS source column that has a table, this finds the input data set by SAS table name
     * (physical tables only) or else by table name. It then finds the feature by column name or
     * else by name. Each target column with a table is resolved the same way among the outputs,
     * and the source is added to the target feature's map. Columns without a table, including
     * subquery placeholders, are skipped.
     */
    private void connectFeatureMap(MIRGenericConnectedTransformation transformation, FeatureMap sasFeatureMap) {
        Iterator<Feature> sourceFeatures = sasFeatureMap.getFeatureSources().iterator();
        while (sourceFeatures.hasNext()) {
            Feature sasSourceFeature = sourceFeatures.next();
            if (sasSourceFeature instanceof Column) {
                Column sourceColumn = (Column) sasSourceFeature;
                DataTable sourceTable = sourceColumn.getTable();
                if (sourceTable != null) {
                    MIRTransformationDataSet sourceDataSet = null;
                    if (sourceTable instanceof PhysicalTable) {
                        sourceDataSet = transformation.getInputTransformationDataSet(((PhysicalTable) sourceTable).getSASTableName());
                    }
                    if (sourceDataSet == null) {
                        sourceDataSet = transformation.getInputTransformationDataSet(sourceTable.getName());
                    }
                    MIRFeature mirSourceFeature = sourceDataSet.getFeature(sourceColumn.getColumnName());
                    if (mirSourceFeature == null) {
                        mirSourceFeature = sourceDataSet.getFeature(sasSourceFeature.getName());
                    }
                    if (mirSourceFeature != null) {
                        Iterator<Feature> targetFeatures = sasFeatureMap.getFeatureTargets().iterator();
                        while (targetFeatures.hasNext()) {
                            Feature sasTargetFeature = targetFeatures.next();
                            if (sasTargetFeature instanceof Column) {
                                Column targetColumn = (Column) sasTargetFeature;
                                DataTable targetTable = targetColumn.getTable();
                                if (targetTable != null) {
                                    MIRTransformationDataSet targetDataSet = null;
                                    if (targetTable instanceof PhysicalTable) {
                                        targetDataSet = transformation.getOutputTransformationDataSet(((PhysicalTable) targetTable).getSASTableName());
                                    }
                                    if (targetDataSet == null) {
                                        targetDataSet = transformation.getOutputTransformationDataSet(targetTable.getName());
                                    }
                                    MIRFeature mirTargetFeature = targetDataSet.getFeature(targetColumn.getColumnName());
                                    if (mirTargetFeature == null) {
                                        mirTargetFeature = targetDataSet.getFeature(sasTargetFeature.getName());
                                    }
                                    // These calls reuse the map that already feeds the output data
                                    // set and the target feature, if one exists. So several SAS
                                    // feature maps naming the same target add to one set of
                                    // sources instead of making new maps.
                                    MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(targetDataSet, true);
                                    MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(mirTargetFeature, true);
                                    MIRBridgeLib.addSourceClassifier(classifierMap, sourceDataSet);
                                    MIRBridgeLib.addSourceFeature(featureMap, mirSourceFeature);
                                }
                            }
                        }
                    } else {
                        // An unmatched source column is only logged at debug level, so missing
                        // lineage shows up in the log and not as a failure.
                        BLIB.DBG_DEBUG.log(logger,
                                "Cannot find source feature in " + sourceDataSet.getName() +
                                " (job name:" + model.getName() +
                                ", transformation name:" + transformation.getName()
                        );
                    }
                }
            }
        }
    }

    /**
     * rootToMIRElement sets the native id, and the next step overwrites it. The physical name
     * starts as the classifier's name and becomes the SAS table name for physical tables. Columns
     * are imported only for physical tables (instanceof, so subclasses count too); other
     * classifiers get no features.
     */
    private MIRClassifier importClassifier(Classifier sasClassifier, MIRClassifier mirClassifier) {
        rootToMIRElement(sasClassifier, mirClassifier);
        mirClassifier.setPhysicalName(sasClassifier.getName());
        mirClassifier.setNativeId("");
        
        if (sasClassifier instanceof PhysicalTable) {
            PhysicalTable physicalTable = (PhysicalTable)sasClassifier;
            mirClassifier.setPhysicalName(physicalTable.getSASTableName());
            Iterator<Column> columns = physicalTable.getColumns().iterator();
            while (columns.hasNext()) {
                Column column = columns.next();
                importColumn(column, mirClassifier);
            }
        }
        
        return mirClassifier;
    }
    /**
     * The feature kind follows the owning classifier: data attributes for transformation data sets
     * and connection attributes otherwise. A SAS column type of 0 with code C or N gets a derived
     * type; anything else keeps unknownBaseType. Example: C with length 20 and scale 0 gives
     * getImportType("Character", 20, 0, "") derived from base type char.
     */
    private MIRFeature importColumn(Column column, MIRClassifier mirClassifier) {
        String name = column.getName();
        String physicalName = column.getColumnName();
        int sasColumnType2 = column.getColumnType();
        String sasColumnType = column.getSASColumnType();
        int sasColumnLength = column.getSASColumnLength();
        double sasColumnScale = column.getSASScale();
        String defaultSqlNatType = "";
        MIRFeature mirFeature = null;
        if (mirClassifier instanceof MIRTransformationDataSet) {
            mirFeature = new MIRTransformationDataAttribute();
        } else {
            mirFeature = new MIRConnectionDataAttribute();
        }
        MIRType mirType = unknownBaseType;
        if (sasColumnType2 == 0) {
            if (sasColumnType.equals("C")) {
                // The scale arrives as a double and is truncated to an int for the converter, so
                // 2.9 becomes 2.
                MIRDerivedType derivedType = datatypeConverter.getImportType("Character",
                        sasColumnLength, (int)sasColumnScale, defaultSqlNatType); 
                derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, "char"));
                mirType = derivedType;
            } else if (sasColumnType.equals("N")) {
                MIRDerivedType derivedType = datatypeConverter.getImportType("Numeric",
                        sasColumnLength, (int)sasColumnScale, defaultSqlNatType); 
                derivedType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, "number"));
                mirType = derivedType;
            }
            // A derived type from the converter is added to the model only when no model owns it
            // yet. This avoids adding the same type twice.
            if (mirType != null && mirType.getModel() == null) {
                model.addType(mirType);
            }
        }
        mirFeature.setName(name);
        mirFeature.setPhysicalName(physicalName);
        mirClassifier.addFeature(mirFeature);
        // The position is the feature count after the add, so positions start at 1: the first
        // column gets 1 and the third gets 3.
        mirFeature.setPosition((short)(mirClassifier.getFeatureCount()));
        mirFeature.addType(mirType);
        return mirFeature;
    }
    /**
     * Copies the name, description and id that every imported MIR element takes from its SAS
     * object.
     */
    private void rootToMIRElement(Root from, MIRElement to) {
        to.setName(from.getName());
        to.setDescription(from.getDesc());
        to.setNativeId(from.getId());
    }

    /**
     * A store content is created only when the directory structure has none under this name. The
     * first caller therefore fixes its system type and store type, and later calls with other
     * values change nothing. The new store model is marked with the META_INTEGRATION metadata
     * origin profile.
     */
    private void createStoreContent(String repositoryName, byte storeType, String systemType) throws MIRException {
        MIRStoreModel store = null;
        MIRStoreContent storeContent = null;
        String modelName = repositoryName;
        MIRDirectoryStructureModel dirStructure = bridge.directoryStructure;
        if (dirStructure.getConnectionStoreContent(modelName) == null) {
            storeContent = new MIRStoreContent();
            storeContent.setName(modelName);
            store = new MIRStoreModel();
           
            store.setName(modelName);
            store.setSystemType(systemType);
            store.setStoreType(storeType);
            storeContent.addModel(store);
            dirStructure.addConnectionStoreContent(storeContent);
            bridge.setMetadataOrigin(store, ProfileIds.META_INTEGRATION);
        }
    }

    /**
     * Map shared with the caller, from a master job id to the ids of the jobs it calls, in call
     * order.
     */
    private Map<String, List<String>> masterToChildJobs;
    /**
     * Id of the job being imported, used as the key into masterToChildJobs.
     */
    private String jobId;
    private MIRSasDiImport bridge;
    private MIRLogger logger;
    /**
     * Model being built; importModel replaces it, and every helper writes into it.
     */
    private MIRDiModel model;
    /**
     * Work table id to the output data set that writes it. It is filled while targets are
     * processed and read while sources are processed, and it is never cleared.
     */
    private Map<String, MIRTransformationDataSet> outputWorkTable = new HashMap<String, MIRTransformationDataSet>();
    private MIRDataTypeConverter datatypeConverter;
    /**
     * Undefined base type of the current model, used for columns with unrecognized SAS types.
     */
    private MIRBaseType unknownBaseType;

}
