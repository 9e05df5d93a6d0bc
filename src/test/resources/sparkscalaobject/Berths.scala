// An entry function in an object, given its paths by the parameter file.
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

object Berths {
  def run(spark: SparkSession, src: String, dst: String): Unit = {
    spark.read.csv(src).select(col("berth")).write.csv(dst)
  }
}
