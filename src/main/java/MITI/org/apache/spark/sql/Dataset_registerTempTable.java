/*
 * Registers the receiver's classifier attachments as a data set under the "tableName" argument
 * through the shared registration routine. The flag passed is true, whereas the save-as-table
 * handler passes false, and the description is "RegisterTempTable".
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

public class Dataset_registerTempTable extends TransformationHandlerBase {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model) {
        List<MIRClassifier> sourceClassifiers = new LinkedList<MIRClassifier>();
        for (MIRObject c : context.getAttachments()) {
            if (c instanceof MIRClassifier) {
                sourceClassifiers.add((MIRClassifier) c);
            }
        }

        String tableName = SparkUtil.getStringArgument(normalizedArguments, "tableName");
        return Transformations.registerDataSet((MIRDiModel)model, sourceClassifiers, true, tableName, "RegisterTempTable");

    }

}
