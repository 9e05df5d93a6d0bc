package MITI.dataquality;

public class JsonDataSampler
{
}
