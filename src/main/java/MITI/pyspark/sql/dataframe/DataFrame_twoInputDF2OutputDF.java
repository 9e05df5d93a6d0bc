/*
 * Common handling for data frame operations that take a left frame and one other frame and produce
 * one frame. The left frame is copied into both the output and the first input data set, and the
 * other frame into the second input. Each input is linked from its frame at model level. Only the
 * map from the first input to the output is added to the transformation. Subclasses supply nothing
 * but transformationName.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.List;

public abstract class DataFrame_twoInputDF2OutputDF extends TransformationHandlerBase {
    /**
     * Each subclass sets this in an instance initializer, which runs before handle; left null,
     * string concatenation would give names such as "null_Out".
     */
    protected String transformationName =null;
    
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {
     
        // A frame with no data set, as a read of a path given no value, leaves the operation out.
        if(thiz.getAttachments().isEmpty() || boundInputs.isEmpty() || boundInputs.get(0).getAttachments().isEmpty()) return null;
        MIRTransformationDataSet thisClassifier = (MIRTransformationDataSet) thiz.getAttachments().get(0);
        // Right frame is the first attachment of the first bound input.
        MIRTransformationDataSet otherClassifier = (MIRTransformationDataSet) boundInputs.get(0).getAttachments().get(0);
 
        // Create Transformation
        MIRGenericTransformation transformation = new MIRGenericTransformation();
        transformation.setName( transformationName);
        ((MIRDiModel) model).addTransformationUniqueName( transformation);

        //Get the classifier, usually a transform data set        
        MIRTransformationDataSet outDataSet = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        // The output takes the left frame's columns; example: for Intersect the data sets are
        // "Intersect_Out", "Intersect_Input_1" and "Intersect_Input_2".
        outDataSet.setName( transformationName+"_Out");        
        transformation.addOutputTransformationDataSet(outDataSet);    
        
        MIRTransformationDataSet tdsFrom = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        tdsFrom.setName( transformationName+"_Input_1");
        transformation.addInputTransformationDataSet(tdsFrom);  
        ((MIRDiModel)model).addClassifierMap(  SparkUtil.connectClassifiers( thisClassifier, tdsFrom));
     
        // This map is built here but added to the transformation only after the second input has
        // been set up.
        MIRClassifierMap mapSourceDestination = SparkUtil.connectClassifiers( tdsFrom, outDataSet);
        
        MIRTransformationDataSet tdsTo = (MIRTransformationDataSet) SparkUtil.convert(model, otherClassifier, MIRTransformationDataSet.class);
        tdsTo.setName( transformationName+"_Input_2");
        transformation.addInputTransformationDataSet(tdsTo);  
        ((MIRDiModel)model).addClassifierMap(  SparkUtil.connectClassifiers( otherClassifier, tdsTo));
        
        SparkUtil.connectClassifiers( tdsTo, outDataSet);
        
        transformation.addClassifierMap(mapSourceDestination);
        
        return Arrays.asList(outDataSet);
        
    }
}
