/*
 * Same union structure as DataFrame_union, named "UnionAll" throughout.
 */
package MITI.pyspark.sql.dataframe;

public class DataFrame_unionAll extends DataFrame_union{
    {
        transformationName = "UnionAll";
    }
}
