// Joins three CSV files, by a column name and by a condition, adds a column and writes a CSV file.
import org.apache.spark.sql.SparkSession

val spark = SparkSession.builder().appName("staff").getOrCreate()
val emp = spark.read.csv("/data/emp.csv")
val dept = spark.read.csv("/data/dept.csv")
val site = spark.read.csv("/data/site.csv")
val staff = emp.join(dept, "dept_no")
val placed = staff.join(site, staff.col("site_no") === site.col("site_no"))
val paid = placed.withColumn("pay", placed.col("salary"))
val result = paid.select(paid.col("dept_name"), paid.col("city"), paid.col("pay"))
result.write.csv("/data/staff.csv")
