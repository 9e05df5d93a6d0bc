/*
 * Converts a column alias call into the model: the atom-level handler returns a fresh atom named
 * after the alias, and the object-level handler renames the receiver's first feature. Both
 * handlers read the alias the same way, from the first argument: a Pair gives its right side, and
 * a non-empty Sequence gives its first element. The renaming keeps the old name as the physical
 * name, so a later alias of the same column is logged as a redefinition.
 */
package MITI.org.apache.spark.sql;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Pair;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Column_as extends TransformationHandlerBase {

    @Override
    protected ExecutionAtom handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model, ExecutionAtom functionAtom) {
        // The base result supplies the full type and the attachments that the renamed atom
        // inherits.
        ExecutionAtom atom = super.handle(normalizedArguments, context, model, functionAtom);
        if (normalizedArguments.isEmpty()==false) {
            ExecutionAtom aliasValue = normalizedArguments.get(0);
            // A named argument arrives as a Pair and a list as a Sequence, so the alias text is
            // unwrapped before its value is read; an empty Sequence is kept as is.
            if (aliasValue instanceof Pair) {
                aliasValue = ((Pair)aliasValue).getRight();
            } else if (aliasValue instanceof Sequence) {
                Sequence s = (Sequence)aliasValue;
                if (!s.getValues().isEmpty()) {
                    aliasValue = s.getValues().get(0);
                }
            }
            // For example, with alias "key" the new atom is named "key", and its original type is
            // the full type of the base result.
            ExecutionAtom newAtom = new ExecutionAtom(aliasValue.getValue());
            newAtom.setOriginalType(atom.getFullType());
            // Copying the attachments keeps the aliased atom linked to the same model objects as
            // the unaliased column.
            atom.getAttachments().forEach(a -> newAtom.addAttachment(a));
            return newAtom;
        }

        // With no arguments there is no alias, so the base result passes through unchanged.
        return atom;
    }



    /**
     * Renames the first attached MIRFeature of the receiver and returns all its attachments. For
     * example, a column "id" aliased "key" ends with physical name "id" and name "key".
     */
    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        String aliasValue = null;
        if (!arguments.isEmpty()) {
            ExecutionAtom p = arguments.get(0);
            if (p instanceof Pair) {
                p = ((Pair)p).getRight();
            } else if (p instanceof Sequence) {
                Sequence s = (Sequence)p;
                if (!s.getValues().isEmpty()) {
                    p = s.getValues().get(0);
                }
            }
            // The value can still be null here, and then no renaming happens below.
            aliasValue = p.getValue();
        }

        MIRFeature column = null;
        // Only the first attachment is renamed, and only if it is a feature; a data set in first
        // place leaves the names untouched.
        if (context!=null && context.getAttachments()!=null && !context.getAttachments().isEmpty()) {
            MIRObject attachment = context.getAttachments().get(0);
            if (attachment instanceof MIRFeature) {
                column = (MIRFeature)attachment;
            }
        }

        if (aliasValue!=null && !aliasValue.isEmpty() && column!=null) {
            // A physical name that is already set means an earlier alias moved the original name
            // there, so the warning names the owner and the column.
            if (!column.getPhysicalName().isEmpty()) {
                MBI_SPRK.WRN_ALIAS_REDEFINED.log(column.getClassifier().getName() +"\\" + column.getName());
            }
            // The physical name must be set before the name changes, or it would receive the alias
            // instead of the original name.
            column.setPhysicalName(column.getName());
            column.setName(aliasValue);
        }

        // The feature is returned even when no alias was applied, with the other columns an
        // expression reads.
        if (column!=null) {
            return new LinkedList<>(context.getAttachments());
        }

        return Collections.emptyList();
    }

}
