/*
 * Reuses the DataFrame sort handling for a writer sortBy call, changing only the transformation
 * label.
 */
package MITI.pyspark.sql.readwriter;

import MITI.pyspark.sql.dataframe.DataFrame_sort;

public class DataFrameWriter_sortBy extends DataFrame_sort {
    public DataFrameWriter_sortBy() {
        transformationName = "sortBy";
    }
}
