package MITI.org.apache.spark.sql;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

public class Dataset_as extends TransformationHandlerBase {

    /**
     * Copies the receiver's first transformation data set under the name "Alias" (a connection
     * data set, a table saved from the frame, is passed over); its output takes the alias given.
     */
    protected List<MIRObject> handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model) {
        if (context.getAttachments().isEmpty()) {
            return Collections.emptyList();
        }
        MIRTransformationDataSet sourceDataset = (MIRTransformationDataSet)context.getAttachments().stream()
                .filter(MIRTransformationDataSet.class::isInstance).findFirst().orElse(null);
        if (sourceDataset == null) {
            return Collections.emptyList();
        }
        List<MIRObject> result = Transformations.copyTransformation(sourceDataset, (MIRDiModel)model, "Alias");
        String alias = SparkUtil.getStringArgument(normalizedArguments, "alias");
        for (MIRObject obj : result) {
            if (obj instanceof MIRTransformationDataSet && alias != null) {
                ((MIRTransformationDataSet)obj).setName(alias);
                break;
            }
        }
        return result;
    }

}
