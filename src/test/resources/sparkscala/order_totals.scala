// Reads a CSV file, keeps the order id and the amount named total, and writes a CSV file.
import org.apache.spark.sql.SparkSession

val spark = SparkSession.builder().appName("totals").getOrCreate()
val orders = spark.read.csv("/data/orders.csv")
val result = orders.select(orders.col("order_id"), orders.col("amount").as("total"))
result.write.csv("/data/order_totals.csv")
