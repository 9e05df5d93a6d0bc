/*
 * Builds a projection over the receiver's transformation data set from the "cols" argument by
 * delegating to the PySpark select logic. It returns null when "cols" is absent.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.pyspark.sql.dataframe.DataFrame_select;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.List;

public class Dataset_select extends TransformationHandlerBase {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model) {
        MIRClassifier sourceDataset = null;
        // The last transformation data set among the attachments is used; null is passed if there
        // is none.
        for (MIRObject c :  context.getAttachments()) {
            if (c instanceof MIRTransformationDataSet) {
                sourceDataset = (MIRClassifier)c;
            }
        }

        // "cols" must be a Sequence; any other atom kind makes this cast fail.
        Sequence seq = (Sequence) SparkUtil.getArgument(normalizedArguments, "cols");
        if (seq==null) {
            return null;
        }

        // A column of the function col is bound to the data set, as in PySpark.
        return DataFrame_select.select(model, sourceDataset, seq.getValues());

    }


}
