package MITI.bridges.bridgelib.parsers;

public abstract class DiParser
{
}
