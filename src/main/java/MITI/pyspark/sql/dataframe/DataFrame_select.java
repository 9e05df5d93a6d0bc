package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Passes the receiver's data set and the *cols values to Transformations.select.
 */
public class DataFrame_select extends TransformationHandlerBase{
    
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {
        
        MIRClassifier thisClassifier = null;
        for(MIRObject obj : thiz.getAttachments())
        {
            // If there is no data set attachment, thisClassifier stays null.
            if(obj instanceof MIRTransformationDataSet) thisClassifier = (MIRClassifier) obj;
        }
        
        ExecutionAtom attrs = SparkUtil.getArgument( boundInputs, "*cols"); 
        // *cols must be bound to a Sequence, or this cast throws.
        return select(model, thisClassifier, ((Sequence) attrs).getValues());
    }

    /**
     * Transformations.select of the columns bound to the frame. An expression of columns of no data
     * frame yet, or one named by an alias, is added to the frame as withColumn adds it, from all the
     * columns it reads, and selected by its name (the alias, else its first column's name). Each
     * selected column stays a column of its own: one whose name a column selected before it takes,
     * or an expression whose name another selected column takes, is named so with _1, _2 ...
     * added, and added to the frame so, replacing none of its columns.
     */
    public static List<MIRObject> select(MIRModel model, MIRClassifier frame, List<ExecutionAtom> values) {
        List<ExecutionAtom> cols = new LinkedList<>(), bounds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ExecutionAtom col : values) {
            ExecutionAtom bound = bind(col, frame, model);
            bounds.add(bound);
            names.add(bound != col ? bound.getName() : col.getType() == ExecutionAtomType.STRING ? col.getValue()
                    : col.getAttachments().isEmpty() ? col.getName() : col.getAttachments().get(0).getName());
        }
        MIRClassifier source = frame;
        Set<String> given = new HashSet<>();
        for (int i = 0; i < values.size(); i++) {
            ExecutionAtom col = values.get(i), bound = bounds.get(i);
            String column = names.get(i);
            boolean added = bound != col && (bound.getAttachments().size() > 1 || !column.equals(bound.getAttachments().get(0).getName()));
            if (bound != col && (given.contains(column) || added && names.indexOf(column) != names.lastIndexOf(column))) {
                for (int n = 1; names.contains(column) || given.contains(column) || source.getFeature(column) != null; n++)
                    column = names.get(i) + "_" + n;
                added = true;
            }
            given.add(column);
            if (added) {
                ExecutionAtom name = new ExecutionAtom("colName"), expression = new ExecutionAtom("col"), self = new ExecutionAtom("self");
                name.setValue(column);
                bound.getAttachments().forEach(expression::addAttachment);
                expression.setOperation(col.getOperation());
                self.addAttachment(frame);
                frame = (MIRClassifier) new DataFrame_withColumn().handle(List.of(name, expression), self, model).get(0);
                bound = new ExecutionAtom(column);
                bound.addAttachment(frame.getFeature(column));
            }
            cols.add(bound);
        }
        return Transformations.select(model, frame, cols);
    }

    /**
     * A column of no data frame yet (the functions col and column) becomes the column of the data
     * frame it is selected from, found or added under the name it was read by; each column an
     * expression reads is bound so. The atom returned is named by the alias, if any.
     */
    public static ExecutionAtom bind(ExecutionAtom col, MIRClassifier frame, MIRModel model) {
        if (frame == null || col.getAttachments().isEmpty() || !(col.getAttachments().get(0) instanceof MIRFeature)
                || ((MIRFeature) col.getAttachments().get(0)).getClassifier() != null)
            return col;
        ExecutionAtom result = new ExecutionAtom(((MIRFeature) col.getAttachments().get(0)).getName());
        for (MIRObject attachment : col.getAttachments()) {
            if (!(attachment instanceof MIRFeature))
                continue;
            MIRFeature column = (MIRFeature) attachment;
            String name = column.getPhysicalName().isEmpty() ? column.getName() : column.getPhysicalName();
            MIRFeature bound = column.getClassifier() != null ? column : frame.getFeature(name);
            if (bound == null) {
                bound = SparkUtil.convert(model, new MIRTransformationDataAttribute(), name, null);
                frame.addFeature(bound);
                SparkUtil.makeSourceFeature((MIRDiModel) model, bound);
            }
            result.addAttachment(bound);
        }
        return result;
    }
}
