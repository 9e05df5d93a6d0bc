# Reads a CSV file, keeps the order id and the amount named total, and writes a CSV file.
from pyspark.sql import SparkSession

spark = SparkSession.builder.appName("totals").getOrCreate()
orders = spark.read.csv("/data/orders.csv")
result = orders.select(orders.order_id, orders.amount.alias("total"))
result.write.csv("/data/order_totals.csv")
