/*
 * Turns SelectFields.apply into an expression transformation whose output holds only the columns
 * listed in paths, in list order. The incoming frame is copied into an input data set mapped from
 * it. For each path, an empty output data set named like the frame receives a copy of the matching
 * input column, and a feature map from that column to its copy goes into a single classifier map.
 * A path missing from the input is first added to it as a string column.
 */
package MITI.awsglue.transforms.field_transforms;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.ArgumentAdapter;
import MITI.bridges.glue.Import.converter.Helper;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * SelectFields.apply(frame, paths): the listed columns of the frame, in the order of the list.
 */
public class SelectFields_apply extends AbstractTransformImport
{
    /**
     * Shared counter that names the transformations SelectFields1, SelectFields2 and so on in
     * creation order.
     */
    private static int x = 1;

    public SelectFields_apply(MIRAwsGlueClient bridge)
    {
        super(bridge);
    }

    @Override
    public MIRClassifier convert(IArgumentProvider parser, Collection<MIRClassifier> incoming, MIRDiModel model)
    {
        BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
        MIRExpressionTransformation trans = new MIRExpressionTransformation();
        trans.setName("SelectFields" + (x++));
        model.addTransformation(trans);
        MIRClassifier incoming_tf = incoming.iterator().next();
        MIRTransformationDataSet frame_trans = Helper.convert(model, incoming_tf, MIRTransformationDataSet.class);
        // The output starts empty rather than as a copy of the input, so only the selected columns
        // end up in it.
        MIRTransformationDataSet dstFrame = new MIRTransformationDataSet();
        dstFrame.setName(incoming_tf.getName());
        // Every selected column's feature map is added to this one classifier map inside the loop
        // below.
        MIRClassifierMap classifier_map = Helper.connectClassifiers(frame_trans, dstFrame);
        trans.addClassifierMap(classifier_map);
        trans.addInputTransformationDataSet(frame_trans);
        trans.addOutputTransformationDataSet(dstFrame);
        model.addClassifierMap(Helper.connectClassifiers(incoming_tf, frame_trans));
        // Example: paths ["id", "name"] give an output holding id then name, plus two feature
        // maps, id to id and name to name.
        for (ArgumentValue path : parser.getArgumentValue("paths").getValueList())
        {
            // Quotes of each path literal are stripped before the name is looked up.
            String name = path.getValue().replaceAll("\"", "");
            // A selected column the frame does not have is recorded as an input column.
            MIRFeature src = frame_trans.getFeature(name);
            if (src == null)
            {
                src = Helper.convert(model, name, "string", new MIRTransformationDataAttribute());
                frame_trans.addFeature(src);
                Helper.makeSourceFeature(model, src);
            }
            // The output column is a copy of the input column made by Helper, and the feature map
            // below ties the two together.
            MIRFeature dst = Helper.convert(model, src, new MIRTransformationDataAttribute());
            dstFrame.addFeature(dst);
            MIRFeatureMap feature_map = new MIRFeatureMap();
            feature_map.addSourceFeature(src);
            feature_map.addDestinationFeature(dst);
            classifier_map.addFeatureMap(feature_map);
        }
        return dstFrame;
    }

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom result, MIRModel model)
    {
        List<MIRObject> ret = new ArrayList<>();
        ArgumentAdapter parser = new ArgumentAdapter(arguments);
        Collection<MIRClassifier> classifiers = new HashSet<>();
        // The frame argument's attachment is cast to a classifier and becomes the only input.
        classifiers.add((MIRClassifier) parser.getArgumentAttachment("frame"));
        ret.add(convert(parser, classifiers, (MIRDiModel) model));
        return ret;
    }
}
