/*
 * Builds a generic transformation that renames a frame's columns by position. The frame's first
 * attachment is copied into an input data set, which is linked from the frame at model level and
 * mapped to an empty output. Each new name in "*cols" pairs, through its own feature map, with the
 * input column at the same position, leaving out any "*" column. Names beyond the input's columns
 * become new source columns with no map. The output data set is the only result.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DataFrame_toDF extends TransformationHandlerBase {
 
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> boundInputs, ExecutionAtom thiz, MIRModel model) {
        
        // Requires at least one attachment, the first of which is a data set.
        MIRTransformationDataSet thisClassifier = (MIRTransformationDataSet) thiz.getAttachments().get(0);

        MIRTransformationDataSet tdsFrom = (MIRTransformationDataSet) SparkUtil.convert(model, thisClassifier, MIRTransformationDataSet.class);
        tdsFrom.setName("toDF_Input");  
        
        MIRTransformationDataSet output = new MIRTransformationDataSet();
        output.setName("toDF_Out");
        
        MIRGenericTransformation transformation = new MIRGenericTransformation();
        transformation.setName("toDF");
        ((MIRDiModel) model).addTransformationUniqueName(transformation);

        transformation.addInputTransformationDataSet( tdsFrom);
        transformation.addOutputTransformationDataSet( output);

        MIRClassifierMap mapSourceDestination = SparkUtil.connectClassifiers( tdsFrom, output);
        transformation.addClassifierMap(mapSourceDestination);
        
        ((MIRDiModel) model).addClassifierMap( SparkUtil.connectClassifiers( thisClassifier, tdsFrom));
        
        //Parse arguments
        Sequence feature = (Sequence) SparkUtil.getArgument( boundInputs, "*cols");

        LinkedList sources = new LinkedList<>();
        sources.addAll(tdsFrom.getFeatureByPosition());
        // A "*" column, if present, is removed so it does not take a position in the pairing.
        sources.remove(tdsFrom.getFeature("*"));
        
        int idx = 0;
        for (ExecutionAtom f: feature.getValues())
        {
            String colname = f.getValue();
            
            MIRFeature source = null;
            // Same test as idx < sources.size(); past the last input column, source stays null.
            if(idx <= (sources.size() - 1 ))
            {    
                source = (MIRFeature) sources.get(idx);
            }
            
            // Example: input columns id and name with toDF("a", "b", "c") give a from id, b from
            // name, and c as a new source column; input columns beyond the names are left out of
            // the output.
            if(source == null)
            {
                //No source - provide a new one
                MIRFeature colFeature = (MIRFeature) SparkUtil.convert( model, new MIRTransformationDataAttribute(), colname, null);

                // add column to output data set
                output.addFeature(colFeature);
                //make source feature
                SparkUtil.makeSourceFeature(( MIRDiModel)model, colFeature);
            }
            else
            {
                //Column gets renamed
                MIRFeature colFeature = (MIRFeature) SparkUtil.convert( model, new MIRTransformationDataAttribute(), colname, null);

                // add column to output data set
                output.addFeature(colFeature);
                //Copy over column
                MIRFeatureMap fmap = new MIRFeatureMap();
                fmap.addSourceFeature( source);
                fmap.addDestinationFeature( colFeature);
                
                mapSourceDestination.addFeatureMap(fmap);
            }
            idx++;
        }
        return Arrays.asList(output);
    }
}
