/*
 * Records a JSON write of the receiver's attachments through the shared writer with target type
 * "json". It returns an empty list, so the call adds no result objects.
 */
package MITI.org.apache.spark.sql;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.List;

public class DataFrameWriter_json extends DataFrameWriter {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        handle(arguments, context, model, "json", "write json");
        return Collections.emptyList();
    }

}
