package MITI.dataquality;

public class DataQualityException extends Exception
{
}
