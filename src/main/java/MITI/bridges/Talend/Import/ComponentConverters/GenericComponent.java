/*
 * Converts a component into a generic transformation whose datasets mirror the node's metadata.
 * Each output metadata becomes an output dataset and each input metadata an input dataset. When at
 * least one input exists, every output gets a classifier map from all inputs, with one feature map
 * per output column whose sources are the input columns of the same name.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.LoaderLog;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GenericComponent extends AbstractComponentConverter{

  @Override
  protected MIRGenericTransformation createMirTransformation(INodeType node) {
    return new MIRGenericTransformation();
  }

  @Override
  protected void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel generatedModel) {
    // The cast holds because createMirTransformation in this class returns a
    // MIRGenericTransformation.
    MIRGenericTransformation mirGenericTransformation = (MIRGenericTransformation)mirTransformation;

    // logging
    LoaderLog.getInstance().LogComponent(node.getComponentName());

    // add output transformation datasets for outgoing edges metadata
    List<IMetadata> metaDataList = node.getOutputMetadataList();
    for(int i = 0; i< metaDataList.size(); i++) {
      IMetadata metaData = metaDataList.get(i);
      // Passing false makes each feature's physical name the column's original database name, with
      // no fallback to the logical name.
      MIRTransformationDataSet mirOutput = (MIRTransformationDataSet)convertToDataSet(generatedModel, false, new MIRTransformationDataSet(), metaData, node);
      if (mirOutput != null) {
        mirGenericTransformation.addOutputTransformationDataSetUniqueName(mirOutput);
      }
    }

    // add input transformation datasets for incoming edges metadata
    metaDataList = node.getInputMetadataList();
    List<MIRTransformationDataSet> mirInputs = new ArrayList<>();
    for(int i = 0; i< metaDataList.size(); i++) {
      IMetadata metaData = metaDataList.get(i);
      MIRTransformationDataSet mirInput = (MIRTransformationDataSet)convertToDataSet(generatedModel, false, new MIRTransformationDataSet(), metaData, node);
      if (mirInput != null) {
        mirGenericTransformation.addInputTransformationDataSetUniqueName(mirInput);
        mirInputs.add(mirInput);
      }
    }


    // add classifier maps
    if (mirGenericTransformation.getInputTransformationDataSetCount() > 0) {
        Iterator<MIRTransformationDataSet> mirOutputIterator = mirGenericTransformation.getOutputTransformationDataSetIterator();
        while (mirOutputIterator.hasNext()) {
          MIRTransformationDataSet mirOutput = mirOutputIterator.next();

          // One map per output dataset, named after the transformation and sourced from every
          // input dataset.
          MIRClassifierMap classifierMap = new MIRClassifierMap();
          classifierMap.setName(mirGenericTransformation.getName());
          classifierMap.addDestinationClassifier(mirOutput);
          Iterator<MIRTransformationDataSet> mirInputIterator = mirGenericTransformation.getInputTransformationDataSetIterator();
          while (mirInputIterator.hasNext()) {
            classifierMap.addSourceClassifier(mirInputIterator.next());
          }

          // add feature maps
          Iterator<MIRFeature> mirFeatureIterator =  mirOutput.getFeatureIterator();
          while (mirFeatureIterator.hasNext()) {
            MIRTransformationDataAttribute mirFeature = (MIRTransformationDataAttribute)mirFeatureIterator.next();

            MIRFeatureMap mirFeatureMap = new MIRFeatureMap();
            mirFeatureMap.addDestinationFeature(mirFeature);
            // The input iterator is fetched again for each feature because the previous one is
            // exhausted.
            mirInputIterator = mirGenericTransformation.getInputTransformationDataSetIterator();
            while (mirInputIterator.hasNext()) {
              // Matching is by feature name only. If output column id has inputs A and B that both
              // hold id, the map gets two sources; if no input has it, the feature map is added
              // with no sources.
              MIRFeature mirSourceFeature = mirInputIterator.next().getFeature(mirFeature.getName());
              if (mirSourceFeature != null) {
                mirFeatureMap.addSourceFeature(mirSourceFeature);
              }
             }
            classifierMap.addFeatureMap(mirFeatureMap);
          }
          mirGenericTransformation.addClassifierMap(classifierMap);
       }

    }
  }
}
