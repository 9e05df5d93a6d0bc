/*
 * Collects JSON trace records while components are imported, then rewires the model so that data
 * sets standing in for a JSON source are tied to the real connection. Each TraceToPackage starts
 * from a root feature; processPackages walks feature maps backwards from it to a connection data
 * attribute. For BAPI packages it then redirects downstream maps to the root feature and deletes
 * the data sets; otherwise it moves the data sets into the connection's data package, renaming and
 * repositioning their features. A second pass deletes the reused connection features and, for
 * Kafka connections, strips the name prefix, and the shared list is emptied at the end.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.KafkaConnection;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Singleton class used to collect json package traces.
 */
public class JSONPostProcessor {
    private JSONPostProcessor() {

    }

    /**
     * Created lazily on first call; every caller shares the same trace list, so traces stay queued
     * until processPackages or clean runs.
     */
    public static JSONPostProcessor getInstance() {
        if (Instance == null) {
            Instance = new JSONPostProcessor();
        }
        return Instance;
    }

    private static JSONPostProcessor Instance;

    /**
     * This class is used to traces json package traces. creatorName is json name, traceFrom is a starting json root feature, inheritedDataSets is a set of datasets that will be replaced by json package
     * connectionFeature is a connecion json feature: connection->classifier->feature, which is assigned during post processing
     */
    public static class TraceToPackage
    {
        String creatorName = "";
        public TraceToPackage(String creatorName)
        {
            this.creatorName = creatorName;
        }
        MIRFeature traceFrom = null;
        public void addTraceFeatureFrom(MIRFeature feature)
        {
            traceFrom = feature;
        }
        Set<MIRClassifier> inheritedDataSets = new HashSet<>();
        public void addInheritedDataSet (MIRClassifier cls)
        {
            inheritedDataSets.add(cls);
        }
        MIRFeature connectionFeature = null;
    }

    /**
     * List of json traces to be processed
     */
    List<TraceToPackage> tracePackage = new ArrayList<>();

    public void addTracePackage(TraceToPackage trackPackage)
    {
        tracePackage.add(trackPackage);
    }

    public void clean()
    {
        tracePackage.clear();
    }
    private MIRClass convertToClassType(MIRFeature mirFeature, MIRDiModel root, MIRConnectionPackage diPackage) {
        if (mirFeature.getType() == null || !(mirFeature.getType() instanceof MIRClassType))
        {
            mirFeature.removeType();
            MIRClassType type = new MIRClassType();
            type.setName(mirFeature.getName());
            root.addType(type);
            mirFeature.addType(type);
        }
        MIRClassType type = (MIRClassType)mirFeature.getType();
        MIRClass cls = type.getAssociatedClass();
        if (cls == null)
        {
            cls = new MIRClass();
            cls.setName(mirFeature.getName());
            type.addAssociatedClass(cls);
            diPackage.addNamespaceElement(cls);
        }
        return cls;
    }

    /**
     * Processes the collected traces. It replaces all inherited datasets with json package
     */
    public void processPackages(MIRDiModel diModel) {
        /**
         * First pass is Goal is to remove or reuse all connections entries
         */
        try {
            for (TraceToPackage ttp : tracePackage) {
                BLIB.DBG_DEBUG.log("Processing trace package " + ttp.creatorName);
                // Saved on the record because the second pass needs it after the first pass has
                // renamed and moved data sets.
                MIRFeature connectionFeature = traceToConnection(ttp.traceFrom);
                ttp.connectionFeature = connectionFeature;
                if (connectionFeature != null) {
                    MIRClassifier connectionClassifier = (MIRClassifier) connectionFeature.getParent();
                    // The first package that imports the classifier is preferred over the package
                    // that owns it.
                    MIRConnectionDataPackage cdp = (MIRConnectionDataPackage) connectionClassifier.getImportedByPackages().first();
                    if (cdp == null)
                        cdp = connectionClassifier.getConnectionDataPackage();
                    if (cdp.getNativeType().equals("BAPI")) {
                        //No connection reuse
                        //for all datasets, find destinationsOfFeatureMap, replace their source with ttp.traceFrom
                        MIRFeature newTraceRootFeature = ttp.traceFrom;
                        for (MIRClassifier cls : ttp.inheritedDataSets) {
                            for (MIRFeature clsFeature : (SortedSet<MIRFeature>) (SortedSet) cls.getFeatures()) {
                                // Every map that read from this data set feature also gets the
                                // trace root as a source; the feature is then detached from those
                                // maps and the data set deleted, so downstream maps read from the
                                // root directly.
                                for (MIRFeatureMap clsFeatureMap : (SortedSet<MIRFeatureMap>) (SortedSet) clsFeature.getSourceOfFeatureMaps()) {
                                    clsFeatureMap.addSourceFeature(newTraceRootFeature);
                                }
                                clsFeature.removeSourceOfFeatureMaps();
                            }
                            cls.delete();
                        }
                    } else {
                        //Reuse of the old classifier
                        Map<String,MIRFeature> order = new HashMap<>();
                        if (cdp != null) {
                            // Indexes by name the features of every classifier in the package
                            // whose name matches the connection classifier, so features that
                            // already exist keep their positions.
                            for (MIRClassifier cdpClass : (SortedSet<MIRClassifier>) (SortedSet) cdp.getClassifiers()) {
                                if (cdpClass.getName().equals(connectionClassifier.getName())) {
                                    for (MIRFeature clssFeature : (SortedSet<MIRFeature>) (SortedSet) cdpClass.getFeatures()) {
                                        order.put(clssFeature.getName(), clssFeature);
                                    }
                                }
                            }
                            // Worked example: with three indexed features and connection feature
                            // json, a data set feature a whose json.a exists takes that position,
                            // while b with no json.b gets position 4 and the next new one gets 5.
                            short newPosition = (short) (order.size() + 1);
                            for (MIRClassifier cls : ttp.inheritedDataSets) {
                                //reuse connection's datapackage connector
                                cls.setName(connectionClassifier.getName());
                                cls.setNativeType("FILE");
                                cdp.addClassifier(cls);
                                for (MIRFeature clsFeature : (List<MIRFeature>) (List) cls.getFeatureByPosition()) {
                                    String featureName = clsFeature.getName();
                                    String outputFileFeatureName = connectionFeature.getName() + "." + featureName;
                                    MIRFeature outputFileFeature = order.get(outputFileFeatureName);
                                    if (outputFileFeature != null) {
                                        clsFeature.setPosition(outputFileFeature.getPosition());
                                    } else {
                                        clsFeature.setPosition(newPosition++);
                                    }
                                    clsFeature.setName(outputFileFeatureName);
                                }
                            }
                        }
                    }
                } else {
                    BLIB.DBG_DEBUG.log("Trace for feature no found");
                }
            }
            /**
             * Second pass is delete all temporary connections json
             */
            Set<MIRFeature> connectionFeatures = new HashSet<>();
            for (TraceToPackage ttp : tracePackage) {
                MIRFeature connectionFeature = ttp.connectionFeature;
                if (connectionFeature != null) {
                    MIRClassifier connectionClassifier = (MIRClassifier) connectionFeature.getParent();
                    MIRConnectionDataPackage cdp = (MIRConnectionDataPackage) connectionClassifier.getImportedByPackages().first();
                    if (cdp == null)
                        cdp = connectionClassifier.getConnectionDataPackage();
                    //don't delete the feature itself, it was reused
                    if (!cdp.getNativeType().equals("BAPI"))
                        connectionFeatures.add(connectionFeature);
                    //remove leading name from all fields separated by .
                    MIRObject parent = cdp.getParent();
                    // Climbs the owner chain from the data package to the nearest store
                    // connection; the Kafka check stays false if none is found.
                    while (parent != null && !(parent instanceof MIRStoreConnection))
                        parent = parent.getParent();
                    boolean isKafkaConnection = false;
                    if (parent != null && parent instanceof MIRStoreConnection) {
                        MIRStoreConnection connection = (MIRStoreConnection) parent;
                        isKafkaConnection = connection.getNativeType().equals(KafkaConnection.KAFKA_FOLDER_TYPE);
                    }
                    if (isKafkaConnection) {
                        for (MIRClassifier cls : ttp.inheritedDataSets) {
                            for (MIRFeature clsFeature : (List<MIRFeature>) (List) cls.getFeatureByPosition()) {
                                String name = clsFeature.getName();
                                // Drops everything up to the first '.', so json.a becomes a; a
                                // name without '.' is unchanged because indexOf gives -1 and the
                                // substring starts at 0.
                                clsFeature.setName(name.substring(name.indexOf(".") + 1));
                            }
                        }
                    }
                }
            }
            for (MIRFeature connectionFeature : connectionFeatures) {
                connectionFeature.delete();
            }
        } finally {
            // Clearing in finally keeps a failed run from leaving traces for the next one.
            clean();
        }
    }

    /**
     * Returns true if the feature is a connection data attribute.
     */
    boolean isConnectionFeature(MIRFeature feature) {
        return (feature instanceof MIRConnectionDataAttribute);
    }

    /**
     * Traces a feature to a connection.
     * Returns result of the tracing
     */
    MIRFeature traceToConnection(MIRFeature traceFrom) {
        // Follows feature maps upstream until it meets a connection data attribute; it returns
        // null as soon as a step has no usable source.
        MIRFeature connectio_feature = traceFrom;
        while (connectio_feature != null && !isConnectionFeature(connectio_feature)) {
            connectio_feature = getSourceFeature(connectio_feature);
        }
        if (connectio_feature != null && isConnectionFeature(connectio_feature)) {
            return connectio_feature;
        }
        return null;
    }

    /**
     * Tracess a single feature. Gets feture's destinationOfFeatureMap and returns its single source feature,
     * or the feature named by the map's operation when it has no sources; otherwise returns null.
     */
    MIRFeature getSourceFeature(MIRFeature feature) {
        MIRFeature sourceFeature = null;
        MIRFeatureMap featureMap = feature.getDestinationOfFeatureMap();
        // Only the map returned by getDestinationOfFeatureMap is followed; extra incoming maps are
        // just logged.
        if (feature.getDestinationOfFeatureMapCount() > 1) {
            BLIB.DBG_DEBUG.log("Feature has multiple destinationOf");
        }
        if (featureMap != null) {
            MIRClassifierMap classifierMap = featureMap.getClassifierMap();
            if (featureMap.getSourceFeatureCount() == 1) {
                sourceFeature = (MIRFeature) featureMap.getSourceFeatures().first();
            } else if (featureMap.getSourceFeatureCount() == 0) {
                if (!featureMap.getOperation().isEmpty()) {
                    // The operation must be exactly Classifier.Feature: "row1.name" looks up
                    // classifier row1 among the map's sources and its feature name, while "a.b.c"
                    // gives three tokens and leaves the result null.
                    String[] tokes = featureMap.getOperation().split("\\.");
                    if (tokes.length == 2) {
                        String sourceClassifierName = tokes[0].trim();
                        MIRClassifier cls = classifierMap.getSourceClassifier(sourceClassifierName);
                        if (cls != null) {
                            String sourceFeatureName = tokes[1].trim();
                            MIRFeature cudtomSrcFeature = cls.getFeature(sourceFeatureName);
                            sourceFeature = cudtomSrcFeature;
                        }
                    }
                }
            }
        }

        return sourceFeature;
    }
}
