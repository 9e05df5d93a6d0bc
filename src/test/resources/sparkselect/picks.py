# Selects several expressions of one column, and expressions of several columns, from a CSV file into two.
from pyspark.sql import SparkSession
from pyspark.sql.functions import col, upper, lower, concat, concat_ws, lit

spark = SparkSession.builder.appName("picks").getOrCreate()
p = spark.read.csv("/data/picks.csv")
zones = p.select(col("zone"), upper(col("zone")).alias("zone_uc"), lower(col("zone")).alias("zone_lc"), col("lane"))
routes = p.select(concat_ws("-", col("depot_code"), col("zone")).alias("route"), concat(col("zone"), lit("/"), col("lane")),
    concat(col("zone"), col("lane")).alias("sel_concat2"))
zones.write.csv("/data/zones.csv")
routes.write.csv("/data/routes.csv")
