/*
 * Models a drop-fields call as an expression transformation whose input and output datasets are
 * both converted from the incoming frame and linked by one classifier map. The incoming frame is
 * also linked to the input dataset at model level. For each listed path, a column found in the
 * output is deleted together with the feature map that targets it. A path with no output column
 * instead becomes a string-typed source column of the input dataset. `handle` feeds the "frame"
 * attachment to `convert` and returns the trimmed output dataset.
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

public class DropFields__apply extends AbstractTransformImport
{
    /**
     * Static counter shared by all instances; each `convert` call takes the next value, so names
     * run DropFields1, DropFields2, and so on.
     */
    private static int x = 1;

    public DropFields__apply(MIRAwsGlueClient bridge)
    {
        super(bridge);
    }

    @Override
    public MIRClassifier convert(IArgumentProvider parser, Collection<MIRClassifier> incoming, MIRDiModel model)
    {
        BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
        MIRExpressionTransformation trans = new MIRExpressionTransformation();
        trans.setName("DropFields" + (x++));
        model.addTransformation(trans);

        MIRClassifier incoming_tf = incoming.iterator().next();
        MIRTransformationDataSet frame_trans = Helper.convert(model, incoming_tf, MIRTransformationDataSet.class);
        // The output comes from a second `convert` call on the same incoming frame; the deletions
        // below act only on this dataset's features.
        MIRTransformationDataSet dstFrame = Helper.convert(model, incoming_tf, MIRTransformationDataSet.class);

        MIRClassifierMap classifier_map = Helper.connectClassifiers(frame_trans, dstFrame);
        trans.addClassifierMap(classifier_map);
        trans.addInputTransformationDataSet(frame_trans);
        trans.addOutputTransformationDataSet(dstFrame);
        model.addClassifierMap(Helper.connectClassifiers(incoming_tf, frame_trans));
        // The "paths" argument is a list whose entries each carry one field name, possibly quoted.
        ArgumentValue mappings = parser.getArgumentValue("paths");
        for (ArgumentValue col_arg : mappings.getValueList())
        {
            String field_name = col_arg.getValue().replaceAll("\"", "");
            // The lookup is on the output dataset, so a field already dropped by an earlier path
            // in the same list is not found again.
            MIRFeature col = dstFrame.getFeature(field_name);
            if (col != null)
            {
                // Note that we need to remove any reference to the target frame from this destination column
                // since we are dropping this column, like other data connections, it too must be dropped.
                MIRFeatureMap f_map = col.getDestinationOfFeatureMap();
                f_map.delete();
                // The feature map is deleted before its destination column so that no map is left
                // pointing at a deleted feature.
                col.delete();
                continue;
            }
            // A field not present in the output is added only to the input dataset, as a string
            // source feature; nothing is added to the output. With paths ["a","zz"] and an output
            // holding a but not zz, a is deleted with its map and zz appears as an input column
            // only.
            col = Helper.convert(model, field_name, "string", new MIRTransformationDataAttribute());
            frame_trans.addFeature(col);
            Helper.makeSourceFeature(model, col);
        }
        return dstFrame;
    }

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom result, MIRModel model)
    {
        List<MIRObject> ret = new ArrayList<>();
        ArgumentAdapter parser = new ArgumentAdapter(arguments);

        Collection<MIRClassifier> classifiers = new HashSet<>();
        MIRClassifier frame = (MIRClassifier) parser.getArgumentAttachment("frame");
        classifiers.add(frame);

        MIRDiModel diModel = (MIRDiModel) model;
        MIRClassifier ret_frame = convert(parser, classifiers, diModel);
        ret.add(ret_frame);
        return ret;
    }
}
