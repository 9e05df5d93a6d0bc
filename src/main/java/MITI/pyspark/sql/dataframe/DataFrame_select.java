package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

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
        return Transformations.select(model, thisClassifier, ((Sequence) attrs).getValues());
    }
}
