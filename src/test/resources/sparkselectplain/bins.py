# Selects a column, then expressions that start with that column and have no alias.
from pyspark.sql import SparkSession
from pyspark.sql.functions import col, upper, concat

spark = SparkSession.builder.appName("bins").getOrCreate()
bins = spark.read.csv("/data/bins.csv")
bins.select(col("aisle"), concat(col("aisle"), col("shelf")), upper(col("aisle"))).write.csv("/data/slots.csv")
