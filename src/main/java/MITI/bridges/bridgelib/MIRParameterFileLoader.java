package MITI.bridges.bridgelib;

public class MIRParameterFileLoader
{
}
