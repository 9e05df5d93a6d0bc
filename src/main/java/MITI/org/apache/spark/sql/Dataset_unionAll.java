/*
 * Reuses the union handler unchanged except that the transformation is named "UnionAll".
 */
package MITI.org.apache.spark.sql;

import MITI.pyspark.sql.dataframe.DataFrame_union;

public class Dataset_unionAll extends DataFrame_union {

    public Dataset_unionAll() {
        this.transformationName = "UnionAll";
    }

}
