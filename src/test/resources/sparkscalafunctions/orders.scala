// Reads a CSV file, selects the order number under another name and the region in upper case, adds a
// column made of two others and a literal, and writes a CSV file.
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

val spark = SparkSession.builder().appName("orders").getOrCreate()
val orders = spark.read.csv("/data/orders.csv")
val placed = orders.withColumn("line", concat(col("city"), lit("-"), col("street")))
val result = placed.select(col("order_no").as("order_key"), upper(col("region")), col("line"))
result.write.csv("/data/order_lines.csv")
