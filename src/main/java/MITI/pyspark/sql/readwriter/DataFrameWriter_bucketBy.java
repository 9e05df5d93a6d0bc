/*
 * Reuses the partitionBy handler unchanged, only relabelling it bucketBy.
 */
package MITI.pyspark.sql.readwriter;

public class DataFrameWriter_bucketBy extends DataFrameWriter_partitionBy {

	public DataFrameWriter_bucketBy() {
		transformationName = "bucketBy";
	}
}
