/*
 * Records a text write of the receiver's attachments through the shared writer with target type
 * "text". It returns an empty list, so the call adds no result objects.
 */
package MITI.org.apache.spark.sql;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.List;

public class DataFrameWriter_text extends DataFrameWriter {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        handle(arguments, context, model, "text", "write text");
        return Collections.emptyList();
    }

}
