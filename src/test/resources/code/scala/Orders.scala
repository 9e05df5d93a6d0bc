/*
 * Opens a Spark session, prints rows, then passes the name sales to run.
 */
import org.apache.spark.sql.{SparkSession, DataFrame => DF}

def table(name: String): String = name

object Orders {
  def main(args: Array[String]): Unit = {
    val spark = SparkSession.builder().appName("orders").getOrCreate()
    val source = table("sales")
    // The guard skips 1, so it prints row 2 through row 10.
    for (i <- 1 to 10 if i > 1) println(s"row $i")
    run(source)
  }
}
