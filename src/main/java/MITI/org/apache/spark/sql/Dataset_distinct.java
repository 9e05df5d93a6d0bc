package MITI.org.apache.spark.sql;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

public class Dataset_distinct extends TransformationHandlerBase {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model) {
        // With no attachments there is nothing to copy, so the result is empty.
        if (context.getAttachments().isEmpty()) {
            return Collections.emptyList();
        }

        // The first attachment that is a transformation data set is copied under the name
        // "Distinct"; a connection data set (a table saved from the frame) is passed over.
        MIRTransformationDataSet sourceDataset = (MIRTransformationDataSet)context.getAttachments().stream()
                .filter(MIRTransformationDataSet.class::isInstance).findFirst().orElse(null);
        if (sourceDataset == null) {
            return Collections.emptyList();
        }
        MIRDiModel diModel = (MIRDiModel)model;

        return Transformations.copyTransformation(sourceDataset, diModel, "Distinct");
    }


}
