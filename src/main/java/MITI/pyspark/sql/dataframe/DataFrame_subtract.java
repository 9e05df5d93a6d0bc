/*
 * Builds the shared two-input data frame transformation under the name "Subtract".
 */
package MITI.pyspark.sql.dataframe;

public class DataFrame_subtract extends DataFrame_twoInputDF2OutputDF {
    {
        transformationName = "Subtract";
    } 
}
