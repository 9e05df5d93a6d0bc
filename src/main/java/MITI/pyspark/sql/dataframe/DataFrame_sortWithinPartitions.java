/*
 * Reuses the DataFrame_sort structure, only naming it "sortWithinPartitions" instead of "Sort".
 */
package MITI.pyspark.sql.dataframe;

public class DataFrame_sortWithinPartitions extends DataFrame_sort {
    {
        transformationName = "sortWithinPartitions";
    }
}
