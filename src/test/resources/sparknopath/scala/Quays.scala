/*
 * Reads the landing quays CSV and writes only its quay column to curated.
 */
import org.apache.spark.sql.SparkSession
import org.apache.spark.sql.functions._

val spark = SparkSession.builder.getOrCreate()
spark.read.csv("/landing/quays.csv").select(col("quay")).write.csv("/curated/quay_ids.csv")
