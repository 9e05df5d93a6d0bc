/*
 * Models a two-frame join as a join transformation. Left and right input datasets are converted
 * from the first and second incoming frames, and each is linked from its frame. The output dataset
 * starts from the left frame and takes the transformation's name. It then gains the right frame's
 * columns, renamed with leading dots where a name clashes, whose feature maps join the one
 * classifier map that has both inputs as sources. A condition feature is added last: its feature
 * map reads every key column, and its operation is the AND of the key equalities. `handle` passes
 * frame1 and frame2 in that order.
 */
package MITI.awsglue.transforms.field_transforms;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.AbstractTransformImport;
import MITI.bridges.glue.Import.converter.ArgumentAdapter;
import MITI.bridges.glue.Import.converter.Helper;
import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.code.analyzer.ExecutionAtom;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

public class Join__apply extends AbstractTransformImport
{
    /**
     * Static counter shared by all instances; each `convert` call takes the next value, giving
     * Join1, Join2, and so on, and the output dataset reuses that name.
     */
    private static int x = 1;

    public Join__apply(MIRAwsGlueClient bridge)
    {
        super(bridge);
    }

    @Override
    public MIRClassifier convert(IArgumentProvider parser, Collection<MIRClassifier> incoming, MIRDiModel model)
    {
        BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
        MIRJoinTransformation trans = new MIRJoinTransformation();
        trans.setName("Join"+ (x++));

        // first element is the left frame, second the right one
        List<MIRClassifier> _ll = new ArrayList<>(incoming);

        MIRTransformationDataSet frame1_trans = Helper.convert(model, _ll.get(0), MIRTransformationDataSet.class);
        trans.addLeftTransformationDataSet(frame1_trans);
        model.addClassifierMap(Helper.connectClassifiers(_ll.get(0), frame1_trans));

        MIRTransformationDataSet frame2_trans = Helper.convert(model, _ll.get(1), MIRTransformationDataSet.class);
        trans.addRightTransformationDataSet(frame2_trans);
        model.addClassifierMap(Helper.connectClassifiers(_ll.get(1), frame2_trans));

        MIRTransformationDataSet dstFrame = Helper.convert(model, _ll.get(0), MIRTransformationDataSet.class);
        dstFrame.setName(trans.getName());
        MIRClassifierMap classifier_map = Helper.connectClassifiers(frame1_trans, dstFrame);
        // The one classifier map gets both inputs as sources, so every output column, moved ones
        // included, hangs under a single map.
        classifier_map.addSourceClassifier(frame2_trans);
        trans.addClassifierMap(classifier_map);

        // A separate copy of the right frame supplies the columns to move, and `fmap` links it
        // from the right input dataset, so each copied column has a feature map as its
        // destination.
        MIRTransformationDataSet frame2_trans_copy = Helper.convert(model, _ll.get(1), MIRTransformationDataSet.class);
        MIRClassifierMap fmap = Helper.connectClassifiers(frame2_trans, frame2_trans_copy);

        // The loop walks a HashSet snapshot because `removeClassifier` takes each column out of
        // the copy's feature collection while iterating.
        for (MIRFeature scol : new HashSet<>(frame2_trans_copy.getFeatures()))
        {
            String old_name = "";
            // A bit hokie, but it works ... add 1+ dots to column name until we don't overlay an existing column.
            while (dstFrame.getFeature(old_name + scol.getName()) != null)
                old_name = old_name + ".";
            // For example, if the output already holds "id" and ".id", a right-side "id" is
            // renamed "..id".
            scol.setName(old_name + scol.getName());
            scol.removeClassifier();
            dstFrame.addFeature(scol);
            // The column's feature map is detached from the temporary `fmap` and re-attached under
            // the join's classifier map, keeping its lineage to the right input.
            scol.getDestinationOfFeatureMap().removeClassifierMap();
            classifier_map.addFeatureMap(scol.getDestinationOfFeatureMap());
        }

        // Once all feature maps have moved, the temporary map is unlinked from both datasets and
        // deleted.
        fmap.removeSourceClassifiers();
        fmap.removeDestinationClassifier();
        fmap.delete();
        trans.addOutputTransformationDataSet(dstFrame);
        model.addTransformation(trans);

        MIRCondition condition = new MIRCondition();
        condition.setName("JOIN CONDITION");
        // This is the junction condition ...
        MIRFeatureMap cond_map = new MIRFeatureMap();
        cond_map.addDestinationFeature(condition);
        // The key values still carry their quotes here; each pair is unquoted inside the loop.
        List<String> k1 = parser.getArgumentValue("keys1").getValueList().stream().map(p -> p.getValue()).collect(Collectors.toList());
        List<String> k2 = parser.getArgumentValue("keys2").getValueList().stream().map(p -> p.getValue()).collect(Collectors.toList());

        String op = "";
        // Keys are paired by position up to the shorter list, and extra keys are ignored. With
        // keys1 ["\"id\"","\"dt\""], keys2 ["\"cid\""] and inputs named L and R, `op` becomes
        // "L".id = "R".cid.
        for (int i = 0; i < k1.size() && i < k2.size(); i++)
        {
            // " AND " is added only between pairs, never before the first one.
            if (!op.isEmpty())
                op = op + " AND ";
            final String n1 = k1.get(i).replace("\"", "");
            final String n2 = k2.get(i).replace("\"", "");
            op = op + "\"" + frame1_trans.getName() + "\"." + n1 + " = "  + "\"" + frame2_trans.getName() + "\"." + n2;
            // Seems somewhat fishy that I make the input column, but I do it.
            MIRFeature n1col = frame1_trans.getFeature(n1);
            // A key missing from the left input becomes a new string source column there, so the
            // condition always has a feature to read.
            if (n1col == null)
            {
                n1col = Helper.convert(model, n1, "string", new MIRTransformationDataAttribute());
                frame1_trans.addFeature(n1col);
                Helper.makeSourceFeature(model, n1col);
            }
            MIRFeature n2col = frame2_trans.getFeature(n2);
            if (n2col == null)
            {
                n2col = Helper.convert(model, n2, "string", new MIRTransformationDataAttribute());
                frame2_trans.addFeature(n2col);
                Helper.makeSourceFeature(model, n2col);
            }
            cond_map.addSourceFeature(n1col);
            cond_map.addSourceFeature(n2col);
        }
        // With empty key lists, `op` stays "" and the condition map has no source features.
        cond_map.setOperation(op);
        classifier_map.addFeatureMap(cond_map);
        // The condition is stored as a feature of the output dataset alongside the data columns.
        dstFrame.addFeature(condition);
        return dstFrame;
    }

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom result, MIRModel model)
    {
        List<MIRObject> ret = new ArrayList<>();
        ArgumentAdapter parser = new ArgumentAdapter(arguments);

        // A list rather than a HashSet keeps frame1 before frame2, which `convert` reads as left
        // then right. It also keeps both entries when the same frame is joined to itself.
        Collection<MIRClassifier> classifiers = new ArrayList<>();
        MIRObject frame1 = parser.getArgumentAttachment("frame1");
        MIRObject frame2 = parser.getArgumentAttachment("frame2");
        classifiers.add((MIRClassifier)frame1);
        classifiers.add((MIRClassifier)frame2);

        MIRDiModel diModel = (MIRDiModel) model;
        MIRClassifier ret_frame = convert(parser, classifiers, diModel);
        ret.add(ret_frame);
        return ret;
    }
}
