/*
 * Builds the shared two-input data frame transformation under the name "Intersect".
 */
package MITI.pyspark.sql.dataframe;

public class DataFrame_intersect extends DataFrame_twoInputDF2OutputDF {
    {
        transformationName = "Intersect";
    } 
}
