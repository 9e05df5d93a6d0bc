package MITI.dataquality;

public enum DataAnalyzerType
{
}
