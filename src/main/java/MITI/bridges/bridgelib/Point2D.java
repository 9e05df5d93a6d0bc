package MITI.bridges.bridgelib;

public class Point2D
{
}
