# Reads two CSV files, joins them on the customer id, keeps three columns and writes the result.
from pyspark.sql import SparkSession

spark = SparkSession.builder.appName("orders").getOrCreate()
orders = spark.read.csv("/data/orders.csv")
customers = spark.read.csv("/data/customers.csv")
joined = orders.join(customers, ["customer_id"])
result = joined.select("order_id", "name", "amount")
result.write.csv("/data/order_names.csv")
