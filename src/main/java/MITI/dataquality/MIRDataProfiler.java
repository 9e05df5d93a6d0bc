package MITI.dataquality;

public class MIRDataProfiler
{
}
