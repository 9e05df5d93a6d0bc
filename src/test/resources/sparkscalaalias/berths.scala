// Selects a column renamed by .alias and one renamed by .as.
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

val spark = SparkSession.builder().appName("berths").getOrCreate()
val b = spark.read.csv("/data/berths.csv")
b.select(lower(col("berth")).alias("berth_lc"), col("quay").as("quay_id")).write.csv("/data/berth_names.csv")
