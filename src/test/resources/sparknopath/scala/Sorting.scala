// The parameter file names main and gives it no arguments.
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

object Sorting {
  def main(args: Array[String]) {
    val spark = SparkSession.builder.getOrCreate()
    spark.read.csv(args(0)).select(col("bin")).write.csv("/curated/bins.csv")
  }
}
