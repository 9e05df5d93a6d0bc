/*
 * Builds a filter transformation named "Filter" over the receiver's transformation data set. The
 * first argument's feature attachments serve as the condition features for the shared filter
 * routine.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

public class Dataset_filter extends TransformationHandlerBase {
    /**
     * Name given to the transformation that is created.
     */
    private final String transformationName = "Filter";

    protected List<MIRObject> handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model) {
        MIRClassifier sourceDataset = null;
        // The loop does not stop early, so the last transformation data set wins; with none, null
        // is passed on.
        for (MIRObject c :  context.getAttachments()) {
            if (c instanceof MIRTransformationDataSet) {
                sourceDataset = (MIRClassifier)c;
            }
        }

        List<MIRFeature> featureExpressions = new LinkedList<MIRFeature>();
        if (normalizedArguments.isEmpty()==false) {
            // Only the first argument is read; its non-feature attachments are ignored.
            for (MIRObject a : normalizedArguments.get(0).getAttachments()) {
                if (a instanceof MIRFeature) {
                    featureExpressions.add((MIRFeature)a);
                }
            }
        }

        return Transformations.filter(model, sourceDataset, featureExpressions, "", transformationName);
    }

}
