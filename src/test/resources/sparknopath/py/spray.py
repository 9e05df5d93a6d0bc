# The parameter file gives run the path it writes to and none that it reads.
from pyspark.sql import SparkSession


def run(src, dst):
    spark = SparkSession.builder.getOrCreate()
    spark.read.csv(src).select("nozzle").write.csv(dst)
    spark.read.csv("/landing/tanks.csv").select("tank").write.csv("/curated/tank_ids.csv")
