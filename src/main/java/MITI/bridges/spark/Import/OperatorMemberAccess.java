/*
 * Resolves a member access such as a column reference during script analysis. For exactly one
 * named target, the list overload finds or creates a feature of that name on each classifier
 * attached to the operator and returns those features. The atom overload marks an atom that ends
 * up with attachments as a pyspark Column.
 */
package MITI.bridges.spark.Import;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Operator member access implementation
 */
public class OperatorMemberAccess extends TransformationHandlerBase {

    @Override
    protected ExecutionAtom handle(List<? extends ExecutionAtom> targets,
            ExecutionAtom operator, MIRModel data, ExecutionAtom variableAtom) {

        ExecutionAtom atom = super.handle(targets, operator, data, variableAtom);

        if (atom.getAttachments() != null && !atom.getAttachments().isEmpty()) {
            atom.setOriginalType("pyspark.sql.column.Column");
        }

        return atom;
    }

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> targets,
            ExecutionAtom operator, MIRModel data) {
        // Any target count other than one yields no features.
        if (targets.size() != 1) {
            return Collections.emptyList();
        }

        // Keeps the features in first-seen order and drops repeats.
        LinkedHashSet<MIRObject> detachments = new LinkedHashSet<>();
        String attachmentName = targets.get(0).getName();
        // A target with no name yields an empty list.
        if (attachmentName != null) {
            for (var a : operator.getAttachments()) {
                if ((a instanceof MIRClassifier) == false) {
                    continue;
                }
                MIRClassifier classifier = (MIRClassifier) a;
                MIRFeature feature = classifier.getFeature(attachmentName);
                // A member that the classifier lacks, such as "age", is created through
                // SparkUtil.convert, added to the classifier and marked as a source feature of the
                // model.
                if (feature == null) {
                    MIRTransformationDataAttribute metadata = new MIRTransformationDataAttribute();
                    feature = SparkUtil.convert(data, metadata, attachmentName, null);
                    classifier.addFeature(feature);
                    SparkUtil.makeSourceFeature((MIRDiModel) data, feature);
                }
                detachments.add(feature);
            }
        }

        return new LinkedList<>(detachments);
    }
}
