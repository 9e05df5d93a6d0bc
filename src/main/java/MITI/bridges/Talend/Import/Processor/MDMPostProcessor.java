/*
 * Gathers every writer transformation in the model and acts only on those with native type
 * tMDMOutput. In the input data set of each, any feature that receives no mapping is removed,
 * together with each map it feeds and that map's destination feature. Mapped features are left as
 * they are.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.util.ObjectCollector;

import java.util.HashSet;
import java.util.Set;

/**
 * For MDM output components, removes the unmapped features of the input data set
 * together with the feature maps and destination features they lead to.
 */
public class MDMPostProcessor {
    public static void processMDMOutput(MIRDiModel root) {
        //collect writer transformations
        ObjectCollector collector = new ObjectCollector(new short[]{MIRElementType.WRITER_TRANSFORMATION});
        Set<MIRObject> objects = (Set<MIRObject>) (Set) collector.collect(root);
        for (MIRObject object : objects) {
            MIRWriterTransformation trans = (MIRWriterTransformation) object;
            if (trans.getNativeType().equals("tMDMOutput")) {
                //delete input data set's features
                Set<MIRFeature> featureSet = new HashSet<>();
                // Features are copied into a separate set first because they are deleted from the
                // data set inside the loop.
                featureSet.addAll(trans.getInputTransformationDataSet().getFeatures());
                Set<MIRFeatureMap> featureMaps = new HashSet<>();
                for (MIRFeature feature : featureSet) {
                    if (feature.getDestinationOfFeatureMap() == null) {
                        //delete all destination feature maps and their features
                        featureMaps.clear();//copy the maps so they are not modified while iterated
                        featureMaps.addAll(feature.getSourceOfFeatureMaps());
                        for (MIRFeatureMap map : featureMaps) {
                            MIRFeature destination = map.getDestinationFeature();
                            // A map may lack a destination feature; the map itself is deleted
                            // either way.
                            if (destination != null)
                                destination.delete();
                            map.delete();
                        }
                        feature.delete();
                    }
                }
            }
        }
    }
}
