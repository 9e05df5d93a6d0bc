/*
 * Resolves a column reference on a data set to a feature of the receiver's first classifier,
 * creating that feature when it does not yet exist. The atom-level handler retypes a result typed
 * "Dataset" as a Column atom, so later calls treat it as a column. The object-level handler looks
 * the name up, or builds a new attribute that matches the classifier kind. In both cases it
 * returns that single feature.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Pair;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

public class Dataset_col extends TransformationHandlerBase {

    @Override
    protected ExecutionAtom handle(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model, ExecutionAtom functionAtom) {
        ExecutionAtom atom = super.handle(normalizedArguments, context, model, functionAtom);
        // Only a "Dataset" result is rebuilt; any other type passes through as returned by the
        // base handler.
        if ("Dataset".equals(atom.getOriginalType())) {
            ExecutionAtom newAtom = new ExecutionAtom(atom.getName());
            newAtom.setOriginalType("org.apache.spark.sql.Column");
            // The attachments are carried over so the column atom still refers to the feature
            // resolved below.
            for (MIRObject a : atom.getAttachments()) {
                newAtom.addAttachment(a);
            }
            atom = newAtom;
        }
        return atom;
    }


    protected List<MIRObject> handle(List<? extends ExecutionAtom> arguments, ExecutionAtom context, MIRModel model) {
        List<MIRObject> res = new LinkedList<MIRObject>();
        // A receiver with no attachments, or a call with no arguments, gives an empty list.
        if (context!=null && context.getAttachments().isEmpty()==false) {
            if (arguments.isEmpty()==false) {
                MIRObject c = context.getAttachments().get(0);
                if (c instanceof MIRClassifier) {
                    MIRClassifier sourceClassifier = (MIRClassifier) c;
                    ExecutionAtom colNameAtom = arguments.get(0);
                    // A named argument is unwrapped so that its right side gives the column name.
                    if (colNameAtom instanceof Pair) {
                        colNameAtom = ((Pair)colNameAtom).getRight();
                    }
                    String colName = colNameAtom.getValue();
                    // A null or empty name falls through to the empty list.
                    if (colName!=null && !colName.isEmpty()) {
                        MIRFeature sourceFeature = SparkUtil.getFeatureByName(sourceClassifier, colName);
                        if (sourceFeature==null) {
                            // A missing column gets an attribute kind that matches its classifier:
                            // transformation attribute for a transformation data set, connection
                            // attribute for a connection data set.
                            if (sourceClassifier instanceof MIRTransformationDataSet) {
                                sourceFeature = new MIRTransformationDataAttribute();
                            } else if (sourceClassifier instanceof MIRConnectionDataSet) {
                                sourceFeature = new MIRConnectionDataAttribute();
                            } else {
                                // Other classifier kinds yield null, not an empty list.
                                return null;
                            }

                            // The new feature is named, attached to the classifier, given the
                            // undefined base type and then passed to the source-feature setup, in
                            // that order.
                            sourceFeature.setName(colName);
                            sourceClassifier.addFeature(sourceFeature);
                            sourceFeature.addType(MIRTypeLib.getUndefinedBaseType(model));
                            SparkUtil.makeSourceFeature2((MIRDiModel)model, sourceFeature);
                        }

                        // For example, col("id") on a data set without "id" adds an "id" attribute
                        // and returns a list holding only it.
                        res.add(sourceFeature);

                        return res;

                    }
                }
            }
        }

        return res;
    }

}
