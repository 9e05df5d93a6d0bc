package MITI.bridges.bridgelib;

public class SimpleTimer
{
}
