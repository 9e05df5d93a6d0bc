/*
 * Builds an expression transformation whose output data set copies the frame's data set and can
 * add a condition over chosen columns. The frame's classifier is copied twice, into an input and
 * an output data set. The frame is linked to the input at model level, and the input to the output
 * inside the transformation. When a subset of columns is given, their input columns feed one "SQL
 * CONDITION" feature on the output through a single feature map, and any column the output lacks
 * is added to it. The output data set is the only result.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.List;

public class DataFrame_dropDuplicates extends TransformationHandlerBase{

    /**
     * Subclasses reassign this in an instance initializer, which runs after this initializer and
     * before handle; DataFrame_dropna does so to get "dropna".
     */
    protected String transformationName = "dropDuplicates";
    
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {

        MIRClassifier thisClassifier = null;
        // If several attachments are classifiers, the last one wins; with none, thisClassifier
        // stays null.
        for(MIRObject obj : thiz.getAttachments())
        {
            if(obj instanceof MIRClassifier) thisClassifier = (MIRClassifier) obj;
        }
        MIRDiModel diModel = (MIRDiModel) model;
        
        //Parse arguments
        ExecutionAtom subset = SparkUtil.getArgument( boundInputs, "subset"); 
        
        // Create Transformation
        MIRExpressionTransformation transformation = new MIRExpressionTransformation();
        transformation.setName(transformationName);
        diModel.addTransformationUniqueName( transformation);

        //Get the classifier, usually a transform data set
        MIRTransformationDataSet inputDataSet = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        // Example: with the default name the data sets are "dropDuplicates_Input" and
        // "dropDuplicates_Out".
        inputDataSet.setName(transformationName + "_Input");

        MIRTransformationDataSet outputDataSet = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        outputDataSet.setName(transformationName + "_Out");

        transformation.addInputTransformationDataSet(inputDataSet);
        transformation.addOutputTransformationDataSet(outputDataSet);   

        diModel.addClassifierMap( SparkUtil.connectClassifiers( thisClassifier, inputDataSet));
        MIRClassifierMap map = SparkUtil.connectClassifiers( inputDataSet, outputDataSet);
        transformation.addClassifierMap( map);
        
        {
            // The subset argument is read as a Sequence of column atoms; an empty one leaves the
            // transformation as a plain input-to-output copy with no condition.
            List<ExecutionAtom> args = ((Sequence) subset).getValues();
            if(!args.isEmpty())
            {
                //Create feature map
                MIRFeatureMap fm = new MIRFeatureMap();

                // add feature map to classifier map
                map.addFeatureMap(fm);

                MIRCondition destinationFeature = new MIRCondition();
                destinationFeature.setName("SQL CONDITION");
                outputDataSet.addFeatureUniqueName(destinationFeature, '_');
                // The condition sits at position 32767, the largest short value.
                destinationFeature.setPosition((short) 32767);

                //Create destination feature
                fm.addDestinationFeature(destinationFeature);

                for (ExecutionAtom a: args) {
                    String value = a.getValue();

                    // A subset column already on the output is reused, so a name listed twice adds
                    // only one output attribute.
                    MIRFeature attributeFeature = (MIRFeature) outputDataSet.getFeature(value);
                    if (attributeFeature == null) {
                        // A column the output lacks is created with the model's undefined base
                        // type and passed to makeSourceFeature.
                        attributeFeature = new MIRTransformationDataAttribute();
                        attributeFeature.setName(value);
                        attributeFeature.addType(MIRTypeLib.getUndefinedBaseType(model));

                        // Add feature to existing dataset
                        outputDataSet.addFeature(attributeFeature);
                        
                        //Add copy from source
                        SparkUtil.makeSourceFeature(diModel, (MIRFeature) attributeFeature);
                    }

                    // The condition reads the input data set's column of that name, not the
                    // output's.
                    fm.addSourceFeature(inputDataSet.getFeature(value));
                }
            }
        }
        return Arrays.asList(outputDataSet);
    }
}
