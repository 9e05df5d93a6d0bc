/*
 * Builds an aggregation transformation whose fresh input and output data sets hold only the
 * grouping columns. Column names are first gathered from the "*cols" argument. Each name then gets
 * its own input attribute and output attribute, linked by a feature map. Every input grouping
 * column also feeds a single "SQL CONDITION" feature on the output. The frame's last attached data
 * set is linked to the input at model level, and the output data set is the only result.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DataFrame_groupBy extends TransformationHandlerBase{

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {

        MIRDiModel diModel = (MIRDiModel) model;
        
        MIRClassifier thisClassifier = null;
        for(MIRObject obj : thiz.getAttachments())
        {
            if(obj instanceof MIRTransformationDataSet) thisClassifier = (MIRClassifier) obj;
        }

         //Parse arguments
        List<String> cols = new LinkedList<>();
        {
            ExecutionAtom expr =  SparkUtil.getArgument( boundInputs, "*cols");
            // A "*cols" argument that is absent or not a Sequence leaves cols empty: the input
            // gets no columns and the output only the condition feature.
            if(expr instanceof Sequence)
            {
                for(ExecutionAtom var :((Sequence) expr).getValues())
                {
                    // Column objects contribute their atom name; anything else, such as a plain
                    // string, contributes its value.
                    if(var.getOriginalType().equalsIgnoreCase("pyspark.sql.column.Column"))
                    {
                        cols.add(var.getName());
                    }
                    else
                    {
                        cols.add(var.getValue());
                    }
                }
            }
        }
        //make Output
        MIRAggregationTransformation transformation = new MIRAggregationTransformation();
        transformation.setName("Aggregation");
        diModel.addTransformationUniqueName( transformation);

        //Make classifier Map
        MIRClassifierMap map = new MIRClassifierMap();
        transformation.addClassifierMap(map);

        //Make input
        MIRTransformationDataSet input = new MIRTransformationDataSet();
        // The input and output start empty rather than copied from the frame, so columns that are
        // not grouped on never appear.
        input.setName("Input");
        transformation.addInputTransformationDataSet( input);
        map.addSourceClassifier(input);

        MIRTransformationDataSet output = new MIRTransformationDataSet();
        output.setName("Output");
        transformation.addOutputTransformationDataSet( output);
        map.addDestinationClassifier( output);
        
        diModel.addClassifierMap( SparkUtil.connectClassifiers( thisClassifier, input));
        
        //Add the Condition
        MIRCondition destinationFeature = new MIRCondition();
        destinationFeature.setName("SQL CONDITION");
        output.addFeatureUniqueName(destinationFeature, '_');
        // Position 32767 is the largest short value.
        destinationFeature.setPosition((short) 32767);
        
        //Add the feature map
        MIRFeatureMap fm = new MIRFeatureMap();
        map.addFeatureMap(fm);
        
        fm.addDestinationFeature( destinationFeature );
                
        for(String colname : cols)
        {
            // Two distinct attributes are made per name, one for each data set; example:
            // groupBy("dept") gives Input.dept mapped to Output.dept, with Input.dept also a
            // source of the condition.
            MIRFeature tdaTo =  (MIRFeature) SparkUtil.convert( model, new MIRTransformationDataAttribute(), colname, null);
            MIRFeature tdaFrom =  (MIRFeature) SparkUtil.convert( model, new MIRTransformationDataAttribute(), colname, null);
            
            input.addFeature( tdaFrom);
            output.addFeature( tdaTo);
            
            MIRFeatureMap m = new MIRFeatureMap();
            m.addSourceFeature( tdaFrom);
            m.addDestinationFeature( tdaTo);
            map.addFeatureMap(m);
            
            // Only the output attribute is passed to makeSourceFeature.
            SparkUtil.makeSourceFeature(diModel, tdaTo);
            
            fm.addSourceFeature( tdaFrom);
        }
                
        return Arrays.asList( output);
    }
}
