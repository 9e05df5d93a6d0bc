# Reads a Parquet file, registers it as a view, sums through Spark SQL and writes the totals.
from pyspark.sql import SparkSession

spark = SparkSession.builder.getOrCreate()
orders = spark.read.parquet("/data/orders.parquet")
orders.createOrReplaceTempView("orders")
totals = spark.sql("SELECT customer_id, SUM(amount) AS total FROM orders GROUP BY customer_id")
totals.write.parquet("/data/totals.parquet")
