package MITI.bridges.bridgelib.parsers;

public class OperationParser
{
}
