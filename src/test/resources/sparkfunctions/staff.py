# Reads a CSV file, adds a column made of two others, selects columns by the functions col and upper under
# aliases, and writes a CSV file.
from pyspark.sql import SparkSession
from pyspark.sql.functions import col, upper, concat, lit

spark = SparkSession.builder.appName("staff").getOrCreate()
emp = spark.read.csv("/data/emp.csv")
named = emp.withColumn("full_name", concat(col("given"), lit(" "), col("family")))
result = named.select(col("emp_id").alias("staff_key"), upper(col("dept_label")).alias("department"), col("full_name"))
result.write.csv("/data/staff.csv")
