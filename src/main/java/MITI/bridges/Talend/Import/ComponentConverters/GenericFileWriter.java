/*
 * Turns a file-writing component into a writer transformation whose input data set, built from the
 * node's first input metadata, is mapped to a connection data set that stands for the target file.
 * When the node has no input metadata, nothing further is added. Otherwise it attaches any
 * flat-file descriptor and resolves the namespace and store connection from the connection's path
 * info. It then builds the file data set from the same metadata and links the two through one
 * classifier map with per-column feature maps matched by name. Subclasses supply the connection
 * properties and the descriptor.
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
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.List;
import java.util.SortedSet;

abstract public class GenericFileWriter extends AbstractComponentConverter {

    /**
     * Must return a FileConnection; internalConvert casts the result.
     */
    protected abstract AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType nodeType);

    protected abstract MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType nodeType);

    @Override
    protected void internalConvert(MIRTransformation mirTransformation, INodeType nodeType, MIRDiModel mirDiModel) {

        FileConnection connection = (FileConnection) getConnectionProperties(this, nodeType);

        MIRWriterTransformation mirWriterTransformation = (MIRWriterTransformation) mirTransformation;

        IMetadata fileMetaData = getMetadata(nodeType);
        // Without input metadata the whole conversion is skipped, leaving the writer with no data
        // sets or maps.
        if(fileMetaData != null){
            MIRTransformationDataSet tramsformationDataset = (MIRTransformationDataSet) convertToDataSet(mirDiModel, true, new MIRTransformationDataSet(), fileMetaData, nodeType);
            mirWriterTransformation.addInputTransformationDataSet(tramsformationDataset);
    
            //flat file metadata
            MIRFlatFileDescriptor flatFileDescriptor = collectFlatFileDescriptor(nodeType);
            if (flatFileDescriptor != null) {
                mirWriterTransformation.addFlatFileDescriptor(flatFileDescriptor);
            }
    
            //mapping between transformation and connection
            MIRClassifierMap classifierMap = new MIRClassifierMap();

            String pathInfo = connection.getPathInfo();
            StringBuilder fileName = new StringBuilder();

            // fileName starts empty and is filled here from pathInfo; it later names the file data
            // set.
            MIRConnectionNamespace mirConnectionNamespace = MIRBridgeLib.getConnectionNamespace(mirDiModel, pathInfo, fileName);
    
            MIRStoreConnection mirStoreConnection = MIRBridgeLib.getStoreConnection(mirConnectionNamespace);
    
            MIRStoreContent mirStoreContent = connection.getOrCreateStoreContent(mirDiModel, mirStoreConnection.getName());
    
            mirStoreConnection.setStoreType(connection.GetStoreType());
            mirStoreConnection.setSystemType(connection.GetSystemType());
            mirStoreConnection.setNativeType(mirStoreContent.getNativeType());
    
            // Built from the same metadata as the input data set, so the name matching in the loop
            // below pairs them column by column.
            MIRConnectionDataSet mirConnectionDatabaseTable = (MIRConnectionDataSet) convertToDataSet(mirDiModel, true, new MIRConnectionDataSet(), fileMetaData, nodeType);
            
            mirConnectionDatabaseTable.setNativeType(GenericFileReader.FILE);
            mirConnectionDatabaseTable.setName(fileName.toString());
            
            // The direction is the reverse of the reader's: the transformation data set is the
            // source and the file data set is the destination.
            classifierMap.addSourceClassifier(tramsformationDataset);
            mirWriterTransformation.addConnectionDataSet(mirConnectionDatabaseTable);
            mirConnectionNamespace.addClassifier(mirConnectionDatabaseTable);
            classifierMap.addDestinationClassifier(mirConnectionDatabaseTable);
            mirWriterTransformation.addClassifierMap(classifierMap);
    
    
            //create feature map
        
            for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) mirConnectionDatabaseTable.getFeatures()) {
                MIRFeature sourceFeature = tramsformationDataset.getFeature(feature.getName());
                if (sourceFeature != null) {
                    MIRFeatureMap featureMap = new MIRFeatureMap();
                    featureMap.addSourceFeature(sourceFeature);
                    featureMap.addDestinationFeature(feature);
                    classifierMap.addFeatureMap(featureMap);
                }
            }
    
        }
    }

    /**
     * Only the first input metadata entry is used; it returns null when the list is empty.
     */
    private IMetadata getMetadata(INodeType nodeType) {
        List inputMetadataList = nodeType.getInputMetadataList();
        if(inputMetadataList.size() > 0)
            return (IMetadata) inputMetadataList.get(0);
        return null;
    }
    

    @Override   
    protected MIRTransformation createMirTransformation(INodeType nodeType) {
        // internalConvert casts to MIRWriterTransformation, so this type must match.
        return new MIRWriterTransformation();
    }

}
