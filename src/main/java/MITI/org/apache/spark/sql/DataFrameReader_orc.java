/*
 * Handles a call with source type orc by passing its arguments, context and model to the inherited
 * handleByPaths together with the text read orc.
 */
package MITI.org.apache.spark.sql;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class DataFrameReader_orc extends DataFrameReader {

    /**
     * Reads the given paths with source type "orc".
     */
    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        return handleByPaths(arguments, context, model, "orc", "read orc");
    }

}
