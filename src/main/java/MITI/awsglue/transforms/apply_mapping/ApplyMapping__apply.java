/*
 * Turns an apply-mapping call into lineage model objects: a named expression transformation with
 * one input dataset, converted from the incoming frame, and one new, empty output dataset. The
 * incoming frame is linked to the input dataset. Each mapping entry then adds a destination column
 * to the output and a feature map to it from a source column, which is reused from the input
 * dataset or created there. `handle` wraps the call's "frame" attachment in a collection, runs
 * `convert`, and returns the output dataset in a one-element list.
 */
package MITI.awsglue.transforms.apply_mapping;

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

public class ApplyMapping__apply extends AbstractTransformImport
{
    /**
     * Static counter shared by every instance of this class: each `convert` call reads it and
     * increments it, so transformations are named ApplyMapping1, ApplyMapping2 and so on for as
     * long as the class is loaded.
     */
    private static int x = 1;

    public ApplyMapping__apply(MIRAwsGlueClient bridge)
    {
        super(bridge);
    }

    @Override
    public MIRClassifier convert(IArgumentProvider parser, Collection<MIRClassifier> incoming, MIRDiModel model)
    {
        BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
        MIRExpressionTransformation trans = new MIRExpressionTransformation();
        trans.setName("ApplyMapping" + (x++));
        model.addTransformation(trans);

        // Only the first incoming classifier is used; an empty collection makes `next()` throw
        // NoSuchElementException.
        MIRClassifier incoming_tf = incoming.iterator().next();
        MIRTransformationDataSet frame_trans = Helper.convert(model, incoming_tf, MIRTransformationDataSet.class);
        MIRTransformationDataSet dstFrame = new MIRTransformationDataSet();
        // The output dataset takes the incoming frame's name, not the transformation's name.
        dstFrame.setName(incoming_tf.getName());
        MIRClassifierMap classifier_map = Helper.connectClassifiers(frame_trans, dstFrame);
        trans.addClassifierMap(classifier_map);
        trans.addInputTransformationDataSet(frame_trans);
        trans.addOutputTransformationDataSet(dstFrame);

        // This map is added to the model rather than to the transformation, so lineage runs from
        // the upstream frame into this transformation's input dataset.
        model.addClassifierMap(Helper.connectClassifiers(incoming_tf, frame_trans));

        ArgumentValue mappings = parser.getArgumentValue("mappings");
        // Each entry is itself a list of at least four values; a shorter entry makes `m.get` throw
        // IndexOutOfBoundsException.
        for (ArgumentValue mapping : mappings.getValueList())
        {
            List<ArgumentValue> m = mapping.getValueList();
            // m[0] = {source name}
            // m[1] = {source type}
            // m[2] = {destination name}
            // m[3] = {destination type}
            final String name1 = m.get(0).getValue().replaceAll("\"", "");
            final String type1 = m.get(1).getValue().replaceAll("\"", "");
            final String name2 = m.get(2).getValue().replaceAll("\"", "");
            final String type2 = m.get(3).getValue().replaceAll("\"", "");
            // A destination column is always created anew, so two entries with the same
            // destination name add two output features.
            MIRFeature trans_dst_col = Helper.convert(model, name2, type2, new MIRTransformationDataAttribute());
            dstFrame.addFeature(trans_dst_col);
            // The source lookup uses the unquoted name, so repeated sources share one column:
            // entries ("a","string","x","string") and ("a","string","y","int") create column a
            // once and give two feature maps from it, to x and to y.
            MIRFeature trans_src_col = frame_trans.getFeature(name1);
            if (trans_src_col == null)
            {
                trans_src_col = Helper.convert(model, name1, type1, new MIRTransformationDataAttribute());
                frame_trans.addFeature(trans_src_col);
                Helper.makeSourceFeature(model, trans_src_col);
            }
            MIRFeatureMap feature_map = new MIRFeatureMap();
            feature_map.addSourceFeature(trans_src_col);
            feature_map.addDestinationFeature(trans_dst_col);
            classifier_map.addFeatureMap(feature_map);
        }
        return dstFrame;
    }

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom result, MIRModel model)
    {
        List<MIRObject> ret = new ArrayList<>();
        ArgumentAdapter parser = new ArgumentAdapter(arguments);

        Collection<MIRClassifier> classifiers = new HashSet<>();
        // The `result` parameter is not used; only the "frame" argument's attachment feeds the
        // conversion.
        MIRClassifier frame = (MIRClassifier) parser.getArgumentAttachment("frame");
        classifiers.add(frame);

        MIRDiModel diModel = (MIRDiModel) model;
        MIRClassifier ret_frame = convert(parser, classifiers, diModel);
        ret.add(ret_frame);
        return ret;
    }
}
