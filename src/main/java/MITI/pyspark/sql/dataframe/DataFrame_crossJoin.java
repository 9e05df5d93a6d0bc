/*
 * Builds a keyless join through Transformations.join, with the first data set attached to the
 * receiver on the left and the first one attached to the first bound input on the right, under the
 * label "Cross Join".
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

/**
 * A join without keys: the receiver is the left frame, the "other" argument the right one.
 */
public class DataFrame_crossJoin extends TransformationHandlerBase {

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {
        // Either side without an attached data set yields no join; boundInputs must hold at least
        // one entry, as get(0) is called on it.
        if (thiz.getAttachments().isEmpty() || boundInputs.get(0).getAttachments().isEmpty()) {
            return Collections.emptyList();
        }
        MIRTransformationDataSet thisClassifier = (MIRTransformationDataSet) thiz.getAttachments().get(0);
        MIRTransformationDataSet otherClassifier = (MIRTransformationDataSet) boundInputs.get(0).getAttachments().get(0);
        // The empty list is passed where join keys would go.
        return Transformations.join((MIRDiModel)model, thisClassifier, otherClassifier, Collections.emptyList(), "Cross Join");
    }
}
