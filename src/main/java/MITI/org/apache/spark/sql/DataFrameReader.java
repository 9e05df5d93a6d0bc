/*
 * Builds the file list for a read call from the "path" argument or, failing that, from "paths",
 * and hands it to the shared load routine with the given source type and description. A Sequence
 * adds every element's value, and any other atom adds its single value. Without either argument
 * the list stays empty and is still passed on.
 */
package MITI.org.apache.spark.sql;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

public abstract class DataFrameReader extends TransformationHandlerBase {

    protected List<MIRObject> handleByPaths(List<? extends ExecutionAtom> normalizedArguments, ExecutionAtom context, MIRModel model, String sourceType, String source) {
        // "path" takes precedence; "paths" is read only when "path" is absent.
        ExecutionAtom paths = SparkUtil.getArgument(normalizedArguments, "path");
        if (paths==null) {
            paths = SparkUtil.getArgument(normalizedArguments, "paths");
        }
        List<String> files = new LinkedList<String>();
        if (paths!=null) {
            // For example, a Sequence of "a.csv" and "b.csv" yields two files, while a single atom
            // yields one.
            if (paths instanceof Sequence) {
                for (ExecutionAtom a : ((Sequence)paths).getValues()) {
                    files.add(a.getValue());
                }
            } else {
                files.add(paths.getValue());
            }
        }

        return Transformations.loadFile(sourceType, files, source, (MIRDiModel)model);
    }

}
