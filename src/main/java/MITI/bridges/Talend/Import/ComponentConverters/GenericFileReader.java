/*
 * Turns a file-reading component node into a reader transformation whose output data set is linked
 * to a connection data set that stands for the file. internalConvert builds the FLOW output data
 * set, adds an error data set when an enabled REJECT target exists, and attaches any flat-file
 * descriptor. It then creates one classifier map with the output data set as its destination. Next
 * it resolves the file's connection namespace and store connection from the connection's path info
 * and sets their types. Last, createConnectionDataSets reads that first classifier map back and
 * adds the file data set as its source, with per-column feature maps. Subclasses supply the
 * connection properties and the descriptor; getPackage is a standalone helper that walks a
 * '!'-separated path into nested connection packages.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;

import java.util.SortedSet;

public abstract class GenericFileReader extends AbstractComponentConverter {
    /**
     * Native type given to every connection data set built here; GenericFileWriter uses it too, so
     * reader and writer file data sets share one type.
     */
    public static String FILE = "FILE";

    /**
     * Must return a FileConnection, since internalConvert casts the result and otherwise fails
     * with ClassCastException.
     */
    protected abstract AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType);

    /**
     * May return null, in which case no descriptor is attached to the reader.
     */
    protected abstract MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType);

    @Override
    protected void internalConvert(MIRTransformation mirTransformation, INodeType nodeType, MIRDiModel mirDiModel) {

        FileConnection connection = (FileConnection) getConnectionProperties(this, nodeType);

        // The cast holds for the object made by createMirTransformation below.
        MIRReaderTransformation mirReaderTransformation = (MIRReaderTransformation) mirTransformation;

        IMetadata fileMetaData = nodeType.getOutputMetadataType("FLOW");
        // The FLOW output metadata becomes the reader's output data set, which is also the
        // classifier map's destination below; createConnectionDataSets later matches its features
        // by name.
        MIRTransformationDataSet tramsformationDataset = (MIRTransformationDataSet) convertToDataSet(mirDiModel, true, new MIRTransformationDataSet(), fileMetaData, nodeType);
        mirReaderTransformation.addOutputTransformationDataSet(tramsformationDataset);

        INodeType rejectTarget = nodeType.getTargetNode("REJECT");
        // The error data set is built only when a REJECT link exists and its target node is
        // enabled.
        if (rejectTarget != null && rejectTarget.isEnabled()) {
            IMetadata rejectDescription = nodeType.getOutputMetadataType("REJECT");

            MIRTransformationDataSet errorMIR = (MIRTransformationDataSet) convertToDataSet(mirDiModel, true, new MIRTransformationDataSet(), rejectDescription, nodeType);
            if (errorMIR != null) {
                mirReaderTransformation.addErrorTransformationDataSet(errorMIR);
            }
        }

        //flat file metadata
        MIRFlatFileDescriptor flatFileDescriptor = collectFlatFileDescriptor(nodeType);
        if (flatFileDescriptor != null) {
            mirReaderTransformation.addFlatFileDescriptor(flatFileDescriptor);
        }

        //mapping between transformation and connection
        MIRClassifierMap classifierMap = new MIRClassifierMap();
        // The map must be added here, before createConnectionDataSets runs, because that method
        // and getOrCreateConnecetionDataSet fetch it with getClassifierMaps().first(), which fails
        // on an empty set.
        classifierMap.addDestinationClassifier(tramsformationDataset);
        mirReaderTransformation.addClassifierMap(classifierMap);

        String pathInfo = connection.getPathInfo();
        StringBuilder fileName = new StringBuilder();

        // fileName is passed in empty and read afterwards as the file data set's name, so this
        // call is what fills it from pathInfo.
        MIRConnectionNamespace mirConnectionNamespace = MIRBridgeLib.getConnectionNamespace(mirDiModel, pathInfo, fileName);

        MIRStoreConnection mirStoreConnection = MIRBridgeLib.getStoreConnection(mirConnectionNamespace);

        // Store content is looked up or created under the store connection's name, and its native
        // type is copied onto the connection two lines down.
        MIRStoreContent mirStoreContent = connection.getOrCreateStoreContent(mirDiModel, mirStoreConnection.getName());

        mirStoreConnection.setStoreType(connection.GetStoreType());
        mirStoreConnection.setSystemType(connection.GetSystemType());
        mirStoreConnection.setNativeType(mirStoreContent.getNativeType());

        MIRConnectionDataSet mirConnectionDatabaseTable = createConnectionDataSets(mirReaderTransformation, mirDiModel, nodeType, fileName.toString());
        mirConnectionNamespace.addClassifier(mirConnectionDatabaseTable);
    }

    /**
     * Builds a second data set from the same FLOW metadata, so both data sets carry the same
     * column names. Each output feature that has a namesake in the file data set gets a feature
     * map from file column to output column; for example, output features id and name against file
     * features id and name give two maps. At least one classifier map must already exist on the
     * reader.
     */
    protected MIRConnectionDataSet createConnectionDataSets(MIRReaderTransformation mirReaderTransformation, MIRDiModel mirDiModel, INodeType nodeType, String fileName) {
        IMetadata fileMetaData = nodeType.getOutputMetadataType("FLOW");
        MIRClassifierMap classifierMap = (MIRClassifierMap) mirReaderTransformation.getClassifierMaps().first();

        MIRConnectionDataSet mirConnectionDatabaseTable = convertToDataSet(mirDiModel, fileMetaData, nodeType, fileName);
        mirConnectionDatabaseTable.setNativeType(FILE);
        classifierMap.addSourceClassifier(mirConnectionDatabaseTable);
        mirReaderTransformation.addConnectionDataSet(mirConnectionDatabaseTable);

        // The cast through raw SortedSet lets the untyped feature collection be iterated as
        // MIRFeature.
        for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) mirReaderTransformation.getOutputTransformationDataSet().getFeatures()) {
            MIRFeature connectionFeature = mirConnectionDatabaseTable.getFeature(feature.getName());
            // Output features with no same-named file column get no feature map.
            if (connectionFeature != null) {
                MIRFeatureMap featureMap = new MIRFeatureMap();
                featureMap.addSourceFeature(connectionFeature);
                featureMap.addDestinationFeature(feature);
                classifierMap.addFeatureMap(featureMap);
            }
        }
        return mirConnectionDatabaseTable;
    }

    /**
     * Returns the reader's existing connection data set with this name, or else creates one typed
     * FILE, registers it and makes it a source of the first classifier map. Unlike
     * createConnectionDataSets, it adds no features or feature maps.
     */
    protected MIRConnectionDataSet getOrCreateConnecetionDataSet(MIRReaderTransformation mirReaderTransformation, String fileName) {
        MIRConnectionDataSet mirConnectionDatabaseTable = mirReaderTransformation.getConnectionDataSet(fileName);
        if (mirConnectionDatabaseTable != null)
            return mirConnectionDatabaseTable;

        mirConnectionDatabaseTable = new MIRConnectionDataSet();
        mirConnectionDatabaseTable.setNativeType(FILE);
        mirConnectionDatabaseTable.setName(fileName);
        mirReaderTransformation.addConnectionDataSet(mirConnectionDatabaseTable);
        ((MIRClassifierMap) mirReaderTransformation.getClassifierMaps().first()).addSourceClassifier(mirConnectionDatabaseTable);
        return mirConnectionDatabaseTable;
    }

    /**
     * Runs the generic conversion into a new connection data set and names the result tableName.
     */
    private MIRConnectionDataSet convertToDataSet(MIRDiModel mirDiModel, IMetadata fileMetadata, INodeType nodeType, String tableName) {
        MIRConnectionDataSet mirConnectionDatabaseTable = (MIRConnectionDataSet)convertToDataSet(mirDiModel, true,  new MIRConnectionDataSet(), fileMetadata, nodeType);
        mirConnectionDatabaseTable.setName(tableName);
        return mirConnectionDatabaseTable;
    }


    @Override
    protected MIRTransformation createMirTransformation(INodeType nodeType) {
        // internalConvert casts the transformation to MIRReaderTransformation, so this type must
        // match.
        return new MIRReaderTransformation();
    }

    /***
     * Splits the path on '!' and gets or creates one nested connection package per non-empty segment.
     * If the path has no segments, the package with an empty name is used.
     * @param storeConnection
     * @param path
     */
	public static MIRConnectionPackage getPackage(MIRStoreConnection storeConnection, String path) {
		// path must be non-null. split drops trailing empty strings, and a leading or doubled '!'
		// yields empty segments that the loop skips; "a!!b!" gives a, then b nested inside a.
		String[] packages = path.split("!");
		MIRConnectionPackage mirCP = null;
		for (String pack : packages) {
			if(pack.isEmpty()){
				continue;
			}
			
			if(mirCP == null) {
				// Only the first non-empty segment is looked up at the store connection's top
				// level; later ones are nested inside the previous package.
				mirCP = storeConnection.getConnectionPackage(pack);
				//If it does not exist
				if(mirCP == null) {
					mirCP = new MIRConnectionPackage();
					mirCP.setName(pack);
					storeConnection.addConnectionPackage(mirCP);
				}
			} 
			else {
				// The cast assumes that any existing namespace element with this name is a
				// connection package.
				MIRConnectionPackage namespaceElement = (MIRConnectionPackage) mirCP.getNamespaceElement(pack);
				if(namespaceElement == null) {
					namespaceElement = new MIRConnectionPackage();
					namespaceElement.setName(pack);
					mirCP.addNamespaceElement(namespaceElement);
				}
				mirCP = namespaceElement;
			}
		}
		// mirCP is still null only when the path had no non-empty segment, as with "!!".
		if(mirCP == null){
			mirCP = storeConnection.getConnectionPackage("");
			//If it does not exist
			if(mirCP == null) {
				// Unlike the segment packages, this one gets no setName call.
				mirCP = new MIRConnectionPackage();
				storeConnection.addConnectionPackage(mirCP);
			}
		}
		return mirCP;
	}
}
