/*
 * Turns a filter call into a transformation built by Transformations.filter from the frame's data
 * set and the "condition" argument read as a string, and returns the list that call builds.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

public class DataFrame_filter extends TransformationHandlerBase{

    final private String transformationName = "Filter";
 
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {

        MIRClassifier thisClassifier = null;
        for(MIRObject obj : thiz.getAttachments())
        {
            // Only a MIRTransformationDataSet attachment counts, and the last one wins; without
            // one, null is passed on.
            if(obj instanceof MIRTransformationDataSet) thisClassifier = (MIRClassifier) obj;
        }
    
        //Parse arguments
        String cond =  SparkUtil.getStringArgument( boundInputs, "condition");    
        // No extra input data sets are passed, and every filter gets the fixed name "Filter".
        return Transformations.filter(model,  thisClassifier, Collections.emptyList(), cond, transformationName);
    }
}
