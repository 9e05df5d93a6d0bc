/*
 * Handles dropna exactly as dropDuplicates, but names everything "dropna".
 */
package MITI.pyspark.sql.dataframe;

public class DataFrame_dropna extends DataFrame_dropDuplicates {
    {
        transformationName = "dropna";
    }    
}
