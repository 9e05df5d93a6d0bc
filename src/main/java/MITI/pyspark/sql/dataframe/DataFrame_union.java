/*
 * Builds a MIRUnionTransformation of the left frame and one other frame, wired the same way as
 * DataFrame_twoInputDF2OutputDF. The output and the first input are copies of the left frame, and
 * the second input is a copy of the other frame. Each input is linked from its frame at model
 * level, and only the first input's map to the output joins the transformation. DataFrame_unionAll
 * reuses it by renaming.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRUnionTransformation;

import java.util.Arrays;
import java.util.List;

public class DataFrame_union extends TransformationHandlerBase {

    /**
     * Set to "Union" by the initializer below; subclasses reassign it in their own initializers,
     * which run later.
     */
    protected String transformationName = null;
 
    { 
        transformationName = "Union";
    }
    
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {
     
        // Returns null, building nothing, when this frame has no attachment, there is no bound
        // input, or that input has no attachment.
        if(thiz.getAttachments().isEmpty() || boundInputs.isEmpty() || boundInputs.get(0).getAttachments().isEmpty()) return null;
        
        MIRTransformationDataSet thisClassifier = (MIRTransformationDataSet) thiz.getAttachments().get(0);
        // Both frames are taken as the first attachment of their atom and must be data sets.
        MIRTransformationDataSet otherClassifier = (MIRTransformationDataSet) boundInputs.get(0).getAttachments().get(0);
 
        // Create Transformation
        MIRUnionTransformation transformation = new MIRUnionTransformation();
        transformation.setName( transformationName);
        ((MIRDiModel) model).addTransformationUniqueName( transformation);

        //Get the classifier, usually a transform data set        
        MIRTransformationDataSet outDataSet = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        // The output copies the left frame's columns and is named "Union_Out" by default.
        outDataSet.setName( transformationName+"_Out");        
        transformation.addOutputTransformationDataSet(outDataSet);    
        
        MIRTransformationDataSet tdsFrom = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        tdsFrom.setName( transformationName+"_Input_1");
        transformation.addInputTransformationDataSet(tdsFrom);  
        ((MIRDiModel)model).addClassifierMap(  SparkUtil.connectClassifiers( thisClassifier, tdsFrom));
     
        MIRClassifierMap mapSourceDestination = SparkUtil.connectClassifiers( tdsFrom, outDataSet);
        
        MIRTransformationDataSet tdsTo = (MIRTransformationDataSet) SparkUtil.convert(model, otherClassifier, MIRTransformationDataSet.class);
        tdsTo.setName( transformationName+"_Input_2");
        transformation.addInputTransformationDataSet(tdsTo);  
        ((MIRDiModel)model).addClassifierMap(  SparkUtil.connectClassifiers( otherClassifier, tdsTo));
        
        SparkUtil.connectClassifiers( tdsTo, outDataSet);
        
        transformation.addClassifierMap(mapSourceDestination);
        
        return Arrays.asList( (MIRObject) outDataSet);
        
    }
}
