/*
 * Passes a column through a sort-order call with its lineage unchanged.
 */
package MITI.pyspark.sql.column;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Handler for Column.asc and Column.desc: the sort order changes no lineage, so the result carries
 * the receiver's column.
 */
public class Column_asc extends TransformationHandlerBase {

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        // A new list holding the same attached objects, so the caller may add or remove entries
        // without changing the receiver's attachments.
        return new LinkedList<>(context.getAttachments());
    }
}
