package MITI.bridges.bridgelib;

public class MIRReportingLib
{
}
