/*
 * Turns RenameField.apply into an expression transformation. The incoming frame is copied into an
 * input data set, that input is copied into an output data set, and a classifier map joins the
 * two. In the output, the column named old_name is renamed to new_name. handle wraps the frame
 * argument as the single input and returns the output for later steps.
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
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRExpressionTransformation;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * RenameField.apply(frame, old_name, new_name): the frame with one column renamed.
 */
public class RenameField_apply extends AbstractTransformImport
{
    /**
     * Shared counter that names the transformations RenameField1, RenameField2 and so on in
     * creation order.
     */
    private static int x = 1;

    public RenameField_apply(MIRAwsGlueClient bridge)
    {
        super(bridge);
    }

    @Override
    public MIRClassifier convert(IArgumentProvider parser, Collection<MIRClassifier> incoming, MIRDiModel model)
    {
        BLIB.DBG_DEBUG.log("convert " + getClass().getSimpleName());
        MIRExpressionTransformation trans = new MIRExpressionTransformation();
        trans.setName("RenameField" + (x++));
        model.addTransformation(trans);
        MIRClassifier incoming_tf = incoming.iterator().next();
        MIRTransformationDataSet frame_trans = Helper.convert(model, incoming_tf, MIRTransformationDataSet.class);
        // Quotes of the literals are stripped, so "id" and "key" rename the column id to key.
        String oldName = parser.getArgumentValue("old_name").getValue().replaceAll("\"", "");
        String newName = parser.getArgumentValue("new_name").getValue().replaceAll("\"", "");
        // A column the frame does not have is recorded as an input column, as the other
        // transforms do, so the rename has a source.
        if (frame_trans.getFeature(oldName) == null)
        {
            // The column is created with type string, since the call gives no type for it.
            MIRFeature col = Helper.convert(model, oldName, "string", new MIRTransformationDataAttribute());
            frame_trans.addFeature(col);
            Helper.makeSourceFeature(model, col);
        }
        // The output is copied only after any missing column is added, so it always holds old_name
        // for the rename below.
        MIRTransformationDataSet dstFrame = Helper.convert(model, frame_trans, MIRTransformationDataSet.class);
        trans.addClassifierMap(Helper.connectClassifiers(frame_trans, dstFrame));
        // Only the output column is renamed, so the input keeps old_name and the classifier map
        // links the old name to the new.
        dstFrame.getFeature(oldName).setName(newName);
        trans.addInputTransformationDataSet(frame_trans);
        trans.addOutputTransformationDataSet(dstFrame);
        // This outer map links the incoming frame to the transformation's input data set.
        model.addClassifierMap(Helper.connectClassifiers(incoming_tf, frame_trans));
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
