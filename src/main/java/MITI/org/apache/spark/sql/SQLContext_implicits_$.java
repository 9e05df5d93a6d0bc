/*
 * Resolves an implicit column reference written as "dataset.column". It finds the first
 * transformation whose output data set has the given name and returns that data set's feature of
 * the given column name. A missing feature is created with the undefined type. A malformed
 * reference gives null, and an unknown data set gives an empty list.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

public class SQLContext_implicits_$ extends TransformationHandlerBase {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        List<MIRObject> res = new LinkedList<MIRObject>();
        MIRDiModel diModel = (MIRDiModel)model;
        String a = SparkUtil.getStringArgument(arguments, "args");
        // The text must split into exactly two parts; for example "df.id" gives data set "df" and
        // column "id", while "a.b.c" or "id" returns null.
        String[] parts = a.split("\\.");
        if (parts.length!=2) {
            return null;
        }

        MIRTransformationDataSet targetDataSet = null;
        // Transformations are searched in model order, and the first output data set with a
        // matching name is used.
        for (MIRTransformation t : diModel.getTransformations()) {
            targetDataSet = t.getOutputTransformationDataSet(parts[0]);
            if(targetDataSet!=null) {
                break;
            }
        }

        if (targetDataSet!= null) {
            MIRFeature feature = SparkUtil.getFeatureByName(targetDataSet, parts[1]);
            // The new attribute is named, typed and added to the data set before it is set up as a
            // source feature.
            if (feature==null) {
                feature = new MIRTransformationDataAttribute();
                feature.setName(parts[1]);
                feature.addType(MIRTypeLib.getUndefinedBaseType(model));
                targetDataSet.addFeature(feature);
                SparkUtil.makeSourceFeature2(diModel, feature);
            }

            res.add(feature);
        }

        // With no matching data set the list is empty; with one it holds exactly that one feature.
        return res;
    }

}
