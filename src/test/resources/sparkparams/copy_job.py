# Copies the columns of a JSON file to a CSV file; both paths are given to main when it runs.
from pyspark.sql import SparkSession


def main(source, target):
    spark = SparkSession.builder.getOrCreate()
    events = spark.read.json(source)
    events.select("id", "kind").write.csv(target)
