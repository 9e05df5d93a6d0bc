/*
 * Selected in MIRDataProfiler, where a null or empty selection means all three.
 */
package MITI.dataquality;

/**
 * What a data profiler works out for each column: value statistics (empty values, lowest and
 * highest value, shortest and longest text), the number of distinct values, and sample values.
 */
public enum DataAnalyzerType
{
	STATISTICS, DISTINCT_VALUES, SAMPLE_VALUES
}
