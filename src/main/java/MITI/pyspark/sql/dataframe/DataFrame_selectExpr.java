/*
 * Builds a generic transformation whose output gets one column per expression string. The frame's
 * last attached data set is copied into an input, which is linked from the frame at model level
 * and mapped to an output that starts empty. Each expression becomes a feature map whose operation
 * is the expression text, and that map is handed to FilterParser. Only when parsing succeeds is an
 * output column named after the expression added as the map's destination. Returns the output data
 * set, or an empty list when there is no frame or no expression.
 */
package MITI.pyspark.sql.dataframe;

import MITI.MIRException;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.FilterParser;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.util.log.MIRLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DataFrame_selectExpr extends TransformationHandlerBase{

    
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {
        
        MIRClassifier thisClassifier = null;
        for(MIRObject obj : thiz.getAttachments())
        {
            if(obj instanceof MIRTransformationDataSet) thisClassifier = (MIRClassifier) obj;
        }
        
        // The "*expr" argument is read as a Sequence of atoms whose values are the expression
        // strings.
        List<ExecutionAtom> expr = ((Sequence) SparkUtil.getArgument( boundInputs, "*expr")).getValues(); 
        
        
        if(null != thisClassifier && !expr.isEmpty())
        {
            //make input data set
            MIRTransformationDataSet input = (MIRTransformationDataSet) SparkUtil.convert( model, thisClassifier, MIRTransformationDataSet.class);
            input.setName("SelectExpr_Input");
            
            //make output data set
            MIRTransformationDataSet output = new MIRTransformationDataSet();
            output.setName("SelectExpr_Out");

            MIRGenericTransformation transformation = new MIRGenericTransformation();
            transformation.setName( "SelectExpr");                  
            ((MIRDiModel) model).addTransformationUniqueName( transformation);

            transformation.addInputTransformationDataSet(input);
            transformation.addOutputTransformationDataSet( output);

            MIRClassifierMap cm = SparkUtil.connectClassifiers(  input, output);
            transformation.addClassifierMap(cm);
        
            ((MIRDiModel) model).addClassifierMap( SparkUtil.connectClassifiers( thisClassifier, input));

            for(ExecutionAtom exec : expr)
            {
                String expression = exec.getValue();
        
                MIRFeatureMap fmap = new MIRFeatureMap();
                // The map joins the classifier map before parsing, so an expression that fails to
                // parse still leaves a map carrying its operation but no destination.
                cm.addFeatureMap(fmap);
        
                //use the expression as the map's operation
                fmap.setOperation(expression);
                

                // A new parser is made for each expression.
                FilterParser parser = new FilterParser( MIRLogger.getLogger(), (MIRDiModel)model);
                try {
                    // parse the expression
                    parser.parse(fmap);
                    
                    // Example: selectExpr("a + 1") yields an output column named "a + 1" that is
                    // the destination of the map with operation "a + 1".
                    MIRFeature colFeature = (MIRFeature) SparkUtil.convert( model, new MIRTransformationDataAttribute(), expression, null);

                    // add column to output data set
                    output.addFeatureUniqueName(colFeature);
                    fmap.addDestinationFeature(colFeature);   
                } catch (MIRException e) {
                    // A parse failure only logs a warning with the expression, then the loop moves
                    // on to the next one.
                    MBI_SPRK.WRN_EXPR_NOT_PARSED.log(expression);
                }
            }
            return Arrays.asList(output);
        }
        return Collections.emptyList();
    }
}
