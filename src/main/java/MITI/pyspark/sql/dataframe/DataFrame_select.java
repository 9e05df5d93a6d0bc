package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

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
        List<ExecutionAtom> cols = new LinkedList<>();
        for (ExecutionAtom col : ((Sequence) attrs).getValues())
            cols.add(bind(col, thisClassifier, model));
        return Transformations.select(model, thisClassifier, cols);
    }

    /**
     * A column of no data frame yet (the functions col and column) becomes the column of the data
     * frame it is selected from, found or added under the name it was read by, then named by its
     * alias when it has one.
     */
    public static ExecutionAtom bind(ExecutionAtom col, MIRClassifier frame, MIRModel model) {
        if (frame == null || col.getAttachments().isEmpty() || !(col.getAttachments().get(0) instanceof MIRFeature)
                || ((MIRFeature) col.getAttachments().get(0)).getClassifier() != null)
            return col;
        MIRFeature column = (MIRFeature) col.getAttachments().get(0);
        String name = column.getPhysicalName().isEmpty() ? column.getName() : column.getPhysicalName();
        MIRFeature bound = frame.getFeature(name);
        if (bound == null) {
            bound = SparkUtil.convert(model, new MIRTransformationDataAttribute(), name, null);
            frame.addFeature(bound);
            SparkUtil.makeSourceFeature((MIRDiModel) model, bound);
        }
        if (!name.equals(column.getName())) {
            bound.setPhysicalName(name);
            bound.setName(column.getName());
        }
        ExecutionAtom result = new ExecutionAtom(column.getName());
        result.addAttachment(bound);
        return result;
    }
}
