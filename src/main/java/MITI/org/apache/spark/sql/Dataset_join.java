/*
 * Builds a join named "Join" between the receiver's first classifier and the first classifier of
 * the "right" argument. Join conditions are taken from the attachments of "joinExprs", then
 * "usingColumn", then "usingColumns", and feature conditions go to the feature-based join routine.
 * When no argument gives attachments but "joinExprs" holds a plain value, that value is used as a
 * column name for the name-based join. Otherwise the handler returns null.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

public class Dataset_join extends TransformationHandlerBase {
    private final String transformationName = "Join";


    protected List<MIRObject> handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model) {
        List<MIRObject> leftClassifiers = context.getAttachments();
        // The right side comes only from the argument named "right".
        List<MIRObject> rightClassifiers = SparkUtil.getAttachments(normalizedArguments, "right");
        List<MIRObject> joinExpressions = SparkUtil.getAttachments(normalizedArguments, "joinExprs");
        // The fallbacks run only while nothing has been found, so "joinExprs" takes precedence
        // over both using forms.
        if (joinExpressions.isEmpty()) {
            joinExpressions = SparkUtil.getAttachments(normalizedArguments, "usingColumn");
        }
        if (joinExpressions.isEmpty()) {
            joinExpressions = SparkUtil.getAttachments(normalizedArguments, "usingColumns");
        }

        List<MIRFeature> usingColumns = new LinkedList<MIRFeature>();
        for (MIRObject a : joinExpressions) {
            if (a instanceof MIRFeature) {
                usingColumns.add((MIRFeature)a);
            }
        }

        // A column name, as join(right, "dept_no") gives, joins on the column of that name of both sides.
        ExecutionAtom usingColumn = SparkUtil.getArgument(normalizedArguments, "joinExprs");
        // For example, join(right, "dept_no") leaves every attachment list empty but gives
        // "joinExprs" a value, so usingNames holds that one atom.
        List<ExecutionAtom> usingNames = usingColumn != null && joinExpressions.isEmpty() && usingColumn.getValue() != null
            ? List.of(usingColumn) : List.of();

        // This branch tests joinExpressions but passes only its feature members, so non-feature
        // attachments alone still choose it.
        if (!leftClassifiers.isEmpty() && !rightClassifiers.isEmpty() && !joinExpressions.isEmpty()) {
            // Only the first attachment of each side is joined, and it is cast to a classifier.
            return Transformations.join2((MIRDiModel) model, (MIRClassifier) leftClassifiers.get(0), (MIRClassifier) rightClassifiers.get(0), usingColumns, transformationName);
        } else if (!leftClassifiers.isEmpty() && !rightClassifiers.isEmpty() && !usingNames.isEmpty()) {
            return Transformations.join((MIRDiModel) model, (MIRClassifier) leftClassifiers.get(0), (MIRClassifier) rightClassifiers.get(0), usingNames, transformationName);
        } else {
            // A missing side, or no usable condition, yields null rather than an empty list.
            return null;
        }

    }

}
