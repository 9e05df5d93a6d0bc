/*
 * Maps a HiveContext.sql call to lineage. It reads the query text from the call's arg0 argument
 * and passes it to the shared SQL-from-context builder with the Hive labels.
 */
package MITI.org.apache.spark.sql.hive;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class HiveContext_sql extends TransformationHandlerBase {
	@Override
	protected List<MIRObject> handle(List<? extends ExecutionAtom> outputs, ExecutionAtom e, MIRModel model) {
		String query = SparkUtil.getStringArgument(outputs, "arg0");
		// Without query text there is nothing to parse, so null is returned and no objects are
		// built.
		if (query == null) return null;
		return Transformations.sqlFromContext((MIRDiModel)model, query, "Hive", "HIVE");
	}
}
