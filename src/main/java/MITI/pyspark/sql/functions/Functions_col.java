/*
 * Makes one transformation data attribute named after the "col" argument, held by no data set and
 * with no type set.
 */
package MITI.pyspark.sql.functions;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;

import java.util.Collections;
import java.util.List;

/**
 * Handler for the functions col and column: the column named by the argument, of no data frame yet.
 * The data frame it is selected from binds it (DataFrame_select), and other functions and
 * Column.alias carry it on.
 */
public class Functions_col extends TransformationHandlerBase {

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        String name = SparkUtil.getStringArgument(arguments, "col");
        // A missing or empty name yields no attribute at all, so an unnamed column never enters
        // the result.
        if (name == null || name.isEmpty()) {
            return Collections.emptyList();
        }
        // No type either, so a column that no data frame binds stays out of the model.
        MIRFeature column = new MIRTransformationDataAttribute();
        column.setName(name);
        // List.of gives an immutable one-element list; a caller that wants to add to it must copy
        // it first.
        return List.of(column);
    }
}
