/*
 * Handles a SparkSession sql call by taking the query text from the "sqlQuery" argument and having
 * Transformations.sql turn it into model objects, which are returned as the result.
 */
package MITI.pyspark.sql.session;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class SparkSession__sql extends TransformationHandlerBase {
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> parameters, ExecutionAtom atom, MIRModel model) {
        String query = SparkUtil.getStringArgument(parameters, "sqlQuery");
        return Transformations.sql(query, (MIRDiModel) model);
    }
}
