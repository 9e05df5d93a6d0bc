/*
 * Shared base for write handlers: it passes the call's arguments and the receiver's attachments to
 * the shared save routine, together with a target type and a description.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;

import java.util.List;

public abstract class DataFrameWriter extends TransformationHandlerBase {

    protected void handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model, String targetType, String description) {
        // The context must not be null, since its attachments are what gets saved.
        Transformations.saveFile(targetType, arguments, context.getAttachments(), description, (MIRDiModel)model);
    }

}
