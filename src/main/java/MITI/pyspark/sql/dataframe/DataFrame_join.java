package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

/**
 * Left frame is the receiver, right frame is the first bound input. Both are read from their first
 * attachment.
 */
public class DataFrame_join extends TransformationHandlerBase{

    final private String transformationName = "Join";
 
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {

        // A side with no data set, as a read of a path given no value, leaves the join out.
        if (thiz.getAttachments().isEmpty() || boundInputs.get(0).getAttachments().isEmpty())
            return null;
        MIRTransformationDataSet thisClassifier = (MIRTransformationDataSet) thiz.getAttachments().get(0);
        MIRTransformationDataSet otherClassifier = (MIRTransformationDataSet) boundInputs.get(0).getAttachments().get(0);
    
        
        ExecutionAtom names = SparkUtil.getArgument( boundInputs, "on");

        List<ExecutionAtom> onFeatures = new LinkedList<>();
        // A single "on" value that is not a Sequence is taken as the only join key.
        if(names instanceof Sequence)
        {
            onFeatures = ((Sequence)names).getValues();
        }
        else if(names != null)
        {
            onFeatures.add(names);
        }
        
        return Transformations.join((MIRDiModel)model, thisClassifier, otherClassifier, onFeatures, transformationName);
    }
}
