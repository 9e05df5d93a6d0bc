// Selects several expressions of one column, and expressions of several columns, from a CSV file into two.
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

val spark = SparkSession.builder().appName("picks").getOrCreate()
val p = spark.read.csv("/data/picks.csv")
val zones = p.select(col("zone"), upper(col("zone")).as("zone_uc"), lower(col("zone")).as("zone_lc"), col("lane"))
val routes = p.select(concat_ws("-", col("depot_code"), col("zone")).as("route"), concat(col("zone"), lit("/"), col("lane")),
    concat(col("zone"), col("lane")).as("sel_concat2"))
zones.write.csv("/data/zones.csv")
routes.write.csv("/data/routes.csv")
