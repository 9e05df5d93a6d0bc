/*
 * Handles a DataFrameWriter saveAsTable call by gathering the classifiers attached to the atom and
 * registering them in the model as a data set under the table name given in the call.
 */
package MITI.pyspark.sql.readwriter;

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

public class DataFrameWriter_saveAsTable extends TransformationHandlerBase {
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> parameters, ExecutionAtom atom, MIRModel model) {
        List<MIRClassifier> classifiers = new LinkedList<>();
        // Attachments that are not classifiers are dropped; if none remain, an empty list is still
        // passed on.
        for (MIRObject attachment : atom.getAttachments()) {
            if (attachment instanceof MIRClassifier) {
                classifiers.add((MIRClassifier) attachment);
            }
        }
        String name = SparkUtil.getStringArgument(parameters, "name");
        // The data set is registered under the "name" argument with the label "SaveAsTable"; the
        // objects created for it are returned to the caller.
        return Transformations.registerDataSet((MIRDiModel) model, classifiers, false, name, "SaveAsTable");
    }
}
